package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
* This class is used for getting a huge set of rows one page at a time.
* It does not load all the rows of data in order to avoid memory and
* performance overheads.
*/

public class ClippedTable extends SnmpTable {

    public int[] indeces;
    boolean stop = false;

    /**
    * Stack is used to get the table in Originating mode.
    */
    Stack stack = null;

    /**
    * StackInd is used to get the table in Index mode.
    */
    Stack stackInd = null;

    /**
    * Starting oids used when the table is retrieved from an index.
    */
    SnmpOID [] subOidList = null;

    /**
     * String values of the cells of the current page.
     */
    String[][] stringData = null;

    /**
     * Maintains whether the Next button of the default ClippedTableGUI is pressed
     * Default value is false.
     */
    boolean next = false;

    /**
    * Number of rows in a page.
    * Default value is 30.
    */
    int numberVisibleRow = 30;

    /**
     * The number of rows got in a particular polling.
    */
    int row_count = 0;
    int temp_count = 0;

    /**
    * This flag  is set when the end of the table is reached in Originating mode.
    */
    boolean end_flag = false;
    /**
    * This flag  is set when the end of the table is reached in Index mode.
    */
    boolean end_flagInd = false;

    boolean index_flag = false;

    boolean polling = false;

    Vector indexNames = null;
    Vector indexMibNodes = null;
    boolean isAugmentedDisplay=false;
    String tableoid = null;

    boolean next_1=false;
    String stroid=null;

    //Modes of retrieval

    int FROM_ORIGIN=1;
    int FROM_INDEX=2;


    int modeOfGetting=FROM_ORIGIN;

    /**
     * Indicates whether the table is augmented.
     */
    public boolean isAugmentedTable(){
        return (super.isAugmentedTable);
    }

    /**
     * Specifies whether to display augmented entries.
     * @param isAugmentedDisplay a boolean, if true augmented entries will be shown.
     */
    public void setAugmentedDisplay( boolean isAugmentedDisplay ){
        // Ignored for a table that is not augmented.
        if ( !super.isAugmentedTable )
            return;
        this.isAugmentedDisplay = isAugmentedDisplay;
        // shifting stops setTableOID from overwriting tableoid with the augmented oid, so
        // switching back restores the base table.
        shifting=true;
        try{
            if(this.isAugmentedDisplay)
                setTableOID(super.augmentedTableoid);
            else
                setTableOID(this.tableoid);

        }catch(DataException e){
            logErrorMessage(SnmpUtils.getString("Error in shifting TableOID :")+ " "+e.toString());
        }
        shifting=false;
    }

    /**
     * Returns the Flag
     */
    public boolean isAugmentedDisplay(){
        return this.isAugmentedDisplay;
    }

    public void setTableOID(String toid) throws DataException{
        if(!shifting)
            this.tableoid=toid;
        tableData.setSize(0);
        holesCount=0;
        super.setTableOIDWoStart(toid);
        // Index names and rootoid come from the entry node, table oid + ".1".
        SnmpOID snmpOid=mibOps.getSnmpOID(toid+".1");
        indexNames =mibOps.getMibNode(snmpOid).getIndexNames();
        indexMibNodes = ((MibNode)nodes.elementAt(0)).getIndexes(mibOps);
        // New stacks hold only the first page's start, so paging starts over; nothing is fetched
        // here.
        stack = new Stack();
        stackInd = new Stack();
        String[] tempSub=CloneOid.cloneArrayOid(oidList);
        stack.push(tempSub);
        rootoid = (int[]) snmpOid.toValue();
    }

    /**
    * Returns the nodes Vector.
    * @return the Vector of Columns in a table.
    */
    public Vector getColumnMibNodes(){
            return nodes;
    }

    public Vector getAllColumnNodes(){
            return nodes;
    }

    /**
    * Returns the index of a column related to TableOID.
    * @return  the index of a column, or -1 if column not found.
    * @param colName
    *        a String.
    */

    public int getColumnIndex(String colName){
        MibNode node = mibOps.getMibNode(colName);
        if(node==null){
            logErrorMessage("Error : Invalid Column Name.");
        }
        // Returns -1 when no column matches, including for an unknown name.
        return nodes.indexOf(node);
    }


    /**
    * Returns the vector of Indexnames.
    * @return the Vector of Indexnames
    */

    public Vector getIndexNames(){
            return indexNames;
    }

    public void addRow(boolean asIndex,String[] values) throws DataException{
        if(values==null){
            errorCode = 33;
            error = ErrorMessages.getErrorString(errorCode);
            throw new DataException(SnmpUtils.getString("Error : Illegal Argument(s). "));
        }

        // set request
        SnmpPDU pdu = getPdu((byte) -93);
	try{
	     reqHandler.addRow(session,pdu,mibOps,asIndex,oidList,values);
	}catch(Exception e){
	     String text = e.getMessage();
	     // Message texts go through SnmpUtils.getString so localized messages still match.
	     // Unmatched errors go to setErrorMessage without a throw.
	     if(text.indexOf(SnmpUtils.getString("Error : OID not specified"))!=-1){
		 errorCode = 21;
		 error = ErrorMessages.getErrorString(errorCode);
		 throw new DataException(SnmpUtils.getString("Error : OID not specified. "));
	     }else if(text.indexOf(SnmpUtils.getString("Error : MIB node unavailable for OID"))!=-1){
		 errorCode = 30;
		 error = ErrorMessages.getErrorString(errorCode);
		 throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
	     }else if(text.indexOf(SnmpUtils.getString("Error : OID not a leaf node"))!=-1){
		 errorCode = 31;
		 error = ErrorMessages.getErrorString(errorCode);
		 throw new DataException(SnmpUtils.getString("Error : OID not a leaf node. "));
	     }else if(text.indexOf(SnmpUtils.getString("Error : Creating variable"))!=-1){
		 errorCode = 32;
		 error = ErrorMessages.getErrorString(errorCode);
		 throw new DataException(SnmpUtils.getString("Error : Creating variable. "));
	     }else{
		setErrorMessage(e,pdu);
	     }
	}
    }

    /**
    * To copy the oid value  of last row attained.
    */
    void copyIndex(){
        String [] tempOid = null;
        tempOid = CloneOid.cloneArrayOid(oidList);
        if(modeOfGetting==FROM_INDEX){
            // Pushes the oids after the page's last row, which are the next page's start.
            stackInd.push(tempOid);
        }else{
            if(stack!=null)
                stack.push(tempOid);
        }
    }

    /**
    * Removes all elements in the stack, keeps the oids of the first page
    * and starts the retrieval again.
    */

    public void emptyStack(){
        if (stack==null)
            return;
        // Popping down to the bottom leaves oidList at the first page's start, which is pushed
        // back as the only entry before refetching.
        while(!stack.empty()){
            oidList = CloneOid.getOidList((String[])stack.pop());
        }
        String [] sub=CloneOid.cloneArrayOid(oidList);
        stack.push(sub);
        new Thread(this).start();
    }


    public void emptyStackInd(){
 	if(stackInd==null)
            return;
 	// Leaves oidList at the first index page's start with the stack empty; no fetch is started.
 	while(!stackInd.empty()){
                oidList = CloneOid.getOidList((String[])stackInd.pop());
        }
    }

    /**
     * To get the current Page
     */
    public void getCurrentPage(){
        if (modeOfGetting==FROM_INDEX){
            // Same stack rule as for the origin stack below.
            if(stackInd.size()>1){
                if(!end_flagInd)
                    oidList = CloneOid.getOidList((String[])stackInd.pop());
                oidList = CloneOid.getOidList((String[])stackInd.peek());
            }
            if((stackInd.size()==1)&& (end_flagInd))
                oidList=CloneOid.getOidList((String[])stackInd.peek());
        }else{
            // With more than one entry and not at the end, the top is the next page's start and is
            // discarded, so the peek then gives the current page's start. At the end the top
            // already is the current page's start.
            if(stack.size()>1){
                if(!end_flag)
                    oidList = CloneOid.getOidList((String[])stack.pop());
                oidList = CloneOid.getOidList((String[])stack.peek());
            }
            if((stack.size()==1)&& (end_flag))
                oidList = CloneOid.getOidList((String[])stack.peek());
        }
        new Thread(this).start();
    }

    /**
    * Sets the Last oid value of the previous row as first index for the current
    * Page.
    */
    public void setIndex(){
        if(stack.empty()){
            return;
        }
        if(next){
            // The peek gives the next page's start. If it equals where the current page began, no
            // row was gained, so the end is flagged and no fetch is started.
            SnmpOID tmpOidList[]=oidList;
            oidList = CloneOid.getOidList((String[])stack.peek());
            if(tmpOidList[0].toString().equals(oidList[0].toString())){
                end_flag=true;
                refresh();
                return;
            }
        }else{
            // The stack top is the start of the page after the current one, and the entry below it
            // is the current page's start. Going back pops both and peeks the previous page's
            // start. At the end only one pop is needed, because the last page pushed nothing.
            // Example: [P0,P1,P2] on page 1 becomes [P0], oidList is set to P0, and the fetch
            // pushes P1 again.
            oidList = CloneOid.getOidList((String[])stack.pop());
      	    if(stack.empty()){
               String [] sub=CloneOid.cloneArrayOid(oidList);
               stack.push(sub);
            }else{
                if(end_flag){
                    oidList=CloneOid.getOidList((String[])stack.peek());
                }
                else{
                    oidList=CloneOid.getOidList((String[])stack.pop());
                    if(stack.empty()){
                        String [] sub=CloneOid.cloneArrayOid(oidList);
                        stack.push(sub);
                    }
                    else{
                        oidList=CloneOid.getOidList((String[])stack.peek());
                    }
                }
            }
        }
        new Thread(this).start();
    }

    public void setIndexInd(){
        if(stackInd.empty()){
            return;
        }
        if(next){
            SnmpOID tmpOidListInd[]=oidList;
            oidList = CloneOid.getOidList((String[])stackInd.peek());
            if(tmpOidListInd[0].toString().equals(oidList[0].toString())){
                end_flagInd=true;
                refresh();
                return;
            }
        }else{
            oidList = CloneOid.getOidList((String[])stackInd.pop());
      	    if(stackInd.empty()){
               String [] sub=CloneOid.cloneArrayOid(oidList);
               stackInd.push(sub);
            }else{
                if(end_flagInd){
                    oidList=CloneOid.getOidList((String[])stackInd.peek());
                }
                else{
                    oidList=CloneOid.getOidList((String[])stackInd.pop());
                    if(stackInd.empty()){
                        String [] sub=CloneOid.cloneArrayOid(oidList);
                        stackInd.push(sub);
                    }
                    else{
                        oidList=CloneOid.getOidList((String[])stackInd.peek());
                    }
                }
            }
        }
        new Thread(this).start();
    }


    /**
    * To set the Objectidlist as indexes as the Table
    * is in index .
    */

    public void setIndexForIndex(){
        SnmpOID[] tempOidList=new SnmpOID[oidList.length];

        for(int i=1;i<=oidList.length;i++)
        {
            // Each column oid gets the stroid suffix set by setStringOID. The result is both the
            // first index page's start and the fallback for its first row.
            String str=getColumnMibNode(i-1).getNumberedOIDString()+"."+stroid;
            tempOidList[i-1]=new SnmpOID(str);
            // An unparsable oid is logged, and the method returns with oidList and stackInd
            // unchanged.
            if(tempOidList[i-1].toString()==null){
                logErrorMessage(SnmpUtils.getString("Invalid OID format") +": "+str);
                return ;
            }
        }

        oidList=tempOidList;
        subOidList=tempOidList;
        String [] tempSub=CloneOid.cloneArrayOid(oidList);
        stackInd.push(tempSub);
        new Thread(this).start();
    }



    /**
     * Returns the instance string.
     */
     public String getInstanceStr(int row){
        String retVal = "";
        if (row < 0) return retVal;
        if(tableData.size() ==0 ) return retVal;
        // An out-of-range row falls back to row 0.
        if(row >= tableData.size())
            row = 0;
        int[] rtrcoid;
        try{
            rtrcoid=(int[])((SnmpVarBind[])tableData.elementAt(row))[0].getObjectID().toValue();
        }
        catch(Exception e){
            return retVal;
        }
        int i=0;
        // The entry oid and the column number are skipped and the remaining parts are joined.
        // Example: a rootoid of 9 parts and a cell oid of root + .3.10.1 give "10.1".
        for(; i < rtrcoid.length-rootoid.length-2; i++)
            retVal=retVal+rtrcoid[rootoid.length+i+1]+".";
        retVal=retVal+rtrcoid[rootoid.length+i+1];
        Vector v=mibOps.getLeafSyntax(new SnmpOID(rtrcoid)).decodeInstanceString(retVal.toString(),indexMibNodes);
        // The result is null when the instance cannot be decoded, and "" for a negative row, an
        // empty table or an unreadable first cell.
        if(v==null)
            return null;
        // decoded form of the instance; the numbered form is returned
        String decoded=((SnmpVar)v.elementAt(0)).toString();
        for(int j=1;j<v.size();j++){
            decoded=decoded+"."+((SnmpVar)v.elementAt(j)).toString();
        }
        return retVal;
     }

     public void stopCurrentThread(boolean stop){
        // Only doGetNext checks this flag, between rows.
        this.stop=stop;
     }


    /**
    * Runs the SnmpTable as a separate thread.
    */

    public void run(){
        holesGot = false;
        holesCount = 0;
        if(oidList==null)
            return;

        // The table is derived from the first column, whose grandparent is the table node. rootoid
        // becomes the entry oid, table + ".1".
        if (!(oidList.length==num_col) || tableoid==null) {
            // column OIDs changed, the table OID is taken from the first column
            MibNode node = mibOps.getMibNode(oidList[0]);
            MibNode parent = node.getParent().getParent();
            tableoid = parent.getLabel() ;
            rootoid = (int[]) mibOps.getSnmpOID(tableoid+".1").toValue() ;
            int c = oidList.length ;
            num_col = c ;
            indexMibNodes=node.getIndexes(mibOps);
        }

        SnmpOID [] tempOidList = null;
        // This copy of the page's starting oids is put back after each poll.
        tempOidList = (SnmpOID[])oidList.clone();
        // A second run() started while one is polling returns here, after the column data above
        // has been updated.
        if(polling) return;
        row_count=0;
        if(modeOfGetting==FROM_INDEX)
            end_flagInd=false;
        else
            end_flag=false;
        // version 0 is SNMPv1
        if (!RETRIEVAL_MODE && getSnmpVersion() == 0)
            logErrorMessage(SnmpUtils.getString("No GetBulk request in V1 .Sending GetNext request")) ;
        // getbulk request, otherwise getnext request
        SnmpPDU pdu = (!RETRIEVAL_MODE && getSnmpVersion() != 0 )?getPdu((byte) -91):getPdu((byte) -95);
        for(int i=0; i < oidList.length; i++){
            pdu.addNull(oidList[i]);
        }

      while(true){
        try{
          while(true){

              int tempRow = this.numberVisibleRow ;
              // A page size of 0 fetches nothing and leaves polling unchanged.
              if( tempRow == 0) return;
              polling = true;
              stringData=new String[tempRow][num_col];
              // With no target host the fetch is skipped, but run1 and the stack update below
              // still run.
              if(targetHost==null ||  targetHost.trim().equals("") || oidList==null){
              }else{
                tableData=new Vector();
                noAccessIndex.removeAllElements();
                 // Getnext is used when retrieval mode is set or the session is SNMPv1, which has
                 // no GETBULK.
                 if (getRetrievalMode()||getSnmpVersion() == 0){
                    if(mibOps==null) return ;
                    doGetNext(pdu,tempRow);
                    // exception codes 128 to 130: no such object, no such instance, end of MIB view
                    if(row_count <=1 && (getExceptionCode() >=128 && getExceptionCode() <=130)){
                        polling = false;
                        return;
                    }
                 }
                 else{
                    doGetBulk(pdu,tempRow);
                 }
            	}
            	// This is one above the rows stored; getPolledNumRows and run1 allow for that.
            	temp_count=row_count;
            	if(mibOps==null)
                    return;
              run1();
              // The next page's start is stored only while rows remain. At the end of the table
              // the top of the stack stays the current page's start, and getCurrentPage and
              // setIndex rely on that.
              if(modeOfGetting== FROM_INDEX){
	              if(!end_flagInd)
    	             copyIndex() ;
        	    }
            else
                if(!end_flag)
                	copyIndex() ;
                // Runs after either branch above. It restores the page's starting oids only after
                // copyIndex has saved the advanced ones, so each poll refetches the same page
                // while the stack keeps the next page's start.
                oidList = (SnmpOID[])tempOidList.clone();
                // A positive poll interval keeps refetching the same page after each sleep;
                // otherwise polling ends after one fetch.
                if(pollInterval > 0){
                    Thread.sleep(pollInterval);
                    if(!polling)
                        return;
                }else{
					polling = false;
                    return;
                }
            }
        }catch(Exception ex){
            // After a logged exception polling ends.
            polling = false;
	    logErrorMessage(SnmpUtils.getString("Error in SnmpTable Bean")+" "+ex);
            ex.printStackTrace() ;
            return;
        }
        }



    }

    /**
     * This method is used for comparing two integer arrays from the given
     * start position and returns the smaller one (the second one if
     * they are equal).
     */
    private int[] compare(int [] oid1,int [] oid2,int start){
        // Example: compare([1,5,2],[1,4,9],1) returns the second array and compare([1,3],[1,4],0)
        // the first. Equal arrays give the second.
        for(int i=start;i<oid1.length;i++){
            int oid_1 = oid1[i];
            int oid_2 = oid2[i];
            if(oid_1<oid_2){
                return oid1;
            }
            if(oid_2<oid_1){
                break;
            }
        }
        return oid2;
    }


    /**
    * Implements the GetNextRequest operation for a table
    * and fills the table with at most rowCnt rows.
    *
    * @param pdu
    *        a SnmpPDU
    * @param rowCnt
    *        an int.
    */
    private void doGetNext(SnmpPDU pdu, int rowCnt) throws Exception {
    	isNotInSubTree =false;
        Vector vec = new Vector();
        MibNode mibnode = mibOps.getMibNode(tableOID);
        if(mibnode !=null)
            vec=(Vector)mibnode.getTableItems();
        String [] notAccessibleCols = getNotAccessibleIndexColumns() ;
        if (notAccessibleCols!=null) {
            for (int i=0; i< notAccessibleCols.length; i++) {
                if (vec.contains(notAccessibleCols[i]))
                    vec.remove(notAccessibleCols[i]) ;
            }
        }
        SnmpPDU pduCopy ;

        // When the request has one oid per accessible table column, the subtree checks use the
        // column oids from the MIB rather than the current instance oids.
        if (pdu.getVariableBindings().size()==vec.size()) {
            pduCopy = (SnmpPDU)pdu.copyWithoutVarbinds() ;
            for (int i=0; i< vec.size(); i++) {
                pduCopy.addNull(mibOps.getSnmpOID((String)vec.elementAt(i))) ;
            }
        }
        else
            pduCopy = (SnmpPDU)pdu.copy() ;
        SnmpVarBind [] varbind ;
        int tempOid = 0;
        int temp = 0;

        // tempOid ends as the oid length of the last leading index column. It stays 0 when the
        // first column is not an index.
        for(int i=0; i < pduCopy.getVariableBindings().size();i++ ){
            SnmpVarBind snmpvarbind = (SnmpVarBind)pduCopy.getVariableBinding(i);
            if(mibOps.getMibNode(snmpvarbind.getObjectID()).isIndex())
                tempOid=snmpvarbind.getObjectID().toIntArray().length;
            else
                break;
        }

        while(true){
	       // The post-increment leaves row_count one above the rows stored. A full page returns
	       // here without setting the end flag.
	       if(row_count++ >= rowCnt || stop)
                   return;
	       SnmpPDU response=null;
	       // Rows 1, 4, 7 and so on trigger run1, so the rows got so far are shown while the page
	       // is still being fetched.
	       if(row_count%3==1){
	               temp_count=row_count;
                       run1();
	       }
               pdu.getVariableBindings().removeAllElements();
               for(int i=0; i < oidList.length; i++){
                   pdu.addNull(oidList[i]);
               }

               // tpdu keeps this request's oids, which are put back for columns that get no cell
               // in the row.
               SnmpPDU tpdu = (SnmpPDU)pdu.copy();

	       // Once setNext_1(true) has been called, every row uses getnext and the get on the index
	       // is skipped.
	       if(modeOfGetting==FROM_INDEX && !next_1){
			// the first row is tried with a get request on the index itself
			if(row_count==1){
					pdu.setCommand((byte) -96);
					response = getSNMPResponse(pdu);
			}
			if(response==null){

					if(row_count==1){
                     if(subOidList!=null){
					   oidList=subOidList;
                     }
					}
					pdu.setCommand((byte) -95);
                	response = getSNMPResponse(pdu);
			}
               }else {
		        pdu.setCommand((byte) -95);
               		response = getSNMPResponse(pdu);
	       }

               if(response==null){
                  // The timeout message is shown only when no row was stored yet.
                  if(row_count <=1)
                  	showErrorMessage(getErrorString());
                  if(modeOfGetting==FROM_INDEX)
		  {
			end_flagInd=true;
		  }
		  else
			end_flag=true;
                  return;
               }

                Vector tempStore = new Vector();
                holes = new int[oidList.length];
                int t=0;
                for(int j = 0; j < pduCopy.getVariableBindings().size(); j++){
                    SnmpOID respOid = response.getVariableBinding(j).getObjectID();
                    SnmpOID colOid = pduCopy.getVariableBinding(j).getObjectID();
                    String oidTstr = (pdu.getVariableBinding(j).getObjectID().toString());

                    // a response repeating the requested oid is only accepted for a get request
                    if(isInSubTree(colOid,respOid)
                            && (!oidTstr.equals(respOid.toString()) || pdu.getCommand()==(byte) -96))
                    {
                        tempStore.addElement(response.getVariableBinding(j));
                    }
                    else if(temp==0){
                        holes[t++]=j;
                    }
                }

                // No column is still inside the table, so the page ends here without setting the
                // end flag.
                if(tempStore.size()==0) return;
                int size = response.getVariableBindings().size();
                varbind =new SnmpVarBind[size] ;
  		        oidList=new SnmpOID[size];


                /**
                * For comparing two integer arrays k stores the
                * smallest among them.
                */
                int [] k=(int[])((SnmpVarBind)tempStore.elementAt(0)).getObjectID().toIntArray();
                // Only non-index columns take part, and comparison starts at position tempOid, so
                // the instance parts decide which oid is smallest.
                for(int i=1;i<tempStore.size();i++){
                    SnmpOID oid3Snmp=((SnmpVarBind)tempStore.elementAt(i)).getObjectID();
                    int [] oid3=oid3Snmp.toIntArray();
                	if(!mibOps.getMibNode(oid3Snmp).isIndex())
	                    k=(int[])compare(k,oid3,tempOid) ;
		    }

                if(mibOps==null)
                    return;
                String instancestr=null;

	        instancestr=mibOps.getInstanceString((new SnmpOID(k))) ;

                Enumeration x = response.getVariableBindings().elements();
                int cnt = 0;

                /**
                * For finding and segrating the varbinds that belong to the first OID List
                * That ones which have the same Index are assigned to varbind[].
                * The first oidList is stored, to avoid the Jagged MIB tables
                * that could have different indeces.
                */
                while(x.hasMoreElements()){
                   SnmpOID snmpoid=pduCopy.getVariableBinding(cnt).getObjectID();
                   SnmpOID reponsesnmpoid=response.getVariableBinding(cnt).getObjectID();
                   if(isInSubTree(snmpoid,reponsesnmpoid)){
                        varbind[cnt] = (SnmpVarBind)x.nextElement();
                        oidList[cnt]=varbind[cnt].getObjectID();
                        // A column whose next instance lies beyond the row's smallest instance
                        // gets no cell in this row and keeps its requested oid. The next getnext
                        // therefore returns that varbind again for its own row.
                        if(!oidList[cnt].toString().endsWith(instancestr)&& (!mibOps.getMibNode(oidList[cnt]).isIndex())){
               			    varbind[cnt]=null;
                                oidList[cnt]=tpdu.getVariableBinding(cnt).getObjectID();
                        }
                   }else{
                       varbind[cnt]=null;
                       oidList[cnt]=tpdu.getVariableBinding(cnt).getObjectID();
                       x.nextElement();
                   }
                   cnt++;
                 }
                 SnmpVar.createVariable(" ",(byte) 4);


		    // Holes are worked out once per run, from the cells that fall outside their own column
		    // subtree in colOIDs.
		    if(!holesGot){
            	     holes=new int[size];
 	             for(int i=0;i<size;i++)
    	                if(varbind[i]!=null){
			    if(!isInSubTree((int[])colOIDs.elementAt(i), varbind[i].getObjectID()))
                                holes[holesCount++]=i;
		    }
		}
                holesGot =true;

	        // row_count-1 is the index of the row just fetched.
	        for(int i = 0; i < oidList.length;i++){
	        	if((row_count-1)<rowCnt){
                    if(varbind[i]!=null){
                    	stringData[row_count-1][i] = mibOps.toString(varbind[i].getVariable(),varbind[i].getObjectID());
                    }
	            }
	        }
	       	if(isNotInSubTree)
			break;
		else
		temp=1;
                if(modeOfGetting==FROM_INDEX)
	                end_flagInd=false;
                else
                	end_flag=false;
		if(cnam!=null && cnam.size()>0){
		 	int index =0 ;
			// The first non-null cell of the row is used to read the not-accessible index values.
			for(;varbind[index]==null;index++);
			noAccessIndex.addElement(reqHandler.doGetNotAccessibleIndex(cnam,(SnmpVarBind)varbind[index],mibOps));
		}
             tableData.addElement(varbind);
        }
	// Reached only through the break above; every other exit returns.
	if(modeOfGetting==FROM_INDEX)
	        end_flagInd=true;
	else
	        end_flag=true;
    }


   private void doGetBulk (SnmpPDU pdu,int rowCnt) throws Exception {
       // PDU for storing the fixed oids
       if (rowCnt < getMaxRepetitions() )
           pdu.setErrindex(rowCnt) ;
       SnmpPDU tpdu = (SnmpPDU)pdu.copy() ;
       // getbulk request
       pdu.setCommand((byte) -91) ;
       SnmpVarBind[] varbindtotal = new SnmpVarBind[oidList.length] ;
       Vector listOfInstance = new Vector() ;
       int loopCount = 0;
       int temp = 0;
       while(row_count++ <rowCnt ) {
           isNotInSubTree = false;
           loopCount++;
           pdu.getVariableBindings().removeAllElements();
           for(int i=0; i < oidList.length; i++){
                pdu.addNull(oidList[i]);
              }
           SnmpPDU response = getSNMPResponse(pdu) ;
           if(response==null){
                  showErrorMessage(getErrorString());
                  if(modeOfGetting==FROM_INDEX)
                           end_flagInd=true;
                  else
                          end_flag=true;
                  break; // while loop gives out from loop
           }

           Vector totalVector = response.getVariableBindings() ;

           Hashtable rowHashtable = new Hashtable() ;
           Vector rowInstVector = new Vector() ;
           holes = new int[oidList.length] ;
           if (temp == 0){
              for(int j = 0,k=0; j < pdu.getVariableBindings().size(); j++){
                if (!(isInSubTree(tpdu.getVariableBinding(j).getObjectID(),response.getVariableBinding(j).getObjectID()))) {
                  holes[k] = j;
                  k++;
                }
              }

         }

           for (int i=0; i< response.getVariableBindings().size();i++){
             // Varbinds outside the table are ignored, and only those with getErrindex() 0 become
             // cells.
             if ( isInSubTree(mibOps.getSnmpOID(getTableOID()),response.getVariableBinding(i).getObjectID())) {
                 String instance = mibOps.getInstanceString(response.getVariableBinding(i).getObjectID());
                 if (!rowInstVector.contains(instance) && !listOfInstance.contains(instance))
                   rowInstVector.add(instance) ;
                 if(response.getVariableBinding(i).getErrindex()==0 ) {
                   rowHashtable.put(response.getVariableBinding(i),instance);
                 }
           }
         }
           if (totalVector==null || totalVector.size()==0){
             showErrorMessage(getErrorString());
             if(modeOfGetting==FROM_INDEX)
                        end_flagInd=true;
             else
                        end_flag=true;
             break; // while loop gives out from loop
           }

           // only no error (0) and no error code (-1) go on; 130 is end of MIB view
           if ((getErrorCode()!=-1) && (getErrorCode()!=0)) {
               if (getErrorCode()!=130)
                   showErrorMessage(getErrorString());
               // throw null raises a NullPointerException, which the catch in run() logs.
               throw null;
           }

           int [] instOid_1 ;
           int [] instOid_2  ;

           /**
           * This loop gurantees that the instances are in sorted order.
           */
           for(int i=0;i<rowInstVector.size() -1;i++){
              // compare returns the j-th instance when it is smaller or equal, so the swap moves
              // the smallest remaining instance to position i. At j == i an entry is swapped with
              // itself.
              for(int j=i;j<=rowInstVector.size()-1;j++) {
                 String instMax = (String)rowInstVector.elementAt(i);
                 SnmpOID instOid_max = new SnmpOID(instMax);
                 int [] instOid_comp = instOid_max.toIntArray() ;
                 instOid_1 = instOid_comp;
                 String instMax_1 = (String)rowInstVector.elementAt(j) ;
                 SnmpOID instOid = new SnmpOID(instMax_1);
                 instOid_comp= instOid.toIntArray() ;
                 instOid_2 = compare(instOid_1,instOid_comp,0) ;
                 SnmpOID declared_id = new SnmpOID(instOid_2) ;
                 if(declared_id.toString().equals(instMax_1)){
                     rowInstVector.remove(j);
                     rowInstVector.add(j,instMax);
                     rowInstVector.remove(i) ;
                     rowInstVector.add(i,instMax_1) ;
                 }
              }
           }

           /** CHeck for the size of instance vector and the maxRepetitions*/
           if (rowInstVector.size() > pdu.getMaxRepetitions() ){
                int maxCount_1 = pdu.getMaxRepetitions() ;
                while(maxCount_1 < rowInstVector.size())
                    rowInstVector.remove(maxCount_1) ;
           }
           int instcount = 0;
           for (instcount=0; instcount< rowInstVector.size();instcount++ ){
              // Instances are remembered across requests so that overlapping varbinds in the next
              // response do not make a duplicate row.
              listOfInstance.addElement(rowInstVector.elementAt(instcount));
           }

              for(int i=0; i< rowInstVector.size(); i++){
                  Vector vecOfVArbind = new Vector();
                  int j=0;
                  // The cells for instance i are the varbinds whose oid ends with that instance
                  // string.
                  for(Enumeration tempUse = rowHashtable.keys();tempUse.hasMoreElements();){
                      SnmpVarBind snmp = (SnmpVarBind)tempUse.nextElement();
                      if (snmp.getObjectID().toString().endsWith((String)rowInstVector.elementAt(i))){
                          vecOfVArbind.addElement(snmp);
                      }
                  }
                  int number_col = oidList.length ;
                  SnmpVarBind[] varbind_2 = new SnmpVarBind[number_col] ;
                  SnmpVarBind[] maxVarsColl = new SnmpVarBind[oidList.length] ;

                  for (int k=0; k<oidList.length; k++){
                        for (j=0; j< vecOfVArbind.size(); j++) {
                          // Column k takes the first varbind in the subtree of this request's k-th
                          // oid.
                          if (isInSubTree(tpdu.getVariableBinding(k).getObjectID(),(SnmpOID)((SnmpVarBind)vecOfVArbind.elementAt(j)).getObjectID())) {
                              varbind_2[k] = (SnmpVarBind)vecOfVArbind.elementAt(j) ;
                              break ;
                          }
                        else {
                              maxVarsColl[k] = (SnmpVarBind)vecOfVArbind.elementAt(j) ;
		    }
                      }
                    }



                  int len = rowInstVector.size() ;
                  SnmpVar unknown = SnmpVar.createVariable(" ",(byte) 4);
                  if(!holesGot){
        	         holes=new int[number_col];
	                 for(int i1=0;i1<varbind_2.length;i1++)
	                     if(varbind_2[i1]!=null){
		          if(!isInSubTree((int[])colOIDs.elementAt(i1), varbind_2[i1].getObjectID()))
                                 holes[holesCount++]=i1;
	          }
	      }
                  holesGot =true;
                  if (holes != null) {
                    for(int i1=0;i1<holesCount;i1++) {
		    // Hole cells get the single-space value in place of what the agent returned.
		    varbind_2[holes[i1]].setVariable(unknown);
     		}
              }


                  for(int k = 0; k < oidList.length;k++){
	       if((row_count-1)<rowCnt) {
                       if(varbind_2[k]!=null){
                	       stringData[row_count-1][k] = mibOps.toString(varbind_2[k].getVariable(),varbind_2[k].getObjectID());
                       }
                   }
                }

                // A last-column oid outside its own column subtree means the walk has left the
                // table. The end flag is set and the remaining instances of this response are
                // skipped.
                if (varbind_2[oidList.length-1]!= null) {
                    if (!(isInSubTree((int[])colOIDs.elementAt(oidList.length-1),varbind_2[oidList.length-1].getObjectID()))) {
                          isNotInSubTree = true;
                          if(modeOfGetting==FROM_INDEX){
	                 end_flagInd=true;
                             break;
                          }
                          else{
                             end_flag=true;
                             break;
                          }
                    }
                    else {
                          if(modeOfGetting==FROM_INDEX)
                          end_flagInd=false;
                          else
                              end_flag=false;
                    }
                }
                if(cnam!=null && cnam.size()>0){
	 	  int index =0 ;
	          for(;varbind_2[index]==null;index++);
	          noAccessIndex.addElement(reqHandler.doGetNotAccessibleIndex(cnam,(SnmpVarBind)varbind_2[index],mibOps));
                }

                tableData.addElement(varbind_2);
                // After the last instance of this response, every column that has a cell continues
                // from that row's oid. Columns without a cell keep their previous oid.
                if (i== len-1) {
                    for (j=0; j< oidList.length; j++) {
                        if (varbind_2[j] !=null)
                        oidList[j] =varbind_2[j].getObjectID() ;
                    }
                }
                row_count++;
        }

        // Any column oid still null is filled from the latest row that has that cell, going back
        // no further than row 1. The walk stops once every column has an oid.
        for(int i=tableData.size()-1;i>0;i--){
           SnmpVarBind[] tempVarbind = (SnmpVarBind[])tableData.elementAt(i);
           for(int j=0;j<tempVarbind.length;j++){
              if (tempVarbind[j]!=null)
                  if (oidList[j]==null)
                     oidList[j] = tempVarbind[j].getObjectID() ;
           }
           boolean isBreak = false ;
           for(int j=0;j<oidList.length;j++){
              if (oidList[j]==null){
                 isBreak = true;
              }
           }
           if(!isBreak)
              break ;
        }

        // Fewer rows than requests times repetitions means a short response, which is taken as the
        // end of the table. Example: 2 requests with 10 repetitions that give 17 rows stop the
        // fetching.
        if (tableData.size() < (loopCount)*(pdu.getMaxRepetitions())) {
               isNotInSubTree =  true ;
        }
        if(!isNotInSubTree && getErrorCode()!= 130) {
                // The while test adds one per request, and each stored row adds one more. Taking
                // one back makes the next row's stringData index follow on. Example: after 2 rows
                // row_count is 3, it goes back to 2, the next test makes it 3, and the next row
                // goes to stringData[2].
                row_count--;
                temp=1;
        }
        else
           break ;
       }
    }

    /**
     * This method is used for find the array of rows to be refresed in the
     * table.
     */

    public void run1(){
        if(temp_count >1){
            // There is one entry per row fetched: temp_count 5 gives indeces {0,1,2,3}. With
            // temp_count of 1 or less no row was stored and nothing is refreshed.
            indeces = new int[temp_count -1];
            for(int i = 0; i < indeces.length; i++)
                indeces[i] = i;
            refresh();
        }
    }

    /**
     * Empty in this class; it is protected so a subclass can redraw the rows listed in indeces.
     */
    protected void refresh(){
    }

    /**
    * shows the error message to the status bar.
    */
    protected void showErrorMessage(String error){
        logErrorMessage("Timed out "+error);
    }



    //************** User API ***************
    /**
    * This method is used to get the Holes.
    */
    public int [] getHoles(){
      // Returns a copy of the first holesCount entries.
      int [] temp = new int[holesCount];
      for(int i=0;i<holesCount;i++)
          temp[i] = holes[i];
      return temp;
    }

    public Vector getSnmpVarVec(int row){
          if (row < 0) return  null;
          if (tableData.size() <= row) return null ;

          String  instance;
          SnmpVarBind[] tempVars = (SnmpVarBind[])tableData.elementAt(row);
          SnmpOID arbSoid = tempVars[0].getObjectID();

          instance = getInstanceStr( row );
          if (instance == null){
                return null ;
          }
          else {
                indexMibNodes=mibOps.getMibNode(arbSoid).getIndexes(mibOps);

                // Index nodes are taken from this row's first column before decoding.
                return mibOps.getLeafSyntax(arbSoid).decodeInstanceString(instance,indexMibNodes);
          }
    }

    public void setvalue(Object value, int row,int column){
       super.setValueAt(value,row,column);
    }


    protected void finalize() throws Throwable{
        thisThread = null;
        super.finalize();
    }

    public void setObjectIDList(String oids[]){
        super.setObjectIDListWoStart(oids);
        // A null oid list leaves both stacks as they were; otherwise they restart with only the
        // first page's start.
        if(oidList==null)
            return;
        stack=new Stack();
        stackInd=new Stack();
        String [] tempSub=CloneOid.cloneArrayOid(oidList);
        stack.push(tempSub);
    }

    public void setSnmpOIDList(SnmpOID oids[]){

           // Keeps the caller's array itself, while the stack gets a copy.
           oidList = oids;
           stack=new Stack();
           stackInd=new Stack();
           String [] tempSub=CloneOid.cloneArrayOid(oidList);
           stack.push(tempSub);
    }

    public int getPageSize(){
        if(modeOfGetting==FROM_ORIGIN) {
            if(stack==null)
                return 0;
            // Counts the stored page starts of the current mode. While not at the end, the top
            // entry is the next page's start.
            return stack.size();
        }
        else{
            if(stackInd==null)
                return 0;
            return stackInd.size();
        }
    }


    public String getStringValueAt(int row, int column){
    	if(stringData==null)
	        return null;

    	if(stringData.length <= row)
        	return null;

        // The column bound is checked against the first row, since every row has num_col columns.
        if(stringData[0].length <= column)
        	return null;

        return stringData[row][column];
    }


    public void setStringValueAt(String data, int row, int column){
       stringData[row][column] = data;
    }

    public void setsubOidList(){
    	oidList=subOidList;
    }

    /**
     * To get the mode of retrieval ( it can be FROM_INDEX or FROM_ORIGIN) .
     */

    public int getModeOfGettingTable(){
        return modeOfGetting;
    }

    /**
     * To set the mode of retrieval ( it can be FROM_INDEX or FROM_ORIGIN) .
     */

    public void setModeOfGettingTable(int value){
        modeOfGetting=value;
    }

   /**
     * This method is used to check the end of the table.
     */

    public boolean isEndOfTable(){
    	if(modeOfGetting==FROM_ORIGIN) {
                return end_flag;
        }
    	else
                return end_flagInd;
    }


    /**
     * To get whether the next button is pressed.
     */

    public boolean getNext(){
        return next;
    }

    /**
     * To set whether the next button is pressed.
     */

    public void setNext(boolean value){
        next=value;
    }

    /**
     * To set whether the next button is pressed in SnmpTableGUI

     */

    public void setNext_1(boolean value){
        next_1=value;
    }

    /**
    * Get the total No of rows Polled for the Info Panel.
    */

    public int getPolledNumRows(){
        // temp_count is one above the rows stored, e.g. 31 after a full getnext page of 30.
        return temp_count-1;
    }




    /**
    *Returns the Vector of MibNodes corresponding to the Indexes of the Table Oid.
    *@return Vector
    */

    public Vector getIndexMibNodes(){
        return indexMibNodes;
    }

    /**
    * Sets header name.
    * @param colindex
    *        an int , column index to set.
    * @param header
    *        a String.
    */

    public void setHeaderName(int colindex,String header){
        if(colindex < columnNames.length)
        columnNames[colindex]=header;
    }

    public Vector getColumns(){
        return columns ;
    }


    /**
    * Returns the columns names of a table.
    * @return an array of Strings.
    */
    public String [] getTableColumnNames(){
        return columnNames ;
    }

    /**
    * Returns the Leaf Vector of MibNodes.
    * @return the Vector.
    */
    public Vector getLeafSyntax(){
        return syntax;
    }
    /**
     * Retrieves the number of visible rows.
     */
    public int getNumOfVisibleRows(){
        return numberVisibleRow;
    }
    /**
     * Set the number of visible rows.
     */
    public void setNumOfVisibleRows(int count){
        if(count<0){
	    logErrorMessage(SnmpUtils.getString("Error : Row count cannot be negative"));
            return;
        }
        // 0 is accepted and makes run() return without fetching.
        this.numberVisibleRow = count;
    }



    public int getNumCols(){
        return num_col ;
    }

    public void setNumCols(int eachRow){
        num_col = eachRow ;
    }


    public void stopPolling(){
        polling = false;
    }
    /**
    * Sets the stroid.
    */
    public void setStringOID(String stroid){
        this.stroid=stroid;
    }

    /**
     * Sets the flag to serialize the MIBs.
     */
    public void setSerializeMibs(boolean serializeMibs){
         mibOps.setSerializeMibs(serializeMibs);
    }

    /**
     * Returns the flag specifying whether to serialize MIBs.
     * @return boolean.
     */
    public boolean isSerializeMibs(){
        return mibOps.isSerializeMibs();
    }

    /**
    * Sets the flag to specify whether to load from serialized MIB.
    * @param loadFromSerializedMibs a boolean, if true load the MIBs from serialized file.
    */
    public void setLoadFromSerializedMibs(boolean loadFromSerializedMibs) {
        mibOps.setLoadFromSerializedMibs(loadFromSerializedMibs);
    }

    /**
    * Sets the flag to specify whether to load from compiled MIB.
    * @param loadFromCompiledMibs a boolean, if true load the MIBs from compiled file.
    */
    public void setLoadFromCompiledMibs(boolean loadFromCompiledMibs) {
        mibOps.setLoadFromCompiledMibs(loadFromCompiledMibs);
    }

    /*
     * Sets the flag to specify whether to overwrite existing MIBs with same name
     *  when loading from MIB files.
     */
    public void setOverwriteCMI(boolean flag) {
        mibOps.setOverwriteCMI(flag);
    }

    /*
     * Returns the value of overwriteCMI .
     */
    public boolean getOverwriteCMI() {
        return mibOps.getOverwriteCMI();
    }

    /**
    * Sets the flag to enable/disable reading of descriptions of MIB Objects.
    */
    public void setReadDesc(boolean readDesc) {
        mibOps.setReadDesc(readDesc);
    }

    public boolean isReadDesc() {
        return mibOps.isReadDesc();
    }
    /**
    * Indicates whether to load MIBs from serialized file.
    */
    public boolean isLoadFromSerializedMibs() {
        return mibOps.isLoadFromSerializedMibs();
    }

    /**
    * Indicates whether to load MIBs from compiled file.
    */
    public boolean isLoadFromCompiledMibs() {
        return mibOps.isLoadFromCompiledMibs();
    }

    /**
    * Specifies the name of the serialized MIB file to be loaded.
    * @param serializedMibFileName a String.
    */
    public void setSerializedMibFileName(String serializedMibFileName) {
        mibOps.setSerializedMibFileName(serializedMibFileName);
    }

    public String getSerializedMibFileName() {
        return mibOps.getSerializedMibFileName();
    }

    public String[][] getNotAccessibleIndex(){
     	 String [][] temp = null ;
         // Returns null when nothing was collected; the array is sized by the first entry's
         // length.
         if (noAccessIndex== null || noAccessIndex.size()<=0)
          return null;
         for(int i=0 ;i < noAccessIndex.size(); i++){
         	Object [] obj = (Object [])noAccessIndex.elementAt(i);
                if(temp==null)
                	temp = new String[noAccessIndex.size()][obj.length];
                for (int j=0; j< obj.length;j++) {
                    temp[i][j] = obj[j].toString() ;
                }
         }
     return temp;
    }

    /**
     * This method is used for getting a Vector which contains columnname and value of the
     * not accessible index columns.
     * @return Vector
     *
     */

    public Vector getNotAccessIndexColumns() {
        return cnam ;
    }

     public boolean isCellEditable(int row,int column){
        if(row <0 || row >tableData.size()){
            logErrorMessage(SnmpUtils.getString("Error : Row index ")+" "+row+" "+SnmpUtils.getString(" not found in Table"));
            return false;
        }
        if(column <0 || column >= columns.size()){
            logErrorMessage(SnmpUtils.getString("Error : Column index")+" "+column+" "+SnmpUtils.getString("not found in Table"));
            return false;
        }
        // Rows and columns in range still give false when no editable array is set.
        if(editable==null) return false;
        return editable[column];
    }

}
