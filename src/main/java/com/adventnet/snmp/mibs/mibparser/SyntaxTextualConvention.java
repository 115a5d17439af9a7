/*
 * Holds a named derived type with display hint, status, description, reference and a parent
 * syntax, and writes it in writeElements. The static writeType is also called for object
 * definitions, and it records any syntax as a type number, an optional convention name and
 * optional range data.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

public class SyntaxTextualConvention implements BaseSyntax,MIBConstants{
  public String identity =  NullString;
  public String displayHint =  NullString;
  public int status = 1;
  public String description =  NullString;
  public String reference =  NullString;
  public BaseSyntax syntax;
  RangeList rangeObject = null;
  public CommentClass commentObj;
  SyntaxTextualConvention(){
  }
  public void setName(String i){
	identity = i;
  }
  @Override
  public String getName(){ return identity; }
  public void setSyntax(BaseSyntax syn) {
	syntax = syn;
  }
  public BaseSyntax getParentSyntax() {
	return syntax;
  }
  public void setDisplayHint(String str) {
	displayHint = str;
  }
  public String getDisplayHint() { return displayHint; }
  public void setStatus(int stat){
	status = stat;
  }
  public int getStatus(){ return status; }
  public void setDescription(String strn){
	description = strn;
  }
  public String getDescription(){ return description; }
  public void setReference(String str){
	reference = str;
  }
  public String getReference(){ return reference; }


  /**
   * The copy shares the same parent syntax object and leaves range and comment unset.
   */
  public SyntaxTextualConvention copy(){
	SyntaxTextualConvention syn = new SyntaxTextualConvention();
	syn.setName(identity);
	syn.setDisplayHint(displayHint);
	syn.setStatus(status);
	syn.setDescription(description);
	syn.setReference(reference); 
	syn.setSyntax(syntax);
	return syn;
  }
  @Override
  public void setRange(RangeList range){
	rangeObject = range;
  }
  @Override
  public RangeList getRange(){
	return rangeObject;
  }
  /**
   * Overwrites everything except the name and range with the other convention's values, sharing
   * its syntax and comment objects.
   */
  public void merge(SyntaxTextualConvention syn){
	syntax = syn.syntax;
	status = syn.status;
	displayHint = syn.displayHint;
	reference = syn.reference;
	description = syn.description;
        commentObj = syn.commentObj;
  }

  /**
   * Reports the parent's type, so a chain of conventions resolves to its base type; with no parent
   * it returns 2.
   */
  @Override
  public int getType(){
	if (syntax == null) {
	   return 2;
	}
	return syntax.getType();

  }
  @Override
  public void writeElements(DataOutputStream binary,DataOutputStream ascii)throws IOException{
	binary.writeUTF(getName());
	binary.writeUTF(displayHint);
	binary.writeInt(status);
	ascii.writeUTF(reference);
	writeType(syntax,binary,ascii);
	ascii.writeUTF(description);
	ascii.writeUTF(commentObj.node);
	ascii.writeUTF(commentObj.status);
	ascii.writeUTF(commentObj.description);
	ascii.writeUTF(commentObj.reference);
	ascii.writeUTF(commentObj.syntax);
	ascii.writeUTF(commentObj.dispHint);
  }
  /**
   * Because getType delegates, a convention is written with its parent's type number, followed by
   * a flag and its own name so the link is kept. A range flag, and the range data when present,
   * come last.
   */
  public static void writeType(BaseSyntax syn,DataOutputStream binary,DataOutputStream ascii)throws IOException{
//writing the syntax member with range part
  		binary.writeInt(syn.getType());
		boolean exists = false;
		if(syn instanceof SyntaxTextualConvention)
			exists = true;
		binary.writeBoolean(exists);
		if(exists)
	  		binary.writeUTF(((SyntaxTextualConvention)syn).getName());
		exists = false;
		if(syn.getRange()!=null)
			exists = true;
    	binary.writeBoolean(exists);
	    if(exists)
			syn.getRange().writeElements(binary,ascii);
  }
	@Override
	public BaseSyntax getSyntax(){
		return this;
	}
}
