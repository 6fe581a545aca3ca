/*
 * Stand-in for Google's Places autocomplete web service (/maps/api/place/autocomplete/json), as the
 * finder's search suggestions call it: a JDK HttpServer on 127.0.0.1 at a free port. It answers
 * {"predictions":[{"description": ...}]} with each place a test gave it whose name starts with the
 * input (case ignored); a request without the expected key gets REQUEST_DENIED and no predictions.
 */
package stubs.finderscreens;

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
import java.util.Locale;
import java.util.Map;

public class PlaceSuggestionServer {

    private final HttpServer server;
    private final String key;
    private final List<String> places = new ArrayList<>();

    public PlaceSuggestionServer(String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/maps/api/place/autocomplete/json", this::handle);
        server.start();
    }

    /** The address to give the app as its autocomplete URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/place/autocomplete/json";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addPlace(String description) {
        places.add(description);
    }

    private synchronized JSONObject answer(Map<String, String> q) throws JSONException {
        JSONObject reply = new JSONObject();
        JSONArray predictions = new JSONArray();
        if (!key.equals(q.get("key"))) {
            reply.put("status", "REQUEST_DENIED");
        } else {
            // A missing input matches every place here, unlike Google's service, which answers
            // INVALID_REQUEST.
            String input = q.getOrDefault("input", "").toLowerCase(Locale.US);
            for (String place : places) {
                if (place.toLowerCase(Locale.US).startsWith(input)) {
                    // Each prediction holds only description, unlike Google's, which also carries
                    // place_id.
                    predictions.put(new JSONObject().put("description", place));
                }
            }
            reply.put("status", predictions.length() > 0 ? "OK" : "ZERO_RESULTS");
        }
        return reply.put("predictions", predictions);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String part : (raw == null ? "" : raw).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                q.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body;
        try {
            body = answer(q).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
