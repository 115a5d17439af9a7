/*
 * Holds comment text clause by clause. Every field starts as "", so readers never meet null, and
 * the parser sets only the fields it collects, such as node.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.Serializable;

/**
 * The comments found in a MIB definition, each next to the clause it
 * precedes; "" where there is none.
 */
public class CommentClass implements Serializable
{
    public String node = "", objType = "", syntax = "", units = "", access = "", status = "",
        description = "", reference = "", defval = "", commentStr = "", dispHint = "",
        lastUpd = "", org = "", conInfo = "", prodRel = "", objects = "";
}
