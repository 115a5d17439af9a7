package com.adventnet.afp.log;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 *
 * This class is used to Print into Log File. This writer would be passed to
 * Print Stack Trace of an exception. The class overrides only println(char[]) of
 * PrintWriter and counts the lines printed through it.
 *
 */

public class  LogPrintWriter extends PrintWriter {

    int lineCount=0; ;

    public LogPrintWriter(FileOutputStream fos, boolean b) {
        super(fos,b);
    }

    /**
     * Counts only calls to this overload. The other print and println methods do not change
     * lineCount.
     */
    public void println(char[] c) {
        lineCount++;
        super.println(c);
    }

}
