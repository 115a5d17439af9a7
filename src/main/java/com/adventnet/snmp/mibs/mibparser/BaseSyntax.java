/*
 * The contract every parsed syntax object meets: a name, a type code, a nested syntax and a range
 * that can be replaced. writeElements emits the object to a binary stream and an ASCII stream in
 * one call.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What the parser builds for a type or a definition: a base type, a
 * textual convention, a sequence or an OID node. Writers write it into the
 * compiled (.cmi/.cds) files.
 */
public interface BaseSyntax
{
    /** An absent text field; readers treat "" as absent. */
    String NullString = "";

    String getName();

    /** The type code (see MIBConstants). */
    int getType();

    BaseSyntax getSyntax();

    RangeList getRange();

    void setRange(RangeList range);

    void writeElements(DataOutputStream binary, DataOutputStream ascii) throws IOException;
}
