/*
 * Reads and writes string preferences with both key and value passed through Encryptor, as one
 * shared enum instance. readPreferences stores the given SharedPreferences in a field that
 * getDecryptedValue then uses, so calls from more than one thread share that field.
 */
package com.zoho.snmpbrowser.utils;

import android.content.SharedPreferences;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

public enum PreferecesReadUtil
{
	INSTANCE;
	private SharedPreferences preferences;
	Encryptor encryptor = Encryptor.INSTANCE;

	public String readPreferences(SharedPreferences preferences, String key, String defValue, int flags)
	{
		this.preferences = preferences;
		return getDecryptedValue(key, defValue);
	}

	private String getDecryptedValue(String key, String defValue)
	{
		String retrievedValue = defValue;
		try
		{
			// Trimmed here and on write, so stored and looked-up keys match.
			String encryptKey = encryptor.encrypte(key).trim();
			if (preferences.contains(encryptKey))
			{
				String encValue = preferences.getString(encryptKey, defValue);
				retrievedValue = encValue;

				// An empty stored value is returned as is, without decrypting.
				if (encValue.length() > 0 && encryptKey.length() > 0)
				{
					retrievedValue = encryptor.decrypt(encValue);
				}
			}
		}
		catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e)
		{
			e.printStackTrace();
			// On an encryption error the caller gets null, not defValue.
			return null;
		}

		return retrievedValue;
	}

	public void writeEncryptedValue(SharedPreferences preferences, String key, String value)
	{

		SharedPreferences.Editor editor = preferences.edit();

		try
		{
			String encryptKey = encryptor.encrypte(key);
			String encryptValue = encryptor.encrypte(value);

			editor.putString(encryptKey.trim(), encryptValue);
		}
		catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e)
		{
			e.printStackTrace();
		}
		// Runs even when encryption failed, then saving an unchanged editor.
		editor.commit();
	}
}
