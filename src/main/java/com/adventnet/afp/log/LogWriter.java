package com.adventnet.afp.log;

import java.beans.PropertyChangeListener;

/**
 * The interface <code> LogWriter </code> is used to log the messages onto the Log file.
 * <code> LogWriter </code> receives the messages to be logged from <code> Logger </code>.
 * <code> LogWriter </code> have to be created using <code> LogFactory </code>
 * and parameters to be used for <code> LogWriter </code> have to be creating using <code> LogWriterProperties </code>.
 *
 * @see LogWriterProperties
 * @see Logger
 * @see LogFactory
 */
public interface LogWriter{

    /**
     * Initializes the LogWriter with the properties passed in the LogWriterProperties object.
     *
     * @param logProps the properties of the LogWriter.
     */

    public void init(LogWriterProperties logProps)throws LogException;

    /**
     * Writes the message supplied by loggers.
     *
     * @param msg the message to be written onto the disk
     */

    public void out(String msg);

    /**
     * Writes the message and stack trace of an exception.
     *
     * @param msg the message to be written onto the disk
     * @param t a stack strace of an exception
     */

    public void err(String msg, Throwable t);

    /**
     * Flushes the messages pending for being written.
     */

    public void flush()throws LogException;

    /**
     * Closes the LogWriter.
     *
     */

    public void close()throws LogException;

    /**
     * @param propertyChangeListener to receive property change notifications
     * from this class.
     */

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener);

    /**
     * This method removes the propertyChangeListener registered for this Class
     * Use addPropertyChangeListener method to add the PropertyChangeListener for this LogWriter
     *
     * @param propertyChangeListener the listener to be removed for the LogWriterInterface
     *
     * @return this returns true if the PropertyChangeListener is removed successfully.
     * If the propertyChangeListener is not found then it return false
     */

    public boolean removePropertyChangeListener(PropertyChangeListener propertyChangeListener);


    /**
     *  Gets the name presented for other modules and used for internal tracking.
     * The instanceName must be unique through all writers.
     */

    public String getInstanceName();
}
