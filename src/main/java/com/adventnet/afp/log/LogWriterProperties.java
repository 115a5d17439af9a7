package com.adventnet.afp.log;

import java.util.Properties;
import java.util.Vector;

/**
 * Properties required for creating a LogWriter: the instance name, the class name of the
 * LogWriter implementation and custom properties.
 *
 * @see Logger
 * @see LogWriter
 * @see LogFactory
 *
 */


public class LogWriterProperties {
    private String logWriterClassName = null;
    private String logWriterInstanceName = null;

    private Vector allLoggerProps = new Vector();

    private Properties customProps = new Properties();

    /**
     *  LogWriter properties. The logWriterInstanceName must be unique through out
     * @param writerinstanceName LogWriter instance name
     * The logwriter class name should be set using setClassName() function.
     *
     */


    public LogWriterProperties(String writerinstanceName)
    {
        // An instance name is required because the factory uses it as the key of its writer table.
        if(writerinstanceName==null || writerinstanceName.length()==0)
            throw(new NullPointerException("LogWriterClassName cannot be null or empty"));
        this.logWriterInstanceName = writerinstanceName;
        // Default class, so a writer whose class is never set is created as a FileLogWriter.
        this.logWriterClassName = "com.adventnet.afp.log.FileLogWriter";
    }


    /*
     *  Sets the name of the class implementing LogWriter interface.
     *  @param className class name of LogWriter
     */

    public void setClassName(String className)
    {
        // A null or empty name is reported on standard error and ignored, so the previous class
        // name stays.
        if(className==null || className.length()==0)
        {
            System.err.println("The LogWriter Class Name cannot be null or empty  ");
            return ;
        }
        this.logWriterClassName = className;
    }

    /**
     * Gets the name of the class implementing LogWriter interface.
     *
     */

    public String getClassName()
    {
        return this.logWriterClassName;
    }


    /**
     *  Gets the name of the LogWriter.
     *  @return instance name of LogWriter
     *  @see LogWriter
     */

    public String getInstanceName()
    {
        return this.logWriterInstanceName;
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
        // Names of the fixed properties. These cannot be set or removed as custom properties, and
        // the match is exact and case-sensitive.
        String keys[]={"InstanceName","ClassName"};
        for(int i=0;i<keys.length;i++)
            if(key.equals(keys[i]))
                return true;
        return false;
    }

    /**
     *  This is a generic function to get custom property.
     *  @param key custom property key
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
