package com.adventnet.snmp.snmp2;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * Each entry in the Filter Table will be represented using this class. Filter
 * Profile Name and Subtree together forms the key for each entry.
 * 
 */
public class SnmpNotifyFilterEntry implements Serializable {

    /**
     * Possible type to determine if the mask is included or excluded
     */
    public static final int INCLUDED = 1;

    public static final int EXCLUDED = 2;

    /* Instance variables */
    byte[] filterProfileName = null;

    int[] filterSubTree = null;

    /**
     * Never null: the setter refuses null and anything longer than 16 octets. An empty mask means
     * every subId of the subtree must match exactly, because checkOIDSubTree pads missing octets
     * with 0xff.
     */
    private byte[] filterMask = new byte[0]; // not null, must be [0..16]

    /**
     * The setter keeps the current value for anything other than INCLUDED or EXCLUDED.
     */
    private int filterType = INCLUDED; // INTEGER: included(1), excluded(2)

    private int storageType = 3; // StorageType: nonvolatile, permanent etc.

    private int rowStatus = 2; /*
                                 * RowStatus: active(1), notInService(2),
                                 * notReady(3), createAndGo(4), createAndWait(5),
                                 * destroy(6).
                                 */
    /**
     * Constructor
     */
    public SnmpNotifyFilterEntry(byte[] filterProfileName, int[] filterSubTree) {
        this.filterProfileName = filterProfileName;
        this.filterSubTree = filterSubTree;
    }

    /**
     * Retrieves the filter profile name
     * 
     * @return byte[] the filter profile name
     */
    public byte[] getFilterProfileName() {
        return filterProfileName;
    }

    /**
     * Retrieves the subtree
     * 
     * @return int[] the subtree
     */
    public int[] getFilterSubTree() {
        return filterSubTree;
    }

    /**
     * The mask, used in order to filter on certain bits of the OID's subIds.
     * It may be at most 16 octets long; null or longer masks are ignored.
     * Every set bit forces the corresponding matching subId of the OID to be
     * considered, while every unset bit forces the corresponding one to be
     * ignored.
     */
    public void setFilterMask(byte[] filterMask) {
        if (filterMask != null && filterMask.length <= 16) {
            this.filterMask = filterMask;
        }
    }

    /**
     * Retrieves filter mask
     */
    public byte[] getFilterMask() {
        return filterMask;
    }

    /**
     * Filter type can be either included or excluded
     */
    public void setFilterType(int filterType) {
        if (filterType == SnmpNotifyFilterEntry.INCLUDED
                || filterType == SnmpNotifyFilterEntry.EXCLUDED) {
            this.filterType = filterType;
        }
    }

    /**
     * get the filter type, included or excluded
     */
    public int getFilterType() {
        return filterType;
    }

    /**
     * Storage type for this entry
     */
    public void setStorageType(int storageType) {
        if (storageType >= 1 && storageType <= 5) {
            this.storageType = storageType;
        }
    }

    /**
     * get the storage type. see SnmpTargetParamsEntry.java for storage types.
     */
    public int getStorageType() {
        return storageType;
    }

    /**
     * Row Status for this entry
     */
    public void setRowStatus(int rowStatus) {
        if (rowStatus >= 1 && rowStatus <= 6) {
            this.rowStatus = rowStatus;
        }
    }

    /**
     * Get the Row status for this entry
     */
    public int getRowStatus() {
        return rowStatus;
    }

    /**
     * @return Object the key
     */
    public Object getKey() {
        return getKey(filterProfileName, filterSubTree);
    }

    /**
     * Generates the key from profile name and subtree
     * 
     * @param filterProfile
     *            the profile name
     * @param subtree
     *            the subtree
     * @return Object the key
     */
    public static Object getKey(byte[] filterProfile, int[] subtree) {
        String key = null;
        if (filterProfile != null && subtree != null) {
            String filterProfName = new String(filterProfile);
            StringBuffer buff = new StringBuffer(filterProfName);
            StringBuffer valueBuff = new StringBuffer();
            buff = buff.append("##");
            // SubIds are joined with no separator. For example, name "p" with subtree {1,3,6}
            // gives "p##136". A null name or subtree gives a null key.
            for (int i = 0; i < subtree.length; i++) { // Key = FilterProfile + "##" + subIds
                valueBuff.append(new Integer(subtree[i]).toString());
            }
            buff = buff.append(valueBuff.toString());
            key = buff.toString();
        }
        return key;
    }

    /**
     * Returns the visibility status of the given OID for this entry.
     * 
     * @param oid
     *            the oid to verify.
     * @return the visibility status for the oid. true if visible false
     *         otherwise
     */
    boolean viewStatus(int[] oid) {
        // Only an active row can make an OID visible. Every other row status returns false.
        if (rowStatus == 1) { // active
            if (checkOIDSubTree(oid)) {
                if (filterType == INCLUDED) {
                    return true;
                }
            } else { // not in the subtree searched
                // An EXCLUDED entry reports true for OIDs outside its subtree and false for those
                // inside it.
                if (filterType == EXCLUDED) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean checkOIDSubTree(int[] oid) {
        // An OID shorter than the subtree never matches, and the loop below relies on this to
        // index oid safely.
        if (oid.length < filterSubTree.length) {
            return false;
        }

        int octets;
        // One mask bit per subtree subId, rounded up to whole octets. For example, 9 subIds need 2
        // octets.
        if ((filterSubTree.length % 8) == 0) {
            octets = filterSubTree.length / 8;
        } else {
            octets = filterSubTree.length / 8 + 1;
        }

        byte[] mask;
        // Octets beyond the ones needed are never read.
        if (filterMask.length >= octets) { // covers also the case with masklen
                                           // unspecified
            mask = (byte[]) filterMask.clone();
        } else {
            // A short mask is copied and padded with 0xff, so unspecified bits count as set and
            // those subIds must match.
            mask = new byte[octets];
            ByteArrayInputStream maskval = new ByteArrayInputStream(filterMask,
                    0, filterMask.length);
            maskval.read(mask, 0, filterMask.length);
            for (int i = filterMask.length; i < octets; i++) {
                mask[i] = (new Integer(Integer.parseInt("ff", 16))).byteValue();
            }
        }
        for (int i = 0; i < filterSubTree.length; i++) {
            // A set bit requires equality. A clear bit lets that position hold any subId.
            if ((mask(i, mask) > 0) && (oid[i] != filterSubTree[i])) {
                return false;
            }
        }
        return true;
    }

    private int mask(int i, byte[] mask) {
        int octetToMask = (i / 8);
        // The byte is sign-extended, but the AND with a bit of at most 128 keeps the result in
        // 0..128.
        int octet = mask[octetToMask];
        // The high bit of each octet belongs to the first subId of its group. For example, i=9
        // tests octet 1 with 0x40.
        int bitToMask = 128 >>> i % 8;
        return bitToMask & octet;
    }
}
