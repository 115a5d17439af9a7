/*
 * Stores a named, flat list of alternating element name and type strings and serializes it in
 * writeSyntaxRelated, while writeElements writes nothing.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SyntaxSequence implements BaseSyntax, MIBConstants{
  CommentClass commentObj;
  String identity;
  Vector sequence;
  public void setSequence(Vector seq) {
		  sequence = seq;
  }
  public Vector getSequence() {
		  return sequence;
  }
  public void setName(String i) {
		identity = i;
  }
  @Override
  public String getName() {
		  return identity;
  }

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
		return 4;
	}


  @Override
  public void writeElements(DataOutputStream binary, DataOutputStream ascii) throws IOException{	
  }

  void writeSyntaxRelated(DataOutputStream binary, DataOutputStream ascii) throws IOException{
	binary.writeUTF(getName());
	int size = sequence.size();
	int i,j;
	// The pair count is half the element count rounded up: four elements give 2, and the loop then
	// writes those four strings as two name/type pairs.
	binary.writeInt((size+1)/2);
	// entries are stored as consecutive name/type pairs
	for( i=0,j=0;i<size/2;i++){
		binary.writeUTF((String)sequence.elementAt(j++));
		binary.writeUTF((String)sequence.elementAt(j++));
	}
  }	
}
