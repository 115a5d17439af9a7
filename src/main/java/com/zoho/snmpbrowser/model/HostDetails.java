package com.zoho.snmpbrowser.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * Model class holding information of a host including host address, port, version, community string, v3users
 * and default poll oid
 *
 */

public class HostDetails implements Serializable
{
	private String agentHost;
	private int agentPort;
	private int version;
	private String community;
	private String v3Profile;
	/**
	 * Neither constructor sets this, so it stays null until setV3Users is called.
	 */
	private Vector <V3UserDetails> v3UserProfs;
	private int timeout;
	private String writeCommunity;
	private String pollOid;
	
	/**
	 * Every value is stored as given with no checks, so null strings and any port or timeout pass
	 * through unchanged.
	 */
	public HostDetails(String agentHost,int agentPort,int version,String community,String writeCommunity, String v3Profile, int timeout, String pollOid)
	{
		this.agentHost = agentHost;
		this.agentPort = agentPort;
		this.version = version;
		this.community = community;
		this.v3Profile = v3Profile;
		this.timeout = timeout;
		this.writeCommunity=writeCommunity;
		this.pollOid = pollOid;
	}
	
	public HostDetails(String agentHost,int agentPort,int version,String community,String writeCommunity, String v3Profile, int timeout)
	{
		// Leaves the poll OID null. Callers that want a default must pass one, such as
		// Constants.DEFAULT_POLL_OID, to the full constructor.
		this(agentHost,agentPort,version,community,writeCommunity, v3Profile, timeout,null);
	}
	
	/**
	 * @return the agentHost
	 */
	public String getAgentHost() {
		return agentHost;
	}
	/**
	 * @param agentHost the agentHost to set
	 */
	public void setAgentHost(String agentHost) {
		this.agentHost = agentHost;
	}
	/**
	 * @return the agentPort
	 */
	public int getAgentPort() {
		return agentPort;
	}
	/**
	 * @param agentPort the agentPort to set
	 */
	public void setAgentPort(int agentPort) {
		this.agentPort = agentPort;
	}
	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	/**
	 * @return the community
	 */
	public String getCommunity() {
		return community;
	}
	/**
	 * @param community the community to set
	 */
	public void setCommunity(String community) {
		this.community = community;
	}

	/**
	 * @return the v3Profile
	 */
	public String getV3Profile() {
		return v3Profile;
	}

	/**
	 * @param v3Profile the v3Profile to set
	 */
	public void setV3Profile(String v3Profile) {
		this.v3Profile = v3Profile;
	}
	
	/**
	 * @return the v3Users
	 */
	public Vector<V3UserDetails> getV3Users() {
		// Returns the stored Vector itself, so changes made through it change this host. It may be
		// null.
		return v3UserProfs;
	}

	/**
	 * @param v3UserProfs the v3Users to set
	 */
	public void setV3Users(Vector<V3UserDetails> v3UserProfs) {
		// Keeps a reference to the passed Vector rather than a copy.
		this.v3UserProfs = v3UserProfs;
	}
	/**
	 * @return the timeout
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout the timeout to set
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	/**
	 * @return the writeCommunity
	 */
	public String getWriteCommunity() {
		return writeCommunity;
	}

	/**
	 * @param writeCommunity the writeCommunity to set
	 */
	public void setWriteCommunity(String writeCommunity) {
		this.writeCommunity = writeCommunity;
	}

	/**
	 * @return the pollOid
	 */
	public String getPollOid() {
		return pollOid;
	}

	/**
	 * @param pollOid the pollOid to set
	 */
	public void setPollOid(String pollOid) {
		this.pollOid = pollOid;
	}

}
