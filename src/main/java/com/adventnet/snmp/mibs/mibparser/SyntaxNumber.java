/*
 * Describes a numeric syntax and checks values against it. setType picks signed 32-bit, unsigned
 * 32-bit or full long bounds from the type code. isValid checks a value against the attached
 * RangeList if one exists, and otherwise against those bounds. The enumeration and range queries
 * go to the RangeList and return false when none is attached. This type is never written itself:
 * writeElements logs an error and ends the JVM.
 */
package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.utils.SnmpUtils;

import java.io.DataOutputStream;
import java.io.IOException;

public class SyntaxNumber implements BaseSyntax, MIBConstants { 

    // Enumerations in numeric data types
    int enumLimit =50;    // set the limit to 50
    /**
     * Fixed sizes: at most 50 enumeration slots and 20 range slots exist.
     */
    int rangeLimit =20;
    long values[] = new long[enumLimit];
    int labelcount = 0;
    String labels[] = new String[enumLimit];

    // Ranges in the numeric data types
    long max[] = new long[rangeLimit];
    int rangecount = 0;
    long min[] = new long[rangeLimit];
    /**
     * max, min and rangetype are indexed by rangecount, so entry i of each describes the same
     * range.
     */
    boolean rangetype[] = new boolean[rangeLimit];

	 // Range list object
	 RangeList rangeObject = null;

	 // Bounds of the numeric type, used when no range list is set
	 long maxx;
	 long minn;

	 int Type = -1;
    String name = null;

	 public boolean isEnumerated() {
	 	
		if(rangeObject != null)
				 return rangeObject.isEnumerated();
		else
				 return false;
	 }

	 public boolean isRanged() {
	 	
		if(rangeObject != null)
				 return rangeObject.isRanged();
		else
				 return false;
	 }

    public boolean isValid(long val) {
        if (rangeObject == null) {
            // Both comparisons are strict, so the bounds themselves are rejected. For type 64,
            // Integer.MAX_VALUE fails. Before setType is called, maxx and minn are both 0, so
            // every value fails.
            return (val < maxx && val > minn)? true:false;
        }
        else {
            return rangeObject.isValid(val);
        }            
    }
    /**
     * Enumeration labels can only be checked through a RangeList; without one, every name is
     * rejected.
     */
    public boolean isValid(String name1) {
		if(rangeObject != null) {
    		return rangeObject.isValid(name1);
		}
		else {
			return false;
		}
    }
        
	 
    public void setRange(RangeList obj) {
    
			
				 rangeObject = obj;
	 }

	 public RangeList getRange() {
    
			
				 return rangeObject;
	 }
	 

    public void addRangeItem(long gr) {
    // Adds a single-value range (gr .. gr); only the upper bound
    // is recorded, then rangecount moves on to the next slot.
        max[rangecount]   = gr;
        rangetype[rangecount] = false;
        // There is no bound check, so a 21st call throws ArrayIndexOutOfBoundsException.
        rangecount++;
    }

    /**
     * Codes 64 and 65 take the signed int range. Codes 66 to 71 take 0 to 4294967295. Code 72
     * takes the full long range.
     */
    public void setType(int val) {

    switch (val) {
    case 64:
        case 65:
        maxx = Integer.MAX_VALUE;
        minn = Integer.MIN_VALUE;
        break;
    case 66:
        case 67:
        case 68:
        case 69:
        case 70:
        case 71:
        maxx=0xFFFFFFFFL;
        minn=0;
        break;
    case 72:                     
            maxx = Long.MAX_VALUE;
            minn = Long.MIN_VALUE;
			break;                          
        default:
            // For an unknown code, the bounds keep their previous values, but Type is still set
            // below.
            MIBParser.printLogMessage(SnmpUtils.getString("An internal error occurred"),2);
    }
    Type = val;
    } 
    void setName(String na) {
        name = na;
    }
    
    public String getName() {
        return name;
    }
	 
	 public int getType() {
		return Type;
	 }

 public void writeElements(DataOutputStream dos1, DataOutputStream dos2) throws
 IOException {
     MIBParser.printLogMessage(SnmpUtils.getString
	      ("Shouldn't have come here : SyntaxNumber"),2);
	  // System.exit(1) ends the whole JVM, not just this write.
	  System.exit(1);
	 }

    public BaseSyntax getSyntax() {
        return this;
    }
}
