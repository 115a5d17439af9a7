/*
 * Keeps two registries of logging clients that draw ids from one shared counter. LogInterface
 * sinks sit in debugClients under string keys, and Logger objects from the LogFactory sit in
 * logClients under Integer keys. Whenever debugClients exists it takes precedence, so the static
 * lookups, broadcasts and removal reach only the LogInterface sinks. Registering a
 * LoggerProperties client obtains the factory if needed and makes sure its named writer exists
 * before the logger is created. Removing the last Logger client stops the factory and drops it, so
 * the next registration obtains it afresh.
 */
package com.adventnet.utils;

import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LogFactory;
import com.adventnet.afp.log.LogWriter;
import com.adventnet.afp.log.LogWriterProperties;
import com.adventnet.afp.log.Logger;
import com.adventnet.afp.log.LoggerProperties;

import java.util.Enumeration;
import java.util.Hashtable;

public class LogManager {

    /**
     * Next id to hand out; both addLogClient overloads draw from it, so the two registries share
     * one id sequence.
     */
    static int id = 1 ;
    private static LogFactory logManager ;
    private static LoggerProperties loggerProps ;

    /**
     * Maps the decimal string of an id to a LogInterface; while non-null it shadows logClients in
     * getLogClient(s), removeLogClient and the static broadcasts.
     */
    static Hashtable debugClients ;
    static Hashtable logClients ;

   public static final int RESOURCES = 1 ;
   public static final int DEBUG = 2 ;
   public static final int PERF = 3 ;
   public static final int DEFAULT = 1 ;
   public static final int SERIOUS = 2 ;
   public static final int CRITICAL = 3 ;

   /**
    * Counts LogInterface registrations and removals; removeLogClient drops debugClients only once
    * the map is empty and the two counts match.
    */
   public static int add = 0;
   public static int remove = 0;

    /**
     * Example: with id at 1 the sink is stored under "1", 1 is returned and the counter moves to
     * 2.
     */
    public static synchronized int addLogClient(LogInterface li) {
        add++;
        if (debugClients == null) {
            debugClients = new Hashtable();
        }
        String key = new Integer(id).toString();
        debugClients.put(key, li);
        return id++;
    }

    /**
     * Returns the live table of whichever registry exists, preferring debugClients, or null when
     * neither does.
     */
    public static Hashtable getLogClients() {
        if (debugClients != null) {
            return debugClients;
        }
        if (logClients != null) {
            return logClients;
        }
        return null;
    }

    /**
     * Each registry needs its own key type, a string for debugClients and an Integer for
     * logClients, so a Logger id is not found while any LogInterface client is registered.
     */
    public static Object getLogClient(int clientId) {
        if (debugClients != null) {
            String key = new Integer(clientId).toString();
            return debugClients.get(key);
        }
        if (logClients != null) {
            return logClients.get(new Integer(clientId));
        }
        return null;
    }

    public static synchronized void removeLogClient(int clientId) {
        Logger logger = null ;

        if ((debugClients == null ) && (logClients == null )) {
            return;
        }
        if (debugClients != null) {
            String key = new Integer(clientId).toString();
            if (debugClients.containsKey(key)) {
                remove++;
                debugClients.remove(key);
            }
            // Ids that are not present leave the counters unchanged, so the map is dropped only
            // when every registration has been matched by a removal.
            if(debugClients.size() == 0 && (add == remove)) {
                debugClients = null;
            }
            return;
        }

        logger = (Logger) logClients.remove(new Integer(clientId));
        if (logger != null) 
        {
	    try
            {
    		// A failure to unregister the logger from the factory is ignored, because the client
    		// is already gone from the table.
    		logManager.removeLogger(logger.getInstanceName());
            } catch(Exception ex) { }
        }
        // Once the last Logger client is gone, the factory is stopped and cleared, so
        // addLogClient(LoggerProperties) will fetch a new instance.
        if (logClients.size() == 0) {
            logClients = null ;

	    try
            {
		logManager.stop();
            } catch(LogException ex) { }
            logManager = null ;
        }

    }

    public static void logMessage(String msg, int clientId) {
        if (debugClients != null) {
            String key = new Integer(clientId).toString();
            LogInterface li = (LogInterface) debugClients.get(key);
            if (li != null) {
                li.dbg(msg);
            }
        } else if (logClients != null) {
            Logger logger = (Logger) logClients.get(new Integer(clientId));
            if (logger != null) {
                logger.out(msg, 0);
            }
        }
    }

    /**
     * Sends msg to every client of the active registry: dbg on each LogInterface, or out at level
     * 0 on each Logger.
     */
    public static void logMessage(String msg) {
        if (debugClients != null) {
            Enumeration keys = debugClients.keys();
            while(keys.hasMoreElements()) {
                Object key = (Object) keys.nextElement();
                LogInterface li = (LogInterface) debugClients.get(key);
                if (li != null) {
                    li.dbg(msg);
                }
            }
        } else if (logClients != null) {
            Enumeration keys = logClients.elements();
            while(keys.hasMoreElements()) {
                Object key = (Object) keys.nextElement();
                ((Logger) key).out(msg, 0);
            }
        }
    }

    public static void logInfoMessage(String msg) {
        if (debugClients != null) {
            Enumeration keys = debugClients.keys();
            while(keys.hasMoreElements()) {
                Object key = (Object) keys.nextElement();
                LogInterface li = (LogInterface) debugClients.get(key);
                if (li != null) {
                    li.out(msg);
                }
            }
        } else if (logClients != null) {
            Enumeration keys = logClients.elements();
            while(keys.hasMoreElements()) {
                Object key = (Object) keys.nextElement();
                ((Logger) key).out(msg, 0);
            }
        }
    }

    public static void logErrorMessage(String msg) {
        if (debugClients != null) {
            Enumeration keys = debugClients.keys();
            while(keys.hasMoreElements()) {
                Object key = (Object) keys.nextElement();
                LogInterface li = (LogInterface) debugClients.get(key);
                if (li != null) {
                    li.err(msg);
                }
            }
        } else if (logClients != null) {
            Enumeration keys = logClients.elements();
            while(keys.hasMoreElements()) {
                Object key = (Object) keys.nextElement();
                ((Logger) key).err(msg, 0);
            }
        }
    }

    /**
     * The writer named in the properties is created first if the factory lacks it, then the logger
     * is stored under the next id, which is returned. A LogException from either step propagates
     * before any id is consumed.
     */
    public static int addLogClient(LoggerProperties lp) throws LogException {
        loggerProps = lp ;

        if (logClients == null) {
            logClients = new Hashtable();
        }
        if (logManager == null) {
            logManager = LogFactory.getInstance();
        }

        String writerName = loggerProps.getWriterInstanceName();
        createLogWriter(writerName);
        Logger logger = logManager.createLogger( loggerProps );
        logClients.put(new Integer(id), logger);
        return id++;
    }

    /**
     * Any failure looking the writer up is taken to mean it does not exist, so a writer is created
     * whose FileName is the name plus .txt; for example, "snmp" writes to "snmp.txt".
     */
    private static void createLogWriter(String writerName) throws LogException {
        try {
            logManager.getLogWriter(writerName);
        } catch (Exception ex) {
            LogWriterProperties writerProps = new LogWriterProperties(writerName);
            writerProps.addCustomProperty("FileName", writerName+".txt");
            logManager.createLogWriter(writerProps);
        }
    }

    /**
     * Looks the logger up by name through the factory rather than the id tables, and returns
     * quietly if there is no factory, the lookup fails or nothing is found.
     */
    public void logMessage(String message,int level,String clientName) {
        Logger logger;
        try {
            logger =  (logManager != null ) ? logManager.getLogger(clientName) : null;
            if (logger == null)
                return;
        } catch (LogException ex) { return ; }
        logger.out(message, level);
    }

    /**
     * Reads logClients directly, so unlike the static lookups it still finds Logger clients while
     * debugClients exists.
     */
    public void logMessage(String message,int level,int clientId) {
        Logger logger ;
        if (logClients == null) {
            return;
        }
        logger = (Logger) logClients.get(new Integer(clientId));
        if (logger != null) {
            logger.out(message,level) ;
        }
    }
    /**
     * Returns null instead of throwing when there is no factory or the lookup fails.
     */
    public static Logger getLogger(String loggerName) {
        try {
            Logger logger =  (logManager != null ) ? logManager.getLogger(loggerName) : null;
            return logger;
        } catch (LogException ex) { return null ; }
    }

    public static LogWriter getLogWriter(String logwriterName) {
        try {
            LogWriter logwriter =  (logManager != null ) ? logManager.getLogWriter(logwriterName) : null;
            return logwriter;
        } catch (LogException ex) { return null ; }
    }
}
