package com.adventnet.afp.log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

/**
 *
 * The class <code> LoggerImpl </code> implements the <code> Logger </code> class.
 *
 *
 * @see LogLevel
 */
public class LoggerImpl extends AbstractLogger
{
	private String displayName = "";
	private LogWriter logWriter = null;

	/**
	 * Initializes the Logger. The display name is the instance name unless the custom property
	 * "DisplayName" is set.
	 *
	 * @param logProps properties of the logger
	 * @param parentLogWriter the LogWriter the logger writes to
	 */

	public void init(LoggerProperties logProps,LogWriter parentLogWriter)throws LogException
	{
		// Superclass initialisation runs first. The display name and writer are set only if it
		// does not throw.
		super.init(logProps,parentLogWriter);
		this.displayName = logProps.getInstanceName();
		// The custom property DisplayName overrides the instance name. The displayName field of
		// LoggerProperties is not read here.
		String dispName = logProps.getCustomProperty("DisplayName");
		if(dispName!=null)
		{
			this.displayName = dispName;
		}
		this.logWriter = parentLogWriter;
	}

	/**
	 * Sets the LogWriter for the Logger.
	 *
	 * @param logWriter the <code> LogWriter </code> to be set.
	 */

	public void setLogWriter(LogWriter logWriter)
	{
		// Listeners are notified after the field has changed, with the old and new writer.
		LogWriter oldLogWriter = this.logWriter;
		this.logWriter = logWriter;
		notifyAllListeners("LogWriter",oldLogWriter,logWriter);
	}

	/**
	 * Returns the LogWriter set for the Logger.
	 *
	 * @return the <code> LogWriter </code> set for the Logger.
	 */

	public LogWriter getLogWriter()
	{
		return logWriter;
	}

	/**
	 * Returns the display name Set for the Logger.
	 *
	 * @return the display name of the Logger.
	 */

	public String getDisplayName()
	{
		return this.displayName;
	}

	/**
	 * Sets the display name for the logger
	 *
	 * @param newName new display name for the logger.
	 */

	public void setDisplayName(String newName)
	{
		String oldName = this.displayName;
		this.displayName = newName;
		notifyAllListeners("DisplayName",oldName,newName);

	}

	/**
	 * This method is used to log Normal messages leaving the exception messages(like stacktrace, etc).
	 *
	 * @param msg Message to be logged
	 * @param severity level of logging
	 */

	public void out(String msg, int severity)
	{
		// Written only when the severity is at or below loggingLevel. For example, at level 2,
		// severities 1 and 2 are written and 3 is dropped.
		if(severity<=loggingLevel)
			this.logWriter.out(formatMessage(msg,severity));
	}

	/**
	 * This method is user to log the errors occurs in the program.
	 *
	 * @param msg Message to be logged
	 * @param severity level of logging
	 */

	public void err(String msg, int severity)
	{
			// The null throwable is passed on unchanged to LogWriter.err.
			err(msg,null,severity);
	}

	/**
	 * This method is user to log the errors or any exceptions occurs in the program.
	 * This also logs exception and the givens message a single Log.
	 *
	 * @param msg Message to be logged
	 * @param e Error to be logged
	 * @param severity level of logging
	 */

	public void err(String msg,Throwable e, int severity)
	{
		if(severity<=loggingLevel){
			this.logWriter.err(formatMessage(msg,severity),e);
		}
	}

	/**
	 * Creates Message using the display name and the log timestamp; this message would be passed on
	 * to the <code> LogWriter </code>
	 *
	 * @param msg message to be added to formatted.
	 * @param severity number determining the severity of error.
	 * @return message formatted.
	 */

	public String formatMessage(String msg, int severity)
	{
		Calendar cal = Calendar.getInstance();
		cal.get(Calendar.HOUR_OF_DAY);
		// Example: at 9:05:07 and 42 ms this gives "09:05:07:042", and the message becomes
		// "09:05:07:042 name: msg". Severity is not included in the text.
		String timeStamp = new StringBuffer().append(prependZero(cal.get(Calendar.HOUR_OF_DAY))).append(":").
		append(prependZero(cal.get(Calendar.MINUTE))).append(":").append(prependZero(cal.get(Calendar.SECOND))).append(":").
		append(prependZeroZero(cal.get(Calendar.MILLISECOND))).toString();

		return new StringBuffer().append(timeStamp).append(" ").append(this.displayName).append(": ").append(msg).toString();
	}

	/**
	 * Pads to two digits, so 5 becomes "05" and values from 10 up are unchanged.
	 */
	private String prependZero(int val)
	{
		String valStr = String.valueOf(val);
		if(val<10){
			valStr = "0"+valStr;
		}
		return valStr;
	}

	/**
	 * Pads to three digits: 7 becomes "007", 42 becomes "042", and 123 is unchanged.
	 */
	private String prependZeroZero(int val)
	{
		String valStr = String.valueOf(val);
		if(val<10){
			valStr = "00"+valStr;
		}
		else if(val<100)
		{
			valStr = "0"+valStr;
		}
		return valStr;
	}

	/**
	 * Listeners run in order on the calling thread, each with its own event. One listener that
	 * throws stops the ones after it.
	 */
	private void notifyAllListeners(String propName, Object oldValue, Object newValue){
		for(int i=0;i<listeners.size();i++){
			((PropertyChangeListener)(listeners.elementAt(i))).propertyChange(new PropertyChangeEvent(this,propName,oldValue,newValue));
		}
	}

}
