package com.adventnet.afp.log;

import java.util.Enumeration;
import java.util.Hashtable;

/***
 *
 * The class <code> LogFactory </code> is a factory class for creating and maintaining Loggers and
 * LogWriters.
 */
public class LogFactory{
	/**
	 * Shared instance, created lazily by getInstance and cleared by stop.
	 */
	private static LogFactory logFactory;
	private String systemHeaderInfo="";
	private Hashtable loggerList= new Hashtable();
	private Hashtable logWriterList=new Hashtable();
	private String homeDir = ".";
	private LogWriterProperties[] logWriterProps = null;
	private LoggerProperties[] loggerProps = null;
	LogFactory()
	{
	}
	/**
	 * Gets the HomeDirectory set for settting absolute paths for Log Files if It is not set then
	 * current Directory is taken as default "."
	 *
	 * @return the home directory
	 */

	String getHomeDirectory()
	{
		return this.homeDir;
	}
	/**
	 * Returns LogFactory's instance.
	 *
	 * @return LogFactory's instance
	 */

	public static LogFactory getInstance(){
		// Created on first call. After stop clears the field, the next call builds a new, empty
		// factory.
		if(logFactory==null)
			logFactory=new LogFactory();
		return logFactory;
	}

	/**
	 * Stops all the Loggers and LogWriters and resets the factory.
	 */

	public void stop() throws LogException
	{
		// Loggers are removed before writers. Each removed logger gets the lowest level, so a
		// caller still holding one stops logging before its writer is closed below.
		Enumeration logList=loggerList.keys();
		while(logList.hasMoreElements())
		{
			try{
				removeLogger((String)(logList.nextElement()));
			}catch(Exception e)
			{
				// The first failure ends stop. The remaining loggers, all writers and the field
				// reset below are left unchanged.
				throw new LogException("Failed to stop all Loggers",e);
			}
		}
		Enumeration writerList = logWriterList.keys();
		while(writerList.hasMoreElements())
		{
			try
			{
				removeLogWriter((String)(writerList.nextElement()));
			}catch(Exception e)
			{
				throw new LogException("Failed to stop all writers",e);
			}
		}

		this.systemHeaderInfo="";
		this.loggerList=new Hashtable();
		this.logWriterList=new Hashtable();
		this.homeDir = ".";
		this.logWriterProps = null;
		this.loggerProps = null;
		// Clears the shared instance, so later getInstance calls return a new factory and not this
		// emptied one.
		this.logFactory=null;
	}
	/**
	 * Creates a LogWriter from the given LogWriterProperties, which hold the LogWriter class name,
	 * the instance name and custom properties. If the class cannot be instantiated the default
	 * FileLogWriter is used.
	 *
	 * @param logWriterProperties parameters required for the creation of a <code> LogWriter </code>
	 * @return the <code> LogWriter </code> created
	 */

	public LogWriter createLogWriter(LogWriterProperties logWriterProperties) throws LogException{
		String logWriterClassName = logWriterProperties.getClassName();
		String logWriterInstanceName = logWriterProperties.getInstanceName();
		if(logWriterClassName==null)
		{
			logWriterClassName="com.adventnet.afp.log.FileLogWriter";
		}
		// Writer instance names must be unique. A duplicate is rejected before any class is
		// loaded.
		if(logWriterList.containsKey(logWriterInstanceName))
		{
			throw new LogException("Already a logWriter exists with LogWriterInstanceName : "+logWriterInstanceName);
		}
		// If the named class cannot be loaded or instantiated, FileLogWriter is used. A loaded
		// class that is not a LogWriter fails at this cast with ClassCastException.
		LogWriter logWriter=(LogWriter)instantiateClass(logWriterClassName,"com.adventnet.afp.log.FileLogWriter");
		// The writer is registered only after init succeeds, so a writer whose init throws is not
		// kept.
		logWriter.init(logWriterProperties);
		logWriterList.put(logWriterInstanceName,logWriter);
		return logWriter;
	}
	/**
	 * Removes LogWriter The LogWriter is refered through LogWriterInstanceName.
	 *
	 * @param logWriterInstanceName Name of the logWriterInstance
	 */

	public void removeLogWriter(String logWriterInstanceName) throws LogException
	{
		if(!logWriterList.containsKey(logWriterInstanceName))
			throw(new LogException("LogWriter not present with LogWriterInstanceName "+logWriterInstanceName));
		LogWriter logWriter = (LogWriter)logWriterList.get(logWriterInstanceName);
		// Pending messages are flushed before closing. The entry is removed only if both calls
		// succeed.
		logWriter.flush();
		logWriter.close();
		logWriterList.remove(logWriterInstanceName);
	}
	/**
	 * Creates Logger Takes a Generic parameter class LoggerProperties it consists LoggerInstanceName
	 * Logger Implemetation Class Name refers the data source through this LoggerInstanceName
	 * WriterInstance Name Refers the LogWriter through this writerInstanceName Display Name For
	 * Logging this Data Source's Information Level Level of logging information separator property
	 * information.
	 *
	 * @param loggerProperties the Logger to be created.
	 * @return a new Logger
	 */

	public Logger createLogger(LoggerProperties loggerProperties) throws LogException{
		String loggerInstanceName = loggerProperties.getInstanceName();
		String logWriterInstanceName = loggerProperties.getWriterInstanceName();
		// Checked before any lookup, because Hashtable rejects null keys.
		if(loggerInstanceName==null)
			throw(new NullPointerException("Logger instance name is null"));
		if(logWriterInstanceName==null)
			throw(new NullPointerException("LogWriter instance name is null"));
		String loggerClassName = loggerProperties.getClassName();
		if(loggerList.containsKey(loggerInstanceName))
		{
			throw new LogException("Already a logger exists with LoggerInstanceName : "+loggerInstanceName);
		}
		if(loggerClassName==null)
			loggerClassName="com.adventnet.afp.log.LoggerImpl";
		Logger logger =(Logger)instantiateClass(loggerClassName,"com.adventnet.afp.log.LoggerImpl");
		// getLogWriter may create and register the writer here. If no writer matches, the
		// LogException propagates and the logger is not registered.
		logger.init(loggerProperties,this.getLogWriter(logWriterInstanceName));
		loggerList.put(loggerInstanceName,logger);
		return logger;
	}
	/**
	 * Removes Logger The Logger is refered through loggerInstanceName.
	 *
	 * @param loggerInstanceName a logger instance name
	 */

	public void removeLogger(String loggerInstanceName) throws LogException
	{
		if(!loggerList.containsKey(loggerInstanceName))
			throw(new LogException("Logger not present with LoggerInstanceName "+loggerInstanceName));
		// Setting the level to Integer.MIN_VALUE means that, in LoggerImpl, only a severity equal
		// to Integer.MIN_VALUE still passes the check.
		Logger logger = (Logger)loggerList.remove(loggerInstanceName);
		logger.setLogLevel(Integer.MIN_VALUE);
	}

	/**
	 * Instantiates the class speficied by the className parameter. If the class is not instantiated
	 * then it instantiates by the default class name.
	 *
	 * @return object of the className instantiated. if error then the default class defined.
	 * @param className name of the class that should be instantiated.
	 * @param defaultClassName name of the default class.
	 */

	private Object instantiateClass(String className, String defaultClassName) throws LogException
	{
		Object obj = null;
		try{
            // newInstance needs an accessible no-argument constructor. Any failure, including a
            // missing class, falls through to the default.
            obj  = Class.forName(className).newInstance();
		}
		catch(Exception e)
		{
			System.err.println("Error whiile instantiating class " +(className));
			e.printStackTrace();
			System.err.println("Trying to instantiate default implementation " + defaultClassName);
			try{
				obj = Class.forName(defaultClassName).newInstance();
			}catch(Exception e1)
			{
				throw new LogException("Error while instantiating default class "+defaultClassName,e1);
			}
		}
		return (obj);
	}
	/**
	 * Returns LogWriter object specified by the LogWriterInstanceName. If it is not created yet it is
	 * created from the known LogWriterProperties; otherwise a LogException is thrown.
	 *
	 * @param logWriterInstanceName specified by loggerWriterInstanceName
	 * @return the <code> LogWriter </code> specified by <code> logWriterInstanceName </code>
	 */

	public LogWriter getLogWriter(String logWriterInstanceName) throws LogException
	{
		LogWriter logWriter = (LogWriter) logWriterList.get(logWriterInstanceName);
		if(logWriter!=null)
			return logWriter;
		// Otherwise the stored properties are searched, and the first one with a matching instance
		// name is created and registered.
		int i=0;
		if(logWriterProps!=null)
		{
			while(i<logWriterProps.length)
			{
				if(logWriterProps[i].getInstanceName().equals(logWriterInstanceName))
				{
					return createLogWriter(logWriterProps[i]);
				}
				i++;
			}
		}
		throw new LogException("No LogWriter found for the key:" +logWriterInstanceName +" and hence Logger is not created");
	}
	/**
	 * Returns Logger object specified by the LoggerInstanceName. If it is not created yet it is
	 * created from the known LoggerProperties; otherwise a LogException is thrown.
	 *
	 * @param logInstanceName specified by loggerInstanceName
	 * @return the <code> Logger </code> specified by <code> logInstanceName </code>
	 */

	public Logger getLogger(String logInstanceName) throws LogException
	{
		Logger logger = (Logger) loggerList.get(logInstanceName);
		if(logger!=null)
			return logger;
		int i=0;
		if(loggerProps!=null)
		{
			while(i<loggerProps.length)
			{
				if(loggerProps[i].getInstanceName().equals(logInstanceName))
				{
					return createLogger(loggerProps[i]);
				}
				i++;
			}
		}
		throw new LogException("No Logger found for the key:" +logInstanceName +" and hence Logger is not created");
	}
	/**
	 * Returns a copy of the table of all the Loggers currently maintained by LogFactory.
	 *
	 * @return table of Loggers keyed by instance name
	 */

	public Hashtable getLoggers()
	{
		// Shallow copy. Adding or removing entries does not affect the factory, but the Logger
		// objects are the same ones the factory holds.
		return ((Hashtable)loggerList.clone());
	}
	/**
	 * Returns a copy of the table of all the LogWriters currently maintained by LogFactory.
	 *
	 * @return table of LogWriters keyed by instance name
	 */

	public Hashtable getLogWriters()
	{
		return ((Hashtable)logWriterList.clone());
	}

}
