package com.adventnet.snmp.snmp2;

/**
 * This class represents elements in the SNMP MIB group.
 *
 */
public class SnmpGroup {
    /**
     * These three counters are static and shared by every SnmpGroup. The remaining counters belong
     * to each instance.
     */
    static long snmpUnknownSecurityModels;
    static long snmpInvalidMsgs;
    static long snmpUnknownPDUHandlers;
    private long snmpUnavailableContexts = 0;
    private long snmpUnknownContexts = 0;
    long   snmpInPkts = 0;
    long   snmpOutPkts = 0;
    long   snmpInBadVersions = 0;
    long   snmpInBadCommunityNames = 0;
    long   snmpInBadCommunityUses = 0;
    long   snmpInASNParseErrs = 0;
    long   snmpInTooBigs = 0;
    long   snmpInNoSuchNames = 0;
    long   snmpInBadValues = 0;
    long   snmpInReadOnlys = 0;
    long   snmpInGenErrs = 0;
    long   snmpInTotalReqVars = 0;
    long   snmpInTotalSetVars = 0;
    long   snmpInGetRequests = 0;
    long   snmpInGetNexts = 0;
    long   snmpInSetRequests = 0;
    long   snmpInGetResponses = 0;
    long   snmpInTraps = 0;
    long   snmpOutTooBigs = 0;
    long   snmpOutNoSuchNames = 0;
    long   snmpOutBadValues = 0;
    long   snmpOutGenErrs = 0;
    long   snmpOutGetRequests = 0;
    long   snmpOutGetNexts = 0;
    long   snmpOutSetRequests = 0;
    long   snmpOutGetResponses = 0;
    long   snmpOutTraps = 0;
    long   snmpSilentDrops;
    long   snmpProxyDrops;
    static final int ENABLE_AUTHEN_TRAPS = 1;
    static final int DISABLE_AUTHEN_TRAPS = 2;
    /**
     * Authentication traps start disabled.
     */
    int snmpEnableAuthenTraps = DISABLE_AUTHEN_TRAPS;
    
    
    SnmpGroup() {
    }
    
    
    /**
     * get SNMP input packets.
     */
    public long getSnmpInPkts() {
        return (snmpInPkts);
    }
    
    /**
     * get SNMP output packets.
     */
    public long getSnmpOutPkts() {
        return (snmpOutPkts);
    }
    
    /**
     * Gets the unknown security models counter.
     */
    public static long getSnmpUnknownSecurityModels() {
        return (snmpUnknownSecurityModels);
    }
    
    /**
     * Increments the unknown security models counter.
     */
    public static void incrSnmpUnknownSecurityModels() {
        snmpUnknownSecurityModels++;
    }
    
    /**
     * Gets the invalid messages counter.
     */
    public static long getSnmpInvalidMsgs() {
        return (snmpInvalidMsgs);
    }
    
    /**
     * Increments the invalid messages counter.
     */
    public static void incrSnmpInvalidMsgs() {
        snmpInvalidMsgs++;
    }
    
    /**
     * Gets the unknown PDU handlers counter.
     */
    public static long getSnmpUnknownPDUHandlers() {
        return (snmpUnknownPDUHandlers);
    }
    
    /**
     * Increments the unknown PDU handlers counter.
     */
    public static void incrSnmpUnknownPDUHandlers() {
        snmpUnknownPDUHandlers++;
    }
    
    
    /**
     * get SNMP input bad versions.
     */
    public long getSnmpInBadVersions() {
        return (snmpInBadVersions);
    }
    
    /**
     * Increment SNMP input bad versions.
     */
    public void incrSnmpInBadVersions() {
        snmpInBadVersions++;
    }
    
    /**
     * get SNMP input bad Communitynames.
     */
    public long getSnmpInBadCommunityNames() {
        return (snmpInBadCommunityNames);
    }
    
    /**
     * Increment SNMP input bad Communitynames.
     */
    public void incrSnmpInBadCommunityNames() {
        snmpInBadCommunityNames++;
    }
    
    /**
     * get SNMP input bad Community uses.
     */
    public long getSnmpInBadCommunityUses() {
        return (snmpInBadCommunityUses);
    }
    
    /**
     * Increment SNMP input bad Community uses.
     */
    public void incrSnmpInBadCommunityUses() {
        snmpInBadCommunityUses++;
    }
    /**
     * get SNMP unavailable contexts.
     */
    public long getSnmpUnavailableContexts() {
        return (snmpUnavailableContexts);
    }
    
    /**
     * Increment SNMP unavailable contexts.
     */
    public void incrSnmpUnavailableContexts() {
        snmpUnavailableContexts++;
    }
    
    /**
     * get SNMP unknown contexts.
     */
    public long getSnmpUnknownContexts() {
        return (snmpUnknownContexts);
    }
    
    /**
     * Increment SNMP unknown contexts.
     */
    public void incrSnmpUnknownContexts() {
        snmpUnknownContexts++;
    }
    
    
    /**
     * Get the snmp input ASN parse errors.
     */
    public long getSnmpInASNParseErrs() {
        return (snmpInASNParseErrs);
    }
    
    /**
     * Increment the snmp input ASN parse errors.
     */
    public void  incrSnmpInASNParseErrs() {
        snmpInASNParseErrs++;
    }
    
    /**
     * Get SNMP input too bigs.
     */
    public long getSnmpInTooBigs() {
        return (snmpInTooBigs);
    }
    
    /**
     * Get SNMP input no such names (MIB object not found).
     */
    public long getSnmpInNoSuchNames() {
        return (snmpInNoSuchNames);
    }
    
    /**
     * Get SNMP input bad values.
     */
    public long getSnmpInBadValues() {
        return (snmpInBadValues);
    }
    
    /**
     * Get SNMP input read onlys.
     */
    public long getSnmpInReadOnlys() {
        return (snmpInReadOnlys);
    }
    
    /**
     * Get SNMP input general errors.
     */
    public long getSnmpInGenErrs() {
        return (snmpInGenErrs);
    }
    
    /**
     * Get SNMP total input required variables.
     */
    public long getSnmpInTotalReqVars() {
        return (snmpInTotalReqVars);
    }
    
    /**
     * Increment SNMP total input required variables.
     */
    public void incrSnmpInTotalReqVars() {
        snmpInTotalReqVars++;
    }
    
    /**
     * Get SNMP total input SET variables.
     */
    public long getSnmpInTotalSetVars() {
        return (snmpInTotalSetVars);
    }
    
    /**
     * Increment SNMP total input SET variables.
     */
    public void incrSnmpInTotalSetVars() {
        snmpInTotalSetVars++;
    }
    
    /**
     * Get SNMP GET packets received.
     */
    public long getSnmpInGetRequests() {
        return (snmpInGetRequests);
    }
    
    /**
     * Get SNMP GET NEXT packets received.
     */
    public long getSnmpInGetNexts() {
        return (snmpInGetNexts);
    }
    
    /**
     * Get SNMP SET packets received.
     */
    public long getSnmpInSetRequests() {
        return (snmpInSetRequests);
    }
    
    /**
     * Get SNMP GET RESPONSE packets received.
     */
    public long getSnmpInGetResponses() {
        return (snmpInGetResponses);
    }
    
    /**
     * Get SNMP TRAP packets received.
     */
    public long getSnmpInTraps() {
        return (snmpInTraps);
    }
    
    /**
     * Get SNMP output too bigs.
     */
    public long getSnmpOutTooBigs() {
        return (snmpOutTooBigs);
    }
    
    /**
     * Get SNMP output no such names.
     */
    public long getSnmpOutNoSuchNames() {
        return (snmpOutNoSuchNames);
    }
    
    /**
     * Get SNMP number of bad values sent out.
     */
    public long getSnmpOutBadValues() {
        return (snmpOutBadValues);
    }
    
    /**
     * Get SNMP output general errors.
     */
    public long getSnmpOutGenErrs() {
        return (snmpOutGenErrs);
    }
    
    /**
     * Get SNMP GET packets sent.
     */
    public long getSnmpOutGetRequests() {
        return (snmpOutGetRequests);
    }
    
    /**
     * Get SNMP GET NEXT packets sent.
     */
    public long getSnmpOutGetNexts() {
        return (snmpOutGetNexts);
    }
    
    /**
     * Get SNMP SET packets sent.
     */
    public long getSnmpOutSetRequests() {
        return (snmpOutSetRequests);
    }
    
    /**
     * Get SNMP GET RESPONSE packets sent.
     */
    public long getSnmpOutGetResponses() {
        return (snmpOutGetResponses);
    }
    
    /**
     * Get SNMP TRAP packets sent.
     */
    public long getSnmpOutTraps() {
        return (snmpOutTraps);
    }
    
    /**
     * Sets Enable/Disable Authentication Traps.
     * It can have values like SnmpGroup.ENABLE_AUTHEN_TRAPS SnmpGroup.DISABLE_AUTHEN_TRAPS;
     * any other value is taken as DISABLE_AUTHEN_TRAPS.
     * Default value is DISABLE_AUTHEN_TRAPS;
     */
    public void SetSnmpEnableAuthenTraps(int val) {
        // Any value other than the two constants is stored as DISABLE_AUTHEN_TRAPS, so the field
        // only ever holds 1 or 2.
        if((val != ENABLE_AUTHEN_TRAPS )&& (val != DISABLE_AUTHEN_TRAPS) )
            val=DISABLE_AUTHEN_TRAPS;
        snmpEnableAuthenTraps = val;
    }
    
    /**
     * Get SNMP Enable  Authentication Traps.
     */
    public int GetSnmpEnableAuthenTraps() {
        return (snmpEnableAuthenTraps);
    }

    
    public long getSnmpSilentDrops(){
            return (snmpSilentDrops);
    }
    
    public void incrSnmpSilentDrops(){
            snmpSilentDrops++;
    }
    
    public long getSnmpProxyDrops(){
            return (snmpProxyDrops);
    }
    
    public void incrSnmpProxyDrops(){
            snmpProxyDrops++;
    }
    
    // Counts the error status of a received response PDU.
    void processInErrors(SnmpPDU pdup)
    {
      // -94 is the response PDU tag 0xA2 as a signed byte. Error statuses are counted only for
      // responses.
      if(pdup.getCommand() != -94)
          return;
      // Only statuses 1 to 5 are counted. 0 and anything above 5 leave every counter unchanged.
      switch(pdup.getErrstat())
      {
	case 1 :
            snmpInTooBigs++;
            break;
	case 2 :
	    snmpInNoSuchNames++;
            break;
	case 3 :
	    snmpInBadValues++;
            break;
	case 4 :
	    snmpInReadOnlys++;
            break;
	case 5 :
            snmpInGenErrs++;
            break;
        default :
      }
    }
    
    // Counts a received PDU by its command type.
    void processInCommands(SnmpPDU pdu)
    {
      // The command values are PDU tags as signed bytes: -96 get, -95 get-next, -94 response, -93
      // set, -92 and -89 the two trap forms. snmpInPkts is not incremented here.
      if(pdu.getCommand() == -94)
	  snmpInGetResponses++;
      else if(pdu.getCommand() == -96)
	  snmpInGetRequests++;
      else if(pdu.getCommand() == -95)
          snmpInGetNexts++;
      else if(pdu.getCommand() == -93)
	  snmpInSetRequests++;
      else if(pdu.getCommand() == -92 || pdu.getCommand() == -89)
	  snmpInTraps++;
    }
    
    // Counts a sent PDU by its command type and, for responses, its error status.
    void processOutPackets(SnmpPDU pdu)
    {
      // Every sent PDU is counted here, including commands that match none of the branches below.
      snmpOutPkts++;
      if(pdu.getCommand() == -94)
      {
        snmpOutGetResponses++;
        // Statuses 1, 2, 3 and 5 are counted here. Status 4 and any other value add only to
        // snmpOutGetResponses.
        switch(pdu.getErrstat())
	{
            case 1 :
		snmpOutTooBigs++;
                break;
            case 2 :
                snmpOutNoSuchNames++;
                break;
            case 3 :
                snmpOutBadValues++;
                break;
            case 5 :
                snmpOutGenErrs++;
                break;
	}
      }
      else if(pdu.getCommand() == -96)
          snmpOutGetRequests++;
      else if(pdu.getCommand() == -95)
          snmpOutGetNexts++;
      else if(pdu.getCommand() == -93)
          snmpOutSetRequests++;
      else if(pdu.getCommand() == -92 || pdu.getCommand() == -89)
          snmpOutTraps++;
    }
}
