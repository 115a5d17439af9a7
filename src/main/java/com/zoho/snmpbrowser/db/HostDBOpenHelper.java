/*
 * Creates and opens the host database file, with one table keyed by host name that holds each
 * host's port, version, read and write communities, v3 profile, timeout and poll OID.
 */
package com.zoho.snmpbrowser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HostDBOpenHelper extends SQLiteOpenHelper{
    private static final String DB_NAME = "PollHost.db";
    private static final int DB_VERSION = 3;
    
    public HostDBOpenHelper(Context facContext) {
        super(facContext,DB_NAME,null,DB_VERSION);

    }
    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        // The column order here must match the position constants in HostDatabaseAdapter, which
        // selectRow reads by index.
        sqliteDatabase.execSQL("CREATE TABLE "+ HostDatabaseAdapter.TABLENAME +" (HOSTNAME TEXT PRIMARY KEY,PORT INT,VERSION INT,COMMUNITY TEXT,WRITECOMMUNITY TEXT,V3PROFILE TEXT,TIMEOUT INT,POLLOID TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
    	
    }



}
