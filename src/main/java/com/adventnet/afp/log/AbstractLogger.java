/*
 * Base for loggers that holds an instance name, a numeric logging level and a list of
 * property-change listeners. init sets the name and level silently. Only setLogLevel notifies
 * listeners, sending them the old and new level as strings.
 */
package com.adventnet.afp.log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public abstract class AbstractLogger implements Logger {

    /**
     * Until init runs, no message level can be above this value, so the subclass filter `msgLevel
     * > loggingLevel` lets every message through.
     */
    protected int loggingLevel = Integer.MAX_VALUE;

    private String loggerInstanceName = null;

    protected Vector listeners = new Vector();

    public void init(LoggerProperties props, LogWriter writer) throws LogException {

            loggerInstanceName = props.getInstanceName();
            loggingLevel = props.getLogLevel();
        //any change will not be notified.
    }

    public void setLogLevel(int logLevel) {

        // The old level is saved before it is overwritten so the event can carry both values, for
        // example "5" then "2".
        int oldLoggingLevel = loggingLevel;
        loggingLevel = logLevel;

        // Listeners are called directly, so an event is sent even when the new level equals the
        // old one.
        notifyAllListeners("LogLevel", String.valueOf(oldLoggingLevel), String.valueOf(loggingLevel));
    }

    public int getLogLevel() {
        return loggingLevel;
    }

    public String getInstanceName() {
        return loggerInstanceName;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public boolean removePropertyChangeListener(PropertyChangeListener l) {
        return listeners.removeElement(l);
    }

    private void notifyAllListeners(String propertyName, Object oldValue, Object newValue) {

        // The loop walks the live Vector by index and builds a separate event for each listener,
        // in the order they were added.
        for (int i = 0; i < listeners.size(); i++) {
            PropertyChangeListener listener = (PropertyChangeListener) listeners.elementAt(i);
            PropertyChangeEvent evnt = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
            listener.propertyChange(evnt);
        }
    }
}
