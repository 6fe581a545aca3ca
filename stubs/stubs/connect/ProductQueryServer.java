package stubs.connect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the product query server (string resource product_query_url): for the AUTH_CODE a
 * request sends it answers the products a test gave that account, as {"PRODUCT_DATA":[...]}, each
 * product's status worked out from its end date and usage; an unknown code gets 403 and no body.
 */
public class ProductQueryServer extends StandInServer {

	private final Map<String, List<JSONObject>> products = new HashMap<String, List<JSONObject>>();
	/** The LOCALE of each request seen. */
	public final List<String> locales = new ArrayList<String>();

	/** The address to hand to product_query_url. */
	public String url() {
		return url("/product");
	}

	/** Gives the account with this auth code a data product ending at endSeconds (epoch). */
	public synchronized void addProduct(String authCode, String name, long startSeconds, long endSeconds, int allowedUsage, int totalUsed) {
		try {
			JSONObject product = new JSONObject();
			product.put("productID", String.valueOf(products.size() + 1));
			product.put("productName", name);
			product.put("productDescription", name);
			product.put("productStartDate", String.valueOf(startSeconds));
			product.put("productEndDate", String.valueOf(endSeconds));
			product.put("consumables", new JSONArray().put(new JSONObject().put("type", "data")
					.put("allowedUsage", allowedUsage).put("totalUsed", totalUsed)));
			List<JSONObject> list = products.get(authCode);
			if (list == null) {
				list = new ArrayList<JSONObject>();
				products.put(authCode, list);
			}
			list.add(product);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	Reply answer(String path, Map<String, String> form) {
		locales.add(form.get("LOCALE"));
		List<JSONObject> list = products.get(form.get("AUTH_CODE"));
		if (!"/product".equals(path) || list == null) {
			return new Reply(403, "", null);
		}
		try {
			long now = System.currentTimeMillis() / 1000;
			JSONArray data = new JSONArray();
			for (JSONObject product : list) {
				JSONObject usage = product.getJSONArray("consumables").getJSONObject(0);
				boolean usedUp = usage.getInt("allowedUsage") != 0 && usage.getInt("totalUsed") >= usage.getInt("allowedUsage");
				boolean ended = Long.parseLong(product.getString("productEndDate")) < now;
				product.put("productStatus", ended || usedUp ? "expired" : "active");
				product.put("localizedProductName", product.getString("productName") + " (" + form.get("LOCALE") + ")");
				product.put("localizedProductDescription", product.getString("productDescription") + " (" + form.get("LOCALE") + ")");
				data.put(product);
			}
			return new Reply(200, new JSONObject().put("PRODUCT_DATA", data).toString(), null);
		} catch (JSONException e) {
			return new Reply(500, "", null);
		}
	}
}
