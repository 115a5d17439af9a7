/*
 * Holds the constraint on a MIB syntax as either an enumeration of label/value pairs or a list of
 * ranges and single values, and checks values against it. The constructor or expandSize sets a
 * fixed capacity and the add methods fill slots in order using labelcount or rangecount. Only the
 * first labelcount or rangecount slots are read by lookups, validation and toString. Instances can
 * be rebuilt from a DataInputStream or from the parser's RangeList, and clone gives each copy its
 * own arrays.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

class RangeList implements Cloneable,Serializable
{
    /**
     * Parallel with values: labels[i] names values[i] for i below labelcount.
     */
    String labels[];
    long values[];
    boolean isRanged;
    /**
     * Parallel arrays with rangetype; a single value is stored with max equal to min.
     */
    long max[], min[];
    boolean rangetype[];
    boolean preDefinedRange=false;
	/** To display the size information explicitly */
	boolean addSizeTag=true;

    /**
     * Next free slot in the enum arrays and in the range arrays; also the number of entries filled
     * so far.
     */
    int labelcount=0, rangecount=0;

    public RangeList()
    {
    }

    public RangeList(int n, boolean isEnum)
    {
        // Assigns isRanged as the opposite of isEnum and allocates only that kind's arrays, so the
        // other kind's arrays stay null.
        if( (isRanged=!isEnum) ==true)
        {
            max=new long[n];
            min=new long[n];
            rangetype=new boolean[n];
        }
        else
        {
            values=new long[n];
            labels=new String[n];
        }
    }

    public String[] getEnumlabels()
    {
        if( ! isEnumerated())
            return null;

		return  (String[])(labels.clone() ); 
    }

    public int[] getEnumint()
    {
        if( ! isEnumerated())
            return null;

        int[] enumvalues=new int[values.length];
        for( int i=0;i<values.length;i++)
        {
            // Narrowing cast: a long outside int range loses its high bits.
            enumvalues[i]=(int)values[i];
        }
        return enumvalues;
    }

    public boolean isEnumerated()
    {
        return !isRanged;
    }

    public boolean isRanged()
    {
        return isRanged;
    }

    /**
     * There is no bounds growth here; adding past the capacity throws
     * ArrayIndexOutOfBoundsException unless expandSize was called first.
     */
    public void addEnum(String label, long value)
    {
        labels[ labelcount ]=label; 
        values[ labelcount ]=value;
        labelcount++;
    }

    public void addRange(long upper, long lower)
    {
        max[ rangecount ]=upper;
        min[ rangecount ]=lower;
        rangetype[ rangecount ]=true;
        rangecount++;
    }

    public void addRange(long value)
    {
        isRanged=true;
        max[ rangecount ]=value;
        min[ rangecount ]=value;
        rangetype[ rangecount ]=false;
        rangecount++;
    }

    public String getLabel(long l)
    {
        String label=null;
        if( ! isEnumerated())
            return label;

        for( int i=0; i<labelcount;i++)
        {
            if( values[i]==l )
            {
                label=labels[i];
                break;
            }
        }
        return label;
    }

    /**
     * Accepts a string of '0' and '1' characters whose length fits the label count rounded up to
     * whole bytes and whose number of ones does not exceed the label count.
     */
    boolean getRange(String val)
    {
        if( ! isEnumerated())
            return false;
        int length=val.length();
        // Example: labelcount 5 gives 5+(8-5)=8 allowed characters; labelcount 8 gives 8+0=8;
        // labelcount 9 gives 16.
        if( length>(labelcount+(8-(labelcount%8==0?8:labelcount%8))) )
        {
            return false;
        }
        int x=0;
        for( int i=0;i<length;i++)
        {
            char t=val.charAt(i);
            if( t=='0'||t=='1' )
            {
                if( t=='1' )
                    x++;
            }
            else
            {
                return false;
            }
        }
        if( x>labelcount )
            return false;

        return true;
    }

    /**
     * Returns the value for the first label equal to idString, or -1 when none matches or the list
     * is not enumerated.
     */
    public int getEnumInt(String idString)
    {
        int val=-1;
        if( ! isEnumerated())
            return val;

        for( int i=0; i<labelcount; i++)
        {
            if( labels[i].equals(idString) )
            {
                val=(int)values[i];
                break;
            }
        }
        return val;
    }

    public boolean isValid(long val)
    {
	int i;

        if( isEnumerated() )
        {
            for( i=0;i<labelcount;i++)
            {
                if( values[i] == val )
                    return true;
            }
        }
        else
        {
            if( isRanged() )
            {
                for( i=0;i<rangecount;i++)
                {
                    if( rangetype[i] )
                    {
                        // Both bounds are inclusive, so 0..255 accepts 0 and 255.
                        if( val<=max[i] && val>=min[i] )
                            return true;
                    }
                    else
                    {
                        if( val==max[i])
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * For an enumeration the string is a label; otherwise its length is checked against the
     * ranges, so with a range 1..8 the string "abc" passes because its length is 3.
     */
    public boolean isValid(String val)
    {
        if( isEnumerated() )
            return getEnumInt(val)!=-1;
        else
        {
            return isValid(val.length());
        }
    }

    /**
     * Example: a range 0..255 and a single value 5 give " ( " plus the SIZE text plus " ( 0 .. 255
     * | 5  ) ) "; labels up=1, down=2 give " { up ( 1 ) , down ( 2 ) } ".
     */
    public String toString()
    {
       int i=0;
       StringBuffer buf=new StringBuffer();

       if( isRanged() )
       {
        if (addSizeTag)
		  buf.append(" ( "+SnmpUtils.getString("SIZE")+" ( ");
		else
          buf.append(" ( ");
          for( i=0;i<rangecount;i++)
          {
             if( rangetype[i] )
             {
                 buf.append(min[i]+" .. "+max[i]+" ");
             }
             else
             {
                 buf.append(max[i]+" ");
             }
             if(i+1<rangecount)
             {
                buf.append("| ");
             }
          }
          if (addSizeTag)
             buf.append(" ) ) ");	
          else
             buf.append(" ) ");		
          return buf.toString();
       }
       if(isEnumerated())
       {
          buf.append(" { ");
          for(i=0;i<labelcount;i++)
          {
             buf.append(labels[i]+" ( "+values[i]+" ) ");
             if(i+1<labelcount)
             {
                buf.append(", ");
             }
          }
          buf.append("} ");
          return buf.toString();
       }
       return "";
    }

	/**
	 * This method expands the labeles or ranges size according to the new size.
	 * So that the new elements can be added with the existing ones.
	 */
	public void expandSize( int newSize, boolean isRange )
	{
		// newSize must be at least the current count, since the copy moves that many entries and
		// would throw on a smaller array.
		if( isRange )
		{
			long xmax[] = new long[ newSize ];
			long xmin[] = new long[ newSize ];
			boolean rtype[] = new boolean[ newSize ];
		
			// The arrays are null when the list was built for the other kind, so there is nothing
			// to copy.
			if( max != null )
			{
				System.arraycopy( max, 0, xmax, 0, rangecount );
				System.arraycopy( min, 0, xmin, 0, rangecount );
				System.arraycopy( rangetype, 0, rtype, 0, rangecount );
			}
			max=xmax;
			min = xmin;
			rangetype = rtype;
		}
		else
		{
			long lv[] = new long[ newSize ];
			String lb[] = new String[ newSize ];

			if( values != null )
			{
				System.arraycopy( values, 0, lv, 0, labelcount );
				System.arraycopy( labels, 0, lb, 0, labelcount );
			}
			values = lv;
			labels = lb;
		}
	}

    // Reads a RangeList from the stream
    RangeList getInstance(DataInputStream dis)
    throws IOException
    {
        return getInstance(dis, null);
    }
    /**
     * Reads three booleans (predefined, ranged, enumerated), an int count, then count entries: a
     * UTF label and a long for an enumeration, or a boolean range flag, max and min for ranges. A
     * new object is returned each time.
     */
    public RangeList getInstance(DataInputStream dis, RangeList rangeList)
    throws IOException
    {
        boolean preDefined=dis.readBoolean();
        boolean isRanged=dis.readBoolean();
        boolean isEnum=dis.readBoolean();
        int rCount=dis.readInt();
        RangeList ranges=new RangeList( rCount, isEnum );

        ranges.preDefinedRange=preDefined;
        if( isEnum )
        {
            for( int j=0;j<rCount;j++)
            {
                ranges.addEnum( dis.readUTF(), dis.readLong() );
            }
        }
        else if( isRanged )
        {
            for( int j=0;j<rCount;j++)
            {
                boolean rangeType=dis.readBoolean();
                // Within the stream, max comes before min in each range entry.
                long max=dis.readLong(), min=dis.readLong();
                if( rangeType )
                {
                    ranges.addRange( max, min );
                }
                else
                {
                    ranges.addRange( max );
                }
            }
        }
        return ranges;
    }

    /**
     * Copies the parser's constraint into a new object of the same kind; when it is neither
     * enumerated nor ranged, the given rangeList is returned unchanged.
     */
    public RangeList getInstance(com.adventnet.snmp.mibs.mibparser.RangeList ranges, RangeList rangeList)
    {
        boolean isRanged=ranges.isRanged(), isEnum=ranges.isEnumerated();

        if( isEnum )
        {
            int rCount=ranges.labelcount;
            RangeList rl=new RangeList( rCount, isEnum );
            rl.preDefinedRange=ranges.preDefinedRange;
            for( int j=0;j<rCount;j++)
            {
                rl.addEnum( ranges.labels[j], ranges.values[j] );
            }
            return rl;
        }
        else if( isRanged )
        {
            int rCount=ranges.rangecount;
            RangeList rl=new RangeList( rCount, false );
            rl.preDefinedRange=ranges.preDefinedRange;
            for( int j=0;j<rCount;j++)
            {
                boolean rangeType=ranges.rangetype[j];
                long max=ranges.max[j], min=ranges.min[j];
                if( rangeType )
                {
                    rl.addRange( max, min );
                }
                else
                {
                    rl.addRange( max );
                }
            }
            return rl;
        }
        return rangeList;
    }
	
	protected Object clone() throws CloneNotSupportedException
	{
		// The superclass clone copies array references, so each non-null array is cloned to keep
		// later adds on the copy from changing this object.
		RangeList range = ( RangeList ) super.clone(  );
		if( values != null )
			range.values = ( long[] ) values.clone(  );
		if( labels != null )
			range.labels = ( String[] ) labels.clone(  );
		if( max != null )
			range.max = ( long[] ) max.clone(  );
		if( min != null )
			range.min = ( long[] ) min.clone(  );
		if( rangetype != null )
			range.rangetype = ( boolean[] ) rangetype.clone(  );

		return range;
	} 
}
