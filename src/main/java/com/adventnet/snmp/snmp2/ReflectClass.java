/*
 * Tests by reflection whether a named class offers a public method, letting callers probe the
 * runtime first.
 */
package com.adventnet.snmp.snmp2;

import java.lang.reflect.Method;

/** Checks what the running Java offers. */
class ReflectClass
{
    /** Returns whether the named class has a public method of that name. */
    static boolean isMethodPresentInClass(String className, String methodName)
    {
        // A missing class or a linkage failure gives false instead of an exception.
        try {
            // Only names are compared, so any overload or inherited public method matches.
            for (Method m : Class.forName(className).getMethods()) {
                if (m.getName().equals(methodName)) return true;
            }
        } catch (ClassNotFoundException | LinkageError e) {
        }
        return false;
    }
}
