/*
 * Static network and SNMP helpers: the device's first non-loopback IP, a name to code table for
 * SNMPv3 protocols, and a Wi-Fi or mobile connectivity check.
 */
package com.zoho.snmpbrowser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SnmpAppUtil
{
	private static final String TAG = "SnmpAppUtil";

	/**
	 * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
	 * one, which may be IPv4 or IPv6.
	 */
	public static String getLocalIpAddress()
	{
		try
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); )
			{
				NetworkInterface nif = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddress = nif.getInetAddresses(); enumIpAddress.hasMoreElements(); )
				{
					InetAddress mInetAddress = enumIpAddress.nextElement();
					if (!mInetAddress.isLoopbackAddress())
					{
						return mInetAddress.getHostAddress();
					}
				}
			}
		}
		catch (SocketException ex)
		{
		}
		// Also returned when a SocketException stops the scan.
		return "No Address";
	}

	/**
	 * Exact, case-sensitive match; an unlisted name such as "aes-128" gives -1, and a null name
	 * throws NullPointerException.
	 */
	public static int getProtocol(String strPrivacyProtocol)
	{
		if (strPrivacyProtocol.equals("SHA"))
		{
			return 22;
		}
		else if (strPrivacyProtocol.equals("MD5"))
		{
			return 21;
		}
		else if (strPrivacyProtocol.equals("DES"))
		{
			return 50;
		}
		else if (strPrivacyProtocol.equals("AES-128"))
		{
			return 49;
		}
		else if (strPrivacyProtocol.equals("AES-192"))
		{
			return 48;
		}
		else if (strPrivacyProtocol.equals("AES-256"))
		{
			return 47;
		}
		else if (strPrivacyProtocol.equals("3DES"))
		{
			return 46;
		}
		return -1;
	}
	
	/**
	 * Only Wi-Fi and mobile networks are checked, so other connection types give false.
	 */
	public static boolean isNetConnected(Context activity)
	{
		ConnectivityManager cm =
				(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netWiFi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netWiFi!=null && netWiFi.getState() == NetworkInfo.State.CONNECTED)
		{
			return true;
		}
		NetworkInfo netWap = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (netWap != null && netWap.getState() == NetworkInfo.State.CONNECTED);
	}

}
