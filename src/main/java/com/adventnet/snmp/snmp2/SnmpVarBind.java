package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
* SnmpVarBind encapsulates a mapping between SnmpOID and SnmpVar.
*/

public class SnmpVarBind implements Serializable {

    SnmpOID oid;
    SnmpVar variable;
    int varbindErrindex;

    /** 
     * Creates an empty (initially invalid) <code>SnmpVarBind</code> 
     * instance.  The object ID can be set with a subsequent 
     * call to {@link #setObjectID setObjectID}.
     */
    SnmpVarBind() {

    	oid = null;
    	variable = null;
    	varbindErrindex = 0;

    }

    /** 
     * Constructs a <code>SnmpVarBind</code> with given OID, and by
     * using given variable to set initial value of the variable binding.
     * A null variable is replaced by an <code>SnmpNull</code>.
     * 
     * @param id <code>SnmpOID</code> instance to be set for object ID.
     * @param  init An <code>SnmpVar</code> object containing the 
     *			 initial value for this variable binding.
     */
    public SnmpVarBind(SnmpOID id, SnmpVar init) {

    	variable = null;
    	varbindErrindex=0;
    	oid = id;
    	// After this constructor the variable is never null. The OID may still be null.
    	if ( init == null )
	    variable = new SnmpNull();
    	else
	    variable = init;

    }

    /**
     * Returns an object ID in a <code>SnmpOID</code> data structure.
     * 
     * @return <code>SnmpOID</code> object that is actual object ID 
     *         of this variable binding.
     */
    public SnmpOID getObjectID() {

    	return oid;

    }

    /** 
     * Sets object ID for this variable binding.  A null object ID
     * is ignored.  This method can be 
     * used to set a value on an existing instance of an <code>SnmpVarBind</code>
     * object.
     *
     * @param id A <code>SnmpOID</code> instance to be set for 
     *           object ID. 
     */
    public void setObjectID(SnmpOID id) {

    	// A null OID is ignored and the previous one kept.
    	if ( id != null )
	    oid = id;

    }

    /**
     * Returns the variable of this variable binding.
     * 
     * @return <code>SnmpVar</code> object that is actual variable part
     *         of this variable binding.
     */
    public SnmpVar getVariable() {

    	return variable;

    }

    /**	
     * Sets the variable to this variable binding.  A null value is
     * replaced by an <code>SnmpNull</code>.
     * This method can be used to assign a value to 
     * an existing instance of an <code>SnmpVarBind</code> object.    
     * 
     * @param var An <code>SnmpVar</code> object to be set to 
     *            this variable binding.
     */
    public void setVariable(SnmpVar var) {

    	// A null value becomes an SnmpNull, so setVariable never leaves the variable null.
    	if ( var == null )
	    variable = new SnmpNull();
    	else
	    variable = var;
    	
    }	

    public int getErrindex() {

    	return varbindErrindex;

    }

	/**
	* A very basic mechanism to represent SnmpVarBind as String.
	* This method is provided only as a lowest common denominator
	* for logging something.
	* <p>
	* Returns a generic representation of the object identifier/variable.
	* 
   	* @return String representing the object identifier followed
	* by the value of the SNMP variable contained. Object identifier's
	* decription is not provided.
   	*/				
    public String toString() {

		String oidStr, varStr;

		// Only a varbind built with the package constructor can lack either part. In that case the
		// result is null, not a string.
		if (oid == null || variable == null)
	    	return null;

		oidStr = oid.toString();
		varStr = variable.toString();
	
	/*
	 *  Take care of an OctetString, may be BinaryData
         */
		if (variable.Type == 4 &&
	    	varStr.indexOf(0) != -1 ) {
	    		varStr = "STRING: " +(((SnmpString)
					variable).toByteString());
		}
		
		StringBuffer sb = new StringBuffer(oidStr);
		sb.append(": ").append(varStr);
		return sb.toString();
    }

    public String toTagString() {

		String oidStr, varStr;

		if (oid == null || variable == null)
	    	return null;

		oidStr = oid.toString();
		varStr = variable.toTagString();
	
	/*
	 *  Take care of an OctetString, may be BinaryData
         */
		if (variable.Type == 4 &&
	    	varStr.indexOf(0) != -1 ) {
	    		varStr = "STRING: " +(((SnmpString)
					variable).toByteString());
		}
		
		// The tagged form puts the value on its own line under the OID.
		StringBuffer sb = new StringBuffer(oid.toTagString());
		sb.append("\n").append(varStr);
		return sb.toString();
    }
    /** Compares this object with the specified object.  The result is true
     *  if and only if the specified object is also a <code>SnmpVarBind</code> instance, 
     *  and the <code>SnmpOID</code>s and <code>SnmpVar</code>s are equal.
     *
     *@param o the object to compare with this <code>SnmpVarBind</code> instance.
     *@return <code>true</code> if the given object is a valid <code>SnmpVarBind</code> instance and equal to this 
     *instance; <code>false</code> otherwise.     
     */ 
    public boolean equals(Object o){

    	if( !(o!=null && o instanceof SnmpVarBind))
	    	return false;

    	SnmpVarBind obj = (SnmpVarBind)o;
    	
		if( obj == this) {
			return true;
		}
		else{
			SnmpOID objOID = obj.getObjectID();
			// Two varbinds with neither OID nor value are equal.
			if ( oid == null && objOID == null && variable == null && obj.getVariable() == null) {
		    	return true;
			}
			else if ( ( oid == null && objOID != null) ||
			  	( oid != null && objOID == null )     )
		    	return false;

			SnmpVar objVar = obj.getVariable();

			if ((variable == null && objVar != null) ||
		    	( variable != null && objVar == null)  )
		    	return false;
			// The types are compared first because SnmpUnsignedInt.equals ignores the subclass.
			// Without this, a gauge and a timeticks with the same number would match.
			if( variable.getType()!=objVar.getType())
			return false;

			if ( !oid.equals(objOID) ) {
	    		return false;
			}

			if ( !variable.equals(objVar) ) {
	    		return false;
			}
		}
		return true;

    }

	/**
	 * Encodes the component parts of this VarBind into the buffer
	 * as a sequence.
	 */
	int encode(byte[] buf,int offset) throws ArrayIndexOutOfBoundsException{
   	// The value is written first, then the OID, then the sequence header with tag 48. Each step
   	// continues from the position the previous one returned, so the order cannot change.
   	int length = offset;
   	int seqStart;
   	if(variable==null){
   		// A missing value is encoded as a NULL with tag 5.
   		length = ASNTypes.encodeNull(buf,length,5);
   	}
   	else{
   		length = variable.encode(buf,length);
   	}
	length = oid.encode(buf,length);
	seqStart = offset-length;
	seqStart=ASNTypes.encodeSequence(buf,length,seqStart,48);
        return (seqStart);
    }
}
