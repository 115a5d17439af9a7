package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.ACModule;
import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.MCModule;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.ModuleGroup;
import com.adventnet.snmp.mibs.mibparser.SyntaxAgentCapabilities;
import com.adventnet.snmp.mibs.mibparser.SyntaxModuleCompliance;
import com.adventnet.snmp.mibs.mibparser.SyntaxModuleIdentity;
import com.adventnet.snmp.mibs.mibparser.SyntaxNotification;
import com.adventnet.snmp.mibs.mibparser.SyntaxNotificationGroup;
import com.adventnet.snmp.mibs.mibparser.SyntaxOID;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectGroup;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectIdentity;
import com.adventnet.snmp.mibs.mibparser.SyntaxObjectType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/*
 * The Macro class reads the macro definitions of a MIB node
 * (OBJECT-TYPE, MODULE-IDENTITY, OBJECT-IDENTITY, AGENT-CAPABILITIES,
 * NOTIFICATION-TYPE, OBJECT-GROUP, NOTIFICATION-GROUP, MODULE-COMPLIANCE)
 * and comments between OID value definitions.
 *
 */

class MibMacro implements Serializable,MIBConstants {

/**
 * The stream must be positioned at the start of the macro body; a macrotype not listed reads
 * nothing and leaves the stream where it was. Every macro except OBJECT-TYPE, which also occurs in
 * version 1 MIBs, marks the module as a version 2 MIB. The flag is set only after the body was
 * read without an IOException.
 */
void readElements( DataInputStream contentstream, int macrotype, MibNode node,MibModule mibmodule) throws IOException{
				switch (macrotype)       		{
				case 38:				// MODULE-COMPLIANCE
 					readModuleComplianceSyntax (contentstream,node,mibmodule);	// read MODULE COMPLIANCE
					mibmodule.isVersion2Mib = true;    // set the isversion2mib variable for this module is TRUE
					break;
				case 35:				// OBJECT-IDENTITY
				 	readObjectIdentitySyntax (contentstream,node,mibmodule);	// set the isversion2mib variable
					mibmodule.isVersion2Mib = true;
					break;
				case 34:				// MODULE-IDENTITY
 					readModuleIdentitySyntax (contentstream,node,mibmodule);
					// The module keeps a single identity node, so a later MODULE-IDENTITY replaces
					// this one.
					mibmodule.moduleIdentity = node;			// remember the module identity node
					mibmodule.isVersion2Mib = true;
					break;
				case 32:				// OBJECT-TYPE
					readObjectTypeSyntax (contentstream,node,mibmodule);		// read OBJECT TYPE SYNTAX
					break;
				case 33:				// AGENT-CAPABILITIES
					readAgentCapabilitiesSyntax (contentstream,node,mibmodule);
					// Only the most recently read AGENT-CAPABILITIES node is kept on the module.
					mibmodule.agentCapabilitiesNode = node;
					mibmodule.isVersion2Mib = true;
					break;
				case 36:				// NOTIFICATION-TYPE
					readNotificationTypeSyntax (contentstream,node,mibmodule);
					mibmodule.isVersion2Mib = true;
					break;
				case 39:				// NOTIFICATION-GROUP
					readNotificationGroupSyntax(contentstream,node,mibmodule);
					mibmodule.isVersion2Mib = true;
					break;
				case 37:				// OBJECT-GROUP
					readObjectGroupSyntax (contentstream, node,mibmodule);
					mibmodule.isVersion2Mib = true;
					break;
				case 1:				// to handle comments in between OID VALUE definitions
					readOBIDComments (contentstream, node,mibmodule);
					break;
				}
		}

/**
 * The macrotype argument is not used here. The branch is chosen by the parse object's own type,
 * and each cast relies on that type matching the object's class; otherwise a ClassCastException is
 * thrown. A type not listed is ignored.
 */
void readElements(SyntaxOID oidsyntax, int macrotype, MibNode node,MibModule mibmodule){
				switch (oidsyntax.getType ())       		{
				case 38:				// MODULE-COMPLIANCE
 					readModuleComplianceSyntax ((SyntaxModuleCompliance) oidsyntax,node,mibmodule);	// read MODULE COMPLIANCE
					mibmodule.isVersion2Mib = true;    // set the isversion2mib variable for this module is TRUE
					break;
				case 35:				// OBJECT-IDENTITY
				 	readObjectIdentitySyntax ((SyntaxObjectIdentity) oidsyntax,node,mibmodule);	// set the isversion2mib variable
					mibmodule.isVersion2Mib = true;
					break;
				case 34:				// MODULE-IDENTITY
 					readModuleIdentitySyntax ((SyntaxModuleIdentity) oidsyntax,node,mibmodule);
					mibmodule.moduleIdentity = node;			// remember the module identity node
					mibmodule.isVersion2Mib = true;
					break;
				case 32:				// OBJECT-TYPE
					readObjectTypeSyntax ((SyntaxObjectType) oidsyntax,node,mibmodule);		// read OBJECT TYPE SYNTAX
					break;
				case 33:				// AGENT-CAPABILITIES
					readAgentCapabilitiesSyntax ((SyntaxAgentCapabilities) oidsyntax,node,mibmodule);
					mibmodule.agentCapabilitiesNode = node;
					mibmodule.isVersion2Mib = true;
					break;
				case 36:				// NOTIFICATION-TYPE
					readNotificationTypeSyntax ((SyntaxNotification) oidsyntax,node,mibmodule);
					mibmodule.isVersion2Mib = true;
					break;
				case 39:				// NOTIFICATION-GROUP
					readNotificationGroupSyntax((SyntaxNotificationGroup) oidsyntax,node,mibmodule);
					mibmodule.isVersion2Mib = true;
					break;
				case 37:				// OBJECT-GROUP
					readObjectGroupSyntax ((SyntaxObjectGroup) oidsyntax, node,mibmodule);
					mibmodule.isVersion2Mib = true;
					break;
				case 1:				// to handle comments in between OID VALUE definitions
					readOBIDComments ((SyntaxOID) oidsyntax, node,mibmodule);
					break;
				}
		}

/**
 * This method reads comments in between the value definitions
 * represented as Strings.
 * <p>
 */

void readOBIDComments(DataInputStream contentstream, MibNode node,MibModule mibmodule) throws IOException {
			node.commentObj = new CommentClass ();
			// The two strings are read in this fixed order: the node name, then the comment text.
			node.commentObj.node = (String)mibmodule.readNextDesc();
			node.commentObj.commentStr = (String)mibmodule.readNextDesc();
	}

/**
 * This method reads comments in between the value definitions
 * represented as Objects.
 * <p>
 */

void readOBIDComments(SyntaxOID oidsyntax,MibNode node,MibModule mibmodule) {
			node.commentObj = new CommentClass ();
			// Both fields are copied into a new CommentClass, so here the node does not share the
			// parse object's comment instance.
			node.commentObj.node = oidsyntax.commentObj.node;
			node.commentObj.commentStr = oidsyntax.commentObj.commentStr;

	}

/**
 * Read from a MIB file	or string representation of the MIB
 *
 */

void readObjectTypeSyntax(DataInputStream contentstream, MibNode node,MibModule mibmodule) throws IOException	{
		// The stream fields must be read in exactly this order: status, access, description,
		// reference, units, default value, the sequence flag and its branch-specific fields, and
		// last the ten comment strings. Reading one field too many or too few shifts every later
		// value, including those of the nodes that follow.
		node.node_status = contentstream.readInt ();    // read the node status
			mibmodule.debugPrint ("Reading OBJECT_TYPE");
		node.status = mibmodule.getStatus (node.node_status);
			mibmodule.debugPrint ("Node status " +node.getStatus ());
		node.node_access = contentstream.readInt ();	// read the node access
		node.access  = mibmodule.getAccess (node.node_access);
			mibmodule.debugPrint ("Node access " +node.getNodeAccessStr ());
		node.description = (String)mibmodule.readNextDesc ();			// get the description
			mibmodule.debugPrint ("Description " +node.description);
		node.reference = (String)mibmodule.readNextDesc ();			// read the reference
			mibmodule.debugPrint ("Reference " +node.reference);
		node.units = contentstream.readUTF();		// read the units
			mibmodule.debugPrint ("Units " +node.units);
		node.defval = contentstream.readUTF();	// read the default value
			mibmodule.debugPrint ("Defval " +node.defval);
		boolean beanSequence = contentstream.readBoolean ();	// check to see whether the type is a sequence
			mibmodule.debugPrint ("sequence ? "+beanSequence);
		if (beanSequence == true)		{
			node.tableSequence = contentstream.readUTF();		// read the table sequence
			// The named sequence must already be in seqList; otherwise get returns null and the
			// next line throws NullPointerException.
			Sequence seq = (Sequence)mibmodule.seqList.get (node.tableSequence);    	//  get the sequence from the seq list
				node.tableItems = seq.getElements();
		}
		else		{
			boolean bean = contentstream.readBoolean ();	// check to see whether the OBJECT TYPE is indexable
			mibmodule.debugPrint ("Is it indexed ? "+bean);
			if (bean == true)		{
				// rowName is copied from the parent's tableSequence, so it is only set if the
				// table node was read before its row.
				if (node.parent != null) node.rowName = node.parent.tableSequence;
				boolean isAugments = contentstream.readBoolean ();	// check to see whether the type augments another type
				if (isAugments == false)	{
					// The implied flag and the index count are in the stream only when the row
					// does not augment another row; an augmenting row carries only the augmented
					// node name.
					boolean isImplied = contentstream.readBoolean ();	// check for implied
					node.isImplied = isImplied;
					if (isImplied == true)	{
						node.impliedNode = contentstream.readUTF();
					}
					int number = contentstream.readInt ();		// read the number of index nodes
					// An existing index list is kept and appended to, so reading the same node
					// twice would list every index twice.
					if (node.indexNames == null)  node.indexNames = new Vector<>();		// initialize the index field
						for (int i=0; i<number; i++)		{
						node.indexNames.addElement (contentstream.readUTF());		// read the node names that corresponds to the index fields
						}
				}
				else	{
					String str = contentstream.readUTF();		// if it is augments read the node name
					node.isAugments = isAugments;
					node.setAugment (str, (MibModule) mibmodule);
					MibNode mNode = node.getAugments ();
					// The augmenting row shares the same index Vector instance as the row it
					// augments, so a change to one list shows in both. If the augmented node
					// cannot be resolved, indexNames keeps whatever it held before.
					if (mNode != null) node.indexNames = mNode.indexNames;
				}
			}
			else	{
				// Only a node that is neither a table nor a row carries a syntax in the stream, so
				// the leaf syntax is read only in this branch.
				node.syntax = new LeafSyntax().readType (contentstream,node,mibmodule);		// else read the complete syntax
			}
		}
		// These ten strings follow every OBJECT-TYPE entry, whichever branch was taken above, and
		// are always read in this fixed order.
		node.commentObj = new CommentClass ();
		node.commentObj.node = (String) mibmodule.readNextDesc ();
		node.commentObj.objType = (String) mibmodule.readNextDesc ();
		node.commentObj.syntax = (String) mibmodule.readNextDesc ();
		node.commentObj.units = (String) mibmodule.readNextDesc ();
		node.commentObj.access = (String) mibmodule.readNextDesc ();
		node.commentObj.status = (String) mibmodule.readNextDesc ();
		node.commentObj.description = (String) mibmodule.readNextDesc ();
		node.commentObj.reference = (String)mibmodule.readNextDesc ();
		node.commentObj.defval = (String) mibmodule.readNextDesc ();
		node.commentObj.commentStr = (String) mibmodule.readNextDesc ();
	}                 // end of readObjectTypeSyntax

/**
 * This method reads from the OID definition.
 * <p>
 */

void readObjectTypeSyntax(SyntaxObjectType typeObj,MibNode node,MibModule mibmodule) {
		node.node_status = typeObj.getStatus ();    		// read the node status
			mibmodule.debugPrint ("Reading OBJECT_TYPE");
		node.status = mibmodule.getStatus (node.node_status);
			mibmodule.debugPrint ("Node status " +node.getStatus ());
		node.node_access = typeObj.getAccess ();	// read the node access
		node.access  = mibmodule.getAccess (node.node_access);
			mibmodule.debugPrint ("Node access " +node.getNodeAccessStr ());
		node.description = typeObj.getDescription ();			// get the description
			mibmodule.debugPrint ("Description " +node.description);
		node.reference = typeObj.getReference ();			// read the reference
			mibmodule.debugPrint ("Reference " +node.reference);
		node.units =typeObj.getUnits();		// read the units
			mibmodule.debugPrint ("Units " +node.units);
		node.defval = typeObj.getDefVal ();	// read the default value
			mibmodule.debugPrint ("Defval " +node.defval);
		// Parsed objects carry no flags, so the sequence, index and augments cases are derived
		// from which fields are present.
		boolean beanSequence = ( typeObj.getSequence () != null) ? true: false;	// check to see whether the type is a sequence
			mibmodule.debugPrint ("sequence ? "+beanSequence);
		if (beanSequence == true)		{
			node.tableSequence = typeObj.getSequence ();		// read the table sequence
			Sequence seq = (Sequence)mibmodule.seqList.get (node.tableSequence);    	//  get the sequence from the seq list
				node.tableItems = seq.getElements();
		}
		else		{
			// A row is recognised by a non-empty index list, so getIndices must return a list,
			// never null, for every OBJECT-TYPE.
			boolean bean = (typeObj.getIndices().size() > 0) ? true : false;	// check to see whether the OBJECT TYPE is indexable
			mibmodule.debugPrint ("Is it indexed ? "+bean);
			if (bean == true)		{
				if (node.parent != null) node.rowName = node.parent.tableSequence;
				boolean isAugments = (typeObj.augments != null) ? true : false;	// check to see whether the type augments another type
				if (isAugments == false)	{
					node.isImplied = typeObj.isImplied ();	// check for implied
					// The implied node is copied even when isImplied is false; the stream reader
					// leaves it untouched in that case.
					node.impliedNode = typeObj.getImpliedNode ();
					int number = typeObj.getIndices().size ();		// read the number of index nodes
					if (node.indexNames == null)  node.indexNames = new Vector<>();		// initialize the index field
						for (int i=0; i<number; i++)		{
						node.indexNames.addElement(typeObj.getIndices().elementAt (i));		// read the node names that corresponds to the index fields
						}
				} else
				{
					String str = typeObj.augments.getName();		// if it is augments read the node name
					node.isAugments = isAugments;
					node.setAugment (str, (MibModule) mibmodule);
					MibNode mNode = node.getAugments ();
					if (mNode != null) node.indexNames = mNode.indexNames;
				}
			}
			else	{
				node.syntax = new LeafSyntax().readType (typeObj.getSyntax(),node,mibmodule);		// else read the complete syntax
			}
		}
		// The node and the parsed object share one CommentClass instance, so a later change
		// through either is visible through both.
		node.commentObj = typeObj.commentObj;
	}					// end of readObjectTypeSyntax

/**
 * Read from a MIB file	or string representation of the MIB
 * <p>
 * readObjectIdentitySyntax gets the status, description and reference
 * of the object identity and puts them in the node
 */

void readObjectIdentitySyntax( DataInputStream contentstream,MibNode node,MibModule mibmodule ) throws IOException	{
		node.node_status = contentstream.readInt ();    		// read the node status
		node.status = mibmodule.getStatus (node.node_status);
		node.description = (String)mibmodule.readNextDesc ();			// get the description
		node.reference = (String)mibmodule.readNextDesc ();			// get the reference
		node.commentObj = new CommentClass ();
		node.commentObj.node = (String)mibmodule.readNextDesc ();
		node.commentObj.objType = (String)mibmodule.readNextDesc ();
		node.commentObj.status = (String)mibmodule.readNextDesc ();
		node.commentObj.description = (String)mibmodule.readNextDesc ();
		node.commentObj.reference = (String)mibmodule.readNextDesc ();
		node.commentObj.commentStr = (String)mibmodule.readNextDesc ();

	}

/**
 * This method reads from the OID definition.
 * <p>
 * readObjectIdentitySyntax gets the status, description and reference
 * of the object identity and puts them in the node
 */

void readObjectIdentitySyntax(SyntaxObjectIdentity syntaxObj,MibNode node,MibModule mibmodule) {

		node.node_status = syntaxObj.getStatus ();    // read the node status
		node.status = mibmodule.getStatus (node.node_status);
		node.description = syntaxObj.getDescription ();			// get the description
		node.reference = syntaxObj.getReference ();			// read the reference
		node.commentObj = syntaxObj.commentObj;

	}                                                       // end of readObjectIdentitySyntax

/**
 * Read from a MIB file	or string representation of the MIB
 * <p>
 * readModuleIdentitySyntax gets the related date fields of the
 * module identity
 */

void readModuleIdentitySyntax( DataInputStream contentstream,MibNode node,MibModule mibmodule ) throws IOException	{

		// The identity is registered under the node label before its fields are filled, and a
		// later identity with the same label replaces it.
		ModuleIdentity moduleIdentity = new ModuleIdentity ();		// create the module identity object
		mibmodule.moduleIdentityList.put (node.label, moduleIdentity);
		moduleIdentity.name = node.label;
		node.description = (String)mibmodule.readNextDesc ();		// read the description
		moduleIdentity.description = node.description;				// set the values for the module identity object
		node.lastupdated = contentstream.readUTF();		// read the last updated field
		moduleIdentity.lastupdated = node.lastupdated;
		node.organization = contentstream.readUTF();	// read the organization
		moduleIdentity.organization = node.organization;
		node.contactinfo = (String)mibmodule.readNextDesc ();		// read the contact info
		moduleIdentity.contactinfo = node.contactinfo;
		// read() takes a single unsigned byte here, not the four-byte int used for the other
		// counts, so a module identity can carry at most 255 revisions; e.g. a count of 3 is the
		// one byte 0x03. At end of stream read() returns -1, and the Vector constructor below
		// rejects a negative capacity with IllegalArgumentException.
		int number = contentstream.read ();				// read the number of revisions
		node.revisions = new Vector<>(number);			// initialize the vector
		moduleIdentity.revisions = new Vector<>(number);
		for (int i=0; i<number; i++)	{
			String str = (String)mibmodule.readNextDesc ();
			node.revisions.addElement (str);
			moduleIdentity.revisions.addElement (str);
		}
		// The description count is read separately, so revisions and revisionDescriptions can
		// differ in length here. The parsed-object reader fills both from the same pairs.
		number = contentstream.read ();							// read the number of revision descriptions
		node.revisionDescriptions = new Vector<>(number);
		moduleIdentity.revisionDescriptions= new Vector<>(number);
		for (int i=0; i<number; i++)	{
			String str = (String)mibmodule.readNextDesc ();
			node.revisionDescriptions.addElement (str);
			moduleIdentity.revisionDescriptions.addElement (str);
		}
		node.commentObj = new CommentClass ();
		node.commentObj.node = (String)mibmodule.readNextDesc ();
		node.commentObj.objType = (String)mibmodule.readNextDesc ();
		node.commentObj.lastUpd = (String)mibmodule.readNextDesc ();
		node.commentObj.org = (String)mibmodule.readNextDesc ();
		node.commentObj.conInfo = (String)mibmodule.readNextDesc ();
		node.commentObj.description = (String)mibmodule.readNextDesc ();
		node.commentObj.commentStr = (String)mibmodule.readNextDesc ();


	}					// end of readModuleIdentitySyntax

/**
 * This method reads from the OID definition.
 * <p>
 * readModuleIdentitySyntax gets the related date fields of the
 * module identity
 */

void readModuleIdentitySyntax(SyntaxModuleIdentity moduleIdentSyntax,MibNode node,MibModule mibmodule) {

		ModuleIdentity moduleIdentity = new ModuleIdentity ();		// create the module identity object
		mibmodule.moduleIdentityList.put (node.label, moduleIdentity);
		moduleIdentity.name = node.label;
		node.description = moduleIdentSyntax.getDescription ();		// read the description
		moduleIdentity.description = node.description;				// set the values for the module identity object
		node.lastupdated = moduleIdentSyntax.getLastUpdated ();		// read the last updated field
		moduleIdentity.lastupdated = node.lastupdated;
		node.organization = moduleIdentSyntax.getOrganization ();	// read the organization
		moduleIdentity.organization = node.organization;
		node.contactinfo = moduleIdentSyntax.getContactInfo ();		// read the contact info
		moduleIdentity.contactinfo = node.contactinfo;
		// Each revision is a pair, with element 0 the revision and element 1 its description, so
		// both vectors always get the same length.
		int number = moduleIdentSyntax.getRevisionCount ();				// read the number of revisions
		node.revisions = new Vector<>(number);			// initialize the vector
		moduleIdentity.revisions = new Vector<>(number);
		node.revisionDescriptions = new Vector<>(number);
		moduleIdentity.revisionDescriptions= new Vector<>(number);
		for (int i=0; i<number; i++)	{
			String [] str = moduleIdentSyntax.getRevision (i);
			node.revisions.addElement (str[0]);
			moduleIdentity.revisions.addElement (str[0]);
			node.revisionDescriptions.addElement (str[1]);
			moduleIdentity.revisionDescriptions.addElement (str[1]);
		}
		node.commentObj = moduleIdentSyntax.commentObj;

	}					// end of readModuleIdentitySyntax

/**
 * Read from a MIB file	or string representation of the MIB
 * <p>
 * readNotificationTypeSyntax gets the description and reference
 * given for the notification type
 */

void readNotificationTypeSyntax(DataInputStream contentstream,MibNode node, MibModule mibmodule ) throws IOException	{
		// The notification is registered under its label in two maps, one holding the MibNode and
		// one the NotificationType. A repeated label replaces both earlier entries.
		NotificationType notify = new NotificationType ();
		mibmodule.notificationList.put (node.label, node);	// set the object and the notification
		mibmodule.notificationTypeList.put (node.label, notify);
		notify.name = node.label;
		node.node_status = contentstream.readInt ();				// read the node status
		// The same status value is stored in both the node and the NotificationType.
		notify.status = node.status = mibmodule.getStatus (node.node_status);
		node.description = (String)mibmodule.readNextDesc ();			// get the description
		notify.description = node.description;
		node.reference = (String)mibmodule.readNextDesc ();			// get the reference
		notify.reference = node.reference;
		int numberOfObjects = contentstream.readInt ();
		// A count of zero or less skips the object list entirely, leaving node.objects and
		// objectNames as they were.
		if (numberOfObjects > 0)	{
			node.objects = new Vector<>(numberOfObjects);
			notify.objects = new Vector<>(numberOfObjects);
			StringBuffer buf = new StringBuffer();
			for (int i=0; i<numberOfObjects; i++)	{
				String temp = contentstream.readUTF();
				node.objects.addElement (temp);
				notify.objects.addElement (temp);
				buf.append (temp+", ");
			}
			node.objectNames = buf.toString();
			// This drops the trailing ", "; e.g. "x, y, " becomes "x, y". It runs only when at
			// least one object was read, so the string is never too short for substring.
			node.objectNames = node.objectNames.substring (0, node.objectNames.length()-2);
		}
		node.commentObj = new CommentClass ();
		node.commentObj.node = (String)mibmodule.readNextDesc ();
		node.commentObj.objType = (String)mibmodule.readNextDesc ();
		node.commentObj.objects = (String)mibmodule.readNextDesc ();
		node.commentObj.status = (String)mibmodule.readNextDesc ();
		node.commentObj.description = (String)mibmodule.readNextDesc ();
		node.commentObj.reference = (String)mibmodule.readNextDesc ();
		node.commentObj.commentStr = (String)mibmodule.readNextDesc ();

	}						// end of readNotificationTypeSyntax

/**
 * This method reads from the OID definition.
 * <p>
 * readNotificationTypeSyntax gets the description and reference
 * given for the notification type
 */

void readNotificationTypeSyntax(SyntaxNotification syntaxNotify,MibNode node, MibModule mibmodule ) {
		NotificationType notify = new NotificationType ();
		mibmodule.notificationList.put (node.label, node);	// set the object and the notification
		mibmodule.notificationTypeList.put (node.label, notify);
		notify.name = node.label;
		node.node_status = syntaxNotify.getStatus ();				// read the node status
		notify.status = node.status = mibmodule.getStatus (node.node_status);
		node.description = syntaxNotify.getDescription ();			// get the description
		notify.description = node.description;
		node.reference = syntaxNotify.getReference ();			// get the reference
		notify.reference = node.reference;
		int numberOfObjects = syntaxNotify.objects.size ();
		if (numberOfObjects == 0) return;
		node.objects = new Vector<>(numberOfObjects);
		notify.objects = new Vector<>(numberOfObjects);
		StringBuffer buf = new StringBuffer();
		String temp;
		for (int i=0; i<numberOfObjects; i++)	{
			temp = (String)syntaxNotify.objects.elementAt(i);
			node.objects.addElement (temp);
			notify.objects.addElement (temp);
			buf.append (temp+", ");
		}
		if(numberOfObjects>0)
		{
			node.objectNames = buf.toString();
			node.objectNames = node.objectNames.substring (0, node.objectNames.length()-2);
		}
		node.commentObj = syntaxNotify.commentObj;

	}

/**
 * Read from a MIB file	or string representation of the MIB
 * <p>
 * readAgentCapabilitiesSyntax gets the description and reference
 * of the agent capabilities macro
 */

void readAgentCapabilitiesSyntax(DataInputStream contentstream,MibNode node,MibModule mibmodule) throws IOException	{

		AgentCapabilities agentCap = new AgentCapabilities ();
		agentCap.name = node.getLabel ();
		node.node_status = contentstream.readInt ();    // read the node status
		node.status = mibmodule.getStatus (node.node_status);
		agentCap.status = mibmodule.getStatus (node.node_status);
		node.productrelease = contentstream.readUTF();
		agentCap.productrelease = node.productrelease;
		node.description = (String)mibmodule.readNextDesc ();
		agentCap.description = node.description;
		node.reference = (String)mibmodule.readNextDesc ();
		agentCap.reference = node.reference;
		int number = contentstream.readInt ();
		for (int i=0; i<number; i++)	{
			AgentCapabilitiesModule agentCapModule = new AgentCapabilitiesModule ();
			// Each support module reads its own fields from the same stream, so the count read
			// above must match the number of modules actually written.
			agentCapModule.readElements (contentstream, node, mibmodule);
			// The same AgentCapabilitiesModule object is added to both the node and the
			// AgentCapabilities entry.
			node.agentCap.addElement (agentCapModule);
			agentCap.agentCap.addElement (agentCapModule);
		}
		// The entry is appended only after all its support modules were read; if a read throws,
		// nothing is added to agentCapVect.
		mibmodule.agentCapVect.addElement (agentCap);
		node.commentObj = new CommentClass ();
		node.commentObj.node = (String)mibmodule.readNextDesc ();
		node.commentObj.objType = (String)mibmodule.readNextDesc ();
		node.commentObj.prodRel = (String)mibmodule.readNextDesc ();
		node.commentObj.status = (String)mibmodule.readNextDesc ();
		node.commentObj.description = (String)mibmodule.readNextDesc ();
		node.commentObj.reference = (String)mibmodule.readNextDesc ();
		node.commentObj.commentStr = (String)mibmodule.readNextDesc ();

	}						// end of readAgentCapabilitiesSyntax

/**
 * This method reads from the OID definition.
 * <p>
 * readAgentCapabilitiesSyntax gets the description and reference
 * of the agent capabilities macro
 */

void readAgentCapabilitiesSyntax(SyntaxAgentCapabilities syntaxAgentObj,MibNode node,MibModule mibmodule) 	{

		AgentCapabilities agentCap = new AgentCapabilities ();
		agentCap.name = node.getLabel ();
		node.node_status = syntaxAgentObj.getStatus ();    // read the node status
		node.status = mibmodule.getStatus (node.node_status);
		agentCap.status = mibmodule.getStatus (node.node_status);
		node.productrelease = syntaxAgentObj.getProductRelease ();
		agentCap.productrelease = syntaxAgentObj.getProductRelease ();
		node.description = syntaxAgentObj.getDescription ();
		agentCap.description = syntaxAgentObj.getDescription ();
		node.reference = syntaxAgentObj.getReference ();
		agentCap.reference = syntaxAgentObj.getReference ();
		int number = syntaxAgentObj.getSupportModule ().size ();
		for (int i=0; i<number; i++)	{
			AgentCapabilitiesModule agentCapModule = new AgentCapabilitiesModule ();
			agentCapModule.readElements ((ACModule)syntaxAgentObj.getSupportModule ().elementAt (i), node, mibmodule);
			node.agentCap.addElement (agentCapModule);
			agentCap.agentCap.addElement (agentCapModule);
		}
		mibmodule.agentCapVect.addElement (agentCap);
		node.commentObj = syntaxAgentObj.commentObj;
	}					// end of readAgentCapabilitiesSyntax

/**
 * This method takes in a parsed object group macro,
 * reads the description and reference from it and
 * puts that in a object name space
 */

void readObjectGroupSyntax(SyntaxObjectGroup syntaxObjectGroup,MibNode node, MibModule mibmodule)  		{
		ObjectGroup group = new ObjectGroup ();		// create the object group
		mibmodule.objectGroupList.put (node.label, group);
		group.name = node.label;
		node.node_status = syntaxObjectGroup.getStatus ();				// read the node status
		group.status = node.status = mibmodule.getStatus (node.node_status);
		node.description = syntaxObjectGroup.getDescription ();			// get the description
		group.description = node.description;
		node.reference = syntaxObjectGroup.getReference ();				// get the reference
		group.reference =node.reference;
		int number = syntaxObjectGroup.objects.size ();	// read the number of objects
		node.objects = new Vector<>(number);		// initialize the vectors
		group.objects = new Vector<>(number);
		// Starting from an empty string matters, because += on a null field would produce text
		// beginning with "null". With no objects the field keeps its previous value.
		if (number > 0) node.objectNames = "";
		for (int i=0; i<number; i++)	{
		  node.objectNames += syntaxObjectGroup.objects.elementAt (i) + ", ";
		  node.objects.addElement (syntaxObjectGroup.objects.elementAt (i));
		  group.objects.addElement (syntaxObjectGroup.objects.elementAt (i));
		}
		// This drops the final ", " separator; e.g. objects a and b build "a, b, ", which becomes
		// "a, b".
		if (node.objects.size () > 0) 	node.objectNames = node.objectNames.substring (0, node.objectNames.length ()-2);
		node.commentObj =syntaxObjectGroup.commentObj ;
	}					// end of readObjectGroupSyntax

/**
 * Read from a MIB file	or string representation of the MIB
 * <p>
 * readObjectGroupSyntax gets the description and reference
 * given for this group
 */

void readObjectGroupSyntax(DataInputStream contentstream,MibNode node, MibModule mibmodule) throws IOException	{
		ObjectGroup group = new ObjectGroup ();		// create the object group
		mibmodule.objectGroupList.put (node.label, group);
		group.name = node.label;
		node.node_status = contentstream.readInt ();				// read the node status
		group.status = node.status = mibmodule.getStatus (node.node_status);
		node.description = (String)mibmodule.readNextDesc ();			// get the description
		group.description = node.description;
		node.reference = (String)mibmodule.readNextDesc ();				// get the reference
		group.reference =node.reference;
		int number = contentstream.readInt ();	// read the number of objects
		node.objects = new Vector<>();		// initialize the vectors
		group.objects = new Vector<>();
		if (number > 0) node.objectNames = "";
		for (int i=0; i<number; i++)	{
		  String str = contentstream.readUTF();
		  node.objectNames += str + ", ";
		  node.objects.addElement (str);
		  group.objects.addElement (str);
		}
		if (number > 0)	node.objectNames = node.objectNames.substring (0, node.objectNames.length ()-2);
		node.commentObj = new CommentClass ();
		node.commentObj.node = (String)mibmodule.readNextDesc ();
		node.commentObj.objType = (String)mibmodule.readNextDesc ();
		node.commentObj.objects = (String)mibmodule.readNextDesc ();
		node.commentObj.status = (String)mibmodule.readNextDesc ();
		node.commentObj.description = (String)mibmodule.readNextDesc ();
		node.commentObj.reference = (String)mibmodule.readNextDesc ();
		node.commentObj.commentStr = (String)mibmodule.readNextDesc ();

	}						// end of readObjectGroupSyntax

/**
 * Read from a MIB file	or string representation of the MIB
 * <p>
 * readNotificationGroupSyntax gets the description and reference
 * given for this notification group
 */

void readNotificationGroupSyntax(DataInputStream contentstream,MibNode node, MibModule mibmodule) throws IOException	{
		NotificationGroup group = new NotificationGroup ();		// create the notification group
		mibmodule.notificationGroupList.put (node.label, group);
		group.name = node.label;
		node.node_status = contentstream.readInt ();				// read the node status
		group.status = node.status = mibmodule.getStatus (node.node_status);
		node.description = (String)mibmodule.readNextDesc ();			// get the description
		group.description = node.description;
		node.reference = (String)mibmodule.readNextDesc ();				// get the reference
		group.reference =node.reference;
		int number = contentstream.readInt ();	// read the number of notifications
		group.notifications = new Vector<>(number);		// initialize the vector
		// Only the group keeps the notification names as a Vector. The node gets just the joined
		// string, e.g. "n1, n2".
		if (number > 0) node.notificationsNames = "";
		for (int i=0; i<number; i++)	{
		  String str = contentstream.readUTF();
		  node.notificationsNames += str + ", ";
		  group.notifications.addElement (str);
		}
		if (number > 0) node.notificationsNames = node.notificationsNames.substring (0, node.notificationsNames.length ()-2);
		node.commentObj = new CommentClass ();
		node.commentObj.node = (String)mibmodule.readNextDesc ();
		node.commentObj.objType = (String)mibmodule.readNextDesc ();
		node.commentObj.objects = (String)mibmodule.readNextDesc ();
		node.commentObj.status = (String)mibmodule.readNextDesc ();
		node.commentObj.description = (String)mibmodule.readNextDesc ();
		node.commentObj.reference = (String)mibmodule.readNextDesc ();
		node.commentObj.commentStr = (String)mibmodule.readNextDesc ();
	}				// end of readNotificationGroupSyntax

/**
 * This method takes in a parsed notification group macro,
 * reads the description and reference from it and
 * puts that in a notification group name space
 */

void readNotificationGroupSyntax(SyntaxNotificationGroup syntaxNotifyGroup,MibNode node, MibModule mibmodule)  		{
		NotificationGroup group = new NotificationGroup ();		// create the notification group
		mibmodule.notificationGroupList.put (node.label, group);
		group.name = node.label;
		node.node_status = syntaxNotifyGroup.getStatus ();				// read the node status
		group.status = node.status = mibmodule.getStatus (node.node_status);
		node.description = syntaxNotifyGroup.getDescription ();		// get the description
		group.description = node.description;
		node.reference = syntaxNotifyGroup.getReference ();			// get the reference
		group.reference =node.reference;
		int number = syntaxNotifyGroup.notifications.size ();	// read the number of notifications
		group.notifications = new Vector<>(number);		// initialize the vector
		if (number > 0) node.notificationsNames = "";
		String str;
		for (int i=0; i<number; i++)	{
		  str = (String)syntaxNotifyGroup.notifications.elementAt(i);
		  node.notificationsNames += str + ", ";
		  group.notifications.addElement (str);
		}
		if (number > 0) node.notificationsNames = node.notificationsNames.substring (0, node.notificationsNames.length ()-2);
		node.commentObj = syntaxNotifyGroup.commentObj ;
	}					// end of readNotificationGroupSyntax

/**
 * Read from a MIB file	or string representation of the MIB
 * <p>
 * readModuleComplianceSyntax reads the status, description and reference
 * field for the module given as a string and puts that in a name space
 */

void readModuleComplianceSyntax( DataInputStream contentstream,MibNode node,MibModule mibmodule ) throws IOException	{
		node.node_status = contentstream.readInt ();    // read the node status
		node.status = mibmodule.getStatus (node.node_status);
		node.description = (String)mibmodule.readNextDesc ();			// get the description
		node.reference = (String)mibmodule.readNextDesc ();			// get the reference
		ModuleCompliance modCompliance = new ModuleCompliance ();		// create the module compliance node
		modCompliance.mcName = node.getLabel ();
		modCompliance.status = node.status;
		modCompliance.descr = node.description;
		modCompliance.ref = node.reference;
		// The compliance entry is put in modComList before its modules are read. Each
		// mcReadElements call appends one ModuleComplianceModule to its mcModules.
		mibmodule.modComList.put (node.label, modCompliance);			// add the module compliance node to the list
		int number = contentstream.readInt ();	// get the number of modules
		for (int i=0; i<number; i++)	{
			MibModuleCompliance mcNode = mcReadElements(contentstream, node,mibmodule,modCompliance);
			node.moduleCompliance.addElement (mcNode);
		}
		node.commentObj = new CommentClass ();
		node.commentObj.node = (String)mibmodule.readNextDesc ();
		node.commentObj.objType = (String)mibmodule.readNextDesc ();
		node.commentObj.status = (String)mibmodule.readNextDesc ();
		node.commentObj.description = (String)mibmodule.readNextDesc ();
		node.commentObj.reference = (String)mibmodule.readNextDesc ();
		node.commentObj.commentStr = (String)mibmodule.readNextDesc ();
		// The compliance is appended here only after the comment strings were read, so a failed
		// read leaves it in modComList but not in this list.
		mibmodule.moduleCompliance.addElement (modCompliance);
	}			// end of readModuleComplianceSyntax

/**
 * This function reads the Module Compliance macro defined in the MIB Module
 * for snmp version 2 and incorporates that information in a name space
 * <p>
 * readModuleComplianceSyntax gets the status, description and reference
 * given for this module compliance
 */

void readModuleComplianceSyntax(SyntaxModuleCompliance moduleCompliance,MibNode node, MibModule mibmodule ) 	{
		node.node_status = moduleCompliance.getStatus ();				// read the node status
		node.status = mibmodule.getStatus (node.node_status);
		node.description = moduleCompliance.getDescription ();			// get the description
		node.reference = moduleCompliance.getReference ();			// get the reference
		ModuleCompliance moduleComp = new ModuleCompliance ();		// create the module compliance node
		moduleComp.mcName = node.getLabel ();
		moduleComp.status = node.status;
		moduleComp.descr = node.description;
		moduleComp.ref = node.reference;
		mibmodule.modComList.put (node.label, moduleComp);			// add the module compliance node to the list
		int number = moduleCompliance.getModuleList ().size ();	// get the number of modules
		MibModuleCompliance mcNode;
		for (int i=0; i<number; i++)	{
			mcNode = mcReadElements((MCModule)moduleCompliance.getModuleList().elementAt(i), node,mibmodule,moduleComp);
			node.moduleCompliance.addElement (mcNode);
		}
		node.commentObj = moduleCompliance.commentObj;
		mibmodule.moduleCompliance.addElement (moduleComp);

	}					// end of readModuleCompianceSyntax

/**
 * This function reads one module of a Module Compliance macro
 * and incorporates that information in a name space
 */

public MibModuleCompliance mcReadElements(DataInputStream contentstream, MibNode node,MibModule mibmodule,ModuleCompliance modCompliance) throws IOException	{

		MibModuleCompliance mibModCompl = new MibModuleCompliance ();
		// An empty module name stands for the module being read. Only the ModuleComplianceModule
		// gets mibmodule.getName() in its place; mibModCompl.module keeps the empty string.
		mibModCompl.module = contentstream.readUTF();					// read the module name
		String moduleName = mibModCompl.module;
		int number = contentstream.readInt ();			// read the number of mandatory groups present
		// The mandatory groups are kept only as one comma-separated string; e.g. groups g1 and g2
		// give "g1, g2". With no groups the field keeps its default.
		if (number > 0)	mibModCompl.mandatoryGroups = "";
		for (int i=0; i<number; i++)
		  mibModCompl.mandatoryGroups += contentstream.readUTF() + ", ";
		if (number > 0)	mibModCompl.mandatoryGroups = mibModCompl.mandatoryGroups.substring (0, mibModCompl.mandatoryGroups.length ()-2);
			// This count covers the GROUP and OBJECT entries that follow the mandatory groups.
			// Each one is read by mGrpReadElements into both mibModCompl and modCompModule.
			int noOfMCGroups = contentstream.readInt ();		// gets the no of module compliances groups
			ModuleComplianceModule modCompModule = new ModuleComplianceModule ();	// add the module node  mcxxmodule
			modCompModule.mandatoryGroups = mibModCompl.mandatoryGroups;
			if ((moduleName == null) || moduleName.equals(""))
			    modCompModule.modName = mibmodule.getName();
			else
			    modCompModule.modName = moduleName;
			for (int j=0; j<noOfMCGroups; j++)	{
				mGrpReadElements(contentstream, node,mibmodule,mibModCompl,modCompModule);	// add the module compliance node and the name
			}
			modCompliance.mcModules.addElement (modCompModule);
		return mibModCompl;
	}					// end of mcReadElements(DataInputStream contentstream, MibNode node,MibModule mibmodule,ModuleCompliance modCompliance)

/**
 * This function reads one module of a Module Compliance macro
 * and incorporates that information in a name space
 */

public MibModuleCompliance mcReadElements(MCModule mcModule,MibNode node, MibModule mibmodule,ModuleCompliance modCompliance) 	{

		MibModuleCompliance mibModCompl = new MibModuleCompliance ();
		mibModCompl.module = mcModule.getName();					// read the module name
		String moduleName = mibModCompl.module;
		int number = mcModule.getGroups ().size ();			// read the number of mandatory groups present
		if (number > 0)	mibModCompl.mandatoryGroups = "";
		for (int i=0; i<number; i++)
		  mibModCompl.mandatoryGroups += (String)mcModule.getGroups ().elementAt(i) + ", ";
		if (number > 0) 	mibModCompl.mandatoryGroups = mibModCompl.mandatoryGroups.substring (0, mibModCompl.mandatoryGroups.length ()-2);
			int noOfMCGroups = mcModule.getGroupList ().size ();	// gets the no. of groups or objects in this module
			ModuleComplianceModule modCompModule = new ModuleComplianceModule ();	// add the module node  mcxxmodule
			modCompModule.mandatoryGroups = mibModCompl.mandatoryGroups;
			if ((moduleName == null) || moduleName.equals(""))
			    modCompModule.modName = mibmodule.getName();
			else
			    modCompModule.modName = moduleName;
			ModuleGroup modGrp;
			for (int j=0; j<noOfMCGroups; j++)	{
			    modGrp = (ModuleGroup)mcModule.getGroupList().elementAt(j);
				mGrpReadElements (modGrp, node,mibmodule,mibModCompl,modCompModule);	// add the module compliance node and the name
			}
			modCompliance.mcModules.addElement (modCompModule);
		return mibModCompl;
	}						// end of mcReadElements(MCModule mcModule,MibNode node, MibModule mibmodule,ModuleCompliance modCompliance)

/**
 * This method is to get the elements of each mgroup
 * or a MOduler Compliance definition
 */
public void mGrpReadElements(DataInputStream contentstream, MibNode node,MibModule mibmodule,MibModuleCompliance mibModCompl,ModuleComplianceModule modComModule) throws IOException	{
		// Each GROUP or OBJECT entry is laid out as name, exception flag, description, access int,
		// then a flag plus syntax and a flag plus write syntax. All of these are read for both
		// kinds of entry so the stream stays aligned.
		String groupOrObject = contentstream.readUTF();
		boolean isException = contentstream.readBoolean ();
		String description = (String)mibmodule.readNextDesc ();
		String syntax = null;
		String wrSyntax = null;
		// isException false marks a GROUP clause and true an OBJECT clause. This decides which
		// parallel vectors receive the name and description.
		if (isException == false)	{				 // if it is not an object
			mibModCompl.group.addElement (groupOrObject);
			mibModCompl.groupDescription.addElement (description);
		}
		else	{													// if it is en object
			mibModCompl.object.addElement (groupOrObject);
			mibModCompl.objectDescription.addElement (description);
		}
		int access = contentstream.readInt ();		// read the access value
		String accessSt = null;
		int accessInt = mibmodule.getAccess (access);
		// An access of -1 means no access was given, and accessSt then stays null. The int is read
		// for groups too, but only object entries use accessInt and accessSt.
		if (access != -1)	accessSt = mibmodule.getAccessStr(access);
		if (isException == true)	{
			// For an object, objectAccess, objectSyntax and objectWriteSyntax each gain exactly
			// one element, with null where a syntax is absent. Position i in them therefore
			// matches position i in object.
			mibModCompl.objectAccess.addElement (new Integer (accessInt));
		}
		if (contentstream.readBoolean () == true)		{									// read the syntax field
			LeafSyntax leafSyntax = new LeafSyntax().readType (contentstream,node,mibmodule);		// read the leaf syntax
			mibModCompl.objectSyntax.addElement (leafSyntax);
			syntax = leafSyntax.getName();
		}
		else	{
			if (isException == true)		mibModCompl.objectSyntax.addElement (null);
		}
		if (contentstream.readBoolean () == true)		{									// read the write syntax field
			LeafSyntax leafSyntax = new LeafSyntax().readType (contentstream,node,mibmodule);		// read the leaf syntax
			mibModCompl.objectWriteSyntax.addElement (leafSyntax);
			wrSyntax = leafSyntax.getName();
		}
		else	{
			if (isException == true)	mibModCompl.objectWriteSyntax.addElement (null);
		}
		if (isException == false) {
			MCGroup mcGrp = new MCGroup(groupOrObject,description);
			// groupTable is keyed by name, so a repeated name replaces the earlier MCGroup while
			// groups lists the name again.
			modComModule.groupTable.put(groupOrObject, mcGrp);
			modComModule.groups.addElement(groupOrObject);
		}
		else {
		    MCObject mcObject = new MCObject(groupOrObject,syntax,wrSyntax,
		    				    accessSt,description);
		    modComModule.objects.addElement(groupOrObject);
		    // objectTable is keyed by name, so a repeated object name replaces the earlier
		    // MCObject while objects lists it twice.
		    modComModule.objectTable.put(groupOrObject, mcObject);
		}
	}					// end of mGrpReadElements (DataInputStream contentstream, MibNode node,MibModule mibmodule,MibModuleCompliance mibModCompl,ModuleComplianceModule modComModule)

/**
 * This method is to get the elements of each mgroup
 * or a MOdule Compliance definition
 */
 public void mGrpReadElements(ModuleGroup modGrp, MibNode node,MibModule mibmodule,MibModuleCompliance mibModCompl,ModuleComplianceModule modComModule) 		{
		String groupOrObject = modGrp.getName();
		boolean isException = modGrp.isException;
		String description = modGrp.getDescription();
		String syntax = null;
		String wrsyntax = null;
		if (isException == false)	{				 // if it is not an object
			mibModCompl.group.addElement (groupOrObject);
			mibModCompl.groupDescription.addElement (description);
		}
		else	{													// if it is en object
			mibModCompl.object.addElement (groupOrObject);
			mibModCompl.objectDescription.addElement (description);
		}
		int access;
		int accessInt;
		String accessSt = null;
		if (isException == true)	{
			// Only object entries read a minimum access here. Group entries leave accessSt null
			// and add nothing to objectAccess.
			access = modGrp.getMinAccess();
			accessInt = mibmodule.getAccess (access);
			mibModCompl.objectAccess.addElement (new Integer (accessInt));
			if (access != -1)	accessSt = mibmodule.getAccessStr(access);
		}
		if (modGrp.getSyntax ()!= null)		{									// read the syntax field
			LeafSyntax leafSyntax = new LeafSyntax().readType (modGrp.getSyntax(),node,mibmodule);		// read the leaf syntax
			mibModCompl.objectSyntax.addElement (leafSyntax);
			syntax = leafSyntax.getName();
		}
		else	{
			if (isException == true)		mibModCompl.objectSyntax.addElement (null);
		}
		if (modGrp.getWriteSyntax () != null)		{									// read the write syntax field
			LeafSyntax leafSyntax = new LeafSyntax().readType (modGrp.getWriteSyntax(),node,mibmodule);		// read the leaf syntax
			mibModCompl.objectWriteSyntax.addElement (leafSyntax);
			wrsyntax = leafSyntax.getName();
		}
		else	{
			if (isException == true)	mibModCompl.objectWriteSyntax.addElement (null);
		}
		if (isException == false) {
			MCGroup mcGrp = new MCGroup(groupOrObject,description);
			modComModule.groupTable.put(groupOrObject, mcGrp);
			modComModule.groups.addElement(groupOrObject);
		}
		else {
		    MCObject mcObject = new MCObject(groupOrObject,syntax,wrsyntax,
		    				    accessSt,description);
		    modComModule.objectTable.put(groupOrObject, mcObject);
		    modComModule.objects.addElement(groupOrObject);
		}
	}					// end of mGrpReadElements (ModuleGroup modGrp, MibNode node,MibModule mibmodule,MibModuleCompliance mibModCompl,ModuleComplianceModule modComModule)

}							// end of MibMacro class
