/*
 * Keeps a table from parsing level (0 to 3) to the array of one-byte check codes that level runs,
 * plus a record of the codes removed from each level. The constructor builds the default arrays,
 * nests them so higher levels contain lower ones, and registers them under levels 1, 2, 3 and an
 * empty level 0. addChecks, removeChecks and moveChecks then rewrite a level's array in place in
 * the table, with the byte 0xff used internally as an empty or removed slot marker.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class sets the levels of Parsing like Normal, Critical,
 * Serious and None.
 *
 * @see MibOperations
 *
 */

public class MibParserConstants implements Serializable
{
    /**
     * Each constant is a one-byte code stored in the level arrays; a code equal to (byte)0xff
     * would be taken for an empty or removed slot by initArray, isAlreadyExist and getByteArray.
     */
    public static final byte TRAP_TYPE_CONSTRUCT = (byte)0;
    public static final byte OBJECT_TYPE_CONSTRUCT = (byte)-128;
    public static final byte OBJECT_GROUP_CONSTRUCT = (byte)8;
    public static final byte MODULE_COMPLIANCE_CONSTRUCT = (byte)64;
    public static final byte AGENT_CAPABILITIES_CONSTRUCT = (byte)72;
    public static final byte CHECK_MIN_ACCESS_CONSTRUCT = (byte)65;

    public static final byte TEXTUAL_CONVENTION_CONSTRUCT = (byte)48;
    public static final byte NOTIFICATION_TYPE_CONSTRUCT = (byte)56;
    public static final byte IMPORTS_CONSTRUCT = (byte)16;
    public static final byte MODULE_IDENTITY_CONSTRUCT = (byte)24;
    public static final byte OBJECT_IDENTIFIER_CONSTRUCT = (byte)80;
    public static final byte CHECK_STATUS = (byte)-32;
    public static final byte CHECK_DEFAULT = (byte)112;
    public static final byte CHECK_DEFVAL = (byte)-112;
    public static final byte CHECK_ACCESS = (byte)-48;
    public static final byte CHECK_SYNTAX = (byte)-80;
    public static final byte CHECK_BITS_VALUE = (byte)-79;
    public static final byte CHECK_FOR_SIZE_CLAUSE_IN_INTEGER = (byte)-73;
    public static final byte CHECK_FOR_SIZE_CLAUSE_IN_OCTET_STRING = (byte)-75;
    public static final byte CHECK_ENUM_IN_INTEGER32 = (byte)-78;
    public static final byte CHECK_INVALID_V2_SYNTAX = (byte)-77;
    public static final byte CHECK_NETWORK_ADDRESS = (byte)-76;
    public static final byte CHECK_ZERO_IN_ENUM = (byte)-74;
    public static final byte CHECK_MAX_MIN_RANGE = (byte)-67;
    public static final byte CHECK_OPAQUE_SYNTAX = (byte)-66;
    public static final byte CHECK_SIZE_FOR_OCTET_STRING = (byte)-69;
    public static final byte CHECK_NEGATIVE_VALUE_IN_SIZE = (byte)-68;
    public static final byte CHECK_SEQUENCE_CONSTRUCT = (byte)-95;
    public static final byte CHECK_TABLE_CONSTRUCT = (byte)-96;
    public static final byte CHECK_INDEX_VALUE = (byte)-83;
    public static final byte CHECK_ROWSTATUS_ACCESS = (byte)-46;
    public static final byte CHECK_OCCURRENCE_OF_ROWSTATUS_NODE = (byte)-90;
    public static final byte CHECK_OCCURRENCE_OF_INDEX_NODE = (byte)-91;
    public static final byte CHECK_COLUMNAR_NODES = (byte)-92;
    public static final byte CHECK_INDEX_NODE_SYNTAX = (byte)-94;
    public static final byte CHECK_RECURSIVE_AUGMENTS_CONSTRUCT = (byte)-93;
    public static final byte CHECK_OCCURENCE_OF_IMPLIED_NODE = (byte)-88;
    public static final byte CHECK_IMPLIED_NODE_TYPE = (byte)-87;
    public static final byte CHECK_ENTRY_IN_AUGMENTS_CONSTRUCT = (byte)-86;
    public static final byte CHECK_SEQUENCE_WITH_SUBTYPE = (byte)-85;
    public static final byte CHECK_FOR_SCALAR_INDEX = (byte)-84;
    public static final byte CHECK_RANGE_INTERSECTION = (byte)-72;
    public static final byte CHECK_RANGE_DUPLICATION = (byte)-71;
    public static final byte CHECK_SUBTYPING_FOR_SYNTAX = (byte)-70;
    public static final byte CHECK_DEFVAL_FOR_COUNTER_SYNTAX = (byte)-109;
    public static final byte CHECK_BINARY_DEFVAL = (byte)-111;
    public static final byte CHECK_HEX_DEFVAL = (byte)-110;
    public static final byte CHECK_ACCESS_VALUE = (byte)-44;
    public static final byte CHECK_ACCESS_IN_TABLE_AND_ENTRY_NODE = (byte)-43;
    public static final byte CHECK_INVALID_OID_DEFVAL = (byte)-107;
    public static final byte CHECK_OID_OIDY_DEFVAL = (byte)-108;
    public static final byte CHECK_ACCESS_FOR_CREATION_REQUIRES = (byte)74;
    public static final byte CHECK_ACCESS_FOR_COUNTER_SYNTAX = (byte)-47;
    public static final byte CHECK_ACCESS_FOR_COLUMNAR_NODES = (byte)-45;
    public static final byte CHECK_INDEX_NODE_ACCESS = (byte)-42;

    public static final byte CHECK_TRAP_NUMBER = (byte)1;
    public static final byte CHECK_GENERIC_TRAP_NUMBER = (byte)2;
    public static final byte CHECK_ENTERPRISE_VALUE = (byte)3;
    public static final byte CHECK_OBJECTS_IN_THIS_MODULE = (byte)9;
    public static final byte CHECK_OBJECTS_ACCESS = (byte)10;
    public static final byte CHECK_OBJECTS_IN_MC = (byte)68;
    public static final byte CHECK_MANDATORY_GROUPS = (byte)66;
    public static final byte CHECK_INVALID_OBJECTS = (byte)12;
    public static final byte CHECK_LC_NAME = (byte)101;
    public static final byte CHECK_ROW_OBJID = (byte)119;
    public static final byte CHECK_TABLE_NAMING_CONVENTION = (byte)100;
    public static final byte CHECK_HYPHEN_IN_IDENTIFIERS = (byte)97;
    public static final byte CHECK_TC_CASE = (byte)103;
    public static final byte CHECK_ENUM_LABEL = (byte)102;
    public static final byte CHECK_NO_OF_CHARACTERS_EXCEEDS_64 = (byte)98;
    public static final byte CHECK_NO_OF_CHARACTERS_EXCEEDS_32 = (byte)99;
    public static final byte CHECK_IDENTIFIERS = (byte)96;
    public static final byte CHECK_MIN_MAX_ACCESS = (byte)67;
    public static final byte VALIDATE_DEFVAL = (byte)-104;
    public static final byte VALIDATE_SEQUENCE_NAME = (byte)104;
    public static final byte CHECK_FIRST_SUBOID = (byte)83;
    public static final byte CHECK_SECOND_SUBOID = (byte)81;
    public static final byte CHECK_ATLEAST_TWO_SUBOID = (byte)82;
    public static final byte CHECK_LAST_SUBOID = (byte)84;
    public static final byte CHECK_LONG_SUBOID = (byte)85;

    public static final byte CHECK_TABLE_OBJECT = (byte)120;
    public static final byte CHECK_MULTIPLE_OCCURRENCE_OF_NODE = (byte)115;
    public static final byte CHECK_MULTIPLE_OCCURRENCE_OF_ENUM_LABEL = (byte)117;
    public static final byte CHECK_PROPER_FIELDS = (byte)114;
    public static final byte CHECK_RESERVED_WORDS = (byte)113;
    public static final byte CHECK_CREATION_REQUIRES = (byte)73;
    public static final byte VALIDATE_TC_NAME = (byte)116;
    
    public static final byte INVALID_IMPORTS_IN_V2 = (byte)20;
    public static final byte CHECK_INVALID_IMPORTS_VALUES = (byte)17;
    public static final byte CHECK_EXPORT_CONSTRUCT = (byte)18;
    public static final byte CHECK_CONSTRUCT_IN_IMPORTS = (byte)19;
    public static final byte VALIDATE_MODULE_NAME = (byte)121;
    public static final byte CHECK_MODULE_IDENTITY_INVOCATION = (byte)25;
    public static final byte CHECK_MODULE_IDENTITY_OCCURRENCE = (byte)26;
    public static final byte CHECK_LUPDATED_REVISION_UTC_TIME = (byte)29;
    public static final byte CHECK_UTC_TIME = (byte)28;
    public static final byte REVERSE_CHRONOLOGICAL_ORDER = (byte)27;
    public static final byte CHECK_OCCURRENCE_OF_DISPLAY_HINT = (byte)49;
    public static final byte CHECK_DISPLAY_HINT_FORMAT = (byte)50;
    public static final byte CHECK_TC_AS_SYNTAX = (byte)51;
    public static final byte CHECK_COMMENTS_IN_TEXT = (byte)34;
    public static final byte CHECK_OID_BETN_MODNAME_DEFINITIONS = (byte)33;
    public static final byte CHECK_BRACES_IN_DEFVAL = (byte)37;
    public static final byte CHECK_EMPTY_DEFVAL = (byte)38;
    public static final byte CHECK_ACCESS_KEYWORD = (byte)35;
    public static final byte CHECK_FOR_SMIV1_CONSTRUCT = (byte)39;
    /**
     * No cast is needed here because a constant int that fits in a byte narrows implicitly.
     */
    public static final byte CHECK_NT_OBJECTS_ACCESS=57;
    public static final byte CHECK_NUMBER_OF_COLUMNAR_NODES=36;
    public static final byte CHECK_MISCELLANEOUS = (byte)32;
    private byte [] seriousChecks;
    private byte [] criticalChecks;
    private byte [] normalChecks;
    byte checks[];
    /**
     * Maps a Byte level to the byte[] of check codes currently enabled at that level.
     */
    private Hashtable checksTable = new Hashtable();
    /**
     * Maps a Byte level to every code ever passed to removeChecks for that level, whether or not
     * it was present.
     */
    private Hashtable removeChecksTable = new Hashtable();
    private byte [] emptyChecks;
    
    /**
     * MibParserConstants Constructor
     *
     *
     */
    MibParserConstants(){
        seriousChecks = new byte[]{IMPORTS_CONSTRUCT, MODULE_IDENTITY_CONSTRUCT,
                                       OBJECT_TYPE_CONSTRUCT, TRAP_TYPE_CONSTRUCT,
                                       NOTIFICATION_TYPE_CONSTRUCT, TEXTUAL_CONVENTION_CONSTRUCT};
        criticalChecks = new byte[] {MibParserConstants.AGENT_CAPABILITIES_CONSTRUCT,
                                      OBJECT_GROUP_CONSTRUCT,
                                      CHECK_MISCELLANEOUS,
                                      MODULE_COMPLIANCE_CONSTRUCT,
                                      CHECK_IDENTIFIERS};
        normalChecks = new byte[] { OBJECT_IDENTIFIER_CONSTRUCT,
					CHECK_DEFAULT};
        // Level 0 is registered with this zero-length array, so that level runs no checks.
        emptyChecks = new byte[] {};
        // serious includes normal; critical includes serious (and thus normal)
        seriousChecks = addChecks(seriousChecks, normalChecks);
        // Serious must be widened before critical is built so critical also picks up the normal
        // codes: serious grows from 6 to 8 entries, critical from 5 to 13.
        criticalChecks = addChecks(criticalChecks, seriousChecks);
        registerChecks();
    }

    private void registerChecks(){
        // Level 1 is normal, 2 serious, 3 critical and 0 none; the array objects themselves are
        // stored, not copies.
        registerParsingLevel(seriousChecks, (byte)2);
        registerParsingLevel(criticalChecks, (byte)3);
        registerParsingLevel(normalChecks, (byte)1);
        registerParsingLevel(emptyChecks, (byte)0);
    }

    void registerParsingLevel(byte [] checks, byte level){
        // A put on an existing level replaces its previous array.
        checksTable.put(new Byte(level), checks);
    }

    byte [] getChecks(byte level){
        // Returns null for a level that was never registered.
        return (byte [])checksTable.get(new Byte(level));
    }

    /**
     * Merges newChecks into the level's array without duplicates, keeping existing codes first.
     * Example: level 1 holds {OBJECT_IDENTIFIER_CONSTRUCT, CHECK_DEFAULT}; adding {CHECK_DEFAULT,
     * CHECK_UTC_TIME} starts counter at 2, skips CHECK_DEFAULT, puts CHECK_UTC_TIME in slot 2 and
     * stores a 3-entry array.
     */
    void addChecks(byte [] newChecks, byte level){
        byte [] preChecks = getChecks(level);
        // The scratch buffer has 200 slots pre-filled with 0xff, so the merged result must fit in
        // 200 codes.
        byte [] resultChecks = initArray();
        int counter = copy(resultChecks, preChecks);
        for(int i =0; i < newChecks.length ; i++){
            byte newVal = newChecks[i];
            // Testing against resultChecks rejects codes already at the level and repeats within
            // newChecks itself.
            if(!isAlreadyExist(newVal, resultChecks)){
                resultChecks[counter] = newVal;
                counter++;
            }
        }
        // Trims the buffer to the filled prefix before replacing the level's entry.
        setChecks(copyBytes(resultChecks, counter), level);
    }

    /**
     * Returns source.length, which is the index of the first free slot in dest.
     */
    private int copy(byte [] dest, byte[] source){
        int i;
        for(i = 0 ; i < source.length; i++)
            dest[i] = source[i];
        return i;
    }
    /**
     * Drops every occurrence of each code in rmChecks from the level, then appends rmChecks to
     * that level's removal record. The level must already be registered, since its array is read
     * directly.
     */
    void removeChecks(byte [] rmChecks, byte level){
        byte [] preChecks = getChecks(level);
        for(int i =0; i < rmChecks.length ; i++){
            byte rmVal = rmChecks[i];
            if(isAlreadyExist(rmVal, preChecks)){
                // Overwrites matches with 0xff directly in the array held by checksTable (and by
                // any field still referring to it).
                setRemoveChecks(rmVal,preChecks);
            }
        }
        // Compacts the marked array into a new one without the 0xff slots and stores that.
        setChecks(getByteArray(preChecks), level);
        byte [] removed = null;
        // The first removal at a level stores the caller's rmChecks array itself; later ones store
        // rmChecks followed by the earlier record, with no de-duplication.
        if(!removeChecksTable.containsKey(new Byte(level)))
            removed = rmChecks;
        else
            removed = addChecks(rmChecks, (byte[])removeChecksTable.get(new Byte(level)));
        removeChecksTable.put(new Byte(level), removed);
    }

    /**
     * Makes the given codes belong only to the target level. Example: moving {CHECK_DEFAULT} to
     * level 1 strips it from levels 0, 2 and 3 (recording a removal at each, even level 0 where it
     * was absent) and leaves level 1 unchanged, since addChecks skips the existing code.
     */
    void moveChecks(byte [] checks, byte level){
        Enumeration enumX = checksTable.keys();
        while(enumX.hasMoreElements()){
            byte key = ((Byte)enumX.nextElement()).byteValue();
            if(key != level)
                removeChecks(checks, key);
        }
        addChecks(checks, level);
    }

    // marks matching entries with 0xff so getByteArray drops them
    private void setRemoveChecks(byte rmVal, byte [] preChecks){
        int len = preChecks.length;
        // Every matching slot is marked, not only the first.
        for(int i = 0 ; i < len ; i++)
            if(rmVal == preChecks[i])
                preChecks[i] = (byte) 0xff;
    }

    private byte [] getByteArray(byte [] checks){
        // Sized for the worst case of nothing removed; copyBytes trims it afterwards.
        byte [] result = new byte[checks.length];
        int counter = 0 ;
        for(int i = 0; i < checks.length; i++){
            byte val = checks[i];
            // Masking with 0xff compares the unsigned value, so only the marker byte -1 is
            // skipped.
            if((val & 0xff) == 0xff)
                continue;
            result[counter] = val;
            counter++;
        }
        return copyBytes(result, counter);
    }

    private void setChecks(byte[] newChecks, byte level){
        checksTable.put(new Byte(level), newChecks);
    }

    /**
     * Copies the first len bytes; len must not exceed src.length.
     */
    private byte [] copyBytes(byte [] src, int len){
        byte [] dest = new byte[len];
        for(int i =0; i < len; i++)
            dest[i] = src[i];
        return dest;
    }

    /**
     * Plain concatenation (array1 then array2) with no duplicate removal; the parameter types
     * distinguish it from the package-level addChecks that updates a level.
     */
    private byte[] addChecks(byte[] array1, byte[] array2){
        byte[] array = new byte[array1.length+array2.length];
        int k = 0;
        for(int i = 0; i < array1.length; i++, k++)
            array[k] = array1[i];
        for(int i = 0; i < array2.length; i++, k++)
            array[k] = array2[i];
        return array;
    }

    private boolean isAlreadyExist(byte val, byte [] array){
        boolean ret = false;
        // Scans the whole array without stopping at the first match; the result is the same either
        // way.
        for(int i = 0 ; i < array.length; i++){
            byte ch = array[i];
            if(val == ch)
                ret = true;
        }
        return ret;
    }

    /**
     * The 0xff fill lets unused slots be recognised as empty by the same marker removeChecks uses.
     */
    private byte [] initArray(){
        byte [] result = new byte[200];
        for(int i = 0 ; i < 200; i++)
            result[i] = (byte) 0xff;
        return result;
    }

    /**
     * Returns null until removeChecks has run at least once for this level.
     */
    byte [] getRemoveChecks(byte level){
        return (byte [])removeChecksTable.get(new Byte(level));
    }
}
