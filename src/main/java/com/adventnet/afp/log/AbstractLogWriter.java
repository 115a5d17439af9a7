/*
 * Base for log writers: init stores the instance name taken from the properties, and listeners are
 * kept in a list without duplicates, though nothing in this class ever sends them an event.
 */
package com.adventnet.afp.log;

import java.beans.PropertyChangeListener;
import java.util.Vector;

public abstract class AbstractLogWriter implements LogWriter {

    private String logWriterInstanceName = null;

    protected Vector listeners = new Vector();

    public void init(LogWriterProperties props) throws LogException {

            logWriterInstanceName = props.getInstanceName();

        //any change will not be notified.
    }

    public String getInstanceName() {
        return logWriterInstanceName;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        // The contains check uses equals, so a listener equal to one already held is not added
        // again; removal returns false when the listener was not present.
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public boolean removePropertyChangeListener(PropertyChangeListener l) {
        return listeners.removeElement(l);
    }

}
