/*
 * Writes error text to standard error, and output and debug text to standard output.
 */
package com.adventnet.utils;

public class LogMessage implements LogInterface{
	public void err(String s ) {
	  System.err.println(s);
	};
	public void out(String s ) {
	  System.out.println(s); 
	};
	public void dbg(String s) {
	  System.out.println(s); 
	};
}
