/*
 * Expands trap message templates against an SnmpPDU and matches strings against simple wildcard
 * patterns. parseTrapDefn splits the template on $, @ and backslash. It replaces $ keywords and $N
 * with PDU fields and binding values, replaces @N with binding OIDs, and copies other text as is.
 * allVarBinds renders the full binding list for $*, $# and @*. matchField first normalises the
 * pattern with clearWhiteSpace and then walks it as a start-anchored wildcard match.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class Parsers {

    /**
     * Shared across all callers and threads; $Source writes whatever it holds at expansion time,
     * and StringBuffer prints "null" if it was never set.
     */
    public static String source;

    // expands a trap definition template without MIB lookups
    public static String parseTrapDefn(String trapDefn, SnmpPDU pdu) {
        // Passing a null MibOperations makes $TrapDefinition expand to nothing and makes
        // octet-string values use the variable's own toString.
        return parseTrapDefn(null, trapDefn, pdu);
    }

    public static String parseTrapDefn(MibOperations op, String trapDefn, SnmpPDU pdu) {
        StringBuffer ret = new StringBuffer();
        // With returnDelims set to true, each $, @ and backslash comes back as its own token, and
        // the text between them arrives as one token. For example, "Host $Agent: @1" yields "Host
        // ", "$", "Agent: ", "@", "1".
        StringTokenizer st = new StringTokenizer(trapDefn, "$@\\", true);
        if (!st.hasMoreTokens()) {
            return ret.toString();
        }
        String token = st.nextToken();
        while (true) {
            // A backslash copies the whole next token verbatim. Placed before $Uptime, it writes
            // "$" and leaves "Uptime" as plain text.
            if (token.equals("\\")) {
                if (!st.hasMoreTokens()) {
                    // A trailing backslash, $ or @ with nothing after it simply ends the output.
                    break;
                }
                ret.append(st.nextToken());
            }
            else if (token.equals("$")) {
                if (!st.hasMoreTokens()) {
                    break;
                }
                // Keywords are matched by prefix against the token after $. On a match the value
                // is written, and any text after the keyword is fed back as the next token, so
                // "$Agent: up" writes the address, then ": up". Text after * or # is dropped, and
                // so is a whole token matching no keyword, which means "$$" consumes the second $.
                String var = st.nextToken();
                if (var.startsWith("*")) { //$NON-NLS-1$
                    allVarBinds(pdu.getVariableBindings(), ret, true, true, op);
                }
                else if (var.startsWith("#")) { //$NON-NLS-1$
                    // # differs from * only in leaving out the OID prefixes.
                    allVarBinds(pdu.getVariableBindings(), ret, false, true, op);
                }
                else if (var.startsWith("Community")) { //$NON-NLS-1$
                    ret.append(pdu.getCommunity());
                    if (var.length() > 9) {
                        token = var.substring(9);
                        // continue skips the fetch at the loop bottom, so the remainder, which
                        // holds no delimiter, is handled by the plain-text branch.
                        continue;
                    }
                }
                else if (var.startsWith("TrapDefinition")) { //$NON-NLS-1$
                    String trapd = "";
                    MibTrap trap = null;
                    if (op != null) {
                        // The trap description is looked up by enterprise, generic type and
                        // specific type. A missing MibOperations, no matching trap or a null
                        // description each write nothing.
                        trap = op.getMibTrap(pdu.getEnterprise(), pdu.getTrapType(), pdu.getSpecificType());
                        if (trap != null) {
                            trapd = trap.getDescription();
                        }
                    }
                    if (trapd == null) {
                        trapd = "";
                    }
                    ret.append(trapd);
                    if (var.length() > 14) {
                        token = var.substring(14);
                        continue;
                    }
                }
                else if (var.startsWith("Source")) { //$NON-NLS-1$
                    ret.append(Parsers.source);
                    if (var.length() > 6) {
                        token = var.substring(6);
                        continue;
                    }
                }
                else if (var.startsWith("Enterprise")) { //$NON-NLS-1$
                    ret.append(pdu.getEnterprise().toString());
                    if (var.length() > 10) {
                        token = var.substring(10);
                        continue;
                    }
                }
                else if (var.startsWith("Agent")) { //$NON-NLS-1$
                    ret.append(pdu.getAgentAddress().getHostAddress().toLowerCase());
                    if (var.length() > 5) {
                        token = var.substring(5);
                        continue;
                    }
                }
                else if (var.startsWith("SpecificType")) { //$NON-NLS-1$
                    ret.append(pdu.getSpecificType());
                    if (var.length() > 12) {
                        token = var.substring(12);
                        continue;
                    }
                }
                else if (var.startsWith("GenericType")) { //$NON-NLS-1$
                    ret.append(pdu.getTrapType());
                    if (var.length() > 11) {
                        token = var.substring(11);
                        continue;
                    }
                }
                else if (var.startsWith("Uptime")) { //$NON-NLS-1$
                    ret.append(pdu.getUpTime());
                    if (var.length() > 6) {
                        token = var.substring(6);
                        continue;
                    }
                }
                else if (Character.isDigit(var.charAt(0))) { // $1, $2 etc.
                    StringBuffer digits = new StringBuffer();
                    int i = 0;
                    while (i < var.length() && Character.isDigit(var.charAt(i))) {
                        digits.append(var.charAt(i++));
                    }
                    // select variable binding
                    try {
                        int pos = Integer.parseInt(digits.toString());
                        SnmpVarBind vb = (SnmpVarBind) (pdu.getVariableBindings().elementAt(pos));
                        ret.append(vb.getVariable().toString());
                        if (var.length() > i) {
                            token = var.substring(i);
                            continue;
                        }
                    }
                    catch (Exception e) {
                        // OK, just throw away the whole symbol
                    }
                }
            }
            else if (token.equals("@")) { //$NON-NLS-1$
                if (!st.hasMoreTokens()) {
                    break;
                }
                String var = st.nextToken();
                // @* writes only the "OID: " prefixes, because showTypes is false.
                if (var.startsWith("*")) { //$NON-NLS-1$
                    allVarBinds(pdu.getVariableBindings(), ret, true, false, op);
                }
                else if (Character.isDigit(var.charAt(0))) { // @1, @2 etc.
                    StringBuffer digits = new StringBuffer();
                    int i = 0;
                    while (i < var.length() && Character.isDigit(var.charAt(i))) {
                        digits.append(var.charAt(i++));
                    }
                    // select variable binding
                    try {
                        int pos = Integer.parseInt(digits.toString());
                        SnmpVarBind vb = (SnmpVarBind) (pdu.getVariableBindings().elementAt(pos));
                        if (vb.getObjectID().toString() != null) {
                            ret.append(vb.getObjectID().toString());
                        }
                        else {
                            ret.append(vb.getObjectID().toString());
                        }
                        if (var.length() > i) {
                            token = var.substring(i);
                            continue;
                        }
                    }
                    catch (Exception e) {
                        // OK, just throw away the whole symbol
                    }
                }
            }
            else {
                // Plain text, including remainders handed back by continue, is copied as is.
                ret.append(token);
            }
            if (!st.hasMoreTokens()) {
                break;
            }
            token = st.nextToken();
        }
        return ret.toString();
    }

    /**
     * Walks the bindings in vector order. showOids writes each OID followed by ": ", and showTypes
     * writes the value followed by a newline, so with showTypes false the prefixes run together on
     * one line.
     */
    static void allVarBinds(Vector varBinds, StringBuffer to, boolean showOids, boolean showTypes,
            MibOperations op) {
        Enumeration en = varBinds.elements();
        while (en.hasMoreElements()) {
            SnmpVarBind vb = (SnmpVarBind) en.nextElement();
            if (showOids && (vb.getObjectID().toString() != null)) {
                to.append(vb.getObjectID().toString() + ": "); //$NON-NLS-1$
            }
            if (showTypes) {
                SnmpVar v = vb.getVariable();
                String valueString;
                // Type 4 values are rendered by op.toString when op is given and by the variable's
                // toString otherwise; all other types use toTagString.
                if (v.getType() == 4) { // OCTET STRING
                    SnmpOID oid = vb.getObjectID();
                    valueString = (op != null) ? op.toString(v, oid) : v.toString();
                    // Values under these three OID prefixes, and any whose text contains character
                    // code 0 (indexOf(0) searches for that character), are written with
                    // toByteString instead.
                    if (oid.toString().startsWith(".1.3.6.1.2.1.3.1.1.2") //$NON-NLS-1$
                            || oid.toString().startsWith(".1.3.6.1.2.1.4.22.1.2") //$NON-NLS-1$
                            || oid.toString().startsWith(".1.3.6.1.2.1.2.2.1.6")) { //$NON-NLS-1$
                        // Physical addresses of the interface
                        // have to be handled separately
                        valueString = ((SnmpString) v).toByteString();
                    }
                    // To handle the other octet strings
                    else if (valueString.indexOf(0) != -1) {
                        // byte string
                        valueString = ((SnmpString) v).toByteString();
                    }
                    to.append(valueString + "\n"); //$NON-NLS-1$
                }
                else {
                    to.append(v.toTagString() + "\n"); //$NON-NLS-1$
                }
            }
        }
    }

    /**
     * Trims Character.isWhitespace characters from both ends, so "  ab " gives "ab". Null, empty
     * or all-whitespace input gives null rather than an empty string.
     */
    static public String clearWhiteSpace(String s) {
        if ((s == null) || (s.equals(""))) { //$NON-NLS-1$
            return null;
        }
        int l = s.length();
        int begin = 0;
        for (; begin < s.length(); begin++) {
            if (!Character.isWhitespace(s.charAt(begin))) {
                break;
            }
        }
        int end = s.length();
        for (; end > 0; end--) {
            if (!Character.isWhitespace(s.charAt(end - 1))) {
                break;
            }
        }
        // For all-whitespace input, begin reaches the length while end falls to 0, so begin < end
        // fails and null is returned.
        return (begin < end) ? s.substring(begin, end) : null;
    }

    /**
     * The pattern is anchored at the start but not at the end: literal chunks must begin exactly
     * where matching left off, * skips ahead to the next chunk, and leftover text in s is ignored.
     * Tracing "a*c" against "abcd": "a" leaves "bcd", "*c" finds c at index 1 and leaves "d", then
     * the tokens run out, giving true. A blank pattern matches everything, and a leading ! inverts
     * the result.
     */
    static public boolean matchField(String pattern, String s) {
        String t;
        if ((t = clearWhiteSpace(pattern)) == null) {
            return true;
        }
        if (t.equals("!")) { //$NON-NLS-1$
            return false;
        }
        if (t.equals("*")) { //$NON-NLS-1$
            return true;
        }
        // A "!" that is not the first token is matched as a literal character.
        StringTokenizer st = new StringTokenizer(t, "!*", true);
        if (!st.hasMoreTokens()) {
            return false;
        }
        String token = st.nextToken();
        boolean negate = false;
        if (token.equals("!")) { //$NON-NLS-1$
            if (!st.hasMoreTokens()) {
                return false;
            }
            token = st.nextToken();
            negate = true;
        }

        while (true) {
            if ((token != null) && token.equals("*")) { //$NON-NLS-1$
                // skip any consecutive asterisks
                while (token.equals("*")) { //$NON-NLS-1$
                    if (!st.hasMoreTokens()) {
                        // A trailing * matches whatever remains of s.
                        return !negate;
                    }
                    token = st.nextToken();
                }
                // The first occurrence is taken, with no retry at a later one.
                int pos = s.indexOf(token);
                if (pos == -1) {
                    return negate;
                }
                s = s.substring(pos + token.length());
            }
            else {
                if ((s != null) && s.startsWith(token)) {
                    s = s.substring(token.length());
                }
                else {
                    return negate;
                }
            }
            if (!st.hasMoreTokens()) {
                return !negate;
            }
            token = st.nextToken();
        }
    }
}
