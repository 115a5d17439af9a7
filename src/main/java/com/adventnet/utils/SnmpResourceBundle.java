/*
 * Loads a locale-specific properties file named from the shared static bundle name and search
 * path, drops entries whose values are empty, and answers key lookups from the resulting
 * PropertyResourceBundle. The file is chosen and read once, in the constructor; any failure while
 * loading only prints a message and leaves the bundle unset.
 */
package com.adventnet.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;

class SnmpResourceBundle {
    
    static String bundleName = "MibBrowser";
    public static String searchPath = "";
    private String fileName = "";   
    
    private PropertyResourceBundle bundle = null;
	
	public SnmpResourceBundle(Locale locale) {		
        setBundle(locale);
    }
    
    void setBundle(Locale locale) {
		String localeStr = locale.toString();
		try {
			if (localeStr.length() > 0) {
				// For example, a locale printing as en_US with the default name selects
				// MibBrowser_en_US.properties.
				fileName = bundleName + "_" + localeStr + ".properties";
			} else if (locale.getVariant().length() > 0) {
				fileName = bundleName + "___.properties";
			}else if(localeStr.length() == 0){
                fileName = bundleName + ".properties";
            }
			// Adds a trailing separator so the path and file name join correctly; the static field
			// itself is changed, so later instances see the new value.
			if (!searchPath.equals("") && !searchPath.endsWith(File.separator)) {
				searchPath = searchPath + File.separator;
			}
			File file = new File(searchPath+fileName);
			if (!file.exists()) {
				// Falls back to the file without a locale suffix when the locale-specific file
				// does not exist.
				file = new File(searchPath + bundleName + ".properties");			
			}
			
			InputStream strm = getTrimmedStream(new FileInputStream(file));
			if (strm != null) {
				bundle = new PropertyResourceBundle(strm);
			}
		} catch (Exception ex) {
			System.out.println("The Internationalization could not done due this exception "+ex);
		}
    }
    
    /** Removes the entries with empty values and returns the remaining properties as a stream. */
    private InputStream getTrimmedStream (InputStream inStr) {
		try{
			Properties p1 = new Properties();
			
			p1.load(inStr);
			
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			Enumeration keys = p1.keys();
			while(keys.hasMoreElements()) {
				Object key = keys.nextElement();
				Object value = p1.get(key);
				// Removing empty values means those keys are missing from the bundle.
				if( value == null  || value.toString().equals("")) {
					p1.remove(key);
				}
			}
			
			p1.store(byteArrayOutputStream, bundleName+".properties");
			byte[] b = byteArrayOutputStream.toByteArray();
			InputStream inputStream = new ByteArrayInputStream(b);
			return inputStream;
		} catch (Exception exp) {
			// A read failure returns null, so the caller leaves the bundle unset.
			return null;
		}	
	}
    
	public String returnString(String key) {
		return bundle.getString(key);		
    }
}
