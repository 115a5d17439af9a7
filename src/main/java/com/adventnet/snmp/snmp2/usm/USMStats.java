/*
 * Holds six USM error counters as static fields shared by every caller in the class loader. Each
 * counter has a getter that returns its running total and an incr method that adds one.
 */
package com.adventnet.snmp.snmp2.usm;

/************************************************** 
 *             USM Statistics class Implementation                *
 *                                                                                             *
 * It contains the methods to get the increments of the 6 different *
 * USM  statistics . This will contain the getter() and incr() method*
 * for each of the counter available                                    *
 * 
 **************************************************/
public class USMStats
{

	/**
	 * All six counters start at 0 and have no access modifier, so classes in this package can also
	 * read or change them directly, not only through the public methods.
	 */
	static long decryptionErrors, wrongDigests, unknownEngineIDs,
			unknownUserNames, notInTimeWindows, unsupportedSecLevels;

	// getters and incrementers
	public static long getUnsupportedSecLevels()
	{
		return unsupportedSecLevels;
	}

	public static void incrUnsupportedSecLevels()
	{
		// Each incr call adds exactly one to its counter; the matching getter returns the current
		// total.
		unsupportedSecLevels++;
	}

	public static long getNotInTimeWindows()
	{
		return notInTimeWindows;
	}

	public static void incrNotInTimeWindows()
	{
		notInTimeWindows++;
	}

	public static long getUnknownUserNames()
	{
		return unknownUserNames;
	}

	public static void incrUnknownUserNames()
	{
		unknownUserNames++;
	}

	public static long getUnknownEngineIDs()
	{
		return unknownEngineIDs;
	}

	public static void incrUnknownEngineIDs()
	{
		unknownEngineIDs++;
	}

	public static long getWrongDigests()
	{
		return wrongDigests;
	}

	public static void incrWrongDigests()
	{
		wrongDigests++;
	}

	public static long getDecryptionErrors()
	{
		return decryptionErrors;
	}

	public static void incrDecryptionErrors()
	{
		decryptionErrors++;
	}
}
