/*
 * Routes one notification PDU to the targets that the notify tables select, and sends it as a trap
 * or an inform. sendNotification first walks the notify entries. It pairs each entry with the
 * target addresses whose tag matches and whose filter profile has at least one filter entry
 * accepting the trap OID. It then walks those pairs and rewrites the caller's PDU for each target
 * (version, address, community or v3 security, command), converting between the v1 and v2 trap
 * layouts where needed. Inform responses and the "host:port" of failed informs are kept in two
 * fields that the getters expose after a call.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.utils.SnmpUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class implements the method to send the notification PDU 
 * to the right hosts as per the entries present in the 
 * SnmpTargetAddrTable.
 *
 */


class SnmpNotifyModule
{

    /**
     * The array index is the value given to setTrapType and read back through getTrapType by the
     * two conversion helpers. For example, index 2 corresponds to ".1.3.6.1.6.3.1.1.5.3" in both
     * directions.
     */
    private  static String[] stdTrapOIDs = {".1.3.6.1.6.3.1.1.5.1",
                                            ".1.3.6.1.6.3.1.1.5.2",
                                            ".1.3.6.1.6.3.1.1.5.3",
                                            ".1.3.6.1.6.3.1.1.5.4",
                                            ".1.3.6.1.6.3.1.1.5.5",
                                            ".1.3.6.1.6.3.1.1.5.6"
                                            };

    SnmpTargetParamsTable paramsTable = null;

    SnmpNotifyTable notifyTable = null;

    SnmpNotifyFilterTable filterTable = null;

    SnmpNotifyFilterProfileTable filterProfileTable = null;

    /**
     * Set in the v3 branch of sendNotification and read later in the same target iteration by the
     * v3 inform path, which looks up the user entry under the remote engine ID.
     */
    SecurityModelTable smt = null;

    // this vector holds SnmpPDU
    Vector informResponsePDU = null;
    
    // this vector is used to hold failed InformRequest PDU's 
    // destination address.
    // example: "localhost:1600" - "host:port"
    Vector failedInformRequest = null;

    /**
     * informResponsePDU and failedInformRequest stay null until a sendNotification call finds at
     * least one matching target, so both getters return null before that.
     */
    SnmpNotifyModule()
    {
        this.paramsTable = new SnmpTargetParamsTable();
        this.notifyTable = new SnmpNotifyTable();
        this.filterTable = new SnmpNotifyFilterTable();
        // The profile table receives this module's own params table instance, so both refer to the
        // same object.
        this.filterProfileTable = new SnmpNotifyFilterProfileTable(paramsTable);
    }

    /**
     * Accepts the Trap pdu as the parameter and returns the vector of 
     * "sent" pdu, or null if none was sent.
     */
    Vector sendNotification(SnmpSession session, SnmpPDU pdu) throws SnmpException
    {

        // remember the original version set in the pdu.
        // This can be used to convert between V1 and V2 traps depending
        // on the version of the notifyType.
        int orgVersion = pdu.getVersion();

        // Phase one: for each notify entry, collect the target addresses it should reach. Nothing
        // is sent in this loop.
        Enumeration entries=notifyTable.getEnumeration();
        
        SnmpAPI snmp  = session.getSnmpAPI();
        
        // Created lazily. It stays null when no notify entry yields a target, and then the method
        // returns null without resetting the inform result fields.
        Hashtable notifyTagValues=null;
        Vector tempv = null;
        SnmpOID snmpTrapOID = null;

        while(entries.hasMoreElements())
        {
            SnmpNotifyEntry nentry = (SnmpNotifyEntry)entries.nextElement();
            byte[] notifyTag = nentry.getNotifyTag();
            tempv = null;

            // For a version-0 PDU the OID to filter on is the enterprise OID. Otherwise it is the
            // binding at index 1, the same position where convertV1TrapToV2Trap puts the trap OID.
            // That binding must hold an OID, or the cast throws.
            if(pdu.getVersion() == 0) 
            {
                snmpTrapOID = pdu.getEnterprise();
            }
            else
            {
                SnmpVar snmptrapvar = pdu.getVariable(1);
                snmpTrapOID = (SnmpOID)snmptrapvar;
            }

            // Null when no target address carries this tag. In that case tempv stays null and the
            // notify entry is dropped.
            Enumeration tfilterEntries=snmp.getTargetAddrTable().getMatchingTagEntries(notifyTag);

            // Reset for each notify entry. It ends up holding the longest filterSubTree among the
            // filter entries that accepted the OID.
            int[] treeToMatch= new int[0];

            if(tfilterEntries !=null)
            {
                snmp.debugPrintHigh("\n"+SnmpUtils.getString("Entries found in SnmpTargetAddrTable with tag")+ " : "+ new String(notifyTag));

                tempv = new Vector();

                while(tfilterEntries.hasMoreElements())
                {
                    SnmpTargetAddrEntry tfilter = (SnmpTargetAddrEntry )tfilterEntries.nextElement();
                    byte[] params=tfilter.getTargetAddrParams().getParamsName();
                    // A target is kept only if its params name has a filter profile entry, that
                    // profile has filter entries, and at least one of them accepts the trap OID
                    // through viewStatus. A target that fails any step is left out with no message
                    // beyond the debug output.
                    SnmpNotifyFilterProfileEntry nfProfEntry=filterProfileTable.getMatchingEntry(params);

                    if(nfProfEntry!=null)
                    {
                        snmp.debugPrintHigh("\n"+SnmpUtils.getString("Entry found in SnmpNotifyFilterProfileTable with paramsName")+ " : "+ new String(params));

                        byte[]  profileName=nfProfEntry.getFilterProfileName();
                        Enumeration nfProftabEntries=filterTable.getMatchingFilterEntries(profileName);

                        if(nfProftabEntries!=null)
                        {
                            if(nfProftabEntries.hasMoreElements())
                            {
                                snmp.debugPrintHigh("\n"+SnmpUtils.getString("Entry found in SnmpNotifyFilterTable with profileName")+ " : "+ new String(profileName));

                                boolean  flag=false;
                                
                                // Converted once per target and reused for every filter entry of
                                // its profile.
                                int[] tempOID = snmpTrapOID.toIntArray();

                                while(nfProftabEntries.hasMoreElements())
                                {
                                    SnmpNotifyFilterEntry nfProftabEntry=(SnmpNotifyFilterEntry )nfProftabEntries.nextElement();

                                    if(nfProftabEntry.viewStatus(tempOID))
                                    {
                                        // get the filterSubTree values here and compare. get only the one which is longer.
                                        if(treeToMatch.length < nfProftabEntry.filterSubTree.length)
                                        {
                                            treeToMatch = nfProftabEntry.filterSubTree;
                                        }
                                        flag = true;
                                    }
                                }// while

                                if(flag==true)
                                {
                                    snmp.debugPrintHigh("\n"+SnmpUtils.getString("Given OID matches the filterSubTree"));
                                    // The target is added once, however many filter entries
                                    // matched.
                                    tempv.addElement(tfilter);
                                }
                            }// inner If
                        }// If
                    }// If
                }// outer while 
            }// If

            // Only non-empty target lists are stored under their notify entry. An entry whose tag
            // matched targets that all failed filtering adds nothing.
            if(tempv != null)
            {
                if(tempv.size() != 0)
                {
                    if(notifyTagValues==null)
                    {
                        notifyTagValues=new Hashtable();
                    }
                    notifyTagValues.put(nentry, tempv);
                }
            }
        }//while

        // Phase two. The inform result vectors are replaced here with new ones, so they reflect
        // only this call. A caller holding the earlier vectors keeps the old results.
        if(notifyTagValues!=null)
        {
            Enumeration nkeys=notifyTagValues.keys();
            // Holds copies taken after each send, so the later per-target rewriting of the shared
            // PDU does not change the recorded ones.
            Vector sentPdus = new Vector();

            // initialize the vector
            informResponsePDU = new Vector();
            
            // initialize the failed InformRequest vector
            failedInformRequest = new Vector();

            // get a reference
            SnmpPDU infrmPDU  = pdu;

            SnmpPDU respPDU = null;
            SnmpNotifyEntry keyName = null;
            Enumeration tlValues;
            byte[] secName;

            // Hashtable key order is unspecified, so the order in which notify entries, and
            // therefore targets, are served is not fixed.
            while(nkeys.hasMoreElements())
            {
                keyName=(SnmpNotifyEntry)nkeys.nextElement();
                tlValues=((Vector)notifyTagValues.get(keyName)).elements();

                // initialize the context name of SNMPv3 pdu.
                byte[] contextName = null;

                // contextName is declared per notify entry, not per target. A v3 target with no
                // matching community entry reuses the context name found for an earlier target of
                // the same entry, or null.
                while(tlValues.hasMoreElements())
                {
                    // reset the value here for each pdu.
                    int flag=0;
                    // flag and respPDU start fresh for each target. infrmPDU is pointed back at
                    // the caller's PDU, undoing a previous target's switch to a converted copy.
                    respPDU = null;
                    infrmPDU = pdu;

                    SnmpTargetAddrEntry tfilter=(SnmpTargetAddrEntry )tlValues.nextElement();

                    byte[] params=tfilter.getTargetAddrParams().getParamsName();

                    // Looked up in the API's target params table. When no entry exists the target
                    // is skipped with only a debug message.
                    SnmpTargetParamsEntry tentry = snmp.getTargetParamsTable().getEntry(params);

                    if(tentry != null)
                    {
                        // The params MP model becomes the PDU version. 0 and 1 take the v1/v2c
                        // send paths and 3 takes the v3 path. Any other value is never sent: a
                        // trap is dropped, and an inform ends with a null response and is recorded
                        // as failed.
                        int pMPModel = tentry.getParamsMPModel();

                        // infrmPDU is the caller's PDU object. The version, address, community,
                        // command and v1-to-v2 conversions set here stay on it for the next target
                        // and after return. A v2-to-v1 conversion works on a copy.
                        infrmPDU.setVersion(pMPModel);

                        String rHost = tfilter.getTargetHost();
                        int rPort = tfilter.getTargetPort();
                        tfilter.getTargetAddrTDomain();

                        // set the host and port
                        infrmPDU.setRemoteHost(rHost);
                        infrmPDU.setRemotePort(rPort);

                        // The same security name serves as the community-table match key and as
                        // the v3 user name.
                        byte[] pSecName = tentry.getParamsSecurityName();

                        SnmpCommunityEntry SnmpCommunityEntry = null;

                        // look up the community entry whose security name matches the params.
                        Enumeration entries1  =  ((SnmpCommunityTable)snmp.getSecurityProvider().getTable(1)).getEnumeration();

                        // The first community entry whose security name is byte-equal wins. flag =
                        // 1 records the match, and both v1/v2c send paths require it.
                        while(entries1.hasMoreElements())
                        {
                            SnmpCommunityEntry  = (SnmpCommunityEntry)entries1.nextElement();

                            if(compareByteArray(SnmpCommunityEntry.getSecurityName(), pSecName))
                            {
                                infrmPDU.setCommunity(new String(SnmpCommunityEntry.getCommunityName()));

                                // the community entry also supplies the context name.
                                contextName = SnmpCommunityEntry.getContextName();

                                flag = 1;
                                break;
                            }
                        }

                        SnmpVacm ac = 
                            (SnmpVacm)snmp.getACMProvider().getAccessControlModel(3);

                        // Stays 0 for non-v3 targets, so the access check gates only v3 sends.
                        int retVal = 0;

                        if(pMPModel == 3)
                        {
                            //set the user name and other Snmpv3 params.
                            infrmPDU.setUserName(pSecName);
                            infrmPDU.setContextName(contextName);

                            // set the securitylevel params present in TargetParams-entry.
                            int secLevel = tentry.getParamsSecurityLevel();

                            // levels 1 and 2 are lowered by one to give the message flags
                            if(secLevel < 3)
                            {
                                // For example, level 2 becomes flags 1 and level 1 becomes 0,
                                // while level 3 is written as 3.
                                secLevel = (byte)(secLevel - 1);
                            }

                            // set it to internal Id.
                            ((Snmp3Message)infrmPDU.getMsg()).setMsgFlags((byte)secLevel);

                            // set the security model specified in the params entry.
                            byte secModel = (byte)tentry.getParamsSecurityModel();
                            infrmPDU.setSecurityModel(secModel);

                            // access the UserTable
                            SecurityModelTable se=(SecurityModelTable)(snmp.getSecurityProvider().getTable(secModel));
                            // Remembered for the v3 inform path, which later looks up the user
                            // under the remote engine ID in this same table.
                            smt = se;
                            if(se==null)
                            {
                                // An unregistered security model aborts the whole call with an
                                // exception, even when earlier targets were already sent. The
                                // sentPdus collected so far are then not returned.
                                String ErrorMessage = SnmpUtils.getString("Given Security model")+" "+(int)secModel+" "+SnmpUtils.getString("has not been registered."); 

                                throw new SnmpException(ErrorMessage);
                            }

                            // get the Security entry 
                            SecurityModelEntry usm=se.getEntry(getKey(pSecName, snmp.getSnmpEngineID()));

                            // With no security entry under the local engine ID, the target is
                            // skipped without a message. For an inform it is not added to
                            // failedInformRequest either.
                            if(usm==null)
                            {
                                continue;
                            }

                            // set the security entry to the Snmp3Message.
                            ((Snmp3Message)infrmPDU.getMsg()).setSecurity(usm,3);

                            // get the return value.
                            retVal = ac.isAccessAllowed(infrmPDU , snmpTrapOID);
                        } // end of if snmpV3         

                        // Type 1 takes the trap path and type 2 the inform path. Any other type
                        // sends nothing.
                        int nType = keyName.getNotifyType();

                        // this if becomes false if in the above SNMPv3 case retVal is less than 0.
                        if(retVal >= 0)
                        {
                            if(nType == 1)
                            {
                                snmp.debugPrintHigh("\n"+SnmpUtils.getString("Sending trap message to host")+" : " + infrmPDU.getRemoteHost() + "\n");
                                /**
                                 * if the target version is V1 and the pdu was given as V2 then convert it.
                                 * else set the PDUtype as V2TRAP
                                 */

                                if(infrmPDU.getVersion() == 0)
                                {
                                    // The v2-to-v1 conversion works on a copy, so the caller's PDU
                                    // keeps its v2 bindings for later targets. infrmPDU refers to
                                    // the copy until the next iteration resets it.
                                    if(orgVersion != 0)
                                    {
                                        // Only if the pdu was originally set as V2 will this be converted.
                                        infrmPDU = convertV2TrapToV1Trap(infrmPDU.copy());
                                    } // end of internal if

                                    infrmPDU.setCommand((byte)-92);
                                }
                                else if(infrmPDU.getVersion() == 1)
                                {
                                    if(orgVersion == 0)
                                    {
                                        // The conversion changes the caller's PDU in place.
                                        // Because it adds sysUpTime and the trap OID only when
                                        // they are missing, converting again for later targets
                                        // adds nothing more.
                                        infrmPDU = convertV1TrapToV2Trap(infrmPDU);
                                    }// end of if orgVersion
                                    infrmPDU.setCommand((byte)-89);
                                }
                                else if(infrmPDU.getVersion() == 3)
                                {
                                    if(orgVersion == 0)
                                    {
                                        infrmPDU = convertV1TrapToV2Trap(infrmPDU);
                                    }// end of if orgVersion

                                    infrmPDU.setCommand((byte)-89);
                                }

                                try
                                {
                                    // A send failure is only logged. The PDU is not added to
                                    // sentPdus and the loop moves on to the next target.
                                    if(infrmPDU.getVersion() == 0 || infrmPDU.getVersion() == 1)
                                    {
                                        // v1 and v2c pdus are sent only when a matching community was found.
                                        if(flag == 1 )
                                        {
                                            session.send(infrmPDU);
						                    sentPdus.addElement(infrmPDU.copy());                      
                                        }
                                    }
                                    else if(infrmPDU.getVersion() == 3)
                                    {
                                        session.send(infrmPDU);
					                    sentPdus.addElement(infrmPDU.copy());
                                    }
				                }
                                catch(SnmpException e)
                                {
                                    snmp.debugPrintHigh("\n"+SnmpUtils.getString("Error in sending pdu")+" : "+ e.getMessage() );
                                }

                            }// end of if nType = trap.
                            else if(nType == 2)
                            {
                                // if the original pdu is v1 then convert it to v2 and change the command to inform.
                                snmp.debugPrintHigh("\n"+SnmpUtils.getString("Sending inform request to host")+" : " + infrmPDU.getRemoteHost() + "\n");

                                // An inform always uses the v2 layout, and the command is set the
                                // same way for every version.
                                if(orgVersion == 0)
                                {
                                    infrmPDU = convertV1TrapToV2Trap(infrmPDU);
                                }

                                infrmPDU.setCommand((byte)-90);

                                String ahost = rHost;
                                int aport = rPort;

                                // Used only by the v3 time synchronization calls below.
                                UDPProtocolOptions udpOpts = new UDPProtocolOptions(ahost,aport);

                                if(infrmPDU.getVersion() == 0 || infrmPDU.getVersion() == 1)
                                {
                                    if(flag == 1)
                                    {
                                        try
                                        {
                                            // syncSend waits for the reply. A null result (no
                                            // reply) falls through to the timeout branch below and
                                            // is recorded there as failed.
                                            respPDU = session.syncSend(infrmPDU);

                                            sentPdus.addElement(infrmPDU.copy());
                                        }
                                        catch (SnmpException  exp)
                                        {
                                            snmp.debugPrintHigh("\n"+SnmpUtils.getString("Error in sending pdu")+" : "+ exp.getMessage());

                                            String hpDetails = infrmPDU.getRemoteHost() + ":" +String.valueOf(infrmPDU.getRemotePort());

                                            failedInformRequest.addElement(hpDetails);

                                            // The continue skips the null-response check below, so
                                            // one failure is recorded only once.
                                            continue;
                                        }
                                    }
                                }else if(infrmPDU.getVersion() == 3)
                                {

                                    // handle engine id discovery here itself. check for the engine id entry in the
                                    // snmpEngineTable. if present then use it to find the user entry.
                                    // if not then discover the engine id of the remote host and
                                    // then proceed with the sending of the pdu.

                                    sentPdus.addElement(infrmPDU.copy());

                                    // retrieve the USM 

                                    SnmpEngineEntry snmpEngEnt = snmp.getSnmpEngine().getEntry(ahost,aport);

                                    // The copy added to sentPdus just above is taken before
                                    // discovery and sending, so a v3 inform appears in the
                                    // returned list even when it later fails. The user entry is
                                    // looked up by the security name and the hex of the remote
                                    // engine ID.
                                    USMUserEntry tUserEntry=null;

                                    // A cached engine entry gives the remote ID directly, with no
                                    // time sync at this point. Otherwise the ID is discovered and
                                    // the user time-synchronized before the first send. Any
                                    // exception there, including the one a null user entry raises,
                                    // records the target as failed and skips it.
                                    if(snmpEngEnt != null)
                                    {
                                        byte[] agentEngId = snmpEngEnt.getEngineID();
                                        tUserEntry = (USMUserEntry)smt.getEntry(getKey(pSecName , agentEngId));
                                    }
                                    else
                                    {
                                        try
                                        {
                                            // discover engineId from remote host and then set that.
                                            SnmpEngineEntry tSnmpEngineEntry = new SnmpEngineEntry(ahost,aport);
                                            byte[] agentEngId = tSnmpEngineEntry.discoverSnmpEngineID(session);
                                            tUserEntry = (USMUserEntry)smt.getEntry(getKey(pSecName , agentEngId));
                                            tUserEntry.timeSynchronize(session,udpOpts);
                                        }catch(Exception exp)
                                        {
                                            String hpDetails = infrmPDU.getRemoteHost() + ":" +String.valueOf(infrmPDU.getRemotePort());
                                            failedInformRequest.addElement(hpDetails);
                                            // if timesynchronization fails because of wrong Engine id 
                                            // or because of connection refused or anything ignore that inform req.
                                            continue;
                                        }
                                    }

                                    try
                                    {
                                        // With a cached engine but no matching user, nothing is
                                        // sent. respPDU stays null and the timeout branch records
                                        // the target as failed.
                                        if(tUserEntry != null)
                                        {
                                            // set user entry in the pdu and send.
                                            ((Snmp3Message)infrmPDU.getMsg()).setSecurity(tUserEntry,3);
                                            respPDU = session.syncSend(infrmPDU);
                                        }

                                        if(respPDU != null)
                                        {
                                            // Only one retry is made, and the second reply
                                            // (possibly null) decides whether the inform counts as
                                            // answered.
                                            if(respPDU.getCommand() == -88)
                                            {
                                                tUserEntry.timeSynchronize(session,udpOpts);
                                                ((Snmp3Message)infrmPDU.getMsg()).setSecurity(tUserEntry,3);
                                                respPDU = session.syncSend(infrmPDU);
                                            }// end of if a report was received: resynchronize and resend.
                                        }
                                    }catch (Exception exp)
                                    {
                                        String hpDetails = infrmPDU.getRemoteHost() + ":" +String.valueOf(infrmPDU.getRemotePort());
                                        failedInformRequest.addElement(hpDetails);
                                        continue;
                                    }
                                }

                                // Null covers both a timeout and a v1/v2c inform that had no
                                // matching community (flag 0). Both are recorded as "host:port"
                                // failures.
                                if(respPDU == null)
                                {
                                    snmp.debugPrintHigh(SnmpUtils.getString("Inform request timed out for host")+" : " + infrmPDU.getRemoteHost());

                                    String hpDetails = infrmPDU.getRemoteHost() + ":" +String.valueOf(infrmPDU.getRemotePort());
                                    failedInformRequest.addElement(hpDetails);
                                }
                                else
                                {
                                    // The reply is copied before it is stored for
                                    // getInformResponsePDUList.
                                    SnmpPDU resp = respPDU.copy();
                                    informResponsePDU.addElement(resp);
                                }

                            }// end of if nType = inform
                        }// end of if retVal

                        else
                        {
                            if(nType == 2)
                            {
                                // Access Control Error. Add this to the failed inform request vector.
                                String hpDetails = infrmPDU.getRemoteHost() + ":" +String.valueOf(infrmPDU.getRemotePort());
                                failedInformRequest.addElement(hpDetails);
                            }
                        }

                    }// end of if tentry != null
                    else
                    {
                        // Reached when no params entry exists. The host and version printed are
                        // whatever the shared PDU holds, which may have been set for an earlier
                        // target.
                        snmp.debugPrintHigh(SnmpUtils.getString("Wrong notifyType for host")+" : " + infrmPDU.getRemoteHost() + " with version : " + infrmPDU.getVersion());
                    }

                }// end of while tlValues

            }// end of while nkeys

            // Null when nothing was sent, even if informs were attempted and failed. Those
            // failures are reported through getFailedInformRequest.
            if(sentPdus.size() == 0)
            {
                return null;
            }
            else
            {
                return sentPdus;
            }

        }// end of if notification ! = null

        // Also null when no notify entry matched any target.
        return null;

    }// end of function

    // function to get the enterprise OID from the trapOID.
    private SnmpOID getEnterpriseOIDFromTrapOID(SnmpPDU snmppdu)
    {
        SnmpOID sOID;
        // Used by convertV2TrapToV1Trap only when the PDU has no enterprise. For a standard trap,
        // the enterprise comes from the binding at the OID below when present, and otherwise from
        // the snmpTraps base.
        SnmpOID tOID = snmppdu.getTrapOID();

        if(isStandardTrap(tOID))
        {
			sOID = new SnmpOID(".1.3.6.1.6.3.1.1.4.3.0");

            SnmpVar snmpVar = snmppdu.getVariable(sOID);

            if(snmpVar != null)
            {
                sOID = (SnmpOID)snmpVar;
            }
            else
            {
                // default enterprise id is the snmpTraps OID.
				sOID = new SnmpOID(".1.3.6.1.6.3.1.1.5");
            }
        }
        else
        {
            // drop the last sub-identifier, together with a preceding 0 if present

            int[] oidArr = tOID.toIntArray();

            int eSize = oidArr.length;

            // Drops the last sub-identifier, plus a 0 just before it. For example, ".1.2.3.0.7"
            // gives ".1.2.3" and ".1.2.3.7" also gives ".1.2.3". The OID must have at least two
            // sub-identifiers for the index to be valid.
            if(oidArr[eSize - 2] == 0)
            {
                eSize = eSize - 2;
            }
            else
            {
                eSize = eSize -1;
            }

            int[] eOIDArr = new int[eSize];

            for(int i=0; i < eOIDArr.length ;i++)
            {
                eOIDArr[i] = (int)(oidArr[i]);
            }

            sOID = new SnmpOID(eOIDArr);
        }
        return sOID;
    }

    // end of function

    private boolean isStandardTrap(SnmpOID snmpOid)
    {
        // Accepts each of the six standard trap OIDs with or without a trailing ".0". New OID
        // objects are built on every call.
        SnmpOID stdTrap1OID   =new SnmpOID(".1.3.6.1.6.3.1.1.5.1.0");
        SnmpOID stdTrap1OID1   =new SnmpOID(".1.3.6.1.6.3.1.1.5.1");
        SnmpOID stdTrap2OID   =new SnmpOID(".1.3.6.1.6.3.1.1.5.2.0");
        SnmpOID stdTrap2OID1   =new SnmpOID(".1.3.6.1.6.3.1.1.5.2");
        SnmpOID stdTrap3OID   =new SnmpOID(".1.3.6.1.6.3.1.1.5.3.0");
        SnmpOID stdTrap3OID1   =new SnmpOID(".1.3.6.1.6.3.1.1.5.3");
        SnmpOID stdTrap4OID   =new SnmpOID(".1.3.6.1.6.3.1.1.5.4.0");
        SnmpOID stdTrap4OID1   =new SnmpOID(".1.3.6.1.6.3.1.1.5.4");
        SnmpOID stdTrap5OID   =new SnmpOID(".1.3.6.1.6.3.1.1.5.5.0");
        SnmpOID stdTrap5OID1   =new SnmpOID(".1.3.6.1.6.3.1.1.5.5");
        SnmpOID stdTrap6OID   =new SnmpOID(".1.3.6.1.6.3.1.1.5.6.0");
        SnmpOID stdTrap6OID1   =new SnmpOID(".1.3.6.1.6.3.1.1.5.6");

        if(snmpOid.equals(stdTrap1OID) ||
           snmpOid.equals(stdTrap1OID1) ||
           snmpOid.equals(stdTrap2OID) ||
           snmpOid.equals(stdTrap2OID1) ||
           snmpOid.equals(stdTrap3OID) ||
           snmpOid.equals(stdTrap3OID1) ||
           snmpOid.equals(stdTrap4OID) ||
           snmpOid.equals(stdTrap4OID1) ||
           snmpOid.equals(stdTrap5OID) ||
           snmpOid.equals(stdTrap5OID1) ||
           snmpOid.equals(stdTrap6OID) ||
           snmpOid.equals(stdTrap6OID1))
        {
            return true;
        }
        return false;
    }

    private String getKey(byte[] securityName , byte[] engId)
    {
        // For example, "admin" with engine bytes {0x80, 0x0A} gives the key "admin##800a". engId
        // must be non-null, because its length is read.
        StringBuffer sb=new StringBuffer(new String(securityName));
        sb.append("##");

        sb.append(getByteString( engId , 0, engId.length));
        return sb.toString();
    }

    /**
     * Returns "" for a null buffer, an offset outside the buffer, or a length that would run past
     * its end. An empty buffer therefore also yields "", since offset 0 is not below length 0.
     */
    static  String  getByteString(byte[] buff ,int offset ,  int length)
    {
        if(buff == null)
        {
            return "";
        }

        if(offset < 0 || offset >= buff.length)
        {
            return "";
        }

        if(length < 0 || length > buff.length - offset)
        {
            return "";
        }

        int i=0;

        StringBuffer sb=new StringBuffer();

        int val;

        for(i= offset ; i < offset + length ;i++)
        {
            // The mask maps negative bytes to 0..255, and the zero pad keeps each byte at two
            // lowercase hex digits. For example, 0x0A gives "0a" and (byte)-1 gives "ff".
            val = (buff[i] & 0xff);
            if(val < 16)
            {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

    private SnmpPDU convertV2TrapToV1Trap(SnmpPDU snmppdu)
    {
        // The trap OID is read before the bindings are removed below. The enterprise is filled in
        // only when the PDU has none.
        SnmpOID oid = snmppdu.getTrapOID();

        if(snmppdu.getEnterprise() == null)
        {
            // get the enterprise OID
            snmppdu.setEnterprise(getEnterpriseOIDFromTrapOID(snmppdu));
        }

        if(oid != null)
        {
            if(isStandardTrap(oid))
            {
                // is a Standard Trap
                snmppdu.setSpecificType(0);
                // Matches the trap OID text against the forms without ".0" and uses the index as
                // the trap type. For example, ".1.3.6.1.6.3.1.1.5.3" sets type 2.
                for(int i = 0;i<stdTrapOIDs.length;i++)
                {
                    String stdTrapOid = stdTrapOIDs[i];
                    if(stdTrapOid.equals(oid.toString()))
                    {
                        snmppdu.setTrapType(i);
                        break;
                    }
                }
            }
            else
            {
                snmppdu.setTrapType(6);
                String s = oid.toString();
                s = s.trim();
                int lastdotindex = s.lastIndexOf("."); 
                String t = s.substring(lastdotindex + 1 , s.length());
                // The specific type is the last sub-identifier. For example, ".1.2.3.0.7" gives 7,
                // the reverse of what convertV1TrapToV2Trap builds for type 6.
                snmppdu.setSpecificType(Integer.parseInt(t));
            }
        }
        SnmpVar v = snmppdu.getVariable(new SnmpOID(".1.3.6.1.2.1.1.3.0"));

        if(v != null)
        {
            // The uptime is taken from the sysUpTime binding when present; its value must be a
            // Long.
            snmppdu.setUpTime((Long)v.toValue());
        }

        // Removes the first two bindings, the positions where convertV1TrapToV2Trap inserts
        // sysUpTime and the trap OID. The remaining bindings shift down by two.
        snmppdu.removeVariableBinding(0);
        snmppdu.removeVariableBinding(0);
        return snmppdu;
    }

    private SnmpPDU convertV1TrapToV2Trap(SnmpPDU snmppdu)
    {
        // clear the agent address also here
        snmppdu.setAgentAddress(null);
        // The enterprise is used only to build the trap OID for trap type 6.
        SnmpOID oid = snmppdu.getEnterprise();

        // set sysUpTime varBind in index 0.
        
        SnmpVar sysTime=null;
        SnmpOID sysUpTimeOID=new SnmpOID(".1.3.6.1.2.1.1.3.0");

        if(snmppdu.getVariable(sysUpTimeOID) == null)
        {
            // Built from the PDU's uptime. If creating the variable fails, a binding with a null
            // value is still inserted at index 0.
            long val=snmppdu.getUpTime();

            try{
                sysTime=SnmpVar.createVariable(val +"",(byte)67);
            }catch(Exception e)
            {
                SnmpAPI.debugPrintHigh("\n"+SnmpUtils.getString("Could not create SysUpTime variable"));
            }

            snmppdu.addVariableBinding(0,new SnmpVarBind(sysUpTimeOID,sysTime));
        }

        SnmpVarBind snmpTrap = null;
        SnmpOID snmpTrapOID=new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0");

        if(snmppdu.getVariable(snmpTrapOID) == null)
        {

            int type = snmppdu.getTrapType();

            SnmpOID stOID=null;

            if(type == 6)
            {

                // For example, enterprise ".1.2.3" with specific type 7 gives ".1.2.3.0.7".
                StringBuffer sb=new StringBuffer(oid.toString());
                sb.append(".0.");
                sb.append(snmppdu.getSpecificType()+"");

                stOID=new SnmpOID(sb.toString());

            }
            else
            {
                // The trap type indexes stdTrapOIDs, so any type other than 6 must lie in 0..5.
                // For example, type 2 gives ".1.3.6.1.6.3.1.1.5.3".
                stOID = new SnmpOID(stdTrapOIDs[type]);
            }
            snmpTrap = new SnmpVarBind(snmpTrapOID,stOID);
            // Inserted at index 1, after sysUpTime, which is where the trap-OID lookup in
            // sendNotification reads it.
            snmppdu.addVariableBinding(1,snmpTrap);
        }

        return snmppdu;
    }

    /**
     * Two null arrays, or the same array, compare equal. Exactly one null compares unequal.
     * Otherwise lengths and then each byte are compared.
     */
    boolean compareByteArray(byte[] store , byte[] given)
    {
        if(store == given)
        {
            return true;
        }
        else if(store == null || given == null)
        {
            return false;
        }
        else if(store.length != given.length)
        {
            return false;
        }

        for(int i=0;i<store.length;i++)
        {
            if(store[i] != given[i])
            {
                return false;
            }
        }
        return true;
    }

    /**
     * This function returns the list of response pdu for INFORM Request.
     */ 
    public Vector getInformResponsePDUList()
    {
        // Returns the vector from the most recent call that matched targets, and null before any
        // such call. The vector itself is returned, not a copy.
        return informResponsePDU;
    }
   
    /**
     * This method returns the list of failed inform request pdu's.
     */
    public Vector getFailedInformRequest()
    {
        // Holds "host:port" strings for informs that timed out, failed to send, could not be
        // time-synchronized, or were denied by access control.
        return failedInformRequest;
    }

}// end of class
