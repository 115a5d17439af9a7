package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.util.EventObject;

/**
 * <p>An event that happens when the user wants to send SNMP 
 * Requests and get a response. An instance of the RequestEvent 
 * object will be created by beans that keeps track of various 
 * SNMP Operations and Notifications. Usually it is identified that
 * a RequestEvent has occurred when the user presses a button, 
 * selects a menu or in general when the user wants to get some 
 * data from a SNMP Agent. The UI Component will pass an Object 
 * of type RequestEvent to the OperationBean which in return sends the
 * SNMP Request. The result obtained for the request is stored as
 * ResultEvent and passed as a parameter to the setResult of the 
 * ResultListener referenced by the RequestEvent. 
 * </p>
 * <p> The RequestID of the RequestEvent is 0 by default and can be set by calling setRequestID(int)</p>
 * <p> <h3>Example :</h3> </p>
 * <pre> 
 * myReqEvent = new RequestEvent(this, new String[]{"sysDescr","sysUpTime"}, RequestEvent.GET);
 * myReqEvent.setDestination(this);
 * </pre>
 * <p> In the above snippet of code, first an instance myReqEvent of the RequestEvent is
 * created to send a getRequest on the specified MibObjects. When a response is received 
 * from the agent, the Result is passed in a ResultEvent object as a parameter to setResult
 * of the ResultListener referenced by the RequestEvent. In our example by setting 
 * </p>
 * <pre> myReqEvent.setDestination(this); </pre>
 * <p>the Result is passed to the setResult(ResultEvent) of this object.</p> 
 */
public class RequestEvent extends EventObject {
    /** To specify that the event generated is an GET Request */
    public final static byte GET = (byte)0xA0;

    /** To specify that the event generated is an GETNEXT Request */
    public final static byte GETNEXT = (byte)0xA1;

    /** To specify that the event generated is an SET Request */
    public final static byte SET = (byte)0xA3;

    /** To specify that the event generated is an GETBULK Request */
    public final static byte GETBULK = (byte)0xA5;
    
    /**
     * Fields are package-private, so classes in this package can read them without getters; only
     * dest and reqid have setters here.
     */
    ResultListener dest = null;
    String[] objectNames;
    SnmpVar[] vars;
    SnmpVarBind[] varbinds;
    /**
     * Stays 0 unless setRequestID is called; 0 is the documented default request ID.
     */
    int reqid = 0;
    /**
     * Holds one of GET, GETNEXT, SET or GETBULK, though any byte is accepted.
     */
    byte requestType;
    String[] values;
    String error;

    /** 
     * Creates an event and associates it with the requester. 
     * @param source The request initiator
     * @param requestType The type of SNMP request (GET, GETNEXT, SET, GETBULK)
     */
    public RequestEvent(Object source, byte requestType) {
        super(source);
        this.requestType = requestType;
    }

    /** 
     * Creates an event and associates it with the requester. 
     * @param source The request initiator
     * @param objectName SNMP object or the OID to be operated on.
     * @param requestType The type of SNMP request (GET, GETNEXT, SET, GETBULK)
     */
    public RequestEvent(Object source, String objectName, byte requestType) {
        super(source);
        // A new instance has no names yet, so a one-slot array is made to hold the single name.
        if (objectNames == null) {
            objectNames = new String[1];
        }
        objectNames[0] = objectName;
        this.requestType = requestType;
    }

    /** 
     * Creates an event for a SET Request and associates it with the requester. 
     * @param source The request initiator
     * @param objectName SNMP object or the OID to be operated on
     * @param value Value for the object to be SET
     */
    public RequestEvent(Object source, String objectName, String value) {
        super(source);
        if (objectNames == null) {
            objectNames = new String[1];
        }
        objectNames[0] = objectName;
        if (values == null) {
            values = new String[1];
        }
        values[0] = value;
        this.requestType = SET;
    }

    /** 
     * Creates an event with a single value and associates it with the requester. 
     * @param source The request initiator
     * @param mibobject SNMP object or the oid to be operated on
     */
    public RequestEvent(Object source, String mibobject) {
        // The single string is stored in values, not objectNames, and the type is forced to SET;
        // objectNames stays null.
        super(source);

        if (values == null) {
            values = new String[1];
        }
        values[0] = mibobject;
        this.requestType = SET;
    }

    /** 
     * Creates an event and associates it with the requester. 
     * @param source The request initiator
     * @param objectNames SNMP object and/or OID to be operated on.
     * @param requestType The type of SNMP request (GET, GETNEXT, SET, GETBULK)
     */
    public RequestEvent(Object source, String[] objectNames, byte requestType) {
        super(source);
        // The caller's array is kept by reference, so later changes to it by the caller show up in
        // this event.
        this.objectNames = objectNames;
        // A null array becomes a one-element array holding null, so objectNames is never null
        // after this constructor, though its entry may be.
        if (objectNames == null) {
            this.objectNames = new String[1];
        }
        this.requestType = requestType;
    }

    /** 
     * Creates an event for SET Request and associates it with the requester. 
     * @param source The request initiator
     * @param objectNames SNMP object and/or OID to be operated on.
     * @param vars SNMP objects Values to be set.
     */
    public RequestEvent(Object source, String[] objectNames, SnmpVar[] vars) {
        super(source);
        this.objectNames = objectNames;
        if (objectNames == null) {
            this.objectNames = new String[1];
        }
        // vars is kept as given and may be null; its length is not checked against objectNames.
        this.vars = vars;
        this.requestType = SET;
    }

    /** 
     * Creates an event for SET Request and associates it with the requester. 
     * @param source The request initiator
     * @param objectNames SNMP objects and/or OIDs to be operated on.
     * @param objectValues Values of the objects to be set.
     */
    public RequestEvent(Object source, String[] objectNames, String[] objectValues) {
        super(source);
        // Unlike the other array constructors, nulls are not replaced here, and the two array
        // lengths are not compared.
        this.objectNames = objectNames;
        this.values = objectValues;
        this.requestType = SET;
    }

    /**
     * Sets the result destination for the RequestEvent.
     * @param dest The Destination where the result is stored.
     */
    public void setDestination(ResultListener dest) {
        // Passing null clears the destination, which is also the default.
        this.dest = dest;
    }

    /**
     * Sets the ReqID to the Request Event.
     * @param reqid Request Identification Number
     */
    public void setRequestID(int reqid) {
        this.reqid = reqid;
    }
}
