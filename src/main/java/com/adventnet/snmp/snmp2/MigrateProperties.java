/*
 * Appends renamed copies of selected old keys to two properties files that sit under the working
 * directory. Each file is first loaded in full into one Properties object. The new entries are
 * collected in a second object and then stored at the end of the same file. A key that already
 * holds the new brand marker stops the scan, and in that case nothing is written. Errors are
 * printed and not thrown.
 */
package com.adventnet.snmp.snmp2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Appends renamed copies of old branded property keys to the tools and
 * MibBrowser properties files, unless they have already been migrated.
 */

class MigrateProperties
{
    OutputStream out =null;
    FileInputStream toolIS = null;
    File mibFile = null;
    File toolFile = null;
    Properties tools =null;
	Properties addtools=null;
    Enumeration propertyValues =null;

    /**
     * These old keys are matched exactly against the loaded keys, except for namechange2, which
     * serves only to look up a value.
     */
    String namechange1 = "AdventNet Help Viewer";
    String namechange2 = "Please contact\n\nAdventNet, Inc.\n5645 Gibraltar Drive\nPleasanton, CA  94588  USA\nPhone : +1-925-924-9500\nFax  : +1-925-924-9600\nEmail  :  info@adventnet.com\nWebSite :  http://www.adventnet.com";
    String namechange3 = "Please choose AdventNet's Update file.";
    String namechange4 = "The file chosen is NOT AdventNet's Update file.";
    String namechange5 = "AdventNet MibBrowser";

    MigrateProperties()
    {
		tools = null;
		addtools=null;
		// Both paths are resolved against user.dir, so the files that are found depend on the
		// directory the program is launched from.
		toolFile = new File(System.getProperty("user.dir")+File.separator+"conf"+File.separator+"Tools.properties");
		out =null;
    	toolIS = null;
    	mibFile = new File(System.getProperty("user.dir")+File.separator+"MibBrowser"+File.separator+"MibBrowser.properties");
    	propertyValues = null;
	}   


	/**
	 * The tools file is processed first. If the second file is missing from its subfolder, the
	 * working directory itself is tried next.
	 */
	public void Migrate() {
		try {
			LauncherChanges(toolFile);
			if(mibFile.exists())
				MibBrowserChanges(mibFile);
			else {
				mibFile = new File(System.getProperty("user.dir")+File.separator+"MibBrowser.properties");
				MibBrowserChanges(mibFile);
			}
		}
		catch(Exception e) {
			System.out.println("error    "+e.getMessage());
		}
	}
    

	public void LauncherChanges(File toolFile) {

		try {
			this.toolFile = toolFile;
			if(toolFile.exists ()) {
				tools = new Properties();
				addtools = new Properties();
				toolIS = new FileInputStream(toolFile);
				// The file is opened in append mode, so its existing content is kept and the
				// stored entries are added after it.
				out = new FileOutputStream(toolFile.getCanonicalPath(),true);
				try {
					tools.load(toolIS);
					toolIS.close();
				}
				catch(Exception e) {
					System.out.println("Warning: Unable to load the tools properties file");
				}
				// propertyNames returns keys in hash order, not file order, so the marker check
				// may come before or after other matching keys.
				propertyValues =  tools.propertyNames ();
				while(true) {
					if(!propertyValues.hasMoreElements()) {
						addtools.store(out,null);
						break;
					}
					String key = (String)propertyValues.nextElement();
					// already migrated: nothing is written
					if(key.indexOf("WebNMS") != -1 || key.indexOf("webnms") != -1) {
						// Leaving the loop here skips the store call, so any entries gathered so
						// far are dropped and the file is left unchanged.
						break;
					}
					else if (namechange1.equals(key)) {
						// The old value is copied under the new key name.
						String temp = (String)tools.get(key);
						if(temp != null && temp != "") {
							addtools.setProperty("WebNMS Help Viewer",temp);
						}
						else
							addtools.setProperty("WebNMS Help Viewer","");
					}
					else if(key.indexOf("Please contact") != -1) {
							// Any key that contains the contact phrase reaches this branch, but
							// the value is looked up by the exact old contact key, so a different
							// matching key gets an empty value.
							String temp = (String)tools.get(namechange2);
						if(temp != null)
							addtools.setProperty("Please contact\n\nZOHO Corp. \n5645 Gibraltar Drive\nPleasanton, CA  94588  USA\nPhone : +1-925-924-9500\nFax  : +1-925-924-9600\nEmail  :  info@adventnet.com\nWebSite :  http://www.webnms.com",temp);
						else
							addtools.setProperty("Please contact\n\nZOHO Corp. \n5645 Gibraltar Drive\nPleasanton, CA  94588  USA\nPhone : +1-925-924-9500\nFax  : +1-925-924-9600\nEmail  :  info@adventnet.com\nWebSite :  http://www.webnms.com","");
					}
					else if (namechange3.equals(key)) {
						String temp = (String)tools.get(key);
						if(temp != null)
							addtools.setProperty("Please choose WebNMS Update file.",temp);
						else
							addtools.setProperty("Please choose WebNMS Update file.","");
					}
					else if (namechange4.equals(key)) {
						String temp = (String)tools.get(key);
						if(temp != null)
							addtools.setProperty("The file chosen is NOT WebNMS's Update file.",temp);
						else
							addtools.setProperty("The file chosen is NOT WebNMS's Update file.","");
					}		
				}
				// The stream is closed on both the store path and the early-break path.
				out.close();
			}
		}
		catch(Exception e) {
			System.out.println("Error     "+e.getMessage());
		}

	}

    public void MibBrowserChanges(File mibFile) {

		// Unlike the tools method, this one resets the collection before checking whether the file
		// exists.
		addtools= new Properties();
		try {
			this.mibFile = mibFile;
			if (mibFile.exists())
			{
				tools = new Properties();
				toolIS = new FileInputStream(mibFile);
				out = new FileOutputStream(mibFile.getCanonicalPath(),true);
				try {
					tools.load(toolIS);
					toolIS.close();
				}
				catch(Exception e) {
					System.out.println("Warning: Unable to load the MibBrowser properties file");
				}
				propertyValues =  tools.propertyNames ();
				while(true) {
					if(!propertyValues.hasMoreElements()) {
						addtools.store(out,null);
						break;
					}
					String key = (String)propertyValues.nextElement();
					// already migrated: nothing is written
					if(key.indexOf("WebNMS") != -1 || key.indexOf("webnms") != -1) {
						break;
					}
					else if (namechange5.equals(key)) {
						String temp = (String)tools.get(key);
						if(temp != null) {
							addtools.setProperty("WebNMS MibBrowser",temp);
						}
						else
							addtools.setProperty("WebNMS MibBrowser","");
					}
	
				}
				out.close();
			}
		}
		catch(Exception e) {
			System.out.println("Error     "+e.getMessage());
		}

    }
	/**
	 * Runs the migration on the default paths, and the migration prints its own errors.
	 */
	public static void main(String args[]) throws Exception {
	    new MigrateProperties().Migrate();
	}
}
