/*
 * A name/value credential pair, which NetworkLister fills with a composed username and password
 * and tags with a provider label and credential set id.
 */
package app.wispr.auth.network;

import app.wispr.model.NameValuePair;

public class HotspotEntry extends NameValuePair
{
	private String providerName;
	private int providerId;
	
	public HotspotEntry(String name, String value)
	{
		super(name, value);
	}
	
	public void setProviderId(int id)
	{
		this.providerId = id;
	}
	
	public void setProviderName(String name)
	{
		this.providerName = name;
	}
	
	public String getProviderName()
	{
		return this.providerName;
	}
	
	public int getProviderId()
	{
		return this.providerId;
	}
	
}
