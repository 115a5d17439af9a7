/*
 * Holds a named SEQUENCE as two parallel vectors, element names and their types, where index i
 * pairs a name with its type.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

class Sequence implements Serializable
{
    private Vector elements = new Vector();
    private Vector type = new Vector();
    private String name = null;
    
    public Sequence(String name)
    {
        this.name = name;
    }
    
    public Vector getElements()
    {
        return elements;
    }
    
    public Vector getTypes()
    {
        return type;
    }
    
    /**
     * Both vectors are appended together so their indexes stay matched.
     */
    public void addElement(String element, String type)
    {
        this.elements.addElement(element);
        this.type.addElement(type);
    }
    
    public String getName()
    {
        return name;
    }
}
