package com.adventnet.utils;

public class ParseHolder
{
	public static String multiLine = "__MULTILINE__" ;

	public String propertyName;
	public String propertyValue;
	
	public ParseHolder (String n, String v) {
		propertyName = n;
		propertyValue = v;
	}
	
	/**
	 * Writes the format that ParseConfig reads for versioned files. A value with line breaks
	 * becomes a __MULTILINE__ block: the marker as a quoted line, then one quoted string per line, e.g.
	 * "a\nb" becomes "__MULTILINE__", "a", "b", "/__MULTILINE__".
	 */
	public void dump(StringBuffer sb)
	{
		if (propertyValue.indexOf("\n") != -1)
		{
			sb.append ("<param name=\"" + propertyName + "\" value=\"" + multiLine + "\" >\n" );
			sb.append ("\"" + multiLine + "\"\n");
			String tstr = "";
			for (int i=0; i<propertyValue.length(); i++)
			{
				String xx = propertyValue.substring(i, i+1);
				if (xx.equals("\n"))
				{
					sb.append ("\"" + tstr + "\"\n");
					tstr = "";
				}
				else
					tstr += xx;
			}
			sb.append ("\"" + tstr + "\"\n");
			sb.append ("\"/" + multiLine + "\"\n" );
		}
		else
			sb.append ("<param name=\"" + propertyName + "\" value=\"" + propertyValue + "\" >\n" );
	}

	public void cout() {}


}
