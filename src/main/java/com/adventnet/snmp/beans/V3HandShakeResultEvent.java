package com.adventnet.snmp.beans;

/**
 * The <code> V3HandShakeResultEvent</code> class represents the event
 * that is thrown when the SnmpV3 handshake resulted in failure or success.
 * A <code>null</code> error String means the handshake succeeded.
 */
public class V3HandShakeResultEvent {

    String result = null;
    /**
     * Null means success. isSuccess looks at nothing else, so even an empty error string counts as
     * failure.
     */
    String error;
    /**
     * No setters exist, so these keep their defaults (no principal or host, port 161) unless
     * package code assigns them.
     */
    String principal = null;
    String targetHost = null;
    int targetPort = 161;

    /**
     * Use this constructor to obtain the instance of
     * <code>V3HandShakeResultEvent</code> with the <code> String</code> object.
     * @param error Error String
     */
    public V3HandShakeResultEvent(String error) {
        this.error = error;
    }

    /**
     * Use this to obtain an instance of <code> V3HandShakeResultEvent</code>.
     * @param error Error String
     * @param result Result from the last operation.
     */
    public V3HandShakeResultEvent(String error,String result) {
        this.error = error;
        this.result = result;
    }
    
    /**
     * Verifies the success of the HandShake Result.
     * @return <code>true</code> if there is no error, <code>false</code> otherwise
     */
    public boolean isSuccess(){
        if(error == null){
            return true;
        }
        return false;
    }

    /**
     * Use this method to get the error String.
     * @return the error String, or <code>null</code> if there is no error.
     */
    public String getErrorString(){
        return error;
    }

    /**
     * Use this method to get the handshake result.
     * @return the result String.
     */
    public String getResult(){
        return result;
    }

    /**
         * Get the target host which is used for handshake operation.
         * @return the target host.
        */
    public String getTargetHost() {
        return targetHost;
    }

 
    /**
     * Get the port number which is used for handshake operation.
     * @return the port number.
     */
    public int getTargetPort() {
        return targetPort;
    }
    
    /**
         * Get the principal which is used for handshake operation.
        */
    public String getPrincipal() {
        return principal;
    }
}
