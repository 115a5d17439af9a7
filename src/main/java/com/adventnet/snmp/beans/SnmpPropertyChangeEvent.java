/*
 * Carries one change to an SNMP target's settings to its listeners. The constructor takes a
 * property code and the new value, turns the code into a boolean flag and keeps the value as
 * given. Listeners call getSnmpProperty for the value and the is...Changed methods to learn which
 * property changed. With the codes as declared here, at most one of those methods returns true for
 * an event.
 */
package com.adventnet.snmp.beans;

import java.util.EventObject;

/**
 * When a SnmpTarget's property changes, a SnmpPropertyChangeEvent is
 * issued.
 *
 */

public class SnmpPropertyChangeEvent extends EventObject {
    /**
     * Property codes passed as changedProperty; the constructor compares against these fields'
     * current values, so each code should stay distinct.
     */
    public static int HOSTNAME = 1;
    public static int PORT = 2;
    public static int VERSION = 3;
    public static int TIMEOUT = 4;
    public static int RETRIES = 5;
    public static int COMMUNITY = 6;
    public static int MIBMODULE = 7;
    public static int OBJECTID = 8;
    public static int PRINCIPAL = 9;
    public static int AUTHPROTOCOL = 10;
    public static int AUTHPASSWORD = 11;
    public static int PRIVPASSWORD = 12;
    public static int CONTEXTID = 13;
    public static int CONTEXTNAME = 14;
    /**
     * WRITECOMMUNITY, NONREPEATERS and MAXREPETITIONS have no matching flag, so an event built
     * with one of them sets no flag and reports its value only through getSnmpProperty.
     */
    public static int WRITECOMMUNITY = 17;
    public static int NONREPEATERS = 18;
    public static int MAXREPETITIONS = 19;
    public static int PRIVPROTOCOL = 20;

    /**
     * New value of the changed property, stored without checks; it may be null.
     */
    Object snmpproperty=null;

    /**
     * One flag per tracked property; every flag starts false and the constructor sets at most one
     * of them.
     */
    boolean isHostNameChanged = false,
    isPortChanged = false,
        isVersionChanged = false,
        isTimeoutChanged = false,
        isRetriesChanged = false,
        isCommunityChanged = false,
        isMibModuleChanged = false,
        isObjectIDChanged = false,
        isPrincipalChanged = false,
        isAuthProtocolChanged = false,
        isAuthPasswordChanged = false,
        isPrivPasswordChanged = false,
        isPrivProtocolChanged = false,
        isContextIDChanged = false,
        isContextNameChanged = false;

  /**
   *
   *
   * @param source Object
   * @param changedProperty int
   * @param changedValue Object
   */

    public SnmpPropertyChangeEvent(Object source, int changedProperty, Object changedValue) {
        // Passes the source to EventObject, which keeps it for getSource.
        super(source);
        
        // Each test is independent, so an unknown code leaves every flag false. For example,
        // changedProperty 2 sets only isPortChanged, and 17 sets none.
        if(changedProperty==HOSTNAME) isHostNameChanged = true;
        if(changedProperty==PORT) isPortChanged = true;
        if(changedProperty==VERSION) isVersionChanged = true;
        if(changedProperty==TIMEOUT) isTimeoutChanged = true;
        if(changedProperty==RETRIES) isRetriesChanged = true;
        if(changedProperty==COMMUNITY) isCommunityChanged = true;
        if(changedProperty==MIBMODULE) isMibModuleChanged = true;
        if(changedProperty==OBJECTID) isObjectIDChanged = true;
        if(changedProperty==PRINCIPAL) isPrincipalChanged = true;
	if(changedProperty==AUTHPROTOCOL) isAuthProtocolChanged = true;
	if(changedProperty==AUTHPASSWORD) isAuthPasswordChanged = true;
	if(changedProperty==PRIVPASSWORD) isPrivPasswordChanged = true;
	if(changedProperty==PRIVPROTOCOL) isPrivProtocolChanged = true;
	if(changedProperty==CONTEXTID) isContextIDChanged = true;
	if(changedProperty==CONTEXTNAME) isContextNameChanged = true;
        // Stored last and unconditionally, so the value is kept even when no flag matches the
        // code.
        this.snmpproperty = changedValue;
    }

  /**
   *
   *
   * @return Object
   */


    public Object getSnmpProperty() {
        // Returns the object given to the constructor, with no conversion; its type depends on the
        // property that changed.
        return snmpproperty;
    }

  /**
   *
   *
   * @return boolean
   */

    public boolean isHostNameChanged() {
        return isHostNameChanged;
    }

  /**
   *
   *
   * @return boolean
   */
    public boolean isPortChanged() {
        return isPortChanged;
    }

  /**
   *
   *
   * @return boolean
   */
    public boolean isVersionChanged() {
        return isVersionChanged;
    }

  /**
   *
   *
   * @return boolean
   */
    public boolean isTimeoutChanged() {
        return isTimeoutChanged;
    }


  /**
   *
   *
   * @return boolean
   */
    public boolean isRetriesChanged() {
        return isRetriesChanged;
    }


  /**
   *
   *
   * @return boolean
   */
    public boolean isCommunityChanged() {
        return isCommunityChanged;
    }

  /**
   *
   *
   * @return boolean
   */
    public boolean isMibModuleChanged() {
        return isMibModuleChanged;
    }

  /**
   *
   *
   * @return boolean
   */
    public boolean isObjectIDChanged() {
        return isObjectIDChanged;
    }

  /**
   *
   *
   * @return boolean
   */
    public boolean isPrincipalChanged() {
        return isPrincipalChanged;
    }

  /**
   *
   *
   * @return boolean
   */
    public boolean isAuthProtocolChanged() {
        return isAuthProtocolChanged;
    }
  /**
   *
   *
   * @return boolean
   */
    public boolean isAuthPasswordChanged() {
        return isAuthPasswordChanged;
    }
  /**
   *
   *
   * @return boolean
   */
    public boolean isPrivPasswordChanged() {
        return isPrivPasswordChanged;
    }
  /**
   *
   *
   * @return boolean
   */
    public boolean isPrivProtocolChanged() {
        return isPrivProtocolChanged;
    }
  /**
   *
   *
   * @return boolean
   */
    public boolean isContextIDChanged() {
        return isContextIDChanged;
    }
  /**
   *
   *
   * @return boolean
   */
    public boolean isContextNameChanged() {
        // Like the other is...Changed methods, it only reads the flag that the constructor set,
        // and nothing in this class changes that flag afterwards.
        return isContextNameChanged;
    }
}
