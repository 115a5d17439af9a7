/*
 * Shared compile-time constants for request codes, defaults for new hosts, list row types,
 * animation timings, alpha levels, intent result keys, action bar elevations and preference keys;
 * values are plain literals, so callers compare them directly.
 */
package com.zoho.snmpbrowser.utils;

public class Constants
{
	public static final int NAV_ITEM_MIBS_LOADED = 0;

	/**
	 * Add and edit codes differ (0 and 2) so one result handler can tell the two flows apart;
	 * NAV_ITEM_MIBS_LOADED also being 0 is a separate set of values.
	 */
	public static final int REQ_CODE_ADD_HOST = 0;
	
	public static final int REQ_CODE_EDIT_HOST = 2;

	public static final String FILE_NOT_FOUND = "Could not find the file";

	public static final String FILE_NOT_FOUND_TITLE = "Couldn't find the file ";

	public static final String MIBS_DIR = "mibs";

	public static final String MIBS_LOADED_FRAGMENT_TAG = "MIBsLoadedFragment";

	public static final String DEFAULT_COMMUNITY = "public";

	/**
	 * 161 is the standard SNMP agent port.
	 */
	public static final int DEFAULT_PORT = 161;

	public static final int DEFAULT_TIMEOUT = 5;

	public static final int DEFAULT_POLL_INTERVAL = 5;

	public static final String DEFAULT_POLL_OID = ".1.3.6.1.2.1.1.2.0";

	public static final int TYPE_GROUP_NODE = 0;

	public static final int TYPE_HEADER = 1;

	public static final int TYPE_TABLE_NODE = 2;

	/**
	 * File list row types start at 11, so they never equal the 0 to 2 tree row types.
	 */
	public final static int TYPE_FOLDER = 11;

	public final static int TYPE_PARENT_DIRECTORY = 12;

	public final static int TYPE_FILE = 13;

	public static final int ANIM_DURATION = 60;

	public static final long FAB_ROTATE_DURATION = 6000;

	/**
	 * Alpha runs 0 to 255, so 255 is fully opaque and 50 is roughly a fifth visible.
	 */
	public static final int ALPHA_ENABLED = 255;

	public static final int ALPHA_DISABLED = 50;

	public static final String RESULT_FROM_FILELIST = "resultFromFileList";

	public static final String RESULT_FROM_LOADMIBS = "resultFromLoadMIBS";

	/**
	 * Given in dp, so it needs converting to pixels, for example with UIUtil.pxFromDp.
	 */
	public static final float ELEVATION_ACTIONBAR_DP = 4.0f;

	public static final float NO_ELEVATION_ACTIONBAR_DP = 0.0f;

	public static final String USERCONSENT = "userConsent";

	public static final String SHARECRASH = "crashshare";

	public static final String SHAKE_ON = "shake_on";

}
