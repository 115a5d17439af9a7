package com.adventnet.afp.log;

import java.util.Properties;

/**
 *	To create any object of Logger it needs series of parameters to adjust its performance.
 *	The following are the f.set of common parameters for all loggers
 *
 * <br>Information Of the Logger
 * <ul>
 *  <li>(Mandatory) loggerInstanceName : Instance Name of the Logger</li>
 *  <li>(Mandatory) = writerinstanceName : Instance Name of the LogWriter</li>
 *  <li>(Mandatory) = displayName : Dispay name of the Logger</li>
 * </ul>
 *
 * <br> Log Level
 * <ul>
 *  <li>(Mandatory) = logLevel : Log Level of Logging (Initially is set to Integer.MAX_VALUE)</li>
 * </ul>
 *
 * <br>
 * <ul>
 *  <li>(Optional) = className : implementation Class Name of the Logger (Initially is set to "com.adventnet.afp.log.LoggerImpl")</li>
 * </ul>
 *
 * @see Logger
 * @see LogWriter
 * @see LogFactory
 *
 */

public class LoggerProperties {
    private String loggerInstanceName = null;
    private String displayName = "";
    private String logWriterInstanceName = null ;
    /**
     * Default is Integer.MAX_VALUE, the highest int, so the default level excludes no severity.
     */
    private int loggingLevel = Integer.MAX_VALUE;
    private String loggerClassName = "com.adventnet.afp.log.LoggerImpl";
    private Properties customProps = new Properties();

    /**
     *  Constructs for Logger Properties. The loggerinstanceName and the logWriterInstanceName must
     * be unique through out
     * @param loggerinstanceName Instance name of the loggerClass.
     * @param writerinstanceName LogWriterInstanceName that this logger uses
     *
     * The logger class name should be set using setClassName() function
     * The display name will be set to loggerName and can be set using addCustomProperty() with key
     * "DisplayName". The logging level should be set using setLogLevel()
     * The default log Level is MAX_VALUE
     */

    public LoggerProperties(String loggerinstanceName, String writerinstanceName){
        // Both names are required. The factory keys loggers by instance name and finds the writer
        // by writer instance name.
        if(loggerinstanceName==null || loggerinstanceName.length()==0)
            throw(new NullPointerException("The LoggerInstanceName cannot be null or empty"));
        if(writerinstanceName==null || writerinstanceName.length()==0)
            throw(new NullPointerException("The LogWriterInstanceName cannot be null or empty"));
        this.logWriterInstanceName = writerinstanceName;
        this.loggerInstanceName = loggerinstanceName;
        this.displayName = loggerinstanceName;
    }

    /**
     * Gets the name of the logger_instance
     *
     * @return name of the loggerinstance.
     */

    public String getInstanceName()
    {
        return this.loggerInstanceName;
    }

    /**
     * Gets the name of the logwriter_instance
     *
     * @return name of the logwriterinstance.
     */

    public String getWriterInstanceName()
    {
        return this.logWriterInstanceName;
    }

    /**
     * Gets the name of the loggerClass
     *
     * @return name of the loggerclass.
     */

    public String getClassName()
    {
        return this.loggerClassName;
    }

    /**
     * Sets the classname of the logger
     *
     * @param className is the name of the logger class.
     */

    public void setClassName(String className)
    {
        // A null or empty name is reported on standard error and ignored, so LoggerImpl or the
        // last valid name stays.
        if(className==null || className.length()==0)
        {
            System.err.println("The Logger Class Name cannot be null or empty ");
            return ;
        }
        this.loggerClassName = className;
    }

    /**
     * Gets the loglevel of the Logger.
     *
     * @return loggerloglevel
     */

    public int getLogLevel()
    {
        return this.loggingLevel;
    }

    /**
     *  Sets the loggerloglevel
     *  @param logLevel log level to be set for this logger
     *
     */

    public void setLogLevel(int logLevel)
    {
        // Any int is stored as given, without a check against the LogLevel constants.
        this.loggingLevel = logLevel;
    }

    /**
     *  This is a generic function to add custom property.
     *  @param key custom property key
     *  @param value custom property value
     */

    public void addCustomProperty(String key,String value)
    {
        // Null or empty keys or values are reported and skipped without an exception. Reserved
        // keys throw IllegalArgumentException.
        if(key==null || value==null || key=="" || value=="")
        {
            System.err.println(" The Custom Property with either null or empty value cannot be added");
            return ;
        }
        if(isKeyDenied(key))
            throw new IllegalArgumentException("Can not set value for the key " + key);
        customProps.put(key,value);
    }

    /**
     *  This is a generic function to remove custom property.
     *  @param key custom property key
     */

    public void removeCustomProperty(String key)
    {
        if(key==null || key=="")
        {
            System.err.println("The Key for removing Custom property cannot be null or empty");
            return ;
        }
        if(isKeyDenied(key))
            throw new IllegalArgumentException("Cannot remove the value for the key " + key);
        customProps.remove(key);
    }

    private boolean isKeyDenied(String key){
        // These names match the fixed properties and are reserved. DisplayName is not in the list,
        // because LoggerImpl reads it as a custom property.
        String keys[]={"InstanceName","ClassName","LogLevel","WriterInstanceName"};
        for(int i=0;i<keys.length;i++)
            if(key.equals(keys[i]))
                return true;
        return false;
    }

    /**
     *  This is a generic function to get custom property.
     *  @param key custom property key
     *  @return custom property value
     */

    public String getCustomProperty(String key){
        // A null or empty key returns null without a lookup.
        if(key==null || key=="")
        {
            return null;
        }
        return customProps.getProperty(key);
    }

    /**
     * This function returns all the custom property in one Properties object.
     *  @return custom properties
     */

    public Properties getCustomProperties(){
        // Returns the live table, so entries put through it skip the null and reserved-key checks
        // above.
        return customProps;
    }
}
