package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 *  RangeList contains details about Enumerated Type OID Nodes enlisted
 *  along with their value and Defined Ranges of the Nodes.
 *
 */

public class RangeList {

    /** Predefined Range Flag **/
    public boolean preDefinedRange=false;
    
    /** Flag for the existence of Defined Range **/
    boolean rangeFlag = false;
    /** Flag for the Existence of Enumerated Types **/
    boolean enumerationFlag = false;

    /** Number of Enumerated Types Availabe **/
    public int labelcount = 0;
    /** Number of Ranges Availabe **/
    public int rangecount = 0;

    /** Values of the Enumerated Types **/
    public long [] values = null;
    /** Labels for the Enumerated Types **/
    public String [] labels = null;
    /** Maximum Value of the Defined Ranges **/
    public long [] max = null;
    /** Minimum Value of the Defined Ranges **/
    public long [] min = null;
    /** Flag for Singular Values **/
    public boolean [] rangetype = null;
    
    /**
     *
     *                     RangeList constructor.
     *
     * @param list                    Node Label/Value pairs based on the Node name Objects.
     * @param val                     values based on the Node name Object.
     * @param types                   Indicates the type of the value availabe in the val object.
     *
     */
    public RangeList(Vector list,Vector val,Vector types){
	// The range arrays get one slot per type flag, not per value, because a min/max pair uses two
	// values. Example: types [true, false] with vals [1, 10, 5] gives the range 1..10 and the
	// single value 5.
	if(val.size() > 0)
	    {
		initRange(types.size());
		addRanges(val,types);
	    }
	if(list.size() > 0)
	    {
		// The list alternates label and value, so it holds size/2 entries. Example: ["up", 1,
		// "down", 2] gives two entries.
		initEnum(list.size()/2);
		addEnums(list);
	    }  
    }
    /**
     *
     *               Returns the Status of the Enumerated Types.
     *
     * @return  returns a <code>boolean</code> value depending on the existence of Enumerated Types.
     *
     */
    public boolean isEnumerated(){
	return enumerationFlag;
    }

    /**
     *
     *               Returns the Status of the Ranged Types.
     *
     * @return  returns a <code>boolean</code> value depending on the existence of Ranged Types.
     *
     */
    public boolean isRanged(){
	return rangeFlag;
    }

    
    /**
     *
     *           Adds the value and Label of the Enumeration type. 
     *
     * @param name             Label of the Enumeration type.
     * @param val              Values of the Enumeration type.
     *
     */
    public void addEnum(String name,long val){
	enumerationFlag = true;
	// Capacity is fixed by initEnum, and adding past it throws ArrayIndexOutOfBoundsException. On
	// an instance built with an empty list the arrays are still null.
	labels[labelcount]=name;
	values[labelcount++]=val;
    }
    
    /**
     *
     *           Adds the max and min values of the Range type. 
     *
     * @param major             Maximum value of the Range.
     * @param minor             Minimum value of the Range.
     *
     */
    
    public void addRange(long major, long minor){
	rangeFlag  =  true;
	max[rangecount]=major;
	min[rangecount]=minor;
	rangetype[rangecount++]=true;     
    }

    /**
     *
     *           Adds the Singular value of the Range. 
     *
     * @param val          Singular value of the Range type.
     *
     */

    
    public void addRangeItem(long val){
	rangeFlag = true;
	// A single value is stored in max with rangetype false; its min slot stays 0.
	max[rangecount]=val;
	rangetype[rangecount++]=false;
    }

    /**
     *
     *        Adds the entire set of Range values to the RangeList. 
     *
     * @param vals         Vector containing singular/max-min values of the ranges.
     * @param types        Vector indicating the type of the Range.
     *
     */

    
    public void addRanges(Vector vals,Vector types){
	Enumeration v = vals.elements();
	Enumeration t = types.elements();
	
	long min;
	// The loop follows the type flags. vals must supply two values for each true flag and one for
	// each false flag, in that order, or nextElement throws.
	while(t.hasMoreElements()){
	    if(((Boolean)t.nextElement()).booleanValue())
		{
		    // Within a pair the first value is the minimum and the second is the maximum.
		    min = ((Long)v.nextElement()).longValue();
		    addRange(((Long)v.nextElement()).longValue(),min);
		}
	    else
		addRangeItem(((Long)v.nextElement()).longValue());
	}
    }

    /**
     *
     *            Adds all the Enumerated types to the RangeList. 
     *
     * @param list         Vector containing Label and values of the Enumeration Types.
     *
     */

    
    public void addEnums(Vector list){
	Enumeration e=list.elements();
	// Reads a label, then a value, which must be a Long. An odd-length list throws
	// NoSuchElementException.
	while(e.hasMoreElements())
	    addEnum((String)e.nextElement(),((Long)e.nextElement()).longValue());
    }

    /**
     *
     *              Returns the Corresponding Label of the Enumeration
     *
     * @param val                 Enumeration values.
     * @return                    Returns the Label of the Enumeration Values if the Enumeration Values are valid, else Returns null. 
     *
     */

    public String getLabel(long val){
	// Returns the label of the first matching value, or null.
	if(isEnumerated()){
	    for(int i=0;i<labelcount;i++){
		if(values[i]==val)
		    return(labels[i]);
	    }
	}
	return(null);
    }

    /**
     *
     *          Returns whether Enumeration value is disposed in RangeList
     *
     * @param val           Enumeration value.
     * @return              Returns true if the value is an enumerated value or lies in a range, else Returns false.
     *
     */

    public boolean isValid(long val){
	int i;
	if(isEnumerated()){
	    for(i=0;i<labelcount;i++){
		if(values[i]==val)
		    return(true);
	    }
	}
	else
		if(isRanged()){
		    for(i=0;i<rangecount;i++)
			{
			    if(rangetype[i])
				{
				    if((val<=max[i])&&(val>=min[i]))
					return(true); 
				}
			    else              
				if(val==max[i])
				    return(true); 
			}
		}
	return(false);
    }

    /**
     *
     *          Returns whether Enumeration Label is disposed in RangeList
     *
     * @param val           Enumeration Label.
     * @return              Returns true if the Enumeration Label is valid, else Returns false.
     *
     */

    public boolean isValid(String val){
	int i;
	// Enumerated labels take precedence and are compared case-sensitively; ranges are then
	// ignored. Otherwise the ranges constrain the string length: with 1..4, "abc" passes, and a
	// single value 8 accepts only length 8. A null string is rejected when enumerated and throws
	// when only ranged.
	if(isEnumerated()){
	    for(i=0;i<labelcount;i++)     
		if(labels[i].equals(val))
		    return(true); 
	}
	else
	    if(isRanged())
		{
		    int len = val.length();
		    for(i=0;i<rangecount;i++){
			if(rangetype[i])
			    {
				if((len<=max[i])&&(len>=min[i]))
				    return(true); 
			    }
			else              
			    if(len==max[i])
				return(true); 
		    }
		}
	return(false);
	
    }
    
    
    /**
     * Three flags always come first, then a single block: enumerations if present, otherwise
     * ranges. Ranges of an enumerated list are therefore not written. Each range entry is the type
     * flag, max, then min; min is 0 for single values.
     */
    public void writeElements(DataOutputStream out,DataOutputStream tout)throws IOException{
	out.writeBoolean(preDefinedRange);
	out.writeBoolean(isRanged());
	out.writeBoolean(isEnumerated());
	if(isEnumerated()){
	    out.writeInt(labelcount);
	    for(int i=0;i<labelcount;i++)
		{
		    out.writeUTF(labels[i]);
		    out.writeLong(values[i]);
		}
	}else if(isRanged()){
	    out.writeInt(rangecount);
	    for(int i=0;i<rangecount;i++){
		out.writeBoolean(rangetype[i]);
		out.writeLong(max[i]);
		out.writeLong(min[i]);
	    }
	}
    }
    
    
    /**
     * Fixed capacity; addRange and addRangeItem do not grow these arrays.
     */
    private void initRange(int size){
	max = new long[size];
	min = new long[size];
	rangetype = new boolean[size];
    }
    private void initEnum(int size){
	values = new long[size];
	labels = new String[size];
    }
}
