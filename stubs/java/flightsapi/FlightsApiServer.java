/*
 * Stand-in for the flights API server, which cannot be had here: a small working replacement on
 * the JDK's HTTP server, serving every call of the app's BaseApiInterface from stubs/server/data.json.
 * Its address and key are the settings the app's native library reads (FLIGHTS_API_URL,
 * FLIGHTS_API_KEY, with the same defaults). See README.md.
 */
package flightsapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class FlightsApiServer {
    public static final String DEFAULT_URL = "http://localhost:18080/api/";
    public static final String DEFAULT_KEY = "local-development-key";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Path images;
    private final String key;
    private final HttpServer server;
    private final String updatedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

    /** What the app has reported, in arrival order. */
    public final List<JsonObject> sessions = new CopyOnWriteArrayList<>();
    public final List<JsonObject> adLogs = new CopyOnWriteArrayList<>();
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> notificationOpens = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> sessionTotals = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/server"));
        System.out.println("Flights API stand-in serving " + setting("FLIGHTS_API_URL", DEFAULT_URL));
    }

    /** Starts the server at the address and with the key that the settings give. */
    public static FlightsApiServer start(Path dataDir) throws IOException {
        return new FlightsApiServer(dataDir, URI.create(setting("FLIGHTS_API_URL", DEFAULT_URL)),
                setting("FLIGHTS_API_KEY", DEFAULT_KEY));
    }

    static String setting(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public FlightsApiServer(Path dataDir, URI url, String key) throws IOException {
        this.data = new JsonParser().parse(Files.readString(dataDir.resolve("data.json"))).getAsJsonObject();
        this.images = dataDir.resolve("images");
        this.key = key;
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath().endsWith("/") ? url.getPath() : url.getPath() + "/", this::api);
        server.createContext("/images/", this::image);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        try {
            if (!key.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, message("Unauthorized"));
                return;
            }
            String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
            String[] parts = path.split("/");
            String method = exchange.getRequestMethod();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (method.equals("GET")) {
                get(exchange, parts);
            } else if (method.equals("POST")) {
                post(exchange, path, body);
            } else {
                reply(exchange, 405, message("Method not allowed"));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, message("Bad request: " + e.getMessage()));
        }
    }

    private void get(HttpExchange exchange, String[] parts) throws IOException {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        switch (parts[0]) {
            case "config":
                for (JsonElement element : data.getAsJsonArray("configs")) {
                    JsonObject config = element.getAsJsonObject().deepCopy();
                    if (config.get("name").getAsString().equals(parts[1])) {
                        String text = config.get("message_text").getAsString();
                        config.addProperty("message_text", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
                        config.addProperty("created_at", updatedAt);
                        config.addProperty("updated_at", updatedAt);
                        reply(exchange, 200, wrap(config));
                        return;
                    }
                }
                reply(exchange, 404, message("No configuration for " + parts[1]));
                return;
            case "airports":
                reply(exchange, 200, wrap(airports(host, airport -> true)));
                return;
            case "airport":
                JsonArray found = airportByCode(host, parts[1]);
                reply(exchange, found.size() == 0 ? 404 : 200, found.size() == 0 ? message("No airport " + parts[1]) : wrap(found));
                return;
            case "flights":
                String kind = parts.length > 2 ? parts[2] : "";
                Predicate<JsonObject> filter = flightFilter(kind, query(exchange.getRequestURI().getRawQuery()).get("word"));
                if (filter == null || airportByCode(host, parts[1]).size() == 0) {
                    reply(exchange, 404, message("No list " + kind + " for airport " + parts[1]));
                } else {
                    reply(exchange, 200, wrap(flights(parts[1], filter)));
                }
                return;
            case "javascript":
                JsonArray scripts = new JsonArray();
                JsonArray given = data.getAsJsonObject("scripts").getAsJsonArray(parts[1]);
                if (given != null) {
                    for (JsonElement js : given) {
                        JsonObject script = new JsonObject();
                        script.add("js", js);
                        scripts.add(script);
                    }
                }
                reply(exchange, 200, wrap(scripts));
                return;
            default:
                reply(exchange, 404, message("Not found"));
        }
    }

    private Predicate<JsonObject> flightFilter(String kind, String word) {
        switch (kind) {
            case "latest":
                return flight -> true;
            case "arrival":
                return flight -> flight.get("type").getAsString().equals("1");
            case "departure":
                return flight -> flight.get("type").getAsString().equals("2");
            case "landed":
                return flight -> flight.get("status").getAsString().equalsIgnoreCase("Landed");
            case "delayed":
                return flight -> flight.get("status").getAsString().equalsIgnoreCase("Delayed");
            case "search":
                String needle = word == null ? "" : word.toLowerCase(Locale.ROOT);
                return flight -> !needle.isEmpty() && (contains(flight, "flight", needle)
                        || contains(flight, "carrier", needle) || contains(flight, "location", needle));
            default:
                return null;
        }
    }

    private static boolean contains(JsonObject flight, String field, String needle) {
        return flight.get(field).getAsString().toLowerCase(Locale.ROOT).contains(needle);
    }

    private void post(HttpExchange exchange, String path, String body) throws IOException {
        switch (path) {
            case "session":
                JsonObject session = new JsonParser().parse(body).getAsJsonObject();
                sessions.add(session);
                String device = session.has("serial") ? session.get("serial").getAsString() : "";
                int total = sessionTotals.merge(device, 1, Integer::sum);
                JsonObject reply = message("Session created");
                reply.addProperty("total", total);
                reply(exchange, 200, reply);
                return;
            case "ad-log":
                adLogs.add(new JsonParser().parse(body).getAsJsonObject());
                reply(exchange, 200, message("Ad log created"));
                return;
            case "token":
                tokens.add(new JsonParser().parse(body).getAsJsonObject().get("token").getAsString());
                reply(exchange, 200, message("Token saved"));
                return;
            case "notification/open":
                notificationOpens.add(query(body));
                reply(exchange, 200, message("Notification open recorded"));
                return;
            default:
                reply(exchange, 404, message("Not found"));
        }
    }

    private JsonArray airports(String host, Predicate<JsonObject> filter) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("airports")) {
            JsonObject airport = element.getAsJsonObject().deepCopy();
            if (filter.test(airport)) {
                airport.addProperty("image", host + "/images/" + airport.get("image").getAsString());
                airport.addProperty("updated_at", updatedAt);
                result.add(airport);
            }
        }
        return result;
    }

    private JsonArray airportByCode(String host, String code) {
        return airports(host, airport -> airport.get("code").getAsString().equalsIgnoreCase(code));
    }

    /** The airport's flights that pass the filter, by schedule, each timed for today. */
    private JsonArray flights(String code, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("flights")) {
            JsonObject flight = element.getAsJsonObject().deepCopy();
            if (flight.get("airport").getAsString().equalsIgnoreCase(code) && filter.test(flight)) {
                flight.addProperty("miliseconds", String.valueOf(todayAt(flight.get("schedule").getAsString())));
                flight.addProperty("created_at", updatedAt);
                result.add(flight);
            }
        }
        result.sort(Comparator.comparingLong(flight -> Long.parseLong(flight.get("miliseconds").getAsString())));
        JsonArray array = new JsonArray();
        result.forEach(array::add);
        return array;
    }

    /** Epoch milliseconds of an "HH:mm" time today, in this machine's time zone. */
    static long todayAt(String schedule) {
        String[] time = schedule.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = images.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(file)) {
            reply(exchange, 404, message("No image"));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static JsonObject wrap(JsonElement value) {
        JsonObject object = new JsonObject();
        object.add("data", value);
        return object;
    }

    private static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("message", text);
        return object;
    }

    private void reply(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
