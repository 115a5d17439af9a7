/*
 * Describes a string syntax that can be limited to a fixed set of values or to a length range,
 * with isValid checking a candidate against whichever limit applies. Its type number comes from
 * setType rather than a constant.
 */
package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.utils.SnmpUtils;

import java.io.DataOutputStream;
import java.io.IOException;

public class SyntaxString implements BaseSyntax, MIBConstants{
  boolean enumerationFlag = false;
  boolean rangeFlag = false;
  /* contains the list of String values. */
  String values[];
  /* contains the range of integer values like size(100..200), int(10..20) */
  RangeList rangeObject = null;
  String name = null;
  int type;
  int sizemin;
  int sizemax;
  
	public boolean isEnumerated(){
		if(enumerationFlag) return true;
		else return false;
	}

	public boolean isRanged(){
		if( rangeFlag ) return true;
		else return false;
	}

	/**
	 * Enumeration is tested before range, and matching is by exact equals. With neither flag set,
	 * every item is rejected. Length bounds are inclusive: with sizemin 1 and sizemax 4, abcd
	 * passes and abcde fails.
	 */
	public boolean isValid(String item) {
		if(isEnumerated()) {
			for(int i =0;i<values.length;i++) {
				if(values[i].equals(item)) {
					return true;
				}
			}
			return false;
		} else if(isRanged()) {
			if( (item.length() >sizemax) ||
				(item.length() < sizemin)) {
				return false;
			}
			return true;
		}

		return false;
	}
	void setName(String str)
	{
		name = str;
	}
	@Override
	public String getName()
	{
		return name;
	}
    public void setStrings(String  str[] ){
		values = str;
	}
	@Override
	public void setRange( RangeList range){
		rangeObject =  range;
	}
	@Override
	public RangeList getRange(){
		return rangeObject;
	} 
	@Override
	public int getType(){
		return type;	
	}
	public void setType(int type){
		this.type = type;
	}

	void writeSyntaxRelated(DataOutputStream binary, DataOutputStream ascii) throws IOException{}

	@Override
	public void writeElements(DataOutputStream binary, DataOutputStream ascii) throws java.io.IOException{
		MIBParser.printLogMessage(SnmpUtils.getString("Shouldn't have come here"),2);
		System.exit(1);
	}
	@Override
	public BaseSyntax getSyntax(){
		return this;
	}

}
