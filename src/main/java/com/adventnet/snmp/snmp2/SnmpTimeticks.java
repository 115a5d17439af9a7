package com.adventnet.snmp.snmp2;

/**
 * SnmpTimeticks is a container object for an SNMP TimeTicks value,
   subclassed from SnmpUnsignedInt, with additional methods to
   format the value as elapsed time.
   <p>
  @see SnmpUnsignedInt
*/

public  class SnmpTimeticks extends SnmpUnsignedInt {

    
    /** 
    * Creates a Timetick with the given value in hundredths of a second.
    * @param v the timeticks value.
    */
    public SnmpTimeticks(long v) {
        super(v);
        // Replaces the type 66 set by the SnmpUnsignedInt constructor, so encoding and
        // getTypeString treat this as TimeTicks.
        this.Type=67;
    }

    /**
     * A method to return the Timetick value in DD:HH:MM:SS format.
     * @return String indicating the time elapsed since an event
     * in DD:HH:MM:SS format e.g 10 days, 21 hours, 34 minutes, 0 seconds.
     */
    public String toString()
    { StringBuffer s = new StringBuffer();
     // Despite its name, this variable holds whole seconds; leftover hundredths are dropped. For
     // example, 9,384,000 ticks is 93,840 s, which prints as "1 day, 2 hours, 4 minutes, 0
     // seconds.".
     long hundredths = value / 100;
     int days = (int)(hundredths / (60 * 60 * 24));
     hundredths %= 60 * 60 * 24;
     int hours = (int)(hundredths / (60 * 60));
     hundredths %= 60 * 60;
     int mins = (int)(hundredths / 60);
     int secs = (int)(hundredths % 60);
     // Days are left out when zero and written singular for one. Hours, minutes and seconds are
     // always written, always plural.
     if (days == 1) s. append("1 day, ");
     else if (days != 0) s. append(days + " days, ");
     s. append(hours + " hours, ");
     s. append(mins +  " minutes, ");
     s. append(secs +  " seconds. ");
     // The trim removes the trailing space after "seconds.".
     return (s.toString().trim());
    }
    /**
     * A method to return the Timetick value in a short form (DDd HH:MM:SS format).
     * @return String indicating the time elapsed since an event
     * in a short form DDd HH:MM:SS format e.g. 16d 10:25:00
     */

    public String toShortString()
    { 
      StringBuffer s = new StringBuffer();
     long hundredths = value / 100;
     int days = (int)(hundredths / (60 * 60 * 24));
     hundredths %= 60 * 60 * 24;
     int hours = (int)(hundredths / (60 * 60));
     hundredths %= 60 * 60;
     int mins = (int)(hundredths / 60);
     int secs = (int)(hundredths % 60);
     // The same 9,384,000 ticks give "1d 02:04:00". Below one day only HH:MM:SS is shown.
     if (days == 1) s. append("1d ");
     else if (days != 0) s.append(days+"d ");
     s. append(fmt(hours) + ":");
     s. append(fmt(mins) + ":");
     s. append(fmt(secs));
     return (s.toString());
    }

    /**
     * A method to return the Timetick value in DD:HH:MM:SS format.
     * @return String indicating the time elapsed since an event
     * in DD:HH:MM:SS format e.g TimeTicks: 10 days, 21 hours, 34 minutes, 0 seconds.
     */
    public String toTagString()
    {
       return ("TimeTicks: "+toString());
    }


    /**
     * Encodes this value as TimeTicks into the given buffer.
     */
    int encode(byte[] buf,int offset)
            throws ArrayIndexOutOfBoundsException
    {
        // The long is narrowed to its low 32 bits and encoded with tag 67 rather than the
        // superclass's 66.
        int length = ASNTypes.encodeUInt(buf,offset,(int)value,67);
        return length;
    }
    /**
     * Pads a single digit to two characters, such as 4 to "04". Longer strings pass through
     * unchanged.
     */
    String fmt(int n) { 
            String s = String.valueOf(n);
                if (s.length() < 2) 
                    s = "0" + s;
                return s;
    }
}
