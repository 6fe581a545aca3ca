/*
 * Imitates the connect account server in memory for tests. The synchronized setters seed accounts,
 * the device limit, operators and networks, and answer() maps each request path and form to a
 * reply built from that state. Registration checks the login and the device limit, then hands out
 * a random key. Later calls prove the device by sending the Base64 SHA-1 of that key as an auth
 * code, which deviceFor() matches against every registered device. Network records keep a creation
 * stamp and a deletion flag, so update() can return either all live networks or, for FORMAT 2, the
 * ones added, changed and deleted after NETWORK_TS.
 */
package stubs.connect;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the connect account server: device registration, account status, hotspot data
 * updates (full and delta), device list and removal, event reports and log upload. It keeps its own
 * accounts, devices and hotspot data, given by the test, and answers from them and the request.
 * Paths: /register, /status, /update, /devices, /reports, /logs.
 */
public class AccountServer extends StandInServer {

	private static final class Device {
		String uid, name, type, date, key, account;
	}

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final List<Device> devices = new ArrayList<Device>();
	private final JSONArray credentials = new JSONArray();
	private final JSONArray policies = new JSONArray();
	private final Map<Integer, JSONObject> networks = new TreeMap<Integer, JSONObject>();
	private final List<JSONObject> reports = new ArrayList<JSONObject>();
	private final List<Map<String, String>> logs = new ArrayList<Map<String, String>>();
	private int maxDevices = 3;
	private boolean authorised = true;
	private int serial;

	public synchronized void addAccount(String userName, String password) {
		accounts.put(userName, password);
	}

	public synchronized void setMaxDevices(int maxDevices) {
		this.maxDevices = maxDevices;
	}

	/** Whether the account status reports the devices as authorised. */
	public synchronized void setAuthorised(boolean authorised) {
		this.authorised = authorised;
	}

	/** Registers a device of another handset for an account; returns its UID. */
	public synchronized String addDevice(String account, String name) {
		return register(account, name, "Android").uid;
	}

	public synchronized List<String> deviceNames(String account) {
		List<String> names = new ArrayList<String>();
		for (Device d : devices) {
			if (d.account.equals(account)) {
				names.add(d.name);
			}
		}
		return names;
	}

	/** Adds a credential set and a policy linking it to the operator's networks. */
	public synchronized void addOperator(int operator, int credentialSet, String userName, String password, String domain, String prefix) {
		try {
			credentials.put(new JSONObject().put("credential_set_id", credentialSet).put("timestamp", 1).put("domain", domain)
					.put("username", userName).put("password", password).put("type", ""));
			policies.put(new JSONObject().put("policy_uid", operator).put("network_id", operator).put("credential_set_id", credentialSet)
					.put("priority", 1).put("status", 1).put("timestamp", 1).put("prefix", prefix).put("suffix", "").put("user_agent", ""));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Adds or changes a network at the given time stamp. */
	public synchronized void putNetwork(int uid, int operator, String ssid, long timestamp) {
		try {
			JSONObject old = networks.get(uid);
			long created = old != null && !old.optBoolean("deleted") ? old.getLong("created") : timestamp;
			networks.put(uid, new JSONObject().put("uid", uid).put("network_id", operator).put("status", 1).put("timestamp", timestamp)
					.put("wep_key", "").put("ssid", ssid).put("created", created));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Deletes a network at the given time stamp. */
	public synchronized void deleteNetwork(int uid, long timestamp) {
		try {
			networks.get(uid).put("deleted", true).put("timestamp", timestamp);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public synchronized List<JSONObject> reports() {
		return new ArrayList<JSONObject>(reports);
	}

	public synchronized List<Map<String, String>> logs() {
		return new ArrayList<Map<String, String>>(logs);
	}

	@Override
	Reply answer(String path, Map<String, String> form) {
		try {
			if (path.equals("/register")) {
				String error = checkLogin(form);
				if (error != null) {
					return new Reply(400, error, null);
				}
				if (deviceNames(form.get("USERNAME")).size() >= maxDevices) {
					return new Reply(400, "008 Maximum devices registered", null);
				}
				Device d = register(form.get("USERNAME"), form.get("DEVICENAME"), form.get("PLATFORM"));
				return new Reply(200, new JSONObject().put("key", d.key).put("pin", d.uid).put("active", "2").toString(), null);
			}
			if (path.equals("/reports")) {
				JSONArray sent = new JSONArray(form.get("reportData"));
				for (int i = 0; i < sent.length(); i++) {
					reports.add(sent.getJSONObject(i));
				}
				return new Reply(200, String.valueOf(sent.length()), null);
			}
			if (path.equals("/logs")) {
				if (form.isEmpty()) {
					return new Reply(990, "", null);
				}
				if (deviceFor(form.get("regAuthCode")) == null) {
					return new Reply(991, "", null);
				}
				logs.add(form);
				return new Reply(200, "", null);
			}
			Device caller = deviceFor(form.get("AUTH_CODE"));
			if (path.equals("/status")) {
				if (caller == null) {
					return new Reply(403, "007 Device not authorised", null);
				}
				return new Reply(200, new JSONObject().put("STATUS", new JSONObject().put("active", authorised ? 2 : 0)).toString(), null);
			}
			if (path.equals("/update")) {
				if (caller == null || !authorised) {
					return new Reply(403, "007 Device not authorised", null);
				}
				return new Reply(200, update("2".equals(form.get("FORMAT")), Long.parseLong(form.get("NETWORK_TS"))).toString(), null);
			}
			if (path.equals("/devices")) {
				String account;
				if (caller != null) {
					account = caller.account;
				} else {
					String error = form.containsKey("USERNAME") ? checkLogin(form) : "007 Device not authorised";
					if (error != null) {
						return new Reply(400, error, null);
					}
					account = form.get("USERNAME");
				}
				if ("DELETE".equals(form.get("TYPE"))) {
					String uid = form.containsKey("DEVICE_UID") ? form.get("DEVICE_UID") : caller.uid;
					for (Device d : devices) {
						if (d.uid.equals(uid) && d.account.equals(account)) {
							devices.remove(d);
							return new Reply(200, "200 Device removed", null);
						}
					}
					return new Reply(400, "009 No such device", null);
				}
				JSONArray list = new JSONArray();
				for (Device d : devices) {
					if (d.account.equals(account)) {
						list.put(new JSONObject().put("CurrentDevice", d == caller ? 1 : 0).put("DeviceName", d.name)
								.put("RegisteredDevicesUID", d.uid).put("DeviceType", d.type).put("RegistrationDate", d.date));
					}
				}
				return new Reply(200, new JSONObject().put("devices", list).toString(), null);
			}
		} catch (JSONException e) {
			return new Reply(400, "002 Bad request", null);
		}
		return new Reply(404, "not found", null);
	}

	private String checkLogin(Map<String, String> form) {
		if (form.get("SERVICE_ID") == null || form.get("SERVICE_ID").isEmpty()) {
			return "001 Service ID is invalid";
		}
		String password = accounts.get(form.get("USERNAME"));
		if (password == null) {
			return "004 Unknown user name";
		}
		return password.equals(form.get("PASSWORD")) ? null : "006 Wrong password";
	}

	private Device register(String account, String name, String type) {
		Device d = new Device();
		d.uid = "D" + (++serial);
		d.account = account;
		d.name = name;
		d.type = type;
		d.key = UUID.randomUUID().toString();
		d.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(serial * 1000L));
		devices.add(d);
		return d;
	}

	/** The device whose key digests (SHA-1, Base64) to the given auth code. */
	private Device deviceFor(String authCode) {
		if (authCode == null) {
			return null;
		}
		for (Device d : devices) {
			try {
				byte[] sha = MessageDigest.getInstance("SHA-1").digest(d.key.getBytes(StandardCharsets.UTF_8));
				if (Base64.getEncoder().encodeToString(sha).equals(authCode)) {
					return d;
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	/** Full: every live network. Delta: the networks added, changed and deleted after the time stamp. */
	private JSONObject update(boolean delta, long since) throws JSONException {
		JSONArray all = new JSONArray(), add = new JSONArray(), upd = new JSONArray(), del = new JSONArray();
		for (JSONObject n : networks.values()) {
			JSONObject out = new JSONObject(n.toString());
			out.remove("created");
			out.remove("deleted");
			if (n.optBoolean("deleted")) {
				if (n.getLong("timestamp") > since) {
					del.put(out);
				}
				continue;
			}
			all.put(out);
			if (n.getLong("created") > since) {
				add.put(out);
			} else if (n.getLong("timestamp") > since) {
				upd.put(out);
			}
		}
		Object network = delta ? new JSONObject().put("ADD", add).put("UPD", upd).put("DEL", del) : all;
		return new JSONObject().put("CREDENTIAL", credentials).put("POLICY", policies).put("NETWORK", network);
	}
}
