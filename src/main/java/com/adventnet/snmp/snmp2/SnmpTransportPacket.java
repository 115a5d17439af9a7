package com.adventnet.snmp.snmp2;

/**
   The <code>SnmpTransportPacket</code> is a class that encapsulates the protocol data and protocol options
   during the sending of data over the transmission channel.The class is defined so as to abstract the 
   different transport layer protocols that can be used in user applications.

@see ProtocolOptions
 */

public class SnmpTransportPacket {

    /**
     * Both fields are null until set by a setter or the two-argument constructor.
     */
    ProtocolOptions protocolOptions=null;
    byte[] protocolData=null;

    /**The empty constructor 
     */
    public SnmpTransportPacket() {
      
    }
    /**This method can be used to set the protocol options.
       @param options the <code>ProtocolOptions</code> to set.
     */
    public void setProtocolOptions(ProtocolOptions options) {
        this.protocolOptions = options;
    }
    
    /**This method can be used to set the protocol data
     @param data the byte[] containing protocol data.
      */
    public void setProtocolData(byte[] data) {
        // The array is kept by reference, not copied, so later changes by the caller show through.
        this.protocolData = data;
    }
    
    /**This method can be used to get the protocol options
	@return the <code>ProtocolOptions</code> object previously set.
    */
    public ProtocolOptions getProtocolOptions() {
        return this.protocolOptions;
    }
    
    /**This method can be used to get the protocol data
	@return the byte[] containing the protocol specific data.
     */
    public byte[] getProtocolData() {
        return this.protocolData;
    }

    /**
     * Like the setters, this stores both arguments as given, with no copy or null check.
     */
    public SnmpTransportPacket(ProtocolOptions options,byte[] data) {
         this.protocolOptions = options;
         this.protocolData=data;
    }
   
}
