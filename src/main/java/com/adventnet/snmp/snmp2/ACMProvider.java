/*
 * Maps SNMP security-model numbers to access-control-model class names, and builds one instance
 * per registered model by reflection. registerAccessControlModel must run before initACM, because
 * initACM looks up the class name in providerTable. Unregistering drops both the name and any
 * built instance, so a later initACM can create a fresh one.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.Hashtable;

public class ACMProvider {
	
	/**
	 * Maps a security-model number to a class name; the first registration for a number wins.
	 */
	Hashtable providerTable = new Hashtable();
	Hashtable ACMTable = new Hashtable();

	ACMProvider() {
	}

			
	public Object initACM(int secModel)throws SnmpException{
		
		Object acm =null;
			
		// A second initACM for the same model fails instead of replacing the existing instance.
		if((acm =(Object)ACMTable.get(getInteger(secModel))) !=null) {
			throw new SnmpException(SnmpUtils.getString("Security Model Table Object already created"));
		}				
		try {
			String className = getClassName(secModel);
			// With no registered class name, the method returns null and stores nothing.
			if(className !=null) {
				// The class needs an accessible no-argument constructor; reflection failures
				// become SnmpException.
				Class clazz = Class.forName(className);
				acm = clazz.newInstance();
				ACMTable.put(getInteger(secModel),acm);
			}
		}catch(ClassNotFoundException e) {
			throw new SnmpException(SnmpUtils.getString("could not create the ACM ")+" "+e);
		}catch(InstantiationException e) {
			throw new SnmpException(SnmpUtils.getString("could not create the ACM ")+" "+e);
		}catch(IllegalAccessException e) {
			throw new SnmpException(SnmpUtils.getString("could not create the ACM ")+" "+e);
		}
		return acm;
	}		

	public Object getAccessControlModel(int secModel) {
		return (Object)ACMTable.get(getInteger(secModel));
	}

	public boolean registerAccessControlModel(int secModel,String className) {
		Integer integer = getInteger(secModel);	
		if(providerTable.get(integer) ==null) {
			providerTable.put(integer,className);
			return true;
		}
		return false;
	}

	public boolean unRegisterAccessControlModel(int secModel) {
		Integer integer = getInteger(secModel);	
		if(((String)providerTable.remove(integer)) ==null) {
			return false;
		}
		ACMTable.remove(integer);			
		return true;
	}
	
	public boolean isSupportedAccessControlModel(int secModel) {
		Integer integer = getInteger(secModel);	
		if( providerTable.get(integer) ==null) {
			return false;
		}
		return true;
	}

	private Integer getInteger(int intValue) {
		return new Integer(intValue);
	}
	
	public String getClassName(int secModel) {
		return (String)providerTable.get(getInteger(secModel));
	}
}
