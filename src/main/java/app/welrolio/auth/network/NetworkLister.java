package app.welrolio.auth.network;

import app.db.model.CredentialsRecord;
import app.db.model.NetworkRecord;
import app.db.model.PolicyRecord;
import app.welrolio.api.WelrolioDataStore;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Expands the stored records for an SSID into login entries: each site, then its providers in
 * priority order, then each provider's accounts.
 */
public class NetworkLister 
{
	private Context context;
	
	/**
	 * Operator ids that select the provider label sent with the login; all other operators get a
	 * default label.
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
	
	private String buildUserName(CredentialsRecord creds, PolicyRecord welrolioNet)
	{
		String result = "";
		if (!welrolioNet.getPrefix().isEmpty())
		{
			result = result + welrolioNet.getPrefix();
		}
		result += creds.getUsername();
		if (!creds.getDomain().isEmpty())
		{
			result = result + "@";
			result = result + creds.getDomain();
		}
		if (!welrolioNet.getSuffix().isEmpty())
		{
			result = result + welrolioNet.getSuffix();
		}
		return result;
	}
	
	private ArrayList<PolicyRecord> loadProviders(NetworkRecord welrolioEvent)
	{
		ArrayList<PolicyRecord> foundWelrolioNetworks = null;
		boolean dbError = true;
		try 
		{
			foundWelrolioNetworks = WelrolioDataStore.getInstance(context).loadEvents(welrolioEvent.getOperatorUid());
			dbError = false;
		}
		catch (Exception e){}
		// Load failures give an empty list, so that site contributes no entries.
		if (foundWelrolioNetworks != null && (dbError == false))
		{
			if (foundWelrolioNetworks.size() != 0)
			{
				// Sort the list by priority in ascending numerical order
				Collections.sort(foundWelrolioNetworks, new ProfileComparator(this));
			}
		}
		else
		{
			foundWelrolioNetworks = new ArrayList<PolicyRecord>();
		}
		return foundWelrolioNetworks;
	}
	
	private ArrayList<CredentialsRecord> loadAccounts(PolicyRecord welrolioNetwork)
	{
		ArrayList<CredentialsRecord> foundCreds = null;
		boolean dbError = true;
		try 
		{
			foundCreds = WelrolioDataStore.getInstance(context).loadAccessPoints(welrolioNetwork.getCredentialSetId());
			dbError = false;
		}
		catch (Exception e){}
		if (foundCreds == null || foundCreds.size() == 0 || dbError)
		{
			foundCreds = new ArrayList<CredentialsRecord>();
		}
		return foundCreds;
	}
	
	/**
	 * A failed load gives an empty list; a null result from the store is passed on as is.
	 */
	private ArrayList<NetworkRecord> loadSites(String ssid)
	{
		ArrayList<NetworkRecord> sites;
		try
		{
			sites = WelrolioDataStore.getInstance(context).loadProfiles(ssid);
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
		ArrayList<NetworkRecord> welrolioEvents = loadSites(ssid);
		for (NetworkRecord welrolioEvent : welrolioEvents)
		{
			ArrayList<PolicyRecord> welrolioEventNetworks = loadProviders(welrolioEvent);

			for (PolicyRecord welrolioEventNetwork : welrolioEventNetworks )
			{
				ArrayList<CredentialsRecord> credSets = loadAccounts(welrolioEventNetwork);
				for (CredentialsRecord creds : credSets)
				{
					String userName = buildUserName(creds, welrolioEventNetwork);
					HotspotEntry uc = new HotspotEntry(userName, creds.getPassword());
					uc.setProviderId(creds.getCredentialSetId());
					if (welrolioEvent.getOperatorUid() == trustiveIdA || welrolioEvent.getOperatorUid() == trustiveIdB || welrolioEvent.getOperatorUid() == trustiveIdC)
					{
						uc.setProviderName(trustiveLabel);
					}
					else if (welrolioEvent.getOperatorUid() == aicentId)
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
