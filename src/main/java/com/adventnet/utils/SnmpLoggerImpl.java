package com.adventnet.utils;

import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LogWriter;
import com.adventnet.afp.log.LoggerImpl;
import com.adventnet.afp.log.LoggerProperties;

public class SnmpLoggerImpl extends LoggerImpl {
	
	// 3 = CRITICAL, 2 = SERIOUS, 1 = DEFAULT
	int logType = 2;
	
    /** Continue Constructing the object using the properties and LogWriter.
     * @param props    <code>LoggerProperties</code> object which contains the properties.
     * @param writer   <code>LogWriter</code> implementation to which the logs has to be written.
     *
     * @throws LogException
     */
    public void init(LoggerProperties props,LogWriter writer) throws LogException {
        super.init(props, writer);
		String prop = props.getCustomProperty("LOGTYPE");
		// Any LOGTYPE value that contains "PERF" anywhere selects 3 (CRITICAL). An absent or other
		// value selects 2. Each init call sets logType again.
		if(prop != null && prop.indexOf("PERF") != -1) {
			logType = 3;
		}
		else {
			logType = 2;
		}
    }
	
	public int getLoggingType() {
		return logType;
	}
	
    /** Return the string corresponding to the logging level.
     *
     * @param level   integer representing the loggin level.
     *
     * @return String string representing the logging level.
     */
    public String getString(int level) {
		if(level == 3)
			return "CRITICAL";
		if(level == 2)
			return "SERIOUS";
		if(level == 1)
			return "DEFAULT";
		// Levels outside 1 to 3 have no name.
		return null;
	}
}
