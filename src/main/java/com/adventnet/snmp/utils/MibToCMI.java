package com.adventnet.snmp.utils;

import com.adventnet.snmp.mibs.MibOperations;

/**
 * This tool converts MIBs into compiled MIB files.<p>
 * Usage: java MibToCMI "Directory1/File1 Directory2/File2 ..."
 * <UL>
 * <LI>mibfiles - Mib files we wish to compile.
 * </UL>
 */
public class MibToCMI
{
	public static void main(String[] args)
	{ 
		try 
		{
			if (args.length > 0) 
			{
 				MibOperations mibop = new MibOperations();
				// Only the first argument is used, so the whole MIB list must be passed as one
				// quoted, space-separated string.
				mibop.createCompiledMibs(args[0]);
			}
			else
 				System.out.println("Usage: java MibToCMI \"Directory1/File1 Directory2/File2 ...\"");
		}
		catch (Exception e) 
		{
			System.out.println("Error in Compiling MIBs " + e.toString());
		}	
	}
}
