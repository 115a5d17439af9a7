/*
 * Reads and writes host entries in the host table through a database opened by HostDBOpenHelper.
 * connect must run first, because every query goes through the db field it sets, and disconnect
 * closes that same handle. Writes map HostDetails getters to columns. selectRow maps one row back
 * into HostDetails by column position. selectData returns the chosen columns as strings.
 */
package com.zoho.snmpbrowser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zoho.snmpbrowser.model.HostDetails;

public class HostDatabaseAdapter {

	private SQLiteDatabase db;
	private HostDBOpenHelper dboh;
	Context context;
	private final String tag ="HostDatabaseAdapter";
	static final String TABLENAME="hosttable";
	/**
	 * These positions follow the CREATE TABLE order, which selectRow relies on when it queries
	 * with all columns.
	 */
	static final int HOSTNAME=0;
	static final int PORT=1;
	static final int VERSION=2;
	static final int COMMUNITY=3;
	static final int WRITECOMMUNITY=4;
	static final int V3PROFILE=5;
	static final int TIMEOUT=6;
	static final int POLLOID=7;

	
	public HostDatabaseAdapter(Context context){
		this.context=context;
	
	}

	public void connect() throws SQLiteException{
		dboh=new HostDBOpenHelper(context);
		db=dboh.getWritableDatabase();
	}

	public void disconnect(){
		db.close();
	}

		 
	/**
	 * Adds a host. Because of CONFLICT_REPLACE, a row with the same HOSTNAME is replaced instead.
	 * Returns the new row id, or -1 for null input or a failed insert.
	 */
	public long insertData(HostDetails hostDetails){
		long returnValue=-1;
		if(hostDetails!=null){
			ContentValues contentvalues=new ContentValues();
			contentvalues.put("HOSTNAME", hostDetails.getAgentHost());
			contentvalues.put("PORT", hostDetails.getAgentPort());
			contentvalues.put("VERSION", hostDetails.getVersion());
			contentvalues.put("COMMUNITY", hostDetails.getCommunity());
			contentvalues.put("WRITECOMMUNITY", hostDetails.getWriteCommunity());
			contentvalues.put("V3PROFILE", hostDetails.getV3Profile());
			contentvalues.put("TIMEOUT",hostDetails.getTimeout());
			contentvalues.put("POLLOID",hostDetails.getPollOid());
        
			returnValue = db.insertWithOnConflict(TABLENAME, null,contentvalues, SQLiteDatabase.CONFLICT_REPLACE);
		}
		return returnValue;
	}

	
	/**
	 * Returns values as [column][row], in the order of the given columns. The result is null when
	 * columns is null or empty, or when the table has no rows. For two columns and three hosts the
	 * result is a 2 by 3 array.
	 */
	public String[][] selectData(String[] columns){
		if(columns==null || columns.length==0)
			return null;
		Cursor cursor=null;
		String[][] pollHostDetails=null;
		int[] columnIndex=new int[columns.length];
		cursor=db.query(TABLENAME,columns,null,null,null,null,null);

		if (cursor.moveToFirst()){

			pollHostDetails=new String[columns.length][cursor.getCount()];
			for(int i=0;i<columns.length;i++)
				columnIndex[i]=cursor.getColumnIndex(columns[i]);
			do{
				for(int i=0;i<columns.length;i++){
					// The cursor position doubles as the row index and runs from 0 to
					// getCount()-1.
					pollHostDetails[i][(cursor.getPosition())]=cursor.getString(columnIndex[i]);
					
				}
			}while(cursor.moveToNext());
		}

		cursor.close();
		return pollHostDetails;
	}

	public int deleteRow(String key,String value){
		
		return db.delete(TABLENAME, key+"=?", new String[] {value});
		
	}

	public HostDetails selectRow(String selection){
		HostDetails hostDetails=null;
		// HOSTNAME is the primary key, so at most one row matches, and a missing host leaves the
		// result null.
		Cursor cursor=db.query(TABLENAME,null, "HOSTNAME = ?", new String[] {selection},null,null,null);
		
		   if (cursor.moveToFirst()) {
		       	// Any exception while reading the row is swallowed, and null is returned just as
		       	// for a missing host.
		       	try{
		       		hostDetails=new HostDetails(cursor.getString(HOSTNAME),cursor.getInt(PORT),cursor.getInt(VERSION),cursor.getString(COMMUNITY),cursor.getString(WRITECOMMUNITY),cursor.getString(V3PROFILE),cursor.getInt(TIMEOUT),cursor.getString(POLLOID));
		       		
				 }catch(Exception e){
				}
		   }
		   cursor.close();
		return hostDetails;
	}

	public void deleteAllData()throws SQLException{
		db.execSQL("DELETE FROM "+TABLENAME);
	}
	
	public int updateData(HostDetails hostDetails){
		int numRowsaffected=-1;
		if(hostDetails!=null){
			ContentValues contentvalues=new ContentValues();
			contentvalues.put("HOSTNAME", hostDetails.getAgentHost());
			contentvalues.put("PORT", hostDetails.getAgentPort());
			contentvalues.put("VERSION", hostDetails.getVersion());
			contentvalues.put("COMMUNITY", hostDetails.getCommunity());
			contentvalues.put("WRITECOMMUNITY", hostDetails.getWriteCommunity());
			contentvalues.put("V3PROFILE", hostDetails.getV3Profile());
			contentvalues.put("TIMEOUT",hostDetails.getTimeout());
			contentvalues.put("POLLOID",hostDetails.getPollOid());

			// Rows are matched on the host name from the same object, so only an existing host is
			// changed. The count is 0 when none matches and -1 for null input.
			numRowsaffected=db.update(TABLENAME, contentvalues, "HOSTNAME = ?", new String[]{hostDetails.getAgentHost()});
		}
		return numRowsaffected;
	}
	
}
