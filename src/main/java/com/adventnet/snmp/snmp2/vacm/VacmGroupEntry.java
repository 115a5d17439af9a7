/*
 * Holds one VACM security-to-group mapping: a security model and name, plus the group name,
 * storage type and row status. Setters validate or copy their input, and getKey builds the string
 * under which VacmGroupTable stores and finds the entry.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;

public class VacmGroupEntry implements Serializable {

    public int getSecurityModel() {
        return this.securityModel;
    }

    public byte[] getSecurityName() {
        return this.securityName;
    }

    static final int OTHER = 1;
    static final int VOLATILE = 2;
    static final int NONVOLATILE = 3;
    static final int PERMANENT = 4;
    static final int READONLY = 5;

    int securityModel;

    byte[] securityName;
    /**
     * Stays empty until setVacmGroupName is called, and getVacmGroupName returns this stored array
     * itself.
     */
    byte[] groupName = new byte[0];
    int storageType = PERMANENT;
    int userStatus = 2;

    public VacmGroupEntry(int serModel, byte[] secName) {
        securityModel = serModel;
        // A copy is kept so that later changes to the caller's array do not alter the key.
        securityName = new byte[secName.length];
        System.arraycopy(secName, 0, securityName, 0, secName.length);
    }

    public byte[] getVacmGroupName() {
        return groupName;
    }

    public void setVacmGroupName(byte[] groupName) {
        this.groupName = (byte[]) groupName.clone();
    }

    public int getVacmGroupStorageType() {
        return storageType;
    }

    public void setVacmGroupStorageType(int storageTypeOrg) {
        // Values outside OTHER (1) to READONLY (5) are ignored, and the previous storage type
        // stays.
        if (storageTypeOrg < OTHER || storageTypeOrg > READONLY) {
            return;
        }
        this.storageType = storageTypeOrg;

    }

    public int getVacmGroupStatus() {
        return userStatus;
    }

    public void setVacmGroupStatus(int statusOrg) {

        if (statusOrg < 1 || statusOrg > 6) {
            // setting the status back to notInService
            statusOrg = 2;
        }

        this.userStatus = statusOrg;

    }

    public Object getKey() {
        return getKey(securityModel, securityName);
    }

    public static Object getKey(int secModel, byte[] secName) {
        // String(byte[], 0) maps each byte to the char of its unsigned value, so the key does not
        // depend on the default charset. Model 3 with name "alice" gives "3##alice".
        StringBuffer buffer = new StringBuffer(new String(Integer.toString(
                secModel))).append("##").append(new String(secName, 0));
        return buffer.toString();
    }

    public void print() {
        SnmpVacm.logMessage("------VacmGroupEntry------");
        SnmpVacm.logMessage("securityModel = " + this.securityModel);
        SnmpVacm.logMessage("securityName = " + new String(securityName));
        SnmpVacm.logMessage("groupName = " + new String(groupName));
    }
}
