/*
 * Stand-in for the hotspot data server the finder library calls (UrlEndpoints: discover, search,
 * getUpdates, listUpdates, the dataset files, and the connection-check ping). A JDK HttpServer on
 * 127.0.0.1 at a free port. It answers from the datasets a test gives it: it builds each dataset's
 * SQLite file from the test's sites, serves it gzip-encoded, searches those sites, and works out
 * updates (empty, full or delta) from the versions a client sends.
 */
package stubs.finder;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class FinderDataServer {

    /** One hotspot row of a dataset's sites table. */
    public static class Site {
        public long uid;
        public String name, town, county = "", postcode = "", country = "United States";
        public double lat, lon;
        public int typeUID = 1, category = 1, countryUID = 1, operatorUID = 1;
        public String ssid = "FreeWifi", additionalSearchTerms = "";

        public Site(long uid, String name, String town, double lat, double lon) {
            this.uid = uid;
            this.name = name;
            this.town = town;
            this.lat = lat;
            this.lon = lon;
        }
    }

    static class Dataset {
        String id, title, fileName;
        long lastUpdated;
        Map<Long, Site> sites = new LinkedHashMap<>();
        byte[] file;
        // the change that leads from an earlier version to lastUpdated, when it is sent as a delta
        long deltaFrom = -1;
        List<Site> changed = new ArrayList<>();
        List<Long> deleted = new ArrayList<>();
        List<Long> createdUids = new ArrayList<>();
    }

    private static final String MARKER = "ca9e885b1dede2268c385ff72a683518";
    private static final String[] DDL = {
            "CREATE TABLE databaseVersion (fileID TEXT, lastModified INTEGER)",
            "CREATE TABLE sites (siteUID INTEGER PRIMARY KEY, siteTypeUID INTEGER, siteCategory INTEGER, siteName TEXT, address1 TEXT, address2 TEXT, town TEXT, county TEXT, postcode TEXT, countryUID INTEGER, latitude REAL, longitude REAL, siteDescription TEXT, siteWebsite TEXT, sitePhone TEXT, ssid TEXT, serviceProviderBrand TEXT, operatorUID INTEGER, additionalSearchTerms TEXT)",
            "CREATE VIRTUAL TABLE virtualSites USING fts4(siteUID, addressText, keywordText)"};

    private final HttpServer server;
    private final String apiKey;
    private final File workDir;
    private final Map<String, Dataset> datasets = new LinkedHashMap<>();
    private final Map<String, byte[]> corrupt = new HashMap<>();
    private byte[] metadata;
    private String metadataId;
    private int maxResults = Integer.MAX_VALUE;

    /** Starts the server; it accepts calls that send apiKey as api_key. */
    public FinderDataServer(String apiKey, File workDir) throws IOException {
        this.apiKey = apiKey;
        this.workDir = workDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The metadata database the server offers (discover's meta entry and the meta update), and its fileID. */
    public synchronized void setMetadata(File file, String fileId) throws IOException {
        metadata = Files.readAllBytes(file.toPath());
        metadataId = fileId;
    }

    /** More matches than this make a search answer "tooMany". */
    public synchronized void setMaxResults(int max) {
        maxResults = max;
    }

    public synchronized void addDataset(String id, String title, String fileName, long lastUpdated, Site... sites) {
        Dataset d = new Dataset();
        d.id = id;
        d.title = title;
        d.fileName = fileName;
        d.lastUpdated = lastUpdated;
        for (Site s : sites) d.sites.put(s.uid, s);
        d.file = build(d);
        datasets.put(id, d);
    }

    public synchronized void removeDataset(String id) {
        datasets.remove(id);
    }

    /** From now on the file of this dataset is served cut short, so it cannot be unpacked. */
    public synchronized void corruptFile(String id) {
        Dataset d = datasets.get(id);
        byte[] gz = gzip(d.file);
        corrupt.put(d.fileName, Arrays.copyOf(gz, gz.length / 2));
    }

    /**
     * A new version of a dataset: sites added or replaced, and sites removed. A client at the previous
     * version gets it as a delta when asDelta, else (and at any older version) as the full file.
     */
    public synchronized void changeDataset(String id, long lastUpdated, boolean asDelta, List<Site> upserts, List<Long> deletes) {
        Dataset d = datasets.get(id);
        d.deltaFrom = asDelta ? d.lastUpdated : -1;
        d.changed = new ArrayList<>(upserts);
        d.deleted = new ArrayList<>(deletes);
        d.createdUids = new ArrayList<>();
        for (Site s : upserts) {
            if (!d.sites.containsKey(s.uid)) d.createdUids.add(s.uid);
            d.sites.put(s.uid, s);
        }
        for (Long uid : deletes) d.sites.remove(uid);
        d.lastUpdated = lastUpdated;
        d.file = build(d);
    }

    // ---- building files

    private byte[] build(Dataset d) {
        File f = new File(workDir, "server-" + d.fileName);
        f.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        try {
            for (String sql : DDL) db.execSQL(sql);
            db.execSQL("INSERT INTO databaseVersion VALUES (?, ?)", new Object[]{d.id, d.lastUpdated});
            for (Site s : d.sites.values()) db.insert("sites", null, values(s));
        } finally {
            db.close();
        }
        try {
            byte[] bytes = Files.readAllBytes(f.toPath());
            f.delete();
            return bytes;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ContentValues values(Site s) {
        ContentValues v = new ContentValues();
        v.put("siteUID", s.uid);
        v.put("siteTypeUID", s.typeUID);
        v.put("siteCategory", s.category);
        v.put("siteName", s.name);
        v.put("address1", "");
        v.put("address2", "");
        v.put("town", s.town);
        v.put("county", s.county);
        v.put("postcode", s.postcode);
        v.put("countryUID", s.countryUID);
        v.put("latitude", s.lat);
        v.put("longitude", s.lon);
        v.put("ssid", s.ssid);
        v.put("operatorUID", s.operatorUID);
        v.put("additionalSearchTerms", s.additionalSearchTerms);
        return v;
    }

    private static JSONObject row(Site s) throws JSONException {
        JSONObject o = new JSONObject();
        ContentValues v = values(s);
        for (String key : v.keySet()) o.put(key, v.get(key));
        return o;
    }

    private static byte[] gzip(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(out);
            gz.write(data);
            gz.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.startsWith("/files/")) {
                byte[] file = file(path.substring(7));
                if (file == null) {
                    send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), false);
                } else {
                    send(ex, 200, file, true);
                }
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.equals("ping.php")) {
                send(ex, 200, ("<html>" + MARKER + "</html>").getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            JSONObject reply;
            if (!apiKey.equals(p.get("api_key"))) {
                reply = new JSONObject().put("success", false).put("error", "Invalid API key");
            } else if (name.equals("discover.php")) {
                reply = discover();
            } else if (name.equals("search.php")) {
                reply = search(p);
            } else if (name.equals("listUpdates.php")) {
                reply = listUpdates(p);
            } else if (name.equals("getUpdates.php")) {
                reply = getUpdates(p);
            } else {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), false);
        } catch (JSONException | RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
        }
    }

    private synchronized byte[] file(String name) {
        if (corrupt.containsKey(name)) return corrupt.get(name);
        if (name.equals("metadata.sqlite") && metadata != null) return gzip(metadata);
        for (Dataset d : datasets.values()) {
            if (d.fileName.equals(name)) return gzip(d.file);
        }
        return null;
    }

    private synchronized JSONObject discover() throws JSONException {
        JSONArray list = new JSONArray();
        for (Dataset d : datasets.values()) {
            list.put(new JSONObject().put("title", d.title).put("id", d.id).put("name", d.fileName)
                    .put("fileSize", d.file.length).put("txSize", gzip(d.file).length)
                    .put("lastUpdated", d.lastUpdated).put("isMeta", false).put("description", d.sites.size() + " hotspots"));
        }
        if (metadata != null) {
            list.put(new JSONObject().put("title", "Metadata").put("id", metadataId).put("name", "metadata.sqlite")
                    .put("fileSize", metadata.length).put("txSize", gzip(metadata).length).put("lastUpdated", 0).put("isMeta", true));
        }
        return ok(new JSONObject().put("baseURL", origin() + "/files").put("fileList", list));
    }

    private synchronized JSONObject search(Map<String, String> p) throws JSONException {
        List<String> excluded = Arrays.asList(p.getOrDefault("excludeDS", "").split(","));
        String type = p.get("requestType");
        List<Site> found = new ArrayList<>();
        for (Dataset d : datasets.values()) {
            if (excluded.contains(d.id)) continue;
            for (Site s : d.sites.values()) {
                if (matches(s, type, p)) found.add(s);
            }
        }
        int limit = Math.min(maxResults, Integer.parseInt(p.getOrDefault("limit", "10000")));
        JSONObject results = new JSONObject();
        if (found.size() > limit) {
            return ok(results.put("responseType", "tooMany").put("resultList", new JSONArray()));
        }
        JSONArray list = new JSONArray();
        for (Site s : found) {
            Object[] r = new Object[22];
            r[0] = s.uid; r[1] = s.typeUID; r[3] = s.category; r[4] = "";
            r[5] = s.name; r[6] = ""; r[7] = ""; r[8] = s.town; r[9] = s.county; r[10] = s.postcode;
            r[11] = s.country; r[12] = s.lat; r[13] = s.lon; r[19] = s.ssid; r[21] = "";
            JSONArray a = new JSONArray();
            for (Object o : r) a.put(o == null ? JSONObject.NULL : o);
            list.put(a);
        }
        return ok(results.put("responseType", found.isEmpty() ? "noResults" : "fullData").put("resultList", list));
    }

    private static boolean matches(Site s, String type, Map<String, String> p) {
        if ("1".equals(type)) {
            String[] sw = p.get("sw").split(","), ne = p.get("ne").split(",");
            return s.lat >= Double.parseDouble(sw[0]) && s.lat <= Double.parseDouble(ne[0])
                    && s.lon >= Double.parseDouble(sw[1]) && s.lon <= Double.parseDouble(ne[1]);
        }
        if ("2".equals(type)) {
            String text = (s.name + " " + s.town + " " + s.county + " " + s.postcode + " " + s.additionalSearchTerms).toLowerCase();
            for (String word : p.get("searchTerm").toLowerCase().split("[^\\p{L}\\p{Nd}]+")) {
                if (!word.isEmpty() && !text.contains(word)) return false;
            }
            return true;
        }
        if ("3".equals(type)) {
            return Arrays.asList(p.get("uids").split(",")).contains(String.valueOf(s.uid));
        }
        throw new IllegalArgumentException("requestType " + type);
    }

    private synchronized JSONObject listUpdates(Map<String, String> p) throws JSONException {
        JSONArray info = new JSONArray(p.get("file_info"));
        JSONArray results = new JSONArray();
        for (int i = 0; i < info.length(); i++) {
            Dataset d = datasets.get(String.valueOf(info.getJSONObject(i).getLong("file_id")));
            long lastUpdate = info.getJSONObject(i).getLong("last_update");
            if (d == null || lastUpdate >= d.lastUpdated) continue;
            boolean delta = lastUpdate == d.deltaFrom;
            int count = delta ? d.changed.size() + d.deleted.size() : d.sites.size();
            int size = delta ? deltaData(d).toString().length() : gzip(d.file).length;
            results.put(new JSONObject().put("resultCount", String.valueOf(count)).put("txSize", String.valueOf(size)));
        }
        return ok(results);
    }

    private synchronized JSONObject getUpdates(Map<String, String> p) throws JSONException {
        String id = p.get("file_id");
        long lastUpdate = Long.parseLong(p.get("last_update"));
        if (metadata != null && id.equals(metadataId)) {
            return ok(new JSONObject().put("fileInfo", new JSONObject().put("url", origin() + "/files/metadata.sqlite")));
        }
        Dataset d = datasets.get(id);
        if (d == null) {
            return new JSONObject().put("success", false).put("error", "Unknown file_id " + id);
        }
        JSONObject results = new JSONObject();
        if (lastUpdate >= d.lastUpdated) {
            return ok(results.put("updateType", "empty"));
        }
        results.put("lastUpdated", String.valueOf(d.lastUpdated));
        if (lastUpdate == d.deltaFrom) {
            return ok(results.put("updateType", "delta").put("resultCount", String.valueOf(d.changed.size() + d.deleted.size()))
                    .put("data", deltaData(d)));
        }
        return ok(results.put("updateType", "full").put("resultCount", String.valueOf(d.sites.size()))
                .put("fileInfo", new JSONObject().put("name", d.fileName).put("fileSize", String.valueOf(d.file.length))
                        .put("txSize", String.valueOf(gzip(d.file).length)).put("url", origin() + "/files/" + d.fileName)));
    }

    /** create: rows new in this version, update: rows replaced, delete: siteUIDs removed. */
    private static JSONObject deltaData(Dataset d) throws JSONException {
        JSONArray create = new JSONArray(), update = new JSONArray(), delete = new JSONArray();
        for (Site s : d.changed) (d.createdUids.contains(s.uid) ? create : update).put(row(s));
        for (Long uid : d.deleted) delete.put(uid);
        return new JSONObject().put("create", create).put("update", update).put("delete", delete);
    }

    private static JSONObject ok(Object results) throws JSONException {
        return new JSONObject().put("success", true).put("results", results);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        InputStream in = ex.getRequestBody();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, byte[] body, boolean gzipped) throws IOException {
        if (gzipped) ex.getResponseHeaders().add("Content-Encoding", "gzip");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
