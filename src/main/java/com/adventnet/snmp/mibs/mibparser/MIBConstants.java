/*
 * Defines shared integer codes for statuses, access levels, macro kinds and SMI types, with string
 * arrays holding the MIB keyword for each code. Each array lines up by position with one block of
 * codes, so editing one side means editing the other to match.
 */
package com.adventnet.snmp.mibs.mibparser;

public interface MIBConstants {
    /**
     * Position i matches code 32 + i. For example, OBJECT_GROUP is 37, which is index 5,
     * "OBJECT-GROUP".
     */
    String macroStr[] = {
	"OBJECT-TYPE",
	"AGENT-CAPABILITIES",
	"MODULE-IDENTITY",
	"OBJECT-IDENTITY",
	"NOTIFICATION-TYPE",
	"OBJECT-GROUP",
	"MODULE-COMPLIANCE",
	"NOTIFICATION-GROUP"
    };

    /**
     * Position i matches code 64 + i. For example, TIMETICKS is 71, which is index 7, "TimeTicks".
     */
    String numericStr[] = {
	"INTEGER",
	"Integer32",
	"Unsigned32",
	"Gauge",
	"Gauge32",
	"Counter",
	"Counter32",
	"TimeTicks",
	"Counter64"
    };

    // *** the SNMP SMI names are considered as alphanumeric    
    String alphaStr[] = {
	"OCTET STRING",
	"IpAddress",
	"Opaque",
	"NetworkAddress",
	"BITS",
	"NULL"
    };

    /**
     * Position i matches STATUS code i. For example, STATUS_DEPRECATED is 3, "deprecated".
     */
    String statusStr[] = {
	"mandatory",
	"current",
	"optional",
	"deprecated",
	"obsolete"
    };

    /**
     * Position i matches ACCESS code i. For example, ACCESS_READ_CREATE is 4, "read-create".
     */
    String accessStr[] = {
	"not-accessible",
	"read-only",
	"read-write",
	"write-only",
	"read-create",
	"accessible-for-notify",
	"not-implemented"
    };

    // status types
    int STATUS_MANDATORY     = 0;
    /**
     * Codes from different blocks overlap. For example, 1 is STATUS_CURRENT, OBJECT_IDENTIFIER and
     * ACCESS_READ_ONLY, so a value is meaningful only when its category is known.
     */
    int STATUS_CURRENT       = 1;
    int STATUS_OPTIONAL      = 2;
    int STATUS_DEPRECATED    = 3;
    int STATUS_OBSOLETE      = 4;
    
    // primary types
    int OBJECT_IDENTIFIER    = 1;
    /**
     * OBJECT_IDENTIFIER, TEXTUAL_CONVENTION, TRAP_TYPE and SEQUENCE share the range 1 to 4. The
     * macro, numeric and other-type blocks start at 32, 64 and 96.
     */
    int SEQUENCE             = 4;

    int OBJECT_TYPE          = 32;
    int AGENT_CAPABILITIES   = 33;
    int MODULE_IDENTITY      = 34;
    int OBJECT_IDENTITY      = 35;
    int NOTIFICATION_TYPE    = 36;
    int OBJECT_GROUP         = 37;
    int MODULE_COMPLIANCE    = 38;
    int NOTIFICATION_GROUP   = 39;

    // numeric SMI types
    int INTEGER              = 64;
    int INTEGER32            = 65;
    int UNSIGNED32           = 66;
    int GAUGE                = 67;
    int GAUGE32              = 68;
    int COUNTER              = 69;
    int COUNTER32            = 70;
    int TIMETICKS            = 71;    
    int COUNTER64            = 72;

    // other SNMP SMI types
    int OCTETSTRING          = 96;
    /**
     * Position i of alphaStr matches code 96 + i. For example, BITSTRING is 100, which is index 4,
     * "BITS".
     */
    int IPADDRESS            = 97;
    int OPAQUE               = 98;
    int NETWORKADDRESS       = 99;
    int BITSTRING            = 100;
    int NULL                 = 101;    
        
    // access
    int ACCESS_NOT_ACCESSIBLE     = 0;
    int ACCESS_READ_ONLY          = 1;
    int ACCESS_READ_WRITE         = 2;
    int ACCESS_WRITE_ONLY         = 3;
    int ACCESS_READ_CREATE        = 4;
    int ACCESS_ACCESSIBLE_FOR_NOTIFY = 5;
    int ACCESS_NOT_IMPLEMENTED    = 6;

    /**
     * These fill codes 2 and 3, between OBJECT_IDENTIFIER and SEQUENCE.
     */
    int TEXTUAL_CONVENTION   = 2;
    int TRAP_TYPE            = 3;    
}
