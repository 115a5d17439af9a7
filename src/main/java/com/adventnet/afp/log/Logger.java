package com.adventnet.afp.log;

import java.beans.PropertyChangeListener;

/**
 *
 * Logger is the interface which is useful for implementing the loggers using commaon interface
 * This interface defines a standard method for all implementations of the loggers.
 * This interface can be used by developers to implement the logger services in their programs.
 * This interface logs the messagesp passed to it and process according to its implementation.
 * In that Logs Both error and normal messages can be passed and LogLevel will be used for enabling and
 * disabling the messages broadly other Filters, Validators have to be implemented by the implementing
 * Class. Mainly all the implementations of Logger interface has to use LogWriter to Log the messages
 * onto Log Files.
 *
 * The following Informations should be provided either for Simple Logger or Complex Loggers
 * <li>LoggerName : LoggerName which is used by Application</li>
 * <li>LoggerImplementation Class Name : Class Name of the Complex Logger Implementation.</li>
 * <li>config Information : Will be put by the implemeted Class of Logger</li>
 */

public interface Logger
{
	/**
	 * This method will be called by the LogFactory for creating the logger using the logger properties
	 * and the LogWriter the logger writes to.
	 *
	 * @param logProps Configuration information that is required for creating the logger
	 * @param parentLogWriter LogWriter to be used by the logger
	 * @throws LogException If any problem occurs in creation of the Logger
	 */

	public void init(LoggerProperties logProps,LogWriter parentLogWriter)throws LogException;

	/**
	 * This method is used to log Normal messages leaving the exception messages(like stacktrace, etc).
	 *
	 * @param logMsg Message to be logged
	 * @param severity level of the message
	 */

	public void out(String logMsg,int severity);

	/**
	 * This method is user to log the errors or any exceptions occurs in the program.
	 * This also logs exception and the givens message a single Log.
	 *
	 * @param logMsg Message to be logged
	 * @param exception Exception to be logged
	 * @param severity level of the message
	 */

	public void err(String logMsg,Throwable exception,int severity);

	/**
	 * This method is user to log the errors occurs in the program.
	 *
	 * @param logMsg Message to be logged
	 * @param severity level of the message
	 */

	public void err(String logMsg, int severity);

	/**
	 * Sets the current Log Level of the Logger.
	 *
	 * @param level - the log level to set
	 * @see LogLevel
	 */

	public void setLogLevel(int level);

	/**
	 * Returns the Current Log Level of the Logger.
	 *
	 * @return the Current Logger Log Level.
	 */

	public int getLogLevel();
	/**
	 * @param propertyChangeListener to receive property change notifications
	 * from this class.
	 */

	public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener);

	/**
	 * This method removes the propertyChangeListener registered for this Class
	 * Use addPropertyChangeListener method to add the PropertyChangeListener for this Logger
	 * @param propertyChangeListener the listener to be removed
	 * @return this returns true if the PropertyChangeListener is removed succesfully
	 * If the propertyChangeListener is not found then it return false
	 */

	public boolean removePropertyChangeListener(PropertyChangeListener propertyChangeListener);

	/**
	 *  Gets the name presented for other modules and used for internal tracking.
     * The instanceName must be unique through all loggers.
     */

    public String getInstanceName();
}
