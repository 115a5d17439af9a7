/*
 * Holds a trap definition's name, description, reference, enterprise object, variable names and
 * trap number, and writes them in writeElements. Names and numbers go to the binary stream and
 * text goes to the ascii stream.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SyntaxTrapType implements BaseSyntax, MIBConstants{
	public CommentClass commentObj;
  String identity;
  String description;
  String reference;
  Vector varItem;
  int trapNum;
  SyntaxOID enterprise = null;
  SyntaxTrapType(){
  }
  public void setName(String str){
	identity = str;
  }
  @Override
  public String getName(){ 
	return identity;  
  }
  public void setDescription(String str){
	description = str;
  }
  public String getDescription(){
	return description; 
  }
  public void setReference(String str){
	reference = str;
  }
  public String getReference(){ 
	return reference; 
  }
  public SyntaxOID getEnterprise() { 
	return enterprise; 
  }
  public void setEnterprise(SyntaxOID str){
	enterprise = str;
  }
  /**
   * Returns the stored Vector itself, so changes made through it appear in the next write.
   */
  public Vector getVariables() {
	return varItem; 
  }
  public void setVariables(Vector v){
	varItem = v;
  }
  public int getNumber() {
	return trapNum;
  }
  public void setNumber(int i){	
	trapNum = i;
  }

  @Override
  public void writeElements(DataOutputStream binary,DataOutputStream ascii)throws IOException{
        binary.writeUTF(getName());
        ascii.writeUTF(getDescription());
        ascii.writeUTF(getReference());
        binary.writeUTF(getEnterprise().getName());
        binary.writeInt(varItem.size()); // number of variables might be zero
        for(int i=0;i<varItem.size();i++){
                binary.writeUTF((String)varItem.elementAt(i));
        }
        binary.writeInt(trapNum);	
	ascii.writeUTF(commentObj.node);
	ascii.writeUTF(commentObj.objType);
	ascii.writeUTF(commentObj.description);
	ascii.writeUTF(commentObj.reference);
	ascii.writeUTF(commentObj.commentStr);
  }


  /**
   * Traps carry no range, so the value passed here is discarded.
   */
  @Override
  public void setRange(RangeList range){
  }
  @Override
  public RangeList getRange(){
	return null;
  }
  @Override
  public BaseSyntax getSyntax(){
	return this;
  }
  @Override
  public int getType(){
	return 3;
  }
}
