package com.adventnet.utils;

import com.adventnet.snmp.utils.SnmpDecoder;

import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the Log class. It contains mehtods to display or write into a file
 * the debug, error and information messages. What ever is passed to one of
 * the methods defined here is written in an approprite file specified by the
 * user. Also, if the user had not defined the file, the default file is used.
 * <p>
 * The user will be able to specify the file to write log messages and set
 * the max size of the file.
 */
public class Log implements LogInterface {
    /**
     * These counters are static, so all Log instances share the rotation numbers even though file
     * names are set per instance.
     */
    private static int debugAndDecodeCount = 0;
    private static int debugCount = 0;
    private static int decodeCount = 0;
    private static int errorCount = 0;
    private static int infoCount = 0;
    SnmpDecoder decode = null;
    boolean decodeOnly = false;
    boolean debugAndDecode = false;
    boolean debugOnly = false;
    String decodeFile = "decode";
    // Log file name for Debug and Decode
    String debugAndDecodeFile = "debugdecode";
    // Log file name for Debug
    String debugFile = "debug";
    // Log file name for Errors
    String errorFile = "error";
    // Log File name for Infornmtaion messages
    String infoFile = "info";

    /**
     * Sets LogLevel to debug and Decode.
     * 
     * @param value
     *            true to log debug messages together with their decoded form.
     */
    public void setDebugAndDecodeMsg(boolean value) {
	this.debugAndDecode = value;
    }

    /**
     * Sets LogLevel to Decode.
     * 
     * @param value
     *            true to log only the decoded messages.
     */
    public void setDecodeMsgOnly(boolean value) {
	this.decodeOnly = value;
    }

    /**
     * Sets LogLevel to Debug.
     * 
     * @param value
     *            true to log only the debug messages.
     */
    public void setDebugMsgOnly(boolean value) {
	this.debugOnly = value;
    }

    /**
     * Sets the log file name for debug and decode
     * 
     * @param value
     *            log file name for debug and decode
     */
    public void setDebugAndDecodeFileName(String value) {
	this.debugAndDecodeFile = value;
    }

    /**
     * Sets the log file name for decode.
     * 
     * @param value
     *            log file name for decoded messages.
     */
    public void setDecodeFileName(String value) {
	this.decodeFile = value;
    }

    /**
     * Sets the log file name for debug
     * 
     * @param value
     *            log file name for debug
     */
    public void setDebugFileName(String value) {
	this.debugFile = value;
    }

    /**
     * Sets the log file name for errors
     * 
     * @param value
     *            log file name for errors
     */
    public void setErrorFileName(String value) {
	this.errorFile = value;
    }

    /**
     * Sets the log file name for Information messages
     * 
     * @param value
     *            log file name for Information messages
     */
    public void setInfoFileName(String value) {
	this.infoFile = value;
    }

    /**
     * This method is used to display or write into a file the debug
     * info. What ever is passed to this method is written in an approprite
     * file specified by the user, or printed to the console when no file
     * logging level is set.
     * 
     * @param msg
     *            the msg to be logged.
     */
    public void dbg(String msg) {
	String line = "";
	// The first mode set wins, in this order: debugAndDecode, then decodeOnly, then debugOnly.
	// With none set, the message goes to the console.
	if (this.debugAndDecode) {
	    line = decodeString(msg);
	    // If nothing decodes, nothing is written.
	    if (line.length() == 0)
		return;
	    String name = "";
	    if (debugAndDecodeCount == 0)
		name = debugAndDecodeFile + ".log";
	    else
		name = debugAndDecodeFile + debugAndDecodeCount + ".log";

	    // When the current file has reached fileSize bytes, writes move to the next numbered file.
	    // For example, with fileSize 1000 and a full debugdecode.log, writes go to
	    // debugdecode1.log. A fileSize of 0 turns rotation off.
	    if (fileSize != 0) {
		File ff = new File(name);
		if (ff.length() >= fileSize) {
		    debugAndDecodeCount++;
		    name = debugAndDecodeFile + debugAndDecodeCount + ".log";
		}
	    }
	    writeToFile(line, name);
	} else if (this.decodeOnly) {
	    line = decodeString(msg);
	    if (line.length() == 0)
		return;
	    String name = "";
	    if (decodeCount == 0)
		name = decodeFile + ".log";
	    else
		name = decodeFile + decodeCount + ".log";

	    if (fileSize != 0) {
		File ff = new File(name);
		if (ff.length() >= fileSize) {
		    decodeCount++;
		    name = decodeFile + decodeCount + ".log";
		}
	    }
	    writeToFile(line, name);
	} else if (this.debugOnly) {
	    // A null message is not filtered out here, so writeToFile reports the exception it raises.
	    if (msg != null && msg.length() == 0)
		return;
	    String name = "";
	    if (debugCount == 0)
		name = debugFile + ".log";
	    else
		name = debugFile + debugCount + ".log";

	    if (fileSize != 0) {
		File ff = new File(name);
		if (ff.length() >= fileSize) {
		    debugCount++;
		    name = debugFile + debugCount + ".log";
		}
	    }
	    writeToFile(msg, name);
	} else {
	    System.out.println(msg);
	}
    }


    /**
     * Each call opens the file in append mode, writes, and closes it. No newline is added, and
     * errors are printed, not rethrown.
     */
    public void writeToFile(String msg, String fileName) {
	try {
	    FileWriter fw = new FileWriter(fileName, true);
	    fw.write(msg);
	    fw.close();
	} catch (Exception ex) {
	    ex.printStackTrace();
	    System.out.println("Exception :" + ex);
	}
    }
    /**
     * Logs the messages
     */
    public void err(String msg) {
	if (msg != null && msg.length() == 0)
	    return;
	String name = "";
	if (errorCount == 0)
	    name = errorFile + ".log";
	else
	    name = errorFile + errorCount + ".log";

	if (fileSize != 0) {
	    File ff = new File(name);
	    if (ff.length() >= fileSize) {
		errorCount++;
		name = errorFile + errorCount + ".log";
	    }
	}
	writeToFile(msg, name);
    }
    /*
     * Logs the messages
     */
    public void out(String msg) {
	if (msg != null && msg.length() == 0)
	    return;
	String name = "";
	if (infoCount == 0)
	    name = infoFile + ".log";
	else
	    name = infoFile + infoCount + ".log";

	if (fileSize != 0) {
	    File ff = new File(name);
	    if (ff.length() >= fileSize) {
		infoCount++;
		name = infoFile + infoCount + ".log";
	    }
	}
	writeToFile(msg, name);
    }

    // Collects lines containing ':' and decodes runs of hex bytes as SNMP messages
    private String decodeString(String value) {
	String str = "";
	String dstr = "";
	if (value != null) {
	    StringTokenizer token = new StringTokenizer(value, "\n");
	    Vector vec = new Vector();
	    String line = "";
	    LOOP1: while (token.hasMoreElements()) {
		boolean isException = false;
		line = token.nextToken();

		// Lines with a colon after the first character are copied as they are.
		if (line.indexOf(":") > 0)
		    str = str + line + "\n";
		// Space-separated hex tokens are parsed until the first token that is not hex. Bytes build
		// up in vec across lines.
		StringTokenizer st = new StringTokenizer(line, " ");
		while (st.hasMoreElements()) {
		    try {
			isException = true;
			byte b = (byte) ((Integer.parseInt(st.nextToken(), 16)) & 0xFF);
			vec.addElement(new Byte(b));
			isException = false;
		    } catch (NumberFormatException num) {
			break;
		    }
		}
		// A line that was all hex continues the run if more lines follow. A non-hex token or the
		// last line ends the run and starts decoding.
		if (!isException && token.hasMoreElements())
		    continue;
		if (vec.size() > 0) {
		    byte[] newbuf = new byte[vec.size()];
		    for (int i = 0; i < vec.size(); i++)
			newbuf[i] = ((Byte) vec.elementAt(i)).byteValue();

		    vec.removeAllElements();
		    // Each run gets a fresh decoder with no SecurityProvider.
		    decode = new SnmpDecoder();
		    if (decode.decode(newbuf)) {
			str = str + decode.getResultString();
			if (this.decodeOnly) {
			    // This rescans all of str collected so far and keeps only the lines that contain a
			    // colon.
			    StringTokenizer strtok = new StringTokenizer(str, "\n");
			    while (strtok.hasMoreElements()) {
				String bck = strtok.nextToken();
				if (bck.indexOf(":") > 0)
				    dstr = dstr + bck + "\n";
			    }
			    dstr = dstr + "-----------------------------\n";
			}

		    } else {
			str = str + decode.getErrorString();
		    }
		}
	    }
	}
	if (this.decodeOnly)
	    return dstr;
	else
	    return str;
    }

    /**
     * The size limit is in bytes, and 0 means files never rotate.
     */
    private int fileSize = 0;

    public void setFileSize(int size) {
	this.fileSize = size;
    }

}
