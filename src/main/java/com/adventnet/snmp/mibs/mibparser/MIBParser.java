/*
 * Turns MIB module text into OID and type tables by recursive descent over the
 * MIBParserTokenManager's tokens, keeping all state static. start binds the tokenizer to a stream.
 * parseModule resets the tables, reads the header, IMPORTS and each assignment, collects OID
 * definitions in defs, and after END calls buildTree to place them into a SyntaxOID tree under the
 * three roots. In direct mode the loader then reads the tables through the getters; in compiled
 * mode compile hands them to one MIBWriter per module. Because every field is static, each parse
 * replaces the previous module's tables, and callers keep only the references they saved.
 */
package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.snmp.mibs.MibOperations;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses SMIv1 and SMIv2 MIB modules with the MIBParserTokenManager into the
 * tables that MibModule reads (direct mode) or that MIBWriter writes to the
 * compiled .cmi/.cds files (compiled mode). Only the roots iso, ccitt and
 * joint-iso-ccitt, the base types and the macros are known here; everything
 * else, the SMI modules included, comes from module files. A parent that is
 * imported becomes a phantom root (sub-id -1) in the imported OID table, and
 * an imported textual convention a placeholder in the imported TC table; the
 * loader resolves both against the imported module. Like the token manager,
 * the parser is static: one parse at a time.
 */
public class MIBParser implements MIBParserConstants, MIBConstants {
    /** Module name -> [Byte code, message, ...] for the errors found while loading. */
    public static Hashtable errMsgTable = new Hashtable();
    /**
     * Set by parseModule: the module's name and the comments before its header.
     */
    public static String moduleName = "", preModuleComments = "";
    /** The OID table of the module being parsed: name -> SyntaxOID, with the three roots. */
    public static Hashtable oidList = new Hashtable();
    /** Parents that are neither defined nor roots (sub-id -1). */
    public static Vector phantomOidList = new Vector();
    /**
     * Map access and status keywords to their index in accessStr and statusStr. They are filled
     * once in the static block, and access() and status() look tokens up in them.
     */
    public static Hashtable accessTable = new Hashtable(), statusTable = new Hashtable();

    /**
     * Per-module tables that reset replaces. imports maps an imported name to its module, and
     * tcRefs shares one convention object per name between its definition and its uses.
     * importedOids and importedTCs group phantom nodes and placeholder conventions by source
     * module.
     */
    private static Hashtable importedOids, importedTCs, tcTable, tcRefs, trapTable, seqTable, imports;
    /**
     * These survive reset; only clearAll replaces cmiTable, which collects one MIBWriter per
     * compiled module.
     */
    private static Hashtable usedStdTCs = new Hashtable(), cmiTable = new Hashtable();
    /**
     * OBJECT IDENTIFIER definitions in source order, kept until END so that forward references can
     * be placed.
     */
    private static Vector defs;
    /**
     * The IMPORTS clause rebuilt from its tokens, handed to the writer.
     */
    private static String importText;
    /**
     * Set by setChecks and never null.
     */
    private static byte[] checks = new byte[0];
    /**
     * True when a token other than EOF follows the last END, meaning the stream holds another
     * module.
     */
    private static boolean more;
    /**
     * A single char stream reused across parses; start re-initialises it and the token manager for
     * each new input.
     */
    private static ASCII_UCodeESC_CharStream stream;
    /**
     * The stream start was last bound to. A direct-mode call on the same stream continues after
     * the previous module instead of starting over.
     */
    private static InputStream current;
    /**
     * The last consumed token; the tokens after it hang on its next links as lookahead.
     */
    private static Token cur;

    static {
        for (int i = 0; i < accessStr.length; i++) accessTable.put(accessStr[i], Integer.valueOf(i));
        for (int i = 0; i < statusStr.length; i++) statusTable.put(statusStr[i], Integer.valueOf(i));
        // Calling clearAll here ensures the tables exist and the three roots are present before
        // the first parse.
        clearAll();
    }

    /** One OBJECT IDENTIFIER definition waiting to be placed in the tree. */
    private static class Def {
        /**
         * The node to be placed; its value and position in the tree are set only by attach.
         */
        SyntaxOID node;
        Vector path; // components: String name, Integer number, or Object[]{name, number}
    }

    // ---- the API of the loader --------------------------------------------------------

    /** Direct mode: parses the next module of the stream into the tables. */
    public static void parseMibModule(InputStream in, Vector userLabels, MibOperations ops,
            byte[] checks, byte[] removedChecks, String fileName) throws ParseException {
        if (in != current) {
            start(in);
        }
        // The results stay in the static tables for the caller to read before the next parse
        // replaces them.
        parseModule();
    }

    /** Compiled mode: parses the file and writes Module.cmi/.cds beside it; returns the (first) module name. */
    public static String parseMibModule(String fileName, Vector userLabels, byte[] checks,
            byte[] removedChecks, MibOperations ops) throws ParseException {
        // Only '/' separates directories: "mibs/MY-MIB" gives "mibs/", and a bare name gives "./".
        String dir = fileName.lastIndexOf('/') == -1 ? "./" : fileName.substring(0, fileName.lastIndexOf('/') + 1);
        return compile(fileName, fileName, dir);
    }

    /** Compiled mode for a MIB at a URL: the .cmi/.cds files go to ./tmp/. */
    public static String parseMibModule(URL url, Vector userLabels, byte[] checks,
            byte[] removedChecks, MibOperations ops) throws ParseException {
        // Relative to the working directory; mkdirs does nothing when the directory already
        // exists.
        new File("tmp").mkdirs();
        return compile(url, url.toString(), "./tmp/");
    }

    /** Compiles the file, writing Module.cmi/.cds beside it, without loading it. */
    public static String parseMibModule(String fileName, Vector userLabels, boolean writeCMI,
            byte[] checks, byte[] removedChecks, MibOperations ops) throws ParseException {
        // Delegates to the compiled-mode overload, which always writes the files.
        return parseMibModule(fileName, userLabels, checks, removedChecks, ops);
    }

    private static String compile(Object source, String path, String dir) throws ParseException {
        // The name of the first module in the source, which is what the callers return.
        String first = null;
        try (InputStream in = source instanceof URL ? ((URL) source).openStream() : new FileInputStream((String) source)) {
            start(in);
            do {
                // parseModule's reset creates fresh table objects for each module, so the writer
                // built below keeps this module's tables even after the next pass of the loop.
                parseModule();
                if (first == null) first = moduleName;
                MIBWriter writer = new MIBWriter();
                writer.setModuleName(moduleName);
                writer.setImports(importText);
                writer.setPreModComments(preModuleComments);
                writer.setOIDTable(oidList);
                writer.setImportsOIDTable(importedOids);
                writer.setImportsTCTable(importedTCs);
                writer.setTCTable(tcTable);
                writer.setStdTCTable(usedStdTCs);
                writer.setTrapList(trapTable);
                writer.setSequenceList(seqTable);
                // Both files are named after the module, not the source file, and are written into
                // dir, replacing any files already there.
                try (FileOutputStream cmi = new FileOutputStream(dir + moduleName + ".cmi");
                     FileOutputStream cds = new FileOutputStream(dir + moduleName + ".cds")) {
                    writer.setFileStream(cmi);
                    writer.setDescFileStream(cds);
                    writer.writeFile();
                }
                // Keyed by source path and module, such as "mibs/MY-MIB#MY-MIB", so modules that
                // come from one file stay apart.
                cmiTable.put(path + "#" + moduleName, writer);
            } while (more);
        } catch (IOException e) {
            // I/O failures, including a source that cannot be opened, surface as a ParseException
            // with the original message.
            throw new ParseException(e.getMessage());
        } finally {
            // Clearing current makes the next direct-mode call restart the tokenizer, even on the
            // same stream object.
            current = null;
        }
        return first;
    }

    /** Whether the stream of the last direct-mode parse holds another module. */
    public static boolean containsMultipleModules() {
        // Recomputed at every END, so after the last module it is false.
        return more;
    }

    /** Releases the tables of the module just read. */
    public static void free() {
        // Only the parse-time helpers are dropped; the output tables remain until the next reset.
        defs = null;
        tcRefs = null;
    }

    /** Resets the parser completely. */
    public static void clearAll() {
        reset();
        // Unlike reset, this also forgets the compiled writers and the bound stream.
        cmiTable = new Hashtable();
        current = null;
        more = false;
    }

    private static void reset() {
        // New objects are created rather than old ones cleared, so tables already handed to a
        // writer or caller keep their contents.
        oidList = new Hashtable();
        phantomOidList = new Vector();
        importedOids = new Hashtable();
        importedTCs = new Hashtable();
        tcTable = new Hashtable();
        tcRefs = new Hashtable();
        trapTable = new Hashtable();
        seqTable = new Hashtable();
        imports = new Hashtable();
        defs = new Vector();
        importText = "";
        moduleName = "";
        preModuleComments = "";
        // The roots, with values 0, 1 and 2, exist before any definition, so root and lookup can
        // find them by number or by name.
        oidList.put("ccitt", SyntaxOID.getInstance(null, "ccitt", 0));
        oidList.put("iso", SyntaxOID.getInstance(null, "iso", 1));
        oidList.put("joint-iso-ccitt", SyntaxOID.getInstance(null, "joint-iso-ccitt", 2));
    }

    public static Hashtable getOIDTable() { return oidList; }
    public static Hashtable getImportedOidTable() { return importedOids; }
    public static Hashtable getImportedTCTable() { return importedTCs; }
    public static Hashtable getTCTable() { return tcTable; }
    public static Hashtable getTrapTable() { return trapTable; }
    public static Hashtable getSequenceTable() { return seqTable; }
    /** Standard TCs used but defined nowhere; the SMI modules are files here, so this stays empty. */
    public static Hashtable getUsedStdTCs() { return usedStdTCs; }
    public static Hashtable getCmiTable() { return cmiTable; }
    public static String getImportAsInMIB() { return importText; }

    // The semantic checks of the parsing levels. The default level has none, and none is
    // implemented: their tables stay empty and the checks find nothing.
    public static void setChecks(byte[] c) { checks = c == null ? new byte[0] : c; }
    public static boolean containsCheck(byte c) {
        // A linear scan; with no checks set the array is empty and every check reports absent.
        for (byte b : checks) if (b == c) return true;
        return false;
    }
    public static byte[] getVeryCriticalChecks() { return new byte[0]; }
    public static Hashtable getEntryTable() { return new Hashtable(); }
    public static Hashtable getImpliedIndexTable() { return new Hashtable(); }
    public static Hashtable getErrTrapNumber() { return new Hashtable(); }
    public static Hashtable getIndexTable() { return new Hashtable(); }
    public static Hashtable getAugmentsTable() { return new Hashtable(); }
    public static Hashtable getRecAugTable() { return new Hashtable(); }
    public static Hashtable getTableAndSequence() { return new Hashtable(); }
    public static Hashtable getEntryAndSequence() { return new Hashtable(); }
    public static Hashtable getDispHintTable() { return new Hashtable(); }
    public static Hashtable getOctetStringTable() { return new Hashtable(); }
    public static void checkVariation(String file) throws ParseException { }
    public static void checkCreationRequires(String file) throws ParseException { }
    public static void checkMinAccess(String file) throws ParseException { }
    public static void checkAccessForNtObjects(String file) throws ParseException { }
    public static void checkMaxAndMinAccess(String file) throws ParseException { }
    public static void checkInvalidOIDDefVal(String file) throws ParseException { }
    public static void checkEnterpriseValue(String file) throws ParseException { }
    public static void checkObjIdfyDefVal(String file) throws ParseException { }

    /** Records an error of a module: its code and its "#line#col#text" message. */
    public static void addErrMsgVect(String module, byte code, String message) {
        // Each module's vector alternates code and message, so two errors give [code1, msg1,
        // code2, msg2].
        Vector v = (Vector) errMsgTable.get(module);
        if (v == null) errMsgTable.put(module, v = new Vector());
        v.addElement(Byte.valueOf(code));
        v.addElement(message);
    }

    static void printLogMessage(String message, int level) {
        // Only levels above 2 are printed, and they go to standard error.
        if (level > 2) System.err.println(message);
    }

    // ---- tokens ----------------------------------------------------------------------

    private static void start(InputStream in) {
        // The first call builds the char stream and the token manager over it. Later calls
        // re-initialise both, counting lines and columns from 1 again.
        if (stream == null) {
            new MIBParserTokenManager(stream = new ASCII_UCodeESC_CharStream(in, 1, 1));
        } else {
            stream.ReInit(in, 1, 1);
            MIBParserTokenManager.ReInit(stream);
        }
        current = in;
        // A fresh empty token as cur drops any lookahead left from the previous stream; la(1) then
        // fetches the first real token.
        cur = new Token();
    }

    private static Token la(int k) throws ParseException {
        Token t = cur;
        // Tokens are fetched lazily and kept on next links, so looking k tokens ahead consumes
        // none; la(0) returns cur itself.
        for (int i = 0; i < k; i++) {
            if (t.next == null) {
                try {
                    t.next = MIBParserTokenManager.getNextToken();
                } catch (TokenMgrError e) {
                    // Tokenizer errors are rethrown as ParseException, so callers handle one
                    // exception type.
                    throw new ParseException(e.getMessage());
                }
            }
            t = t.next;
        }
        return t;
    }

    private static int kind(int k) throws ParseException {
        return la(k).kind;
    }

    private static Token next() throws ParseException {
        // Consuming a token means moving cur one link forward; the returned token is then the last
        // consumed.
        return cur = la(1);
    }

    private static boolean accept(int kind) throws ParseException {
        // Consumes only on a match; callers use this for optional clauses and separators.
        if (kind(1) != kind) return false;
        next();
        return true;
    }

    private static Token expect(int kind) throws ParseException {
        // tokenImage supplies the expected token's text for the message.
        if (kind(1) != kind) throw error(tokenImage[kind]);
        return next();
    }

    private static ParseException error(String expected) throws ParseException {
        Token t = la(1);
        return new ParseException("Encountered \"" + (t.kind == EOF ? "<EOF>" : t.image) + "\" at line "
                + t.beginLine + ", column " + t.beginColumn + "." + (expected == null ? "" : " Was expecting: " + expected));
    }

    private static boolean isName(int kind) {
        return kind == TOK_UCNAME || kind == TOK_LCNAME;
    }

    private static String name() throws ParseException {
        // Either case of identifier counts as a name.
        if (!isName(kind(1))) throw error("a name");
        return next().image;
    }

    private static String string() throws ParseException {
        String s = expect(TOK_QUOTED_STRING).image;
        // Drops the first and last characters, the quotes, so the token "abc" with its quotes
        // gives abc.
        return s.substring(1, s.length() - 1);
    }

    private static long number() throws ParseException {
        // The minus flag from a kind-98 token is applied only to a decimal NUMBER.
        boolean minus = accept(98);
        Token t = next();
        String s = t.image;
        try {
            // parseLong is used so that decimal values above Long.MAX_VALUE still parse.
            if (t.kind == NUMBER) return minus ? -parseLong(s) : parseLong(s);
            // Hex and binary literals keep the characters between the opening quote and the
            // closing quote plus letter, read as unsigned: '1F'H gives 31, and '101'B gives 5.
            if (t.kind == HEXNUMBER) return Long.parseUnsignedLong(s.substring(1, s.length() - 2), 16);
            if (t.kind == BINNUMBER) return Long.parseUnsignedLong(s.substring(1, s.length() - 2), 2);
        } catch (NumberFormatException e) {
            // Digits that do not fit in 64 bits give Long.MAX_VALUE instead of an error.
            return Long.MAX_VALUE;
        }
        // The MIN and MAX keywords in ranges become the extreme long values.
        if (t.kind == TOK_MIN) return Long.MIN_VALUE;
        if (t.kind == TOK_MAX) return Long.MAX_VALUE;
        cur = t;
        // Any other token is an error, reported at the token already consumed.
        throw new ParseException("Encountered \"" + s + "\" at line " + t.beginLine + ", column " + t.beginColumn + ". Was expecting: a number");
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            // Decimal values from 2^63 to 2^64-1 keep their 64 bits, so 18446744073709551615
            // becomes -1.
            return Long.parseUnsignedLong(s);
        }
    }

    /** The comments before the next token. */
    private static String comments() throws ParseException {
        String s = "";
        // Each specialToken link points to the comment before it, so each comment is put in front
        // to keep source order. This only looks ahead and consumes nothing.
        for (Token t = la(1).specialToken; t != null; t = t.specialToken) s = t.image.trim() + (s.isEmpty() ? "" : "\n" + s);
        return s;
    }

    /** Skips a balanced {...} or (...) group, or one token; returns the text. */
    private static String skipValue() throws ParseException {
        // Kind 96 is closed by 97 and kind 93 by 95, and the error text names "}" and ")" for
        // them; any other token is returned alone.
        int open = kind(1), close = open == 96 ? 97 : open == 93 ? 95 : -1;
        if (close == -1) return next().image;
        StringBuilder sb = new StringBuilder();
        int depth = 0;
        do {
            Token t = next();
            if (t.kind == EOF) throw error("\"" + (close == 97 ? "}" : ")") + "\"");
            // Only the opening kind nests, so a group of the other bracket kind inside is copied
            // as plain tokens.
            if (t.kind == open) depth++;
            else if (t.kind == close) depth--;
            // Tokens are joined by single spaces, so the tokens {, 5 and } give "{ 5 }".
            sb.append(sb.length() == 0 ? "" : " ").append(t.image);
        } while (depth > 0);
        return sb.toString();
    }

    // ---- module ----------------------------------------------------------------------

    private static void parseModule() throws ParseException {
        // Every module starts from empty tables and the three roots.
        reset();
        // The comments before the module name are collected before that name is consumed.
        preModuleComments = comments();
        // A TOK_SMI token is also accepted as a module name.
        if (kind(1) != TOK_UCNAME && kind(1) != TOK_SMI) throw error("a module name");
        moduleName = next().image;
        // An OID value after the module name is skipped.
        if (kind(1) == 96) skipValue();
        expect(TOK_DEFINITIONS);
        expect(ASSIGNMENT);
        expect(TOK_BEGIN);
        while (kind(1) != TOK_END) {
            if (kind(1) == EOF) throw error("\"END\"");
            if (accept(TOK_IMPORTS)) {
                parseImports();
            } else if (kind(1) == TOK_UCNAME && la(1).image.equals("EXPORTS")) {
                while (next().kind != 91) if (kind(1) == EOF) throw error("\";\"");
            } else {
                parseAssignment();
            }
        }
        // Consumes END; one token of lookahead then shows whether another module follows.
        next();
        more = kind(1) != EOF;
        // Runs after the whole body, so definitions can refer to ones that come later in the
        // module.
        buildTree();
    }

    private static void parseImports() throws ParseException {
        StringBuilder text = new StringBuilder();
        Vector names = new Vector();
        // Names collect until FROM, which assigns all of them to the module named after it. A name
        // imported twice keeps the later module.
        while (!accept(91)) {
            if (accept(TOK_FROM)) {
                String from = next().image;
                if (kind(1) == 96) skipValue();
                for (Enumeration e = names.elements(); e.hasMoreElements(); ) imports.put(e.nextElement(), from);
                // The text is rebuilt from tokens, so "a, b FROM M" becomes "a, b FROM M" followed
                // by a newline.
                text.append(" FROM ").append(from).append('\n');
                names = new Vector();
            } else if (accept(92)) {
                text.append(", ");
            } else {
                Token t = next();
                if (t.kind == EOF) throw error("\";\"");
                // Only name tokens are recorded as imports; other tokens go into the text only.
                if (isName(t.kind)) names.addElement(t.image);
                text.append(t.image);
            }
        }
        // Each IMPORTS clause replaces the text of any earlier one.
        importText = text.toString();
    }

    private static void parseAssignment() throws ParseException {
        // Comments are taken before the name token is consumed, for the definition's commentObj.
        String comment = comments();
        Token first = next();
        // A macro definition is skipped through its END.
        if (kind(1) == TOK_MACRO) {
            while (next().kind != TOK_END) if (kind(1) == EOF) throw error("\"END\"");
            return;
        }
        // Lower-case names start value assignments (OID nodes, traps and other values); upper-case
        // names start type assignments.
        if (first.kind == TOK_LCNAME) {
            parseValueAssignment(first.image, comment);
        } else if (first.kind == TOK_UCNAME) {
            expect(ASSIGNMENT);
            parseTypeAssignment(first.image, comment);
        } else if (first.kind < 20 || first.kind == TOK_NSAPADDRESS || first.kind == TOK_UINTEGER32) {
            expect(ASSIGNMENT); // a base type defined by an SMI module: known here already
            if (kind(1) == TOK_CHOICE) { next(); skipValue(); } else parseType();
        } else {
            cur = first;
            throw new ParseException("Encountered \"" + first.image + "\" at line " + first.beginLine
                + ", column " + first.beginColumn + ". Was expecting: a definition");
        }
    }

    // ---- types -----------------------------------------------------------------------

    private static void parseTypeAssignment(String name, String comment) throws ParseException {
        // CHOICE types are skipped and not recorded at all.
        if (accept(TOK_CHOICE)) {
            skipValue();
            return;
        }
        if (accept(TOK_SEQUENCE)) {
            SyntaxSequence seq = new SyntaxSequence();
            seq.setName(name);
            seq.commentObj = new CommentClass();
            Vector v = new Vector();
            expect(96);
            // v alternates column names and type text, so "ifIndex INTEGER, ifDescr DisplayString
            // (SIZE (0..255))" gives [ifIndex, INTEGER, ifDescr, DisplayString]. Only the type's
            // first token is kept and restrictions are skipped.
            while (!accept(97)) {
                v.addElement(name());
                Token t = next();
                v.addElement(t.image.replaceAll("\\s+", " "));
                if (kind(1) == 93 || kind(1) == 96) skipValue();
                accept(92);
            }
            seq.setSequence(v);
            seqTable.put(name, seq);
            return;
        }
        // use is false, so a local definition is never listed among the imported conventions. Uses
        // met earlier already hold this same object and see the definition filled in.
        SyntaxTextualConvention tc = tcRef(name, false);
        tc.commentObj = new CommentClass();
        tc.commentObj.node = comment;
        if (accept(TOK_TEXTUAL_CONVENTION)) {
            // TEXTUAL-CONVENTION clauses may come in any order up to SYNTAX; anything else is an
            // error.
            while (!accept(TOK_SYNTAX)) {
                Token t = next();
                if (t.kind == TOK_DISPLAY_HINT) tc.setDisplayHint(string());
                else if (t.kind == TOK_STATUS) tc.setStatus(status());
                else if (t.kind == TOK_DESCRIPTION) tc.setDescription(string());
                else if (t.kind == TOK_REFERENCE) tc.setReference(string());
                else { cur = t; throw error("\"SYNTAX\""); }
            }
        }
        tc.setSyntax(parseType());
        tcTable.put(name, tc);
    }

    /** The textual convention of that name: defined here, imported, or still to be defined. */
    private static SyntaxTextualConvention tcRef(String name, boolean use) {
        // One object per name per module: every use and the definition share it.
        SyntaxTextualConvention tc = (SyntaxTextualConvention) tcRefs.get(name);
        if (tc == null) {
            tcRefs.put(name, tc = new SyntaxTextualConvention());
            tc.setName(name);
            String from = (String) imports.get(name);
            // Only the first reference can register it, so an imported convention used several
            // times is listed once under its module.
            if (use && from != null) {
                Vector v = (Vector) importedTCs.get(from);
                if (v == null) importedTCs.put(from, v = new Vector());
                v.addElement(tc);
            }
        }
        return tc;
    }

    /** A type: a base type with its enumeration or range, or a textual convention. */
    private static BaseSyntax parseType() throws ParseException {
        // Tag prefixes are dropped: INVALIDTOKENS, APPLICATION, UNIVERSAL, IMPLICIT, and a NUMBER
        // directly followed by INVALIDTOKENS.
        while (kind(1) == INVALIDTOKENS || kind(1) == TOK_APPLICATION || kind(1) == TOK_UNIVERSAL
               || kind(1) == TOK_IMPLICIT || (kind(1) == NUMBER && kind(2) == INVALIDTOKENS)) next();
        Token t = next();
        int code;
        switch (t.kind) {
            case TOK_INTEGER: code = INTEGER; break;
            case TOK_INTEGER32: code = INTEGER32; break;
            case TOK_UNSIGNED32: case TOK_UINTEGER32: code = UNSIGNED32; break;
            case TOK_GAUGE: code = GAUGE; break;
            case TOK_GAUGE32: code = GAUGE32; break;
            case TOK_COUNTER: code = COUNTER; break;
            case TOK_COUNTER32: code = COUNTER32; break;
            case TOK_TIMETICKS: code = TIMETICKS; break;
            case TOK_COUNTER64: code = COUNTER64; break;
            case TOK_OCTETSTRING: case TOK_NSAPADDRESS: code = OCTETSTRING; break;
            case TOK_IPV4ADDRESS: code = IPADDRESS; break;
            case TOK_OPAQUE: code = OPAQUE; break;
            case TOK_NETWORKADDRESS: code = NETWORKADDRESS; break;
            case TOK_BITS: case TOK_BITSTRING: code = BITSTRING; break;
            // OBJECT IDENTIFIER takes no restriction and returns an empty SyntaxOID.
            case TOK_OBJECT_IDENTIFIER: return new SyntaxOID();
            case TOK_UCNAME:
                // NULL arrives as a name token and is recognised by its text.
                if (t.image.equals("NULL")) { code = NULL; break; }
                SyntaxTextualConvention tc = tcRef(t.image, true);
                RangeList r = restriction();
                if (r == null) return tc;
                // A restricted use gets its own copy, so the shared convention does not pick up
                // the range of any single use.
                tc = tc.copy();
                tc.setRange(r);
                return tc;
            default:
                cur = t;
                throw new ParseException("Encountered \"" + t.image + "\" at line " + t.beginLine
                    + ", column " + t.beginColumn + ". Was expecting: a type");
        }
        RangeList r = restriction();
        // Type codes below OCTETSTRING become a SyntaxNumber; the rest become a SyntaxString.
        if (code < OCTETSTRING) {
            SyntaxNumber n = new SyntaxNumber();
            n.setType(code);
            n.setName(t.image);
            n.setRange(r);
            return n;
        }
        SyntaxString s = new SyntaxString();
        s.setType(code);
        // Whitespace inside multi-word keywords such as OCTET STRING collapses to one space.
        s.setName(t.image.replaceAll("\\s+", " "));
        s.setRange(r);
        return s;
    }

    /** An enumeration {a(1), ...}, a range (1..10 | 12) or a size (SIZE (0..255)), or null. */
    private static RangeList restriction() throws ParseException {
        Vector labels = new Vector(), values = new Vector(), types = new Vector();
        if (accept(96)) {
            // For an enumeration, labels alternates name and Long value, so {up(1), down(2)} gives
            // [up, 1, down, 2].
            while (!accept(97)) {
                labels.addElement(name());
                expect(93);
                labels.addElement(Long.valueOf(number()));
                expect(95);
                accept(92);
            }
        } else if (accept(93)) {
            boolean size = accept(TOK_SIZE);
            // SIZE wraps its list in a second pair of brackets, which is closed after the list.
            if (size) expect(93);
            do {
                // values receives low and high for a pair, or the single value alone, and types
                // records which: (1..10 | 12) gives values [1, 10, 12] and types [true, false].
                long low = number();
                if (accept(99)) {
                    values.addElement(Long.valueOf(low));
                    values.addElement(Long.valueOf(number()));
                    types.addElement(Boolean.TRUE);
                } else {
                    values.addElement(Long.valueOf(low));
                    types.addElement(Boolean.FALSE);
                }
            } while (accept(94));
            expect(95);
            if (size) expect(95);
        } else {
            return null;
        }
        return new RangeList(labels, values, types);
    }

    private static int status() throws ParseException {
        // The token is looked up before it is consumed, so an error points at the unknown keyword
        // itself.
        Integer i = (Integer) statusTable.get(la(1).image);
        if (i == null) throw error("a status");
        next();
        return i.intValue();
    }

    private static int access() throws ParseException {
        Integer i = (Integer) accessTable.get(la(1).image);
        if (i == null) throw error("an access");
        next();
        return i.intValue();
    }

    private static Vector names() throws ParseException {
        Vector v = new Vector();
        expect(96);
        while (!accept(97)) {
            v.addElement(name());
            // Kind-92 separators between names are optional.
            accept(92);
        }
        return v;
    }

    // ---- values and macros -----------------------------------------------------------

    private static void parseValueAssignment(String name, String comment) throws ParseException {
        Token t = next();
        SyntaxOID node;
        switch (t.kind) {
            case TOK_OBJECT_IDENTIFIER:
                node = new SyntaxOID();
                break;
            case TOK_OBJECT_TYPE:
                node = objectType();
                break;
            case TOK_MODULE_IDENTITY: {
                SyntaxModuleIdentity m = new SyntaxModuleIdentity();
                // MODULE-IDENTITY clauses are required in this fixed order; REVISION and
                // DESCRIPTION pairs may repeat.
                expect(TOK_LAST_UPDATED); m.setLastUpdated(string());
                expect(TOK_ORGANIZATION); m.setOrganization(string());
                expect(TOK_CONTACT_INFO); m.setContactInfo(string());
                expect(TOK_DESCRIPTION); m.setDescription(string());
                while (accept(TOK_REVISION)) {
                    String rev = string();
                    expect(TOK_DESCRIPTION);
                    m.addRevision(rev, string());
                }
                node = m;
                break;
            }
            case TOK_OBJECT_IDENTITY: {
                SyntaxObjectIdentity o = new SyntaxObjectIdentity();
                expect(TOK_STATUS); o.setStatus(status());
                expect(TOK_DESCRIPTION); o.setDescription(string());
                // An absent REFERENCE becomes "", as in the other macros.
                o.setReference(accept(TOK_REFERENCE) ? string() : "");
                node = o;
                break;
            }
            case TOK_NOTIFICATION_TYPE: {
                SyntaxNotification n = new SyntaxNotification();
                if (accept(TOK_OBJECTS)) n.setObjects(names());
                expect(TOK_STATUS); n.setStatus(status());
                expect(TOK_DESCRIPTION); n.setDescription(string());
                n.setReference(accept(TOK_REFERENCE) ? string() : "");
                node = n;
                break;
            }
            case TOK_OBJECT_GROUP: {
                SyntaxObjectGroup g = new SyntaxObjectGroup();
                expect(TOK_OBJECTS); g.setObjects(names());
                expect(TOK_STATUS); g.setStatus(status());
                expect(TOK_DESCRIPTION); g.setDescription(string());
                g.setReference(accept(TOK_REFERENCE) ? string() : "");
                node = g;
                break;
            }
            case TOK_NOTIFICATION_GROUP: {
                SyntaxNotificationGroup g = new SyntaxNotificationGroup();
                expect(TOK_NOTIFICATIONS); g.setNotifications(names());
                expect(TOK_STATUS); g.setStatus(status());
                expect(TOK_DESCRIPTION); g.setDescription(string());
                g.setReference(accept(TOK_REFERENCE) ? string() : "");
                node = g;
                break;
            }
            case TOK_MODULE_COMPLIANCE:
                node = moduleCompliance();
                break;
            case TOK_AGENT_CAPABILITIES:
                node = agentCapabilities();
                break;
            case TOK_TRAP_TYPE:
                // TRAP-TYPE values go to trapTable with their number and never enter the OID tree.
                trapType(name, comment);
                return;
            default: // a value of another type: not part of the tree
                while (!accept(ASSIGNMENT)) if (next().kind == EOF) throw error("\"::=\"");
                skipValue();
                return;
        }
        expect(ASSIGNMENT);
        node.setName(name);
        node.commentObj.node = comment;
        Def d = new Def();
        d.node = node;
        // The OID value is kept as a path, and buildTree places it after END.
        d.path = oidValue();
        defs.addElement(d);
    }

    private static SyntaxObjectType objectType() throws ParseException {
        SyntaxObjectType o = new SyntaxObjectType();
        expect(TOK_SYNTAX);
        // SEQUENCE OF marks a table; only the entry type's name is kept.
        if (accept(TOK_SEQUENCE_OF)) {
            o.setSequence(name());
            o.setSyntaxName("SEQUENCE OF " + o.getSequence());
        } else {
            // The first token's text is read before parseType consumes it and kept as the syntax
            // name, so DisplayString (SIZE (0..255)) gives DisplayString.
            o.setSyntaxName(la(1).image);
            o.setSyntax(parseType());
        }
        if (accept(UNITS)) o.setUnits(string());
        // Either MAX-ACCESS (SMIv2) or ACCESS (SMIv1) must follow; both the keyword text and its
        // accessStr index are stored.
        if (!accept(TOK_MAX_ACCESS)) expect(TOK_ACCESS);
        o.setAccessName(la(1).image);
        o.setAccess(access());
        expect(TOK_STATUS);
        o.setStatus(status());
        // DESCRIPTION may be absent, as in SMIv1; absent text becomes "".
        o.setDescription(accept(TOK_DESCRIPTION) ? string() : "");
        o.setReference(accept(TOK_REFERENCE) ? string() : "");
        if (accept(TOK_INDEX)) {
            expect(96);
            while (!accept(97)) {
                // IMPLIED marks the row and names the next index, which is still added to the list
                // under its plain name.
                if (accept(TOK_IMPLIED)) {
                    o.isimplied = true;
                    o.setImpliedNode(la(1).image);
                }
                if (kind(1) == EOF) throw error("\"}\"");
                Token t = next();
                // Separator tokens between index names are skipped.
                if (t.kind == 92) continue;
                o.addIndex((Object) t.image.replaceAll("\\s+", " "));
            }
        } else if (accept(TOK_AUGMENTS)) {
            expect(96);
            SyntaxOID aug = new SyntaxOID();
            aug.setName(name());
            o.setAugments(aug);
            o.addIndex((Object) aug.getName()); // a row: the readers look for AUGMENTS among the indexed rows
            expect(97);
        }
        if (accept(TOK_DEFVAL)) {
            String v = skipValue();
            // The brackets are cut off, so { 5 } gives 5.
            o.setDefVal(v.substring(1, v.length() - 1).trim());
        }
        return o;
    }

    private static SyntaxModuleCompliance moduleCompliance() throws ParseException {
        SyntaxModuleCompliance c = new SyntaxModuleCompliance();
        expect(TOK_STATUS); c.setStatus(status());
        expect(TOK_DESCRIPTION); c.setDescription(string());
        c.setReference(accept(TOK_REFERENCE) ? string() : "");
        Vector modules = new Vector();
        while (accept(TOK_MODULE)) {
            MCModule m = new MCModule();
            // A MODULE without a name refers to the module being parsed.
            m.setName(isName(kind(1)) ? next().image : moduleName);
            // A bracket group starting with a name and a number is taken as the module's OID value
            // and skipped.
            if (kind(1) == 96 && isName(kind(2)) && kind(3) == NUMBER) skipValue();
            if (accept(TOK_MANDATORY_GROUPS)) m.setGroups(names());
            Vector groups = new Vector();
            while (kind(1) == TOK_GROUP || kind(1) == TOK_OBJECT) {
                ModuleGroup g = new ModuleGroup();
                // OBJECT entries are flagged as exceptions; GROUP entries are not.
                g.isException = next().kind == TOK_OBJECT;
                g.setName(name());
                // -1 stands for "no MIN-ACCESS given".
                g.setMinAccess(-1);
                // Refinement clauses may come in any order up to DESCRIPTION, which every entry
                // must have.
                while (kind(1) != TOK_DESCRIPTION) {
                    Token t = next();
                    if (t.kind == TOK_SYNTAX) g.setSyntax(parseType());
                    else if (t.kind == TOK_WRITE_SYNTAX) g.setWriteSyntax(parseType());
                    else if (t.kind == TOK_MIN_ACCESS) g.setMinAccess(access());
                    else { cur = t; throw error("\"DESCRIPTION\""); }
                }
                next();
                g.setDescription(string());
                groups.addElement(g);
            }
            m.setGroupList(groups);
            modules.addElement(m);
        }
        c.setModuleList(modules);
        return c;
    }

    private static SyntaxAgentCapabilities agentCapabilities() throws ParseException {
        SyntaxAgentCapabilities a = new SyntaxAgentCapabilities();
        expect(TOK_PRODUCT_RELEASE); a.setProductRelease(string());
        expect(TOK_STATUS); a.setStatus(status());
        expect(TOK_DESCRIPTION); a.setDescription(string());
        a.setReference(accept(TOK_REFERENCE) ? string() : "");
        Vector supports = new Vector();
        while (accept(TOK_SUPPORTS)) {
            ACModule m = new ACModule();
            m.setSupports(name());
            expect(TOK_INCLUDES);
            m.setIncludes(names());
            Vector variations = new Vector();
            while (accept(TOK_VARIATION)) {
                ACVariation v = new ACVariation();
                v.setName(name());
                // Variation clauses may come in any order up to the DESCRIPTION that ends each
                // variation.
                while (kind(1) != TOK_DESCRIPTION) {
                    Token t = next();
                    if (t.kind == TOK_SYNTAX) v.setSyntax(parseType());
                    else if (t.kind == TOK_WRITE_SYNTAX) v.setWriteSyntax(parseType());
                    else if (t.kind == TOK_ACCESS) v.setAccess(access());
                    else if (t.kind == TOK_CREATION_REQUIRES) v.setCreationObjects(names());
                    else if (t.kind == TOK_DEFVAL) { String s = skipValue(); v.setDefVal(s.substring(1, s.length() - 1).trim()); }
                    else { cur = t; throw error("\"DESCRIPTION\""); }
                }
                next();
                v.setDescription(string());
                variations.addElement(v);
            }
            m.setVariation(variations);
            supports.addElement(m);
        }
        a.setSupportModule(supports);
        return a;
    }

    private static void trapType(String name, String comment) throws ParseException {
        SyntaxTrapType trap = new SyntaxTrapType();
        trap.setName(name);
        trap.commentObj = new CommentClass();
        trap.commentObj.node = comment;
        expect(TOK_ENTERPRISE);
        SyntaxOID enterprise = new SyntaxOID();
        // The enterprise is either a name or, when a bracket group follows, that group's text such
        // as "{ a 1 }".
        enterprise.setName(kind(1) == 96 ? skipValue() : name());
        trap.setEnterprise(enterprise);
        // A missing VARIABLES clause gives an empty vector rather than null.
        trap.setVariables(accept(TOK_VARIABLES) ? names() : new Vector());
        trap.setDescription(accept(TOK_DESCRIPTION) ? string() : "");
        trap.setReference(accept(TOK_REFERENCE) ? string() : "");
        expect(ASSIGNMENT);
        // The trap number after ::= is narrowed to int.
        trap.setNumber((int) number());
        trapTable.put(name, trap);
    }

    /** An OBJECT IDENTIFIER value: { parent 1 }, { iso org(3) 6 }, { 0 0 } ... */
    private static Vector oidValue() throws ParseException {
        Vector path = new Vector();
        expect(96);
        while (!accept(97)) {
            if (kind(1) == NUMBER) {
                // Each component is a bare number, a name, or name(number), so { iso org(3) 6 }
                // gives [iso, {org, 3}, 6].
                path.addElement(Integer.valueOf((int) number()));
            } else {
                String n = name();
                if (accept(93)) {
                    path.addElement(new Object[] { n, Integer.valueOf((int) number()) });
                    expect(95);
                } else {
                    path.addElement(n);
                }
            }
        }
        // Empty brackets are an error.
        if (path.isEmpty()) throw error("an OBJECT IDENTIFIER value");
        return path;
    }

    // ---- the tree --------------------------------------------------------------------

    /** Places every definition under its parent, parents first. */
    private static void buildTree() throws ParseException {
        Hashtable byName = new Hashtable();
        for (Enumeration e = defs.elements(); e.hasMoreElements(); ) {
            Def d = (Def) e.nextElement();
            // This index covers the module's own definitions. With duplicate names the later one
            // is indexed, but every definition is still placed.
            byName.put(d.node.getName(), d);
        }
        // Each top-level placement starts with an empty pending list.
        for (Enumeration e = defs.elements(); e.hasMoreElements(); ) place((Def) e.nextElement(), byName, new Vector());
    }

    private static SyntaxOID place(Def d, Hashtable byName, Vector pending) throws ParseException {
        SyntaxOID placed = (SyntaxOID) oidList.get(d.node.getName());
        // Compared by identity, not by name: an intermediate node or an earlier definition with
        // the same name does not count as this definition being placed.
        if (placed == d.node) return placed;
        // pending holds the definitions being placed further up the recursion, so a defined by {b
        // 1} while b is defined by {a 2} fails here.
        if (pending.contains(d)) throw new ParseException("The OBJECT IDENTIFIER of " + d.node.getName() + " refers to itself");
        pending.addElement(d);
        SyntaxOID parent = null;
        int last = d.path.size() - 1;
        // All components but the last choose the parent; the last gives the value.
        for (int i = 0; i < last; i++) {
            Object c = d.path.elementAt(i);
            if (c instanceof Integer) {
                int v = ((Integer) c).intValue();
                // A leading number picks a root; a later number steps to the child with that
                // sub-id under the current parent.
                parent = parent == null ? root(v) : parent.addChild(v);
            } else if (c instanceof Object[]) {
                String n = (String) ((Object[]) c)[0];
                int v = ((Integer) ((Object[]) c)[1]).intValue();
                // A leading name(number) is resolved by name and its number is ignored; a later
                // one names or reuses the child with that number.
                parent = parent == null ? lookup(n, byName, pending) : child(parent, n, v);
            } else {
                // Only a leading bare name counts; later bare names leave the parent unchanged.
                parent = parent == null ? lookup((String) c, byName, pending) : parent;
            }
        }
        Object c = d.path.elementAt(last);
        // A bare name as the last component gives -1, which is rejected: { ifEntry 2 } is
        // accepted, { ifEntry ifIndex } is not.
        int value = c instanceof Integer ? ((Integer) c).intValue() : c instanceof Object[] ? ((Integer) ((Object[]) c)[1]).intValue() : -1;
        if (parent == null || value < 0) throw new ParseException("Invalid OBJECT IDENTIFIER value for " + d.node.getName());
        attach(parent, d.node, value);
        // Removed after attach, so later definitions that refer to this one are not mistaken for a
        // cycle.
        pending.removeElement(d);
        return d.node;
    }

    private static SyntaxOID root(int v) throws ParseException {
        // Only 0, 1 and 2 are valid roots.
        String n = v == 0 ? "ccitt" : v == 1 ? "iso" : v == 2 ? "joint-iso-ccitt" : null;
        if (n == null) throw new ParseException("Invalid OBJECT IDENTIFIER root " + v);
        return (SyntaxOID) oidList.get(n);
    }

    /** The node of that name: a root, defined in this module, or a phantom root for an imported or unknown one. */
    private static SyntaxOID lookup(String name, Hashtable byName, Vector pending) throws ParseException {
        // The search order is: a node already known (a root, a placed definition, a named
        // intermediate or a phantom), then this module's definition placed on demand, and
        // otherwise a new phantom.
        SyntaxOID n = (SyntaxOID) oidList.get(name);
        if (n != null) return n;
        Def d = (Def) byName.get(name);
        if (d != null) return place(d, byName, pending);
        // A phantom root with sub-id -1, stored in oidList so every later use gets the same node.
        n = SyntaxOID.getInstance(null, name, -1);
        oidList.put(name, n);
        phantomOidList.addElement(n);
        String from = (String) imports.get(name);
        // Listed under its source module only when the name is imported; unknown names remain
        // phantoms only.
        if (from != null) {
            Vector v = (Vector) importedOids.get(from);
            if (v == null) importedOids.put(from, v = new Vector());
            v.addElement(n);
        }
        return n;
    }

    /** The named intermediate node name(value) under parent. */
    private static SyntaxOID child(SyntaxOID parent, String name, int value) {
        SyntaxOID n = parent.addChild(value);
        // The first name given to a child is kept, and the child is registered in oidList only at
        // that point.
        if (n.getName() == null) {
            n.setName(name);
            oidList.put(name, n);
        }
        return n;
    }

    /** Hangs the definition under parent, taking the place (and children) of a node already there. */
    private static void attach(SyntaxOID parent, SyntaxOID node, int value) {
        int[] tree = new int[parent.oid_tree.length + 1];
        System.arraycopy(parent.oid_tree, 0, tree, 0, parent.oid_tree.length);
        // The OID is the parent's plus the value, so {1,3,6,1} and 2 give {1,3,6,1,2}.
        tree[tree.length - 1] = value;
        node.oid_tree = tree;
        node.value = value;
        node.parentOIDSyntax = parent;
        // childOIDList and childoids are parallel: the index of a value in childoids is the index
        // of its node in childOIDList.
        int i = parent.childoids.indexOf(Integer.valueOf(value));
        if (i >= 0) {
            // A node already at this value, made by child() or a numeric path step, is replaced in
            // place. The definition takes over its children, which are reparented so subtrees
            // built earlier stay attached.
            SyntaxOID old = (SyntaxOID) parent.childOIDList.elementAt(i);
            node.childOIDList = old.childOIDList;
            node.childoids = old.childoids;
            for (Enumeration e = node.childOIDList.elements(); e.hasMoreElements(); )
                ((SyntaxOID) e.nextElement()).parentOIDSyntax = node;
            parent.childOIDList.setElementAt(node, i);
        } else {
            // Both lists are appended together so they stay aligned.
            parent.childOIDList.addElement(node);
            parent.childoids.addElement(Integer.valueOf(value));
        }
        // Registered last, replacing any entry under this name, such as an intermediate node.
        oidList.put(node.getName(), node);
    }
}
