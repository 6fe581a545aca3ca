/*
 * Stand-in for the remote-settings server (string resource configurable_settings_url). A JDK
 * HttpServer on 127.0.0.1 at a free port. For the AUTH_CODE a request sends it answers the policy
 * a test set for that code, as {"CONFIGSETTINGS":[{...}]}, with the help-desk text for the
 * request's LOCALE; an unknown or missing code gets 403 and no body.
 */
package stubs.settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteSettingsServer {

    /** The settings the server holds for one registered app. */
    public static class Policy {
        public boolean productInfoValid, deviceManagementEnabled, autoConnectUserSelection, autoConnectStatus, forceSettings;
        public String helpdeskInfo = "";
        /** Help-desk text by locale, e.g. "fr_CA". */
        public final Map<String, String> localizedHelpdesk = new HashMap<>();
    }

    private final HttpServer server;
    private final Map<String, Policy> policies = new HashMap<>();
    /** Query parameters of each request seen (tests read it). */
    public final List<Map<String, String>> requests = new ArrayList<>();

    public RemoteSettingsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to hand to configurable_settings_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/settings";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setPolicy(String authCode, Policy policy) {
        policies.put(authCode, policy);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        Policy policy;
        synchronized (this) {
            requests.add(query);
            policy = query.containsKey("AUTH_CODE") ? policies.get(query.get("AUTH_CODE")) : null;
        }
        byte[] body = new byte[0];
        int status = 403;
        if (policy != null) {
            try {
                body = answer(policy, query.get("LOCALE")).getBytes(StandardCharsets.UTF_8);
                status = 200;
            } catch (JSONException e) {
                status = 500;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String answer(Policy p, String locale) throws JSONException {
        String localized = p.localizedHelpdesk.get(locale);
        JSONObject setting = new JSONObject()
                .put("helpdeskInfo", p.helpdeskInfo)
                .put("localizedHelpdeskInfo", localized != null ? localized : p.helpdeskInfo)
                .put("productInfoValid", p.productInfoValid)
                .put("deviceManagementEnabled", p.deviceManagementEnabled)
                .put("autoConnectUserSelection", p.autoConnectUserSelection)
                .put("autoConnectStatus", p.autoConnectStatus)
                .put("forceSettings", p.forceSettings);
        return new JSONObject().put("CONFIGSETTINGS", new JSONArray().put(setting)).toString();
    }
}
