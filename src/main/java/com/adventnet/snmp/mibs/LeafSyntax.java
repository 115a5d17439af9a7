/*
 * Models the syntax of a MIB leaf and converts values of that syntax. Each instance holds a name,
 * an SNMP type byte, an optional RangeList of bounds or enumeration labels, and a syntax link that
 * a textual convention follows down to its base syntax. The two readType methods build instances
 * while a module loads, reading either a DataInputStream or a parsed BaseSyntax, and resolve
 * textual conventions through the module's generic TC list, recording conventions not yet defined.
 * createVariable turns user text into the matching SnmpVar, and encodeInstanceString and
 * decodeInstanceString convert table index values to and from OID sub-identifiers. The static
 * inetAddressType carries an InetAddressType value to the next InetAddress conversion in
 * createvariable, so the type has to be created before the address.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.BaseSyntax;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.snmp.snmp2.SnmpBits;
import com.adventnet.snmp.snmp2.SnmpBitstring;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpGauge;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpIpv4Address;
import com.adventnet.snmp.snmp2.SnmpIpv6Address;
import com.adventnet.snmp.snmp2.SnmpNetworkAddress;
import com.adventnet.snmp.snmp2.SnmpNsap;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpOpaque;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Represents types of the dataItem.
 *
 * @see com.adventnet.snmp.mibs.RangeList
 * @see com.adventnet.snmp.mibs.MibNode
 */

public class LeafSyntax implements Serializable, MIBConstants, Cloneable
{

    String name=null;
    /**
     * Link to the syntax this one refines; pointing at itself marks the end of the chain, and
     * getSyntax follows the links until it reaches such an end.
     */
    LeafSyntax syntax=this;
    /**
     * Type byte set by the constructors and readType; getType and getSize overwrite it with the
     * value found at the end of the syntax chain.
     */
    byte type;						 // snmp::type
														 // Macro or class
    int node_type;									 // MibNode::	   type
    RangeList range=null;

    /**
     * Default bounds are the signed 32-bit limits; constructors narrow them per type, and getMin
     * and getMax use them only while range is null.
     */
    long MIN=-2147483648L,MAX=2147483647L;
    String equivName;
    /**
     * Integer.MAX_VALUE stands for no size limit until a constructor or getSize stores a narrower
     * one.
     */
    int size=Integer.MAX_VALUE;
    /**
     * Per-instance InetAddressType seen during decodeInstanceString, kept apart from the static
     * inetAddressType that createvariable uses.
     */
    int inetaddressType=-1;


    public String getName()
    {
        return name;
    }

    void setName(String name)
    {
        this.name=name;

    }

    /**
     * Returns the name, followed by the range when it is not predefined.
     */
    public String getDescription()
    {
        // readType marks a range inherited from an earlier definition as predefined, so only a
        // range declared at this point is added to the name.
        if (range!=null&&!range.preDefinedRange)
        {

            return getName()+" "+range.toString();
        }
        else

        return getName();
    }



    /**
     * Returns the system type.
     *
     */
    public byte getType()
    {
        // Re-reads the type from the end of the syntax chain and stores it. A placeholder built by
        // the no-argument constructor for an unresolved convention keeps type 0, and in that case
        // the direct link's type is returned instead.
        type=getSyntax().type;
        if(type==0)
            return syntax.type;
        return type;
    }

   /**
    * Sets the type value
    */

    void setType(byte type)
    {
        this.type=type;
    }

    /**
     * Returns the equivalent system type.
     *
     */
    public String getEquivname()
    {
        try
        {
            // The BITS check comes first because getSyntax stops at a syntax named BITS. The loop
            // then walks a clone down to the syntax that links to itself and returns its name; if
            // cloning fails, getBaseSyntaxName supplies the name.
            if(getName().equals("BITS"))return "BITS";
            LeafSyntax tmp=(LeafSyntax)syntax.clone();
            while(tmp.getSyntax()!=tmp)
                tmp=tmp.getSyntax();
            return tmp.toString();
        }
        catch(CloneNotSupportedException cne)
        {
            return getBaseSyntaxName();
        }
    }

      /**
       * sets the equivalent system type.
       *
       */


    void setEquivname(String equivname)
    {
        this.equivName=equivname;
    }

    /**
     * Returns the enum labels
     * @see #getEnumint()
     * @see #getLabel(int)
     * @see #getInt(java.lang.String)
     * @see com.adventnet.snmp.mibs.RangeList
     */
    public String[] getEnumlabels()
    {
        if(range!=null)
            return range.getEnumlabels();
        else
            return null;

    }
     /**
       * Returns the enum int values
       * @see #getEnumlabels()
       * @see #getLabel(int)
       * @see #getInt(java.lang.String)
       * @see com.adventnet.snmp.mibs.RangeList
       */
    public int[] getEnumint()
    {
        if(range!=null)
            return range.getEnumint();
        else
            return null;
    }




    /**
     * Leaves the name null, the type 0 and syntax pointing to itself; readType uses this form for
     * unresolved convention placeholders.
     */
    LeafSyntax()
    {
    }



    /**
     * Narrows the default bounds per type. Type 64 also gets size 4 with per-byte bounds 0..255.
     * Types 66, 65, 67, 6 and 71 get 0..4294967295, types 4 and 68 get 0..65535, and type 70 gets
     * 0..Long.MAX_VALUE. Any other type keeps the signed 32-bit defaults.
     */
    LeafSyntax(String thename,byte thetype)
    {
        name=thename;
        type=thetype;
        if(thetype==64)
        {
            size = 4;
            MIN=0;
            MAX=255;
        }

        else if(thetype==66)
        {
            MIN=0;
            MAX=4294967295L;
        }
        else if(thetype==65)
        {
            MIN=0;

            MAX=4294967295L;

        }
        else if(thetype==67)
        {
            MIN=0;
            MAX=4294967295L;
        }
        else if(thetype==68)
        {
            MIN=0;
            MAX=65535;
        }
        else if(thetype==6)
        {
            MIN=0;
            MAX=4294967295L;
        }
        else if(thetype==71)
        {
            MIN=0;
            MAX=4294967295L;
        }
        else if(thetype==4)
        {
            MIN=0;
            MAX=65535;
        }
        else if(thetype==70)
        {
            MIN=0;
            MAX = Long.MAX_VALUE;
        }

    }


    LeafSyntax(int ntype,String equiv,RangeList rl)
    {
        // The node type is first mapped through getSnmpType. For example, node type 66 maps to
        // type 66 and gets bounds 0..4294967295; an unmapped node type gives type -1, which keeps
        // the default bounds.
        this(equiv,new LeafSyntax().getSnmpType(ntype));
        range=rl;
        node_type=ntype;
    }



    LeafSyntax(byte tmp,String equiv,RangeList rl)
    {
        // Type-specific bounds come from the delegated constructor; the range is attached
        // afterwards, and getMin and getMax then use it in place of those bounds.
        this(equiv,tmp);
        range = rl;
        this.type=tmp;
        }

    /**
     * Returns the size of the memory.
     *
     */
    public int getSize()
    {
        // Updates the stored type and, in most branches, the stored size. With range items a
        // string-like size is its largest bound, e.g. SIZE(0..255) gives 255. For BITS the highest
        // bit number plus one is rounded up to bytes, e.g. 9 gives (9+8)/8 = 2. Types not listed keep the
        // stored size, Integer.MAX_VALUE by default.
        type=getType();
        if(type==4||type==68)
        {
            // With range items a string-like syntax returns its largest bound directly and leaves
            // the stored size as it was. An enumerated syntax that is not BITS stores its largest
            // enum number as the size.
            if (getRangeItems()!=null)
            {
                return (new Long(getMax())).intValue();
            }
            else if(isEnumerated()) // BITS
            {
                if(getEquivname().equals("BITS"))
                {
                    size=(new Long(getMax())).intValue();

                    size=(size+8)/8;
                }
                else
                    size=(new Long(getMax())).intValue();
            }
        }
        else if(type==2||type==71)
            size=4;
        else  if(type==66||type==65||type==67)
            size=8;
        else if(type==70)
            size=16;
        else if(type==64)
            size=4;
        return size;
    }


    /**
     * Stores the memory value.
     *
     */

    void setSize(int size)
    {
        this.size=size;
    }


    /**
     * Returns the minimum size.
     *
     */
    public long getMin()
    {
        // Without a range the stored MIN applies. A ranged list is scanned over its rangecount
        // lower bounds, for example bounds {4,1} give 1; any other range kind is scanned over its
        // values array. The MIN field is ignored whenever a range is set.
        if(range==null) return MIN;
        if(isRanged())
        {
            long min;
            min=range.min[0];
            for(int i=0;i<range.rangecount;i++)
                if(range.min[i]<min)
                    min=range.min[i];
            return min;
        }
        else
        {
            long min;
            min=range.values[0];
            for(int i=0;i<range.values.length;i++)
                if(range.values[i]<min)
                    min=range.values[i];
            return min;
        }
    }

    void setMin(long min)
    {
        this.MIN=min;
    }

      /**
       * Returns the maximum size.
       *
       */

    public long getMax()
    {
        // Mirrors getMin. Ranges with upper bounds {10,255} give 255, and without a range the
        // stored MAX applies, as narrowed by the constructor for the type.
        if(range==null) return MAX;
        if(isRanged())
        {
            long max;
            max=range.max[0];
            for(int i=0;i<range.rangecount;i++)
                if(range.max[i]>max)
                    max=range.max[i];
            return max;
        }
        else
        {
            long max;
            max=range.values[0];
            for(int i=0;i<range.values.length;i++)
                if(range.values[i]>max)
                    max=range.values[i];
            return max;
        }
    }


    void setMax(long max)
    {
        this.MAX=max;
    }


   /**
    * Creates the variable for the given value.
    *
    * @return the created variable
    */
   public SnmpVar createVariable(String value,String varhandler)throws SnmpException{

	   // The public entry point only adds timing and debug logging around createvariable. A null
	   // result, which some types produce, is passed back unchanged.
	   boolean performanceLog = MibOperations.isPerformanceLog(1);
	   boolean debugLog = MibOperations.isDebugLog(1);
	   long stTime = 0;
	   if(performanceLog)
		   stTime = System.currentTimeMillis();
	   if(debugLog)
		   MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+ SnmpUtils.getString("value is") +" : "+value );
	   SnmpVar var=null;
	   var = createvariable( value, varhandler);
	   if(performanceLog)
			MibOperations.performanceLogging("createVariable(String, String)", "LeafSyntax", (System.currentTimeMillis() - stTime));
	   if(debugLog)
			MibOperations.debugLogging("createVar", "LeafSyntax", var == null ? null : var.toString());
	   return var;
   }

   /**
    * Static, so it is shared by every LeafSyntax. -1 means unknown. Creating an InetAddressType
    * INTEGER value or calling setInetAddressType stores it, and the next InetAddress string
    * creation reads it and resets it to -1.
    */
   public static int inetAddressType=-1;

   public void setInetAddressType(int a)
   {
       // Writes the static field, so the value affects the next InetAddress conversion made
       // through any instance.
       inetAddressType=a;
   }


   SnmpVar createvariable(String value,String varhandler) throws SnmpException
   {
       MibOperations.isDebugLog(1);

       // The type is refreshed from the syntax chain first, so a convention is converted according
       // to its base type.
       type=getType();
       // Only type 4 accepts empty text, which becomes an empty string value; every other type
       // rejects it before parsing.
       if(type!=4 && value.equals (new String("")))
                   throw new SnmpException(SnmpUtils.getString("Could not create variable with empty String"));
        switch(type)
        {
            case 2:
                // Records the address family number so that a following InetAddress value,
                // possibly on another instance, is checked and built as IPv4 or IPv6.
                if(getName().equals("InetAddressType"))
                {
                    inetAddressType=Integer.parseInt(value);
                }
                return createVarINTEGER(value);
            case 4:
		String tc_name=getName();
                // DateAndTime text is rewritten into quoted hex octets and then falls through
                // every other test to the plain SnmpString at the end of this case.
                if(tc_name.equals("DateAndTime"))
                    value = createVarDateAndTime(value);
                else if(tc_name.equals("MacAddress"))
                    return createVarMacAddress(value);
                else if(tc_name.equals("InetAddress")||(tc_name.startsWith("InetAddress")&&tc_name.indexOf("SIZE")!=-1))
                {

                    // Without a known family the form decides: a colon tries IPv6 and anything
                    // else tries IPv4. If that attempt throws or gives a null value, the text
                    // becomes a plain SnmpString.
                    if(inetAddressType==-1)
                    {
                        int ind1=value.indexOf(":");
                        if(ind1!=-1)
                        {
                            try
                            {
                                SnmpVar var=createVarIpv6Address(value);
                                if(var.toValue()!=null)
                                    return var;
                            }
                            catch(SnmpException ex)
                            {
                            }
                        }
                        else
                        {
                            try
                            {
                                SnmpVar var=createVarIpv4Address(value);
                                if(var.toValue()!=null)
                                    return var;
                            }
                            catch(SnmpException ex)
                            {
                            }
                        }
                    }
                    else
                        if((inetAddressType==1&& value.indexOf("%")!=-1)||(inetAddressType==1&&value.indexOf(":")!=-1))
                        {
                            inetAddressType=-1;
                            throw new SnmpException("wrong value");
                        }
                        else if((inetAddressType==2&& value.indexOf("%")!=-1)||(inetAddressType==2&&value.indexOf(".")!=-1))
                        {
                         //reinitialising the inetaddress type
                            inetAddressType=-1;
                            throw new SnmpException("wrong value");
                        }
                     else if ((inetAddressType==3&& value.indexOf("%")==-1)||(inetAddressType==3&&value.indexOf(":")!=-1))
                        {
                         //reinitialising the inetaddress type
                            inetAddressType=-1;
                            throw new SnmpException("wrong value");
                        }
                   else if ((inetAddressType==4&& value.indexOf("%")==-1)||(inetAddressType==4&&value.indexOf(".")!=-1))
                        {
                         //reinitialising the inetaddress type
                            inetAddressType=-1;
                            throw new SnmpException("wrong value");
                        }

                // With a known family the earlier checks have already rejected contradicting text:
                // 1 and 2 forbid a % zone while 3 and 4 require one, 1 and 3 forbid a colon, and 2
                // and 4 forbid a dot. Families 1 and 3 then build IPv4 and 2 and 4 IPv6, each
                // resetting the shared family to -1 first.
                if(inetAddressType==1||inetAddressType==3)
                {
                    //reinitialising the inetaddress type
                    inetAddressType=-1;
                    return createVarIpv4Address(value);
                }
                else if(inetAddressType==2||inetAddressType==4)
                {
                    //reinitialising the inetaddress type
                    inetAddressType=-1;
                    return createVarIpv6Address(value);
                }
                else
                {
                    //reinitialising the inetaddress type
                    inetAddressType=-1;
                }
                }
                else if(tc_name.equals("Ipv6Address")||tc_name.equals("InetAddressIPv6")||tc_name.equals("InetAddressIPv6z"))
                {
                    // Reset even for fixed-family conventions, so an InetAddressType set earlier
                    // cannot steer a later InetAddress conversion.
                    inetAddressType=-1;
                    return createVarIpv6Address(value);
                }
                else if(tc_name.equals("InetAddressIPv4")||tc_name.equals("InetAddressIPv4z")||tc_name.equals("Ipv4Address"))
                {
                    inetAddressType=-1;
                    return createVarIpv4Address(value);
                }
                else if(tc_name.equals("BITS")||getEquivname().equals("BITS"))
                {
                    return createVarBITS(value);
                }
                // Every other type-4 syntax ends here, with the varhandler passed to SnmpString
                // unchanged.
                return new SnmpString(value,varhandler);
            case 3:
                return new SnmpBitstring(value);
            case 6:
                return createVarOBJID(value);
            case 5:
                return new SnmpNull();
            case 71:
            case 66:
                return createVarGAUGE(value);
            case 65:
                return createVarCOUNTER(value);
            case 70:
                return createVarCOUNTER64(value);
            case 64:
                // Besides the NetworkAddress name, a syntax created from node type 99 also becomes
                // a network address.
                if(getName().equals("NetworkAddress")||node_type==99)
                return new SnmpNetworkAddress(value);
                else
                {
                    // A quoted value must end in 'H with 8 hex digits or in 'B with 32 binary
                    // digits. Any other quoted suffix yields SnmpNull instead of an error, while
                    // unquoted text is given to SnmpIpAddress as it is.
                    if(value.startsWith("'"))
                   {
                       if((value.endsWith("'H"))||value.endsWith("'h"))
                       {
                           return new SnmpIpAddress(createVarHexIpAddress(value));
                       }

                       else if((value.endsWith("'B"))||value.endsWith("'b"))
                       {
                           return new SnmpIpAddress(createVarBinIpAddress(value));
                       }
                       return new SnmpNull();
                   }
                   return new SnmpIpAddress(value);
                }
            case 67:
                return createVarTimeTicks(value);
            case 68:
                return new SnmpOpaque(value);
            case 69:
                return new SnmpNsap(value);
        }
	// Types without a case, including the 0 of an unresolved placeholder, produce null instead of
	// an exception.
	return null;
    }



    /**
     * Creates the variable for the given value.
     *
     * @return the created variable
     */

    public SnmpVar createVariable(String value)throws SnmpException{
	 // Same as the two-argument form with a null varhandler.
	 return createVariable(value,null);
    }

    /**
     * Turns a quoted literal into decimal text. For '1F'H the last character is H, the text
     * becomes '1F', the digits 1F are kept and "31" is returned; '101'B gives "5". Backquotes may
     * replace the quotes. Unquoted input returns null, so callers keep their value. A quoted value
     * with any other suffix, or digits that do not parse, throws IllegalArgumentException. For
     * type 70 the digits are returned unconverted, so that createVarCOUNTER64 can read them with
     * BigInteger.
     */
    private String parseHexFormat(String labelOrValue) throws IllegalArgumentException {
		MibOperations.isDebugLog(1);

        if (labelOrValue != null) {
            int valLen = labelOrValue.length();
            char lastChar = Character.toUpperCase(labelOrValue.charAt(valLen - 1));

            labelOrValue = labelOrValue.substring(0, valLen - 1);

            if (((labelOrValue.startsWith("'")) || (labelOrValue.startsWith("`"))) &&
                ((labelOrValue.endsWith("'")) || (labelOrValue.endsWith("`")))) {

                int radix = 16;
                 if ((lastChar != 'H') && (lastChar != 'B')) {
                    throw new IllegalArgumentException();
                }
                else if (lastChar == 'B') {
                    radix = 2;
                }
                labelOrValue=(labelOrValue.substring(1, valLen-2));
                if (((type) != 70)) {
                    return Long.toString(Long.parseLong(labelOrValue, radix));
                }
                return (labelOrValue);
            }
        }
        return null;
    }

/**
 * Returns the String Value
 *
 */

    public String toString()
    {
        return(name);
    }

    /**
     * Returns the Tag String
     *
     */
    public String toTagString()
    {
        // Produces the word SYNTAX followed by getDescription, so the range is shown only when it
        // was declared here.
        return(SnmpUtils.getString("SYNTAX:")+" "+getDescription());
    }


    /**
     * Returns the Label.
     *
     */

    public String getLabel(int val)
    {
        // Null without a range; otherwise RangeList maps the enum number to its label.
        if(range!=null)
            return range.getLabel(val);
        else
            return null;
    }

    /**
     * Returns the Int.
     * @see #getLabel(int)
     *
     */

    public int getInt(String val)
    {
        // Returns -1 both when no range exists and when RangeList does not know the label.
        // createVarINTEGER and createVarBITS take -1 as "not a label" and then parse the text as a
        // number.
        if(range!=null)
            return range.getEnumInt(val);
        else
            return -1;
    }



    /**
     * To check for the valid value.
     * @see #isEnumerated()
     * @see #isRanged()
     * @see #isConstrained()
     * @see com.adventnet.snmp.mibs.RangeList
     *
     */
    public boolean checkValue(int value)
    {
        // Without a range, the stored bounds are narrowed to int before comparing; with a range,
        // RangeList alone decides.
        if(range==null)
        {

            if(!(value>=new Long(getMin()).intValue()))return false;


            if(!(value<=new Long(getMax()).intValue()))return false;
            return true;
        }
        else
            return range.isValid(value);
    }

    /**
     * Checks for the valid value.
     * @see #isEnumerated()
     * @see #isRanged()
     * @see #isConstrained()
     * @see com.adventnet.snmp.mibs.RangeList
     *
     */
   public boolean checkValue(String value)
    {
        // Without a range every string is accepted.
        if(range!=null)
            return range.isValid(value);
        else
            return true;
    }

    /**
     * Returns the strict range.
     *
     * @return true if the range is not predefined
     */
    public boolean isConstrained()
    {
        // A range inherited from an earlier definition does not count as a constraint.
        if (range!=null)
            return !range.preDefinedRange;
        else
            return false;
    }

    /**
     * Returns the Enumerable value.
     *
     * @return true if enumeration options are included
     */
   public boolean isEnumerated()
    {
        if(range!=null)
            return range.isEnumerated();
        else
            return false;
    }

    /**
     * Returns range defined value.
     *
     * @return true if range defined values are included
     */
    public boolean isRanged()
    {
        if(range!=null)
            return range.isRanged();
        else
            return false;

    }



  // Encodes Instance String

	 public int[] encodeInstanceString(Vector indexVector,Vector indexMibNodes) throws NumberFormatException {
		 // Index values are paired by position with indexMibNodes and written into a 127-slot
		 // buffer, which is then copied to its used length. A null or empty vector returns null.
		 int[] instance=null;

		 boolean performanceLog = MibOperations.isPerformanceLog(1);
		 boolean debugLog = MibOperations.isDebugLog(1);
		 long stTime = 0;
		 if(performanceLog)
		      stTime = System.currentTimeMillis();
		 if(debugLog)
		      MibOperations.debugLogging("encodeInstStr", "LeafSyntax",  SnmpUtils.getString("LeafSyntax object:") +" : "+ getName() +" "+SnmpUtils.getString("index vector")+" :  "+indexVector+ " "+ SnmpUtils.getString("indexMibNodes") +" : "+ indexMibNodes );

		 if (indexVector!=null&&!indexVector.isEmpty()) {
			 int[] indexWise=new int[127];
			 int i=0;

			 MibNode node=null;
			 int v=0;
			 Enumeration e;
			 e=indexVector.elements();

			 while (e.hasMoreElements()) {
				 node = (MibNode)indexMibNodes.elementAt(v);
				 int size=0;
				 SnmpVar s=(SnmpVar)e.nextElement();
				 // An unsigned value takes one sub-identifier, cast to int, and skips the node
				 // checks.
				 if(s instanceof SnmpUnsignedInt){
					 indexWise[i++]=(int )((SnmpUnsignedInt)s).longValue();
					 v++;
					 continue;
				 }else  if(!(s instanceof SnmpInt)){
					 // A network address is written with a 1 before its bytes;
					 // decodeInstanceString skips that sub-identifier again.
					 if(s instanceof SnmpNetworkAddress){
						 indexWise[i++]=1;
					 }
					 // String bytes are masked to 0..255. A length comes first unless the node is
					 // the parent's IMPLIED index or the size is fixed and not zero. For example
					 // "ab" with SIZE(0..255) has min 0 and max 255, so it encodes as 2.97.98. An
					 // IP address skips the node checks and writes only its bytes.
					 if(s instanceof SnmpString){
						 byte[] returnString=s.toBytes();
						 size=returnString.length;
						 if(!(s instanceof SnmpIpAddress))
						 if(node==null)
						 { if(MibOperations.errMsg)
								 MibOperations.printLogMessage(SnmpUtils.getString("Can't find node for this String index in vector :")+" "+node.label,2);
						 }else if(node.getSyntax().getType()!= 4)
						 { if(MibOperations.errMsg)
								 MibOperations.printLogMessage(SnmpUtils.getString("Node syntax not String type")+" "+node.label,2);
						 }else{
							 //it' a string
							 String impliedNode;
							 if(node.getParent()!=null)
								 impliedNode=node.getParent().getImpliedNode();
							 else
								 impliedNode="";

							 if(impliedNode==null)
								 impliedNode="";

							 boolean impliedNodeBool=false;
							 if((node.getParent().isImplied())&&(impliedNode.equals(node.getLabel())))
								 impliedNodeBool=true;
							 // A variable size gives a length prefix. A fixed size gives one only
							 // when it is 0..0, so a fixed SIZE(6) value is written as its 6 bytes
							 // alone.
							 if((node.getSyntax().getMin()!=node.getSyntax().getMax())&&!impliedNodeBool){
								 indexWise[i++]=size;
							 }else  if(!impliedNodeBool&&node.getSyntax().getMin()==0){
								 indexWise[i++]=size;
							 }

						 }
						 for(int l=0;l<size;l++)
							 indexWise[i++]=(int )(returnString[l] & 0xff);
					 }else if( s instanceof SnmpIpv6Address){
						 // IPv6 follows the same prefix rule. In the remaining cases the
						 // Ipv6Address, InetAddressIPv6 and InetAddressIPv6z syntaxes still get a
						 // length prefix, even when fixed or IMPLIED.
						 size=s.toBytes().length;
						 String impliedNode;
						 if(node.getParent()!=null)
							 impliedNode=node.getParent().getImpliedNode();
						 else
							 impliedNode="";

						 if(impliedNode==null){
							 impliedNode="";
						 }
						 boolean impliedNodeBool=false;
						 if((node.getParent().isImplied())&&(impliedNode.equals(node.getLabel())))
							 impliedNodeBool=true;
						 if((node.getSyntax().getMin()!=node.getSyntax().getMax())&&!impliedNodeBool){
							 indexWise[i++]=size;
						 }else  if(!impliedNodeBool&&node.getSyntax().getMin()==0)
						 {
							 indexWise[i++]=size;
						 }else{
							 if(node.getSyntax().getName().equals("Ipv6Address")||node.getSyntax().getName().equals("InetAddressIPv6z")||node.getSyntax().getName().equals("InetAddressIPv6"))
								 indexWise[i++]=size;
						 }

						 byte[] returnString=((SnmpIpv6Address)s).toBytes();
						 for(int l=0;l<returnString.length;l++)
							 indexWise[i++]=(int )(returnString[l] & 0xff);
					 }else if( s instanceof SnmpIpv4Address){
						 // IPv4 follows the IPv6 rule, with Ipv4Address, InetAddressIPv4 and
						 // InetAddressIPv4z as the syntaxes that keep a length prefix.
						 size=s.toBytes().length;
						 String impliedNode;
						 if(node.getParent()!=null)
							 impliedNode=node.getParent().getImpliedNode();
						 else
							 impliedNode="";

						 if(impliedNode==null){
							 impliedNode="";
						 }
						 boolean impliedNodeBool=false;
						 if((node.getParent().isImplied())&&(impliedNode.equals(node.getLabel())))
							 impliedNodeBool=true;
						 if((node.getSyntax().getMin()!=node.getSyntax().getMax())&&!impliedNodeBool){
							 indexWise[i++]=size;
						 }else  if(!impliedNodeBool&&node.getSyntax().getMin()==0){
							 indexWise[i++]=size;
						 }else{
							 if(node.getSyntax().getName().equals("Ipv4Address")||node.getSyntax().getName().equals("InetAddressIPv4")||node.getSyntax().getName().equals("InetAddressIPv4z"))
								 indexWise[i++]=size;
						 }
						 byte[] returnString=((SnmpIpv4Address)s).toBytes();
						 for(int l=0;l<returnString.length;l++)
							 indexWise[i++]=(int )(returnString[l] & 0xff);
					 }else if(s instanceof SnmpOID){
						 // An OID index gets its arc count first unless it is the IMPLIED index;
						 // 1.3.6 becomes 3.1.3.6. When the node is missing or not of type 6 the
						 // arcs are still written, with no count.
						 int[] oidVal = (int[]) (int[]) ((SnmpOID)s).toValue();
						 if(node==null)
						 { if(MibOperations.errMsg)
								 MibOperations.printLogMessage(SnmpUtils.getString("Can't find node for this OID index in vector :")+" "+node.label,2);
						 }else if(node.getSyntax().getType()!= 6)
						 { if(MibOperations.errMsg)
								 MibOperations.printLogMessage(SnmpUtils.getString("Node syntax not OID type")+" "+node.label,2);
						 }else{
							 String impliedNode;
							 if(node.getParent()!=null)
								 impliedNode=node.getParent().getImpliedNode();
							 else
								 impliedNode="";

							 if(impliedNode==null){
								 impliedNode="";
							 }
							 boolean impliedNodeBool=false;
							 if((node.getParent().isImplied())&&(impliedNode.equals(node.getLabel())))
								 impliedNodeBool=true;
							 if(!impliedNodeBool){
								 indexWise[i++]=oidVal.length;
							 }
						 }


						 for(int l=0;l<oidVal.length;l++){
							 indexWise[i++]=oidVal[l];
						 }
					 }
					 v++;continue;
				 }

				 // Any other value reaching here is cast to SnmpInt and takes one sub-identifier.
				 indexWise[i++]=((SnmpInt)s).intValue();
				 v++;
			 }

			 instance=new int[i];
			 for(int j=0;j<i;j++){
				 instance[j]=indexWise[j];
			 }
		 }
		 if(performanceLog)
			 MibOperations.performanceLogging("encodeInstanceString(Vector, Vector)", "LeafSyntax", (System.currentTimeMillis() - stTime));
		 if(debugLog)
			 MibOperations.debugLogging("encodeInstStr", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+ getName() +" "+SnmpUtils.getString("index oid")+" : "+((instance==null)?null:(new SnmpOID(instance)).toString()));

		 return instance;
	 }

	 /**
	  * Splits a dotted instance into numbers, for example "2.97.98" gives {2,97,98}.
	  * StringTokenizer skips empty tokens, so "1..2" gives {1,2}. A non-numeric token throws
	  * NumberFormatException.
	  */
	 long[] stringToArray(String instance){
		 StringTokenizer st=new StringTokenizer(instance,".");
		 long[] longarry=new long[st.countTokens()];
		 int i=0;
		 while(st.hasMoreTokens()){
			 longarry[i]=Long.parseLong(st.nextToken("."));
			 i++;
		 }
		 return longarry;
	 }

	 /*
	   Decodes the instance string into the index variables of the given index nodes.
	   An index that cannot be decoded is logged and skipped.
	 */
	 public java.util.Vector decodeInstanceString(String instance,java.util.Vector indexMibNodes)
	 throws NumberFormatException{
		 boolean performanceLog = MibOperations.isPerformanceLog(1);
		 boolean debugLog = MibOperations.isDebugLog(1);
		 long stTime = 0;
		 if(performanceLog)
			 stTime = System.currentTimeMillis();
		 if(debugLog)
			 MibOperations.debugLogging("decodeInstStr", "LeafSyntax", SnmpUtils.getString("LeafSyntax") +" : "+ getName() +" "+SnmpUtils.getString("instance")+" : "+instance+" "+SnmpUtils.getString("indexMibNodes")+" : "+indexMibNodes);

		 long ins[]=stringToArray(instance);


		 // Worked out before decoding, because a string whose syntax has a fixed size has its
		 // length taken from the syntax only when the whole instance matches that layout.
		 boolean fixedLen = this.isFixedLength(ins,indexMibNodes);
		 java.util.Vector decodedVector=new java.util.Vector();
		 int inOfCn = 0;
		 SnmpVar var1;
		 MibNode node1;
		 LeafSyntax tp1;
		 int indexlength;
		 String tc_name;
		 byte idx[];
		 Enumeration enums = indexMibNodes.elements();
		 while(enums.hasMoreElements()){
			 try
			 {
				 // Running out of sub-identifiers while index nodes remain is logged, and the
				 // whole result becomes null.
				 if(inOfCn==ins.length){
					 String label="";
					 if(enums.hasMoreElements())
						 label=((MibNode)enums.nextElement()).getLabel();
					 MibOperations.printLogMessage(SnmpUtils.getString("The instance value is absent for the index mib node :"+label),2);
					 decodedVector=null;
					 break;
				 }
				 // Starts as SnmpNull, so a node whose type no branch below handles adds a null
				 // value.
				 var1 = new SnmpNull();
				 node1 = (MibNode)enums.nextElement();

				 if( node1 == null || node1.getSyntax() == null ) {
					 //Report that this is a leaf node and there is no instance necessary

					 if(MibOperations.errMsg)
						 MibOperations.printLogMessage(SnmpUtils.getString("Missing MIB node or leaf node.")+" \n"+node1,2);
					 decodedVector=null;
					 break;
				 }

				 tp1 = node1.getSyntax();

				 // Integer-like types take one sub-identifier through createVariable, so enum and
				 // hex handling apply. An InetAddressType value is also kept in the instance field
				 // for a later InetAddress index in this call.
				 if(tp1.getType()==66 || tp1.getType()==65 || tp1.getType()==2 || tp1.getType()==71 || tp1.getType()==70 || tp1.getType()==67){
					 var1=tp1.createVariable(String.valueOf(ins[inOfCn++]));
					 if(tp1.getName().equals("InetAddressType"))
						 inetaddressType=Integer.parseInt(var1.toString());
				 }


				 if(tp1.getType()==6){
					 boolean isImplied=!enums.hasMoreElements()&&(node1!=null)&&(node1.getParent().isImplied());
					 if(!isImplied)
						 indexlength=(int )ins[inOfCn++];
					 else
						 indexlength=(int)(ins.length-inOfCn);
					 int temp[]=new  int[indexlength];
					 for(int z=0 ;z<indexlength;z++)
						 temp[z]=(int)ins[inOfCn++];
					 var1 = new SnmpOID(temp);
				 }

				 if(tp1.getType()==64){
					 indexlength=4;
					 idx=new byte[indexlength];
					 String tc_name1=tp1.getName();
					 // Skips the leading 1 that encodeInstanceString writes before a network
					 // address, then reads four bytes.
					 if(tc_name1.equals("NetworkAddress"))inOfCn++;
					 for(int k=0;k<4;k++)
						 idx[k]=((byte)ins[inOfCn++]);
					 if(tc_name1.equals("NetworkAddress"))
						 var1 = (new SnmpNetworkAddress(idx));
					 else
						 var1=(new SnmpIpAddress(idx));
				 }

				 if(tp1.getType()==4||tp1.getType()==68){
					 node1.isImplied();
					 // Defaults to all remaining sub-identifiers. For example, nodes [string
					 // SIZE(0..255)] with instance 2.97.98 are not a fixed layout, so the prefix 2
					 // is read and the bytes give "ab".
					 indexlength= ins.length-inOfCn;
					 // The IMPLIED flag is read from the first index node's parent and applies
					 // only to the last index. Otherwise, the next sub-identifier is taken as the
					 // string length.
					 MibNode node = ((MibNode)indexMibNodes.elementAt(0));
					 tc_name=tp1.getName();
					 if(fixedLen){
						 if(tp1.isFixedLen())
							 indexlength=(int)tp1.getSize();
					 }else if(tc_name.equals("MacAddress"))
						 ;
					 else if(!node.getParent().isImplied||enums.hasMoreElements())
						 indexlength=(int)ins[inOfCn++];
				 idx=new byte[indexlength];
				 for(int k=0;k<indexlength;k++)
					 idx[k]=((byte)ins[inOfCn++]);
				 SnmpVar sVar = new SnmpString(idx);

				 // An address convention becomes a typed address only with its exact byte count:
				 // 16 for IPv6, 20 for IPv6z, 4 for IPv4 and 8 for IPv4z. Any other length stays a
				 // plain string.
				 if(tc_name.equals("InetAddressIPv6") || tc_name.equals("Ipv6Address")){
					 inetaddressType=-1;

					 if(indexlength==16)
					 {
						 var1 = new SnmpIpv6Address(idx);
					 }
					 else
						 var1 = sVar;

			 }else if(tc_name.equals("InetAddressIPv6z")){
				 inetaddressType=-1;

				 if(indexlength==20)
				 {
					 var1 = new SnmpIpv6Address(idx);
				 }
				 else
					 var1 = sVar;

			 }else if(tc_name.equals("InetAddressIPv4") || tc_name.equals("Ipv4Address")){
				 if(indexlength==4){
					 var1 = new SnmpIpv4Address(idx);
				 }
				 else
					 var1 = sVar;
				 inetaddressType=-1;

		 }else if(tc_name.equals("InetAddressIPv4z")){
			 if(indexlength==8){
				 var1 = new SnmpIpv4Address(idx);
			 }
			 else
				 var1 = sVar;
			 inetaddressType=-1;
		 }
		 else if(tc_name.equals("InetAddress")||tc_name.startsWith("InetAddress")&&tc_name.indexOf("SIZE")!=-1)
		 {
			 // The family number picks the address class. The tests read the instance field and
			 // the static one as written: 1 or 3 gives IPv4, 2 or 4 gives IPv6, and anything else
			 // a plain string. The instance field is reset to -1 afterwards.
			 if (inetaddressType!=0&&inetAddressType!=16)
			 {
				 if(inetaddressType==1||inetAddressType==3)
					 var1=new SnmpIpv4Address(idx);
				 else if(inetaddressType==2||inetAddressType==4)
					 var1=new SnmpIpv6Address(idx);
				 else
					 var1=sVar;
				//reinitialising the inetaddress type
                inetaddressType=-1;
			 }
			 else
			 {
				var1=new SnmpString(idx);
				//reinitialising the inetaddress type
                inetaddressType=-1;
			 }

		 } else{
			 var1 = sVar;
		 }
	 }
	 decodedVector.addElement(var1);

 } catch( Exception e ) {

	 // A failure in one node is logged and that node is skipped, so decoding goes on from wherever
	 // the counter stopped. The result can then hold fewer entries than indexMibNodes, with later
	 // values out of position.
	 if(debugLog)
		 MibOperations.debugLogging("decodeInstStr", "LeafSyntax", SnmpUtils.getString("LeafSyntax")+" : "+ getName() +" "+SnmpUtils.getString("The instance cannot be decoded."));
	 if(MibOperations.errMsg) {
		 MibOperations.printLogMessage(SnmpUtils.getString("Cannot decode instance:")+" "+instance+" : "+e,2);

	 }
 }
 }
 if(performanceLog)
	 MibOperations.performanceLogging("decodeInstanceString(String, Vector)", "LeafSyntax", (System.currentTimeMillis() - stTime));
 if(debugLog)
	 MibOperations.debugLogging("decodeInstStr", "LeafSyntax", (decodedVector!=null)?decodedVector.toString():null);
 	return decodedVector;
 }

	 void setSyntax(LeafSyntax syntax)
	 {
		 // Setting the link to another syntax makes this one a convention whose base is found
		 // through getSyntax.
		 this.syntax=syntax;
	 }

	 /**
	  * Returns the syntax object.
	  * @see com.adventnet.snmp.mibs.MibNode#getSyntax()

	  */
	 public LeafSyntax getSyntax()
	 {
		// Recurses along the links to a syntax that points to itself. A syntax named BITS ends the
		// walk at itself even when it has a link.
		if(!getName().equals("BITS")){
			if(syntax!=this)
				return syntax.getSyntax();
		}
		 return this;
	 }

	 RangeList getRange()
	 {
		 return range;
	 }

	 /**
	  * Returns all the range objects.
	  * @see com.adventnet.snmp.mibs.LeafSyntax#getRange()
	  * @see com.adventnet.snmp.mibs.RangeList

	  */

	 public String [] getRangeItems()
	 {

		 // A range entry gives "min .. max", and a single-value entry gives its max followed by a
		 // space, so SIZE(6) yields "6 ". Without a ranged list the result is null.
		 String []rangeeachvalue;
		 if(range!=null&&isRanged())
		 {
			 rangeeachvalue = new String[range.rangecount];

			 for(int i=0; i < range.rangecount ; i++)
			 {

				 if(range.rangetype[i])
					 rangeeachvalue[i]=range.min[i]+" "+".."+" "+range.max[i];
				 else

					 rangeeachvalue[i]=range.max[i]+" ";

			 }
		 }
		 else
			 rangeeachvalue=null;

		 return rangeeachvalue;

	 }

	 void setRange(RangeList range)
	 {
		 this.range=range;
	 }

	LeafSyntax readType(DataInputStream ins, Object parent,MibModule mib)
	throws IOException
	{


		// The stream order is fixed: type int, convention flag, convention name only if the flag
		// is set, then range flag, with the range body read last by RangeList.
		int ptype=ins.readInt();
		LeafSyntax tmp=null;
		MibOperations.debugPrint(SnmpUtils.getString("Parent Object class :")+String.valueOf(parent.getClass())+" : "+parent,0);
		MibOperations.debugPrint(SnmpUtils.getString("SYNTAX :")+" "+getTypeStr(ptype),0);
		boolean istc=ins.readBoolean();
		String tcName=null;
		if (istc)
		{
			tcName=ins.readUTF();
			MibOperations.debugPrint(SnmpUtils.getString("Using Textual Convention :")+tcName,0);
		}
		boolean rangeDefined=ins.readBoolean();
		boolean unresolved=false;
		// Looks up the base syntax by its type string in the shared generic list. Type 2 has no
		// type string, so it always reaches the branch below.
		if (getTypeStr(ptype)!=null){
			tmp=(LeafSyntax)mib.mibOps.genericTcList.get(getTypeStr(ptype));
		}
		else tmp=null;
		if (tmp==null)
		{
			// Type 2 names a convention. A convention already in the module is used directly.
			// Otherwise the parent is queued in unResolvedTCList under the convention name, and an
			// empty placeholder carrying that name is returned without cloning.
			if (ptype==2)
			{
				if (!istc)
					MibOperations.debugPrint(SnmpUtils.getString("This is not a TC strangely .. for object")+" "+parent,3);
				else
				{
					tmp=mib.getMibTC(tcName);
					if (tmp==null)
					{
						MibOperations.debugPrint(SnmpUtils.getString("Found a link to an unresolved TC : ")+tcName+SnmpUtils.getString(".. for node")+" "+parent,3);
						Vector vect=(Vector)mib.unResolvedTCList.get(tcName);
						if (vect==null)
						{
							vect=new Vector();
							mib.unResolvedTCList.put(tcName,vect);
						}
						vect.addElement(parent);
						tmp=new LeafSyntax();
						tmp.name=tcName;
						tmp.equivName=tcName;
						unresolved=true;
					}
					else if (parent instanceof MibTC)
						((MibTC)parent).range=tmp.range;
				}
			}
			else
			{
				// Any other type missing from the generic list stops the read and returns null to
				// the caller.
				MibOperations.debugPrint(SnmpUtils.getString("Funny results: Examine this case :")+" "+parent,3);
				return null;
			}
		}
		else if (!istc)
		{
		/**
		 * Inherit properties of parent's
		 */
			if (parent instanceof MibTC)
			{
				// A plain base type passes its range and type to a convention being defined.
				MibTC tc=(MibTC)parent;
				tc.range=tmp.getRange();
				tc.type=tmp.getType();
			}
		}
		else
		{
			// A convention refining a base type. If the module already defines it, a clone is used
			// and given the base type. The module's own convention and its link are also rewritten
			// to that type, so later lookups see it. The clone is not cloned again at the end.
			LeafSyntax syntaxTmp=mib.getMibTC(tcName);
			if (syntaxTmp!=null)
			{
				byte parentValue=tmp.getType();
				try{
			      tmp = (LeafSyntax)syntaxTmp.clone();

			      }catch(CloneNotSupportedException cne){cne.printStackTrace();}

				syntaxTmp.syntax.type=parentValue;
				syntaxTmp.type=parentValue;
				tmp.syntax.type=parentValue;

				tmp.type=parentValue;
				if (parent instanceof MibTC)
				{
					/**
					* Inherit properties of parent's
					*/
					((MibTC)parent).range=tmp.getRange();
				}
				// With no range declared here, the inherited range is marked predefined, so
				// getDescription and isConstrained ignore it.
				if (!rangeDefined&&tmp.getRange()!=null)		    // Ranges are to be taken from the previous definitions
				{
					tmp.getRange().preDefinedRange=true;
				}
				unresolved = true;
			}
			else
			{
				try
				{
					// Otherwise a clone of the base is renamed to the convention, remembers the
					// base name as equivName, and is added to the generic list if that name is not
					// there yet, so later references resolve through the lookup above.
					tmp=(LeafSyntax)tmp.clone();
					tmp.equivName=tmp.name;
					tmp.name=tcName;
					if (tmp.range!=null)
						tmp.range.preDefinedRange=true;
					if (parent instanceof MibTC)
					{
						MibTC tc=(MibTC)parent;
						tc.range=tmp.getRange();
						tc.type=tmp.getType();
					}
					if (mib.mibOps.genericTcList.get(tcName)==null)
						mib.mibOps.genericTcList.put(tcName,tmp);
				}
				catch (CloneNotSupportedException cne)
				{
					MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+cne,3);
				}
			}
		}
		RangeList range=null;
		if (rangeDefined)
		{
			// The declared range is read against the range already held, and a MibTC parent
			// receives it as its own range.
			range=new RangeList().getInstance(ins,tmp.getRange());
			if (parent instanceof MibTC)
				((MibTC)parent).range=range;
		}
		if (!unresolved)//clone now
		{
			try
			{
				// Resolved syntaxes are cloned once more so that each caller owns its range; a
				// declared range replaces the inherited one as a separate clone.
				tmp=(LeafSyntax)tmp.clone();
				if (rangeDefined)
				{
					tmp.range=(RangeList)range.clone();
				}
			}catch (CloneNotSupportedException cne)
			{
				MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+cne,3);
			}
			tmp.initializeMINandMAXvalues();
			return tmp;
		}
		else
		{
			// A placeholder or module convention keeps its identity and only takes a clone of the
			// declared range.
			if (tmp!=null&&range!=null)
			{
				try
				{
					tmp.range=(RangeList)range.clone();
					tmp.initializeMINandMAXvalues();
				}catch (CloneNotSupportedException e)
				{

				}
			}

			return tmp;
		}

	}

	LeafSyntax readType(BaseSyntax baseSyn, Object parent, MibModule mibModule)
	{
		// Mirrors the stream version, taking the type, the convention name and the range from the
		// parsed BaseSyntax. A range is treated as declared whenever getRange is non-null.
		int ptype=baseSyn.getType();
		LeafSyntax tmp=null;

		MibOperations.debugPrint(SnmpUtils.getString("Parent Object class :")+String.valueOf(parent.getClass())+" : "+parent,0);
		MibOperations.debugPrint(SnmpUtils.getString("SYNTAX :")+" "+getTypeStr(ptype),0);

		boolean istc = baseSyn instanceof SyntaxTextualConvention;
		String tcName=null;
		if (istc)
		{
			tcName = ((SyntaxTextualConvention)baseSyn).getName();
			MibOperations.debugPrint(SnmpUtils.getString("Using Textual Convention :")+tcName,0);
		}

		boolean rangeDefined=false;
		if (baseSyn.getRange()!=null)
			rangeDefined = true;

		boolean unresolved=false;
		if (getTypeStr(ptype)!=null){
			tmp=(LeafSyntax)mibModule.mibOps.genericTcList.get(getTypeStr(ptype));
		}
		else tmp=null;
		if (tmp==null)
		{
			if (ptype==2)
			{
				if (!istc)
					MibOperations.debugPrint(SnmpUtils.getString("This is not a TC strangely .. for object ")+parent,3);
				else
				{
					tmp=mibModule.getMibTC(tcName);
					if (tmp==null)
					{
						MibOperations.debugPrint(SnmpUtils.getString("Found a link to an unresolved TC :")+" "+tcName+SnmpUtils.getString(".. for node")+" "+parent,3);
						Vector vect=(Vector)mibModule.unResolvedTCList.get(tcName);
						if (vect==null)
						{
							vect=new Vector();
							mibModule.unResolvedTCList.put(tcName,vect);
						}
						vect.addElement(parent);
						tmp=new LeafSyntax();
						tmp.name=tcName;
						tmp.equivName=tcName;
						unresolved=true;
					}
					else if (parent instanceof MibTC)
						((MibTC)parent).range=tmp.range;
				}
			}
			else
			{
				MibOperations.debugPrint(SnmpUtils.getString("Funny results: Examine this case :")+" "+parent,3);
				return null;
			}
		}
		else if (!istc)
		{
		/**
		 * Inherit properties of parent's
		 */
			if (parent instanceof MibTC)
			{
				MibTC tc=(MibTC)parent;
				tc.range=tmp.getRange();
				tc.type=tmp.getType();
			}
		}
		else
		{
			LeafSyntax syntaxTmp=mibModule.getMibTC(tcName);
			if (syntaxTmp!=null)
			{
				// As in the stream version, the module's convention and its link get the base
				// type. Here the clone's own type field keeps its cloned value until getType
				// refreshes it.
				byte parentValue=tmp.getType();
				try{
			      tmp = (LeafSyntax)syntaxTmp.clone();

			      }catch(CloneNotSupportedException cne){cne.printStackTrace();}

				syntaxTmp.syntax.type=parentValue;
				syntaxTmp.type=parentValue;
				tmp.syntax.type=parentValue;
				if (parent instanceof MibTC)
				{
					/**
					* Inherit properties of parent's
					*/
					((MibTC)parent).range=tmp.getRange();
				}
				if (!rangeDefined&&tmp.getRange()!=null)		    // Ranges are to be taken from the previous definitions
				{
					tmp.getRange().preDefinedRange=true;
				}
				unresolved = true;
			}
			else
			{
				try
				{
					tmp=(LeafSyntax)tmp.clone();
					tmp.equivName=tmp.name;
					tmp.name=tcName;
					if (tmp.range!=null)
						tmp.range.preDefinedRange=true;
					if (parent instanceof MibTC)
					{
						MibTC tc=(MibTC)parent;
						tc.range=tmp.getRange();
						tc.type=tmp.getType();
					}
					if (mibModule.mibOps.genericTcList.get(tcName)==null)
						mibModule.mibOps.genericTcList.put(tcName,tmp);
				}
				catch (CloneNotSupportedException cne)
				{
					MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+cne,3);
				}
			}
		}
		RangeList range=null;
		if (rangeDefined)
		{
			// The parsed range is combined with the range already held, as RangeList.getInstance
			// does for the stream form.
			range=new RangeList().getInstance(baseSyn.getRange(),tmp.getRange());
			if (parent instanceof MibTC)
				((MibTC)parent).range=range;
		}
		if (!unresolved)//clone now
		{
			try
			{
				tmp=(LeafSyntax)tmp.clone();
				if (rangeDefined)
				{
					tmp.range=(RangeList)range.clone();
				}
			}catch (CloneNotSupportedException cne)
			{
				MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+cne,3);
			}
			tmp.initializeMINandMAXvalues();
			return tmp;
		}
		else
		{
			// Unlike the stream version, initializeMINandMAXvalues runs here even when no range
			// was declared.
			try
			{
				if (tmp!=null&&range!=null)
				{
					tmp.range=(RangeList)range.clone();
				}
				tmp.initializeMINandMAXvalues();
			}catch (CloneNotSupportedException e){}

			return tmp;
		}
	}


	void initializeMINandMAXvalues()
	{
		// Only clears the range's addSizeTag for types 66, 2, 71 and 67 when a range exists; the
		// MIN and MAX fields are left unchanged.
		if(type==66 || type==2 || type==71 || type==67){
			if(range==null){
				return;
			}else{
				range.addSizeTag=false;
			}
		}

	}

	String getTypeStr(int p)
	{
		// The high four bits choose the table and the low four bits the entry, so 0x42 reads
		// numericStr[2] and 0x61 reads alphaStr[1]. Type 1 is spelled out, and anything else is
		// logged and gives null.
		if ((p &0xf0)==0x40) return numericStr[p & 0xf];
		else if ((p &0xf0)==0x60) return alphaStr[p&0xf];
		else if (p==1) return "OBJECT IDENTIFIER";
		else
		if(MibOperations.errMsg)
			MibOperations.printLogMessage(SnmpUtils.getString("ASSERT:Wrong type:")+p+SnmpUtils.getString(". Verify code."),2);
		return null ;
	}


   public Object clone() throws CloneNotSupportedException {
	// super.clone shares the name and the syntax link. For a MibTC the range is copied from the
	// end of its syntax chain and the type is refreshed; when that range is null, the clone keeps
	// this object's range reference. Other syntaxes get their own range copy.
	LeafSyntax cloneobj=(LeafSyntax)super.clone();
	if(this instanceof MibTC ){
		RangeList temp=null;
		if((temp=((LeafSyntax)getSyntax()).range)!=null)
			cloneobj.range =   (RangeList)temp.clone();
		cloneobj.type=cloneobj.getType();
		return cloneobj;
	} else{
		if(range!=null)
			cloneobj.range=(RangeList)range.clone();
   }

	return cloneobj;
 }

	private String createVarDateAndTime(String value)
	{
		boolean debugLog=MibOperations.isDebugLog(1);
		try{
				// Each byte is written as unpadded lowercase hex, so bytes {0x07,0xe3} become
				// '7:e3'. If parsing fails, the text is returned unchanged and later stored as a
				// plain string.
				SnmpDateAndTime date = new SnmpDateAndTime(value);
				byte [] temp=date.byteValue();
				value="";
				for(int i=0;i<temp.length;i++)
					value=value+Integer.toHexString(temp[i]&0xff)+":";
				value = "'"+value.substring(0,value.length()-1)+"'";
			}
			catch(Exception e)
			{
				if(debugLog)
					MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("The value should contain 8 or 11 bytes"));
			}
		return value;
	}

	private SnmpVar  createVarMacAddress(String value)  throws SnmpException
	{
		boolean debugLog=MibOperations.isDebugLog(1);
		int i=0;
		byte[] arr = new byte[6];
		SnmpVar var=null;
		// Two forms are accepted: six colon-separated hex numbers up to ff, such as
		// 0:1a:2b:3c:4d:5e, or a quoted 12-digit hex literal ending in H. Either form yields a
		// six-byte string.
		if(!value.endsWith("'H") && !value.endsWith("'h")) {
			StringTokenizer token = new StringTokenizer(value,":");

			if(token.countTokens() == 6) {
				while(token.hasMoreTokens())
				{
					try
					{
						int b=Integer.parseInt(token.nextToken(),16);
						if(b>255)
						{
							if(debugLog)
								MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object:") +" : "+ getName() +" "+ SnmpUtils.getString("The value exceeds 0xFF"));
							throw new SnmpException(SnmpUtils.getString("Invalid format for:") +" "+ value);
						}
						arr[i++]= (byte) (b&0xff);
					}
					catch(NumberFormatException nfe)
					{
						if(debugLog)
							MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid number as value."));
						throw new SnmpException(nfe.getMessage()+":"+value);
					}

				}
			 }else
			 {
				if(debugLog)
					MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("The value should contain 6 bytes"));
				throw new SnmpException (SnmpUtils.getString("Invalid format for:") +" "+ value);
			 }

		} else {
				try {
					String temp = value.substring(0,(value.length()-1));
					if(temp.startsWith("'") && temp.endsWith("'")) {
						temp = temp.substring(1,(temp.length()-1));
					}
					else {
						if(debugLog)
							MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("The value should be given within single quotes"));
						throw new SnmpException(SnmpUtils.getString("The value should be given within single quotes :") +" "+ value);
					}
					if(temp.length() == 12) {
						arr = getByteArray(temp, 12);
					}
					else {
						if(debugLog)
							MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("The value should contain 6 bytes"));
						throw new SnmpException(SnmpUtils.getString("The value should contain 6 bytes :") +" "+ value);
					}
				}
				catch(NumberFormatException nfe) {
					if(debugLog)
						MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid number as value"));
					throw new SnmpException(SnmpUtils.getString("Invalid number as value :") +" "+ value);
				}
			}
			var= new SnmpString(arr);

			return var;
	}

	private SnmpVar createVarIpv6Address(String value)  throws SnmpException
	{
		String addr="";
		SnmpVar var = null;
		String tc_name = getName();
		// Surrounding braces are removed before checks. Ipv6Address and InetAddressIPv6 reject a %
		// zone, while InetAddressIPv6z requires one and checks only the part before it.
		value=(value.startsWith("{")&&value.endsWith("}"))?value.substring(1,value.length()-1):value;

		int i=value.indexOf("%");
		if(tc_name.equals("Ipv6Address")||tc_name.equals("InetAddressIPv6"))
		{
			if(i == -1)
			{
				addr = value;
			}
			else
			{
				throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
			}
		}else if(tc_name.equals("InetAddressIPv6z"))
		{
			if(i == -1)
			{
				throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
			}else
			{
				addr = value.substring(0,i);
			}
		}else
		{
			addr = value;
		}
		if(tc_name.equals("Ipv6Address")||tc_name.equals("InetAddressIPv6")||tc_name.equals("InetAddressIPv6z"))
		{
			// For these three conventions, text without a colon is resolved with
			// InetAddress.getByName and must give an IPv6 literal. SnmpIpv6Address still receives
			// the full value, zone included.
			int ind = value.indexOf(":");
			if(ind == -1)
			{
				try
				{
					InetAddress inet = InetAddress.getByName(addr);
					String ipAddress = inet.getHostAddress();
					if(ipAddress.indexOf(":") == -1)
					{
						throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
					}
				}catch (Exception e)
				{
					throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
				}
			}
		}
		var= new  SnmpIpv6Address(value);

		return var;
	}

	private SnmpVar createVarIpv4Address(String value)  throws SnmpException
	{
		String addr="";
		SnmpVar var = null;
		String tc_name = getName();
		if(value.startsWith("{") && value.endsWith("}")){
			value = value.substring(1,value.length()-1);
		}

		int i=value.indexOf("%");
		if(tc_name.equals("Ipv4Address")||tc_name.equals("InetAddressIPv4"))
		{
			if(i== -1 )
			{
				addr = value;
			}
			else
			{
				throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
			}
		}else if(tc_name.equals("InetAddressIPv4z"))
		{
			if(i== -1)
			{
				throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
			}else
			{
				addr = value.substring(0,i);
			}
		}else
		{
			addr = value;
		}

		// Unlike the IPv6 case, the dot check applies to every name. Text without a dot must
		// resolve to a dotted address, and the full value, zone included, is passed on.
		int ind = value.indexOf(".");
		if(ind == -1)
		{
			try
			{
				InetAddress inet = InetAddress.getByName(addr);
				String ipAddress = inet.getHostAddress();
				if(ipAddress.indexOf(".") == -1)
				{
					throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
				}
			}catch (Exception e)
			{

				throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
			}
		}
		var= new  SnmpIpv4Address(value);
		return var;
	 }



	private SnmpVar createVarBITS(String value)throws SnmpException
	{
		SnmpVar var = null;
		String val = value;
		boolean debugLog=MibOperations.isDebugLog(1);
		char radix='H';
		int len = value.length();
		// The last character picks the form: H or B means quoted hex or binary unless the text ends
		// with a known label; anything else is read as labels or bit numbers.
		radix = (Character.toUpperCase(value.charAt(len-1)));
		if(isEnumerated()&&getInt(value.substring(Math.max(value.lastIndexOf(','),value.lastIndexOf(' '))+1))!=-1)
			radix=' ';
		if(radix != 'H' && radix != 'B')
		{
			//non hex/binary
			if(isEnumerated())
			{
				StringTokenizer st=new StringTokenizer(value,", \'");
				//to check whether a label occurs twice in the value
				Vector strInserted=new Vector();
				// Bit n is set in byte n/8 at mask 1<<(7-n%8), so the first bit is the top bit.
				// For example bit 9 sets byte 1 with 0x40. The byte count comes from getSize.
				byte[] test=new byte[getSize()];
				String token_temp="";
				while(st.hasMoreTokens()){
					String token=st.nextToken();
					//gets the int value
					int tokentemp=getInt(token);
					if(tokentemp==-1){
						try
						{
							// A token that is not a label may be a bit number, but only one that
							// has a label in the enumeration.
							tokentemp=new Long(token).intValue();
						}catch(NumberFormatException ine)
						{
							token_temp=token;
							if(debugLog)
								MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid label") +" : "+ value);
							throw new SnmpException(SnmpUtils.getString("The given label is not present in the BITS constructs :") +" "+ token_temp);
						}
						try{
							//gets the label for the given int values
							String label=getLabel(tokentemp);
							if(label==null){
								//wrong int
								if(debugLog)
									MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+ SnmpUtils.getString("Invalid  value"));
								throw new SnmpException(SnmpUtils.getString("The given integer value is not present in the BITS constructs :") +" "+ token);
							}
							token_temp=token;
							token=label;
						}catch(NumberFormatException ne){
							token_temp=token;
							if(debugLog)
								MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid label") +" : "+ value);
							throw new SnmpException(SnmpUtils.getString("The given label is not present in the BITS constructs :") +" "+ token_temp);
						}
					}
					// Tokens are compared after numbers are mapped to labels, so "1,one" sets a
					// bit once when 1 is labelled one.
					if(strInserted.contains(token)){
						continue;
					}else{
						strInserted.addElement(token);
					}
					//test for bit label value
					int ind=tokentemp/8;
					byte x=1;
					test[ind]|=x<<(7-(tokentemp&7));
				}
				return new SnmpBits(test);
			}
		}else
		{
			// Strips the suffix and, when present, the quotes, leaving bare digits.
			val= value.substring(0,(len - 1));
			if(val.startsWith("'") && val.endsWith("'"))
			{
				val = val.substring(1,(len - 2));
			}
		}
		len = val.length();

		StringBuffer seq = new StringBuffer(val);

		if(radix == 'H')
		{
			// Hex becomes binary padded to four bits per digit: '0F'H gives 15, then "1111",
			// padded to "00001111". The whole value must fit in a long.
			long temp1=Long.valueOf(val,16).longValue();
			val = Long.toBinaryString(temp1);
			seq = new StringBuffer(val);
			int ln = val.length();
			int extraLen = len * 4;
			if(ln < extraLen )
			{
				int i=extraLen - val.length();
				while(i-- >0)
				{
					seq.insert(0,'0');
				}

			}
			val = seq.toString();
		}
		else if(radix != 'B')
		{
			if(debugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+ SnmpUtils.getString("Invalid radix value"));
			throw new SnmpException(SnmpUtils.getString("invalid radix: specify hex/bin"));
		}
		// The bit string must pass RangeList.getRange; with no range the value is rejected.
		if( getBITSRange(val))//to check bits using bits construct if present
		{
			//
		}
		else if( (range==null) || (!(range.getRange(val)) ) )
		{
			if(debugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Value out of range") +" : "+ val);
			throw new SnmpException(SnmpUtils.getString("the value is not in range"));
		}
//to get the length of bits used in enums..
		int len1=val.length();
			len=getEnumlabels().length;
		while(len1<len){
			seq.append('0');
			len1++;
		}


		var = new SnmpBits(seq.toString(),2);
		return var;

	}

	private SnmpVar createVarINTEGER(String value)  throws SnmpException
	{

		int val=0;
		boolean debugLog=MibOperations.isDebugLog(1);
		try
		{
			// For an enumeration the text is trimmed and cut at "(", so "up(1)" is looked up as
			// "up" and the number in brackets is ignored. A bare number must be a defined enum
			// number.
			if(isEnumerated())
			{
				value=value.trim();

				if (value.indexOf("(")!=-1)
					value=value.substring(0,value.indexOf("("));
				val=getInt(value);
				if(val==-1){
					val=Integer.parseInt(value);
					if(getLabel(val)==null){
						if(debugLog)
							MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid value as input") +" : "+ value);
						throw new Exception();
					}
				}
			}else
			{
				try
				{
                    // A non-enumerated integer also accepts a hex or binary literal, such as '1F'H
                    // giving 31, before parseInt. Any failure becomes an SnmpException.
                    String parsedValue = parseHexFormat(value);
                    if (parsedValue != null) {
                        value = parsedValue;
                    }
					val=Integer.parseInt(value);
				}
				catch(IllegalArgumentException nfe)
				{
					if(debugLog)
						MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() );
					throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
				}
			}
		}catch(Exception ex)
		{
			throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
		}
		return new SnmpInt(val);
	}

	private SnmpVar createVarTimeTicks(String value)  throws SnmpException
	{
		long timeticks=0;
		boolean debugLog=MibOperations.isDebugLog(1);
		try
		{
            // TimeTicks accepts decimal or a quoted literal and is parsed as a long, with no
            // bounds checked here.
            String parsedValue = parseHexFormat(value);
            if (parsedValue != null) {
                value = parsedValue;
            }
			timeticks=new Long(value).longValue();
		}
		catch(NumberFormatException nfe)
		{
			if(debugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object is") +" : "+ getName()  +" "+SnmpUtils.getString("Invalid format for TimeTicks syntax"));
			throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
		} catch (IllegalArgumentException nfe)
		{
			if(debugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName()  +" "+SnmpUtils.getString("Invalid format for TimeTicks syntax"));
			throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
		}
		return new SnmpTimeticks(timeticks);
	}

	private SnmpVar createVarCOUNTER(String value)  throws SnmpException
	{
		long counter=0;boolean debugLog=MibOperations.isDebugLog(1);
		try
		{
            // Parsed like TimeTicks and wrapped as SnmpCounter, with no check against the 32-bit
            // bounds set by the constructor.
            String parsedValue = parseHexFormat(value);
            if (parsedValue != null) {
                value = parsedValue;
            }
			counter=new Long(value).longValue();
		}
		catch(NumberFormatException nfe)
		{
			if(debugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid value") +" : "+ value);
			throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
		}

		return new SnmpCounter(counter);
	}

	private SnmpVar createVarCOUNTER64(String value)  throws SnmpException
	{
		long[] ansArr = new long[2];
		BigInteger bigI;
		boolean debugLog=MibOperations.isDebugLog(1);
		try
		{
            String parsedValue = parseHexFormat(value);
			if (parsedValue != null) {

                // parseHexFormat leaves the digits unparsed for this type, so they are read here
                // in the radix that the suffix names.
                bigI = new BigInteger(parsedValue, Character.toUpperCase(value.charAt(value.length()-1))=='B'?2:16);
            }
            else {

                bigI = new BigInteger(value);
            }


			// Negative values and values needing more than 64 bits are rejected. The rest is split
			// into 32-bit words, high in slot 1 and low in slot 0, so 4294967296 becomes high 1
			// and low 0.
			if(bigI.bitLength() > 64 || bigI.compareTo(new BigInteger("0")) == -1)
			{
				if(debugLog)
					MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName()  +" "+SnmpUtils.getString("The length should not be greater than 64"));
				throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
			}
			ansArr[1] = (bigI.shiftRight(32)).longValue();
			ansArr[0] = (bigI.and (new BigInteger("FFFFFFFF",16))).longValue();
		}
		catch(NumberFormatException nfe)
		{
			if(debugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid format for Counter64 syntax"));
			throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
		}
		catch (IllegalArgumentException ile)
		{
			if(debugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid value"));
			throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
		}

		return new SnmpCounter64(ansArr);
	}

	private SnmpVar createVarGAUGE(String value)  throws SnmpException
	{
		long gauge=0;
		boolean debugLog=MibOperations.isDebugLog(1);
		try
		{
            // Same parsing as the counter, with a bad literal suffix also turned into an
            // SnmpException.
            String parsedValue = parseHexFormat(value);
            if (parsedValue != null) {
                value = parsedValue;
            }
			gauge=new Long(value).longValue();
		}
		catch(NumberFormatException nfe)
		{
			if(debugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid  value"));
			throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
		}
		catch(IllegalArgumentException iae)
		{
			if(debugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+SnmpUtils.getString("Invalid value"));
			throw new SnmpException(SnmpUtils.getString("Invalid format for :") +" "+ value);
		}

		return new SnmpGauge(gauge);
	}

	private SnmpVar createVarOBJID(String value)
	{
		SnmpVar var=null;

		String temp = value;
		// Every dot-separated token must parse as a long, otherwise null is returned, which
		// createVariable passes on without an exception. Named arcs are not accepted here.
		StringTokenizer st=new StringTokenizer(temp,".");
		while(st.hasMoreTokens()){
			try
			{
				Long.parseLong(st.nextToken());
			}catch(Exception e)
			{
			  return  var;
			}
		}
			var=new SnmpOID(value);
			return var;
	}


    String getBaseSyntaxName(){
		// Type 64 answers with its own name, and an enumerated type 4 is treated as BITS. Other
		// types are looked up in the shared equivName table by type byte, which can give null.
		byte type=getType();
		if(type==64){
			return getName();
		}
		if(type==4&&isEnumerated()){
			return "BITS";}
		return (String )MibOperations.equivName.get(new Byte(type));
	}

	boolean isFixedLength(long[] ins,java.util.Vector indexMibNodes){
		int noOfVariables = ins.length;
		boolean isImplied=false;
		int enumlen=indexMibNodes.size();
		MibNode node =null;
		LeafSyntax tp1=null;
		int inOfCn = 0;
		byte type;
		int j=0;
		for(j=0;j<enumlen;j++)
		{
			node=(MibNode)indexMibNodes.elementAt(j);
			if(!isImplied){
				if(node.getParent().isImplied()){
					enumlen=enumlen-1;
					isImplied=true;
				}else
					isImplied=true;
			}

			tp1 = node.getSyntax();
			if(tp1==null)continue;
			type=tp1.getType();
			if(type==6){
				inOfCn++;
				if(inOfCn>=ins.length)return false;
				inOfCn=(int)(inOfCn+ins[inOfCn]);
				if(inOfCn>ins.length)break;
			}else if(type==64){
				// Mirrors decoding, where a network address uses one extra sub-identifier before
				// its four bytes.
				if(tp1.getEquivname().equals("NetworkAddress"))inOfCn++;
				inOfCn +=4;
				if(inOfCn>ins.length)break;
			}else if(type==4){
				if(inOfCn>=ins.length)return false;
				long indexlength=ins[inOfCn];
				// A fixed-size string uses its syntax size rather than the value read from the
				// instance.
				if(tp1.isFixedLen())indexlength=tp1.getSize();
				inOfCn=(int)(inOfCn+indexlength);
				if(inOfCn>ins.length)break;
			}else {
				//only int
				inOfCn++;
				if(inOfCn>ins.length)break;
			}
		}

		return (noOfVariables==inOfCn);
	}

	//to check for implied oid syntax..
	boolean isFixedLen(){
		// True when the smallest and largest bounds agree, so SIZE(6) gives 6..6.
		return getMin()==getMax();
	}

	private byte[] getByteArray(String temp, int indexlength) throws NumberFormatException {
		String val;
		int 	j=0;
		// Reads indexlength hex digits in pairs, so "0A1B" with 4 gives {0x0A,0x1B}. The count
		// must be even and no longer than the text.
		byte[] arr = new byte[indexlength/2];
		for(int i=0;i<indexlength;i+=2)
		{
			val=temp.substring(i,(i+2));
			int b=Integer.parseInt(val,16);
			arr[j] = (byte) (b&0xff);
			j++;
		}
		return arr;
	}

	private byte[] createVarHexIpAddress(String value)  throws SnmpException
	{
		byte[] arr = null;
		boolean debugLog=MibOperations.isDebugLog(1);
		String temp = value.substring(0,(value.length() - 1));
		if(((temp.endsWith("'")) && (temp.endsWith("'"))))
		{
			// The suffix and quotes are stripped and exactly 8 hex digits are required, so
			// '0A000001'H gives {10,0,0,1}.
			temp = temp.substring(1,(temp.length()-1));
			if(temp.length()==8)
			{
				try
				{
					int indexlength;
					indexlength=8;

					arr = getByteArray(temp, indexlength);
				}
				catch(NumberFormatException nfe)
				{
					if(debugLog)
						MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName() +" "+ SnmpUtils.getString("Invalid number as value"));
					throw new SnmpException(SnmpUtils.getString("Invalid number as value :") +" "+ value);
				}
			}
			else
			{
				if(debugLog)
					MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName()+" "+SnmpUtils.getString("The value should contain 4 bytes"));
				throw new SnmpException (SnmpUtils.getString("The value should contain 4 bytes :") +" "+ value);
			}
		}
		return arr;
	}

	private byte[] createVarBinIpAddress(String value)  throws SnmpException
	{
		String val;
		byte[] arr = null;
		boolean debugLog=MibOperations.isDebugLog(1);
		String temp = value.substring(0,(value.length() - 1));
		if(((temp.endsWith("'")) && (temp.endsWith("'"))))
		{
			temp = temp.substring(1,(temp.length()-1));
			int indexlength = temp.length();

			// Exactly 32 binary digits are required, read in groups of eight, each group giving
			// one address byte.
			if((indexlength==32))
			{
				try
				{
					int j=0;
					arr = new byte[4];
					for(int i=0;i<indexlength;i+=8)
					{
						val=temp.substring(i,(i+8));
						int b=Integer.parseInt(val,2);
						arr[j] = (byte) (b&0xff);
						j++;
					}

				}
				catch(NumberFormatException nfe)
				{
					if(debugLog)
						MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName()  +" "+ SnmpUtils.getString("Invalid number as value"));
					throw new SnmpException(SnmpUtils.getString("Invalid number as value :") +" "+ value);
				}
			}
			else
			{
				if(debugLog)
					MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object") +" : "+ getName()  +" "+SnmpUtils.getString("The value should contain 4 bytes"));
				throw new SnmpException(SnmpUtils.getString("The value should contain 4 bytes :") +" "+ value);
			}
		}
		return arr;
	}

	boolean getBITSRange(String value) {
		return false;
	}

	// Maps a MIB node type to its SNMP type
	byte getSnmpType(int ntype)
	{

		// Maps a node type code to the type byte used by the constructors. For example 96 gives 4,
		// and 97 or 99 gives 64, the address type. Any unlisted code gives -1.
		switch(ntype)
		{
			case 1:
				return 6;

			case 64:
			case 65:
				return 2;

			case 66:
			case 67:
			case 68:
				return 66;

			case 69:
			case 70:
				return 65;

			case 71:
				return 67;

			case 72:
				return 70;

			case 96:
				return 4;

			case 97:
			case 99:
				return 64;

			case 98:
				return 68;

			case 100:
				return 3;

			case 101:
				return 5;

		}
		return -1;
	}
}
