/*
 * Octet-string SMI value tagged with type 69. It inherits SnmpString storage and is encoded as
 * octets under that tag.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

/** Class that represents the SnmpNsap SMI Type.
*/

public class SnmpNsap extends SnmpString
{
    static SnmpVar newInstance(byte[] buff)
    {
        SnmpNsap ret = new SnmpNsap();
        ret.Type  = 69;
        // The buffer is stored as given, without copying.
        ret.byteValue = buff;
        return ret;
    }

    SnmpNsap()
    {
    }

    public SnmpNsap(String str)
    {
        super(str);
        Type = 69;
    }

    public SnmpNsap(byte buff[])
    {
        super(buff);
        Type = 69;
    }

    @Override
    public String toTagString()
    {
        return "NSAP: "+this.toString();
    }
  
    @Override
    public String getNumericValueAsString()
    {
        // Every call throws, because the value has no numeric form.
        throw new UnsupportedOperationException(SnmpUtils.getString("SnmpNsap is not a Numeric data type."));
    }

    @Override
    int encode(byte[] buff, int offset) throws ArrayIndexOutOfBoundsException
    {
        return ASNTypes.encodeOctets(buff, offset, byteValue, 0,byteValue.length,69);
    }
}
