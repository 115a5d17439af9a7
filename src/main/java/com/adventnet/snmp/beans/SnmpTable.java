/*
 * Reads an SNMP table from an agent into tableData, one SnmpVarBind array per row, and also sends
 * direct Get, Set, row-creation and row-deletion requests. Setting a table OID or column OIDs runs
 * getTableColumns, which resolves the columns through the MIB and then sets the inherited object
 * ID list. startPollingTable runs run on a new thread. Each pass calls performOperations, which
 * empties tableData and refills it through doGetNext or doGetBulk, firing SnmpTableEvents to the
 * listeners. The walk rewrites oidList, and run restores it after every pass. Most failures are
 * reported through the inherited error fields rather than through exceptions.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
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
 * This class gives the SNMP table operations. For querying an SNMP table, set
 * the target host and either the OID of the table or the object identifiers
 * of its columns. When only the column object identifiers are given, the
 * table and its index variables are found by parsing the MIB. When a positive
 * poll interval is set, the agent is polled again at that interval and the
 * listeners registered with <a
 * href="#addSnmpTableListener">addSnmpTableListener</a> are notified of the
 * changed rows. The data is returned as strings, SnmpVar or SnmpVarBind
 * objects depending on the data type set.
 * <p>
 * Rows can be added with <a href="#addRow">addRow</a> and deleted with <a
 * href="#deleteRow">deleteRow</a> or <a
 * href="#deleteTableRow">deleteTableRow</a>.
 * <p>
 * <b>Filtering Columns using an SnmpTable Bean</b>
 * <p>
 * Columns in a table can be filtered using the <a
 * href="#setColumnsPolled">setColumnsPolled</a> API. Set the column indices,
 * from 0 to <a href="#getColumnCount">getColumnCount</a> - 1, in the Vector
 * object that is passed as a parameter to the API.
 */
public class SnmpTable extends SnmpTarget implements Runnable {
    /*
     * Strings are returned by default <p> To set typed / SnmpVar/ SnmpVarBind
     * data, use <a href="#setDataType(int)"> setDataType()</a> API
     */
    /** Type for string data */
    public static final int STRING_DATA = 1;
    /** Type for SnmpVar data */
    public static final int SNMP_VARIABLE_DATA = 2;
    /** Type for SnmpVarBind data */
    public static final int SNMP_VARIABLE_BINDING_DATA = 3;
    /*
     * For automatically refreshing the table periodically.
     */
    transient volatile Thread thisThread;

    /*
     * set when a column of the table has the EntryStatus syntax.
     */
    boolean isEntryStatus = false;

    /**
     * Polling loop run by the thread that startPollingTable creates. Each pass sends the column
     * heads through performOperations, fires a summary event and then sleeps pollInterval
     * milliseconds; a pollInterval of 0 gives exactly one pass. The loop goes on only while
     * thisThread still refers to the running thread. So stopPollingTable, finalize or a later
     * startPollingTable ends it at the next check of the loop, not at once.
     */
    @Override
    public void run() {
        // The whole loop, sleeps included, runs while it holds this object's monitor. When
        // startPollingTable creates a second thread, that thread waits here until the earlier one
        // leaves its loop, so two walks never fill tableData at the same time.
        synchronized (this) {

            // Cleared once per thread, so getHoles returns an empty array until the first walk of
            // this thread finishes and doGetNext or doGetBulk stores the new count.
            holesCount = 0;

            if (oidList == null) {
                return;
            }

            // Snapshot of the column heads, taken once per thread. doGetNext and doGetBulk
            // overwrite oidList with the last OIDs they reached, so oidList is restored from this
            // copy after every pass. Whatever oidList holds when a pass ends is replaced by this
            // snapshot, so only a new thread picks up a different column list.
            SnmpOID[] oidListc = (SnmpOID[]) oidList.clone();

            // This only warns. When GetBulk is chosen but the version is 0, which the lines below
            // treat as SNMPv1, the request falls back to GetNext instead of failing.
            if (!RETRIEVAL_MODE && getSnmpVersion() == 0) { // GETBULK doesn't
                // work in V1

                String error = SnmpUtils.getString("No GetBulk request in V1 .Sending GetNext request");

                logErrorMessage(error);
            }

            SnmpPDU snmpPdu;
            // The PDU type is chosen once per thread: -95 is the GetNext type that doGetNext sets,
            // and -91 is the GetBulk type that doGetBulk sets. performOperations checks
            // RETRIEVAL_MODE and the version again on every pass, and both walk methods set the
            // command themselves, so a later setRetrievalMode call still takes effect on the next
            // pass.
            if (RETRIEVAL_MODE || getSnmpVersion() == 0) {
                snmpPdu = getPdu((byte) -95);
            } else {
                snmpPdu = getPdu((byte) -91);
            }
            Thread thread = Thread.currentThread();

            /*
             * do till the polling thread is changed.
             */
            while (thisThread == thread) {
                // After a pass the PDU still carries the bindings the walk left in it. A copy
                // without bindings is taken so that the loop below adds only the column heads.
                if (snmpPdu.getVariableBindings().size() > 0) {
                    snmpPdu = snmpPdu.copyWithoutVarbinds();
                }
                // Adds one null-valued binding per column head. oidList here is the snapshot
                // restored at the end of the previous pass, so every pass starts again from the
                // first row.
                for (int i = 0; i < this.oidList.length; i++) {
                    snmpPdu.addNull(this.oidList[i]);
                }

                try {
                    /*
                     * for protocol 1, poll only when the host, the OIDs and
                     * the nodes are set. for other protocols, poll only when
                     * the options are set.
                     */

                    boolean doPoll = false;
                    // For protocol 1, a pass needs a non-blank target host, a first column OID and
                    // the MIB nodes resolved by getTableColumns. For any other protocol only the
                    // options object is checked. When the test fails the pass is skipped silently,
                    // but the event below is still fired and the sleep still happens.
                    if (protocol == 1) {
                        if (targetHost != null && !targetHost.trim().equals("")) {
                            if (oidList != null) {
                                if (oidList[0] != null) {
                                    if (nodes.size() != 0) {
                                        doPoll = true;
                                    }
                                }
                            }
                        }
                    } else {
                        if (options != null) {
                            doPoll = true;
                        }
                    }

                    if (doPoll) {
                        performOperations(snmpPdu);
                    }
                    oidList = (SnmpOID[]) oidListc.clone();
                    // Fired after every pass, whether or not the agent was polled. It carries no
                    // data and -1 as both row bounds, so listeners get one end-of-pass notice
                    // after the per-row events of the walk.
                    SnmpTableEvent tableEvent = new SnmpTableEvent(this, null, -1, -1, -1, 3, true);
                    this.genTableEvent(tableEvent);
                    // pollInterval holds milliseconds, so setPollInterval(5) makes this sleep 5000
                    // ms. An InterruptedException from this sleep lands in the catch below like
                    // any other error: it is logged and the thread sleeps a full interval again.
                    // Only an interrupt during that second sleep ends the loop.
                    if (pollInterval > 0) {
                        Thread.sleep(pollInterval);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // After an exception the column heads are put back, and the thread waits for
                    // the poll interval, or ends when the interval is 0.
                    e.printStackTrace();
                    String error = SnmpUtils.getString("Error in SnmpTable Bean :") + " " + e;
                    logErrorMessage(error);
                    oidList = (SnmpOID[]) oidListc.clone();
                    if (pollInterval <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(pollInterval);
                    } catch (InterruptedException ie) {
                        break;
                    }
                }
            } // while
        } // synchronized

    }

    /*
     * stores the table data, one SnmpVarBind array for each row.
     */
    Vector tableData = new Vector();

    /*
     * polling interval.
     */
    int pollInterval = 0;

    /*
     * To determine whether Set requests are sent for the table cells.
     */
    boolean performSets = true;

    /**
     * Every SnmpTableEvent goes to these listeners in the order they were added.
     * addSnmpTableListener does not check for duplicates, so a listener added twice is called
     * twice for each event.
     */
    Vector tableListeners = new Vector();

    /**
     * Parsed by setTableOIDWoStart. getTableOID renders it back as text, and doGetNext looks up
     * its MIB node to get the column list. doGetBulk uses it as the subtree bound and derives it
     * from the first non-index column head while it is still null.
     */
    SnmpOID tableOID = null;

    /*
     * Holds the Mib nodes for the columns of this table.
     */
    Vector nodes;

    /*
     * Default data type.
     */
    int DATA_TYPE = STRING_DATA;

    /*
     * GetNext or GetBulk data can be obtained .
     */
    boolean RETRIEVAL_MODE = true;

    /**
     * Holds Integer column positions. setColumnsPolled stores the caller's Vector itself, and
     * adjustColumns may remove entries from it. The filter takes effect only at the next
     * getTableColumns run, and doGetNext and doGetBulk also use it to lay out stored rows.
     */
    Vector columnsPolled = null; // column indices that can be filtered

    /**
     * One entry per column, in the order of columns: the OID of the column's MIB node, or null
     * where no node was found. doGetBulk casts the last entry to int[] to test whether the last
     * column has run past its subtree.
     */
    Vector colOIDs = null;

    /*
     * Set when index goes out of subtree in the middle of SnmpTable
     * operation.
     */

    boolean isNotInSubTree = false;

    /**
     * Number of valid leading entries in holes. It is 0 from the start of a polling thread, or
     * from setTableOID, until a walk finishes and stores its count.
     */
    int holesCount = 0;

    /**
     * Positions of columns whose first response fell outside the column. The array is only
     * reallocated when it is null or shorter than oidList, so entries past holesCount can be left
     * over from an earlier, wider walk.
     */
    int[] holes = null;

    boolean holesGot = false;

    /**
     * Text of the grandparent of the first index node of the first column. In the usual table,
     * entry, column layout of a MIB, that grandparent is the table holding the index.
     * getTableColumns sets it while shifting is false.
     */
    String augmentedTableoid = null;

    /**
     * getTableColumns sets this to true when the request handler reports external indices, and
     * never sets it back to false.
     */
    boolean isAugmentedTable = false;

    int[] rootoid = null;

    /**
     * Position of the RowStatus or EntryStatus column within the keyOIDs passed to addRow. It
     * starts at 0, and addRow overwrites it only when it finds such a column, so a call without
     * one uses the position from an earlier call, or 0.
     */
    int ADDandDELcol = 0;

    /**
     * Column count after filtering, taken from columns at each getTableColumns run.
     */
    int num_col = 0;

    /**
     * Prefix of every log line, built from printStr by the first method that logs.
     */
    private String logString = null;

    /**
     * While this is false, getTableColumns requires an index node for the first column and throws
     * DataException with error code 40 when there is none. While it is true, that check and the
     * setting of augmentedTableoid are skipped.
     */
    boolean shifting = false;

    /**
     * Constructor to initialize the bean.
     * 
     */
    public SnmpTable() {
    }

    /**
     * These constructors only pass their arguments to SnmpTarget. No OID is parsed and no polling
     * thread starts until setTableOID, setObjectIDList or startPollingTable is called.
     */
    public SnmpTable(int aClientId, ProtocolOptions aOptions) {
        super(aClientId, aOptions);
    }

    public SnmpTable(int aClientId, String aStrPrint) {
        super(aClientId, aStrPrint);
    }

    public SnmpTable(SnmpSession session, MibOperations mibOps) {
        super(session, mibOps);
    }

    /**
     * Method to set the various SnmpTable parameters. Unlike the setter methods
     * each holding a small number of parameters, this is used when the caller
     * needs to set all or few of them at the same instant of time.
     * 
     * <br>
     * <ul>
     * <li>targetHost - The target host as IP or HostName</li>
     * <li>mibModules - The mib files required for SNMP Operations</li>
     * <li>oid - The table tree OID or individual entry variable OID</li>
     * </ul>
     */
    public void setParams(String aHost, String aMibModules, String aOid) {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        // Logging happens only when clientID is non-zero and logFlag is set. Logging type 2 writes
        // the call and its arguments here, and an outcome line before each return. Type 3 stores
        // the start time here and writes the elapsed milliseconds before each return. Any other
        // type writes nothing. The same pair of blocks opens and closes most public methods below;
        // the last argument of out is passed through unchanged.
        if ((clientID != 0) && logFlag) {
            methodName = logString + "setParams(String, String, String) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Host : " + aHost + " Mib : " + aMibModules + " OID : " + aOid, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Null arguments are skipped, so setParams(null, null, oid) changes only the table. The
        // host and the MIB modules are applied before the OID, which is then resolved through
        // mibOps.
        if (aHost != null) {
            this.setTargetHost(aHost);
        }
        if (aMibModules != null) {
            this.setMibModules(aMibModules);
        }

        if (aOid != null) {
            try {
                // Parses the columns but starts no polling thread; the agent is only read once
                // startPollingTable, setTableOID or setObjectIDList is called. On a DataException
                // the earlier tableOID stays in place, and columns may be left empty.
                this.setTableOIDWoStart(aOid);
            } catch (DataException d) {
                // the exception cannot be thrown from here, so the error
                // string is only logged.

                logErrorMessage(d.toString());
            }
        }
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 1);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                break;
            }
            }
        }
    }

    /**
     * Gets the number of rows in the table. For an empty table returns 0.
     * 
     * @see #getValueAt
     */
    public int getRowCount() {
        // Counts the rows cached by the last walk. This method is not synchronized, while
        // performOperations empties and refills tableData under the monitor of run. A call made
        // during a pass therefore sees only the rows stored so far.
        if (tableData != null) {
            if (tableData.size() > 0) {
                return tableData.size();
            }
        }
        return 0;
    }

    /**
     * Gets the number of columns in the table. For an empty table returns 0.
     * 
     * @see #getValueAt
     */
    public int getColumnCount() {
        // With neither a table OID nor columns, the count is 0 and a debug message is printed.
        if (tableOID == null && columns == null) {
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error : Table OID not specified. "));
            return 0;
        }
        if (columns != null) {
            if (columns.size() > 0) {
                return columns.size();
            }
        }
        if (tableData != null) {
            if (tableData.size() > 0) {
                // Reached only when columns is null or empty. The width of the first cached row is
                // used, and it includes any index bindings that the walk prepended.
                return getRowFromArray(0).length;
            }
        }
        return 0;
    }

    /**
     * Column strings as returned by the request handler, then filtered and reordered by
     * adjustColumns. The field is null until the first parse, and most accessors treat null as no
     * table being set. After a failure inside the request handler it is an empty Vector instead.
     */
    Vector columns = null;

    /*
     * holds the column names.
     */
    String[] columnNames = null;

    /*
     * column classes.
     */
    Class[] columnClass = null;

    /*
     * determines which columns are editable.
     */
    boolean[] editable = null;

    /*
     * Names of the Not Accessible Index columns.
     */

    Vector cnam = null;

    /*
     * Variable which takes the value of the external Index.
     */

    Vector externalIndices = null;

    /**
     * LeafSyntax of each column, added only for columns that have a MIB node. Its positions line
     * up with columns only while every column resolved. setValueAt and setCellValue read it by
     * column position.
     */
    Vector syntax = null;

    /*
     * Vector containing the not accessible index values of the rows.
     */
    Vector noAccessIndex = new Vector();

    /**
     * Row position of the walk in progress. performOperations sets it to -1, the walk loops raise
     * it before each row, and when the walk ends performOperations removes every row at or after
     * this position.
     */
    int rowtry = -1;

    /*
     * stores the complete table in a vector. For use after rebuilding the
     * table.
     */
    Vector completeColumns = null;

    Vector completeData = new Vector();

    Vector testColumns = null;

    /**
     * Read by doGetNext and doGetBulk. When any of these three flags is true and no column filter
     * is set, every stored row starts with one binding per index of the entry, built from the
     * row's instance, followed by the polled bindings. doGetNext also shifts its recorded hole
     * positions by the index count in that case.
     */
    boolean hasExternalIndex = false;

    boolean hasAugments = false;

    boolean hasNotAccessibleIndex = false;

    /**
     * Extra subtree in which doGetBulk accepts non-index bindings that lie outside tableOID. While
     * it is null, only bindings under tableOID or bindings of index columns are kept.
     */
    SnmpOID parentTableOID = null;

    public String getColumnName(int column) {
        // The bound comes from columns, so a parse must already have filled it. The value returned
        // is the column string held in columns; "unset" is returned only while columnNames is
        // still null.
        if (column < 0 || column >= columns.size()) {
            String error = SnmpUtils.getString("Error : Column index") + " " + column + " " + SnmpUtils.getString("not found in Table");
            logErrorMessage(error);
            return null;
        }
        if (this.columnNames == null) {
            return "unset";
        }
        return (String) columns.elementAt(column);
    }

    /*
     * Gets the class of the given column.
     */
    public Class getColumnClass(int column) {
        if (column < 0 || column >= columns.size()) {
            String error = SnmpUtils.getString("Error : Column index") + " " + column + " " + SnmpUtils.getString("not found in Table");
            logErrorMessage(error);
            return null;
        }
        // Nothing in this class assigns columnClass, so the answer is null unless the array was
        // set from elsewhere. A position past the end of the array is caught and also gives null.
        try {
            if (columnClass != null) {
                return columnClass[column];
            }
        } catch (Exception E) {
            return null;
        }
        return null;
    }

    /*
     * Tells whether the given cell can be edited.
     */
    public boolean isCellEditable(int row, int column) {
        // The row is checked against the cached rows and the column against columns. The answer is
        // the MIB writability that getTableColumns recorded for the column, and false before any
        // parse.
        if (row < 0 || row >= tableData.size()) {
            String error = SnmpUtils.getString("Error : Row index ") + " " + row + " " + SnmpUtils.getString(" not found in Table");
            logErrorMessage(error);
            return false;
        }
        if (column < 0 || column >= columns.size()) {
            String error = SnmpUtils.getString("Error : Column index") + " " + column + " " + SnmpUtils.getString("not found in Table");
            logErrorMessage(error);
            return false;
        }
        if (editable == null) {
            return false;
        } else {
            boolean isEditable = editable[column];
            return isEditable;
        }
    }

    /**
     * This is a general API to get the value for a particular variable. It takes
     * the OID and the instance as input and it returns the value. <br>
     * If the DataType is String then it returns the value in String. Else it
     * returns the Variables or Varbinds according as the data type</br>
     */
    public Object getCellValue(String oid, int index, int index1) {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "getCellValue(String, int, int) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "OID : " + oid + " rowIndex : " + index + " columnIndex : " + index1, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Queries the agent instead of the cache. The table OID is parsed again on every call, and
        // the instance for the row position is looked up through the first column. A Get for
        // column index1 at that instance then returns the binding, converted according to
        // DATA_TYPE.
        SnmpPDU reqPdu = null;
        try {
            SnmpVarBind binding = null;
            // Re-parses the table on each call, replacing columns, nodes, syntax and columnNames
            // and setting the inherited object ID list. No thread starts, and a running polling
            // thread puts its own column snapshot back after its pass.
            this.setTableOIDWoStart(oid);
            if (this.columns == null) {
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Returning null : No columns", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            }
            if (index1 < 0 || index1 >= columns.size()) {
                String error = SnmpUtils.getString("Error : Column index") + " " + index1 + " " + SnmpUtils.getString("not found in Table");
                logErrorMessage(error);

                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Column index not found in table : " + index1 + " Returning null", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            }
            // -96 is the Get type, the same type getRow(String, String) uses.
            reqPdu = this.getPdu((byte) -96);

            // The request handler turns the row position into an instance suffix by using the
            // first column. A null answer ends the call with null and is logged as no response
            // received.
            String objectID = reqHandler.getInstance(session, reqPdu, mibOps, columns.elementAt(0).toString(), index);

            if (objectID == null) {
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Returning null : No response received", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            }
            // The object ID is constructed by combining the column object ID
            // with this instance id.
            binding = reqHandler.getValue(session, reqPdu, mibOps, columnNames[index1], objectID);

            if (binding != null) {
                // DATA_TYPE picks the form of the answer: text produced by mibOps.toString from
                // the value and its OID, the bare SnmpVar, or the whole SnmpVarBind. A DATA_TYPE
                // of 0, which setDataType accepts, matches none of the branches and falls through
                // to the null return at the end.
                if (DATA_TYPE == STRING_DATA) {
                    SnmpVar SnmpVar = binding.getVariable();
                    if (SnmpVar == null) {
                        if (((clientID != 0) && logFlag)) {
                            switch (logType) {
                            case 2: {
                                loggerImpl.out(methodName + "Value is null : Returning null", 1);
                                break;
                            }
                            case 3: {
                                long end = System.currentTimeMillis();
                                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                                break;
                            }
                            }
                        }
                        return null;
                    }

                    String returnStr = mibOps.toString(SnmpVar, binding.getObjectID());
                    if (((clientID != 0) && logFlag)) {
                        switch (logType) {
                        case 2: {
                            loggerImpl.out(methodName + "Returning String data : " + returnStr, 1);
                            break;
                        }
                        case 3: {
                            long end = System.currentTimeMillis();
                            loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                            break;
                        }
                        }
                    }
                    return returnStr;
                } else if (DATA_TYPE == SNMP_VARIABLE_DATA) {
                    SnmpVar returnObj = binding.getVariable();
                    if (((clientID != 0) && logFlag)) {
                        switch (logType) {
                        case 2: {
                            loggerImpl.out(methodName + "Returning Variable data : " + returnObj.toString(), 1);
                            break;
                        }
                        case 3: {
                            long end = System.currentTimeMillis();
                            loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                            break;
                        }
                        }
                    }
                    return returnObj;
                } else if (DATA_TYPE == SNMP_VARIABLE_BINDING_DATA) {
                    Object returnObj = binding;
                    if (((clientID != 0) && logFlag)) {
                        switch (logType) {
                        case 2: {
                            loggerImpl.out(methodName + "Returning Varbind data : " + binding.toString(), 1);
                            break;
                        }
                        case 3: {
                            long end = System.currentTimeMillis();
                            loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                            break;
                        }
                        }
                    }
                    return returnObj;
                }
            }
        } catch (Exception e) {
            // Any failure, including a DataException from the parse, is recorded through
            // setErrorMessage and null is returned. When the parse itself failed, the PDU passed
            // to setErrorMessage is still null, because it is created only after the parse.
            setErrorMessage(e, reqPdu);
            String error = SnmpUtils.getString("Error :") + " " + e;
            logErrorMessage(error);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Exception occurred : " + e.getMessage() + " Returning null", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                    break;
                }
                }
            }
            return null;
        }
        // Reached when the handler returned no binding, or when DATA_TYPE matched no branch.
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning null : No response received", 1);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                break;
            }
            }
        }
        return null;
    }

    /*
     * Gets the value of the given cell from the polled data.
     */
    public Object getValueAt(int index, int index1) {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "getValueAt(int, int) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "rowIndex : " + index + " columnIndex : " + index1, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }
        // Reads the cached row from the last walk and sends nothing to the agent. The row lookup
        // runs before the column checks, so a bad row index logs a row error here and the method
        // later returns null through the final branch.
        SnmpVarBind binding[] = this.getRowFromArray(index);

        if (columns == null) {
            String error = SnmpUtils.getString("Error : Table OID not specified. ");
            SnmpAPI.debugPrintHigh(error);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Table OID not specified : Returning null", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        }

        // The bound is columns.size(), but cached rows can be wider. When the walk prepended index
        // bindings, position 0 is the first index binding, and positions count on from there.
        if (index1 < 0 || index1 >= columns.size()) {
            String error = SnmpUtils.getString("Error : Column index") + " " + index1 + " " + SnmpUtils.getString("not found in Table");
            logErrorMessage(error);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Column index not found in table : " + index1 + " Returning null", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        }

        // Guards against rows narrower than the column position and against cells the walk left
        // empty. The walk stores null for a column that had no value at the row's instance, and
        // both cases give null here.
        if (binding != null && binding.length > index1) {
            if (binding[index1] != null) {
                if (DATA_TYPE == STRING_DATA) {
                    SnmpVar var = binding[index1].getVariable();
                    if (var == null) {
                        if (((clientID != 0) && logFlag)) {
                            switch (logType) {
                            case 2: {
                                loggerImpl.out(methodName + "Value is null : Returning null", 1);
                                break;
                            }
                            case 3: {
                                long end = System.currentTimeMillis();
                                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                                break;
                            }
                            }
                        }
                        return null;
                    }
                    String returnStr = mibOps.toString(var, binding[index1].getObjectID());
                    if (((clientID != 0) && logFlag)) {
                        switch (logType) {
                        case 2: {
                            loggerImpl.out(methodName + "Returning String data : " + returnStr, 1);
                            break;
                        }
                        case 3: {
                            long end = System.currentTimeMillis();
                            loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                            break;
                        }
                        }
                    }
                    return returnStr;
                } else if (DATA_TYPE == SNMP_VARIABLE_DATA) {
                    SnmpVar returnObj = binding[index1].getVariable();
                    if (((clientID != 0) && logFlag)) {
                        switch (logType) {
                        case 2: {
                            loggerImpl.out(methodName + "Returning Variable data : " + returnObj.toString(), 1);
                            break;
                        }
                        case 3: {
                            long end = System.currentTimeMillis();
                            loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                            break;
                        }
                        }
                    }
                    return returnObj;
                } else if (DATA_TYPE == SNMP_VARIABLE_BINDING_DATA) {
                    Object returnObj = binding[index1];
                    if (((clientID != 0) && logFlag)) {
                        switch (logType) {
                        case 2: {
                            loggerImpl.out(methodName + "Returning Varbind data : " + binding[index1].toString(), 1);
                            break;
                        }
                        case 3: {
                            long end = System.currentTimeMillis();
                            loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                            break;
                        }
                        }
                    }
                    return returnObj;
                }
            }
        }
        if (((clientID != 0) && logFlag)) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning null : No response received", 1);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                break;
            }
            }
        }
        return null;
    }

    /*
     * Sets the value of the given cell on the agent and in the polled data.
     */
    public void setValueAt(Object data, int index, int index1) {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "setValueAt(Object, int, int) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Value : " + data + " rowIndex : " + index + " columnIndex : " + index1, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Sends a Set for one cached cell, using the cached binding to name the cell and the
        // column's LeafSyntax to convert the data. The checks run in this order: columns set,
        // column in range, performSets on, row cached. Each failed check returns without sending
        // anything.
        if (columns == null) {
            String error = SnmpUtils.getString("Error : Table OID not specified. ");
            SnmpAPI.debugPrintHigh(error);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Table OID not specified : Returning", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return;
        }

        if (index1 < 0 || index1 >= columns.size()) {
            String error = SnmpUtils.getString("Error : Column index") + " " + index1 + " " + SnmpUtils.getString("not found in Table");
            logErrorMessage(error);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Column index not found in table : " + index1 + " Returning", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return;
        }
        // With performSets off, nothing is sent and only the log records it.
        // getPerformSets(boolean) switches this flag.
        if (!performSets) {
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Value cannot be set for this field : Returning", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                    break;
                }
                }
            }
            return;
        }

        LeafSyntax syntax = (LeafSyntax) this.syntax.elementAt(index1);
        SnmpPDU reqPdu = null;
        SnmpVar variable = null;
        SnmpVarBind binding[] = getRowFromArray(index);
        if (binding == null) {
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Returning : " + error, 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return;
        }
        SnmpVarBind binding1 = binding[index1];
        // -93 is the Set type, which setCellValue, addRow, deleteRow and deleteTableRow also use.
        reqPdu = this.getPdu((byte) -93);

        try {
            // The request handler sends the Set built from the cached binding and the data, and
            // returns the new value. Only after it returns is the cached cell updated in place, so
            // getValueAt shows the new value until the next pass replaces the row. On an exception
            // the error is recorded and the cache is left untouched.
            variable = reqHandler.setValue(session, reqPdu, mibOps, binding1, syntax, data);
        } catch (Exception e) {
            setErrorMessage(e, reqPdu);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Exception occurred : " + e.getMessage() + " Returning", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return;
        }
        ((SnmpVarBind[]) tableData.elementAt(index))[index1].setVariable(variable);
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 1);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }
    }

    /*
     * so that the SNMP response could display error messages
     */
    protected void showErrorMessage(String errorMessage) {
        // Sends the message to logErrorMessage, so errors reported through this hook end up in the
        // same log as this class's own messages.
        logErrorMessage(errorMessage);
    }

    /**
     * This is a general API to set the value for a particular variable. For
     * setting the value, the table OID, the data and a row and a column index
     * are passed. The method sets the table OID, obtains the instance of the
     * row and sends a Set request with the specified value for the column.
     * 
     * @param OID_string
     *            the OID of the table.
     * @param data
     *            the new Data for the OID that needs to be set.
     * @param index
     *            the row in the table for the particular OID element.
     * @param index1
     *            the column in the table for the particular OID element.
     */
    public void setCellValue(String OID_string, Object data, int index, int index1) {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "setValueAt(String, Object, int, int) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "OID : " + OID_string + " Value : " + data + " rowIndex : " + index + " columnIndex : " + index1, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Unlike setValueAt, this method uses no cache. The table is parsed again, the row's
        // instance is looked up on the agent through the first column, and the Set goes to column
        // index1 at that instance.
        SnmpPDU reqPdu = null;
        try {
            SnmpVar newvar = null;
            this.setTableOIDWoStart(OID_string);

            if (this.columns == null) {
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Table OID not specified : Returning", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return;
            }

            if (index1 < 0 || index1 >= columns.size()) {
                String error = SnmpUtils.getString("Error : Column index") + " " + index1 + " " + SnmpUtils.getString("not found in Table");
                logErrorMessage(error);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Column index not found in table : " + index1 + " Returning", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return;
            }
            if (!performSets) {
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Value cannot be set for this field : Returning", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                        break;
                    }
                    }
                }
                return;
            }

            LeafSyntax syntax = (LeafSyntax) this.syntax.elementAt(index1);

            reqPdu = this.getPdu((byte) -93);
            String objectID = reqHandler.getInstance(session, reqPdu, mibOps, columns.elementAt(0).toString(), index);

            if (objectID == null) {
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Returning null : No response received", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return;
            }

            try {
                // data must be a String. Any other type, or text that the syntax rejects, is
                // logged here as invalid and newvar stays null. The method still goes on to send
                // the request, and it passes data to setValue again.
                newvar = syntax.createVariable((String) data);
            } catch (Exception aex) {
                String error = SnmpUtils.getString("Invalid data for Table :") + " " + data + ": " + aex;
                logErrorMessage(error);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Invalid data for Table : " + data + " Returning", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                newvar = null;
            }

            String newObjectID = (String) columns.elementAt(index1);
            // The instance is appended to the column text: column C and instance 4.7 give C.4.7,
            // which mibOps resolves to an SnmpOID.
            SnmpOID OID = mibOps.getSnmpOID(newObjectID + "." + objectID);
            SnmpVarBind binding = new SnmpVarBind(OID, newvar);
            reqHandler.setValue(session, reqPdu, mibOps, binding, syntax, data);
        } catch (Exception e) {
            setErrorMessage(e, reqPdu);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + e.getMessage() + " Returning", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return;
        }
    }

    public void addSnmpTableListener(SnmpTableListener tableListener) {
        tableListeners.addElement(tableListener);
    }

    public void removeSnmpTableListener(SnmpTableListener tableListener) {
        // Logs when the listener is absent. Each removeElement call drops the first equal entry
        // still present.
        if (!tableListeners.contains(tableListener)) {
            String error = SnmpUtils.getString("Error : No such Listener available. ");
            logErrorMessage(error);
        }
        for (int i = 0; i < tableListeners.size(); i++) {
            tableListeners.removeElement(tableListener);
        }
    }

    /**
     * Gets the OID for the SnmpTable.
     * <p>
     * If the table OID is not set, an empty string will be returned.
     * </p>
     * For example the OID string is something like this
     * <ul>
     * <b>ex-1:</b> 1.3.6.1.2.1.6.13 [tcpConnTable]
     * <p>
     * OR
     * </p>
     * <b>ex-2:</b> 1.3.6.1.2.1.6.13.1 [tcpConnEntry]
     * </ul>
     */
    public String getTableOID() {
        // isName was set by setTableOIDWoStart according to whether the MIB's text for the OID
        // contained the text that was given. It chooses between the SnmpOID's own toString and
        // mibOps.toString. refreshTable passes this value back to setTableOID, and an unset table
        // yields the empty string.
        if (tableOID != null) {
            if (isName) {
                return tableOID.toString();
            } else {
                return (mibOps.toString(tableOID));
            }
        } else {
            String error = SnmpUtils.getString("Error : Table OID not specified. ");
            SnmpAPI.debugPrintHigh(error);
            return "";
        }
    }

    /**
     * This method sets the OID for the SnmpTable without starting the polling.
     * It parses all the columns, the column Mib nodes and Not Accessible
     * Indices.
     * 
     * @param aOid
     *            specifying OID
     */

    public void setTableOIDWoStart(String aOid) throws DataException {
        // The columns are parsed before tableOID is assigned, so a DataException leaves the
        // previous tableOID in place. If the OID then cannot be resolved, the method returns after
        // columns were already rebuilt, leaving isName and the object ID list as they were.
        getTableColumns(aOid, null);
        tableOID = mibOps.getSnmpOID(aOid);
        if (tableOID == null) {
            return;
        }
        if (mibOps.toString(tableOID).indexOf(aOid) != -1) {
            isName = false;
        } else {
            isName = true;
        }

        String colnames[] = this.columnNames;

        // Calls SnmpTarget's setObjectIDList directly, because the override in this class would
        // start a polling thread.
        super.setObjectIDList(colnames);
    }

    /**
     * Sets the object ID list and starts polling the table.
     */

    @Override
    public void setObjectIDList(String[] strValues) {
        // Parses the given column OIDs and then starts a new polling thread. Any thread that is
        // already running ends after its current pass.
        this.setObjectIDListWoStart(strValues);
        this.startPollingTable();
    }

    /* set the object list without starting the polling thread */
    void setObjectIDListWoStart(String[] strValues) {
        // A null array changes nothing. Parse errors are only logged. The inherited list is then
        // set from columnNames, which may still hold the columns of an earlier parse if this one
        // failed before reaching them.
        if (strValues == null) {
            return;
        }
        try {
            getTableColumns(null, strValues);
        } catch (DataException de) {
            logErrorMessage(de.toString());
        }
        this.setSuperObjectIDList(columnNames);
    }

    /* function to get the columns from the mibtree */
    private void getTableColumns(String aOid, String[] objIDs) throws DataException {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "getTableColumns(String, String[] ) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                if (objIDs != null) {
                    StringBuffer list = new StringBuffer(objIDs[0]);
                    for (int i = 1; i < objIDs.length; i++) {
                        list = (list.append(" ")).append(objIDs[i]);
                    }
                    loggerImpl.out(methodName + "OID : " + aOid + " oidlist : " + list.toString(), 3);
                } else {
                    loggerImpl.out(methodName + "OID : " + aOid + " oidlist : null", 3);
                }
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }
        // Replaced before the request handler runs, so a failure inside the handler leaves columns
        // empty rather than null or stale.
        columns = new Vector();
        Vector tempColumns = new Vector();
        Object valueHolder[];
        try {
            // The handler returns an array. Slot 0 is the column list, slot 1 the not-accessible
            // index column names, slot 3 a list that is replaced by objIDs when it is null, and
            // slot 4 the external indices; slot 2 is not read here. Callers pass either aOid or
            // objIDs and leave the other null.
            valueHolder = reqHandler.getTableItems(aOid, objIDs, mibOps);
            columns = (Vector) valueHolder[0];
            // When slot 3 is null, objIDs is copied instead, which needs objIDs to be non-null.
            if ((Vector) valueHolder[3] == null) {
                for (int i = 0; i < objIDs.length; i++) {
                    tempColumns.addElement(objIDs[i]);
                }
            } else {
                tempColumns = (Vector) valueHolder[3];

            }
            cnam = (Vector) valueHolder[1];

            externalIndices = (Vector) valueHolder[4];

        } catch (Exception exc) {
            // An exception without a message ends the parse silently. columns stays empty and no
            // DataException is thrown, so callers such as setTableOIDWoStart carry on.
            String msg = exc.getMessage();
            if (msg == null) {
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Exception message is null : Returning", 3);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 3);
                        break;
                    }
                    }
                }
                return;
            }

            // set the error number and error string for the exception
            if (msg.indexOf("Error : MIB node unavailable for OID") != -1) {
                errorCode = 30;
                error = ErrorMessages.getErrorString(errorCode);
            }

            if ((msg.indexOf("Error: Invalid Table OID")) != -1) {
                errorCode = 39;
                error = ErrorMessages.getErrorString(errorCode);
            }
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Throwing DataException : " + error, 3);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 3);
                    break;
                }
                }
            }
            throw new DataException(msg);
        }
        // The filter is applied before the nodes are looked up, so nodes, colOIDs, syntax,
        // columnNames and editable all follow the filtered order.
        if (columnsPolled != null) {
            adjustColumns();
        }
        Vector newColumns = (Vector) columns;
        // A non-empty list of external indices marks the table as augmented.
        if (externalIndices != null) {
            if (externalIndices.size() > 0) {
                this.isAugmentedTable = true;
            }
        }
        this.num_col = this.columns.size();

        nodes = new Vector();
        colOIDs = new Vector();
        syntax = new Vector();
        // With no columns the method returns here. columnNames and editable keep their values from
        // the previous parse, while nodes, colOIDs and syntax are already empty.
        if (newColumns.size() == 0) {
            return;
        }
        columnNames = new String[newColumns.size()];
        editable = new boolean[newColumns.size()];
        for (int i = 0; i < newColumns.size(); i++) {
            // Each column gets a MIB node lookup. A column with no node keeps a null in nodes and
            // colOIDs, gets no syntax entry, and keeps a false editable flag.
            MibNode temp = mibOps.getMibNode(mibOps.getSnmpOID((String) newColumns.elementAt(i)));
            nodes.addElement(temp);
            colOIDs.addElement(temp != null ? temp.getOID() : null);

            columnNames[i] = (String) newColumns.elementAt(i);
            MibNode mNode = (MibNode) nodes.elementAt(i);
            if (mNode != null) {
                syntax.addElement(((MibNode) nodes.elementAt(i)).getSyntax());
                // A RowStatus or EntryStatus column is recognised by its syntax name. Only
                // EntryStatus changes any state: it sets isEntryStatus, which deleteRow and
                // deleteTableRow pass to the request handler and which nothing here sets back to
                // false.
                if (syntax.elementAt(i).toString().equals("RowStatus") || syntax.elementAt(i).toString().equals("EntryStatus")) {
                    if (syntax.elementAt(i).toString().equals("EntryStatus")) {
                        this.isEntryStatus = true;
                    }
                }

                if (mNode.isWriteable()) {
                    editable[i] = true;
                }
            }
        }
        // The index list comes from the first column's MIB node, which must have resolved.
        Vector I = ((MibNode) nodes.elementAt(0)).getIndexes(mibOps);
        if (!this.shifting) {
            MibNode t = (MibNode) I.elementAt(0);
            if (t == null) {
                errorCode = 40;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : External index not found", 3);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 3);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : External Index for Table not found.") + " " + aOid);
            }
            // Grandparent of the first index node: for an index column, its parent is the entry
            // and the entry's parent is the table.
            this.augmentedTableoid = (t.getParent()).getParent().toString();
        }
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 1);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }
    }

    /**
     * Sets the OID of the table, parses its columns and starts polling the
     * table.
     * 
     * @param aOid
     *            the OID for the SnmpTable.
     * @exception DataException
     *                if wrong Table OID is given or if the MIB node is
     *                unavailable.
     */
    public void setTableOID(String aOid) throws DataException {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if (((clientID != 0) && logFlag)) {
            methodName = logString + "setTableOID(String) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "OID : " + aOid, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }
        holesCount = 0; // for clearing old holes list on setting new Object
        // ID

        setTableOIDWoStart(aOid);
        // Each call starts a new thread. An earlier polling thread sees that thisThread has
        // changed at its next loop check and ends, and the new thread waits on the monitor in run
        // until then.
        this.startPollingTable();
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 1);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }
    }

    /**
     * This method is used to get the not accessible indexes of the table. The
     * returned array is two dimensional, holding for each row the values of
     * the not accessible index columns.
     * 
     * @return String[][].
     * 
     */
    public String[][] getNotAccessibleIndex() {
        // Builds one row per entry in noAccessIndex, which the walk fills with one Object[] per
        // stored row, and one column per name in cnam, using each value's toString. With three
        // cached rows and two such columns the result is a 3 by 2 array; with no rows it is null.
        if (noAccessIndex.size() > 0) {
            Class cls = String.class;
            String[][] indices = (String[][]) Array.newInstance(cls, new int[] { noAccessIndex.size(), cnam.size() });
            for (int j = 0; j < noAccessIndex.size(); j++) {
                Object ob[] = (Object[]) noAccessIndex.elementAt(j);
                for (int l = 0; l < ob.length; l++) {
                    indices[j][l] = ob[l].toString();
                }
            }
            return indices;
        } else {
            return null;
        }
    }

    /**
     * This method is used to get the list of the not accessible index columns.
     * 
     * @return String[].
     */
    public String[] getNotAccessibleIndexColumns() {
        // Copies cnam into an array; a null list and an empty list both give null. doGetNext uses
        // the result to drop these columns from the MIB's column list.
        if (cnam != null) {
            if (cnam.size() > 0) {
                String[] indicec = new String[cnam.size()];
                for (int j = 0; j < cnam.size(); j++) {
                    indicec[j] = (String) cnam.elementAt(j);
                }
                return indicec;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Reaches SnmpTarget's setObjectIDList without starting the polling thread that the override
     * in this class starts.
     */
    void setSuperObjectIDList(String[] objIDs) {
        super.setObjectIDList(objIDs);
    }

    /**
     * This method adds the given row to the current SnmpTable.
     * 
     * <p>
     * It creates a PDU with the required operation(SET_REQUEST) and sends the
     * message to the agent.
     * <p>
     * Sets error fields if any error has occured.
     * <p>
     * The arguments 'keyOIDs' and 'keyOIDValues' will contain the key columns
     * that will represent the new entry in the agent. The RowStatus or
     * EntryStatus column is sent first.
     * 
     * @param activeStatus
     *            the row status flag passed to the request handler.
     * @param keyOIDs
     *            the OIDs that specify the unique row OIDs, which is to be
     *            added.
     * @param keyOIDvalues
     *            the key OID values for the above OIDs.
     * 
     * @exception DataException
     *                . The DataException will have the corresponding error
     *                message.
     */

    public void addRow(boolean activeStatus, String[] keyOIDs, String[] keyOIDvalues) throws DataException {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;
        if ((clientID != 0) && logFlag) {
            methodName = logString + "addRow(boolean, String[], String[]) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                StringBuffer oids = new StringBuffer(keyOIDs[0]);
                for (int i = 1; i < keyOIDs.length; i++) {
                    oids = (oids.append(" ")).append(keyOIDs[i]);
                }
                StringBuffer values = new StringBuffer(keyOIDvalues[0]);
                for (int i = 1; i < keyOIDvalues.length; i++) {
                    values = (values.append(" ")).append(keyOIDvalues[i]);
                }
                loggerImpl.out(methodName + "Status : " + activeStatus + " OIDs : " + oids.toString() + " Values : " + values.toString(), 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }
        String strValues[] = keyOIDs;

        // The key OIDs become the inherited object ID list before any check, so even a call that
        // is rejected below changes that list. A running polling thread overwrites the list again
        // after its current pass.
        this.setSuperObjectIDList(strValues);

        if (keyOIDvalues == null) {
            errorCode = 33;
            error = ErrorMessages.getErrorString(errorCode);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Throwing DataException : Illegal Argument", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            throw new DataException(SnmpUtils.getString("Error : Illegal Argument(s). "));
        }
        int len = keyOIDs.length;

        SnmpOID strOIDs[] = new SnmpOID[len];
        // Each key OID is resolved through the MIB. ADDandDELcol records the position of the
        // RowStatus or EntryStatus column, or of the last one if there are several.
        for (int j = 0; j < keyOIDs.length; j++) {
            strOIDs[j] = mibOps.getSnmpOID(keyOIDs[j]);
            MibNode Node = mibOps.getMibNode(strOIDs[j]);
            String newSyntax;
            if (Node != null) {
                newSyntax = Node.getSyntax().toString();
                if ((newSyntax.equals("RowStatus")) || (newSyntax.equals("EntryStatus"))) {
                    ADDandDELcol = j;
                }
            }
        }
        // the status column is moved to the front, the others keep their order
        SnmpOID[] newstrOIDs = new SnmpOID[len];
        String[] newkeyOIDvalues = new String[keyOIDvalues.length];
        // Example: keyOIDs a, s, b with the status column s at position 1 give newstrOIDs s, a, b.
        // At j=1 the loop takes k=0 (a) and moves k to 1. At j=2 it finds k equal to 1, skips it
        // to 2 and takes b. The values are reordered the same way.
        newstrOIDs[0] = strOIDs[ADDandDELcol];
        newkeyOIDvalues[0] = keyOIDvalues[ADDandDELcol];
        int k = 0;
        for (int j = 1; j < len; j++) {
            if (k == ADDandDELcol) {
                k++;
            }
            newkeyOIDvalues[j] = keyOIDvalues[k];
            newstrOIDs[j] = strOIDs[k];
            k++;

        }

        SnmpPDU reqPdu = this.getPdu((byte) -93);
        try {
            // The handler sends a Set built from the reordered OIDs and values together with
            // activeStatus. It returns the response PDU, or null when none arrived.
            SnmpPDU temp = reqHandler.addRow(session, reqPdu, mibOps, activeStatus, newstrOIDs, newkeyOIDvalues);

            if (temp != null) {
                // A non-zero error status is reported as errorCode with its text. If a user string
                // is registered for that code, errorCode becomes -2 and the code moves to
                // userErrorCode instead.
                if (temp.getErrstat() != 0) {
                    errorCode = temp.getErrstat();
                    if (ErrorMessages.getUserErrorString(errorCode) == null) {
                        error = "\n" + SnmpUtils.getString("Error Indication in response:") + " \n" + ErrorMessages.getErrorString(errorCode);
                        exceptionCode = 0;
                    } else {
                        userError = ErrorMessages.getUserErrorString(errorCode);
                        userErrorCode = errorCode;
                        errorCode = -2;
                        error = "User defined error occurred";
                        exceptionCode = 0;
                    }
                } else {
                    // With a zero error status, each binding's own error index is checked.
                    // Bindings are numbered from 1, so a non-zero error index e on the third
                    // binding stores "3" mapped to e in exceptionCodes. exceptionCode and error
                    // then describe the last such binding, while errorCode stays 0.
                    errorCode = 0;
                    error = ErrorMessages.getErrorString(errorCode);
                    errorIndex = temp.getErrindex();
                    exceptionCode = 0;

                    exceptionCodes = new Hashtable();
                    Enumeration e = temp.getVariableBindings().elements();
                    int tmp = 0;
                    while (e.hasMoreElements()) {
                        tmp = tmp + 1;
                        SnmpVarBind v = (SnmpVarBind) e.nextElement();
                        int exc = v.getErrindex();
                        if (exc != 0) {
                            errorCode = 0;
                            exceptionCode = exc;
                            exceptionCodes.put(tmp + "", exc + "");
                            error = "\n" + SnmpUtils.getString("Error Indication in response:") + "\n" + ErrorMessages.getErrorString(exceptionCode) + "\n" + v.toTagString();
                        }
                    }
                }
            } else {
                // No response arrived: the method sets error code 22, which this class uses
                // wherever a request gets no answer, and raises a timeout event through
                // genTimeoutEvent.
                errorCode = 22;
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode = 0;
                genTimeoutEvent(reqPdu);
            }
        } catch (Exception e) {
            // Failures are sorted by their message text, compared with the strings that
            // SnmpUtils.getString returns. Each recognised text sets a matching errorCode and is
            // rethrown as DataException. Any other failure is recorded with setErrorMessage and
            // the method returns normally, so the caller learns of it only through the error
            // fields.
            String msg = e.getMessage();

            if ((msg.indexOf(SnmpUtils.getString("Error : OID not specified"))) != -1) {
                errorCode = 21;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : OID not specified", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : OID not specified."));
            }

            if ((msg.indexOf(SnmpUtils.getString("Error : MIB node unavailable for OID"))) != -1) {
                errorCode = 30;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : MIB node not available", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID."));
            }
            if ((msg.indexOf(SnmpUtils.getString("Error : OID not a leaf node"))) != -1) {
                errorCode = 31;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : OID is not a leaf node", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : OID not a leaf node."));
            }
            if ((msg.indexOf(SnmpUtils.getString("Error : Creating variable"))) != -1) {
                errorCode = 32;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : Error creating variable", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : Creating variable."));
            }

            if ((msg.indexOf(SnmpUtils.getString("Error : Wrong type or length"))) != -1) {
                errorCode = 3;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : Wrong Type or Length", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : Wrong type or length"));
            }

            if ((msg.indexOf(SnmpUtils.getString("Error : Wrong value"))) != -1) {
                errorCode = 10;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : Wrong Value", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : Wrong value"));
            }

            if ((msg.indexOf(SnmpUtils.getString("Error : No Creation"))) != -1) {
                errorCode = 11;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : No Creation", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : No Creation"));
            }
            if ((msg.indexOf(SnmpUtils.getString("Error : Inconsistent value"))) != -1) {
                errorCode = 12;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : Inconsistent Value", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : Inconsistent value"));
            }

            if ((msg.indexOf(SnmpUtils.getString("Error : No such name"))) != -1) {
                errorCode = 2;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : No such name", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : No such name"));
            }

            if ((msg.indexOf(SnmpUtils.getString("Error : No such object"))) != -1) {
                errorCode = 128;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : No such object", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : No such object"));
            }

            if ((msg.indexOf(SnmpUtils.getString("Error : No such instance"))) != -1) {
                errorCode = 129;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : No such instance", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : No such instance"));
            }

            setErrorMessage(e, reqPdu);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + e.getMessage() + " Returning", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms ", 1);
                    break;
                }
                }
            }
            return;
        }
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 1);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }

    }

    /**
     * This method deletes the given row from the current SnmpTable.
     * <p>
     * It creates a PDU with the Set operation, lets the request handler fill
     * it for the given row OID and sends the message to the agent.
     * <p>
     * Sets error fields if any error has occured.
     * 
     * @param rowoid
     *            the OID that specifies the row, which is to be deleted.
     * 
     */

    public void deleteRow(String rowoid) {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }
        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "deleteRow(String) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "OID : " + rowoid, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }
        // Sends a Set that the request handler builds for the row OID. isEntryStatus, set when a
        // parsed column had EntryStatus syntax, is passed along with it.
        SnmpPDU reqPdu = this.getPdu((byte) -93);
        try {

            SnmpPDU temp = reqHandler.deleteRow(session, reqPdu, mibOps, rowoid, isEntryStatus);
            // Responses are handled as in addRow. A non-zero status fills errorCode or the user
            // error fields, a zero status gathers the per-binding exceptions, and a missing
            // response sets code 22 and raises a timeout event.
            if (temp != null) {
                if (temp.getErrstat() != 0) {
                    errorCode = temp.getErrstat();
                    if (ErrorMessages.getUserErrorString(errorCode) == null) {
                        error = "\n" + SnmpUtils.getString("Error Indication in response:") + " \n" + ErrorMessages.getErrorString(errorCode);
                        exceptionCode = 0;

                    } else {
                        userError = ErrorMessages.getUserErrorString(errorCode);
                        userErrorCode = errorCode;
                        errorCode = -2;
                        error = "User defined error occurred";
                        exceptionCode = 0;
                    }
                } else {
                    errorCode = 0;
                    error = ErrorMessages.getErrorString(errorCode);
                    errorIndex = temp.getErrindex();
                    exceptionCodes = new Hashtable();
                    Enumeration e = temp.getVariableBindings().elements();
                    int tmp = 0;
                    while (e.hasMoreElements()) {
                        tmp = tmp + 1;
                        SnmpVarBind v = (SnmpVarBind) e.nextElement();
                        int exc = v.getErrindex();
                        if (exc != 0) {
                            errorCode = 0;
                            exceptionCode = exc;
                            exceptionCodes.put(tmp + "", exc + "");
                            error = "\n" + SnmpUtils.getString("Error Indication in response:") + "\n" + ErrorMessages.getErrorString(exceptionCode) + "\n" + v.toTagString();
                        }
                    }
                }
            } else {
                errorCode = 22;
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode = 0;
                genTimeoutEvent(reqPdu);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Request timed out", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return;
            }
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Returning", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
        } catch (SnmpException e) {
            // Only SnmpException is caught. A missing MIB node only sets error code 30, and the
            // method returns normally; other SnmpException messages go to setErrorMessage. Nothing
            // is rethrown to the caller.
            String msg = e.getMessage();

            if ((msg.indexOf(SnmpUtils.getString("Error : MIB node unavailable for OID"))) != -1) {
                errorCode = 30;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "MIB node unavailable for : " + rowoid, 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
            } else {
                setErrorMessage(e, reqPdu);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + e.getMessage(), 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return;
            }
        }
    }

    /**
     * This method deletes the given table row from the current table.
     * <p>
     * It creates a PDU with the Set operation, lets the request handler fill
     * it for the given row OID and sends the message to the agent.
     * <p>
     * Sets error fields if any error has occured.
     * 
     * @param rowoid
     *            the OID that specifies the row, which is to be deleted.
     * @exception DataException
     *                if the MIB node is unavailable or the agent reports no
     *                such name.
     */

    public void deleteTableRow(String rowoid) throws DataException {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;
        if ((clientID != 0) && logFlag) {
            methodName = logString + "deleteTableRow(String) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "OID : " + rowoid, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Sends the same request as deleteRow. Here, though, a missing MIB node or a no-such-name
        // failure is thrown as DataException, and other SnmpException failures are recorded
        // through setErrorMessage.
        SnmpPDU reqPdu = this.getPdu((byte) -93);
        try {
            SnmpPDU temp = reqHandler.deleteRow(session, reqPdu, mibOps, rowoid, isEntryStatus);

            if (temp != null) {
                if (temp.getErrstat() != 0) {
                    errorCode = temp.getErrstat();
                    // For a non-zero status with no user string, only errorCode is set; the error
                    // text is not rewritten in this branch.
                    if (ErrorMessages.getUserErrorString(errorCode) == null) {
                        exceptionCode = 0;
                    } else {
                        userError = ErrorMessages.getUserErrorString(errorCode);
                        userErrorCode = errorCode;
                        errorCode = -2;
                        error = "User defined error occurred";
                        exceptionCode = 0;
                    }

                } else {
                    errorCode = 0;
                    error = ErrorMessages.getErrorString(errorCode);
                    errorIndex = temp.getErrindex();
                    exceptionCodes = new Hashtable();
                    Enumeration e = temp.getVariableBindings().elements();
                    int tmp = 0;
                    while (e.hasMoreElements()) {
                        tmp = tmp + 1;
                        SnmpVarBind v = (SnmpVarBind) e.nextElement();
                        int exc = v.getErrindex();
                        if (exc != 0) {
                            errorCode = 0;
                            exceptionCode = exc;
                            exceptionCodes.put(tmp + "", exc + "");
                            error = "\n" + SnmpUtils.getString("Error Indication in response:") + "\n" + ErrorMessages.getErrorString(exceptionCode) + "\n" + v.toTagString();
                        }
                    }
                }
            } else {
                errorCode = 22;
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode = 0;
                genTimeoutEvent(reqPdu);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Request timed out", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return;
            }
            // Runs after the per-binding loop. With a zero status, error is reset to the text for
            // code 0 even when a binding reported an exception, while exceptionCode and
            // exceptionCodes still hold that exception.
            if (temp.getErrstat() == 0) {
                errorCode = 0;
                error = ErrorMessages.getErrorString(errorCode);
            }
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Returning", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
        } catch (SnmpException e) {
            String msg = e.getMessage();

            if ((msg.indexOf(SnmpUtils.getString("Error : MIB node unavailable for OID"))) != -1) {
                errorCode = 30;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "MIB node unavailable for : " + rowoid, 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID"));
            }

            if ((msg.indexOf(SnmpUtils.getString("Error : No such name"))) != -1) {
                errorCode = 2;
                error = ErrorMessages.getErrorString(errorCode);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Throwing DataException : No such name", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : No such name"));
            } else {
                setErrorMessage(e, reqPdu);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + e.getMessage(), 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return;
            }
        }
    }

    /**
     * This method returns the indices of the rows as an 2D String array with
     * row-wise representation of the entire rows. Each row contains the index
     * values of its instance.
     * 
     * @return String[][].
     * 
     */
    public String[][] getIndices() {
        // Walks the first column on the agent with single-binding GetNext requests and returns the
        // index values of each instance found, one row per instance. It needs a parse to have run.
        // It starts from oidList[0] as it stands, which a polling thread rewrites during a pass
        // and restores afterwards.
        if (columns == null) {
            return null;
        }
        SnmpOID OID = oidList[0];

        Vector ins = new Vector();
        SnmpPDU request;

        request = this.getPdu((byte) -95);

        request.addNull(OID);

        // At most getMaxNumRows requests are sent. The walk also ends on a missing response, or
        // when the returned OID leaves the subtree of the starting OID.
        for (int count = 0; count < getMaxNumRows(); count++) {
            SnmpPDU response = this.getSNMPResponse(request);
            if (response == null) {
                break;
            }

            SnmpOID tempID = ((SnmpVarBind) response.getVariableBindings().elementAt(0)).getObjectID();
            // Each step asks again from the OID just returned, so every request moves forward by
            // one instance.
            if (isInSubTree(OID, tempID)) {
                request.getVariableBindings().removeAllElements();
                request.addNull(tempID);
                Object ob[] = reqHandler.getIndexValues(mibOps, ((SnmpVarBind) response.getVariableBindings().elementAt(0)));
                ins.addElement(ob);
            } else {
                break;
            }
        }
        if (ins.isEmpty()) {
            return null;
        }

        Class cls = String.class;
        // The width of the array comes from the index count of the first row; for example, five
        // rows with two index values each give a 5 by 2 array. With no instances the result is
        // null.
        String[][] indices = (String[][]) Array.newInstance(cls, new int[] { ins.size(), ((Object[]) ins.elementAt(0)).length });

        for (int j = 0; j < ins.size(); j++) {
            Object ob[] = (Object[]) ins.elementAt(j);
            for (int l = 0; l < ob.length; l++) {
                indices[j][l] = (String) ob[l];
            }
        }

        return indices;
    }

    /**
     * This method starts the polling thread that refreshes the table.
     */

    public void startPollingTable() {
        // Creates a new thread on every call without stopping the old one. The earlier thread
        // leaves its loop at its next check, because thisThread no longer refers to it.
        thisThread = new Thread(this);
        thisThread.start();
    }

    /*
     * to stop the polling, reset the poll interval and clear thisThread.
     */
    public void stopPollingTable() {
        // Setting the interval to 0 ends a running loop after its current pass, and clearing
        // thisThread ends it at the next check. Neither wakes a thread that is already sleeping,
        // which finishes its sleep first. A later setTableOID polls with an interval of 0, so it
        // makes one pass only.
        this.setPollInterval(0);
        thisThread = null;
    }

    /*
     * sets the table OID again, which restarts the polling of the table.
     */
    public void refreshTable() {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "refreshTable() : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        try {
            // Re-parses the table from its own current OID text and starts a new polling thread.
            // Any DataException is only logged, not passed on.
            setTableOID(this.getTableOID());
        } catch (DataException de) {
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "DataException : " + de.getMessage(), 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
        }
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 1);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }
    }

    /**
     * This method returns the data type set. The default value for data type is
     * STRING_DATA.
     * <p>
     * Data can be set as <a href="#STRING_DATA">STRING_DATA</a>,
     * <a href="#SNMP_VARIABLE_DATA">SNMP_VARIABLE_DATA</a>,
     * <a href="#SNMP_VARIABLE_BINDING_DATA">SNMP_VARIABLE_BINDING_DATA</a>.
     * 
     * @return integer - One of the values STRING_DATA, SNMP_VARIABLE_DATA,
     *         SNMP_VARIABLE_BINDING_DATA
     */

    public int getDataType() {
        return DATA_TYPE;
    }

    /**
     * This method sets the data type. The getValueAt() method returns the data
     * according to this type. The default value of the DataType is
     * STRING_DATA. Data can be set as
     * <ul>
     * <li><a href="#STRING_DATA">STRING_DATA</a>,
     * <li><a href="#SNMP_VARIABLE_DATA">SNMP_VARIABLE_DATA</a>,
     * <li><a href="#SNMP_VARIABLE_BINDING_DATA">SNMP_VARIABLE_BINDING_DATA</a>.
     * </ul>
     * 
     * @param dataVal
     *            One of the values.
     */
    public void setDataType(int dataVal) {

        // Values from 0 to 3 are accepted. No constant has the value 0, and with it getValueAt and
        // getCellValue return null, because none of their branches match.
        if (dataVal < 0 || dataVal > 3) {
            String error = SnmpUtils.getString("Error : No such DataType. ");
            logErrorMessage(error);
        } else {
            DATA_TYPE = dataVal;
        }
    }

    /**
     * Defines the filter for the columns to be shown when the table is polled.
     * This has to be called before calling the methods <a
     * href=#getRowCount>getRowCount</a> & <a
     * href=#getColumnCount>getColumnCount</a>.
     * 
     * <p>
     * All the valid columns from 0 to <a
     * href=#getColumnCount>getColumnCount</a> - 1 have to be set in the
     * vector.
     */
    public void setColumnsPolled(Vector filtercolumns) {// takes column indices

        // The Vector is kept by reference and applied at the next parse, so it must be set before
        // setTableOID or setObjectIDList. Later changes the caller makes to it also affect that
        // parse.
        columnsPolled = filtercolumns;

    }

    /*
     * used in getTableColumns() to apply the column filter.
     */

    private void adjustColumns() {
        // Replaces columns with the columns found at the positions listed in columnsPolled, in
        // that order. For columns c0, c1, c2 and a filter of 2, 0, the result is c2, c0.
        int i = 0;
        for (i = 0; i < columnsPolled.size(); i++) {// to remove out of range
            // indices
            if (((Integer) columnsPolled.elementAt(i)).intValue() > columns.size()) {
                // A position above columns.size() logs an error and returns, leaving columns
                // unfiltered. A position equal to columns.size() is removed from the caller's
                // Vector instead.
                String error = SnmpUtils.getString("Error : Column index") + " " + columnsPolled.elementAt(i) + " " + SnmpUtils.getString("not found in Table");
                logErrorMessage(error);
                return;
            } else if (((Integer) columnsPolled.elementAt(i)).intValue() >= columns.size()) {
                columnsPolled.removeElementAt(i);
                continue;
            }
        }/* End of for */
        Vector temp = new Vector();
        for (i = 0; i < columnsPolled.size(); i++) {
            temp.addElement(columns.elementAt(((Integer) columnsPolled.elementAt(i)).intValue()));
        }
        columns = temp;
    }

    /**
     * Method to get the Retrieval Mode that is set.
     * 
     * @return boolean - true if GetNext or false if GetBulk
     */
    public boolean getRetrievalMode() {
        return RETRIEVAL_MODE;
    }

    /**
     * Method to retrieve data either using GetBulk or GetNext. GetBulk is used
     * only when the SNMP version is not v1; otherwise a GetNext request is
     * sent. The max repetitions of the GetBulk request are taken from <i><a
     * href="#getMaxRepetitions">getMaxRepetitions</a></i>.
     * 
     * @param aRetrievalMode
     *            <br>
     *            true for GetNext <br>
     *            false for GetBulk
     *            </br>
     * 
     */
    public void setRetrievalMode(boolean aRetrievalMode) {
        // performOperations reads this again at every pass, so a change applies to the next pass
        // of a running thread. GetBulk is used only while this is false and the version is not 0.
        RETRIEVAL_MODE = aRetrievalMode;
    }

    /* compares the new data with the table data and fires the matching events */
    protected void checkDifferences(Vector newData) {
        // Compares a freshly read list of rows with tableData and fires events; it does not
        // replace tableData. With no new rows, one type 1 event covers every old row and carries
        // their values in the form DATA_TYPE selects. Otherwise it reports the change in size and
        // then compares the rows that both lists have.
        if (newData == null || newData.size() <= 0) {
            if (tableData != null) {
                if (tableData.size() > 0) {
                    // Each row is read up to its own length into an array as wide as the first
                    // cached row. The string form here uses SnmpVar.toString, not the mibOps
                    // formatting of getValueAt, and a null value stays null.
                    if (DATA_TYPE == SNMP_VARIABLE_DATA) {
                        SnmpVar tempData[][] = new SnmpVar[tableData.size()][this.getRowFromArray(0).length];
                        for (int i = 0; i < tableData.size(); i++) {
                            for (int j = 0; j < this.getRowFromArray(i).length; j++) {
                                SnmpVar var = (this.getRowFromArray(i)[j]).getVariable();
                                if (var == null) {
                                    tempData[i][j] = null;
                                } else {
                                    tempData[i][j] = var;
                                }
                            }
                        }
                        SnmpTableEvent tableEvent = new SnmpTableEvent(this, tempData, 0, tableData.size() - 1, -1, 1);
                        this.genTableEvent(tableEvent);
                    } else if (DATA_TYPE == SNMP_VARIABLE_BINDING_DATA) {
                        SnmpTableEvent tableEvent = new SnmpTableEvent(this, tableData, 0, tableData.size() - 1, -1, 1);
                        this.genTableEvent(tableEvent);
                    } else if (DATA_TYPE == STRING_DATA) {
                        String tempData[][] = new String[tableData.size()][this.getRowFromArray(0).length];
                        for (int i = 0; i < tableData.size(); i++) {
                            for (int j = 0; j < this.getRowFromArray(i).length; j++) {
                                SnmpVar var = (this.getRowFromArray(i)[j]).getVariable();
                                if (var == null) {
                                    tempData[i][j] = null;
                                } else {
                                    tempData[i][j] = var.toString();
                                }
                            }
                        }
                        SnmpTableEvent tableEvent = new SnmpTableEvent(this, tempData, 0, tableData.size() - 1, -1, 1);
                        this.genTableEvent(tableEvent);
                    }
                }
            }
        } else // to check if the new data is of same size of the old data.
        {
            // The size change is reported first. With 5 old rows and 3 new ones, the event spans
            // rows 3 to 4 with type 1; with 3 old and 5 new, it spans rows 3 to 4 with type 2.
            // Only the rows both lists share are then compared cell by cell.
            if (tableData != null && tableData.size() > 0) {
                if (newData.size() < tableData.size()) {
                    SnmpTableEvent tableEvent = new SnmpTableEvent(this, null, newData.size(), tableData.size() - 1, -1, 1);
                    this.genTableEvent(tableEvent);
                } else if (newData.size() > tableData.size()) {
                    SnmpTableEvent tableEvent = new SnmpTableEvent(this, null, tableData.size(), newData.size() - 1, -1, 2);
                    this.genTableEvent(tableEvent);
                }
                for (int i = 0; i < newData.size() && i < tableData.size(); i++) {
                    compareRow(i, newData);
                }// End of for
            } else {
                // With no old rows, one type 2 event spans every new row, from 0 to newData.size()
                // - 1.
                SnmpTableEvent tableEvent = new SnmpTableEvent(this, null, 0, newData.size() - 1, -1, 2);
                this.genTableEvent(tableEvent);
            }
        }
    }

    protected void compareRow(int row, Vector newData) {
        // Compares one row cell by cell across the width of the first cached row, first by
        // null-ness and then by toTagString text. Every cell that differs fires its own type 3
        // event, and that event carries the range tableData.size() to newData.size() - 1 rather
        // than the row number.
        for (int j = 0; j < this.getRowFromArray(0).length; j++) {
            if (this.getRowFromArray(row)[j] == null) {
                if (getRow(row, newData)[j] != null) {
                    SnmpTableEvent tableEvent = new SnmpTableEvent(this, null, tableData.size(), newData.size() - 1, -1, 3);
                    this.genTableEvent(tableEvent);
                }
            } else if (getRow(row, newData)[j] == null) {
                SnmpTableEvent tableEvent = new SnmpTableEvent(this, null, tableData.size(), newData.size() - 1, -1, 3);
                this.genTableEvent(tableEvent);
            } else if (!((getRow(row, newData)[j]).toTagString().equals((this.getRowFromArray(row)[j]).toTagString()))) {
                SnmpTableEvent tableEvent = new SnmpTableEvent(this, null, tableData.size(), newData.size() - 1, -1, 3);
                this.genTableEvent(tableEvent);
            }
        }
    }

    protected void genTableEvent(SnmpTableEvent tableEvent) {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "genTableEvent(SnmpTableEvent) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName, 2);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // With no listeners the method returns at once.
        if (tableListeners.size() == 0) {
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "No table listeners regiestered : Returning", 2);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 2);
                    break;
                }
                }
            }
            return;
        }
        // Listeners are called one after another on the calling thread, which during a poll is the
        // polling thread. An exception thrown by tableChanged skips the remaining listeners and
        // propagates to the caller, where run logs it and waits out the interval.
        Enumeration listeners = tableListeners.elements();
        while (listeners.hasMoreElements()) {
            ((SnmpTableListener) listeners.nextElement()).tableChanged(tableEvent);
        }
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 2);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 2);
                break;
            }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "finalize() : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName, 3);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Clearing thisThread makes a polling thread leave its loop at its next check.
        thisThread = null;

        super.finalize();
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning : No response received", 3);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 3);
                break;
            }
            }
        }
    }

    /**
     * Method to query an entire column of table. The column to be fetched is
     * identified using its index position.
     * <p>
     * It queries the agent for all the rows of the specified column.
     * 
     * @param columnValue
     * @return String[] containing all the rows for the column.
     */

    public String[] getColumn(int columnValue) {
        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "getColumn(int) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "ColumnIndex : " + columnValue, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Needs a parsed table. The position is checked against columns, and the column text found
        // there is passed on to getColumn(String).
        if (columns == null) {
            String error = SnmpUtils.getString("Error : Table OID not specified. ");
            SnmpAPI.debugPrintHigh(error);

            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "OID not specified : Returning null", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        }

        if (columnValue < 0 || columnValue >= columns.size()) {
            String error = SnmpUtils.getString("ColumnIndex ") + " " + columnValue + " " + SnmpUtils.getString("not found in table");
            logErrorMessage(error);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "ColumnIndex not found in table : Returning null", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        }

        String objectID = (String) columns.elementAt(columnValue);
        String[] Column = getColumn(objectID);
        if (Column == null) {
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Returning null - Request timed out", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
        }
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                if (Column != null && Column.length > 0) {
                    StringBuffer list = new StringBuffer(Column[0]);
                    for (int i = 1; i < Column.length; i++) {
                        list = (list.append(" ")).append(Column[i]);
                    }
                    loggerImpl.out(methodName + "Returning : " + list.toString(), 1);
                } else {
                    loggerImpl.out(methodName + "Returning : " + Column, 1);
                }
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }
        return Column;
    }

    /**
     * Method to query an entire column of table. The column to be fetched is
     * identified using its object identifier.
     * <p>
     * It queries the agent for all the rows of the specified column.
     * 
     * @param columnOID
     * @return String[] containing all the rows for the column.
     */
    public String[] getColumn(String columnOID) {
        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "getColumn(String) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "ColumnName : " + columnOID, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Queries the agent through the request handler with a GetNext PDU and returns the
        // column's values, one per row. It neither touches the cache nor changes the parsed
        // columns.
        SnmpPDU request = this.getPdu((byte) -95);
        String[] app;
        try {
            app = reqHandler.getColumn(session, request, mibOps, columnOID);
        } catch (Exception ae) {

            String eIndication = ae.getMessage();

            // Errors are told apart by their message text. "Not a column" is logged and recorded
            // with setErrorMessage, "Invalid Column OID" is only logged, and anything else goes
            // only to setErrorMessage. All three return null.
            if (eIndication.indexOf("Not a column") != -1) {
                String error = SnmpUtils.getString("Invalid Column OID.");
                logErrorMessage(error);
                setErrorMessage(ae, request);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Invalid Column OID : Returning null", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            }

            if (eIndication.indexOf("Invalid Column OID") != -1) {
                String error = SnmpUtils.getString("Invalid Column OID.");
                logErrorMessage(error);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Invalid Column OID : Returning null", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            }

            setErrorMessage(ae, request);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + ae.getMessage() + "Returning null", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        }
        // A null array from the handler is treated as no response: error code 22 is set, with the
        // target host appended to its text.
        if (app == null) {
            errorCode = 22;
            error = ErrorMessages.getErrorString(errorCode) + SnmpUtils.getString("to") + " " + this.targetHost;
            exceptionCode = 0;
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Returning null - Request timed out", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        }
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                if (app != null && app.length > 0) {
                    StringBuffer list = new StringBuffer(app[0]);
                    for (int i = 1; i < app.length; i++) {
                        list = (list.append(" ")).append(app[i]);
                    }
                    loggerImpl.out(methodName + "Returning : " + list.toString(), 1);
                } else {
                    loggerImpl.out(methodName + "Returning : " + app, 1);
                }
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }
        return app;
    }

    SnmpVarBind[] getRowFromArray(int rowIndex) {
        // Cached row access shared by the readers. The array returned is the one stored in
        // tableData, so writing to it changes the cache. An out-of-range index logs an error and
        // gives null.
        if (rowIndex < 0 || rowIndex >= tableData.size()) {
            String error = SnmpUtils.getString("Error : Row index ") + " " + rowIndex + " " + SnmpUtils.getString(" not found in Table");
            logErrorMessage(error);
            return null;
        }

        SnmpVarBind[] bindingsArray = (SnmpVarBind[]) tableData.elementAt(rowIndex);
        return bindingsArray;
    }

    /*
     * queries the agent for the row at the given index.
     */

    public SnmpVarBind[] getRow(int rowIndex) {
        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "getRow(int) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Index : " + rowIndex, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }
        // Queries the agent rather than the cache. Only negative positions are rejected here; a
        // position past the last row shows up as a null instance from the lookup below.
        if (rowIndex < 0) {
            String error = SnmpUtils.getString("Error : Row index ") + " " + rowIndex + " " + SnmpUtils.getString(" not found in Table");
            logErrorMessage(error);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "RowIndex : " + rowIndex + " not found in Table : Returning null", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        }

        if (columns == null) {
            String error = SnmpUtils.getString("Error : Table OID not specified. ");
            SnmpAPI.debugPrintHigh(error);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "OID not specified : Returning null", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        }
        // -95 is the GetNext type. The same PDU object is used both for the instance lookup and
        // for the row request.
        SnmpPDU reqPdu = this.getPdu((byte) -95);
        try {
            // The instance comes from the first entry of columnNames. The request handler then
            // fetches every column in columns at that instance.
            String objectID = reqHandler.getInstance(session, reqPdu, mibOps, columnNames[0], rowIndex);

            if (objectID == null) {
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Returning null : No response received", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            }

            StringBuffer instance = new StringBuffer(objectID);

            SnmpPDU response = reqHandler.getRow(session, reqPdu, mibOps, this.columns, instance);
            Vector responseBindings = null;
            if (response != null) {
                responseBindings = response.getVariableBindings();
            }

            if (responseBindings != null) {
                int bindingSize = responseBindings.size();
                SnmpVarBind[] bindingsArray = new SnmpVarBind[bindingSize];
                // The response status is copied into the error fields as in addRow. The bindings
                // are returned even when the status is non-zero, so callers must check errorCode.
                if (response.getErrstat() != 0) {
                    errorCode = response.getErrstat();
                    if (ErrorMessages.getUserErrorString(errorCode) == null) {
                        error = "\n" + SnmpUtils.getString("Error Indication in response:") + " \n" + ErrorMessages.getErrorString(errorCode);
                        exceptionCode = 0;
                    } else {
                        userError = ErrorMessages.getUserErrorString(errorCode);
                        userErrorCode = errorCode;
                        errorCode = -2;
                        error = "User defined error occurred";
                        exceptionCode = 0;
                    }
                } else {
                    errorCode = 0;
                    error = ErrorMessages.getErrorString(errorCode);
                    errorIndex = response.getErrindex();
                    exceptionCodes = new Hashtable();
                    Enumeration e = response.getVariableBindings().elements();
                    int tmp = 0;
                    while (e.hasMoreElements()) {
                        tmp = tmp + 1;
                        SnmpVarBind v = (SnmpVarBind) e.nextElement();
                        int exc = v.getErrindex();
                        if (exc != 0) {
                            errorCode = 0;
                            exceptionCode = exc;
                            exceptionCodes.put(tmp + "", exc + "");
                            error = "\n" + SnmpUtils.getString("Error Indication in response:") + "\n" + ErrorMessages.getErrorString(exceptionCode) + "\n" + v.toTagString();
                        }
                    }
                }
                // Bindings are copied in response order.
                for (int i = 0; i < responseBindings.size(); i++) {
                    bindingsArray[i] = (SnmpVarBind) responseBindings.elementAt(i);
                }
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        StringBuffer list = new StringBuffer(bindingsArray[0].toString());
                        for (int i = 1; i < bindingSize; i++) {
                            list = (list.append(" ")).append(bindingsArray[i].toString());
                        }
                        loggerImpl.out(methodName + "Returning : " + list.toString(), 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return bindingsArray;
            }
            errorCode = 22;
            error = ErrorMessages.getErrorString(errorCode) + SnmpUtils.getString("to") + " " + this.targetHost;
            exceptionCode = 0;
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Returning null : Request timed out", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        } catch (Exception e) {
            setErrorMessage(e, reqPdu);
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + e.getMessage() + " Returning null", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        }
    }

    /**
     * This method returns the string values of the row given by the table OID
     * and the row instance passed as the first and the second arguments
     * respectively.
     * <p>
     * It sets the table OID and sends a Get request for all the columns of the
     * table with the given row instance. PhysAddress and MacAddress values
     * are returned as byte strings.
     * 
     * @param rowoid
     *            specifies the table OID.
     * @param rowinstance
     *            specifies the instance of the row.
     * @return String[].
     */
    public String[] getRow(String rowoid, String rowinstance) {
        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "getRow(String,String) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "OID : " + rowoid + " Index : " + rowinstance, 1);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }
        SnmpPDU reqPdu = null;
        try {
            // Parses rowoid as the table first, which replaces the parsed columns and the
            // inherited object ID list. It then sends one Get for every column at the given
            // instance.
            this.setTableOIDWoStart(rowoid);
            reqPdu = this.getPdu((byte) -96);

            SnmpPDU response = reqHandler.getRow(session, reqPdu, mibOps, this.columns, new StringBuffer(rowinstance));
            Vector responseBindings = null;
            if (response != null) {
                responseBindings = response.getVariableBindings();
            }
            if (responseBindings != null) {
                int bindingSize = responseBindings.size();
                String[] bindingsArray = new String[bindingSize];
                if (response.getErrstat() == 0) {
                    errorCode = 0;
                    error = ErrorMessages.getErrorString(errorCode);
                    errorIndex = response.getErrindex();
                    exceptionCodes = new Hashtable();
                    Enumeration e = response.getVariableBindings().elements();
                    int tmp = 0;
                    while (e.hasMoreElements()) {
                        tmp = tmp + 1;
                        SnmpVarBind v = (SnmpVarBind) e.nextElement();
                        int exc = v.getErrindex();
                        if (exc != 0) {
                            errorCode = 0;
                            exceptionCode = exc;
                            exceptionCodes.put(tmp + "", exc + "");
                            error = "\n" + SnmpUtils.getString("Error Indication in response:") + "\n" + ErrorMessages.getErrorString(exceptionCode) + "\n" + v.toTagString();
                        }
                    }
                } else {
                    errorCode = response.getErrstat();
                    if (ErrorMessages.getUserErrorString(errorCode) == null) {
                        error = "\n" + SnmpUtils.getString("Error Indication in response:") + " \n" + ErrorMessages.getErrorString(errorCode);
                        exceptionCode = 0;
                    } else {
                        userError = ErrorMessages.getUserErrorString(errorCode);
                        userErrorCode = errorCode;
                        errorCode = -2;
                        error = "User defined error occurred";
                        exceptionCode = 0;
                    }
                }
                // Each cell is the binding's toString text. For a column whose leaf syntax is
                // named PhysAddress or MacAddress, the text is replaced by the OID text, a colon
                // and the byte string of the SnmpString value.
                for (int i = 0; i < responseBindings.size(); i++) {
                    bindingsArray[i] = responseBindings.elementAt(i).toString();
                    if (bindingsArray[i] != null && mibOps != null) {
                        SnmpVarBind sv = (SnmpVarBind) responseBindings.elementAt(i);
                        LeafSyntax l = ((MibOperations) getMibOperations()).getLeafSyntax(sv.getObjectID());
                        if (l.getName().equals("PhysAddress") || l.getName().equals("MacAddress")) {
                            bindingsArray[i] = sv.getObjectID().toString() + ": " + ((SnmpString) sv.getVariable()).toByteString();
                        }
                    }
                }
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        StringBuffer list = new StringBuffer(bindingsArray[0]);
                        for (int i = 1; i < bindingSize; i++) {
                            list = (list.append(" ")).append(bindingsArray[i]);
                        }
                        loggerImpl.out(methodName + "Returning : " + list.toString(), 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return bindingsArray;
            }
            errorCode = 22;
            error = ErrorMessages.getErrorString(errorCode) + SnmpUtils.getString("to") + " " + this.targetHost;
            exceptionCode = 0;
            if ((clientID != 0) && logFlag) {
                switch (logType) {
                case 2: {
                    loggerImpl.out(methodName + "Returning null : Request timed out", 1);
                    break;
                }
                case 3: {
                    long end = System.currentTimeMillis();
                    loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                    break;
                }
                }
            }
            return null;
        } catch (Exception e) {
            String err = e.getMessage();

            // Failures are told apart by their message text. A null value means the instance is
            // not in the table; the other recognised texts are an unimplemented column and a bad
            // table OID. Each of these is only logged, any other failure goes to setErrorMessage,
            // and all of them return null.
            if ((err.indexOf("NULL value returned.") != -1)) {
                String error = SnmpUtils.getString("Error : Row instance ") + " " + rowinstance + " " + SnmpUtils.getString(" not found in Table");
                logErrorMessage(error);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Rowindex : " + rowinstance + " not found in table : Returning null", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            } else if (err.indexOf("Column not implemented.") != -1) {
                String error = SnmpUtils.getString("Error : Table column is not implemented. ");
                logErrorMessage(error);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Table column not implemented : Returning null", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            } else if (err.indexOf("Not a TableOID") != -1) {
                String error = SnmpUtils.getString("Error : Invalid Table OID ");
                logErrorMessage(error);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + "Invalid Table OID : Returning null", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            } else {
                setErrorMessage(e, reqPdu);
                if ((clientID != 0) && logFlag) {
                    switch (logType) {
                    case 2: {
                        loggerImpl.out(methodName + e.getMessage() + " : Returning null", 1);
                        break;
                    }
                    case 3: {
                        long end = System.currentTimeMillis();
                        loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                        break;
                    }
                    }
                }
                return null;
            }
        }
    }

    /**
     * Row access on any list of rows, with the same bounds check as getRowFromArray; compareRow
     * uses it to read the new data.
     */
    SnmpVarBind[] getRow(int rowIndex, Vector table) {
        if (rowIndex < 0 || rowIndex >= table.size()) {
            String error = SnmpUtils.getString("Error : Row index ") + " " + rowIndex + " " + SnmpUtils.getString(" not found in Table");
            logErrorMessage(error);
            return null;
        }

        SnmpVarBind[] bindingsArray = (SnmpVarBind[]) table.elementAt(rowIndex);
        return bindingsArray;
    }

    /* get a particular row col */
    SnmpVarBind getRowCol(int rowIndex, int colIndex) {
        // No bounds check: a bad position throws ArrayIndexOutOfBoundsException.
        return ((SnmpVarBind[]) tableData.elementAt(rowIndex))[colIndex];
    }

    /**
     * Returns the polling interval.
     * 
     * @return int - value of the polling interval that indicates the time
     *         interval in seconds
     */

    public int getPollInterval() {
        // Converts the stored milliseconds back to seconds. setPollInterval only stores whole
        // seconds times 1000, so the division is exact.
        return pollInterval / 1000;
    }

    /**
     * Sets the polling interval for the polling of the table
     * 
     * @param pollValue
     *            specifies the time interval in seconds.
     */

    public void setPollInterval(int pollValue) {
        // Negative values are logged and ignored, and 0 makes run stop after one pass. The
        // multiplication is done in int, so values above 2147483 seconds wrap: 2147484 gives
        // -2147483296 ms, which run also treats as a single pass.
        if (pollValue < 0) {
            String error = SnmpUtils.getString("Error : Polling interval cannot be negative. ");
            logErrorMessage(error);
            return;
        }
        pollInterval = pollValue * 1000;
    }

    /**
     * The position is checked against columns and then against the length of nodes. A column with
     * no MIB node also gives null.
     */
    public MibNode getColumnMibNode(int index) {
        if (index < 0 || index >= columns.size()) {
            String error = SnmpUtils.getString("Error : Column index") + " " + index + " " + SnmpUtils.getString("not found in Table");
            logErrorMessage(error);
            return null;
        }

        if (nodes == null) {
            return null;
        }

        if (index >= nodes.size()) {
            return null;
        }

        return (MibNode) nodes.elementAt(index);

    }

    /**
     * Sets whether Set requests are sent by setValueAt and setCellValue.
     * 
     * @param perform
     *            - a boolean value as to whether sets can be done.
     */

    public void getPerformSets(boolean perform) {
        // Sets performSets. While it is false, setValueAt and setCellValue return without sending
        // anything.
        performSets = perform;
    }

    /**
     * This method is used to determine whether setValueAt and setCellValue
     * send Set requests.
     * 
     * @return - a boolean value as to whether sets can be done.
     */

    public boolean getPerformSets() {
        return performSets;
    }

    /**
     * This method polls the table with GETNEXT requests, or with GETBULK
     * requests when the retrieval mode is false and the SNMP version is not
     * v1.
     * <p>
     * It takes as argument the PDU to be sent and is called during polling.
     */

    private void performOperations(SnmpPDU reqPdu) throws Exception {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;
        if (((clientID != 0) && logFlag)) {
            methodName = logString + "performOperations(SnmpPDU) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                String strMesg = methodName + "Command : " + reqPdu.getCommand() + " Host : " + reqPdu.getRemoteHost() + " Port : ";
                strMesg = strMesg + reqPdu.getRemotePort() + " Timeout : " + reqPdu.getTimeout() + " Retries : " + reqPdu.getRetries();
                strMesg = strMesg + " Varbind size : " + reqPdu.getVariableBindings().size() + " Version : " + reqPdu.getVersion();
                loggerImpl.out(strMesg, 3);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // if a single row is deleted or added, polling the agent would
        // generate events for the rows after that row.
        tableData.removeAllElements();
        // noAccessIndex is rebuilt together with tableData, one entry per row stored for a table
        // with not-accessible index columns. rowtry is set to -1 so that the walk's first row
        // lands at position 0.
        noAccessIndex.removeAllElements();
        rowtry = -1;
        // The walk is chosen on every pass: GetNext when RETRIEVAL_MODE is true or the version is
        // 0, otherwise GetBulk.
        if (RETRIEVAL_MODE || getSnmpVersion() == 0) {
            this.doGetNext(reqPdu);
        } else {
            this.doGetBulk(reqPdu);
        }
        // After the walk, the rows from position rowtry to the end are removed. Each removal fires
        // a type 2 event for position rowtry, because removing one row moves the next into that
        // slot. Since tableData was emptied above, this count is normally 0; for example, 3 rows
        // stored with rowtry ending at 3 remove nothing.
        int deletes = tableData.size() - rowtry;
        while (deletes > 0) {
            deletes--;
            tableData.removeElementAt(rowtry);
            SnmpTableEvent tableEvent = new SnmpTableEvent(this, null, rowtry, rowtry, -1, 2);
            this.genTableEvent(tableEvent);
        }
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 3);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }
    }

    private int[] compare(int[] a, int[] b, int i) {
        int j = 0;
        for (j = i; j < a.length; ++j) {
            int first = a[j];
            int second = b[j];
            if (first < second) {
                return a;
            }
            if (second < first) {
                return b;
            }
        }

        return b;
    }

    /* gets the rows of the table with GETNEXT requests */
    private void doGetNext(SnmpPDU reqPdu) throws Exception {
        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;
        if ((clientID != 0) && logFlag) {
            methodName = logString + "doGetNext(SnmpPDU) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName, 3);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Forces GetNext whatever type run chose, because this walk reads each answer as the next
        // OID after the one sent.
        reqPdu.setCommand((byte) -95);

        isNotInSubTree = false;

        // The MIB node of the table supplies the column list used to rebuild the column heads.
        // Not-accessible index columns are dropped from that list, because SNMP does not return
        // such objects.
        MibNode node = mibOps.getMibNode(tableOID);
        Vector tableItems = new Vector();
        if (node != null) {
            tableItems = node.getTableItems();
        }
        String[] indices = getNotAccessibleIndexColumns();
        if (indices != null) {
            for (int i = 0; i < indices.length; i++) {
                if (tableItems.contains(indices[i])) {
                    tableItems.remove(indices[i]);
                }
            }
        }

        SnmpPDU startPdu = null;

        // When the request carries exactly one binding per remaining MIB column, the heads are
        // rebuilt from the MIB list; otherwise the request itself is copied. startPdu then stays
        // fixed for the walk and marks each column's subtree, while reqPdu moves forward row by
        // row.
        if (reqPdu.getVariableBindings().size() == tableItems.size()) {
            startPdu = reqPdu.copyWithoutVarbinds();
            for (int i = 0; i < tableItems.size(); ++i) {
                startPdu.addNull(mibOps.getSnmpOID(((String) tableItems.elementAt(i))));
            }
        } else {
            startPdu = reqPdu.copy();
        }
        // length of the last leading index column OID
        int len = 0;
        // Counts the index columns at the front of the heads. len becomes the OID length of the
        // last of them, and with none the length of the first head is used. A table's column OIDs
        // share one length, so comparing from that position looks only at the instance; for
        // example, with 10-subidentifier column OIDs comparison starts at position 10.
        for (int i = 0; i < startPdu.getVariableBindings().size(); i++) {
            SnmpOID oid = startPdu.getVariableBinding(i).getObjectID();
            MibNode temp = mibOps.getMibNode(oid);
            boolean isIndex = temp.isIndex();
            if (!isIndex) {
                break;
            }
            len = oid.toIntArray().length;
        }

        // length of the effective index if present, else length of the first
        // column
        int IndexCompareLimit = (len == 0 ? startPdu.getVariableBinding(0).getObjectID().toIntArray().length : len);

        // gotHoles becomes true at the end of the first pass of the loop, so holes reflect only
        // the first response. holesIndex counts them.
        boolean gotHoles = false;
        int holesIndex = 0;

        /*
         * do as long as there are new elements being retrieved.
         */
        while (rowtry++ < MAX_NUM_ROWS) {
            // request keeps a copy of the OIDs just sent, so a column can be asked again from the
            // same place when its answer belongs to a later row. The loop header raises rowtry
            // before each request: with MAX_NUM_ROWS of 2, the body runs for rowtry 0, 1 and 2.
            SnmpPDU request = reqPdu.copy();
            SnmpPDU response = getSNMPResponse(reqPdu);
            // response is null if the request times out.
            if (response == null) {
                break;
            }

            Vector rows = new Vector();

            if (holes == null || holes.length < oidList.length) {
                // holes is allocated with oidList's length and reused by later walks. It is
                // allocated again when a later walk has more columns.
                holes = new int[oidList.length];
            }

            /*
             * keep the bindings still inside their column. The other columns
             * are recorded as holes on the first pass.
             */
            for (int i = 0; i < reqPdu.getVariableBindings().size(); i++) {
                SnmpOID sentId = response.getVariableBinding(i).getObjectID();

                SnmpOID tempID = startPdu.getVariableBinding(i).getObjectID();

                String prevId = reqPdu.getVariableBinding(i).getObjectID().toString();

                // A binding is kept when it lies under its column head and has moved past the OID
                // that was sent. An unchanged OID is kept only for a Get (0xA0), since a Get
                // answer carries the OID that was asked for. Anything else means the column is
                // finished or empty.
                if (isInSubTree(tempID, sentId) && (!prevId.equals(sentId.toString()) || reqPdu.getCommand() == (byte) 0xA0)) {
                    rows.addElement(response.getVariableBinding(i));
                } else if (!gotHoles) {
                    if (!hasAugments && !hasExternalIndex && !hasNotAccessibleIndex) {
                        holes[holesIndex] = i;
                    } else {
                        MibNode listNode = mibOps.getMibNode(sentId);
                        holes[holesIndex] = listNode.getParent().getIndexNames().size() + i;
                    }
                    holesIndex++;
                }
            }
            // No column produced a value, so the walk is over.
            if (rows.size() == 0) {
                break;
            }

            SnmpVarBind[] bindingsArray = new SnmpVarBind[response.getVariableBindings().size()];
            // oidList is replaced with the walk's current position; run restores the column heads
            // after the pass.
            oidList = new SnmpOID[response.getVariableBindings().size()];

            // find the smallest instance among the non index columns
            SnmpOID tempOID = ((SnmpVarBind) rows.elementAt(0)).getObjectID();

            int[] flag = tempOID.toIntArray();

            for (int m = 1; m < rows.size(); m++) {
                SnmpOID id = ((SnmpVarBind) rows.elementAt(m)).getObjectID();
                int newID[] = id.toIntArray();
                MibNode tt = mibOps.getMibNode(id);
                boolean indN = tt.isIndex();

                if (indN) {
                    continue;
                }

                // Example: with 10-subidentifier column OIDs, the bindings C1.4.9 and C2.4.3 are
                // compared from position 10. 4 ties with 4, then 3 is below 9, so the row's
                // instance is 4.3. rows[0] seeds the search even when it belongs to an index
                // column; later index columns are skipped.
                flag = compare(flag, newID, IndexCompareLimit);
            } // end of for

            String fInstance = mibOps.getInstanceString(new SnmpOID(flag));

            // The next request is rebuilt binding by binding from this response.
            reqPdu.getVariableBindings().removeAllElements();
            Enumeration tempEnumVar = response.getVariableBindings().elements();
            int k = 0;
            while (tempEnumVar.hasMoreElements()) {
                if (isInSubTree(startPdu.getVariableBinding(k).getObjectID(), response.getVariableBinding(k).getObjectID())) {

                    bindingsArray[k] = (SnmpVarBind) tempEnumVar.nextElement();

                    oidList[k] = bindingsArray[k].getObjectID();

                    // a non index binding of another instance is left empty
                    // and its column is asked again from the previous OID.
                    if (!(oidList[k].toString().endsWith(fInstance))) {
                        // Example: columns C1 and C2, where C1 has instances 1 and 2 and C2 only
                        // instance 2. The first response gives C1.1 and C2.2, and the smallest
                        // instance is 1. So C2's cell stays empty and C2 is asked again from its
                        // head. The next response gives C1.2 and C2.2 and fills both cells of row
                        // 1.
                        MibNode Node = mibOps.getMibNode(oidList[k]);
                        boolean index = Node.isIndex();
                        if (index == false) {
                            bindingsArray[k] = null;
                            oidList[k] = request.getVariableBinding(k).getObjectID();
                        }
                    }
                    reqPdu.addNull(oidList[k]);
                } else {
                    // A binding outside its column leaves an empty cell, and its column is asked
                    // again from the OID sent last. The next response therefore returns the same
                    // out-of-subtree answer for that column until the walk ends.
                    bindingsArray[k] = null;
                    oidList[k] = request.getVariableBinding(k).getObjectID();
                    tempEnumVar.nextElement();
                    reqPdu.addNull(oidList[k]);
                }
                k++;
            } // while end

            SnmpVar.createVariable(" ", (byte) 4);

            holesGot = true;
            // While isNotInSubTree is true, the row built above is not stored.
            if (isNotInSubTree) {
                break;
            }
            // For a table with not-accessible index columns, the values are decoded from the first
            // non-empty cell and stored in noAccessIndex, one entry per row, before the row itself
            // is stored.
            if (cnam != null) {
                if (cnam.size() > 0) {
                    int g = 0;
                    // to find the first non null binding
                    while (bindingsArray[g] == null) {
                        g++;
                    }
                    Object temp[] = reqHandler.doGetNotAccessibleIndex(cnam, bindingsArray[g], mibOps);
                    noAccessIndex.addElement(temp);
                }

            }

            // performOperations emptied tableData, so a row already exists at this position only
            // if something else filled the list. In that case it is replaced and a type 3 event
            // fires; otherwise the row is appended and a type 1 event fires.
            if (tableData != null && tableData.size() > rowtry) {
                tableData.removeElementAt(rowtry);
                tableData.insertElementAt(bindingsArray, rowtry);
                SnmpTableEvent tableEvent = new SnmpTableEvent(this, bindingsArray, rowtry, rowtry, -1, 3);
                this.genTableEvent(tableEvent);
            } else {
                // Index bindings are rebuilt from the first non-empty cell. Each index name of the
                // entry gets the OID of the index name plus the row's instance, and a value made
                // through the index's leaf syntax from the matching decoded index value. With two
                // index names and three polled cells, the stored row holds five bindings, the
                // index ones first.
                if ((hasAugments || hasExternalIndex || hasNotAccessibleIndex) && columnsPolled == null) {
                    int g = 0;
                    while (bindingsArray[g] == null) {
                        g++;
                    }
                    SnmpOID sentId = bindingsArray[g].getObjectID();
                    MibNode listNode = mibOps.getMibNode(sentId);
                    Vector index = listNode.getParent().getIndexNames();
                    SnmpVarBind[] tempBinding = new SnmpVarBind[index.size() + bindingsArray.length];
                    int m;
                    for (m = 0; m < index.size(); m++) {
                        String instance = mibOps.getInstanceString(bindingsArray[g].getObjectID());

                        String obj = (String) index.elementAt(m) + instance;
                        SnmpOID o = this.mibOps.getSnmpOID(obj);

                        LeafSyntax lSyntax = mibOps.getLeafSyntax(o);
                        Object[] indexValues = reqHandler.getIndexValues(this.mibOps, bindingsArray[g]);

                        tempBinding[m] = new SnmpVarBind(o, lSyntax.createVariable((String) indexValues[m]));

                    }
                    int l = 0;
                    while (l < bindingsArray.length) {
                        tempBinding[m] = bindingsArray[l];
                        l++;
                        m++;
                    }
                    tableData.addElement(tempBinding);
                } else if (columnsPolled != null) {

                    int g = 0;

                    while (bindingsArray[g] == null) {
                        g++;
                    }
                    SnmpOID sentId = bindingsArray[g].getObjectID();
                    /*
                     * Adding index Bindings.
                     */
                    MibNode listNode = mibOps.getMibNode(sentId);
                    Vector index = listNode.getParent().getIndexNames();

                    // With a filter, the stored row is as wide as the filter. Its first
                    // columnsPolled.size() - bindingsArray.length entries are index bindings
                    // chosen by the filter's leading positions, and the polled cells follow. A
                    // filter of 0, 3, 4 with two polled cells takes index binding 0 and then both
                    // cells.
                    SnmpVarBind[] allBindingsArray = new SnmpVarBind[columnsPolled.size()];

                    SnmpVarBind[] tempBinding = new SnmpVarBind[index.size()];

                    for (int m = 0; m < index.size(); m++) {
                        String instance = mibOps.getInstanceString(bindingsArray[g].getObjectID());
                        String obj = (String) index.elementAt(m) + instance;

                        SnmpOID o = this.mibOps.getSnmpOID(obj);

                        LeafSyntax lSyntax = mibOps.getLeafSyntax(o);
                        Object[] indexValues = reqHandler.getIndexValues(this.mibOps, bindingsArray[g]);

                        tempBinding[m] = new SnmpVarBind(o, lSyntax.createVariable((String) indexValues[m]));
                    }

                    int m;
                    for (m = 0; m < columnsPolled.size() - bindingsArray.length; m++) {
                        allBindingsArray[m] = tempBinding[((Integer) columnsPolled.elementAt(m)).intValue()];
                    }
                    int l = 0;
                    while (l < bindingsArray.length) {
                        allBindingsArray[m] = bindingsArray[l];
                        l++;
                        m++;
                    }
                    this.tableData.addElement(allBindingsArray);
                } else {
                    this.tableData.addElement(bindingsArray);
                }
                // The event carries the polled cells of the row without any prepended index
                // bindings, and it uses the same position for both row bounds.
                SnmpTableEvent tableEvent = new SnmpTableEvent(this, bindingsArray, rowtry, rowtry, -1, 1);
                this.genTableEvent(tableEvent);
            }
            gotHoles = true;

        } // end of while
        // Holes found in the first response become visible to getHoles only here, at the end of
        // the walk.
        holesCount = holesIndex;
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 3);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }

    } // end of function

    /**
     * Gets the rows of the table with GETBULK requests.
     */
    private void doGetBulk(SnmpPDU reqPdu) throws Exception {

        if (logString == null) {
            logString = printStr + " SnmpTable : ";
        }

        String methodName = null;
        long start = 0;

        if ((clientID != 0) && logFlag) {
            methodName = logString + "doGetBulk(SnmpPDU) : ";
            logType = loggerImpl.getLoggingType();
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName, 3);
                break;
            }
            case 3: {
                start = System.currentTimeMillis();
                break;
            }
            }
        }

        // Forces GetBulk with the configured max repetitions, so that each response can carry
        // several rows for every column.
        reqPdu.setCommand((byte) -91); // GETBULKREQUEST
        reqPdu.setMaxRepetitions(getMaxRepetitions());

        // instances already added to the table
        Vector oidtemp = new Vector();

        // Npdu keeps the column heads for the whole walk and marks each column's subtree, while
        // reqPdu moves on.
        SnmpPDU Npdu = reqPdu.copy();
        // In the SNMP GetBulk PDU format the error-index field carries max-repetitions. Writing
        // MAX_NUM_ROWS there lowers the number of repetitions asked for when MAX_NUM_ROWS is the
        // smaller value.
        if (MAX_NUM_ROWS < getMaxRepetitions()) {
            reqPdu.setErrindex(MAX_NUM_ROWS);
        }
        boolean got = false;
        int iterate = 0; // No of Times the GetBulk were sent
        int holesIndex = 0;// no. of holes

        // The header raises rowtry once per response and the body raises it once per stored row.
        // The decrement at the end of the body removes the header's extra step, so rowtry equals
        // the number of rows stored each time a response is processed; for example, 3 stored rows
        // take it to 3, back to 2, then 3 again at the header.
        while (rowtry++ < MAX_NUM_ROWS - 1) {
            isNotInSubTree = false;
            iterate++;
            SnmpPDU response = getSNMPResponse(reqPdu);
            // response is null if the request times out.
            if (response == null) {
                break;
            }

            // bindings of the response mapped to their instances
            Hashtable h = new Hashtable();

            // the new instances of this response
            Vector insttable = new Vector();

            if (holes == null || holes.length < oidList.length) {
                holes = new int[oidList.length];
            }

            // Holes are checked on the first response only, by comparing the binding at each
            // column's position with that column's head in Npdu.
            if (!got) { // for checking the holes only for the first time.
                for (int i = 0; i < reqPdu.getVariableBindings().size(); i++) {
                    SnmpOID sentId = Npdu.getVariableBinding(i).getObjectID();

                    SnmpOID recvd = response.getVariableBinding(i).getObjectID();

                    if (!isInSubTree(sentId, recvd)) {
                        holes[holesIndex] = i;
                        holesIndex++;
                    }
                }
            }

            // With no table OID, the parent of the first non-index column head becomes the subtree
            // bound; for a column, that parent is its entry.
            if (tableOID == null) {

                for (int i = 0; i < Npdu.getVariableBindings().size(); i++) {

                    SnmpOID sentId = Npdu.getVariableBinding(i).getObjectID();

                    MibNode n1 = mibOps.getMibNode(sentId);
                    if (n1.isIndex()) {
                        continue;
                    }
                    n1 = mibOps.getMibNode(Npdu.getVariableBinding(i).getObjectID());
                    this.tableOID = new SnmpOID(n1.getParent().getOID());
                    break;
                }
            }

            // Sorts the response into a map from binding to instance and a list of new instances.
            // Bindings with no MIB node are skipped, and non-index bindings outside tableOID are
            // skipped unless they lie under parentTableOID.
            for (int i = 0; i < response.getVariableBindings().size(); i++) {
                SnmpOID tempId = response.getVariableBinding(i).getObjectID();
                MibNode Node = mibOps.getMibNode(tempId);
                if (Node == null) {
                    continue;
                }
                if (!isInSubTree(tableOID, tempId) && !(Node.isIndex())) {
                    // bindings of augmented tables may lie under the parent
                    // table.
                    if (this.parentTableOID == null || !this.isInSubTree(this.parentTableOID, tempId)) {
                        continue; // came out of the domain .
                    }
                }
                // Only instances of non-index columns not seen earlier in this response or in an
                // earlier one are listed, so a row repeated across responses is stored once.
                // Bindings that carry a per-binding error are left out of the map.
                String inst = mibOps.getInstanceString(response.getVariableBinding(i).getObjectID());
                // to store only the new unique instances of non index columns
                if (!insttable.contains(inst)) {
                    if (!oidtemp.contains(inst)) {
                        if (!Node.isIndex()) {
                            insttable.add(inst);
                        }
                    }
                }
                if (response.getVariableBinding(i).getErrindex() == 0) {
                    h.put(response.getVariableBinding(i), inst);
                }
            }

            /*
             * reorders the instances
             */

            for (int one = 0; one < insttable.size() - 1; one++) {
                // Puts the instances in ascending order: each pair is compared, and the two are
                // swapped when the later one comes first. For instances 3, 1, 2 the first round
                // gives 1, 3, 2 and the second gives 1, 2, 3.
                for (int two = one; two <= insttable.size() - 1; two++) {
                    String temp1 = (String) insttable.elementAt(one);
                    int[] temp1Inst = new SnmpOID(temp1).toIntArray();
                    String temp2 = (String) insttable.elementAt(two);
                    int[] temp2Inst = new SnmpOID(temp2).toIntArray();
                    int[] o = compare(temp1Inst, temp2Inst, 0);
                    SnmpOID result = new SnmpOID(o);
                    if (result.toString().equals(temp2)) {
                        insttable.remove(two);
                        insttable.add(two, temp1);
                        insttable.remove(one);
                        insttable.add(one, temp2);
                    }

                }
            }

            /*
             * keep only as many instances as the max repetitions.
             */
            if (insttable.size() > reqPdu.getMaxRepetitions()) {
                // The instances removed here are not recorded in oidtemp, so a later response can
                // still supply them.
                int j = reqPdu.getMaxRepetitions();
                while (j < insttable.size()) {
                    insttable.remove(j);
                }
            }
            for (int j = 0; j < insttable.size(); j++) {
                oidtemp.addElement(insttable.elementAt(j));
            }

            // Each instance becomes one row. The bindings whose OID text ends with the instance
            // are gathered, each is placed under the column whose head contains it, and that
            // column's oidList entry moves to the binding so the next request resumes there.
            for (int n = 0; n < insttable.size(); n++) {
                Vector rows = new Vector();

                Enumeration e = h.keys();
                while (e.hasMoreElements()) {
                    SnmpVarBind var = (SnmpVarBind) e.nextElement();
                    if (var.getObjectID().toString().endsWith((String) insttable.elementAt(n))) {
                        rows.addElement(var);
                    }
                }

                SnmpVarBind[] bindingsArray = new SnmpVarBind[this.oidList.length];

                /* place the bindings of this instance under their columns */
                for (int a = 0; a < oidList.length; a++) {
                    for (int p = 0; p < rows.size(); p++) {
                        SnmpOID sentId = Npdu.getVariableBinding(a).getObjectID();
                        if (isInSubTree(sentId, ((SnmpVarBind) rows.elementAt(p)).getObjectID())) {
                            bindingsArray[a] = (SnmpVarBind) rows.elementAt(p);
                            this.oidList[a] = bindingsArray[a].getObjectID();
                            break;
                        }
                    }
                }
                SnmpVar.createVariable(" ", (byte) 4);

                // If the last column's binding has left that column's subtree, the walk is marked
                // finished and the rest of this response is dropped.
                if (bindingsArray[this.oidList.length - 1] != null) {
                    if (!isInSubTree((int[]) colOIDs.elementAt(this.oidList.length - 1), bindingsArray[this.oidList.length - 1].getObjectID())) {
                        isNotInSubTree = true;
                        break;
                    }
                }

                if (cnam != null) {
                    if (cnam.size() > 0) {
                        int g = 0;
                        // to find the first non null binding
                        while (bindingsArray[g] == null) {
                            g++;
                        }
                        Object temp[] = reqHandler.doGetNotAccessibleIndex(cnam, bindingsArray[g], mibOps);
                        noAccessIndex.addElement(temp);
                    }

                }

                // From here each row is handled as in doGetNext: it is replaced or appended, index
                // bindings are prepended or picked by the filter, and an event is fired for the
                // row.
                if (tableData != null && tableData.size() > rowtry) {
                    tableData.removeElementAt(rowtry);
                    tableData.insertElementAt(bindingsArray, rowtry);
                    SnmpTableEvent tableEvent = new SnmpTableEvent(this, bindingsArray, rowtry, rowtry, -1, 3);
                    this.genTableEvent(tableEvent);

                } else {
                    if ((hasAugments || hasExternalIndex || hasNotAccessibleIndex) && columnsPolled == null) {
                        int g = 0;
                        while (bindingsArray[g] == null) {
                            g++;
                        }
                        SnmpOID sentId = bindingsArray[g].getObjectID();
                        MibNode listNode = mibOps.getMibNode(sentId);
                        Vector index = listNode.getParent().getIndexNames();
                        SnmpVarBind[] tempBinding = new SnmpVarBind[index.size() + bindingsArray.length];
                        int m;
                        for (m = 0; m < index.size(); m++) {
                            String instance = mibOps.getInstanceString(bindingsArray[g].getObjectID());

                            String obj = (String) index.elementAt(m) + instance;
                            SnmpOID o = this.mibOps.getSnmpOID(obj);

                            SnmpVar var;
                            var = mibOps.getLeafSyntax(o).createVariable(((String) reqHandler.getIndexValues(this.mibOps, bindingsArray[g])[m]));

                            tempBinding[m] = new SnmpVarBind(o, var);
                        }
                        int l = 0;
                        while (l < bindingsArray.length) {
                            tempBinding[m] = bindingsArray[l];
                            l++;
                            m++;
                        }
                        tableData.addElement(tempBinding);
                        tempBinding = (SnmpVarBind[]) tableData.elementAt(0);
                    } else if (columnsPolled != null) {
                        int g = 0;

                        while (bindingsArray[g] == null) {
                            g++;
                        }
                        SnmpOID sentId = bindingsArray[g].getObjectID();
                        /*
                         * Adding index Bindings.
                         */
                        MibNode listNode = mibOps.getMibNode(sentId);
                        Vector index = listNode.getParent().getIndexNames();

                        SnmpVarBind[] allBindingsArray = new SnmpVarBind[columnsPolled.size()];

                        SnmpVarBind[] tempBinding = new SnmpVarBind[index.size()];

                        for (int m = 0; m < index.size(); m++) {
                            String instance = mibOps.getInstanceString(bindingsArray[g].getObjectID());

                            String obj = (String) index.elementAt(m) + instance;
                            SnmpOID o = this.mibOps.getSnmpOID(obj);

                            SnmpVar var;
                            var = mibOps.getLeafSyntax(o).createVariable(((String) reqHandler.getIndexValues(this.mibOps, bindingsArray[g])[m]));

                            tempBinding[m] = new SnmpVarBind(o, var);
                        }

                        int m;
                        for (m = 0; m < columnsPolled.size() - bindingsArray.length; m++) {
                            allBindingsArray[m] = tempBinding[((Integer) columnsPolled.elementAt(m)).intValue()];
                        }
                        int l = 0;
                        while (l < bindingsArray.length) {
                            allBindingsArray[m] = bindingsArray[l];
                            l++;
                            m++;
                        }
                        this.tableData.addElement(allBindingsArray);
                    } else {
                        this.tableData.addElement(bindingsArray);
                    }

                    SnmpTableEvent tableEvent = new SnmpTableEvent(this, bindingsArray, rowtry, rowtry, -1, 1);
                    this.genTableEvent(tableEvent);
                }
                // Counts the row just stored; the matching header decrement comes after the whole
                // response has been handled.
                rowtry++;
            } /* end of for */

            // The next request is rebuilt from oidList below, after any gaps have been filled.
            reqPdu.getVariableBindings().removeAllElements();

            // fill the missing OIDs from the last rows of the table
            for (int z = tableData.size() - 1; z > 0; z--) {
                // Fills any null entry of oidList from the stored rows, scanning from the last row
                // down to row 1. The scan stops at the first row after which no entry is null.
                SnmpVarBind tempBinding[] = (SnmpVarBind[]) tableData.elementAt(z);
                for (int y = 0; y < oidList.length; y++) {
                    if (tempBinding[y] != null) {
                        if (oidList[y] == null) {
                            oidList[y] = tempBinding[y].getObjectID();
                        }
                    }
                }
                boolean missing = false;
                for (int x = 0; x < oidList.length; x++) {

                    if (oidList[x] == null) {
                        missing = true;
                    }
                }
                if (missing) {
                    continue;
                } else {
                    break;
                }
            }

            // A full response adds max-repetitions rows, so fewer rows than repetitions times
            // responses means the agent ran out. With 10 repetitions and 2 responses, 17 stored
            // rows end the walk.
            if (tableData.size() < (reqPdu.getMaxRepetitions() * iterate)) {
                isNotInSubTree = true;
            }

            // The next GetBulk starts from the last OID reached in each column.
            for (int k = 0; k < oidList.length; k++) {
                reqPdu.addNull(oidList[k]);
            }

            if (isNotInSubTree) {
                break;
            }

            rowtry--;

            // From now on the hole check is skipped.
            got = true;

        } // end of while
        holesCount = holesIndex;
        if ((clientID != 0) && logFlag) {
            switch (logType) {
            case 2: {
                loggerImpl.out(methodName + "Returning", 3);
                break;
            }
            case 3: {
                long end = System.currentTimeMillis();
                loggerImpl.out(methodName + "Total time taken : " + (end - start) + " ms", 1);
                break;
            }
            }
        }
    } // end of Function

    /**
     * This method returns the array of the Holes
     * 
     */

    public int[] getHoles() {
        // Returns a copy of the first holesCount entries, so callers cannot change holes. Before
        // the first walk of a thread finishes, the count is 0 and the array is empty.
        int temp[] = new int[this.holesCount];
        for (int i = 0; i < this.holesCount; i++) {
            temp[i] = holes[i];
        }
        return temp;
    }

}
