/*
 * Keeps a parser error code and turns its '#'-separated message text into ErrorObject entries;
 * getErrorMessage and getType look text up by the code rather than using that message.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.ParserErrorMessage;

import java.util.StringTokenizer;
import java.util.Vector;

public class MibErrorMessages {

    Vector errMsgVect = new Vector();
    byte errorNo     ;
    String errorMessage;
    MibErrorMessages(){
    }
    MibErrorMessages(byte errNo  , String errMess) {
        errorNo = errNo;
        errorMessage  = errMess;
        initErrorMessages();
    }

    int getErrorNo(){
        // Masking with 0xff reads the byte as unsigned, so a code of -1 gives 255, while
        // getErrorCode returns the signed byte.
        return errorNo & 0xff;
    }

    public byte getErrorCode(){
        return errorNo;
    }

    void setErrorNo(byte errNo){
        errorNo = errNo;
    }

    public String getErrorMessage(){
        return ParserErrorMessage.getMessage(errorNo);
    }

    public String getType(){
        return ParserErrorMessage.getType(errorNo);
    }

    private void initErrorMessages(){
        StringTokenizer tokens = new StringTokenizer(errorMessage , "#");
        while(tokens.hasMoreTokens()){
            String line = tokens.nextToken();
            if(!isNumber(line)){
                line = tokens.nextToken();
            }
            String col = tokens.nextToken();
            String error = tokens.nextToken();
            if(line.equals(" "))
                line ="0";
            if(col.equals(" "))
                col  ="0";

            ErrorObject errObj = new ErrorObject(Integer.parseInt(line) , Integer.parseInt(col) , error);
            errMsgVect.addElement(errObj);
        }

    }
    private boolean isNumber(String str){
        boolean isNo = true;
        if(str.equals(" ")){
            return true;
        }

        for (int i=0; i < str.length(); i++) {
            if(!Character.isDigit(str.charAt(i))){
                isNo = false;
                break;
            }
        }
        return isNo;
    }

    public Vector getErrorObjects(){
        return errMsgVect;
    }

}
