package com.adventnet.utils;

/**
 * A client that receives the library's log messages.
 * @see LogManager#addLogClient(LogInterface)
 */
public interface LogInterface {
    /** An error message. */
    void err(String msg);

    /** An output message. */
    void out(String msg);

    /** A debug message. */
    void dbg(String msg);
}
