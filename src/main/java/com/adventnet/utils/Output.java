/*
 * Routes line-oriented text to two replaceable static streams, which default to standard output
 * and standard error. Callers may redirect either one to a file or to another stream and close
 * them later. put and err append a newline, encode with the platform default charset and flush
 * after each write. Any failure is reported on System.out rather than thrown.
 */
package com.adventnet.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Output {

    static OutputStream output_stream = System.out ;
    static OutputStream error_stream = System.err ;

    /**
     * The previous stream is replaced, not closed.
     */
    public static void setOutputFile(String name) throws IOException {
        output_stream = new FileOutputStream(name);
    }

    public static void setOutputStream(OutputStream s) {
        output_stream = s ;
    }

    public static void setErrorFile(String name) throws IOException {
        error_stream = new FileOutputStream(name);
    }

    public static void setErrorStream(OutputStream s) {
        error_stream = s ;
    }

    /**
     * If closing the output stream throws, the close of the error stream is skipped.
     */
    public static void close() {
        try {
            output_stream.close();
            error_stream.close();
        }catch(Exception e ) {
          System.out.println(SnmpUtils.getString("Error in writing to Stream :")+" "+e.toString());
        }
    }

    public static void closeErrorStream() {
        try {
            error_stream.close();
        }catch(Exception e ) {
          System.out.println(SnmpUtils.getString("Error in closing error Stream :")+" "+e.toString());
        }
    }

    public static void closeOutputStream() {
        try {
            output_stream.close();
        }catch(Exception e ) {
           System.out.println(SnmpUtils.getString("Error in closing output Stream :")+" "+e.toString());
        }
    }

    /**
     * Null is ignored; for example, "ok" is written as the bytes of "ok\n".
     */
    public static void put(String s) {
        if ( s == null)
            return;
        s = s + "\n";
        byte[] data = s.getBytes();
        try {
            output_stream.write(data);
            output_stream.flush();
        }catch(Exception e ) {
        System.out.println(SnmpUtils.getString("Error in writing to output Stream :")+" "+e.toString());
        }
    }

    public static void err(String s) {
        if ( s == null)
            return;
        s = s + "\n";
        byte[] data = s.getBytes();
        try {
            error_stream.write(data);
            error_stream.flush();
        }catch(Exception e ) {
            System.out.println(SnmpUtils.getString("Error in writing to error Stream :")+" "+e.toString());
        }
    }

}
