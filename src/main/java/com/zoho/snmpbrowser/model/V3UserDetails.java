/*
 * Immutable, serializable record of one SNMPv3 profile; the constructor sets every field once and
 * the getters return them unchanged, with no checks or conversion.
 */
package com.zoho.snmpbrowser.model;

import java.io.Serializable;

/**
 * Model class holding an SNMPv3 profile: user, security level, protocols,
 * passwords, context name and whether the passwords are stored encrypted.
 */
public class V3UserDetails implements Serializable
{
	private String userName;
	private String securityName;
	private String authProtocol;
	private String authPassword;
	private String privProtocol;
	private String privPassword;
	private String contextName;
	/**
	 * Kept as a String rather than a boolean, so its meaning depends on the text the caller
	 * stores.
	 */
	private String encrypted;

	/**
	 * All arguments are Strings in field order, so swapped arguments compile without error; the
	 * passwords are held exactly as passed.
	 */
	public V3UserDetails(String userName, String securityName, String authProtocol, String authPassword,
			String privProtocol, String privPassword, String contextName, String encrypted)
	{
		this.userName = userName;
		this.securityName = securityName;
		this.authProtocol = authProtocol;
		this.authPassword = authPassword;
		this.privProtocol = privProtocol;
		this.privPassword = privPassword;
		this.contextName = contextName;
		this.encrypted = encrypted;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getSecurityName()
	{
		return securityName;
	}

	public String getAuthProtocol()
	{
		return authProtocol;
	}

	public String getAuthPassword()
	{
		return authPassword;
	}

	public String getPrivProtocol()
	{
		return privProtocol;
	}

	public String getPrivPassword()
	{
		return privPassword;
	}

	public String getContextName()
	{
		return contextName;
	}

	public String getEncrypted()
	{
		return encrypted;
	}
}
