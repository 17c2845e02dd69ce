package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's one server (reached under many host names), for tests and the start
 * command, on 127.0.0.1 and in-process. {@link #start()} loads stubs/api/seed.json and
 * src/main/assets/regions.json fresh, then points the JVM's proxy settings at itself:
 * http://any.host/... arrives at an HttpServer acting as the HTTP proxy; https://any.host/...
 * arrives as CONNECT at a second socket, which ends TLS with the key store named by
 * javax.net.ssl.trustStore (PKCS12, password "changeit", made by the build's keytool and trusted by
 * the test JVM) and passes the plain request on to the same HttpServer. The app's URLs stay as
 * written. {@link #close()} restores the proxy settings.
 *
 * <p>Answers: the API ({@code /index.php?s=/ApiV2/Controller/action}, GET or form POST) on
 * {@link #API_HOSTS}; the AMap geocode GET on restapi.amap.com; the AMap search SDK's place searches on
 * {@link #AMAP_SEARCH_HOSTS}; and images PUT to and GET from
 * {@link #IMAGE_HOSTS} (seed pictures, under /seed/, are drawn on the fly).
 */
public final class ApiStandIn implements AutoCloseable {
    public static final Set<String> API_HOSTS = Set.of("api.example", "app.example", "app-api.example",
            "api.shop.example", "api.decor.example", "api.booking.example", "api.app.example",
            "app.backend.example", "api.goods.example", "127.0.0.1", "localhost");
    public static final Set<String> IMAGE_HOSTS = Set.of("img.app.example", "img.goods.example");
    public static final String AMAP_HOST = "restapi.amap.com";
    /** Where the AMap search SDK 7.9.0 posts its place searches (the second when the first fails). */
    public static final Set<String> AMAP_SEARCH_HOSTS = Set.of("dualstack-arestapi.amap.com", "restsdk.amap.com");

    /** What Default/getVersion reports; the app offers an update when this is above its own versionCode (1). */
    public volatile int versionCode = 1;
    public volatile String versionName = "1.0.0";
    /** When true, a paid merchant sign-up (createOrder type 1) is approved at once (level 3); else check_in "1" (in review). */
    public volatile boolean autoApprove = true;
    /** Routes ("Controller/action") answered with HTTP 503 while listed, as a server out of reach. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();

    private static final String[] PROXY_PROPS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final Api api;
    private final HttpServer http;
    private final ExecutorService pool;
    private final ServerSocket connectProxy;
    private final SSLContext tls;
    private final Map<String, String> savedProps = new HashMap<>();
    /** "METHOD host /path?query" of every request (and "CONNECT host:port"), in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** Starts with stubs/api/seed.json and src/main/assets/regions.json (relative to the working directory). */
    public static ApiStandIn start() throws IOException {
        return start(Paths.get("stubs/api/seed.json"), Paths.get("src/main/assets/regions.json"));
    }

    public static ApiStandIn start(Path seed, Path regions) throws IOException {
        return new ApiStandIn(Store.load(seed, regions));
    }

    private ApiStandIn(Store store) throws IOException {
        this.store = store;
        this.api = new Api(store, this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        tls = serverTls();
        connectProxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::acceptConnects);
        for (String p : PROXY_PROPS) savedProps.put(p, System.getProperty(p));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(httpPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(connectPort()));
    }

    /** The TLS side of the CONNECT proxy, with the build's key (null, and HTTPS refused, without one). */
    private static SSLContext serverTls() {
        String file = System.getProperty("javax.net.ssl.trustStore");
        String pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
        if (file == null) {
            System.err.println("[stand-in] javax.net.ssl.trustStore is not set: HTTPS is not answered");
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pw.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS"); // the default provider (Conscrypt under Robolectric)
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            System.err.println("[stand-in] no TLS key from " + file + ": " + e + " (HTTPS is not answered)");
            return null;
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int connectPort() {
        return connectProxy.getLocalPort();
    }

    /** The data, for assertions (lock it while you read: {@code synchronized (standIn.store()) {...}}). */
    public Store store() {
        return store;
    }

    /** The last SMS code sent to the mobile and not yet used (there is no SMS: read it as from a phone). */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCode(mobile);
        }
    }

    /** Logs the user in as Index/login would, without a password: a fresh token. */
    public String tokenFor(String mobile) {
        synchronized (store) {
            JsonObject u = store.userByMobile(mobile);
            if (u == null) throw new IllegalArgumentException("no user " + mobile);
            return store.newToken(u);
        }
    }

    /** What the pay dialog's payment would do: marks the order paid and applies it. */
    public void payOrder(String orderid) {
        synchronized (store) {
            JsonObject order = store.first("orders", "orderid", orderid);
            if (order == null) throw new IllegalArgumentException("no order " + orderid);
            api.paid(order);
        }
    }

    /** Calls the API directly (no HTTP): the {"code","msg","list"} answer to route "Controller/action". */
    public JsonObject call(String route, Map<String, String> params) {
        return api.call(route, new HashMap<>(params));
    }

    /** The routes answered ("Controller/action"). */
    public Set<String> routes() {
        return api.routeNames();
    }

    /** Bytes PUT to an image host under this path, or null. */
    public byte[] image(String path) {
        return store.images.get(path);
    }

    @Override
    public void close() {
        for (String p : PROXY_PROPS) {
            if (savedProps.get(p) == null) System.clearProperty(p);
            else System.setProperty(p, savedProps.get(p));
        }
        http.stop(0);
        try {
            connectProxy.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            }
            host = host.toLowerCase();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            requests.add(method + " " + host + " " + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            if (host.equals(AMAP_HOST)) {
                send(ex, 200, "application/json;charset=utf-8", geocode(query(uri.getRawQuery())).toString());
            } else if (AMAP_SEARCH_HOSTS.contains(host) && uri.getPath().startsWith("/v3/place/")) {
                Map<String, String> q = query(uri.getRawQuery());
                q.putAll(query(new String(body, StandardCharsets.UTF_8)));
                send(ex, 200, "application/json;charset=utf-8", places(q, uri.getPath().equals("/v3/place/around")).toString());
            } else if (IMAGE_HOSTS.contains(host)) {
                image(ex, method, uri.getPath(), body);
            } else if (API_HOSTS.contains(host) && uri.getPath().equals("/index.php")) {
                Map<String, String> params = query(uri.getRawQuery());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                    params.putAll(query(new String(body, StandardCharsets.UTF_8)));
                }
                if (!params.containsKey("token") && ex.getRequestHeaders().getFirst("token") != null) {
                    params.put("token", ex.getRequestHeaders().getFirst("token"));
                }
                String s = params.getOrDefault("s", "");
                String route = s.startsWith("/ApiV2/") ? s.substring("/ApiV2/".length()) : s;
                if (failing.contains(route)) {
                    send(ex, 503, "text/plain;charset=utf-8", "stand-in: " + route + " fails");
                } else {
                    send(ex, 200, "application/json;charset=utf-8", GSON.toJson(api.call(route, params)));
                }
            } else if (API_HOSTS.contains(host) && uri.getPath().equals(URI.create(store.setting("Version_Path")).getPath())) {
                // the release that Default/getVersion points at
                send(ex, 200, "application/vnd.android.package-archive",
                        ("release " + versionName + " (" + versionCode + ")").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "stand-in: nothing at " + host + uri.getPath());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", "stand-in: " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Decodes a query string or form body (later keys win). */
    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** AMap's geocode answer for a city (or district, or province) of regions.json. */
    private JsonObject geocode(Map<String, String> q) {
        String address = q.getOrDefault("address", "").trim();
        if (address.isEmpty()) {
            JsonObject out = new JsonObject();
            out.addProperty("status", "0");
            out.addProperty("info", "INVALID_PARAMS");
            out.addProperty("infocode", "20000");
            return out;
        }
        JsonArray geocodes = new JsonArray();
        String bare = address.replaceAll("[省市区县]$", "");
        synchronized (store) {
            for (JsonElement pe : store.regions()) {
                JsonObject p = pe.getAsJsonObject();
                for (JsonElement ce : p.getAsJsonArray("city")) {
                    JsonObject c = ce.getAsJsonObject();
                    boolean hit = Store.s(c, "name").replaceAll("市$", "").equals(bare)
                            || Store.s(p, "name").replaceAll("[省市]$", "").equals(bare);
                    for (JsonElement ae : c.getAsJsonArray("area")) {
                        hit |= Store.s(ae.getAsJsonObject(), "name").equals(address);
                    }
                    if (hit && geocodes.size() == 0) {
                        JsonObject g = new JsonObject();
                        g.addProperty("formatted_address", Store.s(p, "name") + Store.s(c, "name"));
                        g.addProperty("country", "中国");
                        g.addProperty("province", Store.s(p, "name"));
                        g.addProperty("city", Store.s(c, "name"));
                        g.addProperty("adcode", Store.s(c, "id"));
                        g.addProperty("level", "市");
                        g.addProperty("location", Store.s(c, "lng") + "," + Store.s(c, "lat"));
                        geocodes.add(g);
                    }
                }
            }
        }
        return amapOk("geocodes", geocodes);
    }

    /** AMap's success answer: status 1, OK, 10000, then the count and the items under key. */
    private static JsonObject amapOk(String key, JsonArray items) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("info", "OK");
        out.addProperty("infocode", "10000");
        out.addProperty("count", String.valueOf(items.size()));
        out.add(key, items);
        return out;
    }

    /**
     * AMap's place search (/v3/place/around within radius of location, /v3/place/text) over the seed's
     * places: those whose name, address or region names hold the keywords, named from the regions.
     */
    private JsonObject places(Map<String, String> q, boolean around) {
        String kw = q.getOrDefault("keywords", "").trim().replaceAll("[省市区县]$", "");
        String[] at = q.getOrDefault("location", "").split(",");
        double radius = around ? Double.parseDouble(q.getOrDefault("radius", "3000")) : Double.MAX_VALUE;
        List<JsonObject> pois = new java.util.ArrayList<>();
        synchronized (store) {
            for (JsonObject pl : store.all("places")) {
                for (JsonElement pe : store.regions()) {
                    for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("city")) {
                        for (JsonElement ae : ce.getAsJsonObject().getAsJsonArray("area")) {
                            JsonObject p = pe.getAsJsonObject(), c = ce.getAsJsonObject(), a = ae.getAsJsonObject();
                            if (!Store.s(a, "id").equals(Store.s(pl, "area_id"))) continue;
                            String[] names = {Store.s(pl, "name"), Store.s(pl, "address"), Store.s(p, "name"), Store.s(c, "name"), Store.s(a, "name")};
                            double dist = at.length < 2 ? 0 : meters(Store.parseDouble(at[1]), Store.parseDouble(at[0]),
                                    Store.parseDouble(Store.s(pl, "lat")), Store.parseDouble(Store.s(pl, "lng")));
                            if (!String.join("|", names).contains(kw) || dist > radius) continue;
                            JsonObject poi = new JsonObject();
                            poi.addProperty("id", "STANDIN" + Store.s(pl, "id"));
                            poi.addProperty("name", names[0]);
                            poi.addProperty("address", names[1]);
                            poi.addProperty("location", Store.s(pl, "lng") + "," + Store.s(pl, "lat"));
                            poi.addProperty("pcode", Store.s(p, "id"));
                            poi.addProperty("pname", names[2]);
                            poi.addProperty("cityname", names[3]);
                            poi.addProperty("adcode", Store.s(a, "id"));
                            poi.addProperty("adname", names[4]);
                            poi.addProperty("distance", around ? String.valueOf(Math.round(dist)) : "");
                            pois.add(poi);
                        }
                    }
                }
            }
        }
        if (around) pois.sort(java.util.Comparator.comparingDouble(o -> Double.parseDouble(Store.s(o, "distance"))));
        return amapOk("pois", GSON.toJsonTree(pois).getAsJsonArray());
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dx = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371000 * Math.hypot(dx, Math.toRadians(lat2 - lat1));
    }

    /** PUT stores the bytes under the path; GET serves them back (a drawn picture for /seed/...). */
    private void image(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        if (method.equals("PUT") || method.equals("POST")) {
            store.images.put(path, body);
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = store.images.get(path);
        if (bytes == null && path.startsWith("/seed/")) bytes = png(path.hashCode());
        if (bytes == null) {
            send(ex, 404, "text/plain;charset=utf-8", "stand-in: no image " + path);
            return;
        }
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") || path.startsWith("/seed/") ? "image/png"
                : lower.endsWith(".gif") ? "image/gif" : lower.endsWith(".webp") ? "image/webp" : "image/jpeg";
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, -1);
        } else {
            send(ex, 200, type, bytes);
        }
    }

    /** A 64×48 PNG in one colour (from the seed): stands for the pictures named in the seed. */
    static byte[] png(int seed) {
        int w = 64;
        int h = 48;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (0x60 + (seed & 0x7f));
                raw[i++] = (byte) (0x60 + ((seed >> 8) & 0x7f));
                raw[i++] = (byte) (0x60 + ((seed >> 16) & 0x7f));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- CONNECT proxy

    private void acceptConnects() {
        while (!connectProxy.isClosed()) {
            try {
                Socket client = connectProxy.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {   // pool shut down
                return;
            }
        }
    }

    /** Answers "CONNECT host:443", ends TLS with the build's key and pipes plain bytes to the HttpServer. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket server = new Socket(InetAddress.getByName("127.0.0.1"), httpPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            String line = head.substring(0, head.indexOf("\r\n"));
            requests.add(line.replaceFirst(" HTTP/1\\.[01]$", ""));
            if (!line.startsWith("CONNECT ") || tls == null) {
                c.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(c, "127.0.0.1", c.getPort(), false);
            ssl.setUseClientMode(false);
            ssl.startHandshake();
            pool.execute(() -> pipe(ssl, server));
            pipe(server, ssl);
        } catch (IOException e) {
            System.err.println("[stand-in] tunnel: " + e);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.getOutputStream().flush();
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException ignored) {
            try {
                to.close();
            } catch (IOException ignoredToo) {
            }
        }
    }

    /** Runs the stand-in from the project directory until stdin ends (prints the ports and proxy flags). */
    public static void main(String[] args) throws Exception {
        try (ApiStandIn s = start()) {
            System.out.println("API stand-in: http proxy 127.0.0.1:" + s.httpPort() + ", https (CONNECT) proxy 127.0.0.1:" + s.connectPort());
            System.out.println("  curl -x http://127.0.0.1:" + s.httpPort() + " 'http://api.example/index.php?s=/ApiV2/Default/getVersion'");
            System.out.println(s.routes().size() + " routes; end with Ctrl-D");
            while (System.in.read() >= 0) {
                // keep running
            }
        }
    }
}
