/*
 * Keeps public static console streams; init copies System.out and System.err into them, returns
 * true the first time it is called, and returns false on every later call.
 */
package com.adventnet.afp.log;

import java.io.PrintStream;

public class ConsoleLog {

    public static PrintStream out = System.out;

    public static PrintStream err = System.err;

    private static boolean intialized = false;

    private ConsoleLog() {
    }

    public static boolean init() {

        if (intialized) {
            return false;
        }

        out = System.out;
        err = System.err;

        intialized = true;
        return true;
    }

}
