/*
 * Stand-in for the app's content API: every /api/client/v1/... endpoint that the Retrofit services in
 * com.bramedor.falconheavy.webservice call (config, theme, dictionary, intro video, age ratings, categories,
 * person types, menu, pages, collections, products, persons, labels, features, progress, search, session,
 * pairing, user, player events, purchases). Every request but POST session needs a session, and POST session
 * checks the device against the config first. It runs on 127.0.0.1 and answers from stubs/content.json;
 * it is for tests and local runs only (point the app at it with -Dfalconheavy.api.url=<url()>).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentApiServer {
    private static final String PREFIX = "/api/client/v1/";
    private static final Path DEFAULT_DATA = Paths.get("stubs", "content.json");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject data;
    private final int maxPageSize;
    private final List<JsonObject> playerEvents = new CopyOnWriteArrayList<>();
    private final List<JsonObject> purchases = new CopyOnWriteArrayList<>();
    private final Map<String, JsonArray> purchaseEvents = new ConcurrentHashMap<>();
    private final Map<String, Boolean> pairingCodes = new ConcurrentHashMap<>();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private volatile JsonObject user;
    private volatile boolean requireSession = true;

    private ContentApiServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        this.maxPageSize = data.has("maxPageSize") ? data.get("maxPageSize").getAsInt() : Integer.MAX_VALUE;
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with stubs/content.json. */
    public static ContentApiServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static ContentApiServer start(int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentApiServer server = new ContentApiServer(http, data);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Player events posted to /player-event, as sent. */
    public List<JsonObject> playerEvents() {
        return Collections.unmodifiableList(playerEvents);
    }

    /** Purchase requests as sent, each with "store" (code|android|amazon) and the "purchaseId" answered. */
    public List<JsonObject> purchases() {
        return Collections.unmodifiableList(purchases);
    }

    /** Pairing codes issued so far. */
    public Set<String> pairingCodes() {
        return Collections.unmodifiableSet(pairingCodes.keySet());
    }

    /** Completes pairing of a code issued by POST /pairing: the content's user is then signed in. */
    public boolean markPaired(String code) {
        if (code == null || pairingCodes.replace(code.toLowerCase(Locale.ROOT), true) == null) return false;
        user = data.getAsJsonObject("user");
        return true;
    }

    /** Sets (or with null clears) the signed-in user that GET /user answers. */
    public void setUser(JsonObject signedIn) {
        user = signedIn;
    }

    public JsonObject user() {
        return user;
    }

    /** The content answered, as loaded: a change (to config.device, say) holds for the requests that follow. */
    public JsonObject data() {
        return data;
    }

    /** When on (the default), requests without a session token issued by POST /session get 401 error.session.invalid. */
    public void requireSession(boolean on) {
        requireSession = on;
    }

    /** Forgets every issued session token (the next request then needs a new session if required). */
    public void expireSessions() {
        sessions.clear();
    }

    // ---------------------------------------------------------------------------------------------

    private static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int status, String key, String name, String description) {
        JsonObject e = new JsonObject();
        e.addProperty("key", key);
        e.addProperty("name", name);
        e.addProperty("description", description);
        return new Reply(status, e);
    }

    private static Reply notFound() {
        return error(404, "error.generic.not-found", "", "");
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (RuntimeException e) {
            reply = error(500, "error.generic.server-error", e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (!path.startsWith(PREFIX)) return notFound();
        String[] s = path.substring(PREFIX.length()).split("/");
        for (int i = 0; i < s.length; i++) s[i] = URLDecoder.decode(s[i], StandardCharsets.UTF_8);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        String route = method + " " + s[0] + (s.length > 1 ? "/" + (s.length > 2 ? "*/" + s[2] : "*") : "");
        if (s.length > 3) route += "/" + s[3];
        if (s.length > 4) return notFound();

        if (route.equals("POST session")) return newSession(body(ex).getAsJsonObject("param"));
        if (requireSession && !sessions.contains(String.valueOf(ex.getRequestHeaders().getFirst("session")))) {
            return error(401, "error.session.invalid", "", "");
        }
        if (method.equals("POST") && s.length == 3 && s[0].equals("user") && s[1].equals("logout-device")) {
            user = null;
            return new Reply(204, null);
        }
        switch (route) {
            case "GET config":
            case "GET theme":
            case "GET dictionary":
                return whole(s[0]);
            case "GET intro-video":
                return whole("introVideo");
            case "GET age-rating":
                return ok(list("ageRatings", q, path));
            case "GET category":
                return ok(list("categories", q, path));
            case "GET category-type":
                return ok(list("categoryTypes", q, path));
            case "GET person-type":
                return ok(list("personTypes", q, path));
            case "GET person":
                return ok(list("persons", q, path));
            case "GET label":
                return ok(list("labels", q, path));
            case "GET menu":
                return ok(menu(q.get("extend")));
            case "GET page/*":
                return byId("pages", s[1], null);
            case "GET collection":
                return ok(extendAll(list("collections", q, path), q.get("extend")));
            case "GET collection/*":
                return byId("collections", s[1], q.get("extend"));
            case "GET product":
                return ok(extendAll(list("products", q, path), q.get("extend")));
            case "GET product/*":
                return byId("products", s[1], q.get("extend"));
            case "GET product/*/person":
                return productPersons(s[1]);
            case "GET product/*/media/feature":
                return feature(s[1]);
            case "GET product/*/progress":
                return progress(s[1]);
            case "GET search":
                return ok(search(q.getOrDefault("keyword", "")));
            case "GET user":
                return user != null ? ok(user) : notFound();
            case "POST pairing":
                return newPairing();
            case "POST player-event":
                playerEvents.add(body(ex));
                return new Reply(204, null);
            case "POST purchase/*":
                return purchase(s[1], body(ex));
            case "GET purchase/*/event":
                JsonArray events = purchaseEvents.get(s[1]);
                return events == null ? notFound() : ok(wrap(events, false, null));
            default:
                return notFound();
        }
    }

    // ---- content -----------------------------------------------------------------------------

    private Reply whole(String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? notFound() : ok(e);
    }

    private JsonArray items(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private JsonObject find(String key, String id) {
        for (JsonElement e : items(key)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The list routine of every list endpoint: "ids" (comma separated) picks and orders items, "limit"
     * pages them (capped by maxPageSize) with links.next pointing at the following page as an absolute
     * url, and "offset" says where a page starts. Answers {data:[...], links:{next}}.
     */
    private JsonObject list(String key, Map<String, String> q, String path) {
        JsonArray all = items(key);
        JsonArray picked = new JsonArray();
        if (q.containsKey("ids")) {
            for (String id : q.get("ids").split(",")) {
                JsonObject item = find(key, id.trim());
                if (item != null) picked.add(item);
            }
        } else {
            picked = all;
        }
        if (!q.containsKey("limit")) return wrap(picked, true, null);
        int limit = Math.max(1, Math.min(Integer.parseInt(q.get("limit")), maxPageSize));
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(offset + limit, picked.size()); i++) page.add(picked.get(i));
        String next = null;
        if (offset + limit < picked.size()) {
            Map<String, String> nq = new LinkedHashMap<>(q);
            nq.put("offset", String.valueOf(offset + limit));
            StringBuilder sb = new StringBuilder(url()).append(path).append('?');
            nq.forEach((k, v) -> sb.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
            next = sb.substring(0, sb.length() - 1);
        }
        return wrap(page, true, next);
    }

    private static JsonObject wrap(JsonArray items, boolean links, String next) {
        JsonObject o = new JsonObject();
        o.add("data", items);
        if (links) {
            JsonObject l = new JsonObject();
            l.add("next", next == null ? JsonNull.INSTANCE : new JsonPrimitive(next));
            o.add("links", l);
        }
        return o;
    }

    private Reply byId(String key, String id, String extend) {
        JsonObject item = find(key, id);
        return item == null ? notFound() : ok(extend(item, extend));
    }

    private JsonObject extendAll(JsonObject listReply, String extend) {
        JsonArray out = new JsonArray();
        for (JsonElement e : listReply.getAsJsonArray("data")) out.add(extend(e.getAsJsonObject(), extend));
        listReply.add("data", out);
        return listReply;
    }

    /**
     * Keeps only the "extend" parts that were asked for (label, availability, trailer, feature, progress);
     * availability says entitled once a store purchase of the product has been registered.
     */
    private JsonObject extend(JsonObject item, String extend) {
        JsonObject copy = item.deepCopy();
        JsonObject stored = copy.has("extend") && copy.get("extend").isJsonObject() ? copy.getAsJsonObject("extend") : new JsonObject();
        copy.remove("extend");
        if (extend == null || extend.isEmpty()) return copy;
        JsonObject out = new JsonObject();
        for (String part : extend.split(",")) {
            part = part.trim();
            if (part.equals("progress") && progressOf(copy.get("id").getAsString()) != null) {
                out.add("progress", progressOf(copy.get("id").getAsString()));
            } else if (stored.has(part)) {
                out.add(part, stored.get(part));
            }
        }
        if (out.has("availability") && out.get("availability").isJsonObject() && purchased(copy.get("id").getAsString())) {
            out.getAsJsonObject("availability").addProperty("entitled", true);
        }
        copy.add("extend", out);
        return copy;
    }

    private JsonObject menu(String extend) {
        JsonObject menu = data.getAsJsonObject("menu").deepCopy();
        if (extend != null && Arrays.asList(extend.split(",")).contains("pages")) {
            JsonArray pages = new JsonArray();
            for (JsonElement e : menu.getAsJsonArray("elements")) {
                JsonObject page = find("pages", e.getAsJsonObject().get("pageId").getAsString());
                if (page != null) pages.add(page);
            }
            JsonObject ext = new JsonObject();
            ext.add("pages", pages);
            menu.add("extend", ext);
        }
        return menu;
    }

    /** Product contributor ids grouped by person type: {data:[{name:<personTypeId>, people:[ids]}]}. */
    private Reply productPersons(String id) {
        JsonObject product = find("products", id);
        if (product == null) return notFound();
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        if (product.has("persons") && product.get("persons").isJsonArray()) {
            for (JsonElement e : product.getAsJsonArray("persons")) {
                JsonObject p = e.getAsJsonObject();
                byType.computeIfAbsent(p.get("personTypeId").getAsString(), k -> new JsonArray()).add(p.get("personId"));
            }
        }
        JsonArray out = new JsonArray();
        byType.forEach((type, people) -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", type);
            o.add("people", people);
            out.add(o);
        });
        return ok(wrap(out, false, null));
    }

    /** The feature is served when the product is free (fvod), entitled, or bought through a store. */
    private Reply feature(String id) {
        JsonObject product = find("products", id);
        JsonObject features = data.getAsJsonObject("features");
        if (product == null || features == null || !features.has(id)) return notFound();
        JsonObject availability = extend(product, "availability").getAsJsonObject("extend").getAsJsonObject("availability");
        boolean open = availability == null
                || availability.get("fvod").getAsBoolean() || availability.get("entitled").getAsBoolean();
        if (!open) return error(403, "error.unclassified.error.code", "Forbidden", "Not entitled to " + id);
        return ok(features.get(id));
    }

    private JsonObject progressOf(String id) {
        JsonObject progress = data.getAsJsonObject("progress");
        return progress != null && progress.has(id) ? progress.getAsJsonObject(id) : null;
    }

    /** Stored progress, else zero progress for a known product (a product not yet watched). */
    private Reply progress(String id) {
        JsonObject stored = progressOf(id);
        if (stored != null) return ok(stored);
        JsonObject product = find("products", id);
        if (product == null) return notFound();
        JsonObject zero = new JsonObject();
        zero.addProperty("elapsed", "PT0S");
        zero.addProperty("duration", product.get("duration").isJsonNull() ? "PT0S" : product.get("duration").getAsString());
        zero.addProperty("progress", 0);
        return ok(zero);
    }

    /** Products and collections whose name contains the keyword (case-insensitive). */
    private JsonObject search(String keyword) {
        JsonArray out = new JsonArray();
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (!k.isEmpty()) {
            for (String key : new String[]{"products", "collections"}) {
                for (JsonElement e : items(key)) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(k)) {
                        JsonObject child = new JsonObject();
                        child.addProperty("classification", key.equals("products") ? "product" : "collection");
                        child.addProperty("id", item.get("id").getAsString());
                        out.add(child);
                    }
                }
            }
        }
        return wrap(out, false, null);
    }

    // ---- session, pairing, purchases -------------------------------------------------------------

    /**
     * Opens a session for a device that the config lets in: the config.device section that device_type names
     * (androidtv: androidTv, amazonfiretvone: fireTv; none for another type) must be enabled and its minimum
     * system and app versions met, and an invite-only registration must list the deviceId in invitedDevices.
     */
    private Reply newSession(JsonObject device) {
        JsonObject config = data.getAsJsonObject("config");
        String type = text(device, "device_type");
        JsonObject section = "androidtv".equals(type) ? config.getAsJsonObject("device").getAsJsonObject("androidTv")
                : "amazonfiretvone".equals(type) ? config.getAsJsonObject("device").getAsJsonObject("fireTv") : null;
        if (section != null) {
            String app = text(device, "app_version");
            if (!section.get("enabled").getAsBoolean()) {
                return error(403, "error.device.unsupported", "", "");
            } else if (older(text(device, "version_android"), text(section, "minimumSupportedSystemVersion"))) {
                return error(403, "error.device.system-update-required", "", "");
            } else if (older(app, text(section, "minimumSupportedAppVersion"))) {
                return error(403, "error.device.app-update-required", "", "");
            } else if (older(app, text(section, "updatePromptFromAppVersion"))) {
                return error(403, "error.device.app-update-optional", "", "");
            }
        }
        if ("invite-only".equals(text(config.getAsJsonObject("registration"), "mode"))
                && !items("invitedDevices").contains(new JsonPrimitive(String.valueOf(text(device, "deviceId"))))) {
            return error(403, "error.registration.not-invited", "", "");
        }
        String token = UUID.randomUUID().toString();
        sessions.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("id", token);
        JsonObject u = user;
        o.add("userId", u == null ? JsonNull.INSTANCE : u.get("id"));
        return ok(o);
    }

    private Reply newPairing() {
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 6);
        pairingCodes.put(code, false);
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("created", now.toString());
        o.addProperty("expiry", now.plus(15, ChronoUnit.MINUTES).toString());
        return ok(o);
    }

    /** POST purchase/code issues a purchase code; purchase/android and purchase/amazon register store purchases. */
    private Reply purchase(String kind, JsonObject body) {
        if (!Arrays.asList("code", "android", "amazon").contains(kind)) return notFound();
        String purchaseId = UUID.randomUUID().toString();
        JsonObject recorded = body.deepCopy();
        recorded.addProperty("store", kind);
        recorded.addProperty("purchaseId", purchaseId);
        purchases.add(recorded);
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        JsonArray events = new JsonArray();
        JsonObject o = new JsonObject();
        if (kind.equals("code")) {
            o.addProperty("id", UUID.randomUUID().toString().substring(0, 8));
            o.addProperty("created", now.toString());
            o.addProperty("expiry", now.plus(15, ChronoUnit.MINUTES).toString());
        } else {
            JsonObject event = new JsonObject();
            event.addProperty("event", "completed");
            event.addProperty("occurred", now.toString());
            events.add(event);
        }
        purchaseEvents.put(purchaseId, events);
        o.addProperty("purchaseId", purchaseId);
        return ok(o);
    }

    private boolean purchased(String productId) {
        for (JsonObject p : purchases) {
            if (!"code".equals(p.get("store").getAsString()) && p.has("productId")
                    && productId.equals(p.get("productId").getAsString())) return true;
        }
        return false;
    }

    // ---- plumbing ------------------------------------------------------------------------------

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    /** Whether the version is below the minimum, compared number by number ("7.1" < "10"); no minimum: false. */
    private static boolean older(String version, String minimum) {
        if (minimum == null) return false;
        String[] v = version == null ? new String[0] : version.split("\\D+");
        String[] m = minimum.split("\\D+");
        for (int i = 0; i < Math.max(v.length, m.length); i++) {
            long a = i < v.length && !v[i].isEmpty() ? Long.parseLong(v[i]) : 0;
            long b = i < m.length && !m[i].isEmpty() ? Long.parseLong(m[i]) : 0;
            if (a != b) return a < b;
        }
        return false;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(r);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Starts the stand-in on the given port (default 8080) and prints its url. */
    public static void main(String[] args) throws IOException {
        ContentApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }
}
