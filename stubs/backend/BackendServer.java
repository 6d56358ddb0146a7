/*
 * Stands in for the district's backend server, which can't be had: a small JDK HttpServer that
 * answers the app's /api/home/... endpoints from data.json beside it (made-up data), keeps
 * accounts and bookings in memory, and serves placeholder PNGs under /images/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The backend stand-in: start(port), baseUrl(), reset(), received(), stop(). */
public class BackendServer {

    private static final DateTimeFormatter BOOK_DATE =
            DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final int PAGE_SIZE = 10;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private String base;
    private JsonObject data;
    private int nextBookingId;

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static BackendServer start(int port) {
        BackendServer backend = new BackendServer();
        backend.reset();
        try {
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.base = "http://127.0.0.1:" + backend.server.getAddress().getPort();
        backend.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return base + "/api/home/";
    }

    /** Reloads data.json (fresh accounts and bookings) and forgets the requests received. */
    public synchronized void reset() {
        String path = System.getProperty("backend.data", "stubs/backend/data.json");
        try {
            data = JsonParser.parseString(Files.readString(Paths.get(path))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + path, e);
        }
        nextBookingId = 1;
        for (JsonElement b : data.getAsJsonArray("bookings")) {
            nextBookingId = Math.max(nextBookingId, Integer.parseInt(str(b, "id")) + 1);
        }
        received.clear();
    }

    /** One line per request: "METHOD /path?query body", newest last. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                received.add((ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body).trim());
            }
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            JsonObject answer = null;
            if (path.startsWith("/api/home/")) {
                Map<String, String> params = query(ex.getRequestURI().getRawQuery());
                if (!body.isEmpty() && body.trim().startsWith("{")) {
                    JsonObject p = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("params");
                    if (p != null) {
                        for (String k : p.keySet()) {
                            params.put(k, str(p, k));
                        }
                    }
                }
                answer = answer(path.substring("/api/home/".length()), params);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String json = gson.toJson(answer).replace("{base}", base);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer to one endpoint, or null for an unknown one. */
    private synchronized JsonObject answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "menu":
            case "events":
            case "about":
            case "contactus":
            case "governorsTeam":
            case "microcabinet":
            case "regions":
            case "zone":
            case "club":
                return list("200", data.get(endpoint));
            case "config": {
                JsonObject o = data.getAsJsonObject("config").deepCopy();
                o.addProperty("status", "200");
                return o;
            }
            case "submenu": {
                JsonElement items = data.getAsJsonObject("submenu").get(p.getOrDefault("id", ""));
                return items != null ? list("200", items) : message("201", "No records found");
            }
            case "gallery":
                return list(200, data.get("video".equals(p.get("type")) ? "videos" : "gallery"));
            case "newsletter":
                return list(200, data.get("newsletter"));
            case "cabinet":
            case "pst": {
                JsonObject o = list(200, data.get(endpoint));
                o.addProperty("pages", 1);
                return o;
            }
            case "search":
                return search(p.getOrDefault("term", ""), p.getOrDefault("page", "1"));
            case "login": {
                JsonObject account = account(p.get("clubId"));
                if (account == null || !str(account, "mobile").equals(p.get("password"))) {
                    return message("201", "Invalid club id or mobile no.");
                }
                JsonObject user = account.deepCopy();
                user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                JsonObject o = message("200", "Login successful");
                o.add("data", user);
                return o;
            }
            case "logout":
                return account(p.get("id")) != null
                        ? message("200", "Logged out successfully") : message("201", "Unknown user");
            case "bookinghistory":
                return bookingHistory(p.getOrDefault("month", ""), p.getOrDefault("year", ""));
            case "book":
                return book(p.get("clubId"), p.getOrDefault("bookDate", ""), p.getOrDefault("message", ""));
            case "submitBook":
                return submitBook(p.get("clubId"), p.get("bookId"), p.getOrDefault("status", ""));
            default:
                return null;
        }
    }

    private JsonObject search(String term, String page) {
        String t = term.toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (String key : new String[]{"cabinet", "pst"}) {
            for (JsonElement person : data.getAsJsonArray(key)) {
                if (str(person, "name").toLowerCase(Locale.ROOT).contains(t)) {
                    found.add(person);
                }
            }
        }
        if (found.size() == 0) {
            JsonObject o = message(201, "No records found");
            o.addProperty("pages", 0);
            o.add("data", new JsonArray());
            return o;
        }
        int from = (Math.max(1, Integer.parseInt(page)) - 1) * PAGE_SIZE;
        JsonArray pageItems = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            pageItems.add(found.get(i));
        }
        JsonObject o = list(200, pageItems);
        o.addProperty("pages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return o;
    }

    private JsonObject bookingHistory(String month, String year) {
        JsonArray items = new JsonArray();
        for (JsonElement b : data.getAsJsonArray("bookings")) {
            LocalDate date = LocalDate.parse(str(b, "bookDate"));
            if (String.valueOf(date.getMonthValue()).equals(month.replaceFirst("^0+", ""))
                    && String.valueOf(date.getYear()).equals(year)) {
                JsonObject item = b.getAsJsonObject().deepCopy();
                item.addProperty("bookDate", BOOK_DATE.format(date));
                items.add(item);
            }
        }
        return list("200", items);
    }

    private JsonObject book(String clubId, String bookDate, String message) {
        String date = LocalDate.parse(bookDate).toString();
        for (JsonElement b : data.getAsJsonArray("bookings")) {
            if (str(b, "bookDate").equals(date) && !"rejected".equals(str(b, "status"))) {
                return message("201", "This date is not available.");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", String.valueOf(nextBookingId++));
        b.addProperty("clubId", clubId);
        b.addProperty("bookDate", date);
        b.addProperty("status", "pending");
        b.addProperty("message", message);
        data.getAsJsonArray("bookings").add(b);
        return message("200", "Your request has been sent.");
    }

    private JsonObject submitBook(String clubId, String bookId, String status) {
        JsonObject account = account(clubId);
        if (account == null || "club".equals(str(account, "type"))) {
            return message("201", "You are not allowed to change bookings.");
        }
        if (!status.equals("accepted") && !status.equals("rejected")) {
            return message("201", "Invalid status.");
        }
        for (JsonElement b : data.getAsJsonArray("bookings")) {
            if (str(b, "id").equals(bookId)) {
                b.getAsJsonObject().addProperty("status", status);
                return message("200", status.equals("accepted") ? "Booking accepted" : "Booking rejected");
            }
        }
        return message("201", "Booking not found.");
    }

    private JsonObject account(String clubId) {
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            if (str(a, "clubId").equals(clubId)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** {"status":status,"data":items}; status is a String or a number, as each endpoint's model reads it. */
    private static JsonObject list(Object status, JsonElement items) {
        JsonObject o = new JsonObject();
        addStatus(o, status);
        o.add("data", items.deepCopy());
        return o;
    }

    private static JsonObject message(Object status, String message) {
        JsonObject o = new JsonObject();
        addStatus(o, status);
        o.addProperty("message", message);
        return o;
    }

    private static void addStatus(JsonObject o, Object status) {
        if (status instanceof Number) {
            o.addProperty("status", (Number) status);
        } else {
            o.addProperty("status", (String) status);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 32x32 PNG of one colour, taken from the name's hash. */
    private static byte[] png(String name) throws IOException {
        int size = 32;
        int rgb = name.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(typeBytes);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
