package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class holds the provider class names of every registered
 * Security Model: the Security Table Model class and the
 * Security Table Model Entry class.
 *<p>   
 * Any new security model can be plugged in by using the method
 * <code>registerSecurityModel</code>, which registers the provider
 * classes of the new security model.
 *<p> 
 * Also we can remove the security model classes using the 
 * <code>unRegisterSecurityModel</code> method
 *
 */ 

public class SecurityProvider 
{
    /** 
     * This constant represents the SecurityTableModelClass 
     */
    public static final int TABLE_CLASS = 0;
    /** 
     * This constant represents the SecurityTableModelEntryClass 
     */
    public static final int ENTRY_CLASS = 1;

    /**
     * StringTokenizer splits on each '#' character, so both class names must be non-empty and
     * contain no '#'. Otherwise getClassNames reads the wrong tokens.
     */
    private static final String DELIMIT = new String("##");

    /**
     * This table holds the security provider classes for every 
     * security model. This will be populated by the registerSecurityModel()
     */
    Hashtable providerTable = new Hashtable();

    /**
     * Holds the one created table instance per model number. Both tables use Integer keys, which
     * compare by value.
     */
    Hashtable modelTable = new Hashtable();

    SecurityProvider()
    {
    }

    /**
     * Creates the table using the class name present in the provider table. 
     *<BR>
     * @param modelNumber Security Model Number of this session
     * @return the created instance of the Security Model Table class
     * @exception SnmpException if the object is already created, the model
     * is not registered or the table class could not be instantiated.
     */
    public Object createTable(int modelNumber) throws SnmpException
    {
	// Only one table per model; another call fails until the model is unregistered.
	if(modelTable.get(getInteger(modelNumber)) != null) 
	    throw(new SnmpException(SnmpUtils.getString("Security Model Table Object already created")));

	try
	{
	    String[] classNames = getClassNames(modelNumber);
	    
	    if(classNames == null) 
		throw(new SnmpException(SnmpUtils.getString("Security Model with model number ")+" "+modelNumber+" "+SnmpUtils.getString(" has not at all registered")));

	    // Only the table class is instantiated here, through its public no-argument constructor;
	    // the entry class name is not used.
	    Class objExists = Class.forName(classNames[0]);
	    Object tableObj = objExists.newInstance();
	    modelTable.put(getInteger(modelNumber), tableObj); 

	    return tableObj;
	}
	catch(ClassNotFoundException e)
	{
	    throw(new SnmpException(SnmpUtils.getString("could not create the table ")+" "+e));
	}
	catch(InstantiationException ie)
	{
	    throw(new SnmpException(SnmpUtils.getString("could not create the table ")+" "+ie));
	}
	catch(IllegalAccessException ie)
	{
	    throw(new SnmpException(SnmpUtils.getString("could not create the table ")+" "+ie));
	}
    }

    /**
     * This method will return the Security Table for the given
     * Security Model Number.
     *
     * @param modelNumber The Model number of the Security Model 
     * to get the Security Model Object
     *
     * @return Object The Security Model Object
     */
    public Object getTable(int modelNumber)
    {
	return modelTable.get(getInteger(modelNumber));
    }

    /**
     * This method will be registering the security model
     *
     * @param modelNumber SecurityModel Number
     * @param modelTableClassName Name of the Security Model Table Class
     * @param modelTableEntryClassName Name of the Security Model Table Entry Class
     * 
     * @return boolean True if registered successfully
     *		       False if already registered
     */
    public boolean registerSecurityModel(int modelNumber,
					    String modelTableClassName,
					    String modelTableEntryClassName) 
    {
	Integer key = getInteger(modelNumber);
	String names =  constructClassNames(modelTableClassName, 
						modelTableEntryClassName);
		
	// The first registration wins; a later one with the same number is refused, not replaced.
	if(providerTable.get(key) == null)
	    providerTable.put(key, names);
	else
	    return false;	
	
	return true;
    }

    /**
     * This method is used to unregister an Security Model.
     *
     * @param modelNumber Model Number of the Security Model
     * that is to be removed
     *
     * @return true if the unregisteration is successful.
     */
    public boolean unRegisterSecurityModel(int modelNumber)
    {
	Integer key = getInteger(modelNumber);
	String names = (String) providerTable.remove(key);
	if(names==null)
	    return false;
	else
	    modelTable.remove(key);

	return true;
    }

    /**
     * Checks whether the given Security Model is supported or not
     * by checking the table for its existance.
     *
     * @return true if it is supported
     */
    public boolean isSupportedSecurityModel(int modelNumber)
    {
	// This reports registration only, not whether a table has been created.
	Object obj = providerTable.get(getInteger(modelNumber));
		
	if(obj != null) return true;
	else return false;
    }
    
    private Integer getInteger(int number)
    {
	return new Integer(number);
    }
    
    private String constructClassNames(String table, String tableEntry)
    {	
	return new String(table + DELIMIT + tableEntry);
    }

    /**
     * This method will return the registered class names of the given
     * Security Model.
     *<p>
     * classNames[0] - ClassName of the Security Model Table
     * <BR>
     * classNames[1] - ClassName of the Security Model Table Entry
     *<p>
     * @param modelNumber Model Number of the Security Model
     *
     * @return The Array of the ClassName. Null if not registered
     */
    public String[] getClassNames(int modelNumber)
    {
	// A new array is returned on every call.
	String[] str = new String[2];

	String names = (String)(providerTable.get(getInteger(modelNumber)));

	if(names == null)
	    return null; // for security model not at all registered
	    
	StringTokenizer tok = new StringTokenizer(names, DELIMIT);

	str[0] = tok.nextToken();
	str[1] = tok.nextToken();
	
	return str;	 
    }	   
}
