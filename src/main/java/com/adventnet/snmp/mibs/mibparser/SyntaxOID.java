/*
 * Builds the tree of object identifiers and writes it out. Each node keeps its parent, its full
 * numeric path in oid_tree, and two parallel vectors: childOIDList holds the child nodes and
 * childoids holds their Integer sub-identifiers at matching indexes. getInstance and addChild
 * create or reuse nodes, while merge, assign and removeInstance restructure the tree.
 * writeElements writes the tree depth first, parent before children. Each node writes its name,
 * value and type, then its subclass-specific fields through writeSyntaxRelated, then its child
 * count and children.
 */
package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.utils.SnmpUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SyntaxOID implements BaseSyntax, MIBConstants {
	/**
	 * Null for a root node created by getInstance with no parent.
	 */
	SyntaxOID parentOIDSyntax;
	Vector childoids; 
	/**
	 * The full path from the root. For example, a root of value 1 with a child of value 3 gives
	 * {1, 3} for the child.
	 */
	int[] oid_tree;
	public Vector childOIDList;
	int value=-1;
	String identity;

	// Actual Object Identifier Syntax

	BaseSyntax syntax;
	/**
	 * The text blocks that each writeSyntaxRelated sends to dos2.
	 */
	public CommentClass commentObj = new CommentClass();

	SyntaxOID() {
		childoids = new Vector();
		childOIDList = new Vector();
	}

	/**
	 * When there is a parent, this goes through addChild, so an existing child with the same value
	 * is reused and renamed. A root node gets a one-element path.
	 */
	public static SyntaxOID getInstance(SyntaxOID parent,String identity,int value) {
		SyntaxOID oidsyntax;
		if(parent !=null)
			oidsyntax = parent.addChild(value);
		else {
			oidsyntax = new SyntaxOID();
			oidsyntax.oid_tree = new int[1];
			oidsyntax.oid_tree[0] = value;
			oidsyntax.childOIDList = new Vector();
			oidsyntax.childoids = new Vector();
		}
		oidsyntax.identity = identity;
		oidsyntax.value = value;
		return oidsyntax;
	}

	public void setName(String name) {
		identity = name;
	}

	public String getName() {
		return identity;
	}

	public void setValue(int val) {
		value = val;
	}

	public int getValue() {
		return value;
	}

	public SyntaxOID removeInstance() {
		// This entire tree is being removed
		// Detach it from its parent

		Enumeration childOidNodes = ((Vector)childOIDList.clone()).elements();
		while(childOidNodes.hasMoreElements()) {
			SyntaxOID childNode = (SyntaxOID)childOidNodes.nextElement();
			childNode.removeInstance();
		}
		if(parentOIDSyntax !=null) {
			parentOIDSyntax.childOIDList.removeElement(this);
			// removeElement matches with equals, so this removes the first Integer equal to this
			// node's value. That keeps childoids aligned with childOIDList.
			parentOIDSyntax.childoids.removeElement(new Integer(value));
		}
		return this;
	}

	public void setSyntax(BaseSyntax obj) {
		syntax = obj;
	}

    /**
     * Follows the syntax chain until some node's getSyntax returns that node. A node with no
     * syntax set stands for itself.
     */
    public BaseSyntax getSyntax() {
        if(syntax == null) {
            return (BaseSyntax) this;
        }
        return syntax.getSyntax();
    }

				

	
										
	/**
	 * An existing child is found by its index in childoids, which only works while both vectors
	 * stay aligned. For example, on a node with path {1,3,6}, addChild(1) creates a node with path
	 * {1,3,6,1}, and a second addChild(1) returns that same node. A new child has no name set
	 * here.
	 */
	public SyntaxOID addChild(int snid) {
	
		if(childOIDList == null) {
			childOIDList = new Vector();
		}
		if(childoids == null)
			childoids = new Vector();
		
		Integer snid1 = new Integer(snid);	
		if(childoids.contains(snid1)) 	{
			return (SyntaxOID)childOIDList.elementAt(childoids.indexOf(snid1));
		}
		else {

			SyntaxOID childOidsyntax = new SyntaxOID();	
			childOidsyntax.oid_tree = new int[oid_tree.length+1];	
			System.arraycopy(oid_tree,0,childOidsyntax.oid_tree,0,oid_tree.length);	
			childOidsyntax.oid_tree[oid_tree.length] = snid;
			childOidsyntax.parentOIDSyntax = this;	
			childOidsyntax.value = snid;
			childOIDList.addElement(childOidsyntax);
			childoids.addElement(snid1);
			return childOidsyntax;
		}
			
	}	


	public boolean isChild(SyntaxOID syn) {
		return childOIDList.contains(syn);
	}
	
	/**
	 * Returns a copy, so changes the caller makes do not touch the node's path.
	 */
	public int[] getOIDValue() {
    
	 int tmp[] = new int[oid_tree.length];
     System.arraycopy(oid_tree, 0, tmp, 0, oid_tree.length);
     return tmp;
	}

	/**
	 * Gives the numeric path, for example ".1.3.6". It gives an empty string when oid_tree is
	 * null.
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		if(oid_tree != null)
			for(int i=0;i<oid_tree.length;i++)
				s.append("."+oid_tree[i]);
			
		return s.toString();
	}

	public String toBigString() {
		StringBuffer s = new StringBuffer();
		toBigString(s);
		return s.toString();
	}
		
	/**
	 * Ancestors are added first, so names appear from the root down, for example ".iso.org".
	 */
	private void toBigString(StringBuffer s) {
		if(parentOIDSyntax != null)
			parentOIDSyntax.toBigString(s);
		s.append("."+identity);		
	}

	
	/**
	 * Moves each child of oidsyntax under this node and gives it a path of this node's path plus
	 * its own value. Values that already exist here are not checked, so a duplicate is kept, and
	 * addChild then finds the first match.
	 */
	public void merge(SyntaxOID oidsyntax) {

		Vector childvector = oidsyntax.childOIDList;

		if(childvector == null) 
			return;

		Enumeration childvenum = childvector.elements(); 	
		while(childvenum.hasMoreElements()) {
			SyntaxOID childsyntax = (SyntaxOID)childvenum.nextElement();	
			childOIDList.addElement(childsyntax);	
			childsyntax.parentOIDSyntax = this;
			childsyntax.oid_tree = new int[oid_tree.length+1];	
			System.arraycopy(oid_tree,0,childsyntax.oid_tree,0,oid_tree.length);	
			childsyntax.oid_tree[childsyntax.oid_tree.length - 1] = childsyntax.value;
	
		}

		// The values are appended in the same order as the nodes above, which keeps the two
		// vectors aligned.
		Enumeration childoidsenum = oidsyntax.childoids.elements();

		while(childoidsenum.hasMoreElements()) {
			Integer val = (Integer)childoidsenum.nextElement();	
			childoids.addElement(val);
		}
	}

	/**
	 * Reads MIBParser's static lists. With no phantom OIDs it returns the "iso" entry of oidList;
	 * otherwise it returns every phantom node in enumeration order.
	 */
	SyntaxOID [] detectRoot() {
	
		if(MIBParser.phantomOidList.size() == 0) {
			SyntaxOID rootnode = (SyntaxOID)(MIBParser.oidList.get("iso"));
			SyntaxOID[] tmpsyntax = new SyntaxOID[1];
			tmpsyntax[0] = rootnode;
			return tmpsyntax;	
		}

		else {
			SyntaxOID[] tmpsyntax =new SyntaxOID[MIBParser.phantomOidList.size()];
			int cnt = 0;
			Enumeration objenum =(Enumeration)MIBParser.phantomOidList.elements();
			while(objenum.hasMoreElements()) {
				SyntaxOID phantomoidsyntax = (SyntaxOID)objenum.nextElement();
				tmpsyntax[cnt++] = phantomoidsyntax;
			}
				
				return tmpsyntax;
		}

	}

	/**
	 * Counts this node plus all of its descendants; a leaf gives 1.
	 */
	int size() {
		int nodecount = 1;
		Enumeration chldenum = (Enumeration)childOIDList.elements(); 			
		while(chldenum.hasMoreElements()) {	
			SyntaxOID chldsyntax = (SyntaxOID)chldenum.nextElement();
			nodecount += chldsyntax.size();
		}
		return nodecount;
	}

	public void writeElements(DataOutputStream dos1,DataOutputStream dos2) throws IOException {
		dos1.writeUTF(identity);
		dos1.writeInt(value);
		// getType is dispatched to the subclass, so the type code in the stream tells a reader
		// which fields writeSyntaxRelated wrote next.
		dos1.writeInt(getType());

		writeSyntaxRelated(dos1,dos2); 
		dos1.write('\n');

		// The child count tells a reader how many subtrees follow, each written by the recursive
		// call below.
		dos1.writeInt(childOIDList.size());
		dos1.write('\n');
			
		Enumeration chldenum = (Enumeration)childOIDList.elements();			
		
		while(chldenum.hasMoreElements()) {	
			SyntaxOID chldsyntax = (SyntaxOID)chldenum.nextElement();
			chldsyntax.writeElements(dos1,dos2);
		}
	}


	/**
	 * Puts this node in obj's place: it takes obj's index in the parent's childOIDList and shares
	 * obj's child list, path and child values by reference. With no parent, a message is logged
	 * and the fields are still copied.
	 */
	public void assign(SyntaxOID obj) {
		parentOIDSyntax = obj.parentOIDSyntax;
		if(parentOIDSyntax != null) {
			// Get the position of obj in its parent
			int position = parentOIDSyntax.childOIDList.indexOf(obj);
			parentOIDSyntax.childOIDList.setElementAt(this,position);
	
		}
		else
			MIBParser.printLogMessage(" "+SnmpUtils.getString("Got a null Parent")+" ",2);
		childOIDList = obj.childOIDList;
		oid_tree = obj.oid_tree;
		childoids = obj.childoids;
		value = obj.value;
		identity = obj.identity;
	}

	/**
	 * Type code 1 marks a plain node; subclasses return their own codes.
	 */
	public int getType() {
		return 1;
	} 

	/**
	 * A plain node writes only its node name and comment text to dos2, and nothing to dos1.
	 */
	void writeSyntaxRelated(DataOutputStream dos1, DataOutputStream dos2) throws IOException {

		dos2.writeUTF(commentObj.node);	
		dos2.writeUTF(commentObj.commentStr);
	} 

	public void setRange(RangeList plc) {
		;
	}
	public RangeList getRange() {
		return null;
	}
}
