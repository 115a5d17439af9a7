package com.adventnet.snmp.beans;

/**
 *  <p> A convenience class to catch the Result from SNMP Requests,
 *  identify the source of the request and process it.  </p>
 *  
 *  <p>An instance of the ResultEvent object will be created by beans
 *  that keeps track of various SNMP Operations and Notifications. A
 *  RequestEvent is sent by user and the OperationBean stores the
 *  result of the request as a ResultEvent object. Once the result is
 *  available, the control is then passed to setResult method of the
 *  ResultListener. A ResultEvent object is passed as argument to the
 *  setResult method of the ResultListener. This object contains the
 *  Result of the OperationBean and the source of the RequestEvent.
 * </p>
 *
 * <h3> Note </h3>
 * <p> The setResult and the other methods pass on a ResultEvent
 * object which provides access to the various result values.</p>
 */
public class ResultAdapter implements ResultListener {

    /** 
     * Constructor for the ResultAdapter object.
     */
    public ResultAdapter() { super(); }

    /** 
     * This is an empty implementation for handling the
     * default case of Result Processing. You can override this 
     * method.
     * @param event The parameters of the event 
     */
    public void  setResult(ResultEvent event) {}

    /** 
     * This is an empty implementation for handling the
     * default case of Result Processing. You can override this 
     * method.
     * @param res Result of the operation passed onto you as string
     */
    public void setStringResult(String res) {}

    /** 
     * This is an empty implementation for handling the
     * default case of Result Processing. You can override this 
     * method.
     * @param res Result of the operation passed onto you as long
     */
    public void setNumericResult(long res) {}
}
