/*
 * Creates and opens the v3 user database file, with one table keyed by user name whose column
 * order matches the index constants in V3UserDatabaseAdapter.
 */
package com.zoho.snmpbrowser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class V3UserDatabaseOpenHelper extends SQLiteOpenHelper{
	private static final String DB_NAME = "SNMPV3.db";
	private static final int DB_VERSION = 3;

	public V3UserDatabaseOpenHelper(Context facContext) {
		super(facContext,DB_NAME,null,DB_VERSION);

	}
	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {
		sqliteDatabase.execSQL("CREATE TABLE "+ V3UserDatabaseAdapter.TABLENAME +" (USERNAME TEXT PRIMARY KEY,SECNAME TEXT,AUTHPROTOCOL TEXT,AUTHPASSWORD TEXT,PRIVPROTOCOL TEXT,PRIVPASSWORD TEXT,CONTEXTNAME TEXT,ENCRYPTED TEXT );");
	}

	/**
	 * Nothing runs on a version change, so an existing table keeps its columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {

	}

}
