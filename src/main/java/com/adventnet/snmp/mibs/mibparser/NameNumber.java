/*
 * Pairs a name with a long number and an optional Token; setNumber takes an int, which is widened
 * to long.
 */
package com.adventnet.snmp.mibs.mibparser;

class  NameNumber
{
  String name;
  long number;
  Token tok;

  public NameNumber(String name, long number)
  {
   this.name=name;
   this.number = number;
  } 
  public NameNumber()
  {
  }
  public void setName(String n)
  {
   name = n;
  }
  public void setNumber(int i)
  {
   number=i;
  }
  public void setToken(Token token)
  {
   tok=token;
  }
  public String getName()
  {
   return name;
  }

  public long getNumber()
  {
   return number;
  }
  public Token getToken()
  {
   return tok;
  }
}
