package com.adventnet.snmp.beans;

import java.util.EventObject;

/**
 * SnmpTableEvent represents an event that occurs on the elements of a
 * two-dimensional grid of SnmpUtilVariables; in a SnmpTable for instance.
 * Each element in the grid is represented by its row and column
 * indices.
 *
 */

public class SnmpTableEvent extends EventObject {
    public static final int INSERT = 1; // Indicates rows were added.
    public static final int DELETE = 2; // Indicates rows were deleted.
    public static final int UPDATE = 3; // Indicates rows were updated.
    /** This constant in the column field indicates that any 
     * number of column indices may have changed.
     */
    public static final int ALL_COLUMNS = -1; 

    Object changedValue;
    String error;
    /**
     * These -1 defaults are always overwritten by init, since both constructors call it. A row of
     * -1 marks an invalid row.
     */
    int startRow = -1;
    int endRow = -1;
    /**
     * A column of -1 equals ALL_COLUMNS, meaning any column may have changed.
     */
    int column = -1;
    int type = -1;
    boolean isEnd = false;
  /**
   * Creates a table event.
   *
   * 
   * @param source Object the source of the event
   * @param errorVal Object the changed value
   * @param stRow int the start row
   * @param endtRow int the end row
   * @param col int the column
   * @param aType int the type of the event
   */
    public SnmpTableEvent(Object source, Object errorVal, int stRow, int endtRow, int col, int aType) {
        super(source);
        // The six-argument form always marks the event as not being the end of the table.
        init(source, errorVal, stRow, endtRow, col, aType, false);
    }
  /**
   * Creates a table event.
   *
   * 
   * @param source Object the source of the event
   * @param errorVal Object the changed value
   * @param stRow int the start row
   * @param endtRow int the end row
   * @param col int the column
   * @param aType int the type of the event
   * @param isEndOfTable boolean indicates whether this is the last value in the table
   */
    public SnmpTableEvent(Object source, Object errorVal, int stRow, int endtRow, int col, int aType, boolean isEndOfTable) {
        super(source);
        init(source, errorVal, stRow, endtRow, col, aType, isEndOfTable);
    }

    /**
     * Both constructors go through this method. The source is passed to the superclass only and is
     * ignored here.
     */
    private void init(Object source, Object errorVal, int stRow, int endtRow, int col, int aType, boolean isEndOfTable) {
        // The second constructor argument is kept as changedValue, despite its parameter name.
        changedValue = errorVal;
        startRow = stRow;
        endRow = endtRow;
        // The type is stored as given, without being checked against INSERT, DELETE or UPDATE.
        type = aType;
        column = col;
        isEnd = isEndOfTable;
    }

    
  /**
   *
   * Returns the first row that changed. 
   * Returns -1 if the row is invalid.
   *
   * @return int
   */
    public int getFirstRow()   {   return startRow;	}

  /**
   *
   * Returns the last row that changed. 
   * Returns -1 if the row is invalid.
   *
   * @return int
   */
    public int getLastRow()    {  return endRow;	}

  /**
   *
   * Returns the column for the event, or ALL_COLUMNS.
   *
   * @return int
   */
    public int getColumn()     {  return column;	}

  /**
   *
   * Returns an int value indicating the type of the event. The possible values
   * are <CODE>SnmpTableEvent.INSERT</CODE>,<CODE>SnmpTableEvent.DELETE</CODE>,
   * <CODE>SnmpTableEvent.UPDATE</CODE>.
   *
   * @return int
   */
    public int getType()       {  return type; }

  /**
   *
   * Return a boolean value indicating the end of table.
   *
   * @return boolean
   */
    public boolean isEndOfTable()       {  return isEnd;	}
}
