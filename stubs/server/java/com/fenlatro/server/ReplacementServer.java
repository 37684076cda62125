package com.fenlatro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stands in for the HTTP APIs the app fetches from, which can't be had here: the country list, the
 * IP lookups (ipify, ip-api), the ads API (ads session, inline ads, compare ads, impressions, provider
 * logos), the flight booking-URL API, the user-session API (users/add/, users/session/) and the
 * airport autocomplete. It listens on loopback and works from each request and its own data files
 * (stubs/server/data: countries.json, airports.json, providers.json; another folder through the system
 * property "replacement.data").
 *
 * <p>The app reaches it when the system property "fenlatro.api.base" is http://127.0.0.1:PORT: the
 * app then keeps the path and query of each URL and swaps scheme, host and port. Paths served:
 * <pre>
 *   GET  /api/v1/country/list                   country list
 *   GET  /?format=json                          ipify: the caller's address
 *   GET  /json/{ip}                             ip-api: the country of an address (the default country)
 *   GET  /api/ads/session?label=&amp;countryCode=   ads session id (expires), cookie cluster=N
 *   POST /api/ads/inline?sid=&amp;countryCode=      inline ads for the legs, passengers and cabin asked
 *   POST /api/ads/compare?sid=&amp;countryCode=     compare ads, one per comparison site
 *   GET  /imp?sid=&amp;ad=&amp;pos=                        impression, recorded once
 *   GET  /provider-logos/{site}.png             a logo
 *   GET  /api/v1/flights/autocomplete?search=   airports matching the text typed
 *   GET  /api/v1/flights/book-url?...           booking URL built from the search fields
 *   POST /api/v1/users/add/                     a user id per (device_id, device_id_type, app)
 *   POST /api/v1/users/session/                 a session of a known user
 * </pre>
 * Error replies are JSON {"message": ...}: 400 bad input, 401 unknown or expired ads session, 404
 * unknown user or path, 429 too many sessions per label or requests per session, 445 results not
 * ready yet (only when readyDelayMillis is set).
 *
 * <p>Alone: {@code java stubs/server/java/com/fenlatro/server/ReplacementServer.java [port]} from the
 * project root; it prints the bound port. Tests call {@link #start(int)} and {@link #stop()} and read
 * what it received through {@link #requests()}, {@link #adsSessions()}, {@link #impressions()},
 * {@link #users()} and {@link #userSessions()}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ReplacementServer {

    public static final String DATA_PROPERTY = "replacement.data";
    public static final String COUNTRY_PROPERTY = "replacement.country";

    /** Lifetime of an ads session id. */
    public static volatile long sessionTtlMillis = 15 * 60 * 1000L;
    /** An ads request sooner than this after its session was made gets 445 (results not ready). */
    public static volatile long readyDelayMillis = 0;
    /** Ads sessions one label may open per minute; more get 429. */
    public static volatile int sessionsPerLabelPerMinute = 20;
    /** Ads requests one session may make per minute; more get 429. */
    public static volatile int requestsPerSessionPerMinute = 60;
    /** The country ip-api answers with; the system property "replacement.country", else US. */
    public static volatile String defaultCountry = System.getProperty(COUNTRY_PROPERTY, "US");

    private static final Set<String> CABINS_ADS = new HashSet<>(Arrays.asList("economy", "premiumEconomy", "business", "first"));
    private static final Set<String> CABINS_URL = new HashSet<>(Arrays.asList("economy", "premium", "premiumeconomy", "business", "first"));
    private static final Set<String> PASSENGERS = new HashSet<>(Arrays.asList("adult", "child", "seatInfant", "lapInfant"));

    private static HttpServer server;
    private static ExecutorService executor;
    private static List<Object> countries = Collections.emptyList();
    private static List<Object> airports = Collections.emptyList();
    private static List<Object> providers = Collections.emptyList();

    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final List<Map<String, Object>> adsSessions = new CopyOnWriteArrayList<>();
    private static final List<Map<String, Object>> impressions = new CopyOnWriteArrayList<>();
    private static final List<Map<String, Object>> users = new CopyOnWriteArrayList<>();
    private static final List<Map<String, Object>> userSessions = new CopyOnWriteArrayList<>();

    private ReplacementServer() {
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ReplacementServer listening on http://127.0.0.1:" + port);
        System.out.println("Point the app at it with -Dfenlatro.api.base=http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /** Starts on the given loopback port (0: a free one), with empty records; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        Path data = Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server/data"));
        countries = (List<Object>) Json.parse(Files.readString(data.resolve("countries.json")));
        airports = (List<Object>) Json.parse(Files.readString(data.resolve("airports.json")));
        providers = (List<Object>) Json.parse(Files.readString(data.resolve("providers.json")));
        requests.clear();
        adsSessions.clear();
        impressions.clear();
        users.clear();
        userSessions.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", ReplacementServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** http://127.0.0.1:PORT of the running server, the value for "fenlatro.api.base". */
    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request received, as "METHOD /path?query". */
    public static List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Ads sessions handed out: sid, label, countryCode, created (ms), cluster, requests (their times). */
    public static List<Map<String, Object>> adsSessions() {
        return new ArrayList<>(adsSessions);
    }

    /** Impressions recorded, once each: sid, ad, pos, time (ms). */
    public static List<Map<String, Object>> impressions() {
        return new ArrayList<>(impressions);
    }

    /** Users added: user_id and the AddUserBody fields. */
    public static List<Map<String, Object>> users() {
        return new ArrayList<>(users);
    }

    /** User sessions started: session_id, time and the StartSessionBody fields. */
    public static List<Map<String, Object>> userSessions() {
        return new ArrayList<>(userSessions);
    }

    // ----------------------------------------------------------------------------------------------

    /** A refused request: the status and the JSON error body the app reads. */
    private static final class Refusal extends RuntimeException {
        final int status;
        final String url;

        Refusal(int status, String message, String url) {
            super(message);
            this.status = status;
            this.url = url;
        }
    }

    private static Refusal refuse(int status, String message) {
        return new Refusal(status, message, null);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(method + " " + ex.getRequestURI());
            try {
                Object reply;
                if (path.equals("/api/v1/country/list")) {
                    reply = countryList();
                } else if (path.equals("/")) {
                    // Answers with the socket's peer address, so a caller on this machine sees a
                    // loopback address, where ipify reports the public address it is reached from.
                    // Any format but json, jsonp included, gets the bare text here, while ipify
                    // wraps jsonp in a callback call.
                    String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                    if (!"json".equals(q.get("format"))) {
                        send(ex, 200, "text/plain; charset=utf-8", ip.getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    reply = map("ip", ip);
                } else if (path.startsWith("/json/")) {
                    // A bare /json/ loses its trailing slash above and falls to 404, where ip-api
                    // answers with a lookup of the caller.
                    reply = ipLookup(path.substring("/json/".length()));
                } else if (path.equals("/api/ads/session")) {
                    Map<String, Object> session = adsSession(q);
                    ex.getResponseHeaders().add("Set-Cookie", "cluster=" + session.get("cluster") + "; Path=/");
                    reply = map("sid", session.get("sid"));
                } else if (path.equals("/api/ads/inline")) {
                    post(method);
                    reply = ads(q, body, false);
                } else if (path.equals("/api/ads/compare")) {
                    post(method);
                    reply = ads(q, body, true);
                } else if (path.equals("/imp")) {
                    reply = impression(q);
                } else if (path.startsWith("/provider-logos/") && path.endsWith(".png")) {
                    send(ex, 200, "image/png", logo(path));
                    return;
                } else if (path.equals("/api/v1/flights/autocomplete")) {
                    reply = map("status", "success", "data", autocomplete(q.get("search")));
                } else if (path.equals("/api/v1/flights/book-url")) {
                    reply = bookUrl(q);
                } else if (path.equals("/api/v1/users/add")) {
                    post(method);
                    reply = addUser(body);
                } else if (path.equals("/api/v1/users/session")) {
                    post(method);
                    reply = startSession(body);
                } else {
                    throw refuse(404, "no such path: " + path);
                }
                sendJson(ex, 200, reply);
            } catch (Refusal r) {
                Map<String, Object> error = map("message", r.getMessage());
                if (r.url != null) error.put("url", r.url);
                sendJson(ex, r.status, error);
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, map("message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void post(String method) {
        if (!method.equals("POST")) throw refuse(405, "POST only");
    }

    // ---- country list and IP lookups --------------------------------------------------------------

    private static List<Object> countryList() {
        List<Object> list = new ArrayList<>();
        for (Object o : countries) {
            Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) o);
            c.remove("fullDomainName");
            list.add(c);
        }
        return list;
    }

    private static Map<String, Object> country(String code) {
        if (code == null) return null;
        for (Object o : countries) {
            Map<String, Object> c = (Map<String, Object>) o;
            if (code.equalsIgnoreCase((String) c.get("countryCode"))) return c;
        }
        return null;
    }

    /** ip-api's answer: every address here (loopback, the caller's) lies in the default country. */
    private static Map<String, Object> ipLookup(String ip) {
        // ip-api answers fail for private and reserved ranges and sends fields such as region,
        // city, lat, lon and timezone for other addresses. Here every address, loopback included,
        // gets success with only these four fields and its own text as query.
        Map<String, Object> c = country(defaultCountry);
        return map("status", "success", "country", c != null ? c.get("country") : defaultCountry,
                "countryCode", c != null ? c.get("countryCode") : defaultCountry, "query", ip);
    }

    // ---- ads -----------------------------------------------------------------------------------

    private static synchronized Map<String, Object> adsSession(Map<String, String> q) {
        String label = q.get("label");
        if (label == null || label.isEmpty()) throw refuse(400, "label missing");
        if (country(q.get("countryCode")) == null) throw refuse(400, "unknown country: " + q.get("countryCode"));
        long now = System.currentTimeMillis();
        int recent = 0;
        for (Map<String, Object> s : adsSessions) {
            if (label.equals(s.get("label")) && now - (Long) s.get("created") < 60_000L) recent++;
        }
        if (recent >= sessionsPerLabelPerMinute) throw refuse(429, "too many sessions");
        Map<String, Object> session = map("sid", UUID.randomUUID().toString(), "label", label,
                "countryCode", q.get("countryCode"), "created", now, "cluster", 1 + Math.floorMod(label.hashCode(), 4));
        session.put("requests", new ArrayList<Long>());
        adsSessions.add(session);
        return session;
    }

    /** The live session of sid, counting this request; 401, 429 or 445 as the request calls for. */
    private static synchronized Map<String, Object> liveSession(String sid) {
        long now = System.currentTimeMillis();
        Map<String, Object> session = null;
        for (Map<String, Object> s : adsSessions) {
            if (s.get("sid").equals(sid)) session = s;
        }
        if (session == null) throw refuse(401, "unknown session");
        long created = (Long) session.get("created");
        if (now - created >= sessionTtlMillis) throw refuse(401, "session expired");
        List<Long> times = (List<Long>) session.get("requests");
        times.removeIf(t -> now - t >= 60_000L);
        if (times.size() >= requestsPerSessionPerMinute) throw refuse(429, "too many requests");
        times.add(now);
        if (now - created < readyDelayMillis) throw refuse(445, "results not ready");
        return session;
    }

    private static Map<String, Object> ads(Map<String, String> q, String body, boolean compare) {
        Map<String, Object> session = liveSession(q.get("sid"));
        Map<String, Object> country = country(q.get("countryCode"));
        if (country == null) throw refuse(400, "unknown country: " + q.get("countryCode"));
        Map<String, Object> in = jsonObject(body);
        List<Object> legs = (List<Object>) in.get(compare ? "jsonData" : "legs");
        List<Object> pax = (List<Object>) in.get(compare ? "pax" : "passengers");
        String cabin = (String) in.get(compare ? "planeclass" : "cabinClass");
        if (legs == null || legs.isEmpty()) throw refuse(400, "no legs");
        List<String> route = new ArrayList<>();
        for (Object o : legs) {
            Map<String, Object> leg = (Map<String, Object>) o;
            String from = code((String) leg.get(compare ? "departure" : "originAirport"));
            String to = code((String) leg.get(compare ? "arrival" : "destinationAirport"));
            LocalDate date = date((String) leg.get(compare ? "leaveDate" : "date"), "date");
            route.add(from + "-" + to + "/" + date);
        }
        if (pax == null || !pax.contains("adult")) throw refuse(400, "an adult must travel");
        for (Object p : pax) {
            if (!PASSENGERS.contains(p)) throw refuse(400, "unknown passenger kind: " + p);
        }
        if (!CABINS_ADS.contains(cabin)) throw refuse(400, "unknown cabin class: " + cabin);

        String sid = (String) session.get("sid");
        String key = String.join(",", route) + "/" + pax + "/" + cabin;
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Object o : providers) {
            Map<String, Object> p = (Map<String, Object>) o;
            List<Object> where = (List<Object>) p.get("countries");
            boolean inCountry = where.contains("*") || where.contains(((String) country.get("countryCode")).toUpperCase(Locale.ROOT));
            if (inCountry && (compare ? "compare" : "inline").equals(p.get("kind"))) {
                // The bid moves with the search, so the ranking is the route's own.
                double bid = ((Number) p.get("cpc")).doubleValue() * (1 + Math.floorMod((key + p.get("site")).hashCode(), 50) / 100.0);
                Map<String, Object> scored = new LinkedHashMap<>(p);
                scored.put("bid", Math.round(bid * 100) / 100.0);
                picked.add(scored);
            }
        }
        picked.sort((a, b) -> Double.compare((Double) b.get("bid"), (Double) a.get("bid")));

        String firstRoute = route.get(0);
        String from = firstRoute.substring(0, 3), to = firstRoute.substring(4, 7);
        String date = firstRoute.substring(8);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < picked.size(); i++) {
            Map<String, Object> p = picked.get(i);
            String site = (String) p.get("site");
            String target = "/flights/" + String.join("/", route) + "/" + cabin + "?providers=" + site;
            String deepLink = "in?a=ads&sid=" + sid + "&enc_pid=" + (compare ? "compare" : "inline") + "&url=" + enc(target);
            String impressionUrl = "imp?sid=" + sid + "&ad=" + site + "&pos=" + (i + 1);
            Map<String, Object> item = map("site", site, "logoUrl", "provider-logos/" + site + ".png",
                    "deepLink", deepLink, "impressionUrl", impressionUrl);
            if (!compare) {
                item.put("rank", i + 1);
                item.put("bookingButtonText", p.get("button"));
                item.put("cpcEstimate", map("value", p.get("bid"), "currency", country.get("currencyCode")));
                item.put("productType", "inline");
                item.put("headline", p.get("name") + ": " + from + " to " + to);
                item.put("description", "Departing " + date + ", " + String.join(" + ", (List) pax) + ", " + cabin);
            }
            items.add(item);
        }
        return map("inlineItems", items);
    }

    private static synchronized Map<String, Object> impression(Map<String, String> q) {
        String sid = q.get("sid"), ad = q.get("ad"), pos = q.get("pos");
        if (sid == null || ad == null || pos == null) throw refuse(400, "sid, ad and pos are needed");
        for (Map<String, Object> seen : impressions) {
            if (seen.get("sid").equals(sid) && seen.get("ad").equals(ad) && seen.get("pos").equals(pos)) return map();
        }
        impressions.add(map("sid", sid, "ad", ad, "pos", pos, "time", System.currentTimeMillis()));
        return map();
    }

    private static byte[] logo(String path) throws IOException {
        String site = path.substring("/provider-logos/".length(), path.length() - ".png".length());
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(site.hashCode(), 360) / 360f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- autocomplete and booking URL -----------------------------------------------------------

    private static List<Object> autocomplete(String search) {
        String text = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<Object> codeHits = new ArrayList<>(), otherHits = new ArrayList<>();
        if (text.isEmpty()) return codeHits;
        for (Object o : airports) {
            Map<String, Object> a = (Map<String, Object>) o;
            if (((String) a.get("airportCode")).toLowerCase(Locale.ROOT).startsWith(text)) {
                codeHits.add(a);
            } else {
                for (String field : new String[]{"cityName", "airportName", "country"}) {
                    if (((String) a.get(field)).toLowerCase(Locale.ROOT).contains(text)) {
                        otherHits.add(a);
                        break;
                    }
                }
            }
        }
        codeHits.addAll(otherHits);
        return codeHits.size() > 20 ? codeHits.subList(0, 20) : codeHits;
    }

    private static Map<String, Object> bookUrl(Map<String, String> q) {
        Map<String, Object> country = country(q.get("countryCode"));
        if (country == null) throw refuse(400, "unknown country: " + q.get("countryCode"));
        String domain = (String) country.get("fullDomainName");
        String fallback = domain + "flights";
        try {
            String origin = code(q.get("origin"));
            String destination = code(q.get("destination"));
            if (origin.equals(destination)) throw refuse(400, "origin and destination are the same");
            LocalDate departure = date(q.get("departureDate"), "departureDate");
            String returnDate = q.getOrDefault("returnDate", "");
            if (!returnDate.isEmpty() && date(returnDate, "returnDate").isBefore(departure)) {
                throw refuse(400, "returnDate is before departureDate");
            }
            String cabin = q.getOrDefault("cabinClass", "");
            if (!CABINS_URL.contains(cabin)) throw refuse(400, "unknown cabinClass: " + cabin);
            int adults;
            try {
                adults = Integer.parseInt(q.getOrDefault("adults", ""));
            } catch (NumberFormatException e) {
                adults = 0;
            }
            if (adults < 1 || adults > 9) throw refuse(400, "adults must be 1 to 9");
            String children = q.getOrDefault("children", "");
            if (!children.isEmpty()) {
                for (String token : children.split("\\|", -1)) {
                    if (!token.matches("1[SL]|1[0-7]|[0-9]")) throw refuse(400, "bad child token: " + token);
                }
            }
            String url = domain + "flights/" + origin + "-" + destination + "/" + departure
                    + (returnDate.isEmpty() ? "" : "/" + returnDate) + "/" + cabin + "/" + adults + "adults"
                    + (children.isEmpty() ? "" : "/children-" + children.replace('|', '-'))
                    + "?currency=" + enc(q.getOrDefault("currencyCode", "")) + "&lang=" + enc(q.getOrDefault("languageCode", ""))
                    + "&label=" + enc(q.getOrDefault("label", ""));
            return map("status", "success", "url", url, "message", "");
        } catch (Refusal r) {
            throw new Refusal(r.status, r.getMessage(), fallback);
        }
    }

    private static String code(String code) {
        if (code == null || !code.matches("[A-Za-z]{3}")) throw refuse(400, "bad airport code: " + code);
        return code.toUpperCase(Locale.ROOT);
    }

    private static LocalDate date(String text, String name) {
        LocalDate date;
        try {
            date = LocalDate.parse(text == null ? "" : text);
        } catch (DateTimeParseException e) {
            throw refuse(400, name + " is not yyyy-MM-dd: " + text);
        }
        if (date.isBefore(LocalDate.now())) throw refuse(400, name + " is in the past: " + text);
        return date;
    }

    // ---- user session --------------------------------------------------------------------------

    private static synchronized Map<String, Object> addUser(String body) {
        Map<String, Object> in = jsonObject(body);
        for (Map<String, Object> user : users) {
            if (same(user, in, "device_id") && same(user, in, "device_id_type") && same(user, in, "app")) {
                return map("user_id", user.get("user_id"));
            }
        }
        Map<String, Object> user = new LinkedHashMap<>(in);
        user.put("user_id", 1001 + users.size());
        users.add(user);
        return map("user_id", user.get("user_id"));
    }

    private static boolean same(Map<String, Object> a, Map<String, Object> b, String key) {
        return String.valueOf(a.get(key)).equals(String.valueOf(b.get(key)));
    }

    private static synchronized Map<String, Object> startSession(String body) {
        Map<String, Object> in = jsonObject(body);
        Object userId = in.get("user_id");
        boolean known = false;
        for (Map<String, Object> user : users) {
            if (userId instanceof Number && ((Number) userId).intValue() == ((Number) user.get("user_id")).intValue()) known = true;
        }
        if (!known) throw refuse(404, "unknown user: " + userId);
        Map<String, Object> session = new LinkedHashMap<>(in);
        session.put("session_id", 1 + userSessions.size());
        session.put("time", System.currentTimeMillis());
        userSessions.add(session);
        return map("session_id", session.get("session_id"), "status", "ok");
    }

    // ---- HTTP and JSON helpers -------------------------------------------------------------------

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, Object> jsonObject(String body) {
        try {
            return (Map<String, Object>) Json.parse(body);
        } catch (RuntimeException e) {
            throw refuse(400, "body is not a JSON object");
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static void sendJson(HttpExchange ex, int status, Object reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small JSON reader and writer: objects are LinkedHashMaps, arrays Lists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.space();
            if (p.i != p.s.length()) throw new IllegalArgumentException("trailing text at " + p.i);
            return value;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            space();
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    m.put(key, value());
                    space();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    space();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            if (number.isEmpty()) throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
            if (number.matches("-?\\d+")) return Long.parseLong(number);
            return Double.parseDouble(number);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected '" + c + "' at " + i);
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v == null || v instanceof Boolean || v instanceof Number) {
                b.append(v);
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, o);
                }
                b.append(']');
            } else {
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c == '\n') b.append("\\n");
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
