/*
 * Encrypts and decrypts the tail of a byte array, from doff to the end, through the javax.crypto
 * Cipher API, choosing algorithm, key and IV from the privacy protocol code. Codes 47, 48 and 49
 * use AES in CFB mode with an IV built from engine boots, engine time and the salt. Code 46 uses
 * DESede in CBC mode, and any other code uses DES in CBC mode. encrypt generates the salt and
 * writes it into priv_param, and decrypt reads it back from priv_param, so matching calls rebuild
 * the same IV. encrypt reports failures as SnmpException, while decrypt logs them and returns
 * null.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.utils.SnmpUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * USMSecurity implementation that uses the JCE API for cryptographic
 * transformations.
 * 
 * 
 */
class USMSecurityJCE extends USMSecurity
{

    /**
     * Encrypts the data from doff in place and returns the offset at which
     * the encrypted data starts.
     */
    @Override
    int encrypt(byte[] data, int doff, byte[] key, byte[] priv_param,
            int priv_protocol, int engine_boots, int engine_time)
            throws SnmpException
    {
    	// privKey defaults to the key as given; the AES branch uses it unchanged.
    	byte[] privKey = key, pre_iv , salt ;
        boolean debugON = USMUtils.isDebugLog(1);
        if (debugON)
            USMUtils.debugLogging("encryptUsingJCE", "USMUtils",SnmpUtils.getString("entering."));

        // The salt goes into the first 8 bytes of priv_param, so the caller's array must hold at
        // least 8 bytes.
        salt = USMUtils.genSalt();
        System.arraycopy(salt, 0, priv_param, 0, 8);
        String privAlgo;
        String mode;
        String cryptalgoS;
        
        byte[] iv;

        // 49, 48 and 47 are the AES variants
        if ((priv_protocol == 49) 
                || priv_protocol == 48 
                    || priv_protocol == 47)
        {
            
        	// CFB with NoPadding makes the ciphertext exactly as long as the plaintext.
        	iv = USMUtils.getIVForAES(USMUtils.getbyteArray(engine_boots),USMUtils.getbyteArray(engine_time), salt);
            cryptalgoS = "NoPadding";
            privAlgo = "AES";
            mode = "CFB";
        }
        else
        {
        	privKey = USMUtils.getCryptKey(key);
            pre_iv = USMUtils.getpreIV(key);
        	// For 46 the key is split by hand: bytes 0..23 form the DESede key and every byte from
        	// 24 on fills the 8-byte pre-IV. This replaces what getCryptKey and getpreIV returned.
        	if (priv_protocol == 46) // triple DES
            {
        		privKey = new byte[24];
                pre_iv = new byte[8];
                for (int i = 0; i < 24; i++)
                    privKey[i] = key[i];
                int j = 0;  
                for (int i = 24; i < key.length ; i++)
                {
                    pre_iv[j]=key[i];
                    j++;
                }
                // Triple DES replaces the random salt with one derived from boots and time,
                // overwriting the salt already written to priv_param.
                salt = USMUtils.genSalt(engine_boots,engine_time);
                System.arraycopy(salt, 0, priv_param, 0, 8);
                privAlgo="DESede";
            }
        	else
            {
                privAlgo="DES";
            }
        	iv = USMUtils.getIV(pre_iv, salt);
            mode="CBC";
            // PKCS5Padding always adds 1 to 8 bytes, so the CBC output is longer than the input;
            // destPos below accounts for that.
            cryptalgoS = "PKCS5Padding";
        }

        Cipher c =null;
        try
        {   
            // The transformation string is algorithm/mode/padding, for example
            // DES/CBC/PKCS5Padding.
            c=Cipher.getInstance(privAlgo+"/"+mode+"/"+cryptalgoS);
        }
        catch(NoSuchAlgorithmException e)
        {
            String str =new StringBuffer(SnmpUtils.getString("No Such Algorithm")).append(" : ".concat(privAlgo))
                .append(" "+e.getMessage()).toString();
            if (debugON)
                USMUtils.debugLogging("encrypt", "USMUtils", str);
            
            throw new SnmpException(str);
        }
        catch (Throwable e)
        {
            // Every other getInstance failure, including NoSuchPaddingException, also becomes
            // SnmpException; only the message differs.
            if (e instanceof NoSuchPaddingException)
            {
                String str = new StringBuffer(SnmpUtils.getString("No Such Padding")).append(" : " +
                    privAlgo+" "+e.getMessage()).toString();
                if (debugON)
                    USMUtils.debugLogging("encrypt","USMUtils",str);
                
                throw new SnmpException(str);
                
            }
            String msg = e.toString();
            SnmpAPI.debugPrintHigh(msg);
            if (debugON)
               USMUtils.debugLogging("encrypt", "USMUtils", msg);
            
            throw new SnmpException(msg);       
        }

        SecretKeySpec trueKey = new SecretKeySpec(privKey,privAlgo);
        IvParameterSpec p = new IvParameterSpec(iv);

        try
        {
            // Key or IV problems, such as a key of the wrong length for the algorithm, surface
            // here and are rethrown as SnmpException.
            c.init(Cipher.ENCRYPT_MODE,trueKey, p);

        }
        catch(InvalidKeyException e)
        {
            String str = new StringBuffer(SnmpUtils.getString("Invalid Key Algorithm")).append(" : "+e.getMessage())
                .toString();
            if (debugON)
                USMUtils.debugLogging("encrypt", "USMUtils", str);
                       
            throw new SnmpException(str);
        }
        catch(InvalidAlgorithmParameterException e)
        {
            String str = new StringBuffer(SnmpUtils.getString("Invalid Algorithm Parameter")).append(" : ".concat(privAlgo))
                .append(" "+e.getMessage()).toString();
            if (debugON)
                USMUtils.debugLogging("encrypt", "USMUtils", str);
         
            throw new SnmpException(str);
        }

        byte[] encryptedData;
        try
        {
            // Everything from doff to the end of data is encrypted in one call.
            encryptedData = c.doFinal(data, doff, (data.length - doff));
        }
        catch(Exception e){

            String str;
            if (e instanceof IllegalBlockSizeException)
                str = new StringBuffer(SnmpUtils.getString("Illegal Block Size")).append(" "+e.getMessage()).toString();
            else if (e instanceof BadPaddingException)
                str = new StringBuffer(SnmpUtils.getString("Bad padding")).append(" "+e.getMessage()).toString();
            else
                str = e.getMessage();
            if (debugON)
                USMUtils.debugLogging("encryptUsingJCE", "USMUtils", str);
            throw new  SnmpException(str);
        }
        // The ciphertext is placed so it ends at the end of data, starting earlier than doff by
        // however much padding added. For example, data.length 100 and doff 60 give 40 plaintext
        // bytes; PKCS5 yields 48, so destPos = 60 - 8 = 52 and bytes 52..99 are overwritten. With
        // CFB nothing is added and destPos equals doff. doff must be at least the added length, or
        // arraycopy throws.
        int destPos = doff - (encryptedData.length - (data.length - doff));
        System.arraycopy(encryptedData, 0, data, destPos, encryptedData.length);    
        if (debugON)
            USMUtils.debugLogging("encrypt", "USMUtils", SnmpUtils.getString("returning."));
        // The caller reads the ciphertext from the returned offset to the end of data.
        return destPos;
    }


    @Override
    byte[] decrypt(byte[] data, int doff, byte[] Privkey, byte[] priv_param,
            int privProt, int boots, int time )
    {
    	// The salt is taken directly from priv_param as received, not generated as in encrypt.
    	byte[] privKey = Privkey, pre_iv , salt =priv_param, iv;

        String privAlgo = "" ,mode = "";

    	boolean debugON = USMUtils.isDebugLog(1);

        if (debugON)
            USMUtils.debugLogging("decryptUsingJCE", "USMUtils" ,SnmpUtils.getString("entering."));

         // 49, 48 and 47 are the AES variants
         if ((privProt == 49) 
                 || privProt == 48 
                     || privProt == 47)
         {
     		// boots and time must equal the values used by encrypt, since they feed the AES IV.
     		iv = USMUtils.getIVForAES(USMUtils.getbyteArray(boots),USMUtils.getbyteArray(time), salt);
     		privAlgo = "AES";
     		mode="CFB";
         }
         else
         {
         	// Same key split as encrypt, so the same key array yields the same cipher key and
         	// pre-IV.
         	privKey = USMUtils.getCryptKey(Privkey);
             pre_iv = USMUtils.getpreIV(Privkey);
             if (privProt == 46) // triple DES
             {
                 privKey = new byte[24];
                 pre_iv = new byte[8];
                 int j = 0;
                 for (int i = 0; i < 24; i++)
                     privKey[i] = Privkey[i];
             
                 for (int i = 24; i < Privkey.length ; i++)
                 {
                     pre_iv[j]=Privkey[i];
                     j++;
                 } 
                 privAlgo="DESede";
                 mode="CBC";
             }else
             {
                 privAlgo="DES"; 
                 mode="CBC";
             }  
         	iv = USMUtils.getIV(pre_iv, salt);
         }

         Cipher c=null;
         try
         {
             // NoPadding is used for every algorithm, so the result has exactly data.length - doff
             // bytes and no padding is stripped here. In CBC mode the input length must be a
             // multiple of 8, or doFinal fails.
             c=Cipher.getInstance(privAlgo+"/"+mode+"/NoPadding");
         }
         catch(NoSuchAlgorithmException e)
         {
             if (debugON)
                USMUtils.debugLogging("decrypt", "USMUtils",new StringBuffer(SnmpUtils.getString("No such Algorithm"))
                .append(" : ".concat(privAlgo)).append(SnmpUtils.getString("returning null.")) .append(" "+e.getMessage()).toString());
             // Unlike encrypt, this method never throws for cipher setup failures. Each failure is
             // logged only when debug is on, and the method returns null.
             return null; 
         }
         catch (Throwable e)
         {
             String str = e.toString();
             if (e instanceof NoSuchPaddingException)
             {
                 str = SnmpUtils.getString("USMUtils:decrypt:No Such Padding :")+ " " + privAlgo + ":" +e.getMessage() ;
             }
             if (debugON)
                 USMUtils.debugLogging("decrypt", "USMUtils", new StringBuffer(SnmpUtils.getString("returning null."))
                     .append(" : "+ str).toString());

             return null;        
         }

         SecretKeySpec trueKey = new SecretKeySpec(privKey,privAlgo);
         IvParameterSpec p = new IvParameterSpec(iv);

         try
         {
             c.init(Cipher.DECRYPT_MODE, trueKey, p);
         }
         catch(InvalidKeyException e)
         {
             if (debugON)
               USMUtils.debugLogging("decrypt", "USMUtils",  new StringBuffer(SnmpUtils.getString("returning null."))
                 .append(" : "+e.getMessage()).toString());
             return null;
         }
         catch(InvalidAlgorithmParameterException e)
         {
             if (debugON)
               USMUtils.debugLogging("decrypt", "USMUtils", new StringBuffer(SnmpUtils.getString("returning null."))
                 .append(" : "+e.getMessage()).toString());
             return null;
         }

         try
         {
             byte[] decryptedData=c.doFinal(data, doff, data.length - doff);
             return decryptedData;
         }
         catch (Exception e)
         {
             String str = e.toString();
             if (e instanceof IllegalBlockSizeException)
             {str = new StringBuffer(SnmpUtils.getString("Illegal Block Size")).append(" : " + e.getMessage())
                 .append(SnmpUtils.getString("returning null.")).toString();
             }
             else if (e instanceof BadPaddingException)
             {
                 str = new StringBuffer(SnmpUtils.getString("returning null.")).append(SnmpUtils.getString("Bad padding"))
                     .append(" : " + e.getMessage()).toString();
             }
             if (debugON)
                 USMUtils.debugLogging("decryptUsingJCE", "USMUtils", str);

             // This error log runs for any doFinal failure, whatever the debug setting.
             USMUtils.logErrorMessage(SnmpUtils.getString("USMUtils:decrypt:Bad padding:") + " " + e);
             return null;
         }

    }

}
