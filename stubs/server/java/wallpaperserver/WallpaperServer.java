/*
 * Stand-in for the app's wallpaper server, which cannot be had here. It answers the five list
 * requests that network/UrlBuilder builds and serves the images, all computed from the data that
 * it ships in stubs/server/data (wallpapers.json and images/):
 *   GET /wallpaper-api/category/all?pageIndex=P&pageSize=N
 *   GET /wallpaper-api/wallpaper/search?filter=FIELD==VALUE&pageIndex=P&pageSize=N[&sort=-FIELD]
 *   GET /img-wallpaper/NAME
 * Lists come in the {"data":[...]} envelope; pageIndex is a zero-based page number. A filter
 * names a camelCase field of the snake_case JSON, its value may be quoted and '*' is a wildcard
 * (case-insensitive); sort=-field orders by that field descending, numerically where it is a number.
 * A category's total_wallpaper and a wallpaper's category_name are computed from the data.
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort settings.
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=wallpaperserver.WallpaperServer -Dexec.args="PORT"
 */
package wallpaperserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WallpaperServer {

    public static final Path DEFAULT_DATA = Paths.get("stubs", "server", "data");

    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> wallpapers = new ArrayList<>();
    private final Path images;
    private final HttpServer server;

    public WallpaperServer(int port, Path dataDir) throws IOException {
        images = dataDir.resolve("images");
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("wallpapers.json"))) {
            JsonObject data = new Gson().fromJson(reader, JsonObject.class);
            Map<String, JsonObject> byId = new HashMap<>();
            for (JsonElement c : data.getAsJsonArray("categories")) {
                JsonObject category = c.getAsJsonObject();
                category.addProperty("total_wallpaper", "0");
                categories.add(category);
                byId.put(category.get("category_id").getAsString(), category);
            }
            for (JsonElement w : data.getAsJsonArray("wallpapers")) {
                JsonObject wallpaper = w.getAsJsonObject();
                JsonObject category = byId.get(wallpaper.get("category_id").getAsString());
                wallpaper.addProperty("category_name", category.get("category_name").getAsString());
                int total = Integer.parseInt(category.get("total_wallpaper").getAsString()) + 1;
                category.addProperty("total_wallpaper", String.valueOf(total));
                wallpapers.add(wallpaper);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wallpaper-api/category/all", ex -> list(ex, categories));
        server.createContext("/wallpaper-api/wallpaper/search", ex -> list(ex, wallpapers));
        server.createContext("/img-wallpaper/", this::image);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange ex, List<JsonObject> items) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        List<JsonObject> result = new ArrayList<>();
        String filter = query.get("filter");
        for (JsonObject item : items) {
            if (filter == null || matches(item, filter)) result.add(item);
        }
        String sort = query.get("sort");
        if (sort != null) {
            boolean descending = sort.startsWith("-");
            String field = snake(descending ? sort.substring(1) : sort);
            Comparator<JsonObject> order = Comparator.comparing(item -> text(item, field), WallpaperServer::compare);
            result.sort(descending ? order.reversed() : order);
        }
        int pageIndex = Integer.parseInt(query.getOrDefault("pageIndex", "0"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", String.valueOf(result.size())));
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min(result.size(), (pageIndex + 1) * pageSize); i++) {
            page.add(result.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("data", page);
        send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img-wallpaper/".length());
        Path file = images.resolve(name).normalize();
        if (!file.startsWith(images) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".gif") ? "image/gif" : name.endsWith(".png") ? "image/png" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** FIELD==VALUE: VALUE may be quoted, '*' stands for any text. */
    private static boolean matches(JsonObject item, String filter) {
        int op = filter.indexOf("==");
        if (op < 0) return true;
        String value = filter.substring(op + 2).replaceAll("^['\"]|['\"]$", "");
        List<String> parts = new ArrayList<>();
        for (String part : value.split("\\*", -1)) parts.add(Pattern.quote(part));
        return Pattern.compile(String.join(".*", parts), Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                .matcher(text(item, snake(filter.substring(0, op)))).matches();
    }

    private static String snake(String camel) {
        return camel.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        WallpaperServer server = new WallpaperServer(port, data);
        System.out.println("wallpaper stand-in server on 127.0.0.1:" + server.getPort());
    }
}
