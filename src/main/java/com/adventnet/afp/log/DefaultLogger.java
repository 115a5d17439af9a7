package com.adventnet.afp.log;

import java.util.Calendar;

public class DefaultLogger extends AbstractLogger {

    private String displayName = "";

    /**
     * Takes the display name from the custom "DisplayName" property, or from the instance name
     * when that property is absent.
     */
    public void init(LoggerProperties props, LogWriter writer) throws LogException {

        super.init(props, writer);

        displayName = getInstanceName();//default

		//get the custom property 'DisplayName'

		String cusProperty = props.getCustomProperty("DisplayName");

		if(cusProperty != null) { 
			displayName = cusProperty;
		}

		// The instance name can be null, and appending a null String to a StringBuffer would print
		// the text "null", so an empty string is used instead.
		if(displayName == null) displayName  = "";
    }

    public void out(String msg, int msgLevel) {

        // A message is dropped when its level is numerically above the logger's level; for
        // example, level 3 against a logger level of 2 is skipped, while level 2 is printed.
        if(msgLevel > loggingLevel ) return ;

            System.out.println(formatMessage(msg, msgLevel));

    }

    public void err(String msg, int msgLevel) {
        this.err(msg, null, msgLevel);
    }

    public void err(String msg, Throwable t, int msgLevel) {

        if(msgLevel > loggingLevel ) return ;

            System.err.println(formatMessage(msg, msgLevel));

            // printStackTrace() writes to standard error, so the trace follows the formatted
            // message on the same stream.
            if (t != null) {
                t.printStackTrace();
            }

    }

    /**
     * Builds the line "HH:MM:SS:mmm name: message" from the current local time, e.g. "09:05:07:042
     * Server: started".
     */
    public String formatMessage(String message, int mgsLevel) {

        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        StringBuffer fmtMessage = new StringBuffer();

        fmtMessage.append(prependZero(calendar.get(Calendar.HOUR_OF_DAY))).append(":").append(prependZero(calendar.get(Calendar.MINUTE))).append(":").append(prependZero(calendar.get(Calendar.SECOND)));
        fmtMessage.append(":").append(prependZeroZero(calendar.get(Calendar.MILLISECOND)));

        fmtMessage.append(" ").append(displayName).append(": ").append(message);

        return fmtMessage.toString();
    }

    private String prependZero(int number) {

        String str = String.valueOf(number);

        if(number < 10) {return "0"+str;}

        return str;
    }

    /**
     * Pads milliseconds to three digits: 7 becomes "007", 42 becomes "042", and 512 stays "512".
     */
    private String prependZeroZero(int number) {

        String str = String.valueOf(number);

        if(number < 10) return "00"+str;
        else if(number < 100) return "0"+str;

        return str;
    }
}
