/*
 * Collects the clauses of one MIB object definition through setters: status, access, description,
 * reference, units, default value, table sequence, and index list or augmented entry.
 * writeSyntaxRelated then serializes them, with machine data going to the binary stream and text
 * going to the ascii stream. Nested flags pick one of four forms (sequence name, plain syntax,
 * augmented entry or explicit index list), so a reader must test the flags in the same order.
 */
package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.utils.SnmpUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class SyntaxObjectType extends SyntaxOID implements MIBConstants{
	
	int status = 1;
	int access;
	String description = NullString;
	String reference = NullString;
	String accessName;
	String syntaxname;
	String defVal = NullString;
	String units;
	String sequenceOf = null;
	String impliedNode = null;
	boolean isimplied = false;
	/**
	 * Both addIndex overloads append here in call order, and writeSyntaxRelated writes each
	 * element's toString value in that same order.
	 */
	Vector indices = new Vector();
	
	/**
	 * When this is set, only the augmented entry's name is written in place of the index list.
	 */
	public SyntaxOID augments = null;

	public void setDescription(String str){
		description = str;
	}
	/**
	 * Substitutes the text NULL for a missing description, so this method always hands the ascii
	 * writer a string.
	 */
	public String getDescription(){
		if(description==null)
			return "NULL";
		return description;
	}
	public void setAugments(SyntaxOID aug){
		augments = aug;
	}
  
	public void setStatus(int i) {
		status = i;
	}
	public int getStatus() {
		return status;
	}
	public void setAccess(int i) {
		access = i;
	}
	public int getAccess() {
		return access;
	}
	public void setAccessName(String s) {
		accessName = s;
	}
	public String getAccessName(){
		return accessName;
	}
	public void setReference(String s)throws ParseException{
		if(s==null)
			throw new ParseException(SnmpUtils.getString("Errors in setting the reference value:")+" null");
		reference = s;
	}
	/**
	 * Logs at level 2 when the reference is null but still returns that null.
	 */
	public String getReference() {
		if(reference == null)
			MIBParser.printLogMessage(SnmpUtils.getString("The reference value is null"),2);
		return reference;
	}
	@Override
	public void setName(String i) {
		identity = i;
	}
	@Override
	public String getName() {
		return identity;
	}
	public void addIndex(BaseSyntax lsyn){
		indices.addElement(lsyn);
	}
	@Override
	public void setSyntax(BaseSyntax syn)
	{
		syntax = syn;
	}
	/**
	 * Returns whatever the assigned syntax reports from its own getSyntax; with none assigned,
	 * this object serves as its own syntax.
	 */
	@Override
	public BaseSyntax getSyntax() {
		if (syntax != null) return syntax.getSyntax();
		else return ((BaseSyntax) this);
	}
	public void setSyntaxName(String s) {
		syntaxname = s;
	}
	public String getSyntaxName() {
		return syntaxname;
	}
	public void setDefVal(String i) {
		defVal = i;
	}
	public String getDefVal() {
		return defVal;
	}
	public void addIndex(Object node) {
		indices.addElement(node);
	}
	public void setUnits(String i) {
		units = i;
	}
	/**
	 * Maps a null unit to NullString before it reaches the binary writer.
	 */
	public String getUnits() {
		return units==null?NullString:units;
	}
	public Properties getProperties(){
		return new Properties();
	}
	@Override
	public int getType(){
		return 32;
	}
	public boolean isImplied(){
		return isimplied;
	}
	public void setImpliedNode(String node){
		impliedNode = node;
	}
	public String getImpliedNode(){
		return impliedNode;
	}
	public Vector getIndices(){
		return indices;
	}
	public void setSequence(String s){
		sequenceOf = s;
	}
	public String getSequence(){
		return sequenceOf;
	}
	@Override
	public void setRange(RangeList lrange){ }
	@Override
	public RangeList getRange(){
		return null;
	} 


  /**
   * Writes status and access as ints, description and reference to ascii, then units and the
   * default value. A sequence flag comes next. Without a sequence, an index flag follows: no
   * indices means the plain syntax goes through writeType; otherwise an augments flag leads to
   * either the augmented name or the index details.
   */
  @Override
  void writeSyntaxRelated(DataOutputStream binary, DataOutputStream ascii) throws IOException{
	binary.writeInt(getStatus());
    binary.writeInt(getAccess());
    ascii.writeUTF(getDescription());
    ascii.writeUTF(getReference());
    binary.writeUTF(getUnits());
	binary.writeUTF(getDefVal());
    boolean exists = false;
    if (getSequence() != null) 
			exists = true;
    binary.writeBoolean(exists);
    if(exists)
		binary.writeUTF(getSequence());
    else{
		exists = false;
		if(getIndices().size()>0)
			exists = true;
		binary.writeBoolean(exists);
		if(!exists)
			SyntaxTextualConvention.writeType(getSyntax(),binary,ascii);    
		else{
			exists = false;
			if(augments!=null)
				exists = true;
			binary.writeBoolean(exists);
			if(exists)
				binary.writeUTF(augments.getName());
			else{
//writing the indices related info i.e isImplied and impliedNode.
				binary.writeBoolean(isImplied());
				// Written only when non-null, directly after the implied flag, with no presence
				// marker of its own.
				if(getImpliedNode()!=null)
					binary.writeUTF(impliedNode);
				Vector indices = getIndices();
				binary.writeInt(indices.size());
				Enumeration ele = indices.elements();
				while(ele.hasMoreElements()){
					binary.writeUTF(ele.nextElement().toString());
				}
			}
		}
    }
// writing comments.
	ascii.writeUTF(commentObj.node);
	ascii.writeUTF(commentObj.objType);
	ascii.writeUTF(commentObj.syntax);
	ascii.writeUTF(commentObj.units);
	ascii.writeUTF(commentObj.access);
	ascii.writeUTF(commentObj.status);
	ascii.writeUTF(commentObj.description);
	ascii.writeUTF(commentObj.reference);
	ascii.writeUTF(commentObj.defval);
	ascii.writeUTF(commentObj.commentStr);
  }
}
