package com.adventnet.snmp.snmp2.server;

import com.adventnet.snmp.beans.ErrorMessages;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs SNMP requests over a caller-supplied session and PDU. Every request method clears and
 * refills the caller's requestPDU, so after any call that object holds the last request sent.
 * Command bytes are the SNMP PDU tags: 0xa0 GET, 0xa1 GETNEXT, 0xa3 SET, 0xa5 GETBULK, 0xa6
 * INFORM.
 */
public class RequestHandler 
{
	/**
	 * Result codes in slot 2 of getCompleteData's return: SUCCESS when nothing was dropped,
	 * PARTIAL when at least one varbind failed and was removed, NOSUCCESS when no value list could
	 * be built.
	 */
	private static int NOSUCCESS = 2;
	private static int PARTIAL = 1;
	private static int SUCCESS = 0;

	/**
	 * Error status per varbind position, filled by getPartialPDUData. A new table replaces it at
	 * the start of every getSNMPResponse call, so getErrorCodes reflects only the latest call on
	 * this handler.
	 */
	private Hashtable ht = null;
	/**
	 * Counts the varbinds already removed in the current partial-retry chain. It is added to each
	 * new error index so that later keys move past earlier removals. getSNMPResponse resets it
	 * together with pos1.
	 */
	private int countposition = 0;
	int pos1 = 0;
	/**
	 * Listeners for fetchTableData. The vector stays null until the first addSyncClient call, so a
	 * client must be added before a walk finds a row.
	 */
	Vector syncClients = null;


	/**
	 * Sends a GET request and returns the response to the queried OID
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param s dotted notation of OID
	 * @exception SnmpException
	 */
	public SnmpPDU get( SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String s) throws SnmpException
	{
		// With operations null, s must be a numeric OID string, since MIB names need operations. A
		// null response becomes a timeout exception.
		requestPDU.getVariableBindings().removeAllElements();
		if(operations != null)
		{
			requestPDU.addNull(operations.getSnmpOID(s));
		}
		else
		{
			requestPDU.addNull(new SnmpOID(s));
		}
		requestPDU.setCommand((byte)0xa0);
		SnmpPDU rspPDU = getSNMPResponse(session, requestPDU, false, false, 0);
		if (rspPDU == null)
		{
			throw new SnmpException("Request Timedout.");
		}
		return rspPDU;
	}

	/**
	 * Sends a GETLIST request and returns the response to the queried OIDs
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param s dotted notation of the OIDs
	 * @param completeRequest true if complete response is expected for the query
	 * @param allowPartial true if partial response is expected for the query
	 * @exception SnmpException
	 */
	public SnmpPDU getList( SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String s[], boolean completeRequest,boolean allowPartial) throws SnmpException
	{
		SnmpOID oid = null;
		// Works like get, with one varbind per entry in s, in order.
		requestPDU.getVariableBindings().removeAllElements();
		if(operations != null)
			for(int i = 0; i < s.length; i++)
			{
				oid = operations.getSnmpOID(s[i]);
				requestPDU.addNull(oid);
			}
		else
			for(int i = 0; i < s.length; i++)
				requestPDU.addNull(new SnmpOID(s[i]));

		requestPDU.setCommand((byte)0xa0); 

		SnmpPDU response = getSNMPResponse(session, requestPDU, completeRequest, allowPartial, 0);
		if (response == null)
		{
			throw new SnmpException("Request Timedout.");
		}
		return response;
	}

	/**
	 * Sends a SET request and returns the response
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param s dotted notation of OID
	 * @param s1 new value for the OID
	 * @exception SnmpException
	 */
	public SnmpPDU set( SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String s, String s1) throws SnmpException
	{
		// operations is required here, to find the column syntax that turns s1 into a typed value.
		SnmpOID o            = operations.getSnmpOID(s);
		MibNode  mibNode = operations.getMibNode(o);
		if (mibNode == null)
			throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
		LeafSyntax leaf = mibNode.getSyntax();
		if (leaf == null)
			throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. "));
		SnmpVar  v = leaf.createVariable(s1);

		requestPDU.getVariableBindings().removeAllElements();
		requestPDU.addNull(o);
		requestPDU.setVariable(0, v);
		requestPDU.setCommand((byte)0xa3);

		SnmpPDU rspPDU = getSNMPResponse(session, requestPDU, false, false, 0);      
		if (rspPDU == null)
		{
			throw new SnmpException("Request Timedout.");
		}
		return rspPDU;
	}

	/**
	 * Sends a SETLIST request and returns the response
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oids dotted notation of OIDs
	 * @param values new values for the OIDs
	 * @exception SnmpException
	 */
	public SnmpPDU setList( SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String oids[], String values[],boolean completeRequest, boolean allowPartial) throws SnmpException
	{
		if (operations == null)  
			return null;
		// Arrays of different lengths print a message and return null without sending anything. A
		// failed MIB lookup raises before anything is sent.
		if ((values == null) || (oids.length != values.length) )
		{
			System.out.println("Illegal Arguments");
			return null;
		}
		requestPDU.getVariableBindings().removeAllElements();
		for (int index = 0; index < oids.length; index++)
		{
			SnmpOID o = operations.getSnmpOID(oids[index]);
			MibNode  mibNode = operations.getMibNode(o);
			if (mibNode == null)
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
			LeafSyntax leaf = mibNode.getSyntax();
			if (leaf == null)
				throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. "));
			SnmpVar v = leaf.createVariable(values[index]);
			requestPDU.addNull(o);
			// index matches the position of the varbind just added.
			requestPDU.setVariable(index, v);
		}
		requestPDU.setCommand((byte)0xa3); 
		SnmpPDU rspPDU = getSNMPResponse(session, requestPDU, completeRequest, allowPartial, 0);
		if (rspPDU == null)
		{
			throw new SnmpException("Request Timedout.");
		}
		return rspPDU;
	}


	/**
	 * Sends a GET request 
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oid dotted notation of OID
	 * @exception SnmpException
	 */
	public int sendGet( SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String oid) throws SnmpException
	{
		// Sends without waiting and returns the request id. No response is read here.
		requestPDU.getVariableBindings().removeAllElements();
		if(operations != null)
		{
			requestPDU.addNull(operations.getSnmpOID(oid));
		}
		else
		{
			requestPDU.addNull(new SnmpOID(oid));
		}
		requestPDU.setCommand((byte)0xa0);
		return sendSNMPRequest(session, requestPDU);
	}

	/**
	 * Sends a GETLIST request 
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oids dotted notation of OIDs
	 * @exception SnmpException
	 */
	public int sendGetList( SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String oids[]) throws SnmpException
	{
		SnmpOID oid = null;
		requestPDU.getVariableBindings().removeAllElements();
		if(operations != null)
			for(int i = 0; i < oids.length; i++)
			{
				oid = operations.getSnmpOID(oids[i]);
				requestPDU.addNull(oid);
			}
		else
			for(int i = 0; i < oids.length; i++)
				requestPDU.addNull(new SnmpOID(oids[i]));

		requestPDU.setCommand((byte)0xa0); 

		return sendSNMPRequest(session, requestPDU);
	}

	/**
	 * Sends a SET request 
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oid dotted notation of OID
	 * @exception SnmpException
	 */
	public int sendSet( SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String oid, String value) throws SnmpException
	{
		requestPDU.getVariableBindings().removeAllElements();

		SnmpOID o            = operations.getSnmpOID(oid);
		MibNode  mibNode = operations.getMibNode(o);
		if (mibNode == null)
			throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
		LeafSyntax leaf = mibNode.getSyntax();
		if (leaf == null)
			throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. "));
		SnmpVar  v = leaf.createVariable(value);
		requestPDU.addNull(o);
		requestPDU.setVariable(0, v);
		requestPDU.setCommand((byte)0xa3); 
		return sendSNMPRequest(session, requestPDU);
	}

	/**
	 * Sends a SETLIST request 
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oids dotted notation of OIDs
	 * @param values new values of the OIDs
	 * @exception SnmpException
	 */
	public int sendSetList( SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String oids[], String values[]) throws SnmpException
	{
		if (operations == null)  
			return -1;
		if ((values == null) || (oids.length != values.length) )
		{
			System.out.println("Illegal Arguments");
			return -1;
		}
		requestPDU.getVariableBindings().removeAllElements();
		for (int index = 0; index < oids.length; index++)
		{
			SnmpOID o = operations.getSnmpOID(oids[index]);
			MibNode  mibNode = operations.getMibNode(o);
			if (mibNode == null)
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
			LeafSyntax leaf = mibNode.getSyntax();
			if (leaf == null)
				throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. "));
			SnmpVar v = leaf.createVariable(values[index]);
			requestPDU.addNull(o);
			requestPDU.setVariable(index, v);
		}
		requestPDU.setCommand((byte)0xa3); 
		return sendSNMPRequest(session, requestPDU);
	}

	/**
	 * Method used to get an entire row of the table corresponding to the MibNode specified
	 * by the String Array oids.
	 * This method outputs the whole row as an array of SnmpVarBinds
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oids the OID whose instance value is to be used in the SnmpVarBinds
	 * @param rowinstance the instance value of the oid.
	 * Example : If user wants to get row 1 in ifTable the OID may be ifIndex and 
	 * rowinstance may be "1".
	 * @exception SnmpException
	 */	
	public SnmpVarBind[] getRow(SnmpSession session,SnmpPDU requestPDU, MibOperations operations,String oids, int rowinstance) throws SnmpException
	{
		// Negative row numbers return null without sending a request.
		if( rowinstance < 0)
		{
			System.out.println( SnmpUtils.getString("Error : Row index ")+ " " + rowinstance + " " + SnmpUtils.getString(" not found in Table") );
			return null;
		}
		MibNode currentNode = null;
		// The node comes from the first module that defines it itself; imported copies are
		// skipped.
		Enumeration modules = operations.getMibModules();
		while(modules.hasMoreElements())
		{
			MibModule mibModuleSimpx = (MibModule)modules.nextElement();
			currentNode = mibModuleSimpx.getMibNode(mibModuleSimpx.getSnmpOID(oids));
			if(currentNode == null || currentNode.isImportedNode())
				continue;
			break;
		}
		if (currentNode == null)
			throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
		Vector columns = currentNode.getTableItems();
		// The row is located by walking the first column of the table.
		String instance = getInstance(session,requestPDU,operations,columns.elementAt(0).toString(),rowinstance);
		if(instance == null)
		{
			return null;
		}
		Vector variables = getRow(session,requestPDU,operations,columns, instance);
		if(variables != null)
		{
			SnmpVarBind v[] = new SnmpVarBind[variables.size()];
			for( int j = 0; j < variables.size() ; j++)
			{
				v[j] = (SnmpVarBind)variables.elementAt(j);
			}
			return v;
		}
		return null;
	}


	/**
	 * Used the synchronously send the request packet over the given session.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @exception SnmpException
	 */	
	public SnmpPDU syncSend(SnmpPDU requestPDU,SnmpSession session)throws SnmpException
	{
		// Wraps session.syncSend with report and OID checks. A null return means no response.
		SnmpPDU outPDU = session.syncSend(requestPDU);
		if (outPDU == null)
			return null;
		// -88 is the signed byte 0xa8, the REPORT PDU. A listed usmStats report becomes an
		// exception naming the counter, an unlisted usmStats OID returns null, and any other
		// report raises with its varbinds.
		if (outPDU.getCommand() == -88)
		{
			if(outPDU.getObjectID(0).toString().startsWith(".1.3.6.1.6.3.15.1.1.")){
				String oidString = outPDU.getObjectID(0).toString();
				if(oidString.equals(".1.3.6.1.6.3.15.1.1.1.0")){
					throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
				}else 
					if(oidString.equals(".1.3.6.1.6.3.15.1.1.2.0")){
						throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
					}else
						if(oidString.equals(".1.3.6.1.6.3.15.1.1.3.0")){
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
						}else
							if(oidString.equals(".1.3.6.1.6.3.15.1.1.4.0")){
								throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
							}else
								if(oidString.equals(".1.3.6.1.6.3.15.1.1.5.0")){
									throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
								}else	
									if(oidString.equals(".1.3.6.1.6.3.15.1.1.6.0")){
										throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
									}
				return null;
			}else{

				throw new SnmpException(SnmpUtils.getString("SNMP Exception: Varbind received in Report Message.\n"+outPDU.printVarBinds()));
			}
		}
		// A tooBig answer is passed back even when its OIDs do not match, so callers can shrink
		// the request.
		if(!isValidateOIDList(requestPDU,outPDU) && outPDU.getErrstat() == 1 && (outPDU.getError()).indexOf("too large") != -1 )
		{
			return outPDU; 
		}
		// GETNEXT and GETBULK answers name the following OIDs. Only other commands must echo the
		// request OIDs in order.
		if((!(isValidateOIDList(requestPDU, outPDU)) && (requestPDU.getCommand()!= (byte)0xa1) && (requestPDU.getCommand() != (byte)0xa5))){
			throw new SnmpException(SnmpUtils.getString("SNMP Exception: Unexpected OID.\n"+ outPDU.printVarBinds()));

		}
		return outPDU;
	}

	/**
	 * True only when both PDUs hold the same number of varbinds and the OIDs match pairwise in
	 * order, compared as strings. Two empty lists count as a match.
	 */
	boolean isValidateOIDList(SnmpPDU request, SnmpPDU response){
		Vector requestBindings = request.getVariableBindings();
		Vector responseBindings = response.getVariableBindings();
		if(requestBindings.size() !=  responseBindings.size())
		{
			return false;
		}else
		{
			for(int i = 0; i < requestBindings.size(); i++)
			{
				if(!request.getObjectID(i).toString().equals(response.getObjectID(i).toString())){
					return false;
				}
			}

			return true;
		}
	}


	/**
	 * Used to retrieve the instance values of the row at rowinstance.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation  
	 * @param operations the MibOperations object to be used for the SNMP operation 
	 * @param oids the OID the instance value of which is to be found, the same used in getRow method. 
	 * Example : If user wants to get row 1 in ifTable the OID may be ifIndex.
	 * @param rowinstance the instance value of the oid.
	 * @exception SnmpException
	 */
	public String getInstance(SnmpSession session,SnmpPDU requestPDU,MibOperations operations, String oids, int rowinstance) throws SnmpException
	{
		// Walks GETNEXT rowinstance+1 times from the column, and the instance of the last OID
		// reached identifies the row. Example: rowinstance 2 sends three requests and returns the
		// third row's instance, such as "3" for a table indexed 1, 2, 3.
		int error = 0;
		SnmpOID lastOID = operations.getSnmpOID(oids.toString());
		SnmpOID requestoid = operations.getSnmpOID(oids.toString());
		requestPDU.getVariableBindings().removeAllElements();
		requestPDU.setCommand((byte)0xa1); //GET_NEXT_REQ_MSG
		requestPDU.addNull(requestoid);
		SnmpPDU response = null;
		for(int rindex = 0; rindex <= rowinstance; rindex++)
		{
			response = syncSend(requestPDU,session);
			if(response != null)
			{
				Vector binds = response.getVariableBindings();
				SnmpVarBind vb = (SnmpVarBind)binds.elementAt(0);
				requestoid = vb.getObjectID();
			}
			// A timeout, or an OID outside the column, means the table has fewer rows, so null is
			// returned.
			if((response == null) || (!isInSubTree(lastOID, requestoid)))
			{
				error = 1;
				break;
			}
			requestPDU.getVariableBindings().removeAllElements();
			requestPDU.addNull(requestoid);
		}
		if(error==1)
		{
			System.out.println("Row Index "+rowinstance+" not found in Table");
			return null;
		}
		Vector binds = response.getVariableBindings();
		SnmpVarBind vb = (SnmpVarBind)binds.elementAt(0);
		return operations.getInstanceString(vb.getObjectID());
	}

	/**
	 * Returns the entire row of the table corresponding to the passed OIDs
	 * as a vector of SNMPVarBind objects.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oids the OID whose instance value is to be used in the SnmpVarBinds
	 * @param rowinstance the instance value of the desired row
	 * Ex: If user wants to get row 1 in ifTable the OID may be ifIndex.
	 * @exception SnmpException
	 */	
	public Vector getRow(SnmpSession session, SnmpPDU requestPDU, MibOperations operations, Vector oids, String rowinstance) throws SnmpException
	{
		SnmpPDU responsePDU = null;
		responsePDU = getRow( session, requestPDU, operations, oids, new StringBuffer( rowinstance));
		if (responsePDU == null)
		{
			return null;
		}
		return responsePDU.getVariableBindings();
	}  

	/**
	 * Internal method used by other getRow(...) methods
	 * @param session the session object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oids the OID whose instance value is to be used in the SnmpVarBinds
	 * @param instance the instance value of the desired row
	 * Ex: If user wants to get row 1 in ifTable the OID may be ifIndex.
	 * @exception SnmpException
	 */	
	public SnmpPDU getRow(SnmpSession session, SnmpPDU requestPDU, MibOperations operations, Vector oids, StringBuffer instance) throws SnmpException
	{
		requestPDU.getVariableBindings().removeAllElements();
		SnmpOID soids[] = new SnmpOID[oids.size()];
		for(int i = 0; i < oids.size(); i++)
		{
			// Each column OID gets the instance appended, so one GET reads the whole row. syncSend
			// raises if the agent answers with other OIDs.
			soids[i] = operations.getSnmpOID((String)oids.elementAt(i) + "." + instance.toString());
			requestPDU.addNull(soids[i]);
		}
		requestPDU.setCommand((byte)0xa0); //GET_REQ_MSG
		return syncSend(requestPDU,session);
	}

	/**
	 * Method used get an entire column of the table corresponding to 
	 * the MibNode specified by the String oid.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oid the OID of the column to be gotten
	 * Ex: If user wants to get column "ifAlias " in ifTable the OID should be ifAlias.
	 * @exception SnmpException
	 */
	public String[] getColumn(SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String oid)throws SnmpException
	{
		// Walks one column with GETNEXT until an OID leaves it, and returns the values as strings
		// in walk order.
		SnmpOID retOid = operations.getSnmpOID(oid);
		MibNode mNode = operations.getMibNode(retOid);
		if(mNode == null)
			throw new SnmpException("Invalid Column OID");
		if(!mNode.isTableColumn())
			throw new SnmpException("Not a column");
		int elements[] = null;
		if(retOid != null)
			elements = (int[])retOid.toValue();
		requestPDU.getVariableBindings().removeAllElements();
		requestPDU.setCommand((byte)0xa1); //GET_NEXT_REQ_MSG
		requestPDU.addNull(retOid);		
		Vector oidValuevectors = new Vector();
		boolean isOutofColumn =  false; 	
		SnmpPDU response = null;
		while(isOutofColumn != true )
		{
			response = getSNMPResponse(session,requestPDU,false,false,0);
			// A timeout returns null and drops the values read so far.
			if(response == null)
			{
				return null;
			}
			String[] columnValue = null;
			for(int eachBind = 0 ; eachBind < response.getVariableBindings().size() ; eachBind++)
			{
				SnmpVarBind binds = (SnmpVarBind)response.getVariableBindings().elementAt(eachBind);
				retOid = binds.getObjectID();
			}
			// The check uses the last varbind of the response.
			isOutofColumn = !isInSubTree(elements, retOid);
			if(isOutofColumn == true)
			{
				columnValue = new String[oidValuevectors.size()];
				for( int index = 0 ; index < oidValuevectors.size() ; index++)
				{
					Object[] tempColumns = (Object[])oidValuevectors.elementAt(index);
					for(int eachColumn = 0; eachColumn<tempColumns.length; eachColumn++)
						columnValue[index] = tempColumns[eachColumn].toString();
				}
				return columnValue;
			}
			else
			{
				requestPDU.getVariableBindings().removeAllElements();
				requestPDU.addNull(retOid);
				Vector rowValueVector = response.getVariableBindings(); 
				Object[] tempValueArray = new Object[rowValueVector.size()];
				for( int index = 0 ; index< rowValueVector.size() ; index++)
				{
					SnmpVarBind binds = (SnmpVarBind)rowValueVector.elementAt(index);
					SnmpOID value = binds.getObjectID();
					tempValueArray[index] = operations.toString(binds.getVariable(),value);
				}
				oidValuevectors.addElement(tempValueArray);
			}
		}
		return null;
	}

	/**
	 * Method used to get the elements specified by string oids[] from the table
	 * corresponding to the MibNode specified by the String s.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param s the OID of the table
	 * @param oids[] an array of String objects containing the OIDs of the columns that are
	 * to be gotten from the row.
	 * @param instance the instance value appended to each column OID, or null to start at the columns
	 * @exception SnmpException
	 */
	public Vector getColumns(SnmpSession session, SnmpPDU requestPDU,MibOperations operations,String s, String oids[], String instance) throws SnmpException
	{
		// Walks the table with GETNEXT. Each row is an Object[] of string values.
		Object[] tableItems = getTableItems(s, oids, operations);
		Vector row1     = (Vector)tableItems[0];
		Vector except    = (Vector)tableItems[1];
		Vector exceptpos = (Vector)tableItems[2];
		Vector rows_t = new Vector();
		requestPDU.getVariableBindings().removeAllElements();
		SnmpOID soids[] = new SnmpOID[row1.size()];
		// When no column can be requested, the last column of the table is walked instead, so rows
		// can still be counted.
		if(row1.size()==0)
		{
			Vector retOIDS = (Vector)tableItems[3];
			requestPDU.addNull(operations.getSnmpOID( (String)retOIDS.elementAt(retOIDS.size()-1) ));
		}
		for(int i = 0; i < row1.size(); i++)
		{
			// A null or empty instance starts at the column OIDs, so the first GETNEXT returns the
			// first row. Otherwise the walk starts after the given row.
			if((instance== null) || (instance.toString().equals("")))
			{
				soids[i] = operations.getSnmpOID((String)row1.elementAt(i));
				requestPDU.addNull(soids[i]);
			}
			else  
			{
				soids[i] = operations.getSnmpOID(row1.elementAt(i) + "." + instance);
				requestPDU.addNull(soids[i]);
			}
		}

		SnmpOID[] oidsArry = new SnmpOID[requestPDU.getVariableBindings().size()];
		for(int i=0;i<requestPDU.getVariableBindings().size();i++)
		{
			oidsArry[i] = (row1.size() != 0)? operations.getSnmpOID((String)row1.elementAt(i)) : requestPDU.getObjectID(i);
		}

		// Empty octet string used for columns that have run past their own column.
		SnmpVar maxVarbind = SnmpVar.createVariable("",(byte)4);
		boolean isOutofTable =  false ;
		// The table bound is the first requested column, so the walk stops when the first column runs
		// out.
		int[] tableOID = (oidsArry[0] != null)?(int[])oidsArry[0].toValue():null;
		SnmpPDU responsepdu = null;
		requestPDU.setCommand((byte)0xa1); //GET_NEXT_REQ_MSG
		while( isOutofTable != true)
		{
			responsepdu = getSNMPResponse(session,requestPDU,false,false,0);
			//stop the if there is no response.
			if (responsepdu == null)
			{
				// A timeout during the walk returns the rows read so far.
				return rows_t;
			}
			// The next GETNEXT continues from each OID just received.
			requestPDU.getVariableBindings().removeAllElements();
			SnmpOID[] soidTemp = new SnmpOID[responsepdu.getVariableBindings().size()];
			for(int e=0;e<responsepdu.getVariableBindings().size();e++)
			{
				SnmpVarBind vb=(SnmpVarBind)responsepdu.getVariableBindings().elementAt(e);
				soidTemp[e] = vb.getObjectID();
				requestPDU.addNull(soidTemp[e]);
			}

			isOutofTable = !isInSubTree( tableOID,soidTemp[0]);
			if(isOutofTable == true)
			{
				break;
			}
 
			for( int col = 0 ; col < responsepdu.getVariableBindings().size() ; col++)
			{
				// A GETNEXT past a column's end returns a value from a later column. That value is
				// blanked, not kept.
				if(!isInSubTree(oidsArry[col], soidTemp[col]))
				{
					SnmpVarBind vb=(SnmpVarBind)responsepdu.getVariableBindings().elementAt(col);
					vb.setVariable(maxVarbind);
				}
			}
			Vector tempvValue = responsepdu.getVariableBindings(); 
			Object[] valueArray = new Object[tempvValue.size()]; 
			for( int index = 0 ; index < tempvValue.size() ; index++)
			{
				valueArray[index] = ((SnmpVarBind)tempvValue.elementAt(index)).getVariable().toString();
			}     
			int tempnumberofexcepts =0;
			Object[] exptabledata=null;
			if(except!= null)
			{
				tempnumberofexcepts =except.size();
				exptabledata = new Object[tempnumberofexcepts];
				if(tempnumberofexcepts != 0 )
				{
					exptabledata = doGetNotAccessibleIndex(except,(SnmpVarBind)tempvValue.elementAt(0), operations);
				}
			}
			Object[] finalArray  = null;
			if(row1.size() == 0)
			{
				finalArray = new Object[tempnumberofexcepts];
			}
			else
			{
				// A row has one slot per answered varbind plus one per index column decoded from
				// the first varbind's instance.
				finalArray = new Object[valueArray.length + tempnumberofexcepts];
			}

			int excepti=0;
			int nonexceptiIndex =0;
			for(int finali =0; finali<finalArray.length; finali++)
			{
				if( ( exceptpos != null ) && (exceptpos.size() > excepti) &&(exceptpos.elementAt(excepti).equals(new Integer(finali))))
				{
					finalArray[finali] = exptabledata[excepti];
					excepti++;
				}
				else if(row1.size()!= 0)
				{
					finalArray[finali] = valueArray[nonexceptiIndex];
					nonexceptiIndex++;
				}
			}
			rows_t.addElement(finalArray);
		}
		return rows_t;
	}

	/**
	 * Method used to set a certain value to a row column.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param mibOperations the MibOperations object to be used for the SNMP operation
	 * @param target, this is the targeted SnmpVarBind
	 * @param leafSyntax the Syntax of the targeted OID
	 * @param value the new value of the targeted OID
	 * @exception SnmpException
	 */
	public SnmpVar setValue(SnmpSession session,SnmpPDU requestPDU,MibOperations mibOperations,SnmpVarBind target,LeafSyntax leafSyntax,Object value) throws SnmpException 
	{
		SnmpVarBind rowEntry = target;
		Object newval = value;

		// Enumerated input comes as "label(value)". Plain enums keep the number, so "up(1)" gives
		// "1". BITS keeps the text before "(", so "b0(0)" gives "b0".
		if(leafSyntax.isEnumerated())
		{
			if(!leafSyntax.getName().equals("BITS"))
			{
				// "label(value)" is reduced to the value
				if(value instanceof String)
				{
					String temp = (String)value;
					if(temp.indexOf('(') != -1)
						newval = temp.substring(temp.indexOf('(')+1,temp.indexOf(')'));
				}
			}
			else
			{
				if(value instanceof String)
				{
					String temp = (String)value;
					if(temp.indexOf('(') != -1)
						newval = temp.substring(0,temp.indexOf('('));
				}
			}
		}
		SnmpVar sVar = null;
		try
		{
			// A SnmpVarBind value replaces target as the binding that is sent; target itself is
			// then left unchanged.
			if(newval instanceof SnmpVarBind)
			{ 
				rowEntry = (SnmpVarBind)newval;
			}
			else if(newval instanceof SnmpVar) {
				sVar = (SnmpVar)newval;
				target.setVariable(sVar);
			}
			else if(newval instanceof String) {
				// Type 6 is the OBJECT IDENTIFIER tag. The value is a MIB name or OID and is
				// resolved to its numbered form before conversion.
				if(leafSyntax.getType() == 6){
					MibNode mNode = mibOperations.getMibNode(mibOperations.getSnmpOID((String)newval));
					if(mNode == null){
						throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. ") + " " + newval);
					}
					String numeric=mNode.getNumberedOIDString();
					if(numeric==null)
						throw new SnmpException(SnmpUtils.getString("Invalid data for Table :")+ " " + newval);
					sVar=leafSyntax.createVariable(numeric);
				}else{
					sVar = leafSyntax.createVariable((String)newval);
				}
				if(sVar == null)
					throw new SnmpException(SnmpUtils.getString("Invalid data for Table :")+ " " + newval);
				target.setVariable(sVar);
			}
			else {
				throw new SnmpException(SnmpUtils.getString("Invalid data for Table :") + " " + newval);
			}

			requestPDU.getVariableBindings().removeAllElements();
			requestPDU.addVariableBinding(rowEntry);
			requestPDU.setCommand((byte)0xa3); //set_req_msg
			SnmpPDU responsePDU = getSNMPResponse(session, requestPDU, false, false, 0);
			if (responsePDU == null)
			{
				throw new SnmpException(SnmpUtils.getString("Failed."));  
			}
			// The SET counts as failed unless the agent echoes back the same value text.
			if( ( responsePDU.getVariable(0) == null ) || !( responsePDU.getVariable(0).toString().equals(rowEntry.getVariable().toString()) ) )
				throw new SnmpException(SnmpUtils.getString("Set Failed.") + " " + responsePDU.getVariable(0).toString());
			return responsePDU.getVariable(0);
		}catch(Exception ex){
			throw new SnmpException(SnmpUtils.getString("Invalid data for Table :") + " "+ newval +": "+ex);
		}

	}

	/**
	 * Retrieves the SnmpVarBind object corresponding to the SNMP Object specified by
	 * name and row.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param name this is the column name of teh SnmpVarBind object to be retrieved
	 * @param row the row index of the targeted node
	 */
	public SnmpVarBind getValue(SnmpSession session, SnmpPDU requestPDU, MibOperations operations, String name, String row) 
	{
		requestPDU.getVariableBindings().removeAllElements();
		requestPDU.addNull(operations.getSnmpOID(name+"."+row));
		requestPDU.setCommand((byte)0xa0); //GET_REQ_MSG;
		SnmpPDU response = null;
		// Send errors are printed and become a null result, so this method never throws
		// SnmpException.
		try
		{
			response = getSNMPResponse(session,requestPDU,false,false,0);
		}
		catch(SnmpException ex)
		{
			System.err.println("Exception :" + ex);
		}
		if(response == null)
		{
			return null;
		}
		Vector binds = response.getVariableBindings();
		SnmpVarBind vb = (SnmpVarBind)binds.elementAt(0);
		return vb;
	}

	/**
	 * Adds a new row to the table.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param activate this flag states whether the newly added row should be Activated.
	 * @param oidList an array containing the OIDs to be added into the row
	 * @param values an array containing the values for the above OIDs
	 * @exception SnmpException
	 */
	public void addRow( SnmpSession session,SnmpPDU requestPDU, MibOperations operations, boolean activate, String oidList[], String values[]) throws SnmpException
	{
		// Names are resolved through the MIB first, and the SnmpOID overload adds the row.
		SnmpOID opids[] = new SnmpOID[oidList.length];
		for(int i=0;i<oidList.length;i++)
			opids[i]=operations.getSnmpOID(oidList[i]);

		addRow(session,requestPDU,operations,activate,opids,values);
	}

	/**
	 * Method to add a new row to a Table.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param activate this flag states whether the newly added row should be Activated.
	 * @param oidList an array containing the OIDs to be added into the row
	 * @param values an array containing the values for the above OIDs
	 * @exception SnmpException
	 */
	public SnmpPDU addRow( SnmpSession session,SnmpPDU requestPDU, MibOperations operations, boolean activate, SnmpOID oidList[], String values[]) throws SnmpException
	{
		if (oidList == null)
			throw new SnmpException(SnmpUtils.getString("Error : OID not specified. "));  	
		int asize = oidList.length;
		SnmpOID[] oids    = new SnmpOID [asize];

		asize = values.length;
		SnmpVar[] svars   = new SnmpVar[asize];
		// index 0 is kept for the RowStatus/EntryStatus column when the list has one
		int consistancy=0;
		for (int index=0; index<oidList.length; index++)
		{
			MibNode statusNode = operations.getMibNode(oidList[index]);
			if (statusNode != null && statusNode.getSyntax() != null
					&& !(statusNode.getSyntax().getEquivname()).toLowerCase().startsWith("object")
					&& (statusNode.getSyntax().getName().equals("RowStatus") || statusNode.getSyntax().getName().equals("EntryStatus")))
				consistancy=1;
		}
		// Other columns fill the following slots in input order.
		for (int index=0; index<oidList.length; index++)
		{
			MibNode  mibNode = operations.getMibNode(oidList[index]);
			if (mibNode == null)
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. ")+oidList[index]);
			LeafSyntax leaf = mibNode.getSyntax();
			if (leaf == null)
				throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. ")+oidList[index]);    
			try
			{
				// A column with object-identifier syntax takes a MIB name as its value, and the
				// MIB that defines that name must be loaded.
				if ((leaf.getEquivname()).toLowerCase().startsWith("object"))
				{
					SnmpOID obj = operations.getSnmpOID(values[index]);
					if (obj == null)
						throw new SnmpException(SnmpUtils.getString("MIB corresponding to the OID : ")+ values[index] + SnmpUtils.getString(" not loaded"));
					svars[consistancy] = leaf.createVariable(obj.toString());
					oids[consistancy]  = oidList[index];
					consistancy++;
				}
				else
				{
					String synname = leaf.getName();
					if (synname.equals("RowStatus") || 
							synname.equals("EntryStatus"))
					{
						svars[0] = leaf.createVariable(values[index]);
						oids[0]  = oidList[index];
						continue;
					}
					svars[consistancy] = leaf.createVariable(values[index]);
					oids[consistancy]  = oidList[index];
					consistancy++;
				}
			} catch (SnmpException e) {
				throw new SnmpException(SnmpUtils.getString("Error : Creating variable") +". "+ e.getMessage());
			}
		}
		requestPDU.getVariableBindings().removeAllElements();
		requestPDU.setCommand((byte)0xa3); //SET_REQ_MSG
		for(int i = 0; i < oids.length; i++)
		{
			requestPDU.addNull(oids[i]);
			if(svars.length > i)
			{
				requestPDU.setVariable(i,svars[i]);
			}
		} 
		if (oidList == null || oidList.length <= 0 || svars.length <= 0 )
		{
			throw new SnmpException(SnmpUtils.getString("Error : OID not specified. "));  	
		}
		SnmpPDU responsePDU = getSNMPResponse(session,requestPDU,false,false,0);
		if (responsePDU == null)
		{
			return null;
		}
		// Only these error statuses raise. Any other status comes back in the response, and the
		// activation SET below still runs.
		if (responsePDU.getErrstat() == 3)
		{
			throw new SnmpException(SnmpUtils.getString("Error : Wrong type or length"));
		}
		else if (responsePDU.getErrstat() == 10)
		{
			throw new SnmpException(SnmpUtils.getString("Error : Wrong value"));
		}
		else if (responsePDU.getErrstat() == 11)
		{
			throw new SnmpException(SnmpUtils.getString("Error : No Creation"));
		}
		else if (responsePDU.getErrstat() == 12)
		{
			throw new SnmpException(SnmpUtils.getString("Error : Inconsistent value"));
		}
		else if (responsePDU.getErrstat() == 2)
		{
			throw new SnmpException(SnmpUtils.getString("Error : No such name"));
		}
		else if (responsePDU.getErrstat() == 128)
		{
			throw new SnmpException(SnmpUtils.getString("Error : No such object"));
		}
		else if (responsePDU.getErrstat() == 129)
		{
			throw new SnmpException(SnmpUtils.getString("Error : No such instance"));
		}
		if(responsePDU == null)
		{
			return responsePDU;
		}
		if( activate == true)
		{
			// Activation writes "1" to oidList[0]. For this to make the row active, the status
			// column must come first in the caller's list.
			SnmpVar var = operations.getMibNode(oidList[0]).getSyntax().createVariable("1");
			requestPDU.getVariableBindings().removeAllElements();
			requestPDU.addNull(oidList[0]);
			requestPDU.setVariable(0,var);    
			responsePDU = getSNMPResponse(session, requestPDU, false, false, 0);
			if (responsePDU == null)
			{
				return null;
			}
		}
		return responsePDU;
	}

	/**
	 * Deletes a row from a Table.
	 * @param session the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oid this is the last column value of the table row to be deleted. in case of a 
	 * table with Multiple KEY this oid to be passed is the whole row index
	 * separated by "."
	 * @param notInService this flag states whether the deleted row should be put in the
	 * "notInService" state
	 * @exception SnmpException
	 */
	public SnmpPDU deleteRow( SnmpSession session,SnmpPDU requestPDU, MibOperations operations, String oid, boolean notInService) throws SnmpException
	{
		String value = new String("6"); //destroy		
		if (notInService == true)
		{
			value = new String("4");     // not in service 
		}
		// oid names the status column including the row instance.
		SnmpOID   retOid = operations.getSnmpOID(oid);
		requestPDU.getVariableBindings().removeAllElements();
		requestPDU.addNull(retOid);
		MibNode   mobj = operations.getMibNode(retOid);
		if (mobj == null)
			throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));  	
		SnmpVar   var  = mobj.getSyntax().createVariable(value);
		requestPDU.setCommand((byte)0xa3); //SET_REQ_MSG
		requestPDU.setVariable(0,var);    
		SnmpPDU response = getSNMPResponse(session, requestPDU, false, false, 0);      
		if(response != null)
		{
			// Only noSuchName (2) raises. Other error statuses are returned in the response.
			if((response.getErrstat() != 0) && (response.getErrstat() == 2))
				throw new SnmpException(SnmpUtils.getString("Error : No such name "));
		}
		return response;
	}

	/**
	 * Sends the request and returns the response.
	 * @param snmpSession the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param completeRequest this flag states whether the varbinds should be sent in chunks
	 * and merged into one response (not used for SET requests).
	 * @param allowPartial this flag states whether the accessible varbinds should be fetched
	 * again when the response reports an error for one of them.
	 * @param maxRepetition the number of varbinds sent per request if completeRequest is true.
	 * If this value is 0, the varbind count of the request is used.
	 * @exception SnmpException
	 */
	public SnmpPDU getSNMPResponse(SnmpSession snmpSession, SnmpPDU requestPDU, boolean completeRequest, boolean allowPartial,int maxRepetition) throws SnmpException
	{
		SnmpPDU retPDU = null;
		// Error state is per call, so any results from an earlier partial retry are dropped here.
		ht = new Hashtable();
		pos1 = 0;
		countposition = 0;
		while(true)
		{
			try
			{
				// Commands other than GET, SET, GETNEXT, GETBULK and INFORM, such as traps, are
				// sent without waiting, and null is returned.
				if (requestPDU.getCommand() != (byte)0xa0 && 
						requestPDU.getCommand() != (byte)0xa3 &&
						requestPDU.getCommand() != (byte)0xa1 &&
						requestPDU.getCommand() != (byte)0xa5 &&
						requestPDU.getCommand() != (byte)0xa6 )
				{
					snmpSession.send(requestPDU);
					return null;
				}
				// Chunking applies to every waiting command except SET, so a SET always goes out
				// as one PDU.
				if( completeRequest && requestPDU.getCommand() != (byte)0xa3)
					retPDU = getCompletePDU(snmpSession,requestPDU,maxRepetition);
				else{
					retPDU = syncSend(requestPDU,snmpSession);
				}
			}
			catch (SnmpException e)
			{
				// The message is compared against the localized text from its 15th character for
				// 25 characters. Any other failure is passed on.
				if(!e.getMessage().regionMatches(14,SnmpUtils.getString("SnmpEngineEntry not found"),0,25))
				{
					throw e;
				}
				// v3 requests are sent again until the engine entry is known
				if(requestPDU.getVersion() == 3)
				{
					// An SNMPv3 request is resent, with no retry limit, for as long as this
					// message repeats.
					continue;
				}
				// Other versions treat a missing engine entry like a timeout.
				retPDU = null;
			}

			if (retPDU == null) 
				return null; 

			// An empty tooBig response is returned as it is. Any other empty response is an error.
			if( (retPDU.getVariableBindings().size() <= 0) && (retPDU.getErrstat() == 1) && (retPDU.getError()).indexOf("too large") != -1 )
			{
				return retPDU ;
			}
			if (retPDU.getVariableBindings().size() <= 0)
				throw new SnmpException("Empty Varbinds Returned");
			// Partial retrieval needs allowPartial, a nonzero error index and more than one
			// varbind; otherwise the error response is returned unchanged. Both version branches
			// apply the same rule.
			if(retPDU.getVersion() == 0)
			{
				if(retPDU.getErrstat()!=0)
				{ 
					if(allowPartial)
					{ 
						if(retPDU.getErrindex()!=0 && retPDU.getVariableBindings().size() > 1)
						{ 
							return getPartialPDUData(requestPDU,retPDU,snmpSession);
						}
					} 
				}  
			}
			else if(retPDU.getVersion() >= 1)
			{
				if(retPDU.getErrstat()!=0)
				{ 
					if(allowPartial)
					{ 
						if(retPDU.getErrindex()!=0 && retPDU.getVariableBindings().size() > 1)
						{ 
							return getPartialPDUData(requestPDU,retPDU,snmpSession);
						}
					} 
				}                        
			}
			return retPDU;
		}
	}

	/**
	 * Sends without waiting and returns the request id from the session. A failed send is rethrown
	 * after a one-second pause, and an interrupt during the pause is ignored.
	 */
	public int sendSNMPRequest(SnmpSession snmpSession,SnmpPDU requestPDU)throws SnmpException
	{
		int reqid = -1;
		try{
			reqid = snmpSession.send(requestPDU);
		}catch(SnmpException ex){
			try{
				Thread.sleep(1000);
			}catch(Exception e){
			}
			throw ex;
		}
		return reqid;
	}

	/**
	 * Gets the names of all the columns in the table specified by the s String object.
	 * @param s is a String object containing the OID of the table to be accessed.
	 * @exception SnmpException
	 */
	public String[] getColumnNames(MibOperations operations, String s) throws SnmpException
	{
		MibNode mobj = null;
		Vector columns = null;
		String[] columns_n = null;
		// Returns null for a null table OID. Otherwise it returns the column names from the first
		// module that defines the table itself.
		if(s != null)
		{
			Enumeration modules = operations.getMibModules();
			while(modules.hasMoreElements())
			{
				MibModule mibModuleSimpx = (MibModule)modules.nextElement();
				mobj = mibModuleSimpx.getMibNode(mibModuleSimpx.getSnmpOID(s));
				if(mobj == null || mobj.isImportedNode())
					continue;
				break;
			}
			if (mobj == null)
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));  	
			if (mobj.isTable() != true)
				throw new SnmpException(SnmpUtils.getString("Not a TableOID. "));  	
			columns  = mobj.getTableItems();
			columns_n = new String[columns.size()];
			for(int i = 0; i<columns.size(); i++)
			{
				columns_n[i] = (String)columns.elementAt(i);
			}
			return columns_n;
		}
		return columns_n;
	}

	/**
	 * Sorts the columns of a table into accessible and not accessible ones.
	 * @param s the OID of the table, or null if the columns are given in oids
	 * @param oids the columns to be used, or null for all columns of the table
	 * @param operations the MibOperations object to be used
	 * @return an array holding the accessible columns, the not accessible columns,
	 * the positions of the not accessible columns, all columns of the table and
	 * the external indices of the table.
	 * @exception SnmpException
	 */
	public Object[] getTableItems(String s, String oids[], MibOperations operations) throws SnmpException
	{
		// Returns five slots: [0] columns to request, [1] columns not requested, kept for index
		// decoding, [2] their positions in the input list, [3] all columns of the table (null when
		// s is null), [4] external indices of the entry.
		Vector        except    = new Vector();
		Vector        exceptpos = new Vector();
		Vector        exceptpos_ = new Vector();
		Vector        exceptionindex = new Vector();

		MibNode   obj = null;
		SnmpOID sid = null;
		MibNode m = null;
		if(s != null)
		{
			Enumeration modules = operations.getMibModules();
			while(modules.hasMoreElements())
			{
				// The search stops at the first module that resolves s. The node itself is then
				// looked up through operations.
				sid = ((MibModule)modules.nextElement()).getSnmpOID(s);
				if(sid != null)
					break;
			}
			if(sid == null)
				throw new SnmpException(SnmpUtils.getString("Error : Invalid Table OID"));

			obj = operations.getMibNode(s);
			if (obj == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));  	
			}
			if (obj.isTable() != true)
			{
				throw new SnmpException(SnmpUtils.getString("Not a TableOID. "));    
			}
			// The entry node is taken to be the table OID plus ".1".
			m = operations.getMibNode(s+".1");
			if (m == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : Invalid Table OID. "));
			}

			exceptionindex = m.getExternalIndices();
			m.getIndexNames();
		}

		Vector row = null;
		if( oids == null)
		{
			row  = obj.getTableItems();
		}
		else
		{
			row  = new Vector();
			for( int i = 0; i< oids.length; i++)
			{
				row.addElement(oids[i]);
			}
		}
		if((row == null) || (row.size() == 0))
		{
			throw new SnmpException(SnmpUtils.getString("Error : Invalid Table OID. ") + s);
		}
		// row_t starts as a copy, so removals do not disturb the loop over row. Positions in
		// exceptpos refer to row.
		Vector        row_t = (Vector)row.clone();
		MibNode        oidvalue= null;
		for (int i =0; i < row.size();i++)
		{
			if(operations != null)
				oidvalue = operations.getMibNode(operations.getSnmpOID((String)row.elementAt(i)));

			if(oidvalue != null)
			{
				int acc = oidvalue.getAccess();
				// A column with one of these access values stays in the request list. If it is
				// also an external index of the entry, it moves to except with its position.
				if( (acc == 0xaaaa) || (acc == 0xaabc) || (acc == 0xaaba) )
				{
					exceptpos_.addElement((String)row.elementAt(i));
					if(exceptionindex != null && exceptionindex.size() != 0)
					{
						for(int p =0; p< exceptionindex.size(); p++)
						{
							if((exceptionindex.elementAt(p).toString()).equals(oidvalue.toString()))
							{
								System.err.println(SnmpUtils.getString("External Index Column.  Drop: ")+ " "+oidvalue);
								row_t.removeElement(row.elementAt(i));
								except.addElement(row.elementAt(i));
								exceptpos.addElement(new Integer(i));
								exceptpos_.removeElement(row.elementAt(i));
							}
						}
					}
				}else{
					// A column with any other access value moves to except with its position.
					row_t.removeElement(row.elementAt(i));
					except.addElement((String)row.elementAt(i));
					exceptpos.addElement(new Integer(i));
				}
			}
			else
			{
				// A column without a MIB node is dropped from the request list and not recorded in
				// except.
				System.out.println(SnmpUtils.getString("Error : Invalid Column OID"));
				row_t.removeElement(row.elementAt(i));
			}
		}
		Object[] returnobject = new Object[5];
		returnobject[0] = row_t;
		returnobject[1] = except;
		returnobject[2] = exceptpos;
		if(obj!= null)
			returnobject[3] = (Vector)obj.getTableItems();
		else
			returnobject[3] =null;

		returnobject[4] = exceptionindex;

		return returnobject;
	}


	/**
	 * Also a internal method used by other Table operations.
	 * @param acl the list of not accessible index columns.
	 * @param varbind the SnmpVarBind to be parsed to get the instance values.
	 * @param operations the MibOperations object to be used for the SNMP operation
	 */

	public Object[] doGetNotAccessibleIndex(Vector acl, SnmpVarBind varbind, MibOperations operations)
	{
		// Decodes the instance part of the varbind's OID into index values. For each name in acl
		// it returns the value of the matching index column, in acl order; slots stay null for
		// names that are not index columns.
		Object[] values = new Object[acl.size()];
		SnmpOID vboid = varbind.getObjectID();
		MibNode vbobject = operations.getMibNode(vboid);
		Vector columns = vbobject.getIndexes(operations);
		Vector ndarray = vbobject.getSyntax().decodeInstanceString(operations.getInstanceString(vboid),columns);
		LeafSyntax syntax = null;
		// Null when the instance cannot be decoded.
		if(ndarray == null)
		{
			return null;
		}
		if(acl.size() != 0)
		{
			int index = 0;
			for(int g=0; g<acl.size(); g++)
			{
				for(int e =0; e < columns.size(); e++)
				{
					if((((acl.elementAt(g)).toString()).equals(((MibNode)columns.elementAt(e)).toString())))
					{
						MibNode tempobj =(MibNode)columns.elementAt(e);
						SnmpVar variable = (SnmpVar)ndarray.elementAt(e);
						String vb = operations.toString(variable, operations.getSnmpOID(tempobj.getLabel()));				
						// address indices are shown in dotted form
						if (variable instanceof SnmpString && tempobj.getLabel().indexOf("Address") != -1 )
							vb = new SnmpIpAddress(variable.toBytes()).toString();
						values[index]=vb;
						index++;
					}
				}
			}
		}
		syntax = vbobject.getSyntax();
		// inetAddressType on the shared syntax is reset to -1 before a normal return. The null
		// return above skips this reset.
		syntax.inetAddressType =-1;
		return values;
	}

	/**
	 * Also a internal method used by other Table operations.
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param varbind the SnmpVarBind whose index value is to be found
	 */
	public Object[] getIndexValues( MibOperations operations, SnmpVarBind varbind )
	{
		// Returns every index value of the varbind's row, in index order, as strings.
		SnmpOID vboid = varbind.getObjectID();
		MibNode vbobject = operations.getMibNode(vboid);
		String instanceString = operations.getInstanceString(vboid);                     
		Vector indexNodes = vbobject.getIndexes(operations);		
		Object[] indexData = new Object[indexNodes.size()];
		Vector identifiedVBs = vbobject.getSyntax().decodeInstanceString(instanceString, indexNodes);	
		int arrayPtr = 0;

		for(int i=0;i<identifiedVBs.size();i++ )
		{
			MibNode indexObject = (MibNode)indexNodes.elementAt(i);
			SnmpVar variable = (SnmpVar)identifiedVBs.elementAt(i);		
			String varbindvalue = operations.toString(variable, operations.getSnmpOID(indexObject.getLabel()));
			// IpAddress indices are shown in dotted form
			if(variable.getType() == 64)
				varbindvalue = new SnmpIpAddress(variable.toBytes()).toString();
			indexData[arrayPtr] = varbindvalue;
			arrayPtr++;
		}
		return indexData;
	}

	/**
	 * Internal method used by other Table operations.
	 * @param pos the root OID of the subtree
	 * @param object the OID to be checked
	 */
	public static boolean isInSubTree(SnmpOID pos,SnmpOID object)
	{
		return isInSubTree((int[])pos.toValue(),object);
	}

	/**
	 * Prefix test, where an OID equal to pos counts as inside. Example: pos 1.3.6.1.2.1.2.2.1.2
	 * holds 1.3.6.1.2.1.2.2.1.2.5 but not 1.3.6.1.2.1.2.2.1.3.1. An OID without a value is never
	 * inside.
	 */
	static boolean isInSubTree(int[] pos, SnmpOID object)
	{
		int elements[] = (int[])object.toValue();
		if(elements == null)
			return false;
		if(elements.length < pos.length)
			return false;
		for( int i=0; i< pos.length; i++)
		{
			if( elements[i] != pos[i] )
				return false;
		}
		return true;
	}

	/*
	 * Not implemented; always returns null.
	 */
	public String[][] getTable(String arg[] )
	{
		return null;
	}

	/**
	 * Method used to build a representation of the entire table using the String[][]
	 * Object. In case withIndexes is true, the index coumns are also included
	 * into this String[][] in the beginning.
	 * @param snmpSession the session object to be used for the SNMP operation
	 * @param requestPDU the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param oids this is the OID of the table to be accessed.
	 * @param strArr the columns to be used when oids is null.
	 * @param withIndexes this flag states whether indexing columns should be included in the
	 * returned data.
	 * @exception SnmpException
	 */
	public String[][] getTableData(SnmpSession snmpSession, SnmpPDU requestPDU, MibOperations operations, String oids, String strArr[], boolean withIndexes) throws SnmpException
	{
		Vector      acl     = new Vector();
		Vector      rows_t  = new Vector();
		Object[] tableItems = null;
		if(oids!=null)
			tableItems = getTableItems(oids,null,operations);
		else
			tableItems = getTableItems(null,strArr,operations);

		Vector row1     = (Vector)tableItems[0];
		Vector except    = (Vector)tableItems[1];
		Vector exceptpos = (Vector)tableItems[2];    
		Vector rowsIndex =(Vector)tableItems[3];
		Vector exceptionIndex = (Vector)tableItems[4];

		requestPDU.getVariableBindings().removeAllElements();
		for(int temp=0; temp<row1.size(); temp++)
		{
			requestPDU.addNull((operations.getSnmpOID((String)row1.elementAt(temp))) );
			// acl keeps each column's OID as an int array for the subtree checks.
			acl.addElement(((operations.getMibNode(operations.getSnmpOID((String)row1.elementAt(temp)) )).getOID()));
		}

		boolean isOutofTable =  false ; 
		// Filler for columns that ran past their own column. It is a single space, unlike the
		// empty string in getColumns.
		SnmpVar maxVarbind = SnmpVar.createVariable(" ",(byte)4);
		SnmpPDU responsepdu = null;
		int countmax = 0;
		int countForBind[] = null;
		requestPDU.setCommand((byte)0xa1); //GET_NEXT_REQ_MSG
		while( isOutofTable != true )
		{
			// A timeout ends the walk, and the rows already read are returned.
			responsepdu = getSNMPResponse(snmpSession,requestPDU,false,false,0);
			//stop the if there is no response.
			if (responsepdu == null)
				break;
			int boundSize = responsepdu.getVariableBindings().size();
			SnmpVarBind[] snmpVarbinds = new SnmpVarBind[boundSize]; 
			SnmpOID[] snmpoid = new SnmpOID[boundSize];
			Enumeration bindenum=responsepdu.getVariableBindings().elements();
			int bind=0;
			while(bindenum.hasMoreElements())
			{
				snmpVarbinds[bind] = (SnmpVarBind)bindenum.nextElement();
				snmpoid[bind] = snmpVarbinds[bind].getObjectID();
				bind++;
			}
			
			Object valueArray[]=null;
			if(withIndexes)
			{
				valueArray = new Object[exceptionIndex.size()+exceptpos.size()];
				// With indexes, the index values decoded from the first varbind's instance come
				// first in each row.
				valueArray = getIndexValues(operations,responsepdu.getVariableBinding(0));
			}
			
			requestPDU.getVariableBindings().removeAllElements();
			
			for(int i=0;i<boundSize;i++)
				requestPDU.addNull((snmpoid[i]));
			// The end of the table is taken from the first column only.
			int[] tableRef = (int[])acl.elementAt(0);
			if (!isInSubTree(tableRef, snmpVarbinds[0].getObjectID())) 
			{
				isOutofTable = true;
			}
			// columns that ran out of the table on the first request are blanked in every row
			if(countForBind==null)
			{
				countForBind = new int[boundSize];
				for( int col = 0 ; col < boundSize ; col++)
				{
					int[] acFeedColumns=(int[])acl.elementAt(col);
					if(!isInSubTree(acFeedColumns, snmpVarbinds[col].getObjectID()))
					{
						countForBind[countmax] = col;
						countmax++;
					}
				}
			}

			if(countForBind != null)
			{
				for(int index = 0 ; index < countmax ; index++)
				{
					snmpVarbinds[countForBind[index]].setVariable(maxVarbind);
				}
			}

			if(isOutofTable == true)
			{
				break;
			}
			else
			{
				String rowSetValue[] = null;
				if(valueArray!=null)
				{
					rowSetValue = new String[valueArray.length+boundSize];
					for( int index = 0 ; index < valueArray.length  ; index++)
						rowSetValue[index] = valueArray[index].toString();
					int mark=valueArray.length;
					int dental=0;
					for( ; mark< valueArray.length+boundSize   ; mark++)
					{
						rowSetValue[mark] = snmpVarbinds[dental].getVariable().toString();
						dental++;
					}

				}
				else
				{
					rowSetValue = new String[boundSize];
					for( int index = 0 ; index < boundSize  ; index++)
						rowSetValue[index] = snmpVarbinds[index].getVariable().toString();
				}
				rows_t.addElement(rowSetValue);
			}
		}
		Class<String> classT = String.class;
		String[][] rowSet = null;	
		// Rows hold index values first. Cells that are not filled stay null.
		if(withIndexes)
			rowSet = (String[][]) Array.newInstance(classT, rows_t.size(),except.size()+exceptionIndex.size()+row1.size());
		else 
			rowSet = (String[][]) Array.newInstance(classT, rows_t.size(),row1.size());

		for(int index = 0; index<rows_t.size(); index++)
		{
			String[] rowData = (String[])rows_t.elementAt(index);
			if(rowData.length > rowSet[index].length)
				rowSet[index] = new String[rowData.length];
			for(int eachColumn=0; eachColumn<rowData.length; eachColumn++)
				rowSet[index][eachColumn]= rowData[eachColumn];
		}
		return rowSet;
	}	

	public void addSyncClient(SyncClient client)
	{
		if(syncClients == null)
			syncClients = new Vector();
		syncClients.addElement(client);
	}

	public void removeSyncClient(SyncClient client)
	{
		if(syncClients != null)
			syncClients.removeElement(client);
	}

	/**
	 * Walks the table like getTableData, but passes each raw response PDU to every registered
	 * SyncClient instead of collecting rows. The walk ends at the first response outside the first
	 * column or at a timeout.
	 */
	public void fetchTableData(SnmpSession snmpSession, SnmpPDU requestPDU, MibOperations operations, String oids, String strArray[]) throws SnmpException
	{
		Vector      acl     = new Vector();
		Object[] tableItems = null;
		if(oids!=null)     
			tableItems = getTableItems(oids,null,operations);
		else
			tableItems = getTableItems(null,strArray,operations);

		Vector row1     = (Vector)tableItems[0];
		Vector except    = (Vector)tableItems[1];
		Vector exceptpos = (Vector)tableItems[2];    
		Vector rowsIndex =(Vector)tableItems[3];
		Vector exceptionIndex = (Vector)tableItems[4];

		requestPDU.getVariableBindings().removeAllElements();
		for(int temp=0; temp<row1.size(); temp++)
		{
			requestPDU.addNull((operations.getSnmpOID((String)row1.elementAt(temp))) );
			acl.addElement(((operations.getMibNode(operations.getSnmpOID((String)row1.elementAt(temp)) )).getOID()));
		}

		SnmpPDU responsepdu = null;
		requestPDU.setCommand((byte)0xa1); //GET_NEXT_REQ_MSG
		while( true )
		{
			responsepdu = getSNMPResponse(snmpSession,requestPDU,false,false,0);
			//stop the if there is no response.
			if (responsepdu == null)
				break;
			int boundSize = responsepdu.getVariableBindings().size();
			SnmpVarBind[] snmpVarbinds = new SnmpVarBind[boundSize]; 
			SnmpOID[] snmpoid = new SnmpOID[boundSize];
			Enumeration bindenum = responsepdu.getVariableBindings().elements();
			int bind=0;
			while(bindenum.hasMoreElements())
			{
				snmpVarbinds[bind] = (SnmpVarBind)bindenum.nextElement();
				snmpoid[bind] = snmpVarbinds[bind].getObjectID();
				bind++;
			}
			requestPDU.getVariableBindings().removeAllElements();
			for(int i=0;i<boundSize;i++)
				requestPDU.addNull((snmpoid[i]));

			int[] tableRef = (int[])acl.elementAt(0);
			if (isInSubTree(tableRef, snmpVarbinds[0].getObjectID())) 
			{
				genEvent(responsepdu);
			}
			else
			{
				break;
			}
		}
	}

	/**
	 * Clients are called in the order they were added, on the calling thread.
	 */
	public void genEvent(SnmpPDU pdu)
	{
		Enumeration clients = (syncClients.elements());
		while(clients.hasMoreElements())
		{
			((SyncClient)clients.nextElement()).setResult(pdu);
		}
	}

	/**
	 * Sends the varbinds of the request in chunks and merges the responses into one PDU.
	 * The chunk size is halved when a response is too big.
	 * @param snmpSession the session object to be used for the SNMP operation
	 * @param inpdu the PDU object to be used for the SNMP operation
	 * @param rep the number of varbinds per request; 0 to start with all of them
	 * @exception SnmpException
	 */
	public SnmpPDU getCompletePDU(SnmpSession snmpSession,SnmpPDU inpdu,int rep) throws SnmpException
	{
		// Splits inpdu into chunks of testcount varbinds, sends each chunk with syncSend and
		// merges the answers. sizeRecd is the full varbind count and the upper bound for every
		// chunk end.
		int sizeRecd = inpdu.getVariableBindings().size();     
		// In a GETBULK request the error-status field holds the non-repeaters count. The count is
		// spread over the chunks below.
		int nonrep = inpdu.getNonRepeaters();
		long errcount = 0;
		SnmpPDU testpdu = null;
		int testcount;
		boolean isRaiseTestCount = false;
		// When rep is given, no test counter is read, so a timeout on any chunk ends the call with
		// null.
		if(rep != 0)
		{
			testcount = rep;
		}
		else
		{ 
			// counter read again after a timeout to see whether the agent still answers
			testpdu = inpdu.copyWithoutVarbinds();
			testpdu.setCommand((byte)0xa0);
			testpdu.addNull(new SnmpOID(".1.3.6.1.2.1.11.31.0"));
			testpdu.setClientID(inpdu.getClientID());
			// The counter is read once before any data request. If the agent does not answer it,
			// the call returns null without sending data.
			SnmpPDU testResponse = syncSend(testpdu,snmpSession);
			if(testResponse == null)
				return null;
			int version = testResponse.getVersion();
			if(version == 0)
			{
				if(testResponse.getErrstat() == 0)
				{ 
					errcount = ((Long)testResponse.getVariable(0).toValue()).longValue();
					isRaiseTestCount = true;
				}
			}
			else if(version >= 1 && testResponse.getErrstat() == 0 && testResponse.getVariableBinding(0).getErrindex() == 0)
			{
				String oidString = testResponse.getObjectID(0).toString();
				if(oidString.startsWith(".1.3.6.1.6.3.15.1.1."))
				{
					if(oidString.equals(".1.3.6.1.6.3.15.1.1.1.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.2.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.3.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.4.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.5.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.6.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
					return null;
				}
				errcount = ((Long)testResponse.getVariable(0).toValue()).longValue();
				isRaiseTestCount = true;
			}
			// A genErr (5) on the counter read is returned to the caller in place of data.
			if((byte)testResponse.getErrstat() == 5)
				return testResponse;
			// The first attempt sends all varbinds in one request.
			testcount = sizeRecd;
		}

		int startPosition = 0; 
		Vector allbind = inpdu.getVariableBindings();
		Vector outbind = new Vector();
		int tooBigOccur = 0;     
		int countErr =0;
		boolean div = false;
		while(true)
		{
			SnmpPDU pdu = inpdu.copyWithoutVarbinds(); 
			if(div == true)
			{ 
				// Halving rounds half up and never reaches zero: 10 goes to 5, 3, 2, 1 and then
				// stays at 1.
				testcount = Math.round(testcount/(float)2.0); 
				div = false; 
			} 
			int binderEnd = startPosition + testcount;
			if(binderEnd > sizeRecd)
			{
				binderEnd = sizeRecd; 
			}  

			for(int index = startPosition; index<binderEnd; index++)
			{
				if(allbind != null )
				{
					if( allbind.size() > index )
						pdu.addVariableBinding((SnmpVarBind)allbind.elementAt(index));
				}
			}
			int size = binderEnd - startPosition;  
			// Non-repeaters may not exceed the chunk length. Example: with nonrep 3 and chunks of
			// 2, the first chunk sends 2, the count then drops to 1 for the next chunk and to 0
			// after it.
			if( nonrep > size )
				pdu.setErrstat(size);
			else
				pdu.setErrstat(nonrep);
			SnmpPDU outpdu = null;
			try{
				pdu.setClientID(inpdu.getClientID());
				outpdu = syncSend(pdu,snmpSession);
			}
			catch(SnmpException el)
			{
				String mess = el.toString();
				// Only the library's oversized-PDU message leads to a smaller chunk. Any other
				// send failure reaches the caller.
				if(mess.indexOf(SnmpUtils.getString("Trying to allocate a VERY BIG PDU")) < 0)
					throw el;
				tooBigOccur = 1;
				div = true;
				continue;
			}       
			// After an oversized PDU, a timeout is also taken to mean the chunk is still too
			// large.
			if( (tooBigOccur == 1) && (outpdu == null))
			{
				div = true;
				continue;
			}
			// A timeout is retried only while the test counter is above its first reading. The
			// comparison is with the value read at the start, not with the previous retry.
			// Example: a start reading of 40 and 41 now means retry; 40 again returns null.
			if(outpdu == null)
			{
				if(!isRaiseTestCount)
				{
					return null;
				}
				SnmpPDU tempTestCount; 
				try
				{
					tempTestCount = syncSend(testpdu,snmpSession);
					if(tempTestCount == null)
						return null;
					// From the first counted retry on, chunks hold at most 5 varbinds. rep is set
					// so this cap is applied only once.
					if(rep == 0 && testcount > 5)
					{
						testcount = 5;
						rep = 5;
					}
				}
				catch(SnmpException e)
				{
					return null;        
				}
				int version = tempTestCount.getVersion();
				if(version == 0)
				{
					if(tempTestCount.getErrstat() != 0 || errcount >= ((Long)tempTestCount.getVariable(0).toValue()).longValue())
						return null;
				}
				else if(version < 1 || tempTestCount.getErrstat() != 0
						|| tempTestCount.getVariableBinding(0).getErrindex() != 0
						|| errcount >= ((Long)tempTestCount.getVariable(0).toValue()).longValue())
				{
					return null;
				}
				continue;
			}
			// On tooBig (1), a one-varbind response ends the call with an empty copy of the
			// response. A one-varbind request returns the response as it is. Anything larger is
			// retried with half the chunk.
			if( (byte)(outpdu.getErrstat()) == 1)
			{
				if(outpdu.getVariableBindings().size() == 1)
				{
					return outpdu.copyWithoutVarbinds(); 
				}
				if(sizeRecd == 1)
				{
					return outpdu;
				} 
				div = true;
				continue;
			}
			if((byte)(outpdu.getErrstat()) == 5)
			{
				return outpdu;
			} 
			// Any other error status returns a copy of the full input. The error index is moved
			// from chunk position to whole-request position: a chunk starting at 4 with index 2
			// gives 6.
			if(outpdu.getErrstat()!= 0)
			{
				SnmpPDU errpdu = inpdu.copy();
				errpdu.setCommand(outpdu.getCommand());
				errpdu.setErrstat(outpdu.getErrstat());
				errpdu.setErrindex(startPosition + outpdu.getErrindex());
				return errpdu;
			}

			// A single varbind answered under a different OID is expected only for GETNEXT and
			// GETBULK. For other commands it is checked against the usmStats report OIDs and is
			// otherwise not kept.
			if(pdu.getVariableBindings().size() == outpdu.getVariableBindings().size() && outpdu.getVariableBindings().size() == 1) 
			{ 
				if(!pdu.getObjectID(0).toString().equals(outpdu.getObjectID(0).toString()) && inpdu.getCommand() != (byte)0xa5 && inpdu.getCommand() != (byte)0xa1)
				{
					String oidString = outpdu.getObjectID(0).toString();
					if(oidString.startsWith(".1.3.6.1.6.3.15.1.1."))
					{
						if(oidString.equals(".1.3.6.1.6.3.15.1.1.1.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.2.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.3.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.4.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.5.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.6.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
						return null;
					}
				}
				else
				{
					if(inpdu.getCommand() == (byte)0xa1 || inpdu.getCommand() == (byte)0xa5 )
					{
						String oidString = outpdu.getObjectID(0).toString();
						if(oidString.startsWith(".1.3.6.1.6.3.15.1.1."))
						{
							if(oidString.equals(".1.3.6.1.6.3.15.1.1.1.0"))
								throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
							else if(oidString.equals(".1.3.6.1.6.3.15.1.1.2.0"))
								throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
							else if(oidString.equals(".1.3.6.1.6.3.15.1.1.3.0"))
								throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
							else if(oidString.equals(".1.3.6.1.6.3.15.1.1.4.0"))
								throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
							else if(oidString.equals(".1.3.6.1.6.3.15.1.1.5.0"))
								throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
							else if(oidString.equals(".1.3.6.1.6.3.15.1.1.6.0"))
								throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
							return null;
						}
					}
					outbind.addElement(outpdu.getVariableBinding(0)); 
					if(inpdu.getCommand() == (byte)0xa5)
						countErr += pdu.getVariableBindings().size(); 
					// Non-repeaters are taken from the front of the request, so the remaining
					// count shrinks by the chunk length until it reaches zero.
					if(pdu.getVariableBindings().size() > nonrep){ 
						startPosition = binderEnd; 
						nonrep = 0;
					} 
					else{ 
						nonrep = nonrep - pdu.getVariableBindings().size(); 
						startPosition = binderEnd; 
					} 
				}
			}
			else if(outpdu.getVariableBindings().size() == 1)
			{   
				String oidString = outpdu.getObjectID(0).toString();
				if(oidString.startsWith(".1.3.6.1.6.3.15.1.1."))
				{
					if(oidString.equals(".1.3.6.1.6.3.15.1.1.1.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.2.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.3.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.4.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.5.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.6.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
					return null;
				}
			}
			else
			{
				Enumeration bindenum = outpdu.getVariableBindings().elements();
				while(bindenum.hasMoreElements())
					outbind.addElement((SnmpVarBind)bindenum.nextElement());
				// GETBULK responses carry more varbinds than were asked for, so progress is
				// counted in request varbinds sent, not varbinds received.
				if(inpdu.getCommand() == (byte)0xa5)
					countErr += pdu.getVariableBindings().size();

				if(pdu.getVariableBindings().size() > nonrep){
					startPosition = binderEnd; 
					nonrep = 0;
				}
				else{
					nonrep = nonrep - pdu.getVariableBindings().size();
					startPosition = binderEnd; 
				}
			}
			// The merge is done when every request varbind has an answer or, for GETBULK, has been
			// sent. The merged result takes its header from the last response.
			if( (inpdu.getCommand() != (byte)0xa5 && outbind.size() == inpdu.getVariableBindings().size()) || (inpdu.getCommand() == (byte)0xa5 && countErr == inpdu.getVariableBindings().size()) )
			{
				SnmpPDU result = outpdu.copyWithoutVarbinds();
				// The error index stays as the agent sent it when the last chunk reached the end,
				// and is shifted by startPosition otherwise.
				if( binderEnd == sizeRecd)
				{ 
					result.setErrindex(outpdu.getErrindex()); 
				} 
				else 
				{ 
					result.setErrindex(startPosition + outpdu.getErrindex()); 
				} 
				Enumeration newEnum = outbind.elements();
				while(newEnum.hasMoreElements())
				{
					result.addVariableBinding((SnmpVarBind)newEnum.nextElement());
				}
				byte[] recd1 = outpdu.getData();
				if(recd1!=null){
					result.setData(recd1);                 
				}
				return result;
			}
		}
	}

	/**
	 * Keys are 1-based varbind positions and values are error statuses, both stored as strings.
	 */
	public Hashtable getErrorCodes()
	{
		return ht;
	}
	/**
	 * This method is used during a GET Operation to give out the list of accessible index and 
	 * error codes of unaccessible indices.
	 * @param inpdu  the PDU object to be passed into the method.
	 * @param pdu   the  PDU object to be passed in
	 * @param snmpSession  the client session
	 * @return SnmpPDU returns all the accessible varbinds.
	 */
	public SnmpPDU getPartialPDUData(SnmpPDU inpdu,SnmpPDU pdu,SnmpSession snmpSession) throws SnmpException
	{
		SnmpPDU outpdu = null;
		SnmpPDU outer_pdu=pdu;
		int pos = 0;

		// Recurses once per failing varbind. Each step records the error and resends without that
		// varbind. After the inner call returns, it puts a placeholder back at the index the
		// varbind had in that step's request, innermost step first.
		if(((pdu.getErrstat()!=0) || (pdu.getErrindex()!=0)) && ( pdu.getVariableBindings().size() > 1)){

			// The key in ht is the error index plus the number of earlier removals in this chain.
			pos1 = pdu.getErrindex()+countposition;
			countposition++;
			ht.put(pos1 + "", pdu.getErrstat() + "");

			pos=(pdu.getErrindex()-1);
			SnmpVarBind vb=pdu.getVariableBinding(pos);
			// The placeholder keeps the failing OID and carries the error text as an octet string.
			if(pdu.getErrstat()!=0){
				vb=new SnmpVarBind(vb.getObjectID(),new SnmpString(ErrorMessages.getErrorString(pdu.getErrstat()))); 
			} 
			// inpdu loses the varbind here and stays shortened for the caller.
			outpdu = getPartialData(snmpSession,inpdu,pdu);

			if( outpdu == null ) 
				return null;
			outer_pdu = getPartialPDUData(inpdu,outpdu,snmpSession);

			if( outer_pdu == null ) 
				return null;
			outer_pdu.getVariableBindings().insertElementAt(vb,pos);

		}
		// The error fields of the caller's request are cleared before returning, also when no
		// recursion took place.
		inpdu.setErrstat(0);
		inpdu.setErrindex(0);
		return outer_pdu;
	}

	/**
	 * Sends the request again without the varbind at the error index of the response.
	 * @param inpdu  the PDU object to be passed into the method.
	 * @param outpdu   the  PDU object to be passed in
	 * @param snmpSession  the client session
	 * @return SnmpPDU returns all the accessible varbinds.
	 */

	public SnmpPDU getPartialData(SnmpSession snmpSession,SnmpPDU inpdu,SnmpPDU outpdu) throws SnmpException
	{
		SnmpPDU pdu = null;
		if((outpdu.getVariableBindings().size() > 1) && (outpdu.getErrindex() != 0) ) 
		{
			int iii = outpdu.getErrindex();
			// The error index is set on inpdu only for fix and is cleared before sending, so the
			// resent request carries index 0.
			inpdu.setErrindex(iii); 
			inpdu.fix();
			inpdu.setErrindex(0);
			pdu = syncSend(inpdu,snmpSession);
			if(pdu == null)
				return null;
			return pdu;
		}
		// Reached with a single varbind or with error index 0, where there is nothing to drop.
		throw new SnmpException("Varbinds size less than one");
	}
	/**
	 * Sends the varbinds of the request in chunks and collects the values as strings.
	 * Varbinds that fail in an SNMPv1 response are removed and their error codes recorded.
	 * @param snmpSession the session object to be used for the SNMP operation
	 * @param inpdu the PDU object to be used for the SNMP operation
	 * @param operations the MibOperations object to be used for the SNMP operation
	 * @param rep the number of varbinds per request; 0 to start with all of them
	 * @return an array holding the "OID : value" strings, the error codes by position and
	 * the result status.
	 * @exception SnmpException
	 */
	public Object[] getCompleteData(SnmpSession snmpSession,SnmpPDU inpdu,MibOperations operations,int rep) throws SnmpException
	{
		// Uses the same chunking as getCompletePDU. The difference is that an SNMPv1 error drops
		// the failing varbind from inpdu, which the caller owns, and the loop goes on with the
		// rest.
		int sizeRecd = inpdu.getVariableBindings().size();     
		long errcount = 0;
		SnmpPDU testpdu = null;
		int testcount;
		boolean isRaiseTestCount = false;
		if(rep != 0)
		{
			testcount = rep;
		}
		else
		{ 
			// counter read again after a timeout to see whether the agent still answers
			testpdu = inpdu.copyWithoutVarbinds();
			testpdu.setCommand((byte)0xa0);
			testpdu.addNull(new SnmpOID(".1.3.6.1.2.1.11.31.0"));
			SnmpPDU testResponse;
			try{
				testpdu.setClientID(inpdu.getClientID());
				testResponse = syncSend(testpdu,snmpSession);
			}
			catch(SnmpException exp){
				// Unlike getCompletePDU, a failed counter read returns null here instead of
				// raising.
				return null;
			}
			if(testResponse == null)
				return null;
			int version = testResponse.getVersion();
			if(version == 0)
			{
				if(testResponse.getErrstat() == 0)
				{ 
					errcount = ((Long)testResponse.getVariable(0).toValue()).longValue();
					isRaiseTestCount = true;
				}
			}
			else if(version >= 1 && testResponse.getErrstat() == 0)
			{
				String oidString = testResponse.getObjectID(0).toString();
				if(oidString.startsWith(".1.3.6.1.6.3.15.1.1."))
				{
					if(oidString.equals(".1.3.6.1.6.3.15.1.1.1.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.2.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.3.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.4.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.5.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
					else if(oidString.equals(".1.3.6.1.6.3.15.1.1.6.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
					return null;
				}
				if(testResponse.getVariableBinding(0).getErrindex() == 0)
				{
					errcount = ((Long)testResponse.getVariable(0).toValue()).longValue();
					isRaiseTestCount = true;
				}
			}
			testcount = sizeRecd;
		}

		int startPosition = 0; 
		Vector allbind = inpdu.getVariableBindings();
		Vector outbind = new Vector();
		int tooBigOccur = 0;     
		boolean div = false;
		int position = 0;
		Hashtable errcodes = null;
		while(true)
		{
			SnmpPDU pdu = inpdu.copyWithoutVarbinds(); 
			if(div == true)
			{ 
				testcount = Math.round(testcount/(float)2.0); 
				div = false; 
			} 
			int binderEnd = startPosition + testcount;
			if(binderEnd > sizeRecd)
			{
				binderEnd = sizeRecd; 
			}  
			for(int index = startPosition; index<binderEnd; index++)
			{
				if(allbind != null )
				{
					if( allbind.size() > index )
						pdu.addVariableBinding((SnmpVarBind)allbind.elementAt(index));
				}
			}
			SnmpPDU outpdu = null;
			try{
				pdu.setClientID(inpdu.getClientID());
				outpdu = syncSend(pdu,snmpSession);
			}
			catch(SnmpException el)
			{
				String mess = el.toString();
				if(mess.indexOf("Trying to allocate a VERY BIG PDU") < 0)
					throw el;
				tooBigOccur = 1;
				div = true;
				continue;
			}       
			if( (tooBigOccur == 1) && (outpdu == null))
			{
				div = true;
				continue;
			}
			if(outpdu == null)
			{ 
				if(!isRaiseTestCount)
				{
					return null;
				}
				SnmpPDU tempTestCount; 
				try
				{
					tempTestCount = syncSend(testpdu,snmpSession);
					if(tempTestCount == null)
						return null;
					if(rep == 0 && testcount > 5)
					{
						testcount = 5;
						rep = 5;
					}
				}
				catch(SnmpException e)
				{
					return null;        
				}
				int version = tempTestCount.getVersion();
				if(version == 0)
				{
					if(tempTestCount.getErrstat() != 0 || errcount >= ((Long)tempTestCount.getVariable(0).toValue()).longValue())
						return null;
				}
				else if(version < 1 || tempTestCount.getErrstat() != 0
						|| tempTestCount.getVariableBinding(0).getErrindex() != 0
						|| errcount >= ((Long)tempTestCount.getVariable(0).toValue()).longValue())
				{
					return null;
				}
				continue;
			}
			// tooBig halves the chunk here at every size, including a single varbind.
			if( (byte)(outpdu.getErrstat()) == 1)
			{
				div = true;
				continue;
			}
			if((byte)(outpdu.getErrstat()) == 5)
			{
				// genErr raises here, whereas getCompletePDU returns the response.
				throw new SnmpException(SnmpUtils.getString("A general failure occurred."));
			} 
			if(outpdu.getErrstat() == 0)
			{
				// A lone varbind answered under a different OID is checked for the usmStats
				// reports. It is added to the results only for GETNEXT and GETBULK.
				if(pdu.getVariableBindings().size() == outpdu.getVariableBindings().size() && outpdu.getVariableBindings().size() == 1
						&& !pdu.getObjectID(0).toString().equals(outpdu.getObjectID(0).toString()))
				{
					String oidString = outpdu.getObjectID(0).toString();
					if(oidString.startsWith(".1.3.6.1.6.3.15.1.1."))
					{
						if(oidString.equals(".1.3.6.1.6.3.15.1.1.1.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.2.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.3.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.4.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.5.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.6.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
						return null;
					}
					if(inpdu.getCommand() == (byte)0xa1 || inpdu.getCommand() == (byte)0xa5)
					{
						outbind.addElement(outpdu.getVariableBinding(0));
						startPosition = binderEnd;
					}
				}
				else if(pdu.getVariableBindings().size() == outpdu.getVariableBindings().size())
				{
					// A full answer for a chunk is kept, and the window moves past it.
					Enumeration bindenum = outpdu.getVariableBindings().elements();
					while(bindenum.hasMoreElements())
						outbind.addElement((SnmpVarBind)bindenum.nextElement());
					startPosition = binderEnd;
				}
				else
				{
					String oidString = outpdu.getObjectID(0).toString();
					if(oidString.startsWith(".1.3.6.1.6.3.15.1.1."))
					{
						if(oidString.equals(".1.3.6.1.6.3.15.1.1.1.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.2.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.3.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.4.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.5.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
						else if(oidString.equals(".1.3.6.1.6.3.15.1.1.6.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
						return null;
					}
				}
			}
			else if(outpdu.getVersion() == 0)
			{
				// drop the failing varbind and remember its error code
				inpdu.setErrstat(outpdu.getErrstat());
				// The error index is 1-based within the chunk. errnum is therefore the 1-based
				// position in the current, already shortened inpdu, and errnum-1 is the list index
				// removed.
				inpdu.setErrindex(startPosition + outpdu.getErrindex());
				int errnum = startPosition + outpdu.getErrindex();
				inpdu.removeVariableBinding(errnum-1);
				if(errcodes == null)
				{
					errcodes = new Hashtable();
				}
				// position counts earlier removals, so the key is the varbind's place in the
				// original request. Example: with five varbinds the 2nd fails (key 2). The
				// original 4th, now 3rd, then fails with errnum 3 and gets key 3+1=4.
				errcodes.put(new Integer(errnum+position) , new Integer(outpdu.getErrstat()));
				position++;
				// sizeRecd shrinks along with inpdu, so chunk ends stay within the remaining list.
				sizeRecd--;
				if(((binderEnd != sizeRecd) && (sizeRecd != 0)) || (binderEnd + startPosition <= sizeRecd))
				{
					continue;
				}
				return new Object []{null,errcodes,new Integer(NOSUCCESS)};
			}
			// The next chunk is sent until every remaining varbind has an answer.
			if( outbind.size() != inpdu.getVariableBindings().size() )
			{
				continue;
			}  
			SnmpVarBind currentVB = null;
			SnmpVar var = null;
			Vector objectNames = new Vector();
			SnmpOID oid=null;
			Enumeration newEnum = outbind.elements();
			while(newEnum.hasMoreElements())
			{
				currentVB = (SnmpVarBind)newEnum.nextElement();
				var = currentVB.getVariable();
				oid = currentVB.getObjectID();
				if(var != null)
				{
					// Entries are formatted as "OID : value". Varbinds without a value are left
					// out, so the list can be shorter than the answers.
					String vb = operations.toString(var, oid);
					objectNames.addElement(new StringBuffer(oid.toString()).append(" : ").append(vb).toString());
				}
			}
			// The result is PARTIAL whenever any varbind was dropped. errcodes stays null when
			// none was.
			return new Object []{objectNames,errcodes,( (position != 0) ? new Integer(PARTIAL) : new Integer(SUCCESS) )};
		}
	}
	
}
