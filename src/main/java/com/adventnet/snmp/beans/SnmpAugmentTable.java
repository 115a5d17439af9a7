/*
 * Builds a column model for an SNMP MIB table whose entry may augment another table's entry or be
 * indexed by another table's columns, and reads or writes its cells and rows on an agent.
 * getTableColumns does the core work: it asks the request handler for the table's columns, merges
 * in the base table's columns and index names when the entry augments another one, and derives the
 * node, OID, syntax and editability lists that the cell and row methods then index into.
 * setTableObjectID and setTableObjectIDWoStart resolve a table name or OID, run that column
 * discovery and feed the resulting names to setOIDs. getCellValue, setCellValue and getRow
 * re-resolve the table on every call before building a PDU, so each call replaces whatever table
 * was set before. All column state lives in inherited SnmpTable fields, and logging happens only
 * when a nonzero client ID and logFlag are both set.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.util.Vector;

/**
 * This class provides the methods to create a Snmp Augment Table.
 */

public class SnmpAugmentTable extends SnmpTable {

    
    /**
     * This constructor is used to create a Snmp Augment Table object
     */
    public SnmpAugmentTable() {
        super();
    }

    /**
     * This constructor is used to create a Snmp Augment Table object 
     * with the given client ID and protocol options
     *
     * @param cID   The client ID
     * @param pOptions the protocol Options
     */    
    public SnmpAugmentTable(int cID, ProtocolOptions pOptions) {
        super(cID, pOptions);
    }

    /**
     * This constructor is used to create a Snmp Augment Table object 
     * with the given client ID and target host 
     * @param cID The client ID
     * @param tar the target host
     */    
    public SnmpAugmentTable(int cID, String tar) {
        super(cID, tar);
    }

    /**
     * Constructor to start using SnmpTable without an API instance.
     * This can be used while using simple Gets, Getnexts, Sets for a table
     * @param session the session to be used for this table 
     * @param mibOps the mibOperations to be used for the table
     */
    public SnmpAugmentTable(SnmpSession session, MibOperations mibOps) {
        super(session, mibOps);
    }

    /**
     * Entry node of the base table that this table's entry augments; it is assigned in
     * getTableColumns only when the first column's parent entry reports that it is augmented.
     */
    MibNode baseEntryNode = null;
    /**
     * Accessible columns of the base table with the base index names removed; they are placed
     * ahead of this table's own columns in testCols so that one row request covers both tables.
     */
    Vector baseAccColumns = null;
    /**
     * Log prefix, built lazily from printStr by whichever logging method runs first, so it keeps
     * the printStr value current at that moment.
     */
    private String logString = null;
    /**
     * Set the SnmpTable attributes to the required values. This method takes tableOID as input and retrieves the 
     * table Columns.
     * @param tableOID the Table OID or the Table Name
     * @exception DataException if the column names are not found in the specified Table
     */
    public void setTableObjectID(String tableOID) throws DataException {
        if(logString==null)
            logString = printStr + " SnmpAugmentTable : ";
        // Logging type passed to loggerImpl.out for every message written by this method.
        int type = 1;
        long startTime = 0L,endTime = 0L;
        String augmentLogString = null;
        // At logging type 2 the arguments and return points are written out, while at type 3 only
        // the elapsed time from here to the end of the method is written.
        if(clientID!=0 && logFlag){
            augmentLogString = logString + "setTableOID(String) : ";
            logType = loggerImpl.getLoggingType();
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString + "OID : " + tableOID,type);
                    break;
                case 3:
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
            
        // The hole count is reset before the table is re-resolved, so the poll started below
        // begins counting from zero.
        holesCount = 0;

        // A DataException from column resolution propagates before startPollingTable is reached,
        // so an unknown table never starts a poll.
        setTableObjectIDWoStart(tableOID);
        startPollingTable();
        
        if(clientID!=0 && logFlag){
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString + "Returning",type);
                    break;
                case 3:
                    endTime = System.currentTimeMillis();
                    loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                    break;
            }
        }
    }

    /* Set the SnmpTable attributes to the required values */
    /**
     * This method takes tableOID as input and retrieves the table Columns
     * It does not re-poll the table
     * @param tableOID the Table OID or Table Name
     * @exception DataException if the column names are not found in the specified Table
     */
    public void setTableObjectIDWoStart(String tableOID) throws DataException {
        // Column discovery runs first; it throws for an unknown table and fills columnNames, which
        // setOIDs consumes at the end of this method.
        getTableColumns(tableOID,null);
 
        // tableOID may be either a table name or a numbered OID; mibOps resolves both forms into
        // an SnmpOID.
        this.tableOID = mibOps.getSnmpOID(tableOID);
        if(this.tableOID != null)
        { 
            // If the printed form of the resolved OID contains the input text, the input is taken
            // as a numbered OID and isName becomes false; otherwise it is taken as a name and
            // isName becomes true.
            if(mibOps.toString(this.tableOID).indexOf(tableOID)!=-1)
                isName = false;
            else
                isName =true;
        }
        else
            return;
        // Reached only when the table OID resolved; an unresolved table returns early and leaves
        // oidList as it was.
        setOIDs(columnNames);
    }
    

    /**
     * Set the table with the given list of Column OIDs and start polling it.
     * @param oidlist An array of Column OIDs
     *
     */
    public void setOIDList(String oidlist[]) {
        // Column setup is delegated first, so polling starts only after the new column list is in
        // place.
        setObjectIDListWoStart(oidlist);
        startPollingTable();
    }
    
    /* Sets the table with the given list of Column OIDs without polling it. */
    void setOIDListWoStart(String oidlist[]) {
        // A null list is ignored, which leaves the previous columns and oidList untouched.
        if(oidlist==null)
            return;

        // A DataException is only logged, so setOIDs below still runs with whatever columnNames
        // holds; if discovery failed before reassigning it, that is the previous table's names.
        try {
            getTableColumns(null,oidlist);
        } catch (DataException exs) {
            logErrorMessage(exs.toString());
        }
        setOIDs(columnNames);
    }
    
    /* Retrieve the Columns from the given OID. */
    private void getTableColumns(String tableOID,String oidlist[]) throws DataException {
        if(logString==null)
            logString = printStr + " SnmpAugmentTable : ";
        // Messages in this method use logging type 3, except the two final return messages, which
        // pass 1.
        int type=3;
        long startTime = 0L,endTime = 0L;
        String augmentLogString = null;
        if(clientID!=0 && logFlag){
            augmentLogString = logString + "getTableColumns(String, String[] ) : ";
            logType = loggerImpl.getLoggingType();
            switch(logType){
                case 2:
                    // The column list is joined with spaces for the log, so a list {a, b} is
                    // written as "a b".
                    if(oidlist!=null){
                        StringBuffer temp = new StringBuffer(oidlist[0]);
                        for(int i = 1 ; i < oidlist.length ; i++){
                            temp.append(" ").append(oidlist[i]);
                        }
                        loggerImpl.out(augmentLogString + "OID : " + tableOID + " oidlist : " + temp.toString(),type);
                    }else{
                        loggerImpl.out(augmentLogString + "OID : " + tableOID + " oidlist : null",type);
                    }
                    break;
                case 3:
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        // columns is replaced before the request, so a lookup that fails leaves an empty Vector
        // here rather than the previous table's columns.
        columns = new Vector();
        Vector oidVector = new Vector();
        Vector polledCompleteColumns = null;
        try {
            Object columndet[] = reqHandler.getTableItems(tableOID,oidlist,mibOps);
            columns = (Vector)columndet[0];
            cnam = (Vector)columndet[1];
            externalIndices =(Vector)columndet[4];
            polledCompleteColumns = (Vector)columndet[3];
            // When the handler reports no polled complete columns, each given column name is
            // copied into oidVector.
            if(polledCompleteColumns == null){
                for (int i = 0; i < oidlist.length; i++) {
                    oidVector.addElement(oidlist[i]);
                }
            }
        } catch (Exception ex){
            String errorMessage = ex.getMessage();
            
            // Nothing more to report when the exception carries no message.
            if(errorMessage == null){
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Exception message is null : Returning",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return;
            }

            // The exception text selects the error code: the MIB-node message gives 30 and the
            // invalid-table message gives 39. If neither matches, errorCode and error keep their
            // earlier values, but the exception is still rethrown with its original message.
            if(errorMessage.indexOf("Error : MIB node unavailable for OID") != -1 )
            {
                errorCode = 30;
                error = ErrorMessages.getErrorString(errorCode);
            }
            if(errorMessage.indexOf("Error: Invalid Table OID") != -1 )
            {
                errorCode = 39;
                error = ErrorMessages.getErrorString(errorCode);
            }
            if(clientID!=0 && logFlag){
                switch(logType){
                    case 2:
                        loggerImpl.out(augmentLogString + "Throwing DataException : " + error,type);
                        break;
                    case 3:
                        endTime = System.currentTimeMillis();
                        loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                        break;
                }
            }
            throw new DataException(errorMessage);
        }
        
        // Any not-accessible index names set hasNotAccessibleIndex, which later places those names
        // at the front of completeColumns.
        if(cnam!=null && cnam.size()>0)
            hasNotAccessibleIndex = true;

        // testCols keeps the columns that are actually requested from the agent, while
        // completeColumns grows into the full ordered set including index columns; both start as
        // copies of columns.
        Vector testCols = new Vector(columns);
        completeColumns = new Vector(columns);
        num_col = columns.size();
        /*If the table has augment info then the external indices wont be null*/
        if (externalIndices!=null && externalIndices.size()>0) {
            // The first column's parent is its entry node. If that entry augments another entry,
            // the base table's columns are merged in; otherwise the external index names are
            // placed in front.
            if(mibOps.getMibNode((String)testCols.elementAt(0)).getParent().getIsAugmented())
            {
                hasAugments = true; 
                baseEntryNode = mibOps.getMibNode((String)testCols.elementAt(0)).getParent().getAugments();
                // The parent of the augmented entry is the base table, whose numbered OID becomes
                // parentTableOID.
                parentTableOID = new SnmpOID(baseEntryNode.getParent().getNumberedOIDString());
                try
                {
                    // The base table is queried by its table node's name, and its accessible
                    // columns start completeColumns, so base columns always precede this table's
                    // own columns.
                    Object columndet[] = reqHandler.getTableItems(baseEntryNode.getParent().toString(),null,mibOps);
                    Vector basecol;
                    baseAccColumns = new Vector((Vector)columndet[0]);
                    basecol = (Vector)columndet[1];
                    completeColumns = new Vector((Vector)(columndet[0]));
                    // Not-accessible base index names are inserted at the positions given in slot
                    // 2. For example, base columns [b1, b2] with index name x at position "0" give
                    // [x, b1, b2].
                    if(basecol.size()>0){
                        Vector  indices = (Vector)columndet[2];
                        for (int i = 0; i < indices.size(); i++){
                            completeColumns.insertElementAt(basecol.elementAt(i), Integer.parseInt ((String)indices.elementAt(i)));
                        }
                    }
                    // This table's own columns are appended after the base part; continuing the
                    // example, own columns [a1] give [x, b1, b2, a1].
                    int index = completeColumns.size();
                    for(int i = 0 ; i < testCols.size() ; i++, index++)
                    {
                        completeColumns.insertElementAt(testCols.elementAt(i),index);
                    }
                    // Base index names are removed from the base accessible columns, and the
                    // remaining base columns are inserted in order at the front of testCols. For
                    // example, [b1, b2] with b1 as an index and own columns [a1] gives testCols
                    // [b2, a1].
                    baseAccColumns.removeAll(mibOps.getMibNode((String)baseAccColumns.elementAt(0)).getParent().getIndexNames());  
                    for(int i = 0 ; i < baseAccColumns.size() ; i++)
                    {
                        testCols.insertElementAt(baseAccColumns.elementAt(i),i);
                    }
                } 
                catch (Exception ex)
                {
                }
            }
            else
            {
                // For a table indexed by another table's columns, those index names are inserted
                // in index order ahead of this table's own columns in completeColumns.
                hasExternalIndex = true;
                Vector indexvector = mibOps.getMibNode ((String)testCols.elementAt (0)).getParent().getIndexNames ();
                completeColumns = new Vector (testCols);
                for (int i = 0; i < indexvector.size(); i++) 
                    completeColumns.insertElementAt(indexvector.elementAt(i), i);
            } 
        }
        else if (hasNotAccessibleIndex) {
            // Otherwise only the not-accessible index names are prepended, so cnam [idx] with
            // columns [c1, c2] gives [idx, c1, c2].
            completeColumns = new Vector (testCols);
            for (int i = 0; i < cnam.size(); i++) 
                completeColumns.insertElementAt(cnam.elementAt(i), i);
        }
        // From here on, columns holds every column including indices, and testColumns holds only
        // the columns that are requested from the agent.
        columns = new Vector (completeColumns);
        testColumns = new Vector (testCols);
        
        // When a subset of column positions has been chosen, columns is narrowed to those
        // positions of completeColumns in the chosen order; the positions count index columns too.
        if (columnsPolled != null) {
            adjustColumns();
            columns = new Vector ();
            for (int j = 0; j < columnsPolled.size (); j++)
                columns.addElement(completeColumns.elementAt (((Integer)columnsPolled.elementAt (j)).intValue ()));
        }
        
        testCols = new Vector(testColumns);
        // The node, OID and syntax lists are rebuilt from scratch, so no entries from a previous
        // table remain.
        nodes = new Vector();
        colOIDs = new Vector();
        syntax = new Vector();
        // With no requestable columns the method stops here, leaving nodes, colOIDs and syntax
        // empty and columnNames unchanged.
        if(testCols.size()==0)
            return;
        testColumns = new Vector(testCols);
        columnNames = new String[testCols.size()];
        // columnNames and colOIDs follow testCols order; nodes is filled here only to read each
        // column's OID and is rebuilt below.
        for(int i=0; i<testCols.size(); i++) {
            columnNames[i] = (String)testCols.elementAt(i);
            nodes.addElement(mibOps.getMibNode(mibOps.getSnmpOID((String)testCols.elementAt(i))));               
            colOIDs.addElement(((MibNode)nodes.elementAt(i)).getOID());
        }
        
        // nodes is rebuilt over columns, and editable is sized to the same count, so their
        // positions line up with columns.
        nodes = new Vector();
        editable = new boolean[columns.size()]; //initially all false

        // Syntax is added only for columns that have a MIB node. An EntryStatus syntax on any
        // column sets isEntryStatus, and each writable node marks its position as editable.
        for(int i=0; i<columns.size(); i++) {
            nodes.addElement(mibOps.getMibNode(mibOps.getSnmpOID((String)columns.elementAt(i))));
            MibNode in = (MibNode)nodes.elementAt(i);
            if(in!=null) {              
                syntax.addElement(in.getSyntax());
                if(syntax.elementAt(i).toString().equals("EntryStatus"))
                    isEntryStatus = true;
                if(in.isWriteable())
                    editable[i] = true;
            }
        }
        
        // The first column's node lists the table's index nodes. When shifting is off, the first
        // index node's parent's parent, its entry's table, becomes augmentedTableoid.
        Vector opers = ((MibNode)nodes.elementAt(0)).getIndexes(mibOps);
  
        if(!shifting){
            MibNode node = (MibNode)opers.elementAt(0);
            // A null first index means the table's external index was not found, so error code 40
            // is recorded and a DataException naming the table is thrown.
            if(node==null) {
                errorCode = 40; // table has no external index
                error = ErrorMessages.getErrorString(errorCode);            
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Throwing DataException : External index not found",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : External Index for Table not found.") +" "+ tableOID);
            }
        
            node = node.getParent().getParent();
            augmentedTableoid = node.toString();
        }
        if(clientID!=0 && logFlag){
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString + "Returning",1);
                    break;
                case 3:
                    endTime = System.currentTimeMillis();
                    loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",1);
                    break;
            }
        }

    }
    
    /**
     * Reduces testColumns to the polled positions whose column is also requestable. A polled
     * position above the column count logs an error and returns with nothing changed, and a
     * position equal to the count is removed from columnsPolled. For example, with columns [idx,
     * c1, c2] and positions [0, 2], only c2 survives, because the index column is not in
     * testColumns.
     */
    private void adjustColumns() {
        int maxsize = columns.size();
        for (int j = 0 ; j < columnsPolled.size() ; j++) {
            if (((Integer)(columnsPolled.elementAt(j))).intValue () > maxsize) {
                logErrorMessage(SnmpUtils.getString("Error : Column index")+ " " + columnsPolled.elementAt (j) +" "+ SnmpUtils.getString("not found in Table")); 
                return;
            }
            
            if (((Integer)(columnsPolled.elementAt(j))).intValue () >= maxsize) 
                columnsPolled.removeElementAt (j);
        }
        Vector columns2 = new Vector();
        // Index columns chosen for polling stay in columns but are left out of testColumns, so
        // they are never requested directly.
        for (int k = 0 ; k < columnsPolled.size () ; k++) if (testColumns.contains ((String)columns.elementAt(((Integer)columnsPolled.elementAt (k)).intValue ()))) columns2.addElement (columns.elementAt(((Integer)columnsPolled.elementAt (k)).intValue ()));
        testColumns = new Vector (columns2);
    }

    /**
     * Returns the value of the specified cell in the table.
     * @param tablOID the table OID
     * @param row the row number
     * @param col the column number
     * @return the value if the data type of the cell is set as STRING or Variable or VarBind depending on the DATA_TYPE
     */
    @Override
    public Object getCellValue(String tablOID, int row, int col) {
        if(logString==null)
            logString = printStr + " SnmpAugmentTable : ";
        int type=1;
        long startTime = 0L,endTime = 0L;
        String augmentLogString = null;
        if(clientID!=0 && logFlag){
            augmentLogString = logString + "getCellValue(String, int, int) : ";
            logType = loggerImpl.getLoggingType();
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString + "OID : " + tablOID + " rowIndex : " + row + " columnIndex : " + col,type);
                    break;
                case 3:
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        // pdu is declared outside the try so that setErrorMessage can still receive it after a
        // failure.
        SnmpPDU pdu = null;
        try {
            // Every call re-resolves the table from tablOID, replacing the stored columns, so the
            // cell is addressed in that table even if another table was set earlier.
            setTableObjectIDWoStart(tablOID);
            if (columns == null){
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Returning null : No columns",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return null;
            }
            // col indexes completeColumns, which includes index and base columns, so valid values
            // run from 0 to size minus 1; with [x, b1, b2, a1], col 3 reads a1.
            if(col < 0 || col >= completeColumns.size()) {
                logErrorMessage(SnmpUtils.getString("Error : Column index")+ " " + col +" "+ SnmpUtils.getString("not found in Table"));  
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Column index not found in table : " + col + " Returning null",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return null;
            }
            // The command byte given to getPdu selects the request type; this get path and
            // setCellValue pass different bytes.
            byte cmd = (byte)0xa0;
            pdu = getPdu(cmd);
            // The row number is turned into an instance suffix using the first column of
            // completeColumns; a null result means no response came back, and the method returns
            // null.
            String instance = reqHandler.getInstance(session,pdu,mibOps,completeColumns.elementAt(0).toString(), row);
            if(instance==null){
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Returning null : No response received",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return null;
            }
            // The cell is read as the chosen column plus that instance; a null varbind returns
            // null without any logging.
            SnmpVarBind value = reqHandler.getValue(session,pdu,mibOps,(String)completeColumns.elementAt(col),instance);
            if ( value == null)
                return null;
            // DATA_TYPE picks the form of the result: 1 returns the value as text formatted by
            // mibOps, 2 the raw SnmpVar, and 3 the whole varbind. Any other value falls through to
            // the final null.
            if((DATA_TYPE==1)) { // string data
                SnmpVar var = value.getVariable();
                if(var == null){
                    if(clientID!=0 && logFlag){
                        switch(logType){
                            case 2:
                                loggerImpl.out(augmentLogString + "Value is null : Returning null",type);
                                break;
                            case 3:
                                endTime = System.currentTimeMillis();
                                loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms ",type);
                                break;
                        }
                    }
                    return null;
                }
                String s = mibOps.toString(var, value.getObjectID());
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Returning String data : " + s,type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms ",type);
                            break;
                    }
                }
                return s;
            } else if ( (DATA_TYPE==2) ) { // variable data
                SnmpVar v = value.getVariable();
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Returning Variable data : " + v.toString(),type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms ",type);
                            break;
                    }
                }
                return v; 
            } else if ( (DATA_TYPE==3) ) { // varbind data
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Returning Varbind data : " + value.toString(),type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms ",type);
                            break;
                    }
                }
                return value; 
            }

        } catch (Exception ex) {
            // A failure anywhere, including in table setup before pdu is assigned, is recorded
            // through setErrorMessage and logged, and the caller only sees null.
            setErrorMessage(ex,pdu);
            logErrorMessage(SnmpUtils.getString("Error :")+" "+ ex);        
            if(clientID!=0 && logFlag){
                switch(logType){
                    case 2:
                        loggerImpl.out(augmentLogString + "Exception occurred : " + ex.getMessage() + " Returning null",type);
                        break;
                    case 3:
                        endTime = System.currentTimeMillis();
                        loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms ",type);
                        break;
                }
            }
            return null;
        }
        return null;
    }
    

    /**
     * Sets the value of the specified cell
     * @param tablOID  tablOID 
     * @param value  the data to be set . The data should be given in string format
     * @param row the row to be set
     * @param col the column
     */
     @Override
     public void setCellValue(String tablOID, Object value,int row,int col) {

        if(logString==null)
            logString = printStr + " SnmpAugmentTable : ";
        int type=1;
        long startTime = 0L,endTime = 0L;
        String augmentLogString = null;
        if(clientID!=0 && logFlag){
            augmentLogString = logString + "setValueAt(String, Object, int, int) : ";
            logType = loggerImpl.getLoggingType();
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString + "OID : " + tablOID + " Value : " + value + " rowIndex : " + row + " columnIndex : " + col,type);
                    break;
                case 3:
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        SnmpPDU pdu = null;
        try {
            // As in getCellValue, the table is re-resolved from tablOID on every call.
            setTableObjectIDWoStart(tablOID);
            if(columns==null){
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Table OID not specified : Returning",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return;
            }
            // The same range applies as for reads: col must be a valid position in
            // completeColumns.
            if(col<0 || col>=completeColumns.size()){
                logErrorMessage(SnmpUtils.getString("Error : Column index")+ " " + col +" "+ SnmpUtils.getString("not found in Table"));
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString +"Column index not found in table : " + col + " Returning",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return;
            }
            // When performSets is false, no request is sent and the call returns with nothing but
            // a log entry.
            if(performSets==false){
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Value cannot be set for this field : Returning",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms ",type);
                            break;
                    }
                }
                return;
            }
            // The syntax at position col converts the string value into an SNMP variable for the
            // set request.
            LeafSyntax syn = (LeafSyntax)syntax.elementAt(col);
            byte cmd = (byte)0xa3;
            pdu = getPdu(cmd);
            // The row's instance is looked up through columnNames[0], the first requestable
            // column, rather than the first entry of completeColumns as in getCellValue.
            String instance = reqHandler.getInstance(session,pdu,mibOps,columnNames[0], row);
            if(instance==null){
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Returning null : No response received",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return;
            }
            SnmpVar var = null;
            try {
                // A non-String value fails this cast, and like any conversion failure it is caught
                // by the handler below.
                var= syn.createVariable ((String)value );
            } catch(Exception ex) {
                logErrorMessage(SnmpUtils.getString("Invalid data for Table :")+" "+ value + ": " + ex);
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Invalid data for Table : "+ value + " Returning",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                // On a conversion failure, the varbind is still built with a null variable and
                // passed to setValue together with the raw value and its syntax.
                var = null;
            } 
            // The target OID is the chosen column's name or OID followed by "." and the row
            // instance, resolved by mibOps.
            SnmpOID oid = mibOps.getSnmpOID((String)completeColumns.elementAt(col)+"."+instance);
            SnmpVarBind vb = new SnmpVarBind(oid,var);
            reqHandler.setValue(session,pdu,mibOps,vb,syn,value);
        } catch (Exception ex) {
            // Failures only update the error state; nothing is returned or rethrown to the caller.
            setErrorMessage(ex,pdu);
            if(clientID!=0 && logFlag){
                switch(logType){
                    case 2:
                        loggerImpl.out(augmentLogString + ex.getMessage() + " Returning",type);
                        break;
                    case 3:
                        endTime = System.currentTimeMillis();
                        loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                        break;
                }
            }
        }
    }
    
    /**
     * Returns the data of the specified row within the table.
     * This method also retrieves the index values.
     * @param tablOID  the table OID
     * @param rowIndex the instance or the index of the required row
     * @return row as String array
     */
    @Override
    public String[] getRow(String tablOID,String rowIndex) {
        if(logString==null)
            logString = printStr + " SnmpAugmentTable : ";
        int type=1;
        long startTime = 0L,endTime = 0L;
        String augmentLogString = null;
        if(clientID!=0 && logFlag){
            augmentLogString = logString + "getRow(String,String) : ";
            logType = loggerImpl.getLoggingType();
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString + "OID : " + tablOID + " Index : "+rowIndex,type);
                    break;
                case 3:
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        SnmpPDU pdu = null;
        int length = 0;
        try {
            setTableObjectIDWoStart(tablOID);
            byte cmd ;
            cmd = (byte)0xa0;
            pdu = getPdu(cmd);
            // Only the requestable columns in testColumns are fetched for rowIndex; a null result
            // is treated as a timeout below.
            Vector v = reqHandler.getRow(session,pdu,mibOps,testColumns,rowIndex);
            if(v!=null){
            int pos = 0;
            // Leading varbinds whose value prints as "NULL" are skipped to find one from which the
            // entry node and index values can be taken. If every value prints as NULL, the index
            // runs past the end, and the resulting exception reaches the generic handler.
            while(((SnmpVarBind)v.elementAt(pos)).getVariable().toString().equals("NULL"))
                pos++;
            SnmpOID id = ((SnmpVarBind)v.elementAt(pos)).getObjectID();
            MibNode node = mibOps.getMibNode(id);
            // The index names come from that column's entry, so the array holds one entry per
            // index followed by one per fetched column; 1 index and 3 columns give 4 entries.
            Vector ind = node.getParent().getIndexNames();
            length = ind.size() + v.size();
            String [] rowValues = new String[length];
                int val = 0;
                for(int i=0; i<ind.size(); i++){
                    MibNode nd = mibOps.getMibNode((String)ind.elementAt(i));
                    // Index values are decoded from the chosen varbind, and obj[i] is the i-th
                    // index value in string form.
                    Object obj[] = reqHandler.getIndexValues(mibOps,(SnmpVarBind)v.elementAt(pos));
                    // An index whose access is not 0 is shown as a varbind on its numbered OID
                    // plus its value. One with access 0 uses the index name plus the instance
                    // suffix of the chosen varbind instead.
                    if(nd.getAccess()!=0){ // accessible index
                        SnmpOID oid = mibOps.getSnmpOID(nd.getNumberedOIDString()+"."+(String)obj[i]);
                        LeafSyntax syntax = mibOps.getLeafSyntax(oid);
                        SnmpVarBind var = new SnmpVarBind(oid,syntax.createVariable((String)obj[i]));
                        rowValues[val] = var.toString();
                    }
                    else{                           
                        SnmpOID oid = mibOps.getSnmpOID((String)ind.elementAt(i)+mibOps.getInstanceString(((SnmpVarBind)v.elementAt(pos)).getObjectID()));
                        LeafSyntax syntax = mibOps.getLeafSyntax(oid);
                        SnmpVarBind var = new SnmpVarBind(oid,syntax.createVariable((String)obj[i]));
                        rowValues[val] = var.toString();
                    }
                    val++;
                }
                // The fetched column varbinds follow the index entries in fetched order, each
                // stored as its toString text.
                for(int i=0; i<v.size(); i++, val++)
                    rowValues[val] = v.elementAt(i).toString();
            
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            StringBuffer temp = new StringBuffer(rowValues[0]);
                            for(int i = 1 ; i < length ; i++){
                                temp.append(" ").append(rowValues[i]);
                            }
                            loggerImpl.out(augmentLogString + "Returning : " + temp.toString(),type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return rowValues;
            }
            else {
                // A null row is reported as error code 22 with the target host appended, and
                // exceptionCode is reset to 0.
                errorCode = 22;
                error = ErrorMessages.getErrorString(errorCode) + SnmpUtils.getString("to")+" "+targetHost;
                exceptionCode=0;    
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Returning null : Request timed out",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return null;
            }       
        } catch (Exception ex) {
            // String.valueOf turns a null message into the text "null", so these substring checks
            // also work for an exception with no message. Row-not-found, unimplemented column and
            // invalid table are each logged; any other failure goes to setErrorMessage.
            if (String.valueOf(ex.getMessage()).indexOf ("NULL value returned.") != -1) {
                logErrorMessage(SnmpUtils.getString("Error : Row instance ")+ " " + rowIndex +" "+ SnmpUtils.getString(" not found in Table")); 
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Rowindex : "+ rowIndex + " not found in table"+ " : Returning null",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return null;
            } else if (String.valueOf(ex.getMessage()).indexOf ("Column not implemented.") != -1) {
                logErrorMessage(SnmpUtils.getString("Error : Table column is not implemented. ")); 
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Table column not implemented : Returning null",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return null;
            } else if (String.valueOf(ex.getMessage()).indexOf ("Not a TableOID") != -1) {
                logErrorMessage(SnmpUtils.getString("Error : Invalid Table OID ")); 
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + "Invalid Table OID : Returning null",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return null;
            } else {
                setErrorMessage(ex,pdu);
                if(clientID!=0 && logFlag){
                    switch(logType){
                        case 2:
                            loggerImpl.out(augmentLogString + ex.getMessage() + " : Returning null",type);
                            break;
                        case 3:
                            endTime = System.currentTimeMillis();
                            loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                            break;
                    }
                }
                return null;
            }
        }
    }

    /**
     *  The table is refreshed and repolled
     */
    @Override
    public void refreshTable() {
        if(logString==null)
            logString = printStr + " SnmpAugmentTable : ";
        int type=1;
        long startTime = 0L,endTime = 0L;
        String augmentLogString = null;
        if(clientID!=0 && logFlag){
            augmentLogString = logString + "refreshTable() : ";
            logType = loggerImpl.getLoggingType();
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString,type);
                    break;
                case 3:
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        try{
            // Re-resolves the stored table through setTableObjectID, which starts polling when it
            // succeeds. A DataException is only logged here.
            setTableObjectID(getTableOID());
        }catch(DataException e){
            if(clientID!=0 && logFlag){
                switch(logType){
                    case 2:
                        loggerImpl.out(augmentLogString + "DataException : " + e.getMessage(),type);
                        break;
                    case 3:
                        endTime = System.currentTimeMillis();
                        loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                        break;
                }
            }
        }
        // Polling is started here whether or not resolution succeeded, so after a successful
        // resolution it is started twice.
        startPollingTable();
        if(clientID!=0 && logFlag){
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString + "Returning",type);
                    break;
                case 3:
                    endTime = System.currentTimeMillis();
                    loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms",type);
                    break;
            }
        }
    }
    
    /**
     * Resolves each column name or OID into oidList at the same position. An entry that does not
     * resolve leaves a null slot, and if none resolve, oidList is cleared and error code 21 is
     * recorded.
     */
    void setOIDs(String oids[]) {
        if((oids==null) || (oids.length==0)) {
            oidList = null;
           return;
        }
        oidList = new SnmpOID[oids.length];
        int count = 0;
        for(int i=0; i<oidList.length; i++) 
        { 
            // A trailing dot is stripped in place, which changes the caller's array; "a.b."
            // becomes "a.b".
            if(((oids[i]).charAt(oids[i].length()-1) == '.'))
            oids[i] = oids[i].substring(0, oids[i].length()-1); 
            SnmpOID oid = mibOps.getSnmpOID(oids[i]);
           
            if(oid!=null)
            {
                // isName is set for each resolved entry, so after the loop it reflects only the
                // last entry that resolved.
                if(oid.toString().indexOf(oids[i]) != -1)
                    isName = false;
                else
                    isName = true;
            }
            else
            count++;
         
            oidList[i] = oid;
        }
        // count tallies the entries that did not resolve; for 3 entries of which 1 resolves, count
        // is 2 and oidList is kept with two null slots.
        if(count==oids.length) {
            errorCode = 21;//Table not found
            error = ErrorMessages.getErrorString(errorCode);
            exceptionCode=0;
            oidList = null;
        }
    }


    /**
     * Sets the specified MibModules, Host and Table OID for this Table
     * @param hostname the target host
     * @param mibmodules the mibModule names separated by spaces
     * @param tableOID the Table OID or the Table Name
     */
    public void setAllParams(String hostname, String mibmodules, String tableOID) {
        if(logString==null)
            logString = printStr + " SnmpAugmentTable : ";
        int type=1;
        long startTime = 0L,endTime = 0L;
        String augmentLogString = null;
        if(clientID!=0 && logFlag){
            augmentLogString = logString + "setParams(String, String, String) : ";
            logType = loggerImpl.getLoggingType();
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString + "Host : " + hostname + " Mib : " + mibmodules  + " OID : " + tableOID,type);
                    break;
                case 3:
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        // Host and MIB modules are applied before the table is resolved, because resolution looks
        // names up through mibOps; a null argument leaves that setting unchanged.
        if(hostname!=null)
            setTargetHost(hostname);
        if(mibmodules!=null)
            setMibModules(mibmodules);
        if(tableOID!=null) {
            try {
                // Only the columns are resolved here; unlike setTableObjectID, polling is not
                // started, and a DataException is only logged.
                setTableObjectIDWoStart (tableOID);
            } catch(DataException e) {
                logErrorMessage(e.toString());  
          }
        }
        if(clientID!=0 && logFlag){
            switch(logType){
                case 2:
                    loggerImpl.out(augmentLogString + "Returning",type);
                    break;
                case 3:
                    endTime = System.currentTimeMillis();
                    loggerImpl.out(augmentLogString + "Total time taken : " + (endTime-startTime) + " ms ",type);
                    break;
            }
        }
    }
}
