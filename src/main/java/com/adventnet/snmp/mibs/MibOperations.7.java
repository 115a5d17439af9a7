package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.utils.SnmpUtils;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibOperations implements Serializable,MIBConstants {
	
	boolean isLoadedFromApplURL = false;
	boolean canSerialize = false;
	String mibFileDir = null;
	String mibFileName = null;
	Hashtable globalImports = null;
	/**
	 * Each err* table maps a module or file key to one string of '#line#char#message' records. New
	 * records are put in front of the older ones for the same key.
	 */
	Hashtable errIndexTable = new Hashtable();
	Hashtable errAugNotEntryTable = new Hashtable();
	Hashtable errRecrAugEntryTable = new Hashtable();
	Hashtable errDispHintTable = new Hashtable();
	Hashtable errNamesTable = new Hashtable();
	Hashtable errImpliedTable =new Hashtable();
	MibNode indxNode = null;
	LeafSyntax syntax = null;
	
	
	private Object[] loadFromCMI(Object[] argsArray) throws MibException,
	IOException,
	FileNotFoundException
	{
		boolean bDebug = isDebugLog(1) ;
		Object[] modulesArray = null;
		String moduleName = (String)argsArray[0];
		try
		{
			modulesArray = loadCMIFromClasspath(argsArray);
		}
		catch(Exception clex)
		{
			try
			{
				modulesArray = loadCMIFromURL(argsArray);
			}
			catch (Exception urlex)
			{
				try
				{
					modulesArray = loadCMIMultipleModules(argsArray);	
				}
				catch (Exception exc)
				{
					isLoadedFromApplURL=false;
					// The directory keeps its trailing '/'. A bare name resolves against "./".
					if(moduleName.indexOf("/")!= -1)
					{
						mibFileDir = moduleName.substring(0,moduleName.lastIndexOf("/")+1);
					}
					else
					{
						mibFileDir = "./";
					}
					try
					{
						modulesArray = loadCMIFromFile(argsArray);
					}
					catch (Exception ioex)
					{
						// A MibException from the file load is passed on with its message. Any
						// other failure falls through to the classloader as the last source.
						if ( ioex instanceof MibException )
						{
							if ( bDebug )
								debugLogging("findFile", "MibOps", SnmpUtils.getString("Invalid cds Filename"));							
							throw new MibException(ioex.getMessage());
						}						
						modulesArray = loadCMIFromClassloader(argsArray);
					}
				}
			}
		}
		return modulesArray;
	}
	
	
	//true if the global imports hashtable exists and is empty
	private boolean canSerialize()
	{
		Hashtable globalImports = this.globalImports;
		return globalImports != null && globalImports.isEmpty();
	}
	
	
	private void checkImpliedIndices(Hashtable hashtable) throws MibException
	{
		if(hashtable == null)return ;
		Enumeration hashenum = hashtable.keys();
		while (hashenum.hasMoreElements())
		{
			String listname =(String)hashenum.nextElement();
			Vector vectorimplied = (Vector)hashtable.get(listname);
			String errorMessage="";
			// The vector holds triples of line, column and node name. Unknown node names are
			// skipped. The key is removed only after all its triples are handled.
			for(int i=0;i<vectorimplied.size();i+=3)
			{
				int lineno= ((Integer)vectorimplied.elementAt(i)).intValue();
				int charposition = ((Integer)vectorimplied.elementAt(i+1)).intValue();
				String indxNodeName = (String)vectorimplied.elementAt(i+2);
				indxNode = getMibNode(indxNodeName);
				if( indxNode == null )continue;
					
				syntax = indxNode.getSyntax();
				byte syntaxType = syntax.getType();
				// 4 is OCTET STRING, 6 is OBJECT IDENTIFIER
				if(syntaxType==4 || syntaxType==6)
				{
					// OCTET STRING and OBJECT IDENTIFIER indices without a fixed length are
					// accepted. Every other syntax for an IMPLIED index is recorded as an error.
					if (syntax.isFixedLen() == false)
						continue ;
					else if(syntaxType==4)
						errorMessage = "#The node \'"+indxNode+"\' is having the syntax \'"+syntax+"\' with fixed length";
					else
						errorMessage = "#The node \'"+indxNode+"\' is having the syntax \'"+syntax+"\'";
				}    				
				else
					errorMessage = "#The node \'"+indxNode+"\' is having the syntax \'"+syntax+"\'";
				// errorMessage already starts with '#', so this gives "#12#5#The node ...".
				errorMessage = "#"+lineno+"#"+charposition+errorMessage;
				if (errImpliedTable.containsKey(listname))
				{
					String errormsg = (String)errImpliedTable.get(listname);
					errImpliedTable.remove(listname);
					errorMessage = errorMessage+errormsg;
				}				
				errImpliedTable.put(listname,errorMessage);
			}
			hashtable.remove(listname);
		}
	}
	private String integerDisplay(String val,String format) throws MibException
	{
		if(format.startsWith("\"") && format.endsWith("\""))
		{
			format =  format.substring(1,format.length()-1);
		}
		// The value must parse as an int even for the 'd' format, which works on the digits of
		// val.
		int value = Integer.parseInt(val);
		int valuelen = val.length();
		int formatlen = format.length();
		int charcount = 0;
		charcount = checkDisplayFormatForInteger(format);
		
		//rules for integer type
		//Rule 1.
		if(format.startsWith("d"))
		{
			int len =0;
			byte bt[] = val.getBytes();
			len = valuelen+1;
			
			if( charcount >= valuelen)
			{
				// The digit count is padded so there are enough zeros before the point. Example:
				// val "5" with "d-2" gives len 4 and produces "0.05". Val "1234" with "d-2" gives
				// len 5 and produces "12.34".
				len = (charcount+1)+1;
			}
			
			byte bt_changed[] = new byte[len];
			int ch1 = len-1;
			for(int cntr = valuelen-1;ch1 >= 0 ;ch1--,cntr--)
			{
				// The '.' goes charcount places from the right. Writing it moves ch1 on, so the
				// same pass also places the digit at the new position.
				if(ch1 == (len-charcount)-1)
				{
					bt_changed[ch1] = (byte)'.';
					ch1--;
				}
				if(cntr >= 0)
				{
					bt_changed[ch1] = bt[cntr];
				}
				else if(ch1 >= 0)
				{
					bt_changed[ch1] = (byte)'0';
				}
			}
			val = new String(bt_changed);
		}
		// 2   Integer with display format as 'o' 
		
		if(format.equals("o"))
		{
			String display = String.valueOf(Integer.toOctalString(value));
			val = display;
		}
		
		// Rule 3. Integers with display format as 'x'
		
		if(format.equals("x"))
		{
			String before = String.valueOf(Integer.toHexString(value));
			int lengthbefore = before.length();
			// Hex output is kept to whole bytes. Example: 10 gives "a", which becomes "0a", while
			// 255 stays "ff".
			if( (lengthbefore%2) != 0)
			{
				before = callHexByte(before);
			}
			val = before;
		}
		
		//Rule 4. Integers with display format as 'b'
		
		if(format.equals("b"))
		{
			String before = String.valueOf(Integer.toBinaryString(value));
			
			int lengthbefore = before.length();
			// Example: 5 gives "101", which becomes "00000101".
			if( (lengthbefore & 0x07) !=0)
			{
				before = callBinByte(before);	
			}
			val = before;
		}
		return val;
	}
	
	private String stringDisplay(String value,String format) throws MibException
	{
		if(format.startsWith("\"") && format.endsWith("\""))
		{
			format =  format.substring(1,format.length()-1);
		}
		byte bytevalue[] = getByteValues(value);
		int totallen = bytevalue.length;
		Vector before = returnDispFormat(format,bytevalue);
		int size = before.size();
		int length = 0;
		int cntr = 0;
		String strResult = "";
		String repeatcount = "";
		String display = "";
		for(int i = 0;i<size;i++)
		{
			String formatString = (String)before.elementAt(i);
			StringTokenizer strtokenizer = new StringTokenizer(formatString,"*");
			char formatchar = '\0';
			String sepchar = "";
			String TermChar = "";
			while(strtokenizer.hasMoreTokens())
			{
				length = Integer.parseInt(strtokenizer.nextToken());
				formatchar = strtokenizer.nextToken().charAt(0);
				sepchar = strtokenizer.nextToken();
				TermChar = strtokenizer.nextToken();
				repeatcount = strtokenizer.nextToken();
			}
			String separator;
			// The terminator is only used together with a separator, written straight after it.
			if(!sepchar.equals("0"))
			{
				if(!TermChar.equals("0"))
					separator = sepchar + TermChar;
				else
					separator = sepchar;
			}
			else
				separator = "";
			
			// The length is clamped to the bytes left. Once the value is used up, later entries
			// give empty chunks and add nothing.
			if( length >  (totallen  -  cntr)  )
				length = totallen  -  cntr;
			byte bt[] = new byte[length];
			if(repeatcount.equals("true"))
			{
				String dis = "";
				for(int k =0;k<length;k++)
				{
					dis +=sepchar;
				}
				bt = dis.getBytes();
				separator = "";
			}
			else
			{
				
				for(int cnt = 0;cnt < (length)&& cntr <=(totallen -1); cntr++, cnt++)
				{
					bt[cnt] = (byte)bytevalue[cntr];	
				}
				
			}
			if(bt.length != 0)
			{
				if(formatchar == 'o')
					display = octalStringDisplay(separator,bt);
				if(formatchar == 'b')
					display = binaryStringDisplay(separator,bt);
				if(formatchar == 'x')
					display = hexStringDisplay(separator,bt);
				if(formatchar == 'a')
					display = asciiStringDisplay(separator,bt);
				if(formatchar == 'd')
					display = decimalStringDisplay(separator,bt);
				strResult += display;
			}
		}
		return strResult;
	}
	
	private Vector returnDispFormat(String inputFormat,byte[] byteValues) throws MibException
	{
		Vector disvect = new Vector();
		inputFormat = inputFormat.trim();
		int formatlength = inputFormat.length();
		if( formatlength == 0)
			throw new MibException("The DISPLAY-HINT field is empty");
		String returnString = "";
		int index = 0;
		int totallength=0;
		int length = 1;
		int byteIndex = 0;
		while(index < formatlength-1) 
		{
			int startposition=index;
			int repeatflag=0;
			boolean flag = false;
			boolean works;
			//reading the repeat count, which has to be followed by 'd', 'x', 'o' or 'a'
			while(true)
			{
				if(index >= formatlength)
				{
					works=false;
					break;
				}
				if( repeatflag == 0 && inputFormat.charAt(index) == '*' )
				{
					index++;
					startposition++;
					flag = true;
				}
				char temp=inputFormat.charAt(index);
				if(Character.isDigit(temp))
				{
					index++;
					repeatflag=1;
					continue;
				}
				if(temp!='d' && temp!='x' && temp!='o' && temp!='a' && repeatflag!=0)
				{
					throw new MibException("Encountered character other than 'd','x','o','a' after repeat count");
				}
				if(repeatflag==0)
				{	
					throw new MibException("Expecting the repeat count number");
				}
				length=Integer.parseInt(inputFormat.substring(startposition,index));
				startposition= index;
				works=true;
				break;
			}
			// with a leading '*' the repeat count is taken from the value itself
			if(byteValues != null && flag)
			{
				length = new Byte(byteValues[byteIndex]).intValue();
				byteIndex++;
			}
			if(works == false)
			{
				throw new MibException("Expecting display format at the end");
			}
			totallength = totallength+length;
			char formatchar = inputFormat.charAt(startposition);
			index=startposition+1;
			char sepchar = '0';
			char termchar;
			//optional separator and repeat terminator characters after the format character
			if( formatlength > index )
			{  
				char temp = inputFormat.charAt(index);    
				if(temp == '*')
				{
					throw new MibException("\nThe '*' should not be used as a seperation character");
				}
				// Any character other than '1'..'9' right after the format character is taken as a
				// separator. A following character that passes the same test is the repeat
				// terminator, and index then skips past both.
				if( temp <= '0' || temp >= ':' )
				{
					index = startposition+2;
					if( formatlength > index )
					{
						termchar = inputFormat.charAt(index);        
						if( termchar <= '0' || termchar >= ':' )
						{
							startposition = startposition + 3;
							if(termchar == '*')
							{
								throw new MibException("\nThe '*' should not be used as a repeat terminator character");
							}
							index = startposition;
						}
						else
							termchar = '0';
					}
					else
						termchar = '0';
					sepchar = temp;
				}
				else
				{ termchar = '0' ; }
			}
			else
			{
				index = startposition;
				termchar = '0';
			}
			// Each entry is encoded as "length*format*separator*terminator*star", for example
			// "1x:" gives "1*x*:*0*false". '0' stands for no separator or terminator, and
			// stringDisplay splits the entry on '*' to read the fields back.
			returnString=Integer.toString(length)+"*"+formatchar+"*"+sepchar+"*"+termchar+"*"+flag;
			disvect.addElement(returnString);
		}
		// Once all hint parts are used up, the last entry is repeated to cover the bytes that
		// remain, rounding up. Example: "1x:" over 6 bytes consumes 1 byte, leaves 5, and adds 5
		// more copies of "1*x*:*0*false".
		if(byteValues != null )
		{	    
			int valuelen = byteValues.length;	    
			if(valuelen > totallength )
			{
				valuelen = valuelen - totallength;
				int size1 = valuelen/length;
				if(valuelen%length != 0)
					size1 = size1 + 1;
				for( ; size1!= 0; size1--)
				{
					disvect.addElement( returnString );
				}
			}
		}
		return disvect;
	}    
	private String octalStringDisplay(String seperator,byte[] objects)
	{    
		String disvalue = "";
		for(int i=0;i<objects.length;i++)
		{
			disvalue += String.valueOf(Integer.toOctalString(objects[i]));    
		}
		disvalue += seperator;
		return disvalue;    
	}    
	private String binaryStringDisplay(String seperator,byte[] objects)
	{
		String disvalue = "";
		String str;
		for(int i = 0;i< objects.length;i++)
		{
			str = Integer.toBinaryString(objects[i]);    
			
			if( (str.length() & 0x07) != 0)
			{
				str = callBinByte(str);	
			}	        
			disvalue += str;    
		}
		disvalue += seperator;
		return disvalue;    
	}        
	private String hexStringDisplay(String seperator,byte[] objects)
	{    
		String disvalue = "";
		String str;
		for(int i=0;i<objects.length;i++)
		{
			str = Integer.toHexString(objects[i]);
			if( (str.length() & 1) != 0)
			{
				str = callHexByte(str);
			}	       
			disvalue += str;
		}    
		disvalue += seperator;
		return disvalue;    
	}        
	
	private String asciiStringDisplay(String seperator,byte obj[])
	{    
		// Uses the platform default charset.
		String disvalue = new String(obj);        
		if(! (seperator.equals("")))
		{    
			disvalue += seperator;
		}        
		return disvalue;    
	}    
	
	private String decimalStringDisplay(String seperator,byte[] objects)
	{    
		String disvalue = "";
		long l = 0;
		int len = objects.length;
		int posval = 1;
		// Reads the bytes as an unsigned big-endian number. Example: {0x01, 0x00} gives 256.
		for(int i= len-1;i>=0;i--)
		{
			int b = objects[i] & 0xff;
			l+=b*posval;
			posval *= 256;       
		}
		Long longval = new Long(l);
		disvalue = longval.toString();
		disvalue += seperator;
		return disvalue;    
	}    
	
	
	private String callBinByte(String str)
	{
		byte bt[] = str.getBytes();
		byte bt_changed[] = new byte[8];
		
		// The result is always exactly 8 characters. Shorter input is left-padded with '0', and
		// longer input keeps only its rightmost eight characters.
		for(int ch = 7,cntr = str.length()-1;ch >= 0 ;ch--,cntr--)
		{
			if( cntr >= 0)
				bt_changed[ch] = bt[cntr];
			else if(ch >= 0)
				bt_changed[ch] = (byte)'0';
		}
		str = new String(bt_changed);
		return str;
	}
	
	private String callHexByte(String str)
	{
		// Prepends a single '0' (0x30) to the string.
		int len = str.length() + 1;
		byte bt[] = str.getBytes();
		byte bt_changed[] = new byte[len];
		int cntr = 0;
		bt_changed[cntr++]= 0x30;
		for(;cntr <len ;cntr++)
			bt_changed[cntr] = bt[cntr-1];
		
		str = new String(bt_changed);
		return str;		
	}    
	
	
	private int checkDisplayFormatForInteger(String inputFormat) throws MibException
	{
		int disformatlen = inputFormat.length();
		if( disformatlen == 0)        
			throw new MibException("The DISPLAY-HINT field is empty");
		char formatchar = inputFormat.charAt(0);
		
		//rules for integer type
		
		//Rule 1. Integers with display format as 'd'
		String charcc = "";
		int temp = 0 ;
		if((formatchar!='d')&&(formatchar!='o')&&(formatchar!='x')&&(formatchar!='b'))
		{
			throw new MibException("Encountered display format other than 'd','o','x','b'");
		}
		
		if(formatchar == 'd')
		{
			// A 'd' format of one or two characters is accepted without checking the second
			// character and gives 0. A longer one must read "d-n", and n is returned as the number
			// of digits after the point.
			if(disformatlen > 2)
			{
				if((inputFormat.charAt(1))!= '-')
					throw new MibException("Invalid DISPLAY_HINT format");
				charcc =  inputFormat.substring(2,disformatlen);
				try
				{
					temp = Integer.parseInt(charcc);                            
				}
				catch(NumberFormatException nfe)
				{
					throw new MibException("Invalid number in the DISPLAY-HINT");
				}
			}        
		}        
		else if  ((formatchar =='o')||(formatchar =='x')||(formatchar =='b'))
		{
			// 'o', 'x' and 'b' take no modifiers.
			if(disformatlen > 1)
			{
				throw new MibException("Invalid DISPLAY-HINT format");
			}        
		}
		return temp;        
	}        
	
	private void checkIndices(Hashtable rawIndicesHashtable) throws MibException
	{
		Vector errIndexList = new Vector();
		Enumeration hashenum = rawIndicesHashtable.keys();
		String listname ="";
		String eachindex="";
		String errorMessage="";
		String modulename = "";
		String lineNumber = "";
		String charPosition="";
		while (hashenum.hasMoreElements())
		{
			listname =(String)hashenum.nextElement();
			// Keys have the form module#?#line#column, and the second field is not used. If the
			// key holds more groups, the last one wins.
			StringTokenizer stringtoken = new StringTokenizer(listname,"#");
			while(stringtoken.hasMoreTokens())
			{
				modulename  = stringtoken.nextToken();
				stringtoken.nextToken();
				lineNumber = stringtoken.nextToken();
				charPosition=stringtoken.nextToken();
			}
			Vector vector=(Vector)rawIndicesHashtable.get(listname);
			int  vsize = vector.size();
			for (int i=0; i< vsize; i++)
			{
				eachindex = (String)vector.elementAt(i);
				// Indices of modules that are not loaded are not checked.
				if(getMibModule(modulename) == null) continue;
				MibNode mibnode = getMibNode(eachindex);
				if(mibnode != null  && mibnode.isScalar()==true)
				{
					errorMessage="#The index "+ eachindex +" is a scalar node";
					errorMessage = "#"+lineNumber+"#"+charPosition+errorMessage;
					if (errIndexTable.containsKey(modulename))
					{
						String errormsg = (String)errIndexTable.get(modulename);
						errIndexTable.remove(modulename);
						errorMessage = errorMessage+errormsg;
					}
					errIndexTable.put(modulename,errorMessage);
				}
			}
			rawIndicesHashtable.remove(listname);
		}
	}
	private void checkAugments(Hashtable rawTableHashtable, byte type , String name) throws MibException
	{
		Vector errAugmentList = new Vector();
		Enumeration hashenum = rawTableHashtable.keys();
		String modulename = "";
		while (hashenum.hasMoreElements())
		{
			modulename  = (String)hashenum.nextElement();
			// Only the key equal to name is checked. Other modules' entries stay in the table.
			if (! modulename.equals(name))
			{
				continue;
			}
			Vector vector=(Vector)rawTableHashtable.get(modulename);
			String nodeName="";
			String augmentNode="";
			int  vsize = vector.size();
			String linenumber = "";
			String charposition="";
			for (int i=0;i<vsize ; i+=4)
			{
				// Groups of four: entry name, augmented node name, line and column. The augmented
				// node is looked up only within the same module.
				nodeName = (String)vector.elementAt(i);
				augmentNode = (String)vector.elementAt(i+1);
				linenumber = String.valueOf(((Integer)vector.elementAt(i+2)).intValue());
				charposition = String.valueOf(((Integer)vector.elementAt(i+3)).intValue());
				MibModule mibmodule = getMibModule(modulename);
				if ( mibmodule == null) continue;
				MibNode node = mibmodule.getMibNodeByName(augmentNode);
				if (node == null) continue;
				if( type == (byte)170 )// type AUGMENTS
				{
					if(!node.isTableEntry() && !node.isAugments())
					{
						String str = "#"+linenumber+"#"+charposition+"#For the entry "+nodeName+" the augment node `"+node+"\' is not a table entry.";
						if (errAugNotEntryTable.containsKey(modulename))
						{
							String errormsg = (String)errAugNotEntryTable.get(modulename);
							errAugNotEntryTable.remove(modulename);
							str = str+errormsg;
						}
						errAugNotEntryTable.put(modulename,str);
					}
				}
				else if (node.isAugments())
				{
					String str = "#"+linenumber+"#"+charposition+"#For the table entry \'"+nodeName+"\', the augment node `"+node+"\' contains AUGMENTS clause.";
					if (errRecrAugEntryTable.containsKey(modulename))
					{
						String errormsg = (String)errRecrAugEntryTable.get(modulename);
						errRecrAugEntryTable.remove(modulename);
						str = str+errormsg;
					}
					errRecrAugEntryTable.put(modulename,str);
				}
			}
		}
	}
	void setFileName(String fileName)
	{
		mibFileName = fileName;
	}
	
	private void checkSequenceEntryAndTableNames(Hashtable Seq_Table_Hash,Hashtable Seq_Entry_Hash)throws MibException
	{	
		Vector errTableList = new Vector();
		Vector errSeqList = new Vector();
		Enumeration hashenum = Seq_Table_Hash.keys();
		String listname = "";
		String hashKey = "";
		String Seqname="";
		String Tablename="";
		String Entryname="";
		int Seqlineno = 0;
		int Tablelineno = 0;
		int Entrylineno = 0;
		
		
		String EntryBase="";
		String TableBase = "";
		String SeqBase = "";
		
		int EntryCharPos=0;
		int SeqCharPos = 0;
		int TableCharPos=0;
		while (hashenum.hasMoreElements())
		{
			listname =(String)hashenum.nextElement();
			// The report key is the text after the first '$'. With no '$' it is the whole key,
			// since indexOf gives -1.
			hashKey = listname.substring(listname.indexOf("$")+1);
			Vector tableName=(Vector)Seq_Table_Hash.get(listname);
			// Table data comes in triples of name, line and column. Entry data comes in groups of
			// seven, of which six are read. When a key has several groups, only the last one is
			// checked.
			for(int b=0;b<tableName.size();b+=3)
			{	
				Tablename = (String)tableName.elementAt(b);
				Tablelineno = ((Integer)tableName.elementAt(b+1)).intValue();
				TableCharPos = ((Integer)tableName.elementAt(b+2)).intValue();
			}
			
			Vector seqEntry = (Vector)Seq_Entry_Hash.get(listname);
			if( seqEntry != null)
			{
				for(int i=0;i<seqEntry.size();i+=7)
				{
					Entryname=(String)seqEntry.elementAt(i);
					Entrylineno = ((Integer)seqEntry.elementAt(i+1)).intValue();
					EntryCharPos = ((Integer)seqEntry.elementAt(i+2)).intValue();		
					Seqname=(String)seqEntry.elementAt(i+3);
					Seqlineno=((Integer)seqEntry.elementAt(i+4)).intValue();
					SeqCharPos = ((Integer)seqEntry.elementAt(i+5)).intValue();
				}
				int lengthofEntry = Entryname.length();
				int lengthofSeq = Seqname.length();
				int lengthofTable = Tablename.length();
				if(lengthofEntry>5)
				{
					EntryBase = Entryname;
					lengthofEntry=lengthofEntry-5;
					// The base drops the first character and the five-character suffix. For
					// example, "ifEntry" gives "f", so names differing only in the case of the
					// first letter compare equal.
					EntryBase = EntryBase.substring(1,lengthofEntry);
				}
				if(lengthofSeq>5)
				{
					SeqBase = Seqname;
					lengthofSeq=lengthofSeq-5;
					SeqBase = SeqBase.substring(1,lengthofSeq);
				}
				if(lengthofTable>5)
				{
					TableBase = Tablename;
					lengthofTable=lengthofTable-5;
					TableBase = TableBase.substring(1,lengthofTable);
				}	
				char SeqChar = Seqname.charAt(0);
				char EntryChar = Entryname.charAt(0);
				char TableChar = Tablename.charAt(0);
				if((Tablename.endsWith("Table"))&&(!Character.isUpperCase(TableChar)))
				{
					// The rules are: the table name must end in "Table" and not start upper case.
					// The entry must end in "Entry", share the table's base, and start with the
					// SEQUENCE's first letter plus 32, which is its ASCII lower case. The SEQUENCE
					// must end in "Entry", start upper case and share the base. Example: ifTable,
					// ifEntry, IfEntry pass. Only the first failing rule is reported for each key.
					if((Entryname.endsWith("Entry"))&&(EntryBase.equals(TableBase))&&(EntryChar==SeqChar+32))
					{
						if(!((Seqname.endsWith("Entry"))&&(Character.isUpperCase(SeqChar))&&(EntryBase.equals(SeqBase))&&(SeqBase.equals(TableBase))))							
						{		
							String str="#"+Seqlineno+"#"+SeqCharPos+"#The SEQUENCE \'"+Seqname+"\' violate the naming conventions";
							if (errNamesTable.containsKey(hashKey))
							{
								String errormsg = (String)errNamesTable.get(hashKey);
								errNamesTable.remove(hashKey);
								str = str+errormsg;
							}
							errNamesTable.put(hashKey,str);
						}				
					}
					else
					{					   
						String str="#"+Entrylineno+"#"+EntryCharPos+"#The table entry \'"+Entryname+"\' violate the naming conventions";
						if (errNamesTable.containsKey(hashKey))
						{
							String errormsg = (String)errNamesTable.get(hashKey);
							errNamesTable.remove(hashKey);
							str = str+errormsg;
						}
						errNamesTable.put(hashKey,str);
					}
				}
				else
				{
					String str="#"+Tablelineno+"#"+TableCharPos+"#The table \'"+Tablename+"\' violate the naming conventions";
					if (errNamesTable.containsKey(hashKey))
					{
						String errormsg = (String)errNamesTable.get(hashKey);
						errNamesTable.remove(hashKey);
						str = str+errormsg;
					}
					errNamesTable.put(hashKey,str);
				}
			}
			Seq_Table_Hash.remove(listname);
			Seq_Entry_Hash.remove(listname);			
		}
	}	
	private void checkDisplayHint(Hashtable raw_DisplayHint_Hash  )	throws MibException
	{
		Vector errDispHintList=new Vector();
		Enumeration  enumhashdisphint  = raw_DisplayHint_Hash.keys();
		String filename	= "";
		String disphintstring = "";
		byte mibsyntax = 0;
		String syntaxname = "";
		LeafSyntax syntax = null;
		while(enumhashdisphint.hasMoreElements())
		{
			int lineno = 0;
			int charpos = 0;
			
			filename = (String)enumhashdisphint.nextElement();
			Vector vectordisphint = (Vector)raw_DisplayHint_Hash.get(filename);	 		
			
			// The vector holds groups of four: hint, line, column and syntax name.
			for( int intdisphintcntr = 0; intdisphintcntr < vectordisphint.size() ; intdisphintcntr+=4)
			{
				disphintstring = (String)vectordisphint.elementAt(intdisphintcntr);	
				lineno = ((Integer)vectordisphint.elementAt(intdisphintcntr+1)).intValue();
				charpos = ((Integer)vectordisphint.elementAt(intdisphintcntr+2)).intValue();
				syntaxname = (String) vectordisphint.elementAt(intdisphintcntr + 3);
				if(disphintstring.startsWith("\"") &&  disphintstring.endsWith("\""))
				{
					disphintstring = disphintstring.substring(1,disphintstring.length()-1);
				}
				disphintstring = disphintstring.trim();
				// A syntax name that cannot be resolved keeps the type found for the previous
				// entry.
				syntax = getSyntaxByName(syntaxname);
				// an unknown syntax keeps the type found for the previous entry
				if ( syntax!= null)
				{ 
					mibsyntax = syntax.getType();	
				}
				try
				{
					// Type 2 is INTEGER and 4 is OCTET STRING, matching the ASN.1 tags used above.
					// Other types are not checked.
					if(mibsyntax ==2) 
					{
						checkDisplayFormatForInteger(disphintstring);
					}
					else if(mibsyntax == 4)
					{
						// A null value makes returnDispFormat check only the hint syntax, without
						// expanding it over any bytes.
						returnDispFormat(disphintstring,null);				 
					}	
				}
				catch(MibException e)
				{	
					String errmsg1 = "";
					errmsg1 = e.getMessage();
					if(errmsg1 ==null)
					{	
						errmsg1 = "";	
					}
					errmsg1 = "#"+lineno+"#"+charpos+"#Error in the TC  "+syntaxname+" : "+disphintstring+" "+errmsg1;
					if (errDispHintTable.containsKey(filename))
					{
						String errormsg = (String)errDispHintTable.get(filename);
						errDispHintTable.remove(filename);
						errmsg1 = errmsg1+errormsg;
					}
					errDispHintTable.put(filename,errmsg1);	
				}
			}
			raw_DisplayHint_Hash.remove(filename);
		}	
	}
}
