/*
 * Sends queued SNMP packets from a dedicated background thread. send() only appends a packet, its
 * PDU and a delay to requestVector, and SenderThread drains that vector. For each packet the
 * sender stamps the send and expiry times on the PDU and, when asked, adds it to the shared
 * requestList. It then writes the packet through the transport provider and prints debug output to
 * the log, to clients or to standard output. close() must first stop the thread and only then null
 * the shared references in packUP().
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.IOException;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class PacketSender 
{
    /**
     * Queue of {packet, Integer delay, pdu} triples that is filled by send() and emptied by
     * SenderThread.
     */
    private Vector requestVector = null;
    transient SnmpTransportProvider provider;
    SenderThread senderThread = null;
    private Vector clients;
    private Vector requestList;
    private Hashtable snmpClients;
    private TimeoutPolicy timeoutPolicy;
    private SimpleDateFormat dateFormat;

    
    /**
     * Lookup table that maps each 4-bit nibble value to its lowercase hex digit, used by
     * printOctets.
     */
    private static char[] hexUnits = {'0','1','2','3','4','5','6',
                       '7','8','9','a','b','c','d','e','f'};

    /**
     * This constructor initiates the variables and starts the sender thread.
     */
    PacketSender(SnmpTransportProvider provider, Vector requestList,
		Vector clients,	Hashtable snmpClients,
		TimeoutPolicy timeoutPolicy, SimpleDateFormat dateFormat)
    {
	this.provider = provider;
	this.requestList = requestList;
	this.clients = clients;
	this.snmpClients = snmpClients;
	this.timeoutPolicy = timeoutPolicy;
	this.dateFormat = dateFormat;
	requestVector = new Vector();
	senderThread = new SenderThread();
	senderThread.start();
    }

    /**
     * Returns the current date in the set format.
     */
    private String getDate()
    {
	// The default format is created lazily, so it is also used after setSimpleDateFormat(null).
	if(dateFormat == null)
	    dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss:SSS z yyyy");
	return dateFormat.format(new Date());
    }

    void setSimpleDateFormat(SimpleDateFormat dateFormat)
    {
	this.dateFormat = dateFormat;
    }
 
    void setTimeoutPolicy(TimeoutPolicy timeoutPolicy)
    {
	this.timeoutPolicy = timeoutPolicy;
    }

    void close()
    {
	// This waits until the thread has ended before packUP() nulls requestVector and provider,
	// which the thread's loop still dereferences.
	senderThread.exitFromThread();
	packUP();
    }

    void send(SnmpTransportPacket packet, SimplePDU pdu,
		       int delay) throws SocketException
    {
	// The delay is stored as an Integer so the triple fits in one Object array; the sender sleeps
	// that many milliseconds after this packet is written.
	Object[] objArray = new Object[3];
	objArray[0] = packet;
	objArray[1] = new Integer(delay); // inter packet delay
	objArray[2] = pdu;
	requestVector.addElement(objArray);
    }

    private boolean sendPacketsWithInterPacketDelay(Vector requestVector)
    {
	boolean keepRunning = true;
	int size = requestVector.size();
	Object[] objArray = null;
	SnmpTransportPacket packet = null;
	int inter_packet_delay = 0;
	SimplePDU pdu = null;

	// The size is taken once, so triples added during this pass wait for the next pass. Each step
	// takes element 0, so the packets go out in the order send() queued them.
	for(int i=0; i<size; i++)
	{
	    objArray = (Object[])requestVector.elementAt(0);
	    requestVector.removeElement(objArray);
	    packet = (SnmpTransportPacket)objArray[0];
	    inter_packet_delay = ((Integer)objArray[1]).intValue(); 
	    pdu = (SimplePDU)objArray[2];

	    try
	    {
                sendThisPacket(packet, pdu);
	    }
	    catch(IOException ioe)
	    {
		// An IOException does not stop the current pass; the remaining packets are still tried,
		// but false makes SenderThread leave its loop afterwards.
		keepRunning = false; 
	    }

	    sleepForThisTime(inter_packet_delay);
	}
    
	return keepRunning;
    }
    
    private void sleepForThisTime(int time_to_wait)
    {
	// Suspend for the specified time
	if(time_to_wait > 0)
	{
	    try { Thread.sleep(time_to_wait); }
	    catch (Exception e) { ; }
	}
    }

    private void sendThisPacket(SnmpTransportPacket packet,
		SimplePDU pdu) throws IOException
    {
	setTimeExpiresValue(pdu);

	// The PDU goes onto requestList before the write, after its expiry time has been set.
	if(pdu.enqueue)
	    enQ(pdu);

	if (SnmpAPI.DEBUG || pdu.debugEnabled)
	    printBeforeSending(packet, pdu);

	// sending packets
	try { provider.write(packet); }
	catch(IOException e) { throw e; }
	catch(Exception e) 
	{
	    SnmpAPI.debugPrintHigh(SnmpUtils.getString("Send Error: "));
	    SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error in sending :")+
	        " "+packet.getProtocolOptions().getSessionId());
	    SnmpAPI.debugPrintHigh(e.getMessage());
	}
    }

    private String getMessageTag(int version)
    {
	String msgTag = SnmpUtils.getString("RequestID:")+" ";

	// Version 3 is labelled with a MessageID, and every other version with a RequestID.
	if(version == 3) // SNMPv3 uses message ids
            msgTag = SnmpUtils.getString("MessageID:")+" ";

	return msgTag;
    }
    
    private void printBeforeSending(SnmpTransportPacket packet, SimplePDU pdu)
    {
	String strSnt;
	String sessid = packet.getProtocolOptions().getSessionId();
	String msgTag = getMessageTag(pdu.version);

	byte[] sent_data = packet.getProtocolData();

	// Retries equal to the original count means this is the first transmission, which gets a full
	// hex dump; retransmissions print only a short resent line.
	if (pdu.originalRetriesValue == pdu.retries)
	{
	    strSnt = SnmpUtils.getString("Sent Type:")+" "+
		SnmpSession.cmdStr[pdu.command+0x60]+" "+msgTag+
		pdu.reqid+" "+SnmpUtils.getString("to")+" "+sessid+"\n"+
                SnmpUtils.getString("Sent Time:")+" "+
                getDate()+"\n"+
                        SnmpUtils.getString("DATA")+"\n"+
                printOctets(sent_data,sent_data.length);
	}
	else
	{
	    strSnt = SnmpUtils.getString("Timed out: Resent to ")+
		" "+sessid+"\n"+
		SnmpUtils.getString("Sent Time:")+
                " "+getDate();
	}

	debugPrint(strSnt, pdu);
    }
    /**
     * This method determines whether debug messages can be logged to the log file.
     */
    private boolean logMessage(String out,int clientId)
    {
        boolean toLog = false;
        // The message is logged only when LogManager has log clients; the false result lets the
        // caller fall back to other output.
        if((LogManager.getLogClients()!= null))
        {
            toLog=true;
            LogManager.logMessage(out,clientId);
        }
        return toLog;
    }

    /**
     * This method either prints the debug messages to Log file,
     * or prints to standard output, or to clients.
     */
    private void debugPrint(String str, SimplePDU pdu)
    {
	// Synchronous sends go to the log or to SnmpAPI output. Asynchronous sends go to the owning
	// client found by its decimal id string. Id 0 goes to every registered client, or to SnmpAPI
	// output when there are none.
	if(pdu.syncSendFlag)
	{
	    if(!logMessage(str,pdu.clientId))
		SnmpAPI.debugPrintHigh(str);
	}
	else
	{
	    if(pdu.clientId != 0)
	    {
		String key = new Integer(pdu.clientId).toString();
		SnmpClient client = (SnmpClient)snmpClients.get(key);
		if (client != null)
		    client.debugPrint(str);
		else //try to log the message into the log file.
		{
		    LogManager.logMessage(str,pdu.clientId);
		}
	    }
	    else
	    {
		if (clients.size() > 0)
		{
		    for (Enumeration eq=clients.elements();eq.hasMoreElements();)
			((SnmpClient)eq.nextElement()).debugPrint(str);
		}  
		else
		    SnmpAPI.debugPrintHigh(str);
	    }
	}
    }

    private void packUP()
    {
	requestVector.removeAllElements();
	requestVector = null;
	requestList = null;
	provider = null;
	clients = null;
	snmpClients = null;
	timeoutPolicy = null;
	dateFormat = null;
    }

    private void setTimeExpiresValue(SimplePDU pdu)
    {
	pdu.time_sent = System.currentTimeMillis();

	// A broadcast whose timeout is still the session default waits a fixed 120000 ms (2*60000).
	// Otherwise the policy gets the base timeout and the number of retries already used; for
	// example, 3 original and 1 left passes 2.
	if(pdu.broadCast && pdu.timeout == pdu.sessionTimeout)
	    pdu.time_expires = pdu.time_sent + 2*60000; /*if not set just wait */
	else
	    pdu.time_expires= pdu.time_sent +
		timeoutPolicy.calculateTimeout(pdu.timeout,
		(pdu.originalRetriesValue - pdu.retries));
    }

    private synchronized void enQ(SimplePDU pdu)
    {
        requestList.addElement(pdu);
        // Wakes any thread waiting on this PacketSender's monitor after the new PDU is added.
        notifyAll();
    }

    /*
     * This method converts the given bytes into Hex nibbles
     */
    private String printOctets(byte[] bs, int len)
    {
	// Each byte takes two hex digits plus a separator, except the last, which has none. For
	// example, len 2 gives 5 chars such as "0a ff", and every 20th byte is followed by a newline
	// instead of a space.
	char outBuf[] = new char[len*3 - 1];
	int  lmt = len - 1;
   	int j = 0;
	for(int i = 0; i < lmt; i++, j++)
	{
	    try { 
		 outBuf[j] = hexUnits[(bs[i] & 0xf0) >>> 4]; // get high nibble
		 outBuf[++j] = hexUnits[bs[i] & 0xf];
		 if(((i+1) % 20) == 0)
		    outBuf[++j] = '\n';
		 else
		    outBuf[++j] = ' ';
	    } catch(Exception e) { }
	}
  
	// The last byte is written outside the loop so that no trailing separator is added.
	outBuf[j] = hexUnits[(bs[lmt] & 0xf0) >>> 4];
	outBuf[++j] = hexUnits[bs[lmt] & 0xf];
	return (new String(outBuf));
    }

    class SenderThread extends Thread
    {
	boolean exitThread = false;

	public void run()
	{
	    for(;;)
            {
		// A false result means a write failed with an IOException, and the thread ends.
		boolean err = sendPacketsWithInterPacketDelay(requestVector);
		
		if(!err) return;

		if(exitThread)
		{
		    // One final pass flushes packets queued before exit was requested.
		    sendPacketsWithInterPacketDelay(requestVector);
		    return;
		}    
		// Sleeps 1 ms between passes, so an empty queue is polled about once per millisecond.
		sleepForThisTime(1);
	    }
	}

	void exitFromThread()
	{
	    exitThread = true;
	
	    // Polls every 50 ms until run() returns, which makes close() block until the thread ends.
	    while(isAlive())
	    {
		sleepForThisTime(50); // Let it come out of the thread loop
	    }
	}
    }//end inner class sender thread
}
