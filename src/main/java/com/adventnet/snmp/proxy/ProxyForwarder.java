/*
 * Receives PDUs on an agent session, forwards each one to the target chosen by the first matching
 * proxy entry, and relays the answer back to the originator. callback queues PDUs on the
 * delivering thread, and run, on this object's own thread started by init, takes them off again;
 * enQ, deQ and wait_for_v3pdus share pduQueue and this object's lock. Before a PDU is rewritten
 * for its target, run serialises the originator's request id, address, version, community,
 * contexts, user, flags and security model into one "##"-joined string, and restorePduParams
 * rebuilds the reply from it. init must run after agentSession is set, because it opens the
 * manager session, loads the tables and registers the callback.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpProxyEntry;
import com.adventnet.snmp.snmp2.SnmpProxyModule;
import com.adventnet.snmp.snmp2.SnmpProxyTable;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpTargetAddrEntry;
import com.adventnet.snmp.snmp2.SnmpTargetAddrTable;
import com.adventnet.snmp.snmp2.SnmpTargetParamsEntry;
import com.adventnet.snmp.snmp2.SnmpTargetParamsTable;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The ProxyForwarder class forwards the SNMP requests and notifications
 * received on the agent session to the targets configured in the proxy,
 * target address and target parameters tables, and sends the responses
 * back to the originator.<p>
 *
 * The proxy table, the target parameters table and the USM user table
 * are read from their serialized form when the forwarder is initialized.<p>
*/
public class ProxyForwarder extends Thread implements SnmpClient
{

    /**
     *SnmpAPI instance used for this SnmpSession
     **/

    SnmpAPI api;

    /**
     *SnmpSession on which the requests are received and answered.
     **/

    SnmpSession agentSession;

    /**
     *SnmpSession used to send the requests on to the targets.
     **/

    SnmpSession managerSession;

    /**
     *SnmpProxy Queue
     **/

    Vector pduQueue;

    /**
     *Snmp address table.
     **/

    SnmpTargetAddrTable addrTable= null;

    /**
     *SnmpProxy Table
     **/

    SnmpProxyTable proxyTable= null;

    /**
     *Snmp Parameters Table.
     **/

    SnmpTargetParamsTable paramsTable= null;

    private static final int DEBUG_FLAG = 0;


    /**
     * No saved field may contain this text, because restorePduParams splits on it and relies on
     * fixed field positions.
     */
    private static final String DELEMITER="##";


    /**
     * ISO8859_1 maps each byte to exactly one char and back, so byte arrays such as the context ID
     * survive the round trip through the saved string unchanged.
     */
    private static final String ENC="ISO8859_1";

    int local_port;

    /**
     * The constructor of the ProxyForwarder class.
     * @param port the local port that the proxy client listens into<p>
     */

    public ProxyForwarder(int port)
    {
        // The agent session receives the PDUs to be forwarded; the
        // manager session created in init sends them on to the targets.
        api = new SnmpAPI();

        api.start();

        api.setCommunityAuthentication(true);

        agentSession = new SnmpSession(api);

        agentSession.setLocalPort(port);

        // If open fails, the error is only printed and init still runs with the unopened session.
        try
        {
            agentSession.open();
        }
        catch (SnmpException e) {System.out.println("Error in open : "+e.getMessage());}

        init(agentSession,false);
    }

    /**
     * The constructor of the ProxyForwarder class.
     * @param agentSession the session on which the PDUs to be forwarded are received.
     * @param debug default print information or not
     */

    public ProxyForwarder(SnmpSession agentSession, boolean debug)
    {
        // With a null session the constructor returns before init, so no thread starts, no manager
        // session exists and api stays null; setDebug then does nothing and getDebug throws a
        // NullPointerException.
        if (agentSession != null )
        {
            this.agentSession = agentSession;
        }
        else
        {
            return;
        }
        init( agentSession, debug ) ;
    }

    /**
     * Sets default print information.
     * @param debug Whether to print the default log information or not
     */

    public void setDebug(boolean debug)
    {
        if ( api != null )
        {
            api.setDebug(debug);
        }
    }

    /**
     * Gets whether the default information to print or not
     * @return whether the default log information is printed or not
     */

    public boolean getDebug()
    {
        return api.getDebug();
    }

    /**
     * Returns the proxy table used by this forwarder.
     * @return the table which containing the Manager and Agent of SnmpProxy.
     */

    public SnmpProxyTable getSnmpProxyTable()
    {
        return proxyTable;
    }

    /** 
     * Authenticate can be overriden for authenticating the packet before proxying
     * If the authentication fails the pdu is dropped, else proxying is done.
     * @param pdu  The PDU of the particular request
     * @param community  The community representing the Manager
     * @return true If there is no authentication error otherwise false is returned.
     */

    public boolean authenticate(SnmpPDU pdu, String community )
    {
        // The cast requires every PDU to carry an Snmp3Message; only the failed-authentication
        // flag causes rejection, and community is not examined.
        if ( (( Snmp3Message )pdu.getMsg()).isAuthenticationFailed() == true )
        {
            System.out.println("In ProxyForwarder authenticate: failed. Dropping PDU.");
            return false;
        }

        return true;
    }

    /** 
     * Called when a PDU is received on the agent session.
     * Addes this pdu to Proxy Forwarder queue.
     * @param session  The session on which the PDU was received
     * @param pdu  The received PDU
     * @param any  The request id
     * @return always true.
     */

    public boolean callback(SnmpSession session, SnmpPDU pdu, int any)
    {
	// Runs on the thread that delivers the PDU; enQ hands the PDU to run and wakes it, so the
	// blocking syncSend in run does not hold up delivery of later PDUs.
	enQ(pduQueue,pdu);
        return true;
    }

    /** 
     * The method used to print the debug information of this
     * class.
     * It prints the information to the terminal.
     * @param msg The debug message to be printed.
     */

    public void debugPrint(String msg)
    {
        System.out.println(msg);
    }

    /**
     * The actual thread that serves the main purpose of this class.
     * It listens for the requested PDU into its Queue, and sends it to the
     * specified agents if that PDU matches with anyone of the proxy entries.
     */
    public void run()
    {
        System.out.println("ProxyForwarder: Ready to process requests ");

        Enumeration enume=null;
        SnmpTargetAddrEntry addrEntry;
        SnmpProxyEntry proxyEntry = null;
        byte[] targetAddress;
	String saveParams = null;

	boolean found = false;

        SnmpPDU tmp_pdu = null;
	Snmp3Message msg;

       	// The loop never exits, and each pass handles at most one PDU.
       	while(true)
        {
            tmp_pdu=deQ();
            // When the queue is empty, run waits until enQ notifies; wait_for_v3pdus also returns
            // after an interrupt, so the second deQ can still find nothing and the pass restarts.
            if ( tmp_pdu == null)
            {
                wait_for_v3pdus();
            }
            if ( tmp_pdu == null)
            {
                tmp_pdu=deQ();
            }

            if ( tmp_pdu == null )
            {
                continue;
            }
            // Entries are tried in table order and the first one accepted by ifProxyEntryMatches
            // wins; when nothing matches, the PDU is dropped without a reply.
            enume=proxyTable.getEnumeration();

            found = false;

            while(enume.hasMoreElements())
            {
                proxyEntry=(SnmpProxyEntry)enume.nextElement();

                found = proxyEntry.ifProxyEntryMatches(tmp_pdu,paramsTable);

                if(found == true)
                    break;
            }

            if(found == true)
            {
                // When the target address is not in addrTable, the PDU keeps the originator's
                // host, port and security settings but is still sent on by the manager session.
                targetAddress = proxyEntry.getProxySingleTargetOut();
                addrEntry=(addrTable).getEntry( targetAddress );

		// keep the originator's parameters for the reply
		saveParams=storePduParams(tmp_pdu);


		if(addrEntry != null)
		{
		    //set proxy pdu params...

		    tmp_pdu.setRemoteHost(addrEntry.getTargetHost());
		    tmp_pdu.setRemotePort(addrEntry.getTargetPort());
		    tmp_pdu.setRetries(addrEntry.getTargetAddrRetryCount());
		    tmp_pdu.setTimeout(addrEntry.getTargetAddrTimeout());

		    SnmpTargetParamsEntry paramEntry =addrEntry.getTargetAddrParams();

		    // The target's model decides the trap form: a trap with command -92 and security model
		    // 1 going to a model other than 0 becomes a v2 trap, and one with -89 and another
		    // model going to model 0 becomes a v1 trap; this happens before the version and
		    // security fields are overwritten, because the converters read them.
		    int paramsModel=paramEntry.getParamsMPModel();
		    
		    // convert trap before getting modified with params
		    if(	tmp_pdu.getCommand()==-92
			&& tmp_pdu.getSecurityModel() == 1
			&& paramsModel != 0)
			
			tmp_pdu=(new TrapTranslation () ).convertV1toV2Trap(tmp_pdu);

		    else

		    if(	tmp_pdu.getCommand()==-89
			&& tmp_pdu.getSecurityModel() != 1
			&& paramsModel == 0)
			
			tmp_pdu=(new TrapTranslation () ).convertV2toV1Trap(tmp_pdu);

		    // a v1 target does not know get-bulk; send it as get-next
		    if(	tmp_pdu.getCommand()==-91 
			&& paramEntry.getParamsMPModel() == 0)
		    {
			// For get-bulk, the errstat and errindex fields carry the non-repeaters and
			// max-repetitions values, so they are zeroed to keep get-next from reading them as an
			// error.
			tmp_pdu.setVersion(paramEntry.getParamsMPModel());
			tmp_pdu.setCommand((byte)-95); 
			tmp_pdu.setErrindex(0); 
			tmp_pdu.setErrstat(0); 
		    }

		    // This runs for every resolved target, so the version always follows the params entry,
		    // whether or not a conversion happened.
		    tmp_pdu.setVersion(paramEntry.getParamsMPModel());

		    msg = (Snmp3Message)tmp_pdu.getMsg();

		    // The params security level is written directly as the message flags, and the params
		    // security name becomes the user name.
		    msg.setMsgFlags(paramEntry.getParamsSecurityLevel());
		    tmp_pdu.setSecurityModel( paramEntry.getParamsSecurityModel());

		    tmp_pdu.setUserName(paramEntry.getParamsSecurityName());

		}

		// informs are not forwarded to v1 targets
		if ( tmp_pdu.getVersion() == 0 && tmp_pdu.getCommand() == 
		     -90 )
		    continue;
		else if( 	tmp_pdu.getVersion() == 1 )
		{
		    // At version 1, a first varbind whose value has type 70 makes the proxy answer the
		    // originator itself with error status 2 and index 0 instead of forwarding; only the
		    // first varbind is checked.
		    Enumeration varbinds= tmp_pdu.getVariableBindings().elements();
		    SnmpVarBind sbat = null;

		    if(varbinds.hasMoreElements())
		    {
			sbat =(SnmpVarBind)varbinds.nextElement();
			if(sbat.getVariable().getType() == 70)
			{
			    // answer the originator with an error instead of forwarding
			    tmp_pdu=restorePduParams(tmp_pdu,saveParams);
			    tmp_pdu.setErrstat(2);
			    tmp_pdu.setErrindex(0);
			    try
			    {
				agentSession.send(tmp_pdu);
			    } catch (SnmpException e) {System.out.println("Error while sending : "+e.getMessage());}
			    continue;
			}
		    }

		}

                // new request id for the forwarded request
                tmp_pdu.setReqid(api.genReqID());

		// Both trap commands are sent on without waiting; every other command goes through
		// syncSend on the manager session, which blocks this thread until a response arrives or
		// the send gives up.
		SnmpPDU responsePDU;

		// traps are forwarded as they are; other requests wait for the response
		if(tmp_pdu.getCommand() != -92 && tmp_pdu.getCommand() != -89 )
		{
		    try {
			// Community authentication is turned off on the shared api only around syncSend, and
			// the finally block turns it back on, so an exception cannot leave it off; the agent
			// session is affected during that time as well.
			api.setCommunityAuthentication(false);
			try
			{
			    responsePDU=managerSession.syncSend(tmp_pdu);
			}
			finally
			{
			    api.setCommunityAuthentication(true);
			}
			// A null response, or a version 3 response that carries an error status, is dropped,
			// so the originator gets no reply.
			if (responsePDU == null)
			    continue;
			else
			{
			    if ( responsePDU.getVersion() == 3 && responsePDU.getErrstat() !=0 )
				continue;
			    // The response takes on the originator's request id, address and security
			    // settings, so it goes back as the reply to the original request.
			    tmp_pdu = restorePduParams(responsePDU,saveParams);
			}
		    } catch(SnmpException e){System.err.println("Session's send : "+ e.getMessage());continue;}
		}
		// This sends either the restored response or the forwarded trap; a trap still holds the
		// target's address, so it reaches the target through the agent session.
		try { agentSession.send(tmp_pdu); }
		catch (SnmpException e) {System.out.println("Error while sending : "+e.getMessage());}
	    }
	}
    }

    /**
     * Initialize the parameters of the proxy forwarder
     * @param session The Snmp session
     * @param debug default print information or not
     */
    private void init( SnmpSession session, boolean debug )
    {


        // Both sessions share this api, which is why run switches community authentication around
        // syncSend.
        api = session.getSnmpAPI();
        api.setDebug( debug );

        managerSession = new SnmpSession(api);

        agentSession.setAutoInformResponse(false);

        try
        {
            managerSession.open();
        }
        catch (SnmpException e) {System.out.println("Error in open : "+e.getMessage());}

	pduQueue = new Vector();

        SnmpProxyModule snmp= new SnmpProxyModule();

        // A table is fetched and deserialized only while its field is still null; addrTable comes
        // from the api and is not deserialized here.
        if(proxyTable == null)
	{
	    proxyTable=snmp.getSnmpProxyTable();
	    proxyTable.deSerialize();
	}

        if(paramsTable == null)
	{
	    paramsTable=snmp.getTargetParamsTable();
	    paramsTable.deSerialize();
	}

        if ( addrTable == null )
	    addrTable=api.getTargetAddrTable();

	// timeSync runs for every stored USM user with the manager session before the forwarding
	// thread starts.
	USMUserTable usmuserTable = (USMUserTable)api.getSecurityProvider().getTable(3);

	usmuserTable.deSerialize();

	Enumeration usmtableEnum=usmuserTable.getEnumeration();

	while(usmtableEnum.hasMoreElements())
	{
	    USMUserEntry temp=(USMUserEntry)usmtableEnum.nextElement();

	    temp.timeSync(managerSession);
	}

	// The thread starts before this object registers as a client, and pduQueue already exists, so
	// callback never runs against an uncreated queue.
	start(); // start ProxyForwarder's thread methods run

	agentSession.addSnmpClient(this);


    }

    /**
     * Retrieves an item from the Queue.
     * @return Snmp PDU, or null if the queue is empty.
     */
    private synchronized SnmpPDU deQ()
    {
        // Takes the oldest element, so PDUs are processed in arrival order; the loop body runs at
        // most once.
        for ( Enumeration e = pduQueue.elements(); e.hasMoreElements();)
        {
            SnmpPDU obj=(SnmpPDU)e.nextElement();
            pduQueue.removeElement(obj);
            return obj;
        }
        return null;
    }

    /**
     * Puts an item into the Queue.
     * @param vector the queue
     * @param obj SnmpPDU
     */
    private synchronized void enQ(Vector vector,SnmpPDU obj)
    {
	// notifyAll wakes run if it is blocked in wait_for_v3pdus; both methods hold this object's
	// lock, so a wakeup cannot fall between the size check and wait.
	vector.addElement(obj);
	notifyAll();
    }

    /**
     * Waits for an item to be queued, unless the queue already has one.
     */
    private synchronized void wait_for_v3pdus()
    {
	try
        {
            // The size is checked under the lock so that a notify sent earlier is not missed; an
            // interrupt is swallowed and the method simply returns, leaving run to check the queue
            // again.
            if( pduQueue.size() > 0 )
                return;
		wait();
        }
	catch(InterruptedException e)
	{}

    }

    /** 
     * Saves the agent and manager information in the request PDU.
     * @param pdu  SnmpPDU of the request
     * @return String
     */

    private String storePduParams(SnmpPDU pdu)
    {
	// Save the originator's parameters, for re-setting in the reply PDU

	int reqId = pdu.getReqid();
	String remoteHost = pdu.getRemoteHost();
	int remotePort = pdu.getRemotePort();
	int version    =pdu.getVersion();
	String community =  pdu.getCommunity();

	String contextId = null;
	try
	{
	    // Each byte becomes one char; the platform-charset fallback runs only if the encoding name
	    // is rejected.
	    contextId = new String(pdu.getContextID(),ENC);
	}
	catch(UnsupportedEncodingException e)
	{
	    contextId = new String(pdu.getContextID());
	}

	String contextName = null;
	try
	{
	    contextName = new String(pdu.getContextName(),ENC);
	}
	catch(UnsupportedEncodingException e)
	{
	    contextName = new String(pdu.getContextName());
	}
	String useName = null;
	try
	{
	    useName = new String(pdu.getUserName(),ENC);
	}
	catch(UnsupportedEncodingException e)
	{
	    useName = new String(pdu.getUserName());
	}
	
	Snmp3Message msg = (Snmp3Message)pdu.getMsg();

	byte msgFlag=msg.getMsgFlags();

	int secModel = pdu.getSecurityModel();
 
	// Field order is fixed: request id, host, port, version, community, context ID, context name,
	// user name, message flags, security model. For example, "42##h##161##1##pub####c##u##0##2"
	// has an empty context ID, and a null community is written as "null".
	StringBuffer params=new StringBuffer(Integer.toString(reqId)).append(DELEMITER).append(remoteHost).append(DELEMITER).append(Integer.toString(remotePort)).append(DELEMITER).append(Integer.toString(version)).append(DELEMITER).append(community).append(DELEMITER).append(contextId).append(DELEMITER).append(contextName).append(DELEMITER).append(useName).append(DELEMITER).append((new Byte(msgFlag)).toString()).append(DELEMITER).append(Integer.toString(secModel));

	return params.toString();
    }

    /** 
     * Sets the saved values of request PDU and changes the error state 
     * if needed.
     * @param pdu  SnmpPDU of the response PDU from the agent
     * @param saveParams  the parameters saved by storePduParams
     * @return pdu  SnmpPDU of the response PDU from the agent
     */

    private SnmpPDU restorePduParams(SnmpPDU pdu,String saveParams)
    {
	// The limit of -1 keeps trailing empty fields, so an empty last field still gives ten entries
	// and the indexes 0 to 9 stay valid.
	String[] fields = saveParams.split(DELEMITER, -1);

	pdu.setReqid(new Integer(fields[0]).intValue());
	pdu.setRemoteHost(fields[1]);
	pdu.setRemotePort(new Integer(fields[2]).intValue());
        // The response's own version is read before the originator's version replaces it, because
        // error mapping depends on the version the response arrived with.
        int pduVersion = pdu.getVersion();
	pdu.setVersion(new Integer(fields[3]).intValue());
	pdu.setCommunity(fields[4]);

	try
	{
	    pdu.setContextID(fields[5].getBytes(ENC));
	}
	catch(UnsupportedEncodingException e)
	{
	    pdu.setContextID(fields[5].getBytes());
	}

	try
	{
	    pdu.setContextName(fields[6].getBytes(ENC));
	}
	catch(UnsupportedEncodingException e)
	{
	    pdu.setContextName(fields[6].getBytes());
	}

	try
	{
	    pdu.setUserName(fields[7].getBytes(ENC));
	}
	catch(UnsupportedEncodingException e)
	{
	    pdu.setUserName(fields[7].getBytes());
	}

	Snmp3Message msg = (Snmp3Message)pdu.getMsg();

	msg.setMsgFlags(new Byte(fields[8]).byteValue());

	pdu.setSecurityModel(new Integer(fields[9]).intValue()); 

	// map the error status of the response for the originator
	if(pduVersion == 1)
	{
	    // Errors are mapped only for a version 1 response going back under security model 1:
	    // errstat 13 becomes 5, 0 is kept, and a code getErrorMap does not know (-1) leaves
	    // errstat as received.
	    if(pdu.getSecurityModel() == 1)
	    {
		int errstat=pdu.getErrstat();
		errstat=errstat==0 ? errstat: ErrorMapping.getErrorMap(errstat);
		if(errstat != -1)
		    pdu.setErrstat(errstat);
	    }
	}

	return pdu;
    }
}
