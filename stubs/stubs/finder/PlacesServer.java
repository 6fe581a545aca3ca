/*
 * Stand-in for Google's Places text search and geocoding web services (maps.googleapis.com:
 * /maps/api/place/textsearch/json and /maps/api/geocode/json), as the finder library's GoogleGeocoder
 * calls them. A JDK HttpServer on 127.0.0.1 at a free port; it answers from the places a test gives
 * it: every place whose address holds each word of the query, in Google's JSON reply format.
 */
package stubs.finder;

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

public class PlacesServer {

    private final HttpServer server;
    private final String placesKey;
    private final List<Object[]> places = new ArrayList<>();

    /** Starts the server; the text search accepts only placesKey as key. */
    public PlacesServer(String placesKey) throws IOException {
        this.placesKey = placesKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/maps/api/", this::handle);
        server.start();
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addPlace(String formattedAddress, double lat, double lng) {
        places.add(new Object[]{formattedAddress, lat, lng});
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String part : (query == null ? "" : query).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) p.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        String path = ex.getRequestURI().getPath();
        JSONObject reply = new JSONObject();
        try {
            String text;
            if (path.endsWith("/place/textsearch/json")) {
                text = placesKey.equals(p.get("key")) ? p.get("query") : null;
            } else if (path.endsWith("/geocode/json")) {
                text = p.get("address");
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            if (text == null) {
                reply.put("status", "REQUEST_DENIED").put("results", new JSONArray());
            } else {
                JSONArray results = find(text);
                reply.put("status", results.length() == 0 ? "ZERO_RESULTS" : "OK").put("results", results);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized JSONArray find(String text) throws JSONException {
        JSONArray results = new JSONArray();
        for (Object[] place : places) {
            String address = ((String) place[0]).toLowerCase();
            boolean all = true;
            for (String word : text.toLowerCase().split("[^\\p{L}\\p{Nd}]+")) {
                if (!word.isEmpty() && !address.contains(word)) all = false;
            }
            if (!all) continue;
            double lat = (Double) place[1], lng = (Double) place[2];
            JSONObject geometry = new JSONObject()
                    .put("location", new JSONObject().put("lat", lat).put("lng", lng))
                    .put("viewport", new JSONObject()
                            .put("northeast", new JSONObject().put("lat", lat + 0.05).put("lng", lng + 0.05))
                            .put("southwest", new JSONObject().put("lat", lat - 0.05).put("lng", lng - 0.05)));
            results.put(new JSONObject().put("formatted_address", place[0]).put("geometry", geometry));
        }
        return results;
    }
}
