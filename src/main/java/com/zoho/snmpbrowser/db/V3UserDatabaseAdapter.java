/*
 * Stores v3 user entries, keyed by user name, in the table made by V3UserDatabaseOpenHelper.
 * connect is required before any other call, and disconnect closes the handle. When a row's
 * ENCRYPTED column is not null, its stored passwords are decrypted on the way out through the
 * shared Encryptor instance. Writes store whatever the V3UserDetails getters return. selectRow
 * builds one V3UserDetails, and selectData returns the chosen columns as a [column][row] string
 * array.
 */
package com.zoho.snmpbrowser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zoho.snmpbrowser.model.V3UserDetails;
import com.zoho.snmpbrowser.utils.Encryptor;

public class V3UserDatabaseAdapter {

	private V3UserDatabaseOpenHelper dboh;
	Context context;
	private final String tag ="V3UserDatabaseAdapter";
	static final String TABLENAME="v3usertable";
	static final int USERNAME=0;
	static final int SECNAME=1;
	static final int AUTHPROTOCOL=2;
	static final int AUTHPASSWORD=3;
	static final int PRIVPROTOCOL=4;
	static final int PRIVPASSWORD=5;
	/**
	 * Index 6 reads the CONTEXTNAME column, the seventh in the table.
	 */
	static final int CONTEXT=6;
	static final int ENCRYPTED=7;
	public SQLiteDatabase db;	
	Encryptor encryptor = Encryptor.INSTANCE;

	public V3UserDatabaseAdapter(Context context){	
		this.context=context;
	}

	public void connect() throws SQLiteException{
		dboh=new V3UserDatabaseOpenHelper(context);
		db=dboh.getWritableDatabase();
	}

	public void disconnect(){
		db.close();
	}

	public long insertData(V3UserDetails v3UserDetails){
		long returnValue=-1;
		if(v3UserDetails!=null){
			ContentValues contentvalues=new ContentValues();
			contentvalues.put("USERNAME", v3UserDetails.getUserName());
			contentvalues.put("SECNAME", v3UserDetails.getSecurityName());
			contentvalues.put("AUTHPROTOCOL", v3UserDetails.getAuthProtocol());
			contentvalues.put("AUTHPASSWORD", v3UserDetails.getAuthPassword());
			contentvalues.put("PRIVPROTOCOL", v3UserDetails.getPrivProtocol());
			contentvalues.put("PRIVPASSWORD",v3UserDetails.getPrivPassword());
			contentvalues.put("CONTEXTNAME", v3UserDetails.getContextName());
			contentvalues.put("ENCRYPTED", v3UserDetails.getEncrypted());


			// This is a plain insert. A second row with an existing USERNAME breaks the primary
			// key, so nothing is stored and -1 is returned.
			returnValue=db.insert(TABLENAME, null, contentvalues);
		}
		return returnValue;
	}

	/**
	 * Positions 3, 5 and 7 of columns are read as auth password, priv password and ENCRYPTED flag.
	 * The caller must therefore pass at least eight names in table order.
	 */
	public String[][] selectData(String[] columns){
		if(columns==null || columns.length==0)
			return null;
		Cursor cursor=null;
		String[][] v3UserFullDetails=null;
		int[] columnIndex=new int[columns.length];
		cursor=db.query(TABLENAME,columns,null,null,null,null,null);

		if (cursor.moveToFirst()){

			v3UserFullDetails=new String[columns.length][cursor.getCount()];
			for(int i=0;i<columns.length;i++)
				columnIndex[i]=cursor.getColumnIndex(columns[i]);

			do{
				// The whole row is read first, so the ENCRYPTED flag is known before the passwords.
				for(int i=0;i<columns.length;i++)
					v3UserFullDetails[i][(cursor.getPosition())]=cursor.getString(columnIndex[i]);
				for(int i=0;i<columns.length;i++){
					// Only the two password positions are decrypted, and only for a row whose flag
					// is not null. For example, a row with the flag set gets position 3 replaced
					// by the decrypted auth password.
					if( i==3 || i==5 ) {
					    if(v3UserFullDetails[7][(cursor.getPosition())] != null) {
					        v3UserFullDetails[i][(cursor.getPosition())] = encryptor.decrypt(v3UserFullDetails[i][(cursor.getPosition())]);
					    } else {
					        v3UserFullDetails[i][(cursor.getPosition())] = v3UserFullDetails[i][(cursor.getPosition())];
					    }
					}
				}
			}while(cursor.moveToNext());
		}
		cursor.close();
		return v3UserFullDetails;
	}

	public int deleteRow(String key,String value){
		return db.delete(TABLENAME, key+"=?", new String[] {value});
	}

	public V3UserDetails selectRow(String selection){
		V3UserDetails v3UserDetails=null;
		Cursor cursor=db.query(TABLENAME,null, "USERNAME = ?", new String[] {selection},null,null,null);

		if (cursor.moveToFirst()) {
		    // Any exception while building the entry is swallowed and leaves the result null.
		    try{ 
		    	// A null ENCRYPTED value means every column, passwords included, is passed through
		    	// exactly as stored.
		    	if(cursor.getString(ENCRYPTED) == null ) {
					v3UserDetails=new V3UserDetails(cursor.getString(USERNAME),cursor.getString(SECNAME),cursor.getString(AUTHPROTOCOL),cursor.getString(AUTHPASSWORD),cursor.getString(PRIVPROTOCOL),cursor.getString(PRIVPASSWORD),cursor.getString(CONTEXT),cursor.getString(ENCRYPTED));
				} else {
				    // Once the flag is set there are three cases. With no auth password, auth and
				    // all privacy fields are null. With an auth password but no priv password,
				    // auth is decrypted and the priv protocol is also dropped. With both present,
				    // both are decrypted.
				    if(cursor.getString(AUTHPASSWORD) != null ) {
				        if(cursor.getString(PRIVPASSWORD) == null) {
				            v3UserDetails = new V3UserDetails(cursor.getString(USERNAME),cursor.getString(SECNAME),cursor.getString(AUTHPROTOCOL),encryptor.decrypt(cursor.getString(AUTHPASSWORD)),null,null,cursor.getString(CONTEXT),cursor.getString(ENCRYPTED));
				        } else {
                            v3UserDetails = new V3UserDetails(cursor.getString(USERNAME),cursor.getString(SECNAME),cursor.getString(AUTHPROTOCOL),encryptor.decrypt(cursor.getString(AUTHPASSWORD)),cursor.getString(PRIVPROTOCOL),encryptor.decrypt(cursor.getString(PRIVPASSWORD)),cursor.getString(CONTEXT),cursor.getString(ENCRYPTED));
				        }
				    } else {
				        v3UserDetails = new V3UserDetails(cursor.getString(USERNAME),cursor.getString(SECNAME),cursor.getString(AUTHPROTOCOL),null,null,null,cursor.getString(CONTEXT),cursor.getString(ENCRYPTED));
				    }
				}
		    
				 }catch(Exception e){
				}
		   }
		cursor.close();
		return v3UserDetails;
	}

	public void deleteAllData()throws SQLException{
		db.execSQL("DELETE FROM "+TABLENAME);
	}

	/* Method to update the existing v3 user details*/
	public void updateData(V3UserDetails v3UserDetails){
		// USERNAME is only the match key and is never rewritten. A null argument or an unknown
		// user changes nothing, and the affected count is not returned.
		if(v3UserDetails!=null){
			ContentValues contentvalues=new ContentValues();
			contentvalues.put("SECNAME", v3UserDetails.getSecurityName());
			contentvalues.put("AUTHPROTOCOL", v3UserDetails.getAuthProtocol());
			contentvalues.put("AUTHPASSWORD", v3UserDetails.getAuthPassword());
			contentvalues.put("PRIVPROTOCOL", v3UserDetails.getPrivProtocol());
			contentvalues.put("PRIVPASSWORD",v3UserDetails.getPrivPassword());
			contentvalues.put("CONTEXTNAME", v3UserDetails.getContextName());
			contentvalues.put("ENCRYPTED", v3UserDetails.getEncrypted());
			db.update(TABLENAME, contentvalues, "USERNAME = ?", new String[]{v3UserDetails.getUserName()});
		}

	}	
}
