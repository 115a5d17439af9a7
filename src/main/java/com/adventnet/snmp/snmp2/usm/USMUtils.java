/*
 * Gathers the static helpers of the SNMPv3 user-based security model: password-to-key derivation
 * and localization, HMAC signing and checking of whole messages, key-change computation, and
 * privacy key, salt and IV material, with encryption handed to a USMSecurity implementation picked
 * at class load when a recognised provider is installed. The init_v3_parameters entry points
 * validate their arguments, build or reuse ProtocolOptions, and find or discover the remote
 * SnmpEngineEntry. doTimeSync then writes the user into the session's USMUserTable through
 * updateEntry, time-synchronizes, and optionally verifies the user with a get-next probe, removing
 * or restoring the entry on failure. Shared static state is the selected provider, one
 * SecureRandom, and the logger reference that every logging check refreshes. The remaining helpers
 * convert hex strings, build USM table OIDs and lookup keys, and XOR-encode stored passwords.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Random;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * USMUtils provides some methods for 
 * processing SNMPv3 <i>UserSecurityModel</i> 
 */

public class USMUtils
{
	/**
	 * Set to JCE by the static block when a recognised provider class is installed; encrypt throws
	 * and decrypt returns null while it stays NO_PROVIDER.
	 */
	private static int provider = 0;
	private static final int NO_PROVIDER = 0;
	private static final int JCE = 1;
	
	/**
	 * Performs the actual cipher work for encrypt and decrypt; stays null unless the static block
	 * found a recognised provider.
	 */
	private static USMSecurity usmSecurity = null;
	
	// pick the JCE based implementation if a known provider is installed
	static
	{
		// Scans the providers registered with java.security.Security in order and stops at the
		// first whose class name matches one of the listed implementations. Only the class name is
		// compared, so a provider registered under any other class leaves encryption unavailable.
		Provider[] providers = Security.getProviders();
		if(providers != null)
		{
			for(int i=0; i<providers.length; i++)
			{
				 String name = providers[i].getClass().getName();
				 if((name.equals("com.sun.crypto.provider.SunJCE"))
                                        || name.equals("org.bouncycastle.jce.provider.BouncyCastleProvider")
                                        || (name.equals("com.android.org.bouncycastle.jce.provider.BouncyCastleProvider")))
				 {
					provider = JCE;
					usmSecurity = new USMSecurityJCE();
					break;
			 	 }
				 else if(name.equals("com.ibm.crypto.provider.IBMJCE"))
				 {
				 	provider = JCE;
					usmSecurity = new USMSecurityJCE();
					break;
				 }	 
			}
		}
	}
	/**
	 * Indexed by security level: 0 no authentication, 1 authentication only, 3 authentication and
	 * privacy; index 2 matches no level and holds an empty string.
	 */
	static String [] securityLevels = {"NO_AUTH_NO_PRIV","AUTH_NO_PRIV","","AUTH_PRIV"};

	static Stack [] freePool = new Stack[2];

	static
	{
		freePool[0] = new Stack();
		freePool[1] = new Stack();
	}

	/**
	 * One SecureRandom shared by the whole class, feeding the random half of key-change values and
	 * the random salts of genSalt().
	 */
	static Random rand = new SecureRandom();

	/**
	 * Lowercase hex digits, looked up by nibble value in printOctets.
	 */
	private static char [] hexUnits = {'0', '1', '2','3', '4', '5','6', '7', '8','9', 'a', 'b','c', 'd', 'e','f' }; 

	/**
	 * Number of pass key bytes that storePassword appends and getStoredPassword splits off again;
	 * both must see the same value for a stored password to decode.
	 */
	static int PASS_KEY_LENGTH = 7;

   /**
    * Last logger returned by getLoggerImpl; every logging helper and level check overwrites it
    * before use, so it is shared static state that changes on each call.
    */
   private static SnmpLoggerImpl loggerImpl = null;
   
   /**
    * Parses the leading dot-separated token of the java.version property: "1.8.0_292" gives 1 and
    * "17.0.2" gives 17. Any failure, such as a missing property or a token like "17-ea" that is
    * not a plain integer, is swallowed and -1 returned.
    */
   static int getJavaMajorVersion()
   {
   	   int javaMajorVersion = -1;
   	   try
	  {
	  	 String javaVersion = System.getProperty("java.version");
	  	 StringTokenizer st = new StringTokenizer(javaVersion, ".");
	  	 String majorVersion = st.nextToken();
	  	 javaMajorVersion = Integer.parseInt(majorVersion);
	  }
	  catch(Throwable t)
	  {
	  }
	  return javaMajorVersion;
   }
   
   /**
    * Same parsing as getJavaMajorVersion but for the second token: "1.8.0" gives 8 and "17.0.2"
    * gives 0, while a single-token version such as "9" makes nextToken throw inside the try,
    * yielding -1.
    */
   static int getJavaMinorVersion()
   {
   	  int javaMinorVersion = -1;
   	  try
	  {
	  	 String javaVersion = System.getProperty("java.version");
	  	 StringTokenizer st = new StringTokenizer(javaVersion, ".");
	  	 st.nextToken();
	  	 String minorVersion = st.nextToken();
	  	 javaMinorVersion = Integer.parseInt(minorVersion);
	  }
	  catch(Throwable t)
	  {
	  }
	  return javaMinorVersion;
   }

	/**
	 * Package-private constructor; every member is static.
	 */
	USMUtils() {}

   	/**
	 * Derives the localized key from the user password and the snmpEngineID.
	 * The localized key has the digest length (16 for MD5, 20 for SHA).
	 * Returns null for an unknown authProtocol or if no digest is available.
	 */
	public static byte[] password_to_key(int authProtocol,byte[] password, int passLen,
		byte [] snmpEngineID)
	{
		boolean performanceLogging = isPerformanceLog(1);
		boolean debugLogging = isDebugLog(1);
		long startTime = (performanceLogging ? System.currentTimeMillis(): 0);
		if(debugLogging)
		{
			StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("authProtocol"));
                        smiBuff.append(" : "+authProtocol);
                	debugLogging("password_to_key", "USMUtils", smiBuff.toString());
		}
		
		byte [] localizedKey = null;
		int digestLength = 0;
		MessageDigest digest = null;
		int mdLen = 0;
		// Selects per algorithm the scratch buffer size and the digest length: 21 (MD5) uses a
		// 64-byte buffer and a 16-byte digest, 22 (SHA-1) a 72-byte buffer and a 20-byte digest.
		// The buffer must hold one 64-byte block for expansion and digest+engineID+digest for
		// localization, which leaves room for engine IDs of up to 32 bytes in either case; longer
		// IDs make arraycopy throw.
		switch(authProtocol)
		{
			case 0x15:
				mdLen = 0x40;
				digestLength = 0x10;
				break;
			case 0x16:
				mdLen = 0x48;
				digestLength = 0x14;
				break;
			default:
				if(debugLogging)
				{
					StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("Invalid authprotocol."));
                                	smiBuff.append(SnmpUtils.getString("Returning null."));
                                	debugLogging("password_to_key", "USMUtils", smiBuff.toString());
				}
				return null;
		}
		int passLength = 0;
		try
		{
			// A fresh MessageDigest is obtained for each call, so concurrent calls never share
			// digest state.
			digest = getDigestImpl(authProtocol);
		}
		catch(Exception e)
                {
                	if(debugLogging)
                        {
				StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("Returning null."));
                                smiBuff.append(e.getMessage());
                                debugLogging("password_to_key", "USMUtils", smiBuff.toString());
                        }
			return null;
                }
		byte[] newPassword = new byte[mdLen];
		// digest 1 MB of the repeated password in 64 byte blocks
		for(int count = 0; count < 0x100000; count += 0x40)
		{
			// Fills the block with the password repeated cyclically; passLength keeps counting
			// across blocks, so each block continues where the previous one stopped. An 8-byte
			// password fits exactly 8 times per block, while with a 10-byte one the second block
			// starts at its fifth byte. passLen must be at least 1, because a modulo by zero
			// throws ArithmeticException.
			for(int i = 0; i < 0x40; i++)
			{
				newPassword[i] = password[(passLength++%passLen)];
			}
			// Each of the 16384 iterations (1048576 / 64) feeds one full 64-byte block; the digest
			// is finalized only after the loop.
			digest.update(newPassword, 0x00, 0x40);
		}
		// kVal is the password key before localization: 16 bytes for MD5, 20 for SHA-1.
		byte[] kVal = digest.digest();

		// Reuses the scratch buffer to build kVal || snmpEngineID || kVal. Only that prefix is
		// digested, so leftover expansion bytes after it do not matter; for a 12-byte engine ID
		// and MD5 the input is 16+12+16 = 44 bytes.
		System.arraycopy(kVal, 0x00, newPassword, 0x00, digestLength);
		System.arraycopy(snmpEngineID, 0x00, newPassword, 
			digestLength, snmpEngineID.length);
		System.arraycopy(kVal, 0x00, newPassword, 
			(snmpEngineID.length + digestLength), digestLength);
		// The digest() call above already reset the digest, so this second pass hashes only the
		// localization input.
		digest.update(newPassword, 0x00, (snmpEngineID.length + digestLength + digestLength));
		localizedKey = digest.digest();
		// Reset after use; the digest object is not kept anywhere afterwards.
		freeDigestImpl(authProtocol,digest);

		if(performanceLogging)
		{
			performanceLogging("password_to_key", "USMUtils", (System.currentTimeMillis()-startTime));
		}
		if(debugLogging)
		{
			debugLogging("password_to_key", "USMUtils", SnmpUtils.getString("returning."));
		}
		return localizedKey;
	}

	/**
	 * Derives a privacy key sized for privProtocol from the localized key of the first overload.
	 * 51 returns the localized key unchanged, 49 and 50 its first 16 bytes, 48 a 24-byte key and
	 * 47 or 46 a 32-byte key, the last two extended with generateHashKey output beyond the
	 * localized key. Any other privProtocol returns null before any hashing is done.
	 */
	public static byte[] password_to_key(int authProtocol,byte[] password, int passLen,
		byte [] snmpEngineID, int privProtocol)
	{
		isPerformanceLog(1);
		boolean debugLogging = isDebugLog(1);

		if((privProtocol != 51) && 
			(privProtocol != 49) &&
			(privProtocol != 48) &&
			(privProtocol != 47) &&
			(privProtocol != 50) &&
			(privProtocol != 46))
		{
			if(debugLogging)
			{
				StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("Invalid privProtocol"));
				smiBuff.append(" : "+privProtocol);
                		debugLogging("password_to_key", "USMUtils", smiBuff.toString());
			}
			return null;
		}

		// Runs the full 1 MB password expansion and localization; every branch below starts from
		// this value, which is null when authProtocol is unknown or no digest could be created.
		byte [] localizedKey = password_to_key(authProtocol, password, passLen, snmpEngineID);
		
		// without privacy the whole localized key is returned
		if(privProtocol == 51)
			return localizedKey;
		
		byte [] finalKey = null;
		
		if(localizedKey != null)
		{
			// The 16-byte truncation is prepared up front; it is returned for 49 and 50 and stays
			// null when localization failed.
			finalKey = new byte[16];
			System.arraycopy(localizedKey,0,finalKey,0,16);
		}
			
		
		// 16 byte privacy keys are the first 16 bytes of the localized key
		if((privProtocol == 49) || (privProtocol == 50))
		{
			return finalKey;
		}
		else if(privProtocol == 48)
		{
			// 24-byte key: the MD5 localized key supplies 16 bytes followed by the first 8 bytes
			// of its hash, and the SHA-1 localized key supplies 20 bytes followed by 4 hash bytes.
			// Both add up to 24.
			byte [] privKey = new byte[24];
			byte [] hashKey = generateHashKey(authProtocol,localizedKey);

			// A null localized or hash key makes arraycopy throw; the exception is caught so the
			// method returns null.
			try{
			if(authProtocol == 0x15)
				{
					System.arraycopy(localizedKey,0x00,privKey,0,16);
					System.arraycopy(hashKey,0,privKey,16,8);
				}
				else if(authProtocol == 0x16)
				{
					System.arraycopy(localizedKey,0x00,privKey,0,20);
					System.arraycopy(hashKey,0,privKey,20,4);
				}
			}
			catch(Exception e)
			{
				if(debugLogging)
                                {
                                	StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("password_to_key "));
                                	smiBuff.append(SnmpUtils.getString("Returning null."));
                                	debugLogging("password_to_key", "USMUtils", smiBuff.toString());
                                }
                                return null;
			}
			return privKey;	
		}
		else if((privProtocol == 47) || (privProtocol == 46))
		{
			// 32-byte key built the same way: 16 localized plus 16 hash bytes for MD5, 20 plus 12
			// for SHA-1.
			byte [] privKey = new byte[32];
			byte [] hashKey = generateHashKey(authProtocol,localizedKey);

			try{
			if(authProtocol == 0x15)
				{
					System.arraycopy(localizedKey,0x00,privKey,0,16);
					System.arraycopy(hashKey,0,privKey,16,16);
				}
				else if(authProtocol == 0x16)
				{
					System.arraycopy(localizedKey,0x00,privKey,0,20);
					System.arraycopy(hashKey,0,privKey,20,12);
				}
			}
			catch(Exception e)
			{
				if(debugLogging)
                                {
                                	StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("password_to_key "));
                                	smiBuff.append(SnmpUtils.getString("Returning null."));
                                	debugLogging("password_to_key", "USMUtils", smiBuff.toString());
                                }	
				return null;
			}
			return privKey;	
		}
		return finalKey;			
	}

	/**
	 * Hashes importantKey with the digest selected by alg and keeps the first 16 bytes, which
	 * covers the at most 16 extension bytes taken above and the 8 salt bytes taken by genSalt. Any
	 * exception, such as an unknown alg, is logged at debug level and turned into null.
	 */
	private static byte[] generateHashKey(int alg,byte [] importantKey)
	{
		boolean debugLogging = isDebugLog(1);

		byte [] keyHashed = null;
		try
		{
		MessageDigest md = getDigestImpl(alg);
		byte [] hashedData = md.digest(importantKey);
		if(hashedData!=null)
		{
			keyHashed = new byte[16];
			System.arraycopy(hashedData,0,keyHashed,0,16);
		}
		return keyHashed;
		}
		catch(Exception e)
                {
                	if(debugLogging)
                        {
				StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("Returning null."));
                                smiBuff.append(e.getMessage());
                                debugLogging("generateHashKey", "USMUtils", smiBuff.toString());
                        }

                        return null;
                }
	}
	
	/**
	 * Writes the first 12 octets of the HMAC of wholeMsg into the message at authParamStart, in
	 * place. The HMAC covers the bytes as they stand, so the 12 bytes at authParamStart must
	 * already be zero for checkDigest, which zeroes that field before recomputing, to match.
	 * Nothing is written when the digest is null or shorter than 12 bytes (protocol 20, an unknown
	 * protocol or a wrong key length) or when authParamStart is past the end; a field that runs
	 * off the end makes arraycopy throw, which is only printed.
	 */
	static void signPdu(int authProtocol,byte [] authKey,
		byte [] wholeMsg,int authParamStart)
	{
		byte[] digest = getDigest(authProtocol,authKey,wholeMsg);
		if(digest == null || digest.length < 0x0c)
		{
			return ;
		}
		if(wholeMsg.length <= authParamStart)
		{
			return ;
		}	
		try
		{
			System.arraycopy(digest,0,wholeMsg,authParamStart,0x0c);
		}
		catch(Exception e)
		{
			System.out.println("Error copying auth parameters : " + e.toString());
		}
	}

	/**
	 * Returns true only when the first 12 octets of a freshly computed HMAC equal authParams,
	 * whatever the variable name error suggests. In the 12-byte case the field at authParamStart
	 * is saved, overwritten with zeros, the whole message is digested, and the saved bytes go
	 * back. Parameters of any other length are never compared and give false.
	 */
	static boolean checkDigest(int authProtocol,byte [] key,
		byte [] wholeMsg,int authParamStart,byte [] authParams)
	{
		int authParamsLen = authParams.length;
		byte [] noAuthParams = new byte[authParamsLen];
		byte [] origAuthParams = new byte[authParams.length];
		boolean error = false;

		if(0x0c == authParams.length)
		{
			System.arraycopy(wholeMsg,authParamStart,origAuthParams,0,authParamsLen);
			System.arraycopy(noAuthParams,0,wholeMsg,authParamStart,authParamsLen);
	
			byte[] digest= getDigest(authProtocol,key,wholeMsg);
		
			if(digest != null)
			{
				int i=0;
				// compare the first 12 octets of the digest
				for( ; 
						(i < 0x0c) && 
						(digest[i]== authParams[i]); i++);

				// i reaches 12 only when no octet differed; the loop stops at the first mismatch.
				if(i == 0x0c)
					error = true;
			}	
		}

		// In the 12-byte case this restores the bytes saved before zeroing, so the caller's buffer
		// ends as it began.
		System.arraycopy(origAuthParams,0,wholeMsg,authParamStart,authParamsLen);

		return error;
	}
	
	/**
	 * returns MessageDigest object for implementing the authProtocol
	 * if protocol not known, throws NoSuchAlgorithmException.
	 */
	public static MessageDigest getDigestImpl(int authProtocol)
		throws NoSuchAlgorithmException
	{
		boolean performanceLogging = isPerformanceLog(1);
		boolean debugLogging = isDebugLog(1);
		long startTime = (performanceLogging ? System.currentTimeMillis(): 0);
		if(debugLogging)
		{
			StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("algorithm"));
                        smiBuff.append(" : "+authProtocol);
                        debugLogging("getDigestImpl", "USMUtils", smiBuff.toString());
		}
		MessageDigest md = null;
		String tmp=null;
		// Offsetting by 21 maps protocol 21 to MD5 and 22 to SHA-1; every other value, 20
		// included, throws NoSuchAlgorithmException.
		switch (authProtocol-21)
		{
			case 0:
				tmp = "MD5";
				break;

			case 1:
				tmp = "SHA-1";
				break;

			default:
				StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("NoSuchAlgorithmUSMUtils"));
                                smiBuff.append(" : "+authProtocol);
				String exceptStr = smiBuff.toString();
				if(debugLogging)
                                {
                                        debugLogging("getDigestImpl", "USMUtils", exceptStr);
                                }
				throw new NoSuchAlgorithmException(exceptStr);

		}
		// getInstance returns a new object on each call, so nothing is pooled; it can also throw
		// NoSuchAlgorithmException if the runtime lacks the algorithm.
		md = java.security.MessageDigest.getInstance(tmp);
		if(performanceLogging)
                {
                        performanceLogging("getDigestImpl", "USMUtils", (System.currentTimeMillis()-startTime));
                }
		if(debugLogging)
                {
                        debugLogging("getDigestImpl", "USMUtils", SnmpUtils.getString("returning."));
                }
		return md;
	}

	/**
	 * Only resets the digest; authProtocol is not consulted.
	 */
	static void freeDigestImpl(int authProtocol,MessageDigest objToReset)
	{
		objToReset.reset(); 
	}
	
	/**
	 * This method computes the Manager Key change to change Old Key to the New Key
	 * @param  				authProtocol The Authentication protocol used
	 * @param  				isFixedLength only logged
	 * @param	 			keyLength length of the keychanged key to be generated
	 * @param  				digestLength length of the digest
	 * @param 			oldKey The current key that needs to be changed
	 * @param  				newKey The new key to which the old key needs to be changed
	 * @param  				kcKey receives the random component
	 * @return  			The key change
	 */
	
	public static byte[] getKeyChange(int authProtocol, boolean isFixedLength, 
		int keyLength, int digestLength, byte[] oldKey, byte[] newKey, byte[] kcKey)
        {
		boolean performanceLogging = isPerformanceLog(1);
		boolean debugLogging = isDebugLog(1);

		// Null arguments, a protocol other than 21 or 22, or a keyLength outside 1..newKey.length
		// return null before anything is logged or generated.
		if(oldKey == null || newKey == null || kcKey == null)
        	{
                return null;
        	}
		if((authProtocol != 0x16) && (authProtocol != 0x15))
			return null;
	        if((keyLength <= 0) || (keyLength > newKey.length))
	        {
        	        return null;
		}
		long startTime = (performanceLogging ? System.currentTimeMillis(): 0);
		if(debugLogging)
		{
			StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("authProtocol"));
                        smiBuff.append(" : "+authProtocol);
                        smiBuff.append(" isFixedLen");
                        smiBuff.append(" : "+isFixedLength);
                        smiBuff.append(" keyLength");
                        smiBuff.append(" : "+keyLength);
                        smiBuff.append(" hashLength");
                        smiBuff.append(" : "+digestLength);
        		debugLogging("getKeyChange", "USMUtils", smiBuff.toString());
		}
	        // Both keys must be exactly digestLength bytes long; the caller's digestLength is
	        // taken as the key size.
	        if((oldKey.length != digestLength) ||
	                (newKey.length != digestLength))
        	{
			if(debugLogging)
                        {
				debugLogging("getKeyChange", "USMUtils", SnmpUtils.getString("Returning null."));
			}
	                return null;
                }
	        byte [] bKcKey = new byte[keyLength];
	        byte [] finalHash = new byte[keyLength];
	        MessageDigest md = null;
	        // keyLength fresh random bytes from the shared SecureRandom form the random half of
	        // the key change value and are copied to kcKey at the end, so kcKey must hold at least
	        // keyLength bytes.
	        rand.nextBytes(bKcKey);
	
		try
		{
			md = getDigestImpl(authProtocol);
		}
		catch(Exception e) 
        	{
			if(debugLogging)
                        {
				debugLogging("getKeyChange", "USMUtils",  SnmpUtils.getString("Returning null."));
			}
                	return null;
        	}
	        // The digest input is the first keyLength bytes of oldKey followed by the random
	        // bytes, 2*keyLength bytes in all.
	        byte [] tempValue = new byte [keyLength];

	        System.arraycopy(oldKey, 0x00, tempValue, 0x00, keyLength);
	        byte [] inputValue = new byte[(keyLength + keyLength)];
	        System.arraycopy(tempValue, 0x00, inputValue, 0x00, keyLength);
	        System.arraycopy(bKcKey, 0x00, inputValue, keyLength, keyLength);
		
	        // rounds is 0 whenever the keys are no longer than one digest: MD5 with 16-byte keys
	        // gives (16-1)/16 = 0 and SHA-1 with 20-byte keys gives (20-1)/20 = 0, so the
	        // single-digest branch handles the usual case. A 32-byte key with MD5 gives (32-1)/16
	        // = 1.
	        int rounds = (newKey.length-1)/ getKeyLength(authProtocol);
	        int j = 0;
	        if(rounds != 0)
	        {
                	byte [] finalHashLength = new byte[keyLength];
			int keyLengths = getKeyLength(authProtocol);
                	// Each round XORs a digest-sized slice of newKey with the digest of oldKey ||
                	// random.
                	for(int count = 0; count < rounds; count++)
	                {
				tempValue = md.digest(inputValue);
				for(int tempIndex = 0; tempIndex < keyLengths; tempIndex++)
				{
					finalHashLength[(count*keyLengths + tempIndex)] = (byte)(tempValue[(count*keyLengths + tempIndex)] ^ newKey[(count*keyLengths + tempIndex)]);
				}
                	}
	                // The tail is XORed with a digest of the last round's digest followed by the
	                // random bytes; for a 32-byte key with MD5 this covers bytes 16..31.
	                byte [] lastInput = new byte[(tempValue.length + keyLength)];
	                System.arraycopy(tempValue, 0x00, lastInput, 0x00, tempValue.length);
	                System.arraycopy(bKcKey, 0x00, lastInput, tempValue.length, keyLength);
	                byte [] lastHash = md.digest(lastInput);
			while(j < (newKey.length - (rounds*keyLengths)))
				{
				 finalHashLength[(rounds*keyLengths) + j] = (byte)(lastHash[j] ^ newKey[(rounds*keyLengths) + j]);
				j++;
			}

               		// The delta overwrites the caller's oldKey in place; the code after both
               		// branches reads it from there.
               		System.arraycopy(finalHashLength, 0x00, oldKey, 0x00, keyLength);
		}
	        else
	        {
			// Single-digest case: delta = newKey XOR H(oldKey[0..keyLength) || random), written
			// straight into the caller's oldKey. With MD5 and 16-byte keys the final result is
			// random(16) || delta(16), 32 bytes.
			tempValue = md.digest(inputValue);
			for(int index=0; index < keyLength; index++)
			{
				oldKey[index] = (byte)(newKey[index] ^ tempValue[index]);
			}
                	System.arraycopy(bKcKey, 0x00, inputValue, 0, keyLength);
			System.arraycopy(oldKey, 0, inputValue, keyLength, keyLength);
			System.arraycopy(bKcKey, 0x00, kcKey, 0, keyLength);

		}
	        // Builds the returned value as random || delta from the bytes now in oldKey and copies
	        // the random half to kcKey; after the single-digest branch this repeats work already
	        // done and gives the same bytes.
	        System.arraycopy(bKcKey, 0x00, inputValue, 0, keyLength);
                System.arraycopy(oldKey, 0, inputValue, keyLength, keyLength);
		System.arraycopy(bKcKey, 0x00, kcKey, 0, keyLength);
		if(performanceLogging)
                {
                        performanceLogging("getKeyChange", "USMUtils", (System.currentTimeMillis()-startTime));
                }
		if(debugLogging)
                {
                        debugLogging("getKeyChange", "USMUtils", SnmpUtils.getString("returning"));
                }
		// The returned array is 2*keyLength bytes, the layout getKey expects as kcKey.
		return inputValue;
	}

	/**
	 * This method computes the new key from a key change value
	 * @param  				authProtocol Authentication protocol
	 * @param  				isFixedLength only logged
	 * @param	 			keyLength length of the key to be generated
	 * @param  				hashLength length of the digest
	 * @param  				kcKey the key change value (random component followed by the delta)
	 * @param  				kcRec the current key
	 * @param 			keyRec receives the random component of the key change value
	 * @return  			The generated key
	 */

	public static byte[] getKey(int authProtocol, boolean isFixedLength, 
		int keyLength, int hashLength, byte[] kcKey, byte[] kcRec, byte[] keyRec)
	{	
		boolean performanceLogging = isPerformanceLog(1);
		boolean debugLogging = isDebugLog(1);
		long startTime = (performanceLogging ? System.currentTimeMillis(): 0);
		if(debugLogging)
		{
			StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("entering."));
                        smiBuff.append(" ");
                        smiBuff.append(SnmpUtils.getString("authProtocol"));
                        smiBuff.append(SnmpUtils.getString("isFixedLen"));
                        smiBuff.append(" : "+isFixedLength);
                        smiBuff.append(" ");
                        smiBuff.append(SnmpUtils.getString("keyLength"));
                        smiBuff.append(" : "+keyLength);
                        smiBuff.append(SnmpUtils.getString("hashLength"));
                        smiBuff.append(" : "+hashLength);
    	                debugLogging("getKey", "USMUtils", smiBuff.toString());
		}
		// kcKey must be random || delta (2*keyLength bytes), kcRec the current key of hashLength
		// bytes and keyRec a buffer of keyLength bytes; any length mismatch returns null, while a
		// null argument throws NullPointerException here.
		if((kcKey.length != (keyLength + keyLength)) || 
                	(kcRec.length != hashLength) ||
	                (keyRec.length != keyLength))
        	{
			if(debugLogging)
                        {
				debugLogging("getKey", "USMUtils", SnmpUtils.getString("returning null."));
			}	
	                return null;
        	}
		// Subtracting one makes a key exactly one digest long yield zero rounds, as in
		// getKeyChange.
		int length = (kcRec.length - 1);
	        byte [] tempValue = new byte[keyLength];
	        System.arraycopy(kcRec, 0x00, tempValue, 0x00, keyLength);
	        byte [] keyLeft = new byte[keyLength];
	        byte [] keyRight = new byte[keyLength];
	        System.arraycopy(kcKey, 0, keyLeft, 0, keyLength);
	        System.arraycopy(kcKey, keyLength, keyRight, 0, keyLength);
		// keyRec receives the random half of the key change value.
		System.arraycopy(keyLeft, 0x00, keyRec, 0x00, keyLength);
	        byte [] value = null;
	
		MessageDigest md = null;
		try
		{
			md = getDigestImpl(authProtocol);
		}
		catch(Exception e)
                {
                        if(debugLogging)
			{
				StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("returning null."));
                                smiBuff.append(e.getMessage());
                               	debugLogging("getKey", "USMUtils", smiBuff.toString());
			}
			return null;
                }
	
	        // The digest input is current key prefix || random, the same layout getKeyChange
	        // hashed with the old key, so XOR with the delta recovers the new key.
	        byte [] tempVal = new byte[(keyLength + keyLength)];
	        System.arraycopy(tempValue,0x00,tempVal,0x00,keyLength);
	        System.arraycopy(keyLeft,0x00,tempVal,keyLength,keyLength);
                int rounds = length/ getKeyLength(authProtocol);
	        byte [] finalHash = new byte[keyLength];
	        if(rounds != 0)
        	{
			int j=0;
                        byte [] finalHashLength = new byte[keyLength];
			int keyLengths = getKeyLength(authProtocol);
		        // The multi-round case mirrors getKeyChange, with the tail using a digest of the
		        // last round's digest followed by the random half.
		        for(int count=0; count < rounds; count++)
		        {
                		value = md.digest(tempVal);
				for(int tempIndex=0; tempIndex < keyLengths; tempIndex++)
				{
        	 	      finalHashLength[(count*keyLengths + tempIndex)]=(byte)(value[(count*keyLengths + tempIndex)] ^ keyRight[(count*keyLengths + tempIndex)]);
				}
			}
		        byte [] tempVal1 = new byte[(value.length + keyLength)];
		        System.arraycopy(value,0x00,tempVal1,0x00,value.length);
		        System.arraycopy(keyLeft,0x00,tempVal1,value.length,keyLength);
		        byte[] finalHashOne = md.digest(tempVal1);
			while(j < (kcRec.length - (rounds*keyLengths)))
			 {
		        finalHashLength[(rounds*keyLengths)+j]=(byte)(finalHashOne[j] ^ keyRight[(rounds*keyLengths)+j]);
										j++;
			}
			if(performanceLogging)
                        {
                        	performanceLogging("getKey", "USMUtils", (System.currentTimeMillis()-startTime));
                        }
			if(debugLogging)
                        {
                        	debugLogging("getKey", "USMUtils", SnmpUtils.getString("returning"));
                        }
			return finalHashLength;
		 }
	       else
	        {
			// Single-digest case, inverse of getKeyChange: with MD5 and 16-byte keys, newKey =
			// H(current || random) XOR delta, and since delta = newKey XOR H(old || random) the
			// two agree when the current key equals the old key.
			value = md.digest(tempVal);
        		int index=0;
        		while(index < keyLength)
	        	{
        		finalHash[index]=(byte)(value[index] ^ keyRight[index]);
        			index++;
        		}
			if(performanceLogging)
                        {
                        	performanceLogging("getKey", "USMUtils", (System.currentTimeMillis()-startTime));
                        }
			if(debugLogging)
			{
                        	debugLogging("getKey", "USMUtils", SnmpUtils.getString("returning"));
			}	
	                return finalHash;
        	}
	}

	/**
	 * Returns a hex-based version of the passed octets
	 */
	public static String printOctets(byte [] data, int len)
	{
		// Each byte takes two hex digits plus a separator, except the last: 3 bytes give 3*3-1 = 8
		// chars, such as "0a ff 01". len must be at least 1, because 0 gives a negative array size
		// and throws.
		char[] retValue = new char[(len * 3) - 1];
		int count, i, j;
		// len is reduced by one so the loop handles every byte but the last, which is written
		// after the loop with no separator.
		for(count=(i=(j = 0)), len = len - 1; i < len; )
		{
			try
			{
				retValue[j++] = hexUnits[(data[i] & 0xf0) >>> 4];
				retValue[j++] = hexUnits[(data[i] & 0x0f)];
				// Every 20th byte is followed by a newline instead of a space, giving rows of 20
				// bytes.
				if(++count % 20 == 0)
					retValue[j++] = '\n';
				else
					retValue[j++] = ' ';
			}
			catch(Exception e){}
			i++;
		}
		retValue[j++] = hexUnits[(data[i] & 0xf0) >>> 4];
		retValue[j++] = hexUnits[(data[i] & 0x0f)];
		
		return new String(retValue);
	}

	/**
	 * Computes the HMAC of wholeMsg with the given key.
	 * Returns an empty array for no authentication and null on invalid input.
	 */
	public static byte[] getDigest(int authProtocol,byte [] key,byte [] wholeMsg)
	{
		boolean performanceLogging = isPerformanceLog(1);
		boolean debugLogging = isDebugLog(1);
		long startTime = (performanceLogging ? System.currentTimeMillis(): 0);
		if(debugLogging)
		{
			StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("authProtocol"));
                        smiBuff.append(" : "+authProtocol);
                        debugLogging("getDigest", "USMUtils", smiBuff.toString());
		}
		byte [] digest = null;
		MessageDigest md = null;
		int mdLen = 0;
		int authKeyLen = 0;
		switch(authProtocol)
		{
			// 20 means no authentication and yields an empty digest rather than null; signPdu
			// treats any digest shorter than 12 bytes as nothing to write.
			case 0x14:
				return (new byte[0]);
			case 0x15:
				// authKeyLen is the required key length (16 for MD5, 20 for SHA-1); mdLen is then
				// overwritten with the 64-byte block size both hashes use.
				authKeyLen = mdLen = 0x10;
				mdLen = 0x40;
				break;
			case 0x16:
				authKeyLen = mdLen = 0x14;
				mdLen = 0x40;
				break;
			default:
				if(debugLogging)
	                        {
					StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("Returning null."));
                                        smiBuff.append(SnmpUtils.getString("Invalid authProtocol"));
                                        smiBuff.append(" : "+authProtocol);
					debugLogging("getDigest", "USMUtils", smiBuff.toString());
				}
				return null;
		}
		// The key must have exactly the localized key length; a raw password or a key of another
		// size returns null.
		if(wholeMsg == null || key == null || key.length != authKeyLen)
		{
			if(debugLogging)
                        {
				debugLogging("getDigest", "USMUtils", SnmpUtils.getString("Returning null."));
			}
			return null;
		}
		// HMAC construction: the key is zero-padded to the 64-byte block, then XORed with 0x36 for
		// the inner pad and with 0x5c for the outer pad.
		byte [] extKey = new byte[mdLen];
		System.arraycopy(key, 0x00, extKey, 0x00, authKeyLen);
		byte [] k1 = new byte[mdLen];
		byte [] k2 = new byte[mdLen];
		for(int i = 0; i < mdLen; i++)
		{
			k1[i] = (byte)(extKey[i] ^ 0x36);
			k2[i] = (byte)(extKey[i] ^ 0x5c);
		}
		try
		{
			md = getDigestImpl(authProtocol);
		}
		catch(NoSuchAlgorithmException e)
		{
			// An unavailable algorithm gives an empty array rather than null.
			return (new byte[0]);
		}
		// Inner hash over ipad-key || message, then outer hash over opad-key || inner hash;
		// digest() resets between the two passes. The full 16- or 20-byte result is returned, and
		// signPdu and checkDigest use its first 12 octets.
		md.update(k1);
		md.update(wholeMsg, 0x00, wholeMsg.length);
		byte [] tDigest = md.digest();
		md.update(k2);
		md.update(tDigest);
		digest = md.digest();
		freeDigestImpl(authProtocol,md);
		if(performanceLogging)
		{
			performanceLogging("getDigest", "USMUtils", (System.currentTimeMillis()-startTime));
		}
                if(debugLogging)
                {
                        debugLogging("getDigest", "USMUtils", SnmpUtils.getString("returning."));
                }
		return digest;
	}

	/**
	 * Gets the usm table entry oid. 
	 * This is used to get the usm user entry of a specific user.
	 * @param	engineId - snmpEngineId of the host,for which the entry oid is calculated
	 * @param	userName - the user name
	 */
	static int[] getUsmEntryOid(byte [] engineId,byte [] userName,int lastElement)
	{
		// Eleven fixed arcs plus lastElement come first, then the engine ID length and bytes, then
		// the user name length and bytes. A 5-byte engine ID and a 2-byte user give 12+1+5+1+2 =
		// 21 arcs.
		int [] usmTable = {1,3,6,1,6,3,15,1,2,2,1,lastElement};
		int [] usmEntryOid = new int[usmTable.length+engineId.length+userName.length+2];
		System.arraycopy(usmTable,0,usmEntryOid,0,usmTable.length);
		// 13 is usmTable.length + 1, because position 12 holds the engine ID length.
		int index = 13;
		usmEntryOid[usmTable.length] = engineId.length;
		for(int i = 0;i < engineId.length;i++)
		{
			// Masking with 0xFF turns bytes 0x80..0xFF into arcs 128..255 instead of negative
			// numbers.
			int octetValue = ((int)engineId[i] & 0xFF);
			usmEntryOid[index++] = octetValue;
		}
		usmEntryOid[index++] = userName.length;
		for(int i = 0;i < userName.length;i++)
		{
			int octetValue = ((int)userName[i] & 0xFF);
			usmEntryOid[index++] = octetValue;
		}
		return(usmEntryOid);
	}
	
  /**
   * Encrypts the data with the installed security provider.
   */
  static int encrypt(byte [] data,int startIndex,
      byte [] key,int authProtocol,byte[] iv,int privType,int privParamStart)
    throws SnmpException
  {
    // Delegates with enableAdd set to false.
    return( encrypt(data, startIndex, key, authProtocol, iv, privType, privParamStart, false));
  }

  static int encrypt(byte [] data,int startIndex,
      byte [] key,int authProtocol,byte[] iv, int privType, int privParamStart, boolean enableAdd)
    throws SnmpException
  {
	  boolean debugLogging = isDebugLog(1);
	  // The authProtocol argument is checked against the privacy codes 46..50, and getKeyLength of
	  // it fixes the required key size: 16 bytes for 49 and 50, 24 for 48, 32 for 47 and 46.
	  if((authProtocol != 50) &&
	     (authProtocol != 49) &&
	     (authProtocol != 48) &&
	     (authProtocol != 47) &&
	     (authProtocol != 46) )
	  {
		  String exceptStr = SnmpUtils.getString("privProtocol should be CBC_DES");
		  if(debugLogging)
		  {
			  debugLogging("encrypt", "USMUtils", exceptStr);
		  }
		  throw(new SnmpException(exceptStr));
	  }
	  int keylen = getKeyLength(authProtocol);
	  if(key.length != keylen)
	  {
		  StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("Key length"));
                  smiBuff.append(" : "+key.length);
		  smiBuff.append(" ");
                  smiBuff.append(SnmpUtils.getString("not same as required"));
		  smiBuff.append(" "+keylen);
		  String exceptStr = smiBuff.toString();
		  if(debugLogging)
			  {
				  debugLogging("encrypt", "USMUtils", exceptStr);
			  }
		  throw(new SnmpException(exceptStr));
	  }
	  // Without a recognised provider found at class load, encryption fails with SnmpException and
	  // has no fallback.
	  if(provider == NO_PROVIDER || usmSecurity == null)
	  {
		  System.err.println("ANDROID :: ");
		  String exceptStr = SnmpUtils.getString("Security Provider has not been added. It should be JCE.");
		  if(debugLogging)
			  {
				  debugLogging("encrypt", "USMUtils", exceptStr);
			  }
		  throw(new SnmpException(exceptStr));
	  }
	  // The cipher, the IV and the writing of the result are all handled by the USMSecurity
	  // implementation; its int result is passed through unchanged.
	  return(usmSecurity.encrypt(data,startIndex, key, iv, authProtocol, privType, privParamStart));
  }

  // IV = preIV XOR salt
  
  static byte [] getCryptKey(byte [] localizedKey)
  {
	  // Takes the first 8 bytes of a 16-byte privacy key as the cipher key.
	  byte [] cryptKey = new byte[8];
          System.arraycopy(localizedKey,0,cryptKey,0,8);
          return(cryptKey);
  }

  static byte [] getpreIV(byte [] localizedKey)
  {
	  // Takes bytes 8..15 of the same privacy key as the pre-IV, which getIV later XORs with a
	  // salt.
	  byte [] preIV = new byte[8];
	  System.arraycopy(localizedKey,8,preIV,0,8);
          return(preIV);
  }

  static byte [] genSalt()
  {
	  // Eight random bytes from the shared SecureRandom.
	  byte [] salt = new byte[8];
          rand.nextBytes(salt);
	  return(salt);
  }

  static byte[] getIV(byte [] preiv,byte [] salt)
  {
	  // Both arrays need at least 8 bytes; for example, pre-IV byte 0x12 with salt byte 0x34 gives
	  // IV byte 0x26.
	  byte [] iv= new byte[8];
	  int i =0;
	  for(;i < 8; i++)
	  {
		  iv[i] = (byte)(preiv[i] ^ salt[i]);
	  }
	  return(iv);
  }

  static byte [] genSalt(int engineBoots,int engineTime)
  {
	  byte [] salt = new byte[8];
	  // The 8-byte input is boots followed by time, each a 4-byte big-endian int: boots 1 and time
	  // 300 give 00 00 00 01 00 00 01 2c.
	  byte [] inputBytes = new byte[8];
	  byte [] eBootsBytes = getbyteArray(engineBoots);
	  System.arraycopy(eBootsBytes,0,inputBytes,0,4);
	  System.arraycopy(getbyteArray(engineTime),0,inputBytes,4,4); 

	  // the salt is the first 8 bytes of the MD5 hash of engineBoots and engineTime
	  byte[] digest = generateHashKey(21,inputBytes);
	  for(int i = 0; i < salt.length; i++)
	  {
		  salt[i] = digest[i];
	  }

	  return(salt);
  }
  
  static byte[] decrypt(byte [] data,int startIndex,
		  byte [] key,int authProtocol,byte[] salt,int privType,int privParamStart)
  {
	  // Same protocol and key-length checks as encrypt, but every failure, including a salt that
	  // is not exactly 8 bytes or a missing provider, returns null instead of throwing, so callers
	  // must treat null as failure.
	  if((authProtocol != 50) &&
	     (authProtocol != 49) &&
	     (authProtocol != 48) &&
	     (authProtocol != 47) &&
	     (authProtocol != 46)) 
		  return(null);
	  int keylen = getKeyLength(authProtocol);
	  if(key.length != keylen)
		  return(null);
	  if((provider == NO_PROVIDER) || (salt == null) || (salt.length != 8) || (usmSecurity == null))
		  return(null);
	  else
		  return(usmSecurity.decrypt(data,startIndex, key, salt, authProtocol, privType, privParamStart));
  }

 /** 
  * Same as init_v3_parameters() with the target host and port, but any failure is ignored.
  */
  public static void init_v3_params(String userName,
        int authProtocol, String authPassword,
        String privPassword,String targetHost,int port,
        SnmpSession snmp)
  {
    // Every Throwable from setup, including validation and discovery failures, is swallowed, so
    // the caller cannot tell whether the user was configured.
    try
      {
        init_v3_parameters(userName,authProtocol,authPassword,
                    privPassword,targetHost,port,snmp);
      }
    catch(Throwable e)
      {
      }
  }

  /** 
   * Discovers the snmpEngineID of the target host (unless it is already known
   * in the SnmpEngineTable), creates or updates the USM user entry and does the
   * time synchronization.
   */
  public static void init_v3_parameters(String userName,
    int authProtocol, String authPassword,
        String privPassword,String targetHost,int port,
    SnmpSession snmp)
    throws SnmpException
  {
    // Validation runs before logging or any network traffic: an empty user, an authProtocol other
    // than 20, 21 or 22, an empty host, a null session, or a port outside 0..65535 throws
    // SnmpException.
    checkParams(snmp, userName, authProtocol, targetHost, port);
	
	boolean performanceLogging = isPerformanceLog(1);
	boolean debugLogging = isDebugLog(1);
	long startTime = (performanceLogging ? System.currentTimeMillis(): 0);
	// After logging, the target becomes fresh UDP options, with the API's SNMP_PORT used instead
	// of the port argument whenever the session's remote port is 0. Discovery then runs unless the
	// engine table already has an entry with an engine ID, and doTimeSync configures, synchronizes
	// and verifies the user with privacy protocol 50.
	if(debugLogging)
	{
		StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("user name"));
                smiBuff.append(" : "+userName);
                smiBuff.append(" ");
                smiBuff.append(SnmpUtils.getString("authProtocol"));
                smiBuff.append(" : "+authProtocol);
                smiBuff.append(" ");
                smiBuff.append(SnmpUtils.getString("targetHost"));
                smiBuff.append(" : "+targetHost);
                smiBuff.append(" ");
                smiBuff.append(SnmpUtils.getString("port"));
                smiBuff.append(" : "+port);
                debugLogging("init_v3_parameters1", "USMUtils", smiBuff.toString());
	}

    /*
     * Construct necessary ProtocolOptions.
     */
    ProtocolOptions protoOpts = constructProtocolOptions(
                                        snmp, targetHost,
                                        (snmp.getRemotePort() == 0 ?
                                        snmp.getSnmpAPI().SNMP_PORT : port));

    /*
     * Do discovery of SnmpEngine as per the ProtocolOptions.
     */
    SnmpEngineEntry snmpEngine = doDiscovery(snmp, protoOpts);

    /*
     * Do Time Synchronization with the ProtocolOptions.
     */
    doTimeSync(snmp, snmpEngine, userName, authProtocol,
               authPassword, privPassword, protoOpts, true, false);
	// Reached only if discovery and doTimeSync did not throw; the time logged covers discovery,
	// time synchronization and verification.
	if(performanceLogging)
	{
		performanceLogging("init_v3_parameters1", "USMUtils", (System.currentTimeMillis()-startTime));
	}
	if(debugLogging)
	{
		debugLogging("init_v3_parameters1", "USMUtils", SnmpUtils.getString("returning."));
	}
  }

 /** 
  * Same as init_v3_parameters() with the engine name, but any failure is ignored.
  */
  public static void init_v3_params(String userName,
        int authProtocol, String authPassword,
        String privPassword,String engineName,
        SnmpSession snmp)
  {
    try
      {
        init_v3_parameters(userName,authProtocol,authPassword,
                    privPassword,engineName,snmp);
      }
    catch(Throwable e)
      {
      }
  }

  /** 
   * Uses the ProtocolOptions of the session: discovers the snmpEngineID (unless
   * it is already known in the SnmpEngineTable), creates or updates the USM user
   * entry and does the time synchronization.
   */
  public static void init_v3_parameters(String userName,
                     int authProtocol, String authPassword,
                         String privPassword,String engineName,SnmpSession snmp)
    throws SnmpException
  {
    // engineName is only checked for being non-empty; the target comes from the session's own
    // ProtocolOptions, because constructProtocolOptions is given port -1.
    checkParams(snmp,userName,authProtocol,engineName);

	boolean performanceLogging = isPerformanceLog(1);
	boolean debugLogging = isDebugLog(1);
	long startTime = (performanceLogging? System.currentTimeMillis():0);
	if(debugLogging)
	{
		StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("userName"));
                smiBuff.append(" : "+userName);
                smiBuff.append(SnmpUtils.getString("authProtocol"));
                smiBuff.append(" : "+authProtocol);
                debugLogging("init_v3_parameters2", "USMUtils", smiBuff.toString());
	}

        /*
         * Construct necessary Protocol Options.
         */
    ProtocolOptions protoOpts = constructProtocolOptions(snmp, null, -1);

    /*
     * Do discovery as per the protocols used in SnmpSession.
     * Discovery happens only incase it is not done already in the
     * local SnmpEngineTable.
     */
    SnmpEngineEntry snmpEngine = doDiscovery(snmp, protoOpts);

    /*
     * Do TimeSync now.
     */
    doTimeSync(snmp,snmpEngine,userName,authProtocol,
               authPassword,privPassword,protoOpts,true,false);
	if(performanceLogging)
        {
                performanceLogging("init_v3_parameters2", "USMUtils", (System.currentTimeMillis()-startTime));
        }
	if(debugLogging)
	{
		debugLogging("init_v3_parameters2", "USMUtils", SnmpUtils.getString("returning."));	
	}
  }

    // authProtocol: 20 no authentication, 21 MD5, 22 SHA
    private static void checkParams(SnmpSession snmp, String userName,
                                    int authProtocol, String targetHost,
                                    int port)
    throws SnmpException
    {
        String userNameString = SnmpUtils.getString("The UserName specified is null.");
        if((userName == null) || (userName.length() == 0))
            throw(new SnmpException(userNameString));
        if((authProtocol != 20) &&
           (authProtocol != 21) &&
           (authProtocol != 22))
        {
            StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("Invalid AuthProtocol:"));
            smiBuff.append(authProtocol);
	        throw(new SnmpException(smiBuff.toString()));
        }
        String targetHostStr = SnmpUtils.getString("The TargetHost specified is null.");
        if((targetHost == null) || (targetHost.length() == 0))
            throw(new SnmpException(targetHostStr));
        String sessionStr = SnmpUtils.getString("The SnmpSession passed is null.");
        if(snmp == null)
            throw(new SnmpException(sessionStr));
        if(port < 0 || port > 65535)
            throw(new SnmpException(SnmpUtils.getString("Invalid port argument:")+port));
    }

    /**
     * Variant for session-addressed targets: it makes the same user, protocol and session checks,
     * but requires a non-empty engine name or session id instead of host and port.
     */
    private static void checkParams(SnmpSession snmp, String userName,
                                    int authProtocol,String engineName)
    throws SnmpException
    {
        String userNameString = SnmpUtils.getString("The UserName specified is null.");
        if((userName == null) || (userName.length() == 0))
        throw(new SnmpException(userNameString));
        
        if((authProtocol != 20) &&
        (authProtocol != 21) &&
        (authProtocol != 22)) {
            StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("Invalid AuthProtocol:"));
            smiBuff.append(authProtocol);
            throw(new SnmpException(smiBuff.toString()));
        }
        String engineName1 = SnmpUtils.getString("The EngineName specified is null.");
        if((engineName == null) || (engineName.length() == 0))
        throw(new SnmpException(engineName1));
        String sessionStr = SnmpUtils.getString("The SnmpSession passed is null.");
        if(snmp == null)
        throw(new SnmpException(sessionStr));
    }

    private static SnmpEngineEntry doDiscovery(SnmpSession snmp,
                                               ProtocolOptions protoOpts)
    throws SnmpException
    {
        SnmpEngineTable engineTable = snmp.getSnmpAPI().getSnmpEngine();
        SnmpEngineEntry snmpEngine,snmpEngineClone;
        String session = null;
        String targetHost = null;
        int port = -1;
        // UDP and TCP options are keyed in the engine table by remote host and port; any other
        // transport is keyed by its session id with port -1.
        if(protoOpts instanceof UDPProtocolOptions)
        {
            UDPProtocolOptions udpOpts = (UDPProtocolOptions)protoOpts;
            targetHost = udpOpts.getRemoteHost();
            port = udpOpts.getRemotePort();
        }
        else if( protoOpts instanceof TcpProtocolOptionsImpl )
        {
        	TcpProtocolOptionsImpl tcpOpts = (TcpProtocolOptionsImpl)protoOpts;
        	targetHost = tcpOpts.getRemoteHost();
        	port = tcpOpts.getRemotePort();
        }
        else
        {
            session = protoOpts.getSessionId();
        }

        if(session == null)
            snmpEngineClone = engineTable.getEntry(targetHost,port);
        else
            snmpEngineClone = engineTable.getEntry(session,-1);
    
        // A missing entry gets a new SnmpEngineEntry that discovers its engine ID with the
        // session's timeout and retries; this method does not add that entry to the engine table.
        if(snmpEngineClone == null)
        {
        if(session == null)
            snmpEngine = new SnmpEngineEntry(targetHost,port);
        else
            snmpEngine = new SnmpEngineEntry(session);

            /*
             * Do discovery here as needed.
             */    
        snmpEngine.discoverSnmpEngineID(snmp, snmp.getTimeout(),
                                        snmp.getRetries());
        snmpEngineClone = snmpEngine;
    }
        else if((snmpEngineClone.getEngineID() == null) ||
                (snmpEngineClone.getEngineID().length == 0))
        {
            /*
             * Do discovery here as needed.
             */    
            snmpEngineClone.discoverSnmpEngineID(snmp);
        }
        // Returns either the table's entry, rediscovered with the one-argument
        // discoverSnmpEngineID when its engine ID was empty, or the newly discovered one; an entry
        // that already has an ID causes no network traffic.
        return(snmpEngineClone);
    }

    private static void doTimeSync(SnmpSession snmp,SnmpEngineEntry snmpEngine,
                                   String userName,int authProtocol,
                                   String authPassword,String privPassword,
                                   ProtocolOptions protoOpts,boolean doVerification,
                                   boolean enableAdd)
        throws SnmpException
    {
    // privProtocol 50 (CBC_DES) by default
    doTimeSync(snmp,snmpEngine,userName,authProtocol,
               authPassword,privPassword,protoOpts,doVerification,
                   enableAdd,50);
    }
    private static void doTimeSync(SnmpSession snmp,SnmpEngineEntry snmpEngine,
                                   String userName,int authProtocol,
                                   String authPassword,String privPassword,
                                   ProtocolOptions protoOpts,boolean doVerification,
                                   boolean enableAdd, int privProtocol)
        throws SnmpException
    {
    // Without an engine ID nothing is done at all: no user entry is created and no exception is
    // thrown.
    byte[] engineId = snmpEngine.getEngineID();

    if((engineId != null) && (engineId.length > 0))
        {
            boolean newEntry = false;
        // table 3 is the USM user table
        USMUserTable usmTable = (USMUserTable)snmp.getSnmpAPI().getSecurityProvider().getTable(3);
            USMUserEntry usmUser  = null;
            
            Object usmKey = null;
            try{
                // The lookup key uses userName encoded with SnmpAPI.ENCODING and falls back to the
                // platform default charset if that encoding throws.
                usmKey = USMUserEntry.getKey(userName.getBytes(SnmpAPI.ENCODING),engineId);
            }
            catch(Exception e){
                usmKey = USMUserEntry.getKey(userName.getBytes(),engineId);
            }
            
            usmUser = (USMUserEntry) usmTable.getEntry(usmKey);
            int backAuthProtocol = -1;
            int backPrivProtocol = -1;
            String backAuthPassword = null;
            String backPrivPassword = null;
            int bootTime = 0;
            int engTime = 0;
            long localTime = 0;

            // For an existing user the previous protocols, passwords and timing values are saved
            // first, so a failed time sync can restore them.
            if(usmUser != null){
                backAuthProtocol = usmUser.getAuthProtocol();
                backPrivProtocol = usmUser.getPrivProtocol();
                try{
                    backAuthPassword = (usmUser.getAuthPassword() == null ? null :
                            new String(usmUser.getAuthPassword(), SnmpAPI.ENCODING));
                    backPrivPassword = (usmUser.getPrivPassword() == null ? null :
                            new String(usmUser.getPrivPassword(), SnmpAPI.ENCODING));

                }
                catch(Exception e)
                {
                    backAuthPassword = usmUser.getAuthPassword() == null ? null :
                            new String(usmUser.getAuthPassword());
                    backPrivPassword = (usmUser.getPrivPassword() == null ? null :
                            new String(usmUser.getPrivPassword()));
                }
                
                if(usmUser.getEngineEntry() == null){
                    //When the engineEntry is null, the engineTime, engineBoots and the localTime of the usmUser are kept
                    engTime = usmUser.getEngineTime();
                    bootTime = usmUser.getEngineBoots();
                    localTime = usmUser.getLocalTime();
                }else{
                    localTime = usmUser.getEngineEntry().getLocalTime();
                    bootTime = usmUser.getEngineEntry().getEngineBoots();
                    engTime = usmUser.getEngineEntry().getEngineTime();
                    // Elapsed seconds since the engine entry's local time are subtracted from the
                    // saved engine time: 5000 ms elapsed with engine time 100 gives 95.
                    int offset = (int)(System.currentTimeMillis() - localTime)/1000;
                    if(offset > 0) {
                        engTime = engTime - offset;
                    }
                    //The engineBoots and the engineTime in the engineEntry of this USMUser are reset to 0.
                    usmUser.getEngineEntry().setEngineBoots(0);
                    usmUser.getEngineEntry().setEngineTime(0);
                }

                // Boots and time are cleared on the user before the new credentials are applied
                // and the entry is written back.
                usmUser.setSnmpEngineTime(0);
                usmUser.setEngineBoots(0);
                
		        usmUser.enableAdd = enableAdd;
		        updateEntry(usmUser, engineId, authProtocol, authPassword, privPassword, privProtocol);

                usmTable.modifyEntry(usmUser);
                newEntry = false;
            }else{
                // A new user is keyed by userName.getBytes() in the platform default charset,
                // attached to the discovered engine entry and added; if the table refuses it,
                // SnmpException is thrown.
                usmUser = new USMUserEntry(userName.getBytes(),engineId);
                newEntry = true;
                usmUser.enableAdd = enableAdd;
                updateEntry(usmUser, engineId, authProtocol, authPassword, privPassword, privProtocol);
                usmUser.setEngineEntry(snmpEngine);

                if(!usmTable.addEntry(usmUser)){
                    String exceptStr = SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable.");
                    throw(new SnmpException(exceptStr));
                }

            }

            // security level 0: NO_AUTH_NO_PRIV
            if(usmUser.getSecurityLevel() != 0)
            {
    
                try{
                    // Time synchronization runs only for authenticated levels. On failure a newly
                    // added entry is removed, while an existing one gets its saved protocols,
                    // passwords, boots, time and local time back, on both the user and its engine
                    // entry, before the exception is rethrown.
                    usmUser.timeSynchronize(snmp,protoOpts);
                }
                catch(SnmpException e)
                {
            if( newEntry == true)
                        {
                            usmTable.removeEntry(usmUser);
                        }
                        else
            {
                            usmUser.enableAdd = enableAdd;
                            updateEntry(usmUser, engineId, backAuthProtocol, backAuthPassword, backPrivPassword, backPrivProtocol);
                            usmUser.setEngineBoots(bootTime);
                            usmUser.setEngineTime(engTime);
                            usmUser.setLocalTime(localTime);
                            if(usmUser.getEngineEntry() != null)
                            {
                                usmUser.getEngineEntry().setEngineBoots(bootTime);
                                usmUser.getEngineEntry().setEngineTime(engTime);
                                usmUser.getEngineEntry().setLocalTime(localTime);
                            }

                            usmTable.modifyEntry(usmUser);

                        }
                        throw(e);
                    }
                }
    
            // security level 3: AUTH_PRIV
            if( doVerification &&
                ((usmUser.getSecurityLevel() == 0) ||
                (usmUser.getSecurityLevel() == 3)))
            {
                // The probe is a get-next for .1.3.6; with enableAdd the engine ID in the PDU is
                // left null, otherwise the discovered ID is used. Only levels 0 and 3 are probed,
                // so an authentication-only user skips this step, and a send failure removes the
                // user and rethrows.
                SnmpPDU respPdu = null;
                try{
                    respPdu = checkV3Params(snmp,protoOpts,userName,
                        (enableAdd == true ? null : engineId));
                }
                catch(SnmpException e){
                    usmTable.removeEntry(usmUser);
                    throw(e);
                }
                if(respPdu != null)
                {
                    if(respPdu.getVariableBindings().size() > 0)
                    {
                        // Only the first variable binding is inspected; each recognised report OID
                        // removes the user and throws with its own message, while any other OID
                        // counts as success.
                        SnmpOID errOid = respPdu.getObjectID(0);
                        if(errOid.equals(USMUserEntry.UKN_USERNAMES_OID))
                        {
                            String exceptStr = SnmpUtils.getString("The User does not exist.");
                            usmTable.removeEntry(usmUser);
                            throw(new SnmpException(exceptStr));
                        }
                        else if(errOid.equals(USMUserEntry.UKN_ENGINEID_OID))
                        {
                            String exceptStr = SnmpUtils.getString("The EngineID is Wrong.");
                            usmTable.removeEntry(usmUser);
                            throw(new SnmpException(exceptStr));
                        }
                        else if(errOid.equals(USMUserEntry.UNSUPP_SEC_LEVEL_OID))
                        {
                            String exceptStr = SnmpUtils.getString("Unsupported Security Level - AUTH_PRIV");
                            usmTable.removeEntry(usmUser);
                            throw(new SnmpException(exceptStr));
                        }
                        else if(errOid.equals(USMUserEntry.DECRYPT_ERROR_OID))
                        {
                            String exceptStr = SnmpUtils.getString("The privProtocol or the privPassword is wrong");
                            usmTable.removeEntry(usmUser);
                            throw(new SnmpException(exceptStr));
                        }
                    }
                }
                else
                {
                    // No response also removes the user; at level 0 it is reported as a timeout,
                    // otherwise as a probably wrong privacy password.
                    String exceptStr;
                    usmTable.removeEntry(usmUser);
                    if(usmUser.getSecurityLevel() == 0){
                        exceptStr = SnmpUtils.getString("Error: Request Timed Out");
                        throw(new SnmpException(exceptStr));
                    }
                    else {
			            exceptStr = SnmpUtils.getString("The PrivPassword may be wrong.");
                        throw(new SnmpException((exceptStr)));
                    }
                }
            }
        }    
    }


    // protocols: auth 20 none; priv 51 none, 48 uses a 24 byte key, 47 and 46 use 32 byte keys
    private static void updateEntry(USMUserEntry usmUser, byte [] engineId, int authProtocol, String authPassword, String privPassword, int privProtocol){
        byte [] kuPassword = null;
        byte [] kuPasswordTemp = null;
        byte [] kuPassword1 = null;
        byte [] kuPassword2 = null;
        usmUser.setAuthProtocol(authProtocol);

        int securityLevel = 0;

        // Protocol 20 clears every key and password and leaves the level at 0.
        if(authProtocol == 20)
        {
            usmUser.privKey = null;
            usmUser.privPassword = null;
            usmUser.privProtocol = 51;
            usmUser.authKey = null;
            usmUser.authPassword = null;
            usmUser.authProtocol = 20;
        }
        else
        {
            // An empty or null authentication password also drops to no authentication at level 0,
            // whatever authProtocol was passed.
            if((authPassword != null) && (authPassword.length() > 0))
            {
                // Passwords are turned into bytes with the platform default charset, both for
                // storage and for key derivation.
                usmUser.setAuthPassword(authPassword.getBytes());
                kuPassword1 = USMUtils.password_to_key(authProtocol,
                                                       authPassword.getBytes(),
                                                       authPassword.getBytes().length,
                                                       engineId);

                usmUser.setAuthKey(kuPassword1);
                if((privPassword != null) && (privPassword.length() > 0))
                {
                    usmUser.setPrivPassword(privPassword.getBytes());
                    // 48, 47 and 46 need the longer keys of the five-argument password_to_key;
                    // every other privProtocol, including 49 and 50, uses the first 16 bytes of
                    // the localized key.
                    if(privProtocol == 48 || privProtocol == 47 || privProtocol == 46)
                    {
                        kuPassword2 = USMUtils.password_to_key(authProtocol,
                                                privPassword.getBytes(),
                                                privPassword.getBytes().length,
                                               engineId,privProtocol);
                        kuPassword = kuPassword2;
                    }
                    else
                    {
                        kuPassword2 = USMUtils.password_to_key(authProtocol,
                                                privPassword.getBytes(),
                                                privPassword.getBytes().length,
                                               engineId);
                        kuPasswordTemp = new byte[16];
                        System.arraycopy(kuPassword2,0,kuPasswordTemp,0,16);
                        kuPassword = kuPasswordTemp;
                    }
                    usmUser.setPrivProtocol(privProtocol);
                    usmUser.setPrivKey(kuPassword);
                    // Authentication with privacy is level 3; authentication without privacy is
                    // level 1 with privProtocol reset to 51.
                    securityLevel = 3;
                }
                else
                {
                    usmUser.privKey = null;
                    usmUser.privPassword = null;
                    usmUser.privProtocol = 51;
                    securityLevel = 1;
                }
            }
            else
            {
                usmUser.privKey = null;
                usmUser.privPassword = null;
                usmUser.privProtocol = 51;
                usmUser.authKey = null;
                usmUser.authPassword = null;
                usmUser.authProtocol = 20;
            }

        }
        // The level is written last, after the keys it depends on.
        usmUser.setSecurityLevel((byte)securityLevel);

    }
  /**
   * Obfuscates the password with the pass key. Unless modRequired is set,
   * the pass key is appended to the result.
   */
  static byte[] storePassword(byte[] password,byte [] passKey,boolean modRequired)
  {
    // Works on a clone, so the caller's password array is left unchanged.
    byte [] cPassword = (byte []) password.clone();
	byte [] ePass =null;
	   if(modRequired)
		   ePass = new byte[cPassword.length];
	   else
		   ePass = new byte[cPassword.length + PASS_KEY_LENGTH];

	int length = cPassword.length;
	byte [] tKey = new byte[length];

	// tKey repeats passKey cyclically to the password's length; passKey must not be empty.
	for(int count = 0; count < length; count++)
	{
		tKey[count] = passKey[(count%passKey.length)]; 
	}

	// Each pass XORs every byte with password ^ key, so after 15 passes, an odd count, the result
	// is simply password XOR key: password byte 0x41 with key byte 0x07 is stored as 0x46.
	// Applying the same operation again gives back the original, which getStoredPassword relies
	// on.
	for(int count = 0 ; count < 15;count++)
	{
        for(int i1=0; i1 < cPassword.length; i1++)
          ePass[i1] = (byte)((ePass[i1] ^= cPassword[i1]) ^ tKey[i1]);
	}

	// Without modRequired the first 7 pass key bytes are appended, so passKey needs at least
	// PASS_KEY_LENGTH bytes here; a 5-byte password becomes 12 bytes.
	if(!modRequired)
		System.arraycopy(passKey,0,ePass,cPassword.length,PASS_KEY_LENGTH);

	cPassword = (byte[]) ePass.clone();

  	return(cPassword);

  }

  static byte[] getStoredPassword(byte [] storedPassword)
  {
	if(storedPassword == null || storedPassword.length == 0)
		return(null);

        // The last PASS_KEY_LENGTH bytes are the appended pass key and the rest is the encoded
        // password; an input shorter than that makes the length negative and the allocation throw.
        int pLength = (storedPassword.length - PASS_KEY_LENGTH);
	byte [] tempPassword = new byte[pLength];
        byte [] tempPassKey = new byte[PASS_KEY_LENGTH];
        System.arraycopy(storedPassword,0,tempPassword,0,pLength);
	System.arraycopy(storedPassword,pLength,tempPassKey,0,PASS_KEY_LENGTH);
	// Decoding reuses storePassword with modRequired true: XOR with the same key undoes the
	// encoding, and nothing is appended.
	tempPassword = storePassword(tempPassword,tempPassKey,true);
	return((byte[])tempPassword.clone());

  }

	public static Object getKey(String shost, int sport, byte[] userName) 
    {
  		boolean performanceLogging = isPerformanceLog(1);
  		boolean debugLogging = isDebugLog(1);
  		long startTime = (performanceLogging? System.currentTimeMillis():0);
  		if(debugLogging)
  		{
  			StringBuffer smiBuff = new StringBuffer(SnmpUtils.getString("name"));
                          smiBuff.append(" : "+shost);
                          smiBuff.append(" ");
                          smiBuff.append(SnmpUtils.getString("port"));
                          smiBuff.append(" : "+sport);
                          smiBuff.append(" ");
                          smiBuff.append(SnmpUtils.getString("userName"));
                          smiBuff.append(" : "+new String(userName));
                          debugLogging("getKey", "USMUtils", smiBuff.toString());
  		}
		if( sport != -1 )
        	{
                	InetAddress address = null;
                	String hostname = null;
			try
                	{
                    		address =  InetAddress.getByName(shost);
                    		hostname = address.getHostAddress();
                	}
                	catch(UnknownHostException unknownHost) {}
		 	catch(SecurityException se) {}
                	if(hostname != null)
                	{
                    		shost = hostname;
                	}
		}
		StringBuffer userNameBuf = new StringBuffer(shost);
		userNameBuf.append("##");
		if(sport != -1)
		{	
			userNameBuf.append(new Integer(sport).toString());
			userNameBuf.append("##");
		}	
		userNameBuf.append(new String(userName));
		if(performanceLogging)
                {
                	performanceLogging("getKey", "USMUtils", (System.currentTimeMillis()-startTime));
                }
  		if(debugLogging)
			{
				debugLogging("getKey", "USMUtils", SnmpUtils.getString("returning"));
			}
		return (userNameBuf.toString());
	  }

    /**
     * Routes to LogManager when any log client is registered, otherwise to standard output.
     */
    static void logMessage(String message)
    {
        if(LogManager.getLogClients() != null)
            LogManager.logMessage(message);
        else
            System.out.println(message);
    }

    /**
     * Same routing, passing messageLevel through to LogManager.
     */
    static void logMessage(String message, int messageLevel)
    {
        if(LogManager.getLogClients() != null)
            LogManager.logMessage(message, messageLevel);
        else
            System.out.println(message);
    }

    static void logInfoMessage(String message)
    {
        if(LogManager.getLogClients() != null)
            LogManager.logInfoMessage(message);
        else
            System.out.println(message);
    }

    /**
     * Errors fall back to standard error instead of standard output.
     */
    static void logErrorMessage(String message)
    {
        if(LogManager.getLogClients() != null)
            LogManager.logErrorMessage(message);
        else
            System.err.println(message);
    }
        
    /**
     * Formats "SNMP_PERF <level name> <module> <function> time taken: <ms>" and writes it at the
     * logger's own level; when no logger is found nothing is written.
     */
    static void performanceLogging(String functionName, String receivedModuleName, long timeTaken){
  
        SnmpLoggerImpl snmpLogImpl = getLoggerImpl();
        loggerImpl = snmpLogImpl;
                 
        if(snmpLogImpl != null){
            
            int logLevel = snmpLogImpl.getLogLevel();
            String logLevelString = loggerImpl.getString(logLevel);
            StringBuffer buf = new StringBuffer();
            buf.append("SNMP_PERF ");
            buf.append(logLevelString);
          	buf.append(" ");
          	buf.append(receivedModuleName);
          	buf.append(" ");
          	buf.append(functionName);
	        buf.append(" time taken: ");
	        buf.append(timeTaken+"");
            
            String smiOut = buf.toString();
            loggerImpl.out(smiOut, logLevel);
        }

	}

    /**
     * Formats "SNMP_DEBUG <level name> <module> <function> <message>" and writes it at the
     * logger's own level; when no logger is found nothing is written.
     */
    static void debugLogging(String functionName, String receivedModuleName, String message)
	{
        SnmpLoggerImpl snmpLogImpl = getLoggerImpl();
        loggerImpl = snmpLogImpl;

        if(snmpLogImpl != null){
           
             int logLevel = snmpLogImpl.getLogLevel();
            String logLevelString = loggerImpl.getString(logLevel);
            
         	StringBuffer buf = new StringBuffer();
	        buf.append("SNMP_DEBUG ");
	        buf.append(logLevelString);
	        buf.append(" ");
	        buf.append(receivedModuleName);
	        buf.append(" ");
	        buf.append(functionName);
	        buf.append(" ");
	        buf.append(message);
	        String smiOut = buf.toString();
	        loggerImpl.out(smiOut, logLevel);
  	  	}
	}
	
    // logging type 3: performance logging
    static boolean isPerformanceLog(int level){

		SnmpLoggerImpl snmpLogImpl = getLoggerImpl();
        loggerImpl = snmpLogImpl;
		// True only when a logger exists, its logging type is 3 and its level is at least the
		// requested one; every caller here passes 1. A logger has a single type, so performance
		// and debug logging are never both on.
		if((snmpLogImpl != null) && 
                (snmpLogImpl.getLoggingType() == 3)  && 
                        snmpLogImpl.getLogLevel() >= level)
            return true;
         return false;

     }

	// logging type 2: debug logging
	static boolean isDebugLog(int levelDebug){
         
        SnmpLoggerImpl snmpLogImpl = getLoggerImpl();
        loggerImpl = snmpLogImpl;
        
         // Type 2 with level at least levelDebug; callers compute this once per method and skip
         // building any message text when it is false.
         if((snmpLogImpl != null) &&
         (snmpLogImpl.getLoggingType() == 2) &&
                snmpLogImpl.getLogLevel() >=levelDebug)
            return true;

         return false;
    }

   /**
    * Looks up the loggers registered as "SNMP2", then "LLAPI", then "SNMP", and returns the first
    * one found or null; the lookup is repeated on every call, so a logger registered later is
    * picked up.
    */
   private static SnmpLoggerImpl getLoggerImpl(){
        SnmpLoggerImpl snmpLogImpl = (SnmpLoggerImpl) LogManager.getLogger("SNMP2");
        if(snmpLogImpl == null)
        {
            snmpLogImpl = (SnmpLoggerImpl) LogManager.getLogger("LLAPI");
        }
        if(snmpLogImpl == null)
        {
        	snmpLogImpl = (SnmpLoggerImpl) LogManager.getLogger("SNMP");
        }
        return snmpLogImpl;
    }
    
    /**
     * Builds a version 3 get-next request for .1.3.6 with a null value, the given user name in the
     * platform charset and the given engine ID, and sends it synchronously on the session;
     * whatever syncSend returns is passed back for doTimeSync to inspect.
     */
    private static SnmpPDU checkV3Params(SnmpSession snmpSess,
                         ProtocolOptions protoOpts,
                                         String userName,byte[] id)
    throws SnmpException
    {
        SnmpPDU myPdu = new SnmpPDU();
        myPdu.setVersion(3);
        // 0xA1: get-next request
        myPdu.setCommand((byte) -95);
        myPdu.setProtocolOptions(protoOpts);
        myPdu.setUserName(userName.getBytes());
        myPdu.setEngineID(id);
        myPdu.addNull(new SnmpOID(".1.3.6"));
    SnmpPDU respPdu = snmpSess.syncSend(myPdu);
        return(respPdu);
    }

    private static ProtocolOptions constructProtocolOptions(SnmpSession snmp,
                                                            String host,
                                                            int port)
    {
    // Port -1 means use the session's own ProtocolOptions, of whatever kind; any other port builds
    // fresh UDP options for host and port.
    ProtocolOptions protoOpts = null;
        if(port != -1)
        {
            protoOpts = new UDPProtocolOptions(host,port);
        }
        else
        {
            protoOpts = snmp.getProtocolOptions();
        }
        return(protoOpts);
    }

  public static void init_v3_parameters(String userName,
    byte[] engineId,int authProtocol,
                                          String authPassword,
        String privPassword,
                                          ProtocolOptions protoOpts,
                                          SnmpSession snmp,boolean enableAdd)
          throws SnmpException
  {
    // privProtocol 50 (CBC_DES) by default
    init_v3_parameters(userName,engineId,authProtocol,authPassword,privPassword,
                                          protoOpts,snmp,enableAdd,50);
  }

  public static void init_v3_parameters(String userName,
    byte[] engineId,int authProtocol,
                                          String authPassword,
        String privPassword,
                                          ProtocolOptions protoOpts,
                                          SnmpSession snmp,boolean enableAdd, int privProtocol)
          throws SnmpException
  {
        // Null options fall back to the session's; if those are null too, SnmpException is thrown.
        if( protoOpts == null )
        {
            protoOpts = snmp.getProtocolOptions();
            if( protoOpts == null )
            {
                String exceptStr = SnmpUtils.getString("The ProtocolOptions is null");
                throw( new SnmpException(exceptStr) );
            }
        }

        boolean isInetAddress = true;
        String targetHost = null;
        String session = null;
        int port = -1;
        // Only UDP options are validated as host and port; every other kind, TCP included, is
        // validated by its session id through the engine-name checkParams.
        if(protoOpts instanceof UDPProtocolOptions)
        {
            UDPProtocolOptions udpOpts = (UDPProtocolOptions)protoOpts;
            targetHost = udpOpts.getRemoteHost();
            port = udpOpts.getRemotePort();
            checkParams(snmp,userName,authProtocol,targetHost,port);
        }
        else
        {
            isInetAddress = false;
            session = protoOpts.getSessionId();
            checkParams(snmp,userName,authProtocol,session);
        }

    // Without a caller-supplied engine ID the engine is discovered or taken from the engine table,
    // and the user is then verified with the probe.
    if((engineId == null) || (engineId.length == 0))
        {
            doTimeSync(snmp,doDiscovery(snmp,protoOpts),userName,
                                        authProtocol,authPassword,privPassword,protoOpts,true,enableAdd,privProtocol);
            
        }
        else
        {
            // With a supplied engine ID, a new engine entry outside the table carries that ID, no
            // discovery happens and verification is skipped.
            SnmpEngineEntry snmpEngine = null;

            if(isInetAddress)
                snmpEngine = new SnmpEngineEntry(targetHost,port);
            else
                snmpEngine = new SnmpEngineEntry(session);

            snmpEngine.setEngineID(engineId);
            doTimeSync(snmp,snmpEngine,userName,
                       authProtocol,authPassword,
                                       privPassword,protoOpts,false,enableAdd,privProtocol);
        }
    }
    
    static byte [] getIVForAES(byte[] engineBootsByte,byte [] engineTimeByte,byte [] createdTimeBytes)
    {
        // Builds a 16-byte IV: 4 boots bytes, 4 engine-time bytes, then 8 bytes of
        // createdTimeBytes, each input needing at least that many bytes. With getbyteArray output,
        // boots 1 and time 300 start the IV with 00 00 00 01 00 00 01 2c.
        byte[] iv = new byte[16];
        int i=0;
        for(;i<4;i++)
        {
                iv[i] = engineBootsByte[i];
        }
        for(i=4;i<8;i++)
        {
                iv[i] = engineTimeByte[i - 4];
        }

        for(i=8;i<16;i++)
        {
                iv[i] = createdTimeBytes[i - 8];
        }

        return iv;

   }
    
    static byte [] getbyteArray(int number)
    {
                // DataOutputStream.writeInt writes the int big-endian, so the result is 4 bytes:
                // 258 becomes 00 00 01 02 and -1 becomes ff ff ff ff.
                ByteArrayOutputStream ost = new ByteArrayOutputStream();
                DataOutputStream ostr = new DataOutputStream(ost);

                try{
                        ostr.writeInt(number);
                }
                catch(Exception e)
                {
                }
                return ost.toByteArray();      
    }
/**
 * Updates the usmTable with the specified discoveredEngineId.
 * Should be called only after discoverEngineId() is called.
 * 
 * @param protoOpts The ProtocolOptions of the remote agent
 * @param userName the userName
 * @param authProtocol the AuthenticationProtocol(SHA/MD5)
 * @param authPassword the Authentication password
 * @param privProtocol the Privacy Protocol(noPriv/DES/AES)
 * @param privPassword the Privacy password
 * @param engineTable the SnmpEngineTable (Supports v1 and v3 entries)
 * @param usmTable the USMUserTable (Supports v3 entries)
 * 
 * @return true - If table updated
 *         false - If table is not updated               
 */
    
   public static boolean updateUsmTable(ProtocolOptions protoOpts,
    String userName, int authProtocol, String authPassword,
    int privProtocol, String privPassword, SnmpEngineTable engineTable,
    USMUserTable usmTable)
   {       

       
       if( (engineTable == null) || (usmTable == null) )
       {
           logErrorMessage("Either SnmpEngineTable or USMUserTable is null");
           return false;
       }
       
       // Accepts authentication 20, 21 or 22 and privacy 46..51; 20 combined with any privacy
       // other than 51 is refused, as is a missing password for any protocol actually in use. Each
       // refusal logs an error and returns false, leaving both tables untouched.
       if((authProtocol != 21) &&
          (authProtocol != 22) &&
          (authProtocol != 20))
        {
           logErrorMessage("Invalid authProtocol");
           return false;
        } 
       
       if((privProtocol != 50) &&
          (privProtocol != 49) &&
          (privProtocol != 48) &&
          (privProtocol != 47) &&
          (privProtocol != 46) &&
          (privProtocol != 51))
       {
           logErrorMessage("Invalid privProtocol");
           return false;
       } 
       
       // auth 20: no authentication, priv 51: no privacy
       if((authProtocol == 20) && 
          (privProtocol != 51))
       {
           logErrorMessage("Privacy cannot be used without authentication.");
           return false;
       }
       
       if((authProtocol != 20) && 
          (authPassword == null || authPassword.equals("")) )
       {
           logErrorMessage("Invalid authPassword");
           return false;
       }
       
        if((privProtocol != 51) && 
          (privPassword == null || privPassword.equals("")) )
       {
           logErrorMessage("Invalid privPassword");
           return false;
       }

       String session = null;
       String targetHost = null;
       int port = -1;

       // The engine entry is found with the same keys doDiscovery uses, host and port for UDP or
       // TCP and otherwise session id with port -1, and it must already hold a non-empty engine
       // ID.
       if(protoOpts instanceof UDPProtocolOptions)
       {
           UDPProtocolOptions udpOpts = (UDPProtocolOptions)protoOpts;
           targetHost = udpOpts.getRemoteHost();
           port = udpOpts.getRemotePort();
       }
	else if( protoOpts instanceof TcpProtocolOptionsImpl )
	{
		TcpProtocolOptionsImpl tcpOpts = (TcpProtocolOptionsImpl)protoOpts;
		targetHost = tcpOpts.getRemoteHost();
		port = tcpOpts.getRemotePort();
	}
       else
       {
           session = protoOpts.getSessionId();
       }
   
       SnmpEngineEntry engineEntry = null;
       if(session == null)
           engineEntry = engineTable.getEntry(targetHost,port);
       else
           engineEntry = engineTable.getEntry(session,-1);
   
       if((engineEntry == null) || (engineEntry.getEngineID() == null) || (engineEntry.getEngineID().length == 0)){
           logErrorMessage("SnmpEngineEntry or snmpEngineID not found for address "+targetHost+" port "+port );
           return false;
       }
       
       byte[] engineId = engineEntry.getEngineID();
       
       // The user entry is looked up by name bytes in the platform charset and engine ID and must
       // already exist; this method never adds one.
       USMUserEntry usmUserEntry = (USMUserEntry)usmTable.getEntry(USMUserEntry.getKey(userName.getBytes(),engineId));
       
       if(usmUserEntry == null){
           logErrorMessage("USMUserEntry not found for this user");
           return false;			   
       }
       
       // With no authentication the entry is written back as it is; its keys and level are not
       // cleared.
       if(authProtocol == 20)
       {
           return(usmTable.modifyEntry(usmUserEntry));
       }

       // The authentication key is derived again from the password and this engine's ID and the
       // level set to 1; privacy then raises it to 3 with a key sized by privProtocol through the
       // five-argument password_to_key.
       usmUserEntry.setAuthKey(USMUtils.password_to_key(authProtocol,authPassword.getBytes(),
                                authPassword.getBytes().length,engineId));
        usmUserEntry.setAuthPassword(authPassword.getBytes());
        usmUserEntry.setAuthProtocol(authProtocol);			
       usmUserEntry.setSecurityLevel((byte) 1);
       
       if(privProtocol != 51)
       {
                    byte[] kuPassword = USMUtils.password_to_key(authProtocol,
                                                    privPassword.getBytes(),
                                                    privPassword.getBytes().length,
                                                    engineId,privProtocol);

	    usmUserEntry.setPrivKey(kuPassword);
            usmUserEntry.setPrivPassword(privPassword.getBytes());
            usmUserEntry.setPrivProtocol(privProtocol);
            usmUserEntry.setSecurityLevel((byte) 3);	    
       }
       // The result of modifyEntry is returned as the success flag.
       return (usmTable.modifyEntry(usmUserEntry));
   }

   /**
    * converts an hex string to byte array
    * @param str The hex String to be converted to byte array
    * @return  the bytes, or an empty array if the string is not valid hex
    */

   public static byte[] getBytes(String str)
   {
	   // Null, empty or odd-length input gives an empty array; otherwise each pair of characters
	   // is parsed as one hex byte, so "0aFF" gives {0x0a, (byte)0xff}. Any pair that fails to
	   // parse, such as "zz", makes the whole result empty.
	   if(str == null)
		   return(new byte[0]);
	   int length  = str.length();
	   if((length == 0) || (length %2 != 0))
		   return(new byte[0]);
	   byte [] ret = new byte[length/2];
	   for(int i=0; i < length; i+=2)
	   {
		   String tmpStr = str.substring(i,i+2);
		   Integer intgr = null;
		   try
		   {
			   intgr = new Integer(Integer.parseInt(tmpStr,16));
		   }
		   catch(NumberFormatException e)
		   {
			   return(new byte[0]);
		   }
		   // parseInt gives 0..255 for two hex digits and the byte cast keeps the low 8 bits, so
		   // 255 becomes -1.
		   ret[i/2] = (byte)(intgr.byteValue()  & 0xff);
	   }
	   return(ret);
   }
   
   public static String getByteString(byte[] data,int offset,int length)
   {
	   if(data == null)
		   return("");
	   // Invalid ranges return an empty string rather than throwing; offset must lie inside data,
	   // so an empty array always gives "".
	   if((offset < 0) || (offset >= data.length) ||
	      (length < 0) || (length >(data.length-offset)))
		   return("");
	   StringBuffer smiBuff = new StringBuffer();
	   for(int i = offset;i < (offset + length);i++)
	   {
		   int res = (int)(data[i] & 0x000000FF);
           		   // Bytes below 16 get a leading zero so every byte takes two characters: {0x0a,
           		   // 0xff} gives "0aff".
           		   if(res < 16)
                	   smiBuff.append("0");
		   smiBuff.append(Integer.toHexString(res));
	   }
	   return(smiBuff.toString());
    }
  /**
   * Digest length for 21 (16 bytes) and 22 (20 bytes); 0 for anything else, 20 included.
   */
  public static int getHashLength(int protocol){
		switch(protocol){
			case 21 : return 0x10;
			case 22 : return 0x14;
		}
		return 0x0;
  }

  /**
   * Key length for both authentication and privacy codes: 16 and 20 for 21 and 22, 32 for 46 and
   * 47, 24 for 48, 16 for 49 and 50, and 0 otherwise. getKeyChange and getKey divide by it only
   * after their protocol has been accepted as 21 or 22.
   */
  public static int getKeyLength(int protocol){
		switch(protocol){
			case 21 : return 0x10;
			case 22 : return 0x14;
			case 46 :
			case 47 : return 32;
			case 48 : return 24;
			case 49 :
			case 50 : return 16;
		}
    	return 0x0;
  }

}
