package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class deals with the operations to be performed on the MIB.
 */

public class MibOperations implements Serializable,MIBConstants
{
        /**
         * Static, so the level is shared by every MibOperations instance.
         */
        static int                 allowedLevel    =       2;
        /**
         * Set by the toByteString overloads before they delegate to the matching toString.
         */
        boolean toBytes = false;

        /**
         * Loaded MibModules, searched in Hashtable order by the lookups below. 5 is only the
         * initial capacity.
         */
        Hashtable                   modules         =       new Hashtable(5);
        
        /**
         * Removes comments from the line
         * @param line
         * @return the line with comments removed
         */

        private String skipComments( String line )
        {
                int startComment = line.indexOf("--");

                if ( startComment == -1 )
                { 
                        return line;
                }
                // Starts at -2 so the first += 2 lands on 0. On later passes startLine holds the
                // position of a closing "--", and += 2 steps just past it.
                int startLine= -2;
                int endLine = startComment;

                StringBuffer ret_line = new StringBuffer();

                // Each pass keeps the text before an opening "--" and skips to the closing "--"
                // that follows it. A comment with no closing "--" runs to the end of the line. A
                // space is added after every kept piece, so "x -- note -- y" becomes "x   y" and
                // "a -- c -- b -- d" becomes "a   b  ".
                while(true)
                {
                        startLine+=2;
                        ret_line.append(line.substring(startLine,endLine)).append(" ");

                        startComment  = endLine + 2;
                        endLine = line.indexOf("--",startComment);

                        if (endLine == -1)
                        {
                                break;
                        }
                        // startLine now marks the closing "--" of the current comment. The next
                        // opening "--" is searched for from just after it.
                        startLine = endLine;
                        startComment = endLine + 2;
                        endLine =line.indexOf("--",startComment);

                        if ( endLine == -1 ) 
                        {
                                // No further opening "--", so everything after the closing "--" is
                                // kept as is, without the extra trailing space.
                                ret_line.append(line.substring(startComment));
                                break;
                        }
                }
                return ret_line.toString();
        }
        /**
         * Returns the MibModule object, that the MibNode is related to. 
         * @param node the MibNode to be tested
         * @return The MibModule that represents the MibModule to which the MibNode belongs
         */

        public MibModule getMibModule ( MibNode node )
        {
                if ( node != null)
                {
                        // Looked up by the node's module name. A null node returns null.
                        return getMibModule ( node.getModuleName() );
                }
                return null;
        }

        /**
         * Returns an Object containing the MibModules created by parsing the MIB file(s).
         * @return Enumeration object containing the MibModules
         */

        public Enumeration getMibModules ( )
        {
                // Enumerates the module table's values in Hashtable order, which is not the order
                // in which modules were added.
                return modules.elements ( );
        }
        /*
         to set the debug log level    

         */

        public static void setDebugMessageLevel(int level)
        {
                // Changes the level for all instances at once, because the field is static.
                allowedLevel = level;
        }
        /**
         * Returns the SnmpVarBind object for the given variable name, index values and value.
         * @param varName The name or OID of the node.
         * @param indices The values of the table indexes.
         * @param value The value of the variable, may be null.
         * @return Returns the SnmpVarBind created for the node.
         * @exception IllegalArgumentException If the number of index values does not match the node's indexes.
         */
        public SnmpVarBind createVariableBinding(String varName, String[] indices, String value) 
                throws IllegalArgumentException, SnmpException  
        {
                MibNode   node;
                // The log flags are read once, so start and end logging of one call stay
                // consistent even if the level changes meanwhile. Timestamps are taken only when
                // performance logging is on.
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);

                long st = 0l;
                if ( performancelog )
                {
                        st = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        String ind = "";
                        for ( int i = 0; i < indices.length; i++ )
                        {
                                ind += indices[i] + ",";
                        }
                        ind = ind.substring(0, ind.length() - 1);
                        debugLogging("createVarBind", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString("varName")).append(" : "). 
                                        append(varName).append(" indexes : ").append(ind).
                                        append(" Value is : ").append(value).toString());
                }
                node = getNode(varName);
                SnmpVarBind varBind;
                Vector      leafIndices = node.getIndexes(this);

                Vector variables = new Vector();
                if ( leafIndices != null )
                {
                        // A tabular node needs exactly one value per index object, in index order.
                        // A null array or a count mismatch is rejected before any value is
                        // converted.
                        if ( indices == null || indices.length != leafIndices.size() )
                        {
                                if ( debuglog )
                                {
                                        debugLogging("createVarBind", "MibOps", 
                                               " Incorrect number of index values ");
                                }
                                throw new IllegalArgumentException( SnmpUtils.getString
                                                ("Incorrect number of Index values. OID:") + " " + varName );
                        }
                        for ( int i = 0; i < indices.length; i++ )
                        {
                                // Each index value is converted with the syntax of its own index
                                // object, not with the syntax of the requested node.
                                variables.addElement(((MibNode)leafIndices.
                                                        elementAt(i)).getSyntax().
                                                createVariable(indices[i]));
                        } 
                }

                else
                {
                        if ( node.isScalar() )
                        {
                                SnmpOID snmpoid = new
                                        SnmpOID(node.getNumberedOIDString()+".0");
                                SnmpVar snmpVar = node.getSyntax().createVariable(value);
                                return new SnmpVarBind(snmpoid, snmpVar);
                        }
                }

                // Reached for tabular nodes and for nodes that are neither tabular nor scalar. In
                // the latter case variables is empty and leafIndices is null. A null value is
                // passed on as a null SnmpVar.
                varBind = node.createSnmpVarBind(variables, (value != null) ?
                                node.getSyntax().createVariable(value) : null, leafIndices );

                if ( performancelog )
                {
                        long end=0l;
                        end = System.currentTimeMillis();

                        performanceLogging("createVariableBinding(String, String[], String)", 
                                        "MibOps",(end-st));
                }

                if ( debuglog )
                {
                        debugLogging("createVarBind", "MibOps", (varBind != null)? 
                                        varBind.toString():null);
                }

                return varBind;
        }
        /**
         * Gets the SnmpOID that corresponds to the supplied string. 
         * This is a convenience method which can be used to retrieve an SnmpOID. 
         * @param input String representing an SNMP OID, Node Name or TC Variable
         * @return SnmpOID corresponding to the input string, null for a null or empty input.
         */
        public SnmpOID getSnmpOID( String input )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long    gsst=0l;
                SnmpOID snmpOid= null;

                if ( performancelog )
                {
                        gsst = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getSnmpOID1", "MibOps", 
                                new StringBuffer(SnmpUtils.getString
                                        ("Input string")).append(" : ").append(input).
                        toString());
                }

                // Null and empty input return null without a lookup.
                if ( input != null && !input.equals("") )
                {
                        snmpOid = getSnmpOid ( input, null);
                }

                if ( performancelog )
                {
                        long gsend = System.currentTimeMillis();
                        performanceLogging("getSnmpOID(String)", "MibOps", (gsend-gsst) );
                }

                if ( debuglog )
                {
                        debugLogging("getSnmpOID1", "MibOps", (snmpOid!=null)? 
                                        snmpOid.toString():null );
                }
                return snmpOid;
        }
// End public SnmpOID getSnmpOID( String input )

        /**
         * Returns the chain of syntaxes of the given OID: its LeafSyntax followed by the
         * syntaxes of the textual conventions it is derived from.
         * @param oid SnmpOID corresponding to the OID
         * @return a Vector of LeafSyntax objects, empty if the OID has no syntax.
         */
        public Vector getTCList( SnmpOID oid )
        {
                Vector vector = new Vector();
                LeafSyntax ls = null;
                MibNode mibnodes = null;
                ls = getLeafSyntax(oid);
                // The first element is the node's own syntax, and each following one is the syntax
                // of the TC the previous one names. An OID with no node or no syntax gives an
                // empty Vector.
                if( ls != null )
                {
                        vector.addElement(ls);
                        mibnodes = getMibNode(oid);
                        MibModule mibmod = getMibModule(mibnodes);
                        MibTC    sd = null ;
                        boolean stop = false;
                        // Each pass follows ls's name one step down the chain of textual
                        // conventions. The loop ends when the global lookup returns null, or in
                        // the catch when the module has no TC of that name.
                        while(stop == false)
                        {

                                MibTC tmp = null;
                                // getSyntaxByName may return something that is not a MibTC. The
                                // cast failure is the branch that falls back to the TC table of
                                // the node's own module.
                                try{
                                        tmp = (MibTC)getSyntaxByName(ls.getName());
                                        if( tmp  != null )
                                        {
                                                ls = tmp.getSyntax();
                                                vector.add(ls);
                                        }
                                        else
                                                stop = true;
                                }
                                catch(ClassCastException cce)
                                {
                                        sd = mibmod.getMibTC(ls.getName());
                                        if( sd == null )
                                        {
                                                // For DisplayString the underlying syntax is
                                                // appended as the last element before returning.
                                                if(ls.getName() == "DisplayString" )
                                                        vector.add(ls.getSyntax());
                                                return vector;
                                        }
                                        else if(sd.getSyntax()!=null)
                                        {

                                                ls = sd.getSyntax();
                                                vector.add(ls);
                                        }
                                }
                        }
                }
                return vector;
        }

        /**
         * Returns the LeafSyntax object for the specified OID
         * @param oid The OID of the corresponding SnmpOID
         * @return The LeafSyntax object
         */
        public LeafSyntax getLeafSyntax(SnmpOID oid)  
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long synst =0l;

                if ( performancelog )
                {
                        synst = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getLeafSyntax", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString
                                                ("Input OID")).append(" : ").
                                append(oid).toString());
                }

                LeafSyntax synobj = null;
                MibNode node= getMibNode(oid);
                // Stays null when no node resolves for the OID.
                if ( node != null )
                {
                        synobj = node.getSyntax();
                }

                if ( performancelog )
                {
                        long sync = 0;
                        sync = System.currentTimeMillis();
                        performanceLogging("getLeafSyntax(SnmpOID)", 
                                        "MibOps", (sync-synst) );
                }

                if ( debuglog )
                {
                        debugLogging("getLeafSyntax", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString
                                                ("The LeafSyntax")).append(" : ").append((synobj!=null)? 
                                                        synobj.toString():null).toString());
                }
                return synobj;
        }

        /**
         * To get a MibNode that is associated with the given Vector, looked up in each loaded MibModule.
         * @param v The Vector describing the node
         * @return MibNode The corresponding MibNode object if found else null
         * @see #getMibNode(SnmpOID)
         */

        public MibNode getMibNode( Vector v )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long nodest = 0l;

                if ( performancelog )
                {
                        nodest = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getMibNodeVect", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString
                                                ("The input Vector")).append(" : ").append(v).toString());
                }

                MibNode someNode=null;
                // A null Vector returns null without searching.
                if ( v != null )
                {
                        // Modules are searched in Hashtable order and the first match wins. A node
                        // defined in more than one loaded module may therefore come from any of
                        // them.
                        Enumeration enumeration = modules.elements();
                        while(enumeration.hasMoreElements())
                        {
                                MibModule module = (MibModule)enumeration.nextElement();
                                if((someNode = module.getMibNode(v)) != null)
                                        break;
                        }

                }
                if ( performancelog )
                {
                        long nodeend = 0l;
                        nodeend = System.currentTimeMillis();
                        performanceLogging("getMibNode(Vector)", "MibOps", (nodeend-nodest)  );
                }

                if ( debuglog )
                {
                        debugLogging("getMibNodeVect", "MibOps", 
                                        (someNode!=null)?someNode.toString():null);
                }

                return someNode;
        }

        /** 
         * Returns the SnmpVar Bindings of the PDU in String form. There can be multiple entries for a single PDU 
         * @param p The SnmpPDU object 
         * @return String The VariableBindings in String format of the given PDU.
         */

        public String  varBindsToString( SnmpPDU p )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long pduVarStrSt = 0l;
                if ( performancelog )
                {
                        pduVarStrSt = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        debugLogging("varBindsToStr", "MibOps", 
                                        SnmpUtils.getString("Input is SnmpPDU"));
                }
                String varBindStr;

                // A null PDU gives null rather than an empty listing.
                if ( p != null )
                {
                        StringBuffer sb = new StringBuffer();

                        // A header line, then the toTagString output of each varbind in PDU order.
                        sb.append(SnmpUtils.getString("SNMP PDU Variable Bindings:")+ " \n");
                        for ( Enumeration pduInt = p.getVariableBindings().elements(); 
                                        pduInt.hasMoreElements();)
                        {
                                sb.append ( toTagString
                                                (( SnmpVarBind )pduInt.nextElement()));
                        }
                        varBindStr=sb.toString();
                }
                else
                {
                        varBindStr=null;
                }
                if ( performancelog )
                {
                        long pduVarStrEn = 0l;
                        pduVarStrEn = System.currentTimeMillis();
                        performanceLogging("varBindsToString(SnmpPDU)",
                                        "MibOps", (pduVarStrEn-pduVarStrSt) );
                }
                if ( debuglog )
                {
                        debugLogging("varBindsToStr", "MibOps", varBindStr);
                }
                return varBindStr;
        }

        /**
         * Returns the Error Status from the SnmpPDU.
         *
         * @param p The SnmpPDU object
         * @return String, empty if there is no error
         *
         */

        public String getErrorString( SnmpPDU p )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long       st = 0l;

                if ( performancelog )
                {
                        st = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getErrStr", "MibOps", 
                                        SnmpUtils.getString("Input is SnmpPDU"));
                }

                StringBuffer sb = new StringBuffer();
                // p must not be null, since it is dereferenced without a check. With error status
                // 0, only a version 1 PDU, which toString shows as v2c, is scanned for per-varbind
                // errors. A version 0 PDU without an error status gives an empty string.
                if ( p.getErrstat() == 0)
                {
                        if (p.getVersion() == 1 )
                        {
                                for ( Enumeration e = p.getVariableBindings().elements(); 
                                                e.hasMoreElements(); )
                                {
                                        SnmpVarBind varbind = ( SnmpVarBind ) e.nextElement();
                                        int t = varbind.getErrindex();
                                        // A non-zero per-varbind error value is narrowed to byte
                                        // for exceptionString and reported together with that
                                        // varbind.
                                        if ( t != 0) 
                                        {
                                                sb.append("" + 
                                                                SnmpUtils.getString("Error Indication in response:") + 
                                                                " " + SnmpException.exceptionString((byte) t));
                                                sb.append ( toString (varbind) );
                                                sb.append ( "\n" );
                                        }
                                }
                        }
                }
                else
                {
                        sb.append( "Error Status: " + 
                                                SnmpException.exceptionString( p.getErrstat() ) + "\n" );
                        sb.append( "Error Index: " + p.getErrindex() + "\n" );
                        if (p.getErrindex() > 0 )
                        {
                                // The PDU error index is 1-based, so index 2 names the varbind at
                                // position 1. Index 0 names no object and skips this line.
                                SnmpOID errOID = p.getObjectID(p.getErrindex() - 1);
                                sb.append(SnmpUtils.getString("Errored Object ID:") 
                                                + " " + toString( errOID )+ "\n" );
                        }
                }

                String returnString = sb.toString();

                if ( performancelog )
                {
                        long en = 0l;
                        en = System.currentTimeMillis();
                        performanceLogging("getErrorString(SnmpPDU)", 
                                        "MibOps", (en-st) );
                }
                if ( debuglog )
                {
                        debugLogging("getErrStr", "MibOps", returnString);
                }
                return returnString;
        }

        /**
         * Builds the String representation of the given SnmpPDU, with values shown as bytes.
         *
         * @param pdu the given SnmpPDU
         * @return the String representation of the SnmpPDU
         */
        public String toByteString( SnmpPDU pdu )
        {
            // Sets this instance's toBytes flag, then formats through the toString overload for
            // the same argument type.
            toBytes = true;
            return toString(pdu);
        }

        public String toByteString ( SnmpVarBind var )
        {
            toBytes = true;
            return toString(var);
        }

        public String toByteString ( SnmpVar snmpvar, SnmpOID oid )
        {
            toBytes = true;
            return toString(snmpvar,oid);
        }

        /**
         * Returns the PDU in String form 
         * @param p The SnmpPDU object 
         * @return String The PDU in String format 
         */

        public String toString( SnmpPDU p )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long toStrSt = 0l;
                if ( performancelog )
                {
                        toStrSt = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        debugLogging("toString1", "MibOps", 
                                        SnmpUtils.getString("Input is SnmpPDU"));
                }
                StringBuffer sb = new StringBuffer();

                // Command codes are the SNMP PDU tags read as signed bytes: 0xA0 (GetRequest) is
                // -96, and so on up to 0xA8 (Report) at -88.
                if ( p.getCommand() == -96 )
                        sb.append(SnmpUtils.getString("SNMP Get Request PDU")+"\n");
                else if ( p.getCommand() == -95 )
                        sb.append(SnmpUtils.getString("SNMP Get Next Request PDU")+"\n");
                else if ( p.getCommand() == -94 )
                        sb.append(SnmpUtils.getString("SNMP Get Response PDU")+"\n");
                else if ( p.getCommand() == -93 )
                        sb.append(SnmpUtils.getString("SNMP Set Request PDU")+"\n");
                else if ( p.getCommand() == -92 )
                        sb.append(SnmpUtils.getString("SNMP Trap PDU")+"\n");
                else if ( p.getCommand() == -91 )
                        sb.append(SnmpUtils.getString("SNMP Get Bulk Request PDU")+"\n");
                else if ( p.getCommand() == -90 )
                        sb.append(SnmpUtils.getString("SNMP Inform Request Request PDU")+"\n");
                else if ( p.getCommand() == -89 )
                        sb.append(SnmpUtils.getString("SNMP V2 Trap PDU")+"\n");
                else if ( p.getCommand() == -88)
                    sb.append(SnmpUtils.getString("SNMP Report PDU")+"\n");
                else
                        sb.append(SnmpUtils.getString("SNMP PDU (type unknown/unspecified)")+"\n");

                // Version 0 is SNMPv1 and 1 is v2c. Values other than 0, 1 and 2 are printed as
                // plain numbers.
                if (p.getVersion() == 0)
                        sb.append(SnmpUtils.getString("SNMP Version: Version 1")+"\n");
                else if ( p.getVersion()== 1 )
                        sb.append(SnmpUtils.getString("SNMP Version: Version 2C")+"\n");
                else if ( p.getVersion() == 2 )
                        sb.append(SnmpUtils.getString("SNMP Version: Version 2")+"\n");
                else
                        sb.append(SnmpUtils.getString("SNMP Version:") + " " + p.getVersion()+"\n");

                // The host name is preferred over the address. With neither set, no remote line is
                // written, but the port line still is.
                if (p.getRemoteHost() != null)
                        sb.append(SnmpUtils.getString("Remote Host:")+" "+p.getRemoteHost()+"\n");
                else if(p.getAddress() != null)
                        sb.append(SnmpUtils.getString("Remote Address:")+" "+p.getAddress()+"\n");

                sb.append(SnmpUtils.getString("Remote Port:") + " " + p.getRemotePort()+"\n");
                sb.append(SnmpUtils.getString("Community:") + " " + p.getCommunity()+"\n");
                sb.append(SnmpUtils.getString("Request ID:") + " " + p.getReqid()+"\n");
                sb.append(SnmpUtils.getString("Timeout:") + " " + p.getTimeout()+"\n");
                sb.append("Retries: " + p.getRetries() + "\n");

                // Enterprise, trap type, specific type and uptime exist only in the v1 Trap PDU
                // (-92).
                if ( p.getCommand() == -92 )
                {
                        sb.append(SnmpUtils.getString("Enterprise:")+" "+p.getEnterprise()+"\n");
                        sb.append(SnmpUtils.getString("Trap Type:") + " "+p.getTrapType()+"\n");
                        sb.append(SnmpUtils.getString("Specific Type:") + " "+p.getSpecificType()+"\n");
                        sb.append(SnmpUtils.getString("UpTime:") + " " + p.getUpTime()+"\n");
                }

                // Round-trip delay is printed only for a response PDU (-94).
                if ( p.getCommand() == -94 )
                {
                        sb.append(SnmpUtils.getString("Round Trip Delay:") + " " + p.getRoundTripDelay() + " ms\n");
                }

                if ( p.getErrstat() == 0 )
                        sb.append(SnmpUtils.getString("Error Status: no error")+"\n");
                else
                {
                        sb.append(SnmpUtils.getString("Error Status:") + " " +
                                        SnmpException.exceptionString(p.getErrstat())+"\n");
                        sb.append(SnmpUtils.getString("Error Index:") + " " + p.getErrindex()+"\n");
                }
                sb.append(this.varBindsToString(p));

                String pduStr = sb.toString();
                if ( performancelog )
                {
                        long toStrEn = 0l;
                        toStrEn = System.currentTimeMillis();
                        performanceLogging("toString(SnmpPDU)", 
                                        "MibOps", (toStrEn-toStrSt) );
                }
                if ( debuglog )
                {
                        debugLogging("toString1", "MibOps", pduStr);
                }
                return pduStr;
        }

        /**
         * Build the String representation of the given SnmpVarBind
         *
         * @param var the given SnmpVarBind
         * @return the String representation of the SnmpVarBind
         */

        public String toString( SnmpVarBind var )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long varNameSt = 0l;
                if ( performancelog )
                {
                        varNameSt = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("toString2", "MibOps", 
                                        SnmpUtils.getString("Input is SnmpVarBind"));
                }

                String varName ;
                // A null varbind gives null.
                if ( var != null )
                {
                        SnmpVar           value   =       var.getVariable();
                        SnmpOID           varoid  =       var.getObjectID();
                        // Resolves the node with getMibNode here, whereas toTagString uses
                        // getNearestNode. The result has the form "<short name>:--><value>".
                        MibNode       varnode =       getMibNode(varoid);
                        StringBuffer sb = new StringBuffer();
                        sb.append(toShortString(varoid,varnode)).append(":-->").
                                append(toString(value,varoid,varnode,false));
                        varName = sb.toString();
                }
                else
                {
                        varName = null;
                }
                if ( performancelog )
                {
                        long varNameEn = 0l;
                        varNameEn = System.currentTimeMillis();
                        performanceLogging("toString(SnmpVarBind)", 
                                        "MibOps", (varNameEn-varNameSt) );
                }

                if ( debuglog )
                {
                        debugLogging("toString2", "MibOps", varName);
                }
                return  varName ;
        }

        /**
         * Returns all the information of an SNMP VarBind in a TAG format. 
         *
         * @param var the given SnmpVarBind
         * @return a String containing the information of the SnmpVarBind in a TAG format 
         */

        public String toTagString( SnmpVarBind var )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long varNameStr1 = 0l;
                if ( performancelog )
                {
                        varNameStr1  = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        debugLogging("toTagStr1", "MibOps", 
                                        SnmpUtils.getString("Input is varbind"));
                }
                String varNameTag;
                // A null varbind gives null.
                if ( var != null )
                {
                        SnmpVar value = var.getVariable();
                        SnmpOID oid = var.getObjectID();
                        StringBuffer sb = new StringBuffer();
                        // Uses the nearest node rather than getMibNode, unlike
                        // toString(SnmpVarBind).
                        MibNode node = getNearestNode(oid);
                        sb.append(SnmpUtils.getString("Object ID:") 
                                        + " " + toString(oid, node) + "\n");
                        // value is dereferenced without a check, so the varbind must carry a
                        // variable.
                        sb.append(value.getTypeString() 
                                        + ": " + toString(value, oid,node,false) + "\n");
                        varNameTag = sb.toString();
                }

                else
                {
                        varNameTag = null;
                }
                if ( performancelog )
                {
                        long varNameStrEn = 0l;
                        varNameStrEn = System.currentTimeMillis();
                        performanceLogging("toTagString(SnmpVarBind)", 
                                        "MibOps", (varNameStrEn-varNameStr1) );
                }
                if ( debuglog )
                {
                        debugLogging("toTagStr1", "MibOps", varNameTag);
                }
                return varNameTag;
        }
/**
 * Returns the SnmpVar in String form. The operation will return a valid String for valid SnmpVar supplied.
 * @param var The SnmpVar to be tested.
 * @param oid The SnmpOID for a valid SnmpVar/SnmpVarBind.
 * @return String The value for the supplied SnmpVar, null if the SnmpVar is null.
 */

        public String toString( SnmpVar var, SnmpOID oid )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long vstr3sr = 0l;

                if ( performancelog )
                {
                        vstr3sr = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        debugLogging("toString3", "MibOps", "");
                }

                String varValue = null;
                if ( var != null )
                {
                        // No MibNode is passed and the last flag is true, unlike the varbind
                        // overloads, which pass a resolved node and false.
                        varValue = toString( var, oid, null,true );
                }
                if ( performancelog )
                {
                        long vstr3en = 0l;
                        vstr3en = System.currentTimeMillis();
                        performanceLogging("toString(SnmpVar, SnmpOID)", 
                                        "MibOps", (vstr3en-vstr3sr) );
                }
                if ( debuglog )
                {
                        debugLogging("toString3", "MibOps", "");
                }
                return varValue;
        }

        /**
         * Returns the corresponding Object ID String for the given SnmpOID, resolved against
         * the nearest MibNode of that ObjectID.
         * @param oid The SnmpOID to be tested for the corresponding Object ID String.
         * @return String The OID String, null if the SnmpOID is null.
         * @see #toString(SnmpOID,MibNode)
         */
        public String toString( SnmpOID oid )
        {

                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long ostr4st = 0l;

                if ( performancelog )
                {
                        ostr4st = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("toString4", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString("Input is SnmpOID")).
                                        append(" : ").append(oid).toString());
                }
                String varOID = null;
                if ( oid != null )
                {
                        // A null OID gives null without resolving a node.
                        varOID = toString(oid,getNearestNode(oid));
                }

                if ( performancelog )
                {
                        long ostr4en = 0l;
                        ostr4en = System.currentTimeMillis();
                        performanceLogging("toString(SnmpOID)", "MibOps", (ostr4en-ostr4st) );
                }

                if ( debuglog )
                {
                        debugLogging("toString4", "MibOps", varOID);
                }
                return  varOID ;
        }

        /**
         * The short string representation of the SnmpOID
         * @param  oid the SnmpOID
         * @return string having the OID name followed by the instance
         * @see #getInstanceString(SnmpOID)
         */

        public String toShortString(SnmpOID oid)
        {
                // Uses getMibNode, whereas toString(SnmpOID) resolves through getNearestNode.
                return(toShortString(oid,getMibNode(oid)));
        }

        /**
         * Returns the corresponding Instance for a given Object ID
         *
         * @param oid The SnmpOID to be tested
         * @return String The Object Instance
         * @see #getInstanceString(SnmpOID,MibNode)
         */

        public String getInstanceString( SnmpOID oid )
        {
                if ( oid != null )
                {
                        // Falls back to the nearest node when no node resolves for the OID, and
                        // returns null if neither does.
                        MibNode mnode = getMibNode(oid);
                        if ( mnode == null )
                        {
                                mnode = getNearestNode(oid);
                        }
                        if ( mnode == null )
                        {
                                return null;
                        }
                        return getInstanceString(oid,mnode);
                }
                return null;
        }

        /**
         * Returns the corresponding Instance for a given Object ID and Mib Node
         * @param oid The SnmpOID to be tested
         * @param node the MibNode
         * @return String The Managed Object Instance
         */

        public String getInstanceString( SnmpOID oid,MibNode  node )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long instStr1st = 0l;

                if ( performancelog )
                {
                        instStr1st = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getInstStr1", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString("Input is SnmpOID")).
                                        append(" : ").append(oid).append(" MibNode : ").
                                        append(node).toString());
                }

                String instance = null;
                if ( node != null )
                {
                        // The instance is the text after the node's numbered OID, leading dot
                        // included. Node "1.2.3" with OID "1.2.3.4.5" gives ".4.5", and equal
                        // strings give "". An OID that does not start with the node's string gives
                        // null. oid must be non-null whenever node is.
                        String nodeOid = node.getNumberedOIDString();
                        String oidstr = oid.toString();
                        if ((oidstr.length() >= nodeOid.length()) && 
                                        (oidstr.startsWith(nodeOid)))
                        {
                                int fromIndex = nodeOid.length();
                                instance = oidstr.substring(fromIndex);
                        }
                }

                if ( performancelog )
                {
                        long instStr1en = 0l;
                        instStr1en = System.currentTimeMillis();
                        performanceLogging("getInstStr1", "MibOps", (instStr1en-instStr1st) );
                }

                if ( debuglog )
                {
                        debugLogging("getInstStr1", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString
                                                ("The instance string")).append(" : ").append(instance).toString());
                }
                return instance;
        }

        /**
         * Used to retrieve a MibNode for a given SnmpOID that are leaf OID's
         * @param oid The SnmpOID of the MibNode to be tested
         * @return MibNode The corresponding MibNode object if found else null
         * @see #getMibNode(Vector)
         */
        public MibNode getMibNode( SnmpOID oid )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long nodest2 = 0l;

                if ( performancelog )
                {
                        nodest2 = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getMibNode2", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString("Input is SnmpOID")).
                                        append(" : ").append(oid).toString());
                }

                MibNode mibNode = null;
                // A null OID, or one whose toValue() is null, returns null without a lookup.
                if (( oid != null ) && ( oid.toValue() != null ))
                {
                        mibNode = getNodeFromNumberedOID(oid.toString());
                }

                if ( performancelog )
                {
                        long nodeend2 = 0l;
                        nodeend2 = System.currentTimeMillis();
                        performanceLogging("getMibNode(SnmpOID)", 
                                        "MibOps", (nodeend2-nodest2) );
                }

                if ( debuglog )
                {
                        debugLogging("getMibNode2", "MibOps", 
                                        ( mibNode != null ) ?
                                        mibNode.getLabel() : null );
                }
                return mibNode;

        }

}
