/*
 * Wraps a dotted four-field address, such as an IPv4 address, stored both as a four-byte array and
 * as text, and can be built from either form. Equality compares only the bytes, while hashCode
 * returns a value computed once from the stored text when the object is constructed.
 */
package com.adventnet.snmp.snmp2;

class Address
{
    String address = null;
    private byte[] byteArray = null;
    /**
     * Holds the hash of the address string and is set once in each constructor.
     */
    int hashcode = 0;

    Address(final byte[] byteArray) throws Exception   {
        if((byteArray == null) || (byteArray.length != 4)) {
            throw new Exception("Invalid Address.");
        }
        this.byteArray = new byte[4];
        this.byteArray[0] = byteArray[0];
        this.byteArray[1] = byteArray[1];
        this.byteArray[2] = byteArray[2];
        this.byteArray[3] = byteArray[3];
        address = getByteArrayAsAddress(byteArray);
        hashcode = address.hashCode();
    }

    /**
     * The given string is stored as it was passed in, and parsing it must produce exactly four
     * fields from 0 to 255.
     */
    Address(final String address) throws Exception   {
        if(address == null) {
            throw new Exception("Invalid Address.");
        }
        this.byteArray = getAddressAsByteArray(address);
        if(this.byteArray == null) {
            throw new Exception("Invalid Address.");
        }
        this.address = address;
        hashcode = this.address.hashCode();
    }

    byte[] getBytes() {
        return this.byteArray;
    }

    String getString(){
        return this.address;
    }

    public boolean equals(final Object addr)
    {
        if(addr ==null || !(addr instanceof Address))
            return false;
        // Only byte content is compared, so an address built from text matches one built from
        // bytes when their four bytes are equal.
        return isTwoByteArrayEqual(this.getBytes(), ((Address)addr).getBytes());
    }

    public int hashCode()
    {
        return hashcode;
    }

    private boolean isTwoByteArrayEqual(final byte[] first, 
                                             final byte[] second)
    {
        if(first == null || second == null ||(first.length != second.length))
            return false;
        for(int i=0; i < first.length; i++) {
            if(first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }

    private String getByteArrayAsAddress(final byte[] byteArray)
    {
        final StringBuffer strBuff = new StringBuffer();
        int i;

        // Each byte is masked with 0xff so that negative Java bytes print as 128 to 255, and the
        // last field is added after the loop so there is no trailing dot.
        for(i= 0; i< byteArray.length-1; i++) {
            strBuff.append(byteArray[i] & 0xff);
            strBuff.append(".");
        }
        strBuff.append(byteArray[i] & 0xff);
        return strBuff.toString();
    }

    private byte[]   getAddressAsByteArray(final String address)
      
    {
        byte[] byteArray = null;
        try {
            if(address == null || address.length() <= 0) {
                return byteArray;
            } 
            char[] ch = address.toCharArray();
            final int length = ch.length;
            int i = 0;
            // A dot at either end rejects the string at once.
            if(ch[0] == '.' || ch[length-1] == '.') {
                return byteArray;
            }
            byteArray = new byte[4];
            int ind = 0;
            char tempCh;
            int tempByte;
            while(i < length) 
            {
                tempByte = 0;
                // Digits are read up to the next dot, and any other character throws, which the
                // catch below turns into null. An empty field, as in "1..2.3", adds 0.
                while(i < length && (tempCh=ch[i++]) != '.') 
                {
                    if(tempCh >= '0' && tempCh <= '9')
                        tempByte = tempByte * 10 + (tempCh - '0'); 
                    else 
                        throw new Exception("");
                } 
                if(tempByte <= 255)
                    byteArray[ind++] = (byte)(tempByte & 0xFF);
                else return null;
            } 
            // Fewer than four fields, as in "1.2.3", also give null.
            if(ind != 4) return null;
        } catch(final Exception e) {
            return null;
        }
        return byteArray;
    }
}
