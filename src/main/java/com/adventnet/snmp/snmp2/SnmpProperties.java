/*
 * Loads the settings resource once, when the class is first used, and answers each lookup from it,
 * with the caller's default as fallback. When the resource is missing, every lookup returns its
 * default.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The library's settings, read from the class-path resource
 * com/adventnet/snmp/snmp2/snmp.properties when it exists. A key that is
 * not set there gets the default its caller passes.
 */
class SnmpProperties
{
    private static final Properties props = new Properties();

    static {
        try (InputStream in = SnmpProperties.class.getResourceAsStream("snmp.properties")) {
            if (in != null) props.load(in);
        } catch (IOException e) {
            // A read failure is only logged, so the class still initialises and keys that were not
            // loaded fall back to their defaults.
            SnmpAPI.debugPrintHigh("snmp.properties: " + e.getMessage());
        }
    }

    static String getProperty(String key, String defaultValue)
    {
        return props.getProperty(key, defaultValue);
    }

    static int getMajorVersion()
    {
        return getInt("MAJOR_VERSION");
    }

    static int getMinorVersion()
    {
        return getInt("MINOR_VERSION");
    }

    static int getPatchVersion()
    {
        return getInt("PATCH_VERSION");
    }

    static String getReleaseDate()
    {
        return getProperty("RELEASE_DATE", "");
    }

    static String getProductName()
    {
        return getProperty("PRODUCT_NAME", "SNMP API");
    }

    private static int getInt(String key)
    {
        try {
            return Integer.parseInt(getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
