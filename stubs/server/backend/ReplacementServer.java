package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend: one JDK HttpServer that serves the encrypted API under /cal/
 * (key exchange index/plk.json, then x/e requests answered as {p,d} for the device's key), the plain
 * GET / (interest-rate table) and /api/index/ad.json, answering from data.json beside this file and
 * from what it stores (users, codes, sign-ups, ...). SMS codes go to its log (System.out and log()).
 * Handlers: one file per area (CityApi, HouseApi, LookHouseApi, UserApi, SiteApi); each has a static
 * register(server) that maps API paths (as the app names them, e.g. "house/info.json") to a lambda
 * taking a Req and returning the reply object (the JSON the app reads, usually {"entry": ...}); a
 * Fail thrown there becomes {"error_code","error"} in clear. Plain GETs are routed as
 * "plain:<ctl>/<act>" and "plain:ad"; generated downloads (the update package) by file(path, type, bytes).
 * A new area file is registered in the constructor.
 * Pictures: data.json names them on the backend's picture host (PICTURE_HOST); every reply names this
 * server instead, as the request reached it (its Host header), under /img/, where each is drawn from its
 * path (one solid colour); uploaded avatars are served at /avatar/<name>.
 * Start: main(port), default 8080; data.json is read from stubs/server/backend/ under the working directory.
 */
public class ReplacementServer {

    /** The reply handed to the app after decryption. */
    public interface Api {
        JsonObject answer(Req r);
    }

    /** Failure answered in clear as {"error_code":code,"error":message}. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String message) {
            this("1", message);
        }

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its params (decrypted for /cal/), its Host header and the server. */
    public static class Req {
        public final Map<String, String> params;
        public final String host;
        public final ReplacementServer server;

        Req(Map<String, String> params, String host, ReplacementServer server) {
            this.params = params;
            this.host = host;
            this.server = server;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** A param that must be present and non-empty. */
        public String need(String name) {
            String v = param(name);
            if (v.isEmpty()) {
                throw new Fail("缺少参数 " + name);
            }
            return v;
        }

        public int page() {
            try {
                return Math.max(1, Integer.parseInt(param("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    private static final byte[] IV = Base64.getDecoder().decode("4JQhfldCgt27fciHx6LuVw==");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PICTURE_HOST = "http://img.housing.example/";

    public final JsonObject data;
    /** Shared in-memory store for the handlers (users, codes, sign-ups, ...). */
    public final Map<String, Object> store = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, PublicKey> deviceKeys = new ConcurrentHashMap<>();
    private final KeyPair keyPair;
    private final HttpServer http;

    private ReplacementServer(int port, String dataFile) throws Exception {
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CityApi.register(this);
        HouseApi.register(this);
        LookHouseApi.register(this);
        UserApi.register(this);
        SiteApi.register(this);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/cal/", this::serveEncrypted);
        http.createContext("/", ex -> servePlain(ex, "/"));
        http.createContext("/api/index/ad.json", ex -> servePlain(ex, "ad"));
        http.createContext("/img/", this::servePicture);
        http.createContext("/avatar/", this::servePicture);
        http.start();
    }

    /** Starts on the port (0 = any free one), with the data file in the working directory's stubs/. */
    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port, "stubs/server/backend/data.json");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at http://127.0.0.1:" + server.port() + "/ (encrypted API under /cal/)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Every line the server logged, oldest first (SMS codes among them). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** Serves the bytes at the path (GET), as a download of the given content type. */
    public void file(String path, String contentType, byte[] bytes) {
        http.createContext(path, ex -> {
            log("GET " + ex.getRequestURI());
            send(ex, contentType, bytes);
        });
    }

    /** A named top-level array or object of data.json. */
    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** Objects of a data array whose field equals the value. */
    public List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public static JsonObject entry(Object entry) {
        JsonObject reply = new JsonObject();
        reply.add("entry", entry instanceof JsonElement ? (JsonElement) entry : new Gson().toJsonTree(entry));
        return reply;
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ---- transport ----

    private void serveEncrypted(HttpExchange ex) throws IOException {
        String api = ex.getRequestURI().getPath().substring("/cal/".length());
        Map<String, String> form = parseQuery(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String reply;
        try {
            if (api.equals("index/plk.json")) {
                byte[] der = Base64.getDecoder().decode(form.get("p"));
                deviceKeys.put(deviceOf(form), KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der)));
                JsonObject entry = new JsonObject();
                entry.addProperty("p", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                log("key exchange for device " + deviceOf(form));
                reply = entry(entry).toString();
            } else {
                reply = answerEncrypted(ex, api, form);
            }
        } catch (Fail f) {
            reply = failure(f);
        } catch (Exception e) {
            log("bad request to " + api + ": " + e);
            reply = failure(new Fail("1", "请求无法解析"));
        }
        send(ex, reply);
    }

    private String answerEncrypted(HttpExchange ex, String api, Map<String, String> form) throws Exception {
        Map<String, String> params;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            String secret = new String(rsa.doFinal(Base64.getDecoder().decode(form.get("x"))), StandardCharsets.UTF_8);
            String json = new String(aes(Cipher.DECRYPT_MODE, secret, Base64.getDecoder().decode(form.get("e"))), StandardCharsets.UTF_8);
            params = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } catch (Exception e) {
            params = null; // sealed for another server key: the client must exchange keys again
        }
        PublicKey clientKey = params == null ? null : deviceKeys.get(deviceOf(params));
        if (clientKey == null) {
            log("unknown key for " + api + ": asking the client to exchange keys");
            return "{\"p\":\"\",\"d\":\"\",\"msg\":\"key exchange needed\"}";
        }
        Api handler = routes.get(api);
        if (handler == null) {
            throw new Fail("404", "接口不存在: " + api);
        }
        log("POST /cal/" + api + " " + params);
        String body = answer(handler, params, ex);
        String key = new java.math.BigInteger(128, RANDOM).toString(16);
        key = (key + "00000000000000000000000000000000").substring(0, 32);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, clientKey);
        JsonObject sealed = new JsonObject();
        sealed.addProperty("p", Base64.getEncoder().encodeToString(rsa.doFinal(key.getBytes(StandardCharsets.UTF_8))));
        sealed.addProperty("d", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, body.getBytes(StandardCharsets.UTF_8))));
        return sealed.toString();
    }

    private void servePlain(HttpExchange ex, String which) throws IOException {
        Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
        String reply;
        try {
            String path = which.equals("ad") ? "ad" : ex.getRequestURI().getPath();
            Api handler = routes.get(path.equals("/") ? "plain:" + params.get("ctl") + "/" + params.get("act") : "plain:" + path);
            if (handler == null) {
                throw new Fail("404", "接口不存在: " + ex.getRequestURI());
            }
            log("GET " + ex.getRequestURI());
            reply = answer(handler, params, ex);
        } catch (Fail f) {
            reply = failure(f);
        }
        send(ex, reply);
    }

    /** The handler's reply as text, its pictures named on this server as the request reached it. */
    private String answer(Api handler, Map<String, String> params, HttpExchange ex) {
        String reply = handler.answer(new Req(params, host(ex), this)).toString();
        return reply.replace(PICTURE_HOST, "http://" + host(ex) + "/img/");
    }

    /** GET /img/<path>: a picture drawn from its path; GET /avatar/<name>: an uploaded avatar. PNG or JPEG as the name ends. */
    private void servePicture(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = path.endsWith(".png") ? "png" : "jpeg";
        byte[] bytes = path.startsWith("/img/") ? picture(path, type) : UserApi.avatars(this).get(path.substring("/avatar/".length()));
        log("GET " + path);
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        send(ex, "image/" + type, bytes);
    }

    /** A 64x48 image of one colour made from the path, so different pictures differ. */
    private static byte[] picture(String path, String type) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, type, out);
        return out.toByteArray();
    }

    private static String failure(Fail f) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", f.code);
        o.addProperty("error", f.getMessage());
        return o.toString();
    }

    private static String host(HttpExchange ex) {
        return ex.getRequestHeaders().getFirst("Host");
    }

    private static String deviceOf(Map<String, String> params) {
        String device = params.get("device");
        return device == null ? "" : device;
    }

    private static byte[] aes(int mode, String key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(input);
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
