/*
 * Maps an error status received from a forwarded request to the status reported back to the
 * originator, using a static string-keyed table that is filled once when the class loads. Keys and
 * values are stored as decimal text, so getErrorMap turns its int key into text for the lookup and
 * parses the stored value back. Codes 0, 1 and 5 map to themselves, every other listed code
 * collapses onto 5, 3 or 2, and unlisted codes yield -1.
 */
package com.adventnet.snmp.proxy;

import java.util.Hashtable;

class ErrorMapping
{
    static Hashtable mapTable=new Hashtable();

    static
    {
	init();
    }

    private static void init()
    {
	
	// Byte.toString gives the same decimal text as Integer.toString, so these keys match the text
	// built in getErrorMap.
	mapTable.put((new Byte(( byte ) 0)).toString(),(new Byte(( byte ) 0)).toString());
	
	mapTable.put((new Byte(( byte ) 1)).toString(),(new Byte(( byte ) 1)).toString());

	mapTable.put((new Byte(( byte ) 5)).toString(),(new Byte(( byte ) 5)).toString());
	
	mapTable.put((new Byte(( byte ) 13)).toString(),(new Byte(( byte ) 5)).toString());
	
	mapTable.put((new Byte(( byte ) 14)).toString(),(new Byte(( byte ) 5)).toString());
	
	mapTable.put((new Byte(( byte ) 15)).toString(),(new Byte(( byte ) 5)).toString());

	mapTable.put((new Byte(( byte ) 10)).toString(),(new Byte(( byte ) 3)).toString());
	
	mapTable.put((new Byte(( byte ) 9)).toString(),(new Byte(( byte ) 3)).toString());
	
	mapTable.put((new Byte(( byte ) 7)).toString(),(new Byte(( byte ) 3)).toString());
	
	mapTable.put((new Byte(( byte ) 8)).toString(),(new Byte(( byte ) 3)).toString());
	
	mapTable.put((new Byte(( byte ) 12)).toString(),(new Byte(( byte ) 3)).toString());

	mapTable.put((new Byte(( byte ) 6)).toString(),(new Byte(( byte ) 2)).toString());
	
	mapTable.put((new Byte(( byte ) 17)).toString(),(new Byte(( byte ) 2)).toString());
	
	mapTable.put((new Byte(( byte ) 11)).toString(),(new Byte(( byte ) 2)).toString());
	
	mapTable.put((new Byte(( byte ) 18)).toString(),(new Byte(( byte ) 2)).toString());
	
	mapTable.put((new Byte(( byte ) 16)).toString(),(new Byte(( byte ) 2)).toString());
    }

    /**
     * Looks the key up as decimal text: 13 becomes "13", finds "5" and returns 5, while 4 has no
     * entry and returns -1, which restorePduParams treats as "leave the status unchanged".
     */
    static int  getErrorMap(int key)
    {
	String useKey = new Integer(key).toString();

	String value =  ( String )mapTable.get(useKey);

	if(value != null)
	    return (new Integer(value)).intValue();
	else return -1;
    }
}
