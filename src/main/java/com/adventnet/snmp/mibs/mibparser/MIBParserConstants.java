/*
 * Numbers each token kind and gives tokenImage, where the entry at a kind's number is the text
 * shown for that kind. Quoted entries are the literal keyword or symbol. Angle-bracketed entries
 * name kinds whose text varies, such as numbers, names and quoted strings. These kind numbers are
 * a different scheme from the codes in MIBConstants. For example, TOK_OBJECT_TYPE is 52 while
 * OBJECT_TYPE is 32, and TOK_TRAP_TYPE is 32 while TRAP_TYPE is 3. Mixing the two sets of numbers
 * picks the wrong meaning. A new kind needs its constant and its tokenImage entry added at the
 * same index.
 */
package com.adventnet.snmp.mibs.mibparser;

public interface MIBParserConstants {
    /**
     * Kind 0 marks end of input, and tokenImage[0] is "<EOF>".
     */
    int EOF = 0;
    /**
     * Kinds 1 to 4 have angle-bracketed images only, since they stand for classes of characters
     * and not one fixed text.
     */
    int SPCCHAR = 1;
    int WHITESPACE = 2;
    int UNICODESKIP = 3;
    int INVALIDTOKENS = 4;
    int TOK_OCTETSTRING = 5;
    int TOK_IPV4ADDRESS = 6;
    int TOK_NETWORKADDRESS = 7;
    int TOK_TIMETICKS = 8;
    int TOK_UNSIGNED32 = 9;
    int TOK_COUNTER32 = 10;
    int TOK_COUNTER64 = 11;
    int TOK_BITS = 12;
    int TOK_BITSTRING = 13;
    int TOK_OPAQUE = 14;
    int TOK_INTEGER32 = 15;
    int TOK_INTEGER = 16;
    int TOK_GAUGE32 = 17;
    int TOK_GAUGE = 18;
    int TOK_COUNTER = 19;
    int TOK_STATUS = 20;
    int TOK_MAX_ACCESS = 21;
    int TOK_ACCESS = 22;
    int TOK_MIN_ACCESS = 23;
    int TOK_MAX = 24;
    int TOK_MIN = 25;
    int TOK_AGENT_CAPABILITIES = 26;
    int TOK_PRODUCT_RELEASE = 27;
    int TOK_SUPPORTS = 28;
    int TOK_INCLUDES = 29;
    int TOK_CREATION_REQUIRES = 30;
    int TOK_GROUP = 31;
    /**
     * Kind 32 here is the TRAP-TYPE keyword token, not MIBConstants.TRAP_TYPE, which is 3.
     */
    int TOK_TRAP_TYPE = 32;
    int TOK_ENTERPRISE = 33;
    int TOK_VARIABLES = 34;
    int TOK_DEFINITIONS = 35;
    int TOK_NOTIFICATION_TYPE = 36;
    int TOK_NOTIFICATION_GROUP = 37;
    int TOK_NOTIFICATIONS = 38;
    int TOK_MANDATORY_GROUPS = 39;
    int TOK_WRITE_SYNTAX = 40;
    int TOK_VARIATION = 41;
    int TOK_DEFVAL = 42;
    int TOK_IMPLIED = 43;
    int TOK_REFERENCE = 44;
    int TOK_TEXTUAL_CONVENTION = 45;
    int TOK_OBJECT_IDENTITY = 46;
    int TOK_MODULE_IDENTITY = 47;
    int TOK_LAST_UPDATED = 48;
    int TOK_ORGANIZATION = 49;
    int TOK_CONTACT_INFO = 50;
    int TOK_REVISION = 51;
    int TOK_OBJECT_TYPE = 52;
    int TOK_IMPLICIT = 53;
    int TOK_IMPORTS = 54;
    int TOK_SEQUENCE = 55;
    int TOK_SEQUENCE_OF = 56;
    int TOK_CHOICE = 57;
    int TOK_OBJECT_IDENTIFIER = 58;
    int TOK_OBJECT_GROUP = 59;
    int TOK_OBJECTS = 60;
    int TOK_OBJECT = 61;
    int TOK_DISPLAY_HINT = 62;
    int UNITS = 63;
    int TOK_INDEX = 64;
    int TOK_SIZE = 65;
    int TOK_AUGMENTS = 66;
    int TOK_DESCRIPTION = 67;
    int TOK_FROM = 68;
    int TOK_MACRO = 69;
    int TOK_MODULE_COMPLIANCE = 70;
    int TOK_MODULE = 71;
    int TOK_SYNTAX = 72;
    int TOK_BEGIN = 73;
    int TOK_END = 74;
    int TOK_QUOTED_STRING = 75;
    /**
     * Kinds 76 to 80 cover decimal, hexadecimal and binary number forms, plus separate kinds for
     * hexadecimal and binary text that is malformed.
     */
    int NUMBER = 76;
    int HEXNUMBER = 77;
    int INVALIDHEXNUMBER = 78;
    int BINNUMBER = 79;
    int INVALIDBINNUMBER = 80;
    /**
     * The image of ASSIGNMENT is "::=".
     */
    int ASSIGNMENT = 81;
    int TOK_SMI = 82;
    int VALUE_NOTATION = 83;
    int TYPE_NOTATION = 84;
    int TOK_APPLICATION = 85;
    int TOK_UNIVERSAL = 86;
    int TOK_NSAPADDRESS = 87;
    int TOK_UINTEGER32 = 88;
    int NUMBER_NAME = 89;
    int SINGLE_LINE_COMMENT = 90;
    /**
     * The numbering jumps from 90 to 101 because kinds 91 to 100 are the punctuation entries in
     * tokenImage, from ";" through ".", which have no named constant. tokenImage[101] is
     * "<TOK_UCNAME>".
     */
    int TOK_UCNAME = 101;
    int TOK_LCNAME = 102;
    /**
     * DEFAULT has the same value as EOF, so the two cannot be told apart by value alone.
     */
    int DEFAULT = 0;

    /**
     * There are 103 entries, indexed 0 to 102. For example, tokenImage[TOK_SYNTAX] is
     * tokenImage[72], the text "\"SYNTAX\"".
     */
    String[] tokenImage = {
        "<EOF>",
        "<SPCCHAR>",
        "<WHITESPACE>",
        "<UNICODESKIP>",
        "<INVALIDTOKENS>",
        "<TOK_OCTETSTRING>",
        "\"IpAddress\"",
        "\"NetworkAddress\"",
        "\"TimeTicks\"",
        "\"Unsigned32\"",
        "\"Counter32\"",
        "\"Counter64\"",
        "\"BITS\"",
        "<TOK_BITSTRING>",
        "\"Opaque\"",
        "\"Integer32\"",
        "\"INTEGER\"",
        "\"Gauge32\"",
        "\"Gauge\"",
        "\"Counter\"",
        "\"STATUS\"",
        "\"MAX-ACCESS\"",
        "\"ACCESS\"",
        "\"MIN-ACCESS\"",
        "\"MAX\"",
        "\"MIN\"",
        "\"AGENT-CAPABILITIES\"",
        "\"PRODUCT-RELEASE\"",
        "\"SUPPORTS\"",
        "\"INCLUDES\"",
        "\"CREATION-REQUIRES\"",
        "\"GROUP\"",
        "\"TRAP-TYPE\"",
        "\"ENTERPRISE\"",
        "\"VARIABLES\"",
        "\"DEFINITIONS\"",
        "\"NOTIFICATION-TYPE\"",
        "\"NOTIFICATION-GROUP\"",
        "\"NOTIFICATIONS\"",
        "\"MANDATORY-GROUPS\"",
        "\"WRITE-SYNTAX\"",
        "\"VARIATION\"",
        "\"DEFVAL\"",
        "\"IMPLIED\"",
        "\"REFERENCE\"",
        "\"TEXTUAL-CONVENTION\"",
        "\"OBJECT-IDENTITY\"",
        "\"MODULE-IDENTITY\"",
        "\"LAST-UPDATED\"",
        "\"ORGANIZATION\"",
        "\"CONTACT-INFO\"",
        "\"REVISION\"",
        "\"OBJECT-TYPE\"",
        "\"IMPLICIT\"",
        "\"IMPORTS\"",
        "\"SEQUENCE\"",
        "<TOK_SEQUENCE_OF>",
        "\"CHOICE\"",
        "<TOK_OBJECT_IDENTIFIER>",
        "\"OBJECT-GROUP\"",
        "\"OBJECTS\"",
        "\"OBJECT\"",
        "\"DISPLAY-HINT\"",
        "\"UNITS\"",
        "\"INDEX\"",
        "\"SIZE\"",
        "\"AUGMENTS\"",
        "\"DESCRIPTION\"",
        "\"FROM\"",
        "\"MACRO\"",
        "\"MODULE-COMPLIANCE\"",
        "\"MODULE\"",
        "\"SYNTAX\"",
        "\"BEGIN\"",
        "\"END\"",
        "<TOK_QUOTED_STRING>",
        "<NUMBER>",
        "<HEXNUMBER>",
        "<INVALIDHEXNUMBER>",
        "<BINNUMBER>",
        "<INVALIDBINNUMBER>",
        "\"::=\"",
        "<TOK_SMI>",
        "<VALUE_NOTATION>",
        "<TYPE_NOTATION>",
        "\"APPLICATION\"",
        "\"UNIVERSAL\"",
        "\"NsapAddres\"",
        "\"UInteger32\"",
        "<NUMBER_NAME>",
        "<SINGLE_LINE_COMMENT>",
        "\";\"",
        "\",\"",
        "\"(\"",
        "\"|\"",
        "\")\"",
        "\"{\"",
        "\"}\"",
        "\"-\"",
        "\"..\"",
        "\".\"",
        "<TOK_UCNAME>",
        "<TOK_LCNAME>",
    };
}
