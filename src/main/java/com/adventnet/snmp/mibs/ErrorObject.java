/*
 * Holds one MIB parse error as line number, column number and message; MibErrorMessages builds
 * these from its '#'-separated text, using 0 for blank positions.
 */
package com.adventnet.snmp.mibs;

public class ErrorObject {

    int lineNo;
    String error;
    int colNo;
    ErrorObject() {
    }

    ErrorObject(int lineNo,int colNo,String error) {
        this.lineNo = lineNo;
        this.error = error;
        this.colNo = colNo;
    }

    public int getLineNo(){
        return lineNo;
    }

    public int getColumnNo(){
        return colNo;
    }
  
    public String getError(){
        return error;
    }
}
