package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.math.BigInteger;
import java.util.EventObject;
import java.util.Vector;

/**
 * An object which contains the response from the SNMP Agent. The
 * response has several formats in which the result can be retrieved. 
 * The ResultEvent will be passed to the setResult method of the 
 * ResultListener. This object contains the source of the RequestEvent
 * which in turn could be used by the source for further processing.
 * The response from the agent is stored in the response and it is possible to
 * get different formats of the received result using the following methods &#151;
 * <br><br>
 * getStringValue(), getStringValues(), getValue(int), getValues() for string format
 * getNumericValue(), getNumericValues() for number format
 * getNumericValueAsBigInt(), getNumericValuesAsBigInt() for big number format
 * <br><br>
 * Most of these methods come in two forms, a single value form and an array form.
 */
public class ResultEvent extends EventObject {
    /**
     * Every value getter accepts only an SnmpPDU here; null or any other type makes it throw
     * DataException.
     */
    Object response;
    MibOperations mibOps = null;
    /**
     * Defaults to false and is not set by any code in this class; isSuccess looks only at error,
     * not at this flag.
     */
    boolean isError = false;
    String error;
    /**
     * -1 means no failed request; getFailedRequestID returns this value only while response is
     * null.
     */
    int failedreqid = -1;

    /** 
     * Creates an event whose source is the component that initiated the Request.
     * @param source The request initiator
     */
    public ResultEvent(Object source) {
        super(source);
    }

    /** 
     * Creates an event whose source is the component that initiated the Request.
     * @param source The request initiator
     * @param response Object which contains the response from the SNMP Agent
     */
    public ResultEvent(Object source, Object response) {
        super(source);
        this.response = response;
    }

    /** 
     * Creates an event whose source is the component that initiated the Request.
     * @param source The request initiator
     * @param response Object which contains the response from the SNMP Agent
     * @param error Any error occurred while processing is passed with this parameter
     */
    public ResultEvent(Object source, Object response, String error) {
        super(source);
        this.response = response;
        this.error = error;
    }

    /** 
     * Creates an event whose source is the component that initiated the Request.
     * @param source The request initiator
     * @param response Object which contains the response from the SNMP Agent
     * @param error Any error occurred while processing is passed with this parameter 
     * @param failedreqid Request ID of the Request which failed
     */
    public ResultEvent(Object source, Object response, String error, int failedreqid) {
        super(source);
        this.response = response;
        this.error = error;
        this.failedreqid = failedreqid;
    }

    /** 
     * Creates an event whose source is the component that initiated the Request.
     * @param source The request initiator
     * @param response Object which contains the response from the SNMP Agent
     * @param operations MibOperations which has to be used
     */
    public ResultEvent(Object source, Object response, MibOperations operations) {
        super(source);
        this.response = response;
        this.mibOps = operations;
    }

    /** 
     * Creates an event whose source is the component that initiated the Request.
     * @param source The request initiator
     * @param response Object which contains the response from the SNMP Agent
     * @param error Any error occurred while processing is passed with this parameter
     * @param operations MibOperations which has to be used
     */
    public ResultEvent(Object source, Object response, String error, MibOperations operations) {
        super(source);
        this.response = response;
        this.error = error;
        this.mibOps = operations;
    }

    /** 
     * Returns the status of the response.
     * @return boolean Status of the response given by Bean
     */
    public boolean isSuccess() {
        // Success depends only on error being null, so an event with neither response nor error
        // still counts as a success.
        if (error == null) {
            return true;
        } else {
            return false;
        }
    }

    /** 
     * Returns the result in the string format.
     * @return String Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public String getStringValue() throws DataException {
        return getStringValue(0);
    }

    /**
     * Returns the result in the string format.
     * @param varbindindex Index of a varbind number in the pdu
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public String getStringValue(int varbindindex) throws DataException {
        if ((response == null) || !(response instanceof SnmpPDU)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
        }
        SnmpPDU pdu = (SnmpPDU)response;
        Vector v = pdu.getVariableBindings();
        if (v == null) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
        }
        // The index must lie in 0..size-1; with 3 varbinds, index 3 fails here. A negative index
        // passes this check and elementAt then throws ArrayIndexOutOfBoundsException.
        if (v.size() < varbindindex + 1) {
            throw new DataException(SnmpUtils.getString("VariableBindings Index out of Range"));
        }
        if (((SnmpVarBind)v.elementAt(varbindindex)).getVariable() == null) {
            throw new DataException(SnmpUtils.getString("Error:Agent Returned Empty Variable"));
        }
        // With MibOperations, formatting is delegated to them. Without them, or in getValue and
        // getStringValues, the raw variable's toString is used.
        if (mibOps != null) {
            return mibOps.toString((SnmpVarBind)(v.elementAt(varbindindex)));
        }
        return ((SnmpVarBind)v.elementAt(varbindindex)).getVariable().toString();
    }

    /**
     * Returns the result set in the String format.
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public String[] getStringValues() throws DataException {
        if ((response == null) || !(response instanceof SnmpPDU)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
        }
        SnmpPDU pdu = (SnmpPDU)response;
        // An empty varbind list is rejected outright, while the single-value getters report it as
        // an index out of range.
        if ((pdu.getVariableBindings()) == null || (pdu.getVariableBindings().size() <= 0)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
        }
        String[] values;

        values = new String[pdu.getVariableBindings().size()];
        for (int i = 0; i < pdu.getVariableBindings().size(); i++) {
            // A null variable is kept as a null entry, so array positions still match varbind
            // positions.
            SnmpVar variable = pdu.getVariable(i);
            if (variable == null) {
                values[i] = null;
            } else {
                values[i] = variable.toString();
            }
        }
        return values;
    }

    /**
     * Returns the result set in the String format.
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public String[] getValues() throws DataException {
        return getStringValues();
    }

    /**
     * Returns the result in the long format.
     * Values which are missing or not numeric are returned as -1.
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public long[] getNumericValues() throws DataException {
        Object valueattr;
        long[] values;

        if ((response == null) || !(response instanceof SnmpPDU)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
        }
        SnmpPDU pdu = (SnmpPDU)response;
        if ((pdu.getVariableBindings() == null) || (pdu.getVariableBindings().size() <= 0)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s"));
        }
        // The array starts at 0, so a null variable leaves its slot at 0, while a missing or
        // non-numeric value gives -1. Counter64 values, whose toValue is long[], also become -1
        // here.
        values = new long[pdu.getVariableBindings().size()];
        for (int i = 0; i < pdu.getVariableBindings().size(); i++) {
            if (pdu.getVariable(i) != null) {
                valueattr = pdu.getVariable(i).toValue();
                if (valueattr == null) {
                    values[i] = -1;
                } else if (valueattr instanceof Integer) {
                    // An Integer is widened to long without loss.
                    values[i] = ((Integer)valueattr).intValue();
                } else if (valueattr instanceof Long) {
                    values[i] = ((Long)valueattr).longValue();
                } else {
                    values[i] = -1;
                }
            }
        }
        return values;
    }

    /** 
     * Returns the result in the long format.
     * Use getNumericValues() to prevent 'Non numeric value' exception.
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public long getNumericValue() throws DataException {
        return getNumericValue(0);
    }

    /**
     * Returns the result in the long format.
     * Use getNumericValues() to prevent 'Non numeric value' exception.
     * @param varbindNo Index of a varbind number in the pdu
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public long getNumericValue(int varbindNo) throws DataException {
        Object valueattr;

        if ((response == null) || !(response instanceof SnmpPDU)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
        }
        SnmpPDU pdu = (SnmpPDU)response;

        Vector v = pdu.getVariableBindings();
        if (v == null) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
        }
        if (v.size() < varbindNo + 1) {
            throw new DataException(SnmpUtils.getString("VariableBindings Index out of Range"));
        }
        if (((SnmpVarBind)v.elementAt(varbindNo)).getVariable() == null) {
            throw new DataException(SnmpUtils.getString("Error:Agent Returned Empty Variable"));
        }
        // Only Integer or Long values from toValue are numeric here; any other type, Counter64
        // included, raises DataException.
        valueattr = ((SnmpVarBind)v.elementAt(varbindNo)).getVariable().toValue();
        if (valueattr == null) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
        } else if (valueattr instanceof Integer) {
            return ((Integer)valueattr).intValue();
        } else if (valueattr instanceof Long) {
            return ((Long)valueattr).longValue();
        } else {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned a Non-Numeric Value"));
        }
    }

    /**
     * Returns the result in the BigInteger[] format.
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public BigInteger[] getNumericValuesAsBigInt() throws DataException {
        BigInteger[] values;
        Object valueattr;

        if ((response == null) || !(response instanceof SnmpPDU)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
        }
        SnmpPDU pdu = (SnmpPDU)response;
        if ((pdu.getVariableBindings() == null) || (pdu.getVariableBindings().size() <= 0)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s"));
        }
        // A null variable leaves a null entry in this array, while a missing or non-numeric value
        // becomes -1.
        values = new BigInteger[pdu.getVariableBindings().size()];
        for (int i = 0; i < pdu.getVariableBindings().size(); i++) {
            if (pdu.getVariable(i) != null) {
                valueattr = pdu.getVariable(i).toValue();
                if (valueattr == null) {
                    values[i] = new BigInteger("-1");
                } else if (valueattr instanceof Integer) {
                    values[i] = new BigInteger(((Integer)valueattr).toString());
                } else if (valueattr instanceof Long) {
                    values[i] = new BigInteger(((Long)valueattr).toString());
                } else if (valueattr instanceof long []) {
                    values[i] = ((SnmpCounter64)(pdu.getVariable(i))).toBigInteger();
                } else {
                    values[i] = new BigInteger("-1");
                }
            }
        }
        return values;
    }

    /**
     * Returns the result in the BigInteger format.
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public BigInteger getNumericValueAsBigInt() throws DataException {
        return getNumericValueAsBigInt(0);
    }

    /**
     * Returns the result in the BigInteger format.
     * @param varbindNo Index of a varbind number in the pdu
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public BigInteger getNumericValueAsBigInt(int varbindNo) throws DataException {
        Object valueattr;

        if ((response == null) || !(response instanceof SnmpPDU)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
        }
        SnmpPDU pdu = (SnmpPDU)response;
        Vector v = pdu.getVariableBindings();
        if (v == null) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
        }
        if (v.size() < varbindNo + 1) {
            throw new DataException(SnmpUtils.getString("VariableBindings Index out of Range"));
        }
        if (((SnmpVarBind)v.elementAt(varbindNo)).getVariable() == null) {
            throw new DataException(SnmpUtils.getString("Error:Agent Returned Empty Variable"));
        }
        valueattr = ((SnmpVarBind)v.elementAt(varbindNo)).getVariable().toValue();
        if (valueattr == null) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
        } else if (valueattr instanceof Integer) {
            return new BigInteger(((Integer)valueattr).toString());
        } else if (valueattr instanceof Long) {
            return new BigInteger(((Long)valueattr).toString());
        } else if (valueattr instanceof long []) {
            // Counter64 goes through BigInteger because its unsigned 64-bit range can exceed
            // Long.MAX_VALUE.
            return ((SnmpCounter64)((SnmpVarBind)v.elementAt(varbindNo)).getVariable()).toBigInteger();
        } else {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned a Non-Numeric Value"));
        }
    }

    /**
     * Returns the result in the string format.
     * @param varbindNo varbind number in the PDU
     * @return Result of the request operation
     * @exception DataException if there is a problem in response
     */
    public String getValue(int varbindNo) throws DataException {
        if ((response == null) || !(response instanceof SnmpPDU)) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
        }
        SnmpPDU pdu = (SnmpPDU)response;
        Vector v = pdu.getVariableBindings();
        if (v == null) {
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
        }
        if (v.size() < varbindNo + 1) {
            throw new DataException(SnmpUtils.getString("VariableBindings Index out of Range"));
        }
        if (((SnmpVarBind)v.elementAt(varbindNo)).getVariable() == null) {
            throw new DataException(SnmpUtils.getString("Error:Agent Returned Empty Variable"));
        }
        // Unlike getStringValue(int), this never uses MibOperations, so the same varbind can yield
        // a different string.
        return ((SnmpVarBind)v.elementAt(varbindNo)).getVariable().toString();
    }

    /**
     * Returns the requestID of the Request which failed.
     * When one of several requests fails, this method gives the
     * requestID of the request which failed. It returns -1 if a
     * response is present.
     * @return requestID of the request failed.
     */
    public int getFailedRequestID() {
        // A present response means the request did not fail, so failedreqid is hidden and -1 is
        // returned.
        if (response == null) {
            return failedreqid;
        }
        return -1;
    }

    /**
     * Returns the requestID of the Request.
     * @return Request ID of the Request.
     */
    public int getRequestID() {
        if (response instanceof SnmpPDU) {
            SnmpPDU pdu = (SnmpPDU)response;
            // SNMPv3 messages carry their ID in the message header
            if (pdu.getVersion() == 3) {
                // The cast assumes every version 3 PDU carries an Snmp3Message.
                return ((Snmp3Message)pdu.getMsg()).getMsgID();
            } else {
                return pdu.getReqid();
            }
        }
        // -1 is returned when the response is null or is not an SnmpPDU.
        return -1;
    }

    /**
     * Returns the Response received from the agent.
     * @return Response received from the Agent
     */
    public Object getResponse() {
        return response;
    }

    /**
     * Returns the message associated with the ResultEvent
     * @return Message associated with the ResultEvent
     */
    public String getErrorString() {
        return error;
    }

    /**
     * This will help in identifying whether the result received is an error
     * or not.
     * @return boolean Status of the result
     */
    public boolean isError() {
        return isError;
    }
}
