package com.adventnet.afp.log;

/**
 *
 * The class <code> LogLevel </code> represents the levels of logging like LEVEL1,LEVEL2
 * LEVEL3 and DISABLE. This class used by the user to set the level of Logging .
 */
public class LogLevel {
	/**
	 * LoggerImpl writes a message when its severity is at most the logger level, so DISABLE blocks
	 * severities 1 and above.
	 */
	public static final int DISABLE =0;
	public static final int LEVEL1 =1;
	public static final int LEVEL2 =2;
	public static final int LEVEL3 =3;

	LogLevel(){
	}

}
