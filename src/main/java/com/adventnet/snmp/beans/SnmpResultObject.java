package com.adventnet.snmp.beans;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * SnmpResultObject contains the results obtained from the
 * SnmpMultiRequest. It contains a Hashtable of error results
 * and a Vector containing the result and a code indicating the
 * success of the SnmpXXX(SnmpMultirequest) operations
 */
public class SnmpResultObject implements Serializable {

    /**
     * Defaults to 0, which equals SUCCESS, until setSuccessCode is called.
     */
    private int code = 0;
    /**
     * Both stay null until set. The getters return the stored references unchanged.
     */
    private Vector responseVector = null;
    private Hashtable errorTable = null;

    /**
     * PARTIAL - partial success.
     */
    public static int PARTIAL = 1;

    /**
     * NOSUCCESS - no success.
     */
    public static int NOSUCCESS = 2;

    /**
     * SUCCESS - for complete success.
     */
    public static int SUCCESS = 0;

    /**
     * The constructor and setters are package-private, so only classes in this package can fill in
     * a result.
     */
    SnmpResultObject() {}

    void setSuccessCode(int aCode) { code = aCode; }

    /**
    *
    * Returns the success code
    *
    * @return int
    */
    public int getSuccessCode(){ return code; }

    /**
    *
    * Returns the Result Vector
    *
    * @return Vector
    */
    public Vector getResult(){ return responseVector; }

    void setResult(Vector response){ responseVector = response; }

    /**
    *
    * Returns the error result table
    *
    * @return Hashtable
    */
    public Hashtable getErrorResult(){ return errorTable; }

    void setErrorResult(Hashtable errorRes){ errorTable = errorRes; }
}
