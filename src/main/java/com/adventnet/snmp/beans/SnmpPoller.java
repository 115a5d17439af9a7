package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.Scheduler;
import com.adventnet.utils.SnmpUtils;

import java.util.Date;
import java.util.Enumeration;

/**
 * This bean renders the features of an SnmpTarget Bean. <p> The
 * feature in addition is, that the bean becomes active automatically
 * and stays active for regular queries at the given server.
 */

public class SnmpPoller extends SnmpTarget implements Runnable {

    private String logString = null;
    boolean pollingStopped = false, pollingPaused = false, isAutoActive = true;
    boolean absoluteCounters = false; 	/* Set this flag to display the counter value as it returns 
					  instead of displaying the rate (difference between
					  two values) */

    // Counter values returned for polling SnmpCounter objects are
    // differential values (differencing the present value with the previous
    // one)
    long lastCounterValue = -1L;

    /**
     * One scheduler thread is shared by every SnmpPoller instance. This lock guards the
     * check-and-create of that thread so that concurrent constructors do not start two of them.
     */
    private static final Object lock = new Object();
    private static Scheduler sch = null;

  /**
   *
   * Constructs a new SnmpPoller using default Options.
   *
   */
    public SnmpPoller() {
        super();
        initScheduler();
    }

  /**
   *
   * Constructs a new SnmpPoller using the specified version and 
   * Options.
   *
   * @param version int
   * @param options ProtocolOptions
   */
    public SnmpPoller(int version, ProtocolOptions options) {
        super(version, options);
        initScheduler();
    }

    /**
     * Creates and starts the shared scheduler only when there is none yet or its thread is no
     * longer alive. Otherwise the existing one is reused.
     */
    private void initScheduler() {
        synchronized(lock) {
            if(sch == null || !sch.isAlive()) {
                sch = Scheduler.createScheduler("superpoller");
                sch.start();
            }
        }
    }

  /**
   *
   * Runs the polling as a thread.
   */
    public void run() {
        try {
            // Called by the scheduler. If auto-activity is off or polling is stopped, it returns
            // without calling performTask, so no next run is scheduled. Only restartPolling puts
            // the poller back on the scheduler.
            if (isAutoActive == false) {
                return;
            }
            if (pollingStopped) {
                return;
            }
            // A paused poller also skips performTask, which means it is not rescheduled either.
            if (!pollingPaused) {
                // With protocol 1 a non-blank targetHost is required. Any other protocol only
                // needs options to be non-null.
                if (protocol == 1) {
                    if ((targetHost != null) && (!targetHost.trim().equals("")))
                        performTask();
                } else if (options != null) {
                    performTask();
                }
            }
        } catch (Exception ex) {
            // Exceptions from performTask are logged here and not rethrown. If one occurs before
            // the reschedule step, no further poll is scheduled.
            logErrorMessage(SnmpUtils.getString("Error in SnmpPoller Bean : ")+ " " + ex);
            ex.printStackTrace();
        }
    }

  /**
   *
   * @throws Throwable
   */
    protected void finalize() throws Throwable {
        // logString is built lazily on first use. Logging type 2 writes an entry line and a
        // "Returning" line. Type 3 records a start time and reports the elapsed milliseconds.
        if (logString == null) {
            logString = printStr + " SnmpPoller : ";
        }
        String calledMethod = null;
        long startTime = 0l;
        if ((clientID != 0) &&  logFlag) {
            calledMethod = logString +"finalize() : ";
            logType = loggerImpl.getLoggingType(); 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod,2);break;
            case 3: startTime = System.currentTimeMillis();break;
            }
        }
        // super.finalize runs between the entry log and the exit log, so the timing covers it.
        super.finalize();
        if ((this.clientID != 0) && logFlag) {
            long totaltime ; 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod+"Returning",2);break;
            case 3: 
                totaltime = System.currentTimeMillis() - startTime; 
                loggerImpl.out(calledMethod+"Total time taken : "+totaltime+" ms ",2);
                break;
            }
        }
    }

  /**
   *
   * Returns a boolean value indicating whether the polling is started 
   * already or not.
   *
   * @return boolean
   *
   */
    public boolean getPollingStatus() {
        // True only when polling is neither stopped nor paused.
        if (pollingStopped)
            return(false);
        return(!pollingPaused);
    }

  /**
   *
   * Stops the Polling of the SnmpPoller object and removes it from the 
   * Scheduler.
   *
   */
    public void stopPolling() {
        if (logString == null) {
            logString = printStr + " SnmpPoller : ";
        }
        String calledMethod = null;
        long startTime = 0l;
        if ((clientID != 0) && logFlag) {
            calledMethod = logString +"stopPolling() : ";
            this.logType = loggerImpl.getLoggingType(); 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod,1);break;
            case 3: startTime = System.currentTimeMillis();break;
            }
        }
        // The flag is set before removal, so a run that still fires returns without polling or
        // rescheduling.
        pollingStopped = true;
        sch.removeTask(this);
        if ((this.clientID != 0) && logFlag) {
            long totaltime ; 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod+"Returning",1);break;
            case 3: 
                totaltime = System.currentTimeMillis() - startTime; 
                loggerImpl.out(calledMethod+"Total time taken : "+totaltime+" ms ",1);
                break;
            }
        }
    }

  /**
   *
   * Pauses the Polling of the SnmpPoller object.
   *
   */
    public void pausePolling() { 
        // The scheduled task stays in place. The next run does nothing and does not schedule
        // another.
        pollingPaused = true; 
    }

  /**
   *
   * Restarts the Polling of the SnmpPoller object.
   *
   */
    public void restartPolling() { 
        if (logString == null) {
            logString = printStr + " SnmpPoller : ";
        }
        String calledMethod = null;
        long startTime = 0l;
        if ((clientID != 0) && logFlag) {
            calledMethod = logString +"restartPolling() : ";
            this.logType = loggerImpl.getLoggingType(); 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod,1);break;
            case 3: startTime = System.currentTimeMillis();break;
            }
        }
        // Clears both flags and forces auto-activity, so restartPolling also undoes
        // setAutoActive(false).
        pollingStopped = false;
        pollingPaused = false;
        setAutoActive(true);
        // Removing first keeps at most one pending entry per poller. The new entry is due
        // immediately, so the first poll happens without waiting an interval.
        sch.removeTask(this);  // Remove this task if it is already scheduled
        sch.scheduleTask(this, new Date());
        if ((this.clientID != 0) && logFlag) {
            long totaltime ; 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod+"Returning",1);break;
            case 3: 
                totaltime = System.currentTimeMillis() - startTime; 
                loggerImpl.out(calledMethod+"Total time taken : "+totaltime+" ms ",1);
                break;
            }
        }
    }

  /**
   *
   * Returns a boolean value indicating whether the polling is active 
   * automatically or not.
   *
   * @return boolean
   */
    public boolean isAutoActive() { 
        return(isAutoActive); 
    }

  /**
   *
   * Sets the boolean value indicating whether the polling active automatically or not.
   *
   * @param  aFlag boolean
   *
   */
    public void setAutoActive(boolean aFlag) { 
        isAutoActive = aFlag; 
    }

  /**
   *
   * Returns the interval in which the automatic polling of the SnmpPoller object happens.
   *
   * @return int - poll interval in seconds.
   */
    public int getPollInterval()  { 
        // pollInterval is held in milliseconds, and integer division truncates: 1500 ms reads back
        // as 1.
        return(pollInterval/1000); 
    }

  /**
   *
   * Sets the interval with which the SnmpPoller object's automatic polling should happen.
   *
   * @param aPollInterval int - poll interval in seconds.
   */
    public void setPollInterval(int aPollInterval)  { 
        // performTask stops rescheduling while the interval is below 1. Raising it from a
        // non-positive value to a positive one therefore has to restart polling here.
        if ((pollInterval < 1) && (aPollInterval > 0) && (isAutoActive)) {
            restartPolling();  
        } 

        // Example: 5 becomes 5000 ms. Values above 2147483 overflow the int product.
        pollInterval = aPollInterval*1000; 
    }

  /**
   *
   * Gets the absolute counters value.
   *
   * @return boolean
   */

    public boolean getAbsoluteCounters() { 
        return(absoluteCounters); 
    }

  /**
   *
   * Sets the SNMP object identifier for which the <CODE>snmpGet()</CODE> is performed.
   *
   * @param aValue string SNMP object identifier in dotted notation
   */
    public void setObjectID(String aValue) { 
        super.setObjectID(aValue);
        // Changing the OID drops the counter baseline, so the new object is not differenced
        // against the old object's reading.
        lastCounterValue = -1L;
    }


  /**
   *
   * Sets the SNMP object identifier for which the <CODE>snmpGet()</CODE> is performed.
   *
   * @param index int
   * @param aValue string SNMP object identifier in dotted notation
   */
    public void setObjectID(int index, String aValue) {
        super.setObjectID(index, aValue);
        lastCounterValue  = -1L;
    }

  /**
   *
   * Sets the SNMP object identifier for which the <CODE>snmpGet()</CODE> is performed.
   *
   * @param valueArray String[] Array of SNMP object identifiers in dotted notation.
   */
    public void setObjectIDList(String[] valueArray) {
        super.setObjectIDList(valueArray);
        lastCounterValue = -1L;
    }


  /**
   *
   * Sets the absolute counters value.
   *
   * @param  aFlag boolean
   *
   */
    public void setAbsoluteCounters(boolean aFlag) { 
        absoluteCounters = aFlag; 
        // Switching back to differential mode resets the baseline. The next counter poll then
        // reports no numeric result. Switching to absolute mode keeps the baseline.
        if (aFlag == false) { 
            lastCounterValue = -1L; 
        }
    }

    // Creates the event object and notifies all listeners.
  /**
   *
   * Generates an event.
   *
   * @param response SnmpPDU
   */
    protected void genEvent(SnmpPDU response) {
        if (logString == null) {
            logString = printStr + " SnmpPoller : ";
        }
        String calledMethod = null;
        long startTime = 0l;
        if ((clientID != 0) && logFlag) {
            calledMethod = logString +"genEvent(SnmpPDU) : ";
            this.logType = loggerImpl.getLoggingType(); 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod,1);break;
            case 3: startTime = System.currentTimeMillis();break;
            }
        }
        // Returns before reading the response, so lastCounterValue is not updated while there are
        // no listeners.
        if ( listeners.size() == 0) {
            if ((this.clientID != 0) && logFlag) {
                long totaltime ; 
                switch(logType) {
                case 2:loggerImpl.out(calledMethod+"No listeners added : Returning",1);break;
                case 3: 
                    totaltime = System.currentTimeMillis() - startTime; 
                    loggerImpl.out(calledMethod+"Total time taken : "+totaltime+" ms ",1);
                    break;
                }
            }
            return ;	// No listeners, so do nothing.
        }
        if (response == null) {
            if ((this.clientID != 0) && logFlag) {
                long totaltime ; 
                switch(logType) {
                case 2:loggerImpl.out(calledMethod+"PDU is null : Returning",1);break;
                case 3: 
                    totaltime = System.currentTimeMillis() - startTime; 
                    loggerImpl.out(calledMethod+"Total time taken : "+totaltime+" ms ",1);
                    break;
                }
            }
            return;
        }
        long counterValue = 0L;	// counter value.
        int index = 0;		// index of the first variable binding.
        // Used as a flag. A value of 0 suppresses the numeric result for a Long value.
        long counterDifference = 0L; // 1 when a numeric result is to be reported.

        // Set the last and initial value of a result.

        SnmpVarBind var = response.getVariableBinding(index);
        Object value = null;
        SnmpVar objValue = null; 
        SnmpOID objOID = null;
        if (var != null && var.getVariable() != null) {
            objValue = var.getVariable();
            value = objValue.toValue();
            objOID = var.getObjectID();
        } 
       
        // The previous reading is kept here before lastCounterValue is overwritten with the
        // current one.
        long tempLastCounterValue = this.lastCounterValue;

        // Handle only counter values or objects which have an Integer
        // value as passed to the PDU.

        boolean isLong = false;
        if (value instanceof Long) {
            isLong = true;
            counterValue = ((Long)value).longValue();
        }

            // Counter values which are handled by polling are differential values. Present value minus the previous value.
            // Counter values will only be handled if the value is an object of SnmpCounter.
            // The first poll of a counter gives no numeric result; all subsequent values are differential ones.
            // Setting the AbsoluteCounters property to true reports the counter values as they are returned.

        if (isLong && (response.getVariable(0) instanceof SnmpCounter)) {
            // The raw reading becomes the next baseline, in absolute mode too.
            lastCounterValue = counterValue; // Set the present value.
            // -1 means there is no earlier reading. That happens on the first poll and after any
            // reset.
            if (tempLastCounterValue == -1L) { //First time polling of counter object (lastCounterValue == -1L)
                counterDifference = 0L;
            }
            else {
                counterDifference = 1L;
            }
            if (absoluteCounters == false) {
                // The counter wrapped modulo 2^32. Example: previous 4294967290, current 10. The
                // previous value becomes 4294967280, the current becomes 4294967296, and the
                // result is 16, which is 6 up to the wrap plus 10.
                if (counterValue < tempLastCounterValue) { // Previous value more than counter value: the counter wrapped.
                    tempLastCounterValue = tempLastCounterValue - counterValue;
                    counterValue = 4294967296L;
                }
                counterValue = counterValue - tempLastCounterValue;
            }
        }
        else { // Not SnmpCounter or not a long value 
            // Non-counter values, and Longs that are not counters, are always reported.
            counterDifference = 1L;
        }

        // One event object is shared by every listener.
        ResultEvent re = new ResultEvent(this, response);
        Enumeration e = listeners.elements();

        while (e.hasMoreElements()) {
            ResultListener l = (ResultListener) e.nextElement();
            l.setResult(re);

            // Numeric or string results are set only for single-binding responses with a non-null
            // value. Multi-binding responses reach listeners through setResult only.
            if (response.getVariableBindings().size() == 1 && value != null) {	// A single variable in the response.
                if (value instanceof Integer) {
                    int intVal = ((Integer) value).intValue();
                    l.setNumericResult(intVal);
                }else if (isLong) {
                    // On the first counter poll, or the first one after a reset, setNumericResult
                    // is not called at all.
                    if (counterDifference == 1L) { // Not the first poll of a counter.
                        l.setNumericResult(counterValue);
                    }
                }
                else { 
                    // Any value that is neither Integer nor Long is rendered as a string using its
                    // OID, for MIB-aware formatting.
                    l.setStringResult(mibOps.toString(objValue,objOID));	// to obtain a string value. (MIB support).
                }
            }
        }

        if ((this.clientID != 0) && logFlag) {
            long totaltime ; 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod+"Returning",1);break;
            case 3: 
                totaltime = System.currentTimeMillis() - startTime; 
                loggerImpl.out(calledMethod+"Total time taken : "+totaltime+" ms ",1);
                break;
            }
        }
    }

  /**
   *
   * Adds a ResultListener
   *
   * @param listener ResultListener
   */
    public void addResultListener(ResultListener listener) {
        super.addResultListener(listener);
        // A size of 1 right after adding means this is the first listener, so polling starts if
        // auto-activity is on.
        if ((listeners.size() == 1) && (isAutoActive == true)) {
            restartPolling();
        }
    }

  /**
   *
   * Removes a ResultListener
   *
   * @param listener ResultListener
   */
    public void removeResultListener(ResultListener listener) {
        super.removeResultListener(listener);
        // Removing the last listener stops polling entirely. A later addResultListener restarts it
        // when auto-activity is on.
        if (listeners.size() == 0)
            stopPolling();
    }

    private void performTask() {
        if (logString == null) {
            logString = printStr + " SnmpPoller : ";
        }
        String calledMethod = null;
        long startTime = 0l;
        if ((clientID != 0) && logFlag) {
            calledMethod = logString +"performTask() : ";
            this.logType = loggerImpl.getLoggingType(); 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod,3);break;
            case 3: startTime = System.currentTimeMillis();break;
            }
        }
        // With no OID list, no request is sent, but the task is still rescheduled below.
        if (oidList != null) {
            snmpGetList();
        }
        // An interval below 1 ms means a single request with no follow-up run.
        if (pollInterval < 1) {
            if ((this.clientID != 0) && logFlag) {
                long totaltime ; 
                switch(logType) {
                case 2:loggerImpl.out(calledMethod+"pollInterval is less than 1 : Returning",3);break;
                case 3: 
                    totaltime = System.currentTimeMillis() - startTime; 
                    loggerImpl.out(calledMethod+"Total time taken : "+totaltime+" ms ",3);
                    break;
                }
            }
            return;
        }
        // Removing before scheduling keeps a single pending entry, even if restartPolling already
        // queued one.
        sch.removeTask(this); // Remove this task if it is already scheduled
        // The next run is due pollInterval ms from now. Example: 5000 means five seconds after
        // this request finishes.
        Date d = new Date(System.currentTimeMillis()+pollInterval);
        sch.scheduleTask(this,d);
        if ((this.clientID != 0) && logFlag) {
            long totaltime ; 
            switch(logType) {
            case 2:loggerImpl.out(calledMethod+"Returning",3);break;
            case 3: 
                totaltime = System.currentTimeMillis() - startTime; 
                loggerImpl.out(calledMethod+"Total time taken : "+totaltime+" ms ",3);
                break;
            }
        }
    }
}
