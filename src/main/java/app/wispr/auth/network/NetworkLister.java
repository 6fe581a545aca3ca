/*
 * Builds the login credentials available for an SSID from WisprDataStore. getNetworks walks three
 * levels: the network records for the SSID, each record's policies sorted by ascending priority,
 * and each policy's credential sets. It produces one HotspotEntry per credential, with a composed
 * username. Every lookup swallows exceptions and falls back to an empty list, so a store failure
 * shows up only as fewer or no entries.
 */
package app.wispr.auth.network;

import app.db.model.CredentialsRecord;
import app.db.model.NetworkRecord;
import app.db.model.PolicyRecord;
import app.wispr.api.WisprDataStore;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class NetworkLister 
{
	private Context context;
	
	/**
	 * Operator uids that getNetworks matches to choose the provider label; the three trustive ids
	 * share one label.
	 */
	private final int trustiveIdA = 10343;
	private final int trustiveIdB = 169;
	private final int trustiveIdC = 10580;
	private final int aicentId = 10435;
	
	private final String aicentLabel = "aicent";
	private final String trustiveLabel = "trustive";
	
	public NetworkLister(Context context)
	{
		this.context = context;
	}
	
	private String buildUserName(CredentialsRecord creds, PolicyRecord wisprNet)
	{
		String result = "";
		if (!wisprNet.getPrefix().isEmpty())
		{
			result = result + wisprNet.getPrefix();
		}
		result += creds.getUsername();
		if (!creds.getDomain().isEmpty())
		{
			result = result + "@";
			result = result + creds.getDomain();
		}
		if (!wisprNet.getSuffix().isEmpty())
		{
			result = result + wisprNet.getSuffix();
		}
		return result;
	}
	
	/**
	 * Loads the policies for the record's operator uid. If the load throws or returns null, an
	 * empty list is returned; otherwise the list is sorted in place by ascending priority.
	 */
	private ArrayList<PolicyRecord> loadProviders(NetworkRecord wisprEvent)
	{
		ArrayList<PolicyRecord> foundWisprNetworks = null;
		boolean dbError = true;
		try 
		{
			foundWisprNetworks = WisprDataStore.getInstance(context).loadEvents(wisprEvent.getOperatorUid());
			dbError = false;
		}
		catch (Exception e){}
		if (foundWisprNetworks != null && (dbError == false))
		{
			if (foundWisprNetworks.size() != 0)
			{
				// Sort the list by priority in ascending numerical order
				Collections.sort(foundWisprNetworks, new ProfileComparator(this));
			}
		}
		else
		{
			foundWisprNetworks = new ArrayList<PolicyRecord>();
		}
		return foundWisprNetworks;
	}
	
	private ArrayList<CredentialsRecord> loadAccounts(PolicyRecord wisprNetwork)
	{
		ArrayList<CredentialsRecord> foundCreds = null;
		boolean dbError = true;
		try 
		{
			foundCreds = WisprDataStore.getInstance(context).loadAccessPoints(wisprNetwork.getCredentialSetId());
			dbError = false;
		}
		catch (Exception e){}
		// Null, empty or failed loads all become a fresh empty list.
		if (foundCreds == null || foundCreds.size() == 0 || dbError)
		{
			foundCreds = new ArrayList<CredentialsRecord>();
		}
		return foundCreds;
	}
	
	private ArrayList<NetworkRecord> loadSites(String ssid)
	{
		ArrayList<NetworkRecord> sites;
		try
		{
			sites = WisprDataStore.getInstance(context).loadProfiles(ssid);
		}
		catch (Exception e)
		{
			sites = new ArrayList<NetworkRecord>();
		}
		return sites;
	}
	
	public ArrayList<HotspotEntry> getNetworks(String ssid)
	{
		ArrayList<HotspotEntry> foundCreds = new ArrayList<HotspotEntry>();
		ArrayList<NetworkRecord> wisprEvents = loadSites(ssid);
		for (NetworkRecord wisprEvent : wisprEvents)
		{
			ArrayList<PolicyRecord> wisprEventNetworks = loadProviders(wisprEvent);

			for (PolicyRecord wisprEventNetwork : wisprEventNetworks )
			{
				ArrayList<CredentialsRecord> credSets = loadAccounts(wisprEventNetwork);
				for (CredentialsRecord creds : credSets)
				{
					String userName = buildUserName(creds, wisprEventNetwork);
					HotspotEntry uc = new HotspotEntry(userName, creds.getPassword());
					// The provider id is the credential set id, not the operator uid.
					uc.setProviderId(creds.getCredentialSetId());
					// The label is chosen by operator uid; any uid not listed above gets the
					// default label.
					if (wisprEvent.getOperatorUid() == trustiveIdA || wisprEvent.getOperatorUid() == trustiveIdB || wisprEvent.getOperatorUid() == trustiveIdC)
					{
						uc.setProviderName(trustiveLabel);
					}
					else if (wisprEvent.getOperatorUid() == aicentId)
					{
						uc.setProviderName(aicentLabel);
					}
					else
					{
						uc.setProviderName("iPassConnect CSL boingo client");
					}
					foundCreds.add(uc);
				}
			}
		}
		return foundCreds;
	}
}
