/*
 * Turns text into Base64 AES-CBC cipher text and back, using one key derived from a built-in
 * passphrase and salt together with a built-in IV. The enum's single instance caches the derived
 * key, and each call builds a fresh Cipher because a Cipher carries state between init and
 * doFinal.
 */
package com.zoho.snmpbrowser.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored SNMPv3 passwords (and preference entries) with AES.
 * The same text always gives the same cipher text, so encrypted preference
 * keys can be looked up; decrypt reverses encrypte.
 */
public enum Encryptor
{
	INSTANCE;

	private static final char[] PASSPHRASE = "com.zoho.snmpbrowser.v3profiles".toCharArray();
	private static final byte[] SALT = "snmpbrowser-salt".getBytes(StandardCharsets.UTF_8);
	private static final byte[] IV = "snmpbrowser-iv16".getBytes(StandardCharsets.UTF_8);

	private SecretKeySpec key;

	private Cipher cipher(int mode) throws GeneralSecurityException
	{
		// The key is derived on first use with PBKDF2-HMAC-SHA1 over 1000 iterations into 128
		// bits, then reused by every later call.
		if (key == null) {
			byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec(PASSPHRASE, SALT, 1000, 128)).getEncoded();
			key = new SecretKeySpec(raw, "AES");
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, key, new IvParameterSpec(IV));
		return cipher;
	}

	/** The text encrypted, in Base64. */
	public String encrypte(String text) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException
	{
		try {
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			// Any other security failure is rethrown wrapped in NoSuchAlgorithmException, so
			// callers see only the declared exception types.
			throw new NoSuchAlgorithmException(e);
		}
	}

	/** The text that encrypte turned into this cipher text; null if it is not one. */
	public String decrypt(String cipherText)
	{
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
			// Reached for malformed Base64, for a null argument, or for cipher text that fails to
			// decrypt, such as text encrypted under another key.
			return null;
		}
	}
}
