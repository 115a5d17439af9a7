/*
 * Translates symbolic check names into one-byte codes through a shared static Hashtable that init
 * fills. getCheckByteValue(String) builds the table on first use and returns 0xFF for any name it
 * does not hold. getCheckByteValue(Vector) runs that lookup over a list and packs the known codes,
 * in input order, into an array trimmed by copyBytes. free drops the table so its memory can be
 * reclaimed, and the next lookup rebuilds it. Callers need not call init or the constructor first,
 * because the lookup path initializes the table itself.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.util.Hashtable;
import java.util.Vector;

public class MappingConstants{
/**
 * Shared by every caller; it is null before the first lookup and after free, and init fills it.
 */
static Hashtable checkTable;

/**
 * Package-private constructor that only fills the shared table, so no instance is needed to use
 * the static lookups.
 */
MappingConstants()
{
  init();
}

/**
 * Returns null when vec is null and a zero-length array when vec is empty. Each element must be a
 * String, or the cast throws ClassCastException.
 */
public static byte[] getCheckByteValue(Vector vec)
{
  byte[] toReturn=null;
  if(vec!=null)
  {
    int size=vec.size();
    // Sized for the case where every name is known; unused tail slots stay zero, and copyBytes
    // cuts them off.
    byte[] checkNum=new byte[size];
    int numberOfCheckBytes=0;

    for(int i=0;i<size;i++)
    {
       byte b=getCheckByteValue((String)vec.elementAt(i));
       // unknown check names map to 0xFF and are skipped
       if(b!=(byte)255){
       	checkNum[numberOfCheckBytes]=b;
       	numberOfCheckBytes=numberOfCheckBytes+1;
       }
    }
    // Example: ["IMPORTS_CONSTRUCT", "NO_SUCH_CHECK", "CHECK_STATUS"] stores 0x10 and 0xE0 with a
    // count of 2, so the result is the two-byte array {0x10, 0xE0}.
    toReturn=copyBytes(checkNum,numberOfCheckBytes);
  }
  return toReturn;
}
/**
 * Lookup is by exact, case-sensitive string match. A null str makes Hashtable throw
 * NullPointerException.
 */
public static byte getCheckByteValue(String str)
{
  // Building the table here lets lookups work without the constructor and again after free has
  // cleared it.
  if (checkTable == null) {
	    init();
	  }
	  if(checkTable.containsKey(str))
	  {
	  return ((Byte)checkTable.get(str)).byteValue();

	  }
	  // 0xFF is the not-found marker that the Vector overload tests for. No entry in init uses it,
	  // so it never hides a real code.
	  return (byte)0xFF;
}
/**
 * Releases the table; the next lookup pays for rebuilding it in init.
 */
public static void free()
{
	checkTable =null;
}

/**
 * Called from the constructor and from the lazy lookup. It reuses an existing table and puts the
 * same values again, so repeated calls leave the mapping unchanged.
 */
static void init()
{
	if(checkTable==null)
	 checkTable=new Hashtable(124);
	
	// Each put replaces any earlier value for the same key, so the last put for a name decides its
	// code.
	checkTable.put("TRAP_TYPE_CONSTRUCT",new Byte((byte)0x00));
	checkTable.put("OBJECT_GROUP_CONSTRUCT",new Byte((byte)0x08));
	checkTable.put("IMPORTS_CONSTRUCT",new Byte((byte)0x10));
	checkTable.put("MODULE_IDENTITY_CONSTRUCT",new Byte((byte)0x18));
	checkTable.put("TEXTUAL_CONVENTION_CONSTRUCT",new Byte((byte)0x30));
	checkTable.put("NOTIFICATION_TYPE_CONSTRUCT",new Byte((byte)0x38));
	checkTable.put("MODULE_COMPLIANCE_CONSTRUCT",new Byte((byte)0x40));
	checkTable.put("AGENT_CAPABILITIES_CONSTRUCT",new Byte((byte)0x48));
	checkTable.put("OBJECT_IDENTIFIER_CONSTRUCT",new Byte((byte)0x50));
	checkTable.put("CHECK_IDENTIFIERS",new Byte((byte)0x60));
	checkTable.put("CHECK_DEFAULT",new Byte((byte)0x70));
	checkTable.put("OBJECT_TYPE_CONSTRUCT",new Byte((byte)0x80));
	checkTable.put("CHECK_MISCELLANEOUS",new Byte((byte)0x20));
	checkTable.put("CHECK_DEFVAL",new Byte((byte)0x90));
	checkTable.put("CHECK_TABLE_CONSTRUCT",new Byte((byte)0xA0));
    checkTable.put("CHECK_ACCESS",new Byte((byte)0xD0));
	checkTable.put("CHECK_STATUS",new Byte((byte)0xE0));
	checkTable.put("CHECK_SECOND_SUBOID",new Byte((byte)0x51));
	checkTable.put("CHECK_ATLEAST_TWO_SUBOID",new Byte((byte)0x52));
	checkTable.put("CHECK_FIRST_SUBOID",new Byte((byte)0x53));
	checkTable.put("CHECK_OID_BETN_MODNAME_DEFINITIONS",new Byte((byte)0x21));
	checkTable.put("CHECK_LAST_SUBOID",new Byte((byte)0x54));
	checkTable.put("CHECK_BINARY_DEFVAL",new Byte((byte)0x91));	
	checkTable.put("CHECK_HEX_DEFVAL",new Byte((byte)0x92));
	checkTable.put("CHECK_DEFVAL_FOR_COUNTER_SYNTAX",new Byte((byte)0x93));
	checkTable.put("CHECK_OID_OIDY_DEFVAL",new Byte((byte)0x94));
    checkTable.put("CHECK_INVALID_OID_DEFVAL",new Byte((byte)0x95));
	checkTable.put("CHECK_BRACES_IN_DEFVAL",new Byte((byte)0x25));
	checkTable.put("CHECK_INVALID_IMPORTS_VALUES",new Byte((byte)0x11));
	checkTable.put("CHECK_EXPORT_CONSTRUCT",new Byte((byte)0x12));
	checkTable.put("CHECK_CONSTRUCT_IN_IMPORTS",new Byte((byte)0x13));
	checkTable.put("INVALID_IMPORTS_IN_V2",new Byte((byte)0x14));
	checkTable.put("CHECK_MODULE_IDENTITY_INVOCATION",new Byte((byte)0x19));
	checkTable.put("CHECK_MODULE_IDENTITY_OCCURRENCE",new Byte((byte)0x1A));
	checkTable.put("REVERSE_CHRONOLOGICAL_ORDER",new Byte((byte)0x1B));
	checkTable.put("CHECK_UTC_TIME",new Byte((byte)0x1C));
	checkTable.put("CHECK_LUPDATED_REVISION_UTC_TIME",new Byte((byte)0x1D));
	checkTable.put("CHECK_ACCESS_FOR_COUNTER_SYNTAX",new Byte((byte)0xD1));
	checkTable.put("CHECK_ROWSTATUS_ACCESS",new Byte((byte)0xD2));
	checkTable.put("CHECK_ACCESS_FOR_COLUMNAR_NODES",new Byte((byte)0xD3));
	checkTable.put("CHECK_ACCESS_KEYWORD",new Byte((byte)0x23));
	checkTable.put("CHECK_ACCESS_VALUE",new Byte((byte)0xD4));
	checkTable.put("CHECK_ACCESS_IN_TABLE_AND_ENTRY_NODE",new Byte((byte)0xD5));
	checkTable.put("CHECK_INDEX_NODE_ACCESS",new Byte((byte)0xD6));
	checkTable.put("CHECK_TRAP_NUMBER",new Byte((byte)0x01));
	checkTable.put("CHECK_GENERIC_TRAP_NUMBER",new Byte((byte)0x02));
	checkTable.put("CHECK_ENTERPRISE_VALUE",new Byte((byte)0x03));
	checkTable.put("CHECK_OCCURRENCE_OF_DISPLAY_HINT",new Byte((byte)0x31));
	checkTable.put("CHECK_DISPLAY_HINT_FORMAT",new Byte((byte)0x32));
	checkTable.put("CHECK_TC_AS_SYNTAX",new Byte((byte)0x33));
	checkTable.put("CHECK_SEQUENCE_CONSTRUCT",new Byte((byte)0xA1));
	checkTable.put("CHECK_NUMBER_OF_COLUMNAR_NODES",new Byte((byte)0x24));
	checkTable.put("CHECK_INDEX_NODE_SYNTAX",new Byte((byte)0xA2));
	checkTable.put("CHECK_RECURSIVE_AUGMENTS_CONSTRUCT",new Byte((byte)0xA3));
	checkTable.put("CHECK_COLUMNAR_NODES",new Byte((byte)0xA4));
	checkTable.put("CHECK_OCCURRENCE_OF_INDEX_NODE",new Byte((byte)0xA5));
	checkTable.put("CHECK_ROW_OBJID",new Byte((byte)0x77));
	checkTable.put("CHECK_OCCURRENCE_OF_ROWSTATUS_NODE",new Byte((byte)0xA6));
	checkTable.put("CHECK_OCCURENCE_OF_IMPLIED_NODE",new Byte((byte)0xA8));
	checkTable.put("CHECK_IMPLIED_NODE_TYPE",new Byte((byte)0xA9));
	checkTable.put("CHECK_ENTRY_IN_AUGMENTS_CONSTRUCT",new Byte((byte)0xAA));
	checkTable.put("CHECK_SEQUENCE_WITH_SUBTYPE",new Byte((byte)0xAB));	
	checkTable.put("CHECK_TABLE_OBJECT",new Byte((byte)0x78));
	checkTable.put("CHECK_FOR_SCALAR_INDEX",new Byte((byte)0xAC));
	checkTable.put("CHECK_BITS_VALUE",new Byte((byte)0xB1));
	checkTable.put("CHECK_ENUM_IN_INTEGER32",new Byte((byte)0xB2));
	checkTable.put("CHECK_MULTIPLE_OCCURRENCE_OF_ENUM_LABEL",new Byte((byte)0x75));
	checkTable.put("CHECK_INVALID_V2_SYNTAX",new Byte((byte)0xB3));
	checkTable.put("CHECK_NETWORK_ADDRESS",new Byte((byte)0xB4));
	checkTable.put("CHECK_ZERO_IN_ENUM",new Byte((byte)0xB6));
	checkTable.put("CHECK_FOR_SIZE_CLAUSE_IN_INTEGER",new Byte((byte)0xB7));
	checkTable.put("CHECK_RANGE_INTERSECTION",new Byte((byte)0xB8));
	checkTable.put("CHECK_RANGE_DUPLICATION",new Byte((byte)0xB9));
	checkTable.put("CHECK_SUBTYPING_FOR_SYNTAX",new Byte((byte)0xBA));
	checkTable.put("CHECK_SIZE_FOR_OCTET_STRING",new Byte((byte)0xBB));
	checkTable.put("CHECK_NEGATIVE_VALUE_IN_SIZE",new Byte((byte)0xBC));
	checkTable.put("CHECK_MAX_MIN_RANGE",new Byte((byte)0xBD)); 
	checkTable.put("CHECK_MIN_ACCESS_CONSTRUCT",new Byte((byte)0x41));
	checkTable.put("CHECK_MANDATORY_GROUPS",new Byte((byte)0x42));
	checkTable.put("CHECK_MIN_MAX_ACCESS",new Byte((byte)0x43));
	checkTable.put("CHECK_OBJECTS_IN_MC",new Byte((byte)0x44));
    checkTable.put("CHECK_CREATION_REQUIRES",new Byte((byte)0x49));
	checkTable.put("CHECK_ACCESS_FOR_CREATION_REQUIRES",new Byte((byte)0x4A));
	checkTable.put("CHECK_OBJECTS_IN_THIS_MODULE",new Byte((byte)0x09));
	checkTable.put("CHECK_OBJECTS_ACCESS",new Byte((byte)0x0A));
	checkTable.put("CHECK_INVALID_OBJECTS",new Byte((byte)0x0C));
	checkTable.put("CHECK_NT_OBJECTS_ACCESS",new Byte((byte)0x39));
	checkTable.put("CHECK_HYPHEN_IN_IDENTIFIERS",new Byte((byte)0x61));
	checkTable.put("VALIDATE_TC_NAME",new Byte((byte)0x74));
	checkTable.put("CHECK_NO_OF_CHARACTERS_EXCEEDS_64",new Byte((byte)0x62));
	checkTable.put("CHECK_NO_OF_CHARACTERS_EXCEEDS_32",new Byte((byte)0x63));
	checkTable.put("CHECK_TABLE_NAMING_CONVENTION",new Byte((byte)0x64));
	checkTable.put("CHECK_LC_NAME",new Byte((byte)0x65));
	checkTable.put("VALIDATE_MODULE_NAME",new Byte((byte)0x79));
	checkTable.put("CHECK_TC_CASE",new Byte((byte)0x67));
	checkTable.put("CHECK_ENUM_LABEL",new Byte((byte)0x66));
	checkTable.put("CHECK_RESERVED_WORDS",new Byte((byte)0x71));
    checkTable.put("CHECK_PROPER_FIELDS",new Byte((byte)0x72));
	checkTable.put("CHECK_MULTIPLE_OCCURRENCE_OF_NODE",new Byte((byte)0x73));
	checkTable.put("CHECK_FOR_SMIV1_CONSTRUCT",new Byte((byte)0x27));
	checkTable.put("CHECK_COMMENTS_IN_TEXT",new Byte((byte)0x22));
	checkTable.put("CHECK_FOR_SIZE_CLAUSE_IN_OCTET_STRING",new Byte((byte)0xB5));
	checkTable.put("CHECK_BRACES_IN_DEFVAL",new Byte((byte)0x25));
	checkTable.put("CHECK_LONG_SUBOID",new Byte((byte)0x55));
	checkTable.put("CHECK_EMPTY_DEFVAL",new Byte((byte)0x26));
	checkTable.put("VALIDATE_DEFVAL",new Byte((byte)0x98));
	checkTable.put("VALIDATE_SEQUENCE_NAME",new Byte((byte)0x68));
	checkTable.put("CHECK_SYNTAX",new Byte((byte)0xB0));
	checkTable.put("CHECK_INDEX_VALUE",new Byte((byte)0xAD));
	checkTable.put("CHECK_OPAQUE_SYNTAX",new Byte((byte)0xBE));	
  }
  /**
   * Copies the first size bytes into a new array of exactly that length. size must not exceed
   * oldbytes.length, or the loop throws ArrayIndexOutOfBoundsException; a size of 0 yields an
   * empty array.
   */
  static byte[] copyBytes(byte[] oldbytes,int size)
  {
	byte[] bytes=new byte[size];
	for(int i=0;i<size;i++){
		bytes[i]=oldbytes[i];
	}
	return bytes;	  
  }
}
