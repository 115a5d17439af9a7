/*
 * Reads a tag-structured configuration file and groups its contents by a caller-supplied list of
 * tag keywords. Construction stores the keywords and the path and parses at once, swallowing
 * exceptions, so isInited reports whether the parse completed. Each occurrence of a keyword tag
 * becomes one Hashtable of ParseHolder name/value pairs, appended to that keyword's Vector and
 * read back with getKeyWordVector. Param values are decoded one way when the file declares a
 * version and another way when it does not.
 */
package com.adventnet.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class ParseConfig {

    public static String multiLine = "__MULTILINE__" ;
    /**
     * Static, so every instance shares it; load resets it to a single space, and that value means
     * no version tag was read.
     */
    public static String version = " " ;

    /**
     * Runs parallel to keyWords: slot i holds one Hashtable per occurrence of keyword i.
     */
    public Vector[] keyWordVectors ;

    private String fileNameAbsPath ;

    private boolean inited ;

    private String[] keyWords ;

    { fileNameAbsPath = null ; inited = false; }

    public ParseConfig (final String fileName, final String[] keyWords) {
        initParse (fileName, keyWords);
    }

    public boolean isInited () {
        return inited;
    }

    public String[] getKeyWords(){
        return keyWords;
    }

    private void setKeyWords(String[] keywords){
        keyWords = keywords ;
        return ;
    }
	
	public Vector getKeyWordVector (final String keyword)
	{
		for (int i = 0; i < keyWords.length; i++)
        {
			if(keyword.equals(keyWords[i]))
			{
				return keyWordVectors[i];
			}
        }
		return null;
	}
	
    /**
     * On failure inited stays false, but the vectors may already exist empty or partly filled,
     * because load allocates them before opening the file.
     */
    public void initParse(final String fileName, final String[] keyWordNames)
    {
		setKeyWords(keyWordNames);
        fileNameAbsPath = fileName;
        try {
            load (fileName);
            inited = true ;
        } catch (Exception e) {
            return ;
        }
    }

    void load(String fileName) throws Exception {
        keyWordVectors = new Vector[keyWords.length] ;
        for (int i = 0; i < keyWords.length; i++)
        {
            keyWordVectors[i] = new Vector();
        }
        StreamTokenizer parser = null;

        try {
            URL url = new URL("file","","//"+fileNameAbsPath);
            InputStream is = url.openStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            parser = new StreamTokenizer(reader);
        } catch (Exception e) {
            System.err.println(SnmpUtils.getString("Cannot open file:")+" "+fileNameAbsPath+": "+e);
            throw e;
        }
        try {
            load(parser);
        } catch (IOException e) {
            System.err.println(SnmpUtils.getString("Reading map file: ")+" "+fileNameAbsPath+": "+e);
            throw e;
        }
    }

    void load(StreamTokenizer in) throws IOException {
        // Every character from '!' through '}' becomes part of words, and the calls below take
        // quotes and the three tag marks back out. Because '/' stays a word character, a closing
        // tag such as </param> reads as '<' followed by the word /param.
        in.wordChars('!', '}');  // Put up with silly identifiers
        in.quoteChar('"');        // treat like string constant.
        in.ordinaryChar('=');
        // tag brackets are single-character tokens
        in.ordinaryChar('<');
        in.ordinaryChar('>');

        String head = null;
        version = " ";

        while ((head = nextToken (in)) != null)
        {
            if (head.equals("version"))
            {
                /* head = version
                nextToken(in) - '='
                nextToken(in) - version value
                nextToken(in) - '>'
                */
                nextToken(in);
                version = nextToken(in);
                head = nextToken (in);
            }

		    // Tokens that are not keyword tag names, including the '>' left by closing tags, are
		    // skipped here.
		    int i = getKeyWordIndex(head);
			if (i != -1)
            {
                fillUpVector(i,in);
            }
        }

        return;
    }

    /**
     * Keywords must be lowercase to match, because nextToken lowercases tag names.
     */
    private int getKeyWordIndex (final String keyword)
    {
        for (int i = 0; i < keyWords.length; i++)
        {
            if (keyword.equals(keyWords[i]))
            {
                return i;
            }
        }
        return -1;
    }

    private void fillUpVector (final int index, final StreamTokenizer in) throws IOException
    {
        String str = null;
        ParseHolder ph = null;
        // True when the file had no version tag; values then use '$' as a line break.
        boolean ver = version.equals(" ");
		Hashtable vectorElement = new Hashtable();
        // The table is added before parsing, so every occurrence of the tag yields an entry, even
        // an empty or truncated one.
        keyWordVectors[index].addElement(vectorElement);
        // Consumes the single token after the tag name, normally its closing '>'.
        if(nextToken(in) == null)
             return;
        str = nextToken(in);
        if (str == null)
        {
            eofError(in);
            return;
        }

        while (!str.equals("/"+keyWords[index]))
        {
            String name = null ;
            String value = null ;
                String param = null ;
            if (str.equals("param"))
            {
                // Within a param, name must come before value, because handling value ends the
                // scan.
                while ((param = nextToken(in)) != null)
                {
                    if (param.equals("name"))
                        name = param(in);
                    else if (param.equals("value"))
                    {
                        value = param(in);
                        String valueStr = "";

							// Unversioned files decode '$' as a newline, and versioned files
							// expand the multi-line marker. Any other versioned value is kept as
							// read, and continue lets the loop consume the closing '>'.
							if(ver)
							{
		                        // Example: a$b becomes a, then a newline, then b.
		                        for (int i=0; i < value.length(); i++)
		                        {
		                            String xx = value.substring(i, i+1);
		                            if (xx.equals("$"))
		                                valueStr += "\n";
		                            else
		                                valueStr += xx;
		                        }
							}
							else if (value.equalsIgnoreCase(multiLine) == true)
							{
								// In the layout ParseHolder.dump writes, these two tokens are the
								// '>' that closes the param and the quoted marker line.
								nextToken(in);  //   ( " )
								nextToken(in);  //   ( " )
								param = nextToken(in);   // token string to put into group
								String mlEndToken = "/"+multiLine ;  // end token
								String addv = "";
								// Each following token is one line, and the lines are joined with
								// newlines until /__MULTILINE__, so "a","b" gives a, then a
								// newline, then b.
								while (! (param.equalsIgnoreCase(mlEndToken)))
								{
									String newValueStr = valueStr ;
									newValueStr += addv ;
									newValueStr += param ;
									addv = "\n";
									param = nextToken(in) ;
									valueStr = newValueStr ;
								}

							}
							else
								continue;
							
                            value = valueStr ;
                            break;
                        }
                        else
                            break;
                    }
                    ph = new ParseHolder(name, value);
					// A repeated name replaces the earlier holder in this table.
					vectorElement.put(ph.propertyName,ph);					
             }
            str = nextToken(in) ;
            if (str == null)
            {
                eofError(in);
                break;
            }
        }
    }

    /**
     * Tag names and bare words come back lowercased and quoted strings unchanged. Numbers are
     * truncated to int, so 2.7 gives "2". Any other character comes back as a one-character string
     * such as "=" or ">", and a '<' not followed by a word throws through error.
     */
    String nextToken(StreamTokenizer in) throws IOException
    {
        if (in.nextToken() == StreamTokenizer.TT_EOF)
            return null;
        if (in.ttype == '<')
        {
            in.nextToken();
            if (in.ttype == StreamTokenizer.TT_WORD)
            {
                if (!in.sval.equals("/"))  // this indicates a new tag
                {
                    return (in.sval).toLowerCase();
                }
                else
                {
                    // see the next word.
                    in.nextToken();
                    if (in.ttype == StreamTokenizer.TT_WORD)
                    {
                        return ("/"+ in.sval.toLowerCase());
                    }
                    else
                        error("< / ? in map", in);
                }
            }
            else
                error("< ? in map", in);
        }
        if (in.ttype == StreamTokenizer.TT_WORD)
        {
            return (in.sval).toLowerCase(); // convert to lower case...
        } 
        else if(in.ttype == StreamTokenizer.TT_NUMBER) 
        {
            return Integer.toString((int)in.nval);
        } 
		else if (in.ttype == '"') //for param string
        {
            return in.sval;
        } 
        else 
        {
            return (new Character((char)in.ttype)).toString();
        }
    }

    /**
     * Always throws, giving the file path and the current line, so the String return is never
     * produced.
     */
    String error(String message, StreamTokenizer input) throws IOException
    {
        throw new IOException(SnmpUtils.getString("Error reading map: ")+" "+message + "\n"+SnmpUtils.getString("File:")+" "+fileNameAbsPath+" "+SnmpUtils.getString("Line:")+" "+ input.lineno());
    }


    String param(StreamTokenizer in) throws IOException
    {
        String sep = nextToken(in) ;
        if ((sep == null) || (sep.equals("=") == false))
        {
            error("Invalid parameter", in);
        }
        String ret = nextToken(in) ;
        if (ret == null)
        {
            error("Premature EOF?", in);
        }
        return ret;
    }

    void eofError(StreamTokenizer input)
    {
        String message= SnmpUtils.getString("Unexpected end of file while reading File:");
        System.err.println(message +" \t" + fileNameAbsPath + " "+SnmpUtils.getString("Line:")+ input.lineno());
    }

    private void cout(String st) {}
    private void cout(String st, Exception e) {}

}
