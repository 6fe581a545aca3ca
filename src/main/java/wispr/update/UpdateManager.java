/*
 * Downloads WISPr update data from the update endpoint and stores it in the WisprDataStore as
 * network, policy and credential records. runUpdate posts an UpdateTask to the shared
 * DatabaseWorker and blocks until the task marks itself finished. The task calls back into
 * download and then into installDelta or installFullUpdate. A full install empties all three
 * tables first, while a delta empties policies and credentials and keeps network rows to edit.
 * Each insert helper returns a ConnectionState whose active flag is true only when every record
 * went in, with the shortfall count carried in retryCount for policies, timeout for networks and
 * lastError for credentials.
 */
package wispr.update;

import app.db.model.CredentialsRecord;
import app.db.model.NetworkRecord;
import app.db.model.PolicyRecord;
import app.db.model.RegistrationRecord;
import app.wisp.model.ConnectionState;
import app.wisp.model.ResultListener;
import app.wisp.model.UpdateType;
import app.wispr.api.WisprDataStore;
import app.worker.DatabaseWorker;
import app.device.DeviceInfo;
import app.net.HttpResult;
import app.net.HttpUtil;
import app.constants.EncodedConstants;
import app.constants.Endpoints;
import app.digest.DigestEncoder;
import com.zaldalin.logging.facade.Logger;

import android.content.Context;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager
{
	/**
	 * Shared worker that runs UpdateTask; runUpdate posts to it and then waits on the calling
	 * thread.
	 */
	private DatabaseWorker executor = DatabaseWorker.getInstance();
	
	
	/**
	 * Package-visible so UpdateTask can reach the data store and the app-level update manager
	 * through it; also passed to every WisprDataStore.getInstance call.
	 */
	Context context;
	Logger logger;
	
	public UpdateManager(Context context)
	{
		this.context = context;
		logger = Logger.getInstance(context);
	}
	
	/**
	 * Fetches updates from the update server
	 * @param updateType the type of update being requested FULL or DELTA
	 * @param key the registration key being used for authentication
	 * @param serviceId the Service Id being requested
	 * @param networkUpdateTS the current version of the network table if any
	 * @return the JSON object containing the updates
	 * @throws Exception when there is an error retrieving updates
	 */
	final JSONObject download(UpdateType updateType, String key, String serviceId, String networkUpdateTS) throws Exception
	{
		JSONObject jsonResult = null;
		
		Properties properties = buildRequestProperties(updateType, key, serviceId, networkUpdateTS);
		HttpResult result = null;
		try
		{
			// Any exception from the post is replaced by WISPR_UPD_REQUEST_ERROR, so the original
			// cause does not reach the caller.
			result = HttpUtil.postForm("SampleConnect CSL sample client", Endpoints.address("update", EncodedConstants.ENCODED_VALUE_4), properties, 60000, true);
		}
		catch (Exception e)
		{
			throw new Exception(UpdateError.WISPR_UPD_REQUEST_ERROR.name());
		}
		
		// 501 is the only status checked, and it is reported as WISPR_UPD_INVALID_TIMESTAMP; every
		// other status, error codes included, goes on to JSON parsing.
		if (result.getStatusCode() == 501)
		{
			throw new Exception(UpdateError.WISPR_UPD_INVALID_TIMESTAMP.name());
		}

		try 
		{
			// Whatever getJson returns, null included, is passed back; only an exception becomes
			// WISPR_UPD_INVALID_JSON, after it is logged.
			jsonResult = result.getJson();
		}
		catch (Exception e)
		{
			logger.logError("JSON Parsing Exception Thrown: " + e.getLocalizedMessage());
			throw new Exception(UpdateError.WISPR_UPD_INVALID_JSON.name());
		}
		return jsonResult;
	}
		
	/**
	 * Inserts policies one at a time with saveEvent and serves as the fallback when a batch import
	 * fails. A missing policy_uid or network_id, or a store exception, counts as one failure and
	 * the loop goes on. For example, 5 records with 3 saved give active false and retryCount 2,
	 * and an empty array gives active true.
	 */
	private ConnectionState insertPolicyRecords(JSONArray policies)
	{
		ConnectionState result = new ConnectionState();
		
		int successfulInserts = 0;
		int size = policies.length();
		
		for (int i = 0; i < size; i++)
		{
			boolean inserted = false;
			
			try	
			{
				JSONObject policy = policies.getJSONObject(i);
				
				// policy_uid and network_id are required through getInt; the other fields fall
				// back to optInt and optString defaults.
				PolicyRecord policyRecord = new PolicyRecord(policy.getInt("policy_uid"), policy.getInt("network_id"),
											policy.optInt("credential_set_id"), policy.optInt("priority"), policy.optInt("status"), policy.optInt("timestamp"),
											policy.optString("prefix"), policy.optString("suffix"), policy.optString("user_agent"));
											  
				inserted = WisprDataStore.getInstance(context).saveEvent(policyRecord);
				
			}
			catch (Exception e)
			{
				
			}
			
			if (inserted) 
			{
				successfulInserts++;
			}
		}
		
		if (successfulInserts == size)
		{
			result.active = true;
		}
		else
		{
			result.active = false;
			result.retryCount = (size - successfulInserts);
		}
		
		return result;
		
	}
	
	/**
	 * The ADD, UPD and DEL lists are applied in that order. A missing list is treated as an
	 * empty one.
	 */
	private ConnectionState applyNetworkDelta(JSONObject networks)
	{
		ConnectionState result = new ConnectionState();
		
		JSONArray add = networks.optJSONArray("ADD") != null ? networks.optJSONArray("ADD") : new JSONArray();
		JSONArray update = networks.optJSONArray("UPD") != null ? networks.optJSONArray("UPD") : new JSONArray();
		JSONArray delete = networks.optJSONArray("DEL") != null ? networks.optJSONArray("DEL") : new JSONArray();
		
		// Additions go in batches of 100 with a per-record fallback; updates and deletions are
		// applied per record. All three run even when an earlier one fails.
		ConnectionState additions		= insertNetworksInBatches(add, 100);
		ConnectionState modifications 	= updateNetworkRecords(update);
		ConnectionState removals  		= deleteNetworkRecords(delete);
		
		// The shortfalls of the failed parts are summed into timeout: 2 failed additions and 1
		// failed deletion give active false and timeout 3.
		if (!additions.active || !modifications.active || !removals.active)
		{
			result.active = false;
			
			if (!additions.active)
			{
				result.timeout += additions.timeout;
			}
			
			if (!modifications.active)
			{
				result.timeout += modifications.timeout;
			}
			
			if (!removals.active)
			{
				result.timeout += removals.timeout;
			}
		}
		else
		{
			result.active = true;
		}
		
		
		return result;
	}
	
	/**
	 * Applies the UPD list: each record replaces the stored network with the same uid.
	 */
	private ConnectionState updateNetworkRecords(JSONArray networks)
	{
		ConnectionState result = new ConnectionState();
		
		int successfulUpdates = 0;
		int size = networks.length();
		
		for (int i = 0; i < size; i++)
		{
			boolean deleted = false;
			
			NetworkRecord networkRecord = null;
			
			try	
			{
				JSONObject network = networks.getJSONObject(i);
				
				// uid, network_id and ssid are required; a JSONException or a store exception
				// leaves the flag false, so the record counts as not updated.
				networkRecord = new NetworkRecord(network.getInt("uid"), network.getInt("network_id"), network.optInt("status"), network.optInt("timestamp"), network.optString("wep_key"), network.getString("ssid"));
											  
				try
				{
					deleted = WisprDataStore.getInstance(context).updateProfile(networkRecord);
				}
				catch (Exception e)
				{
					
				}
			}
			catch (JSONException e)
			{
				
			}
			
			if (deleted) 
			{
				successfulUpdates++;
			}
		}
		
		if (successfulUpdates == size)
		{
			result.active = true;
		}
		else
		{
			result.active = false;
			// The shortfall goes into timeout, the same field the other network helpers use, so
			// applyNetworkDelta can sum them.
			result.timeout = (size - successfulUpdates);
		}
			
		return result;
	}
	
	/**
	 * Applies the DEL list: each record's network is deleted. Unlike the insert paths, status is
	 * required here through getInt.
	 */
	private ConnectionState deleteNetworkRecords(JSONArray networks)
	{
		ConnectionState result = new ConnectionState();
		
		int successfulUpdates = 0;
		int size = networks.length();
		
		for (int i = 0; i < size; i++)
		{
			boolean updated = false;
			
			NetworkRecord networkRecord;
			
			try	
			{
				JSONObject network = networks.getJSONObject(i);
				
				networkRecord = new NetworkRecord(network.getInt("uid"), network.getInt("network_id"), network.getInt("status"), network.optInt("timestamp"), network.optString("wep_key"), network.getString("ssid"));
											  
				try
				{
					// A false return or an exception from deleteProfile counts the record as not
					// deleted.
					updated = WisprDataStore.getInstance(context).deleteProfile(networkRecord);
				}
				catch (Exception e)
				{

				}
			}
			catch (JSONException e)
			{
				
			}
			
			if (updated) 
			{
				successfulUpdates++;
			}
		}
		
		if (successfulUpdates == size)
		{
			result.active = true;
		}
		else
		{
			result.active = false;
			result.timeout = (size - successfulUpdates);
		}
			
		return result;
	}
	
	/**
	 * Runs one update on the DatabaseWorker and blocks the calling thread, polling the task's
	 * volatile finished flag every millisecond. Interruptions are swallowed, so the wait ends only
	 * when the task finishes. If the task set failed, its stored exception, whose message is an
	 * UpdateError name, is rethrown; otherwise the task's ConnectionState is returned.
	 */
	public ConnectionState runUpdate(UpdateType updateType, String serviceId, ResultListener listener) throws Exception                                                 
	{
		UpdateTask task = new UpdateTask(this, updateType, serviceId, listener);
		executor.post(task);
		// wait until the task has finished on the worker
		while(true)
		{
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {}
			if (task.finished) 
			{
				break;
			}
		}
		// UpdateTask writes failed, error and result before finished, so once the volatile read of
		// finished sees true, those values are visible here.
		if(task.failed)
		{
			throw task.error;
		}
		else return task.result;
	}
	
	/**
	 * Per-record network insert through saveProfile, used as the batch fallback. A missing uid,
	 * network_id or ssid, or a store exception, prints its stack trace and counts as one failure;
	 * the shortfall goes into timeout.
	 */
	public ConnectionState insertNetworks(JSONArray networks)
	{
		ConnectionState result = new ConnectionState();
		
		int successfulInserts = 0;
		int size = networks.length();
		
		for (int i = 0; i < size; i++)
		{
			boolean inserted = false;
			
			NetworkRecord networkRecord = null;
			
			try	
			{
				JSONObject network = networks.getJSONObject(i);
				
				networkRecord = new NetworkRecord(network.getInt("uid"), network.getInt("network_id"), network.optInt("status"), network.optInt("timestamp"), network.optString("wep_key"), network.getString("ssid"));
													  
				inserted = WisprDataStore.getInstance(context).saveProfile(networkRecord);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} 
			
			if (inserted)
			{
				successfulInserts++;
			}
			
		}
		
		if (successfulInserts == size)
		{
			result.active = true;
		}
		else
		{
			result.active = false;
			result.timeout = (size - successfulInserts);
		}

		return result;
	}

	/**
	 * Copies up to batchSize records into each batch and imports it with importProfiles. If that
	 * returns false or throws, the same batch is retried record by record through insertNetworks,
	 * and that call's timeout is subtracted from the batch count. The loop ends only when index
	 * reaches networks.length(), so batchSize must be positive. With 250 records and a batchSize
	 * of 100, the batches hold 100, 100 and 50; with 200 records, a third, empty batch is built
	 * and imported before the end is detected.
	 */
	public ConnectionState insertNetworksInBatches(JSONArray networks, int batchSize)
	{	
		boolean insertComplete = false;

		int index = 0;

		int insertedRecords = 0;

		while (!insertComplete)
		{
			JSONArray array = new JSONArray();
			
			int batchInsertSuccess = 0;
			
			int batchEnd = index + batchSize;
			
			for (; index < batchEnd; index++)
			{
				if (index == networks.length())
				{
					insertComplete = true;
					break;
				}
			
				try
				{
					// An element that cannot be read is left out of the batch and so shows up in
					// the final shortfall.
					array.put(networks.get(index));
				}
				catch (Exception e)
				{

				}
			}

			boolean inserted = false;
			try
			{
				inserted = WisprDataStore.getInstance(context).importProfiles(array);
			}
			catch (Exception e) {}
			
			if (!inserted)
			{
				logger.logWarn("Batch Insert Policies Error Occured");
				
				ConnectionState cState = insertNetworks(array);
				
				batchInsertSuccess += array.length();
				if (!cState.active)
				{
					logger.logError("Error while inserting policy records individually");
					
					batchInsertSuccess -= cState.timeout;
				}
			}
			else batchInsertSuccess += array.length();
			
			insertedRecords += batchInsertSuccess;
			
		}
		
		ConnectionState result = new ConnectionState();
		
		// The shortfall goes into timeout: 250 records with 4 failing individually give active
		// false and timeout 4.
		if (insertedRecords == networks.length())
		{
			result.active = true;
		}
		else
		{
			result.active = false;
			result.timeout = (networks.length() - insertedRecords);
		}
		
		return result;
	}
	
	/**
	 * Empties the policy and credential tables before applying the delta. Network records are
	 * added, updated and deleted in place.
	 */
	public ConnectionState installDelta(JSONObject deltaUpdates) throws Exception
	{
		ConnectionState result = new ConnectionState();
		
		// Both clears run before the check, so a failure in one does not skip the other; either
		// failure stops the delta before any record is written.
		boolean policiesEmptied = clearPolicies();
		boolean credentialsEmptied = clearCredentials();
		
		if (!credentialsEmptied || !policiesEmptied)
		{
			logger.logError("Failed to empty Policies and Credentials table, can not continue installing delta updates");
			
			throw new Exception(UpdateError.WISPR_UPD_UNABLE_CLEAR_CREDENTIALS.name());
			
		}
		
		// These three keys must be present: with no empty default, a missing CREDENTIAL or POLICY
		// array or NETWORK object reaches the helpers as null and raises NullPointerException.
		JSONArray credentials = deltaUpdates.optJSONArray("CREDENTIAL");
		JSONArray policies = deltaUpdates.optJSONArray("POLICY");
		JSONObject networks = deltaUpdates.optJSONObject("NETWORK");
		
		/*
		 *  Inserts the batch of new policies
		 */
		
		ConnectionState policySuccess = insertPoliciesInBatches(policies, 100);
		
		/*
		 * Applies the insert, update and delete of network records
		 */
		
		ConnectionState networkSuccess = applyNetworkDelta(networks);
				
		/*
		 *  Inserts the credentials
		 */
				
		ConnectionState cSuccess = insertCredentials(credentials);
		
		// Overall success requires policies, networks and credentials to all succeed. Each
		// shortfall is copied into the result.
		if (policySuccess.active && networkSuccess.active && cSuccess.active)
		{
			result.active = true;
		}
		else
		{
			logger.logError("Delta Updates Failed To Install");
			result.active = false;
			
			
			if (!policySuccess.active)
			{
				result.retryCount = policySuccess.retryCount;
			}
			
			if (!networkSuccess.active)
			{
				result.timeout = networkSuccess.timeout;
			}
			
			if (!cSuccess.active)
			{
				result.lastError = cSuccess.lastError;
			}
		}
		
		return result;

	}

	/**
	 * Returns the stored registration key passed through DigestEncoder.digest, which download
	 * sends as AUTH_CODE. Returns null when no registration record exists or loading it throws;
	 * UpdateTask treats a null or empty key as a request error.
	 */
	public String getRegistrationKey()
	{
		String key = null;

		WisprDataStore wisprDataStore = WisprDataStore.getInstance(context);
		
		RegistrationRecord registrationRecord = null;
		
		try
		{
			registrationRecord = wisprDataStore.loadSettings();
			
			if(registrationRecord == null)
				return key;
		}
		catch (Exception e)
		{
			logger.logWarn("Could not read registration key");
			e.printStackTrace();
			return key;
		}

		key = DigestEncoder.digest(registrationRecord.getKey());
	
		return key;
	}
	
	/**
	 * Builds the form fields for the update POST. Properties is a Hashtable, so a null key,
	 * serviceId or networkUpdateTS raises NullPointerException here.
	 */
	public Properties buildRequestProperties(UpdateType updateType, String key, String serviceId, String networkUpdateTS)
	{
		DeviceInfo deviceInfo = new DeviceInfo(context);
		
		// Current milliseconds multiplied by 1000, so at 1,500 ms the field is "1500000".
		String requestTime = "" + (System.currentTimeMillis() * 1000);
		
		// FORMAT is "1" only for DUFull; DUDelta and any other type send "2".
		String updateFormatCode = (updateType == UpdateType.DUFull) ? "1" : "2";
		
		Properties properties = new Properties();
		
		properties.put("AUTH_CODE", key);
		properties.put("SERVICE_ID", serviceId);
		properties.put("FORMAT", updateFormatCode);
		properties.put("NETWORK_TS", networkUpdateTS); // last known network timestamp
		properties.put("DEVICENAME", deviceInfo.getModel());
		properties.put("OS_VERSION", deviceInfo.getOsVersion());
		properties.put("PLATFORM", deviceInfo.getPlatform());
		properties.put("BUILD", deviceInfo.getAppVersion());
		properties.put("REQUEST_TIME", requestTime);
		properties.put("API_VERSION", "3.0");
		properties.put("TYPE", "ALL");
		
		return properties;
		
	}
	
	/**
	 * Inserts credentials one by one with saveAccessPoint; credential_set_id, password and
	 * username are required. A JSONException or a store exception counts as one failure. The
	 * shortfall goes into lastError: 10 credentials with 1 failure give active false and lastError
	 * 1, and an empty array gives active true.
	 */
	public ConnectionState insertCredentials(JSONArray credentials)
	{
		int size = credentials.length();
	
		ConnectionState result = new ConnectionState();
		
		int successfulInserts = 0;
		
		for (int i = 0; i < size; i++)
		{
			boolean inserted = false;
			
			JSONObject credential = credentials.optJSONObject(i);
			
			CredentialsRecord credentialsRecord;
			
			try
			{
				credentialsRecord = new CredentialsRecord(credential.getInt("credential_set_id"), credential.optInt("timestamp"), 
										   credential.optString("domain"), credential.getString("password"), 
										   credential.getString("username"), credential.optString("type"));				 
				
				try
				{
					inserted = WisprDataStore.getInstance(context).saveAccessPoint(credentialsRecord);
				}
				catch (Exception e)
				{
				
				}
				
			}
			catch (JSONException e)
			{
				
			}
			
			if (inserted)
			{
				successfulInserts++;
			}
				
			
		}
		
		if (successfulInserts == size)
		{
			result.active = true;
		}
		else
		{
			result.active = false;
			result.lastError = (size - successfulInserts);
		}
		
		
		return result;
	}

	/**
	 * Batches policies the same way insertNetworksInBatches batches networks, using importEvents
	 * and falling back to insertPolicyRecords, whose retryCount is subtracted from the batch
	 * count. batchSize must be positive for the loop to end. The shortfall goes into retryCount,
	 * which installDelta and installFullUpdate copy into their own result.
	 */
	public ConnectionState insertPoliciesInBatches(JSONArray policies, int batchSize)
	{
		boolean insertComplete = false;

		int index = 0;

		int insertedRecords = 0;

		while (!insertComplete)
		{
			JSONArray array = new JSONArray();
			
			int insertSuccess = 0;
			
			int batchEnd = index + batchSize;
			
			for (; index < batchEnd; index++)
			{
				if (index == policies.length())
				{
					insertComplete = true;
					break;
				}
			
				try
				{
					array.put(policies.get(index));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			boolean inserted = false;
			
			try
			{
				inserted = WisprDataStore.getInstance(context).importEvents(array);
			}
			catch (Exception e)
			{
			
			}
			
			if (!inserted)
			{
				logger.logWarn("Batch Insert Policies Error Occured");
				//attempt individually inserting records from array JSONArray
				ConnectionState success = insertPolicyRecords(array);
				
				insertSuccess += array.length();
				if (!success.active)
				{
					logger.logError("Error while inserting policy records individually");
					
					insertSuccess -= success.retryCount;
				}
			}
			else insertSuccess += array.length();
			
			insertedRecords += insertSuccess;
		}
		
		ConnectionState result = new ConnectionState();
		
		if (insertedRecords == policies.length())
		{
			result.active = true;
		}
		else
		{
			result.active = false;
			result.retryCount = (policies.length() - insertedRecords);
		}
		
		return result;
	}
	
	/**
	 * Empties every table through clearAllData; if that fails, it returns inactive with no
	 * shortfall counts instead of throwing. Otherwise it installs credentials, then networks in
	 * batches of 250, then policies in batches of 100, running each step regardless of earlier
	 * failures.
	 */
	public ConnectionState installFullUpdate(JSONObject updates)
	{	
		ConnectionState result = new ConnectionState();
		
		boolean clear = clearAllData();
		
		if (!clear)
		{
			logger.logError("Failed to empty data store");
			
			result.active = false;
			
			return result;
		}
		
		JSONArray credentials = updates.optJSONArray("CREDENTIAL");
		JSONArray policies = updates.optJSONArray("POLICY");
		JSONArray networks = updates.optJSONArray("NETWORK");

	
		ConnectionState perform = insertCredentials(credentials);
		
		ConnectionState network = insertNetworksInBatches(networks, 250);
		
		ConnectionState policySuccess = insertPoliciesInBatches(policies, 100);
				

		// Failed parts copy their shortfalls into the result as in installDelta: policies to
		// retryCount, networks to timeout and credentials to lastError.
		if (perform.active && network.active && policySuccess.active)
		{
			result.active = true;
		}
		else
		{
			result.active = false;
			logger.logError("Full Update Install Failed To Install All Updates");
			if (!policySuccess.active)
			{
				result.retryCount = policySuccess.retryCount;
			}
			
			if (!network.active)
			{
				result.timeout = network.timeout;
			}
			
			if (!perform.active)
			{
				result.lastError = perform.lastError;
			}
		}
		
		return result;

	}
	
	/**
	 * Returns, as a string, the lastModified value of the network record from loadProfile, or "0"
	 * when there is none or loading throws. UpdateTask sends this as NETWORK_TS for delta
	 * requests.
	 */
	public String getLastUpdatedTimestamp()
	{
		WisprDataStore wisprDataStore = WisprDataStore.getInstance(context);
		NetworkRecord networkRecord = null;
		
		try
		{
			networkRecord = wisprDataStore.loadProfile();
		}
		catch (Exception e)
		{
			logger.logWarn("Could not retrieve last updated network timestamp");
		}
		
		return networkRecord != null ? networkRecord.getLastModified() + "" : "0";
	}

	/**
	 * All three clears run regardless of each other's outcome; vacuum runs only when networks,
	 * credentials and policies were all emptied.
	 */
	public boolean clearAllData()
	{
		boolean networksEmptied = clearNetworks();
		
		boolean credentialsEmptied = clearCredentials();
		
		boolean policiesEmptied = clearPolicies();
		
		if (!policiesEmptied || !networksEmptied || !credentialsEmptied)
		{
			return false;
		}
		
		WisprDataStore.getInstance(context).vacuum();
		
		return true;		
	}

	/**
	 * Returns the result of deleteProfiles; an exception is logged and reported as false.
	 */
	public boolean clearNetworks()
	{	
		boolean emptied = false;
		WisprDataStore wisprDataStore = WisprDataStore.getInstance(context);
		
		try	
		{
			emptied = wisprDataStore.deleteProfiles();
		}
		catch (Exception e)
		{
			logger.logWarn("Could not empty Credentials Table: " + e.getLocalizedMessage());
			emptied = false;
		}
		
		
		return emptied;
	}
	
	/**
	 * Follows the clearNetworks pattern with deleteEvents; installDelta calls it before
	 * clearCredentials.
	 */
	public boolean clearPolicies()
	{
		boolean emptied = false;
		WisprDataStore wisprDataStore = WisprDataStore.getInstance(context);
		
		try	
		{
			emptied = wisprDataStore.deleteEvents();
		}
		catch (Exception e)
		{
			logger.logWarn("Could not empty Policies Table:" + e.getLocalizedMessage());
			emptied = false;
		}
		
		
		return emptied;
	}
		
	/**
	 * Follows the same pattern with deleteAccessPoints; a false result here makes installDelta
	 * throw WISPR_UPD_UNABLE_CLEAR_CREDENTIALS.
	 */
	public boolean clearCredentials()
	{
		boolean emptied = false;
		WisprDataStore wisprDataStore = WisprDataStore.getInstance(context);
		
		try	
		{
			emptied = wisprDataStore.deleteAccessPoints();
		}
		catch (Exception e)
		{
			logger.logWarn("Could not empty Credentials Table: " + e.getLocalizedMessage());
			emptied = false;
		}
		
		
		return emptied;
	}
	
}
