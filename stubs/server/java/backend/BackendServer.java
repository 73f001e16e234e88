/*
 * Stand-in for the app's own backend, which can't be had: a small working server on loopback that
 * serves every endpoint the app's rest/ interfaces call, shaped by what the app's parsers read, plus
 * the geo-IP endpoint, the hot offers' click endpoint and the socket that brings their postbacks.
 * Its catalogue (point types, point events, gift stores, countries, custom offers) is
 * catalogue.json beside it; users, points, gifts, referrals and clicks are kept in memory.
 *
 *   java backend.BackendServer [httpPort] [socketPort]   (defaults 8080 and 3000; 0 picks a free port)
 *   -Dbackend.country=US sets the country the geo-IP endpoint answers.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final String HOST = "127.0.0.1";

    private final Gson gson = new Gson();
    private final JsonObject catalogue;
    private final int httpPort;
    private final int socketPort;
    private HttpServer http;
    private SocketIOServer socket;
    private String country = System.getProperty("backend.country", "US");

    private final List<Map<String, Object>> users = new ArrayList<>();
    private final List<Map<String, Object>> points = new ArrayList<>();
    private final List<Map<String, Object>> gifts = new ArrayList<>();
    private final List<Map<String, Object>> referrals = new ArrayList<>();
    private final List<Map<String, String>> clicks = new ArrayList<>();
    private final List<Map<String, Object>> pendingPostbacks = new ArrayList<>();

    public BackendServer(int httpPort, int socketPort) throws IOException {
        this.httpPort = httpPort == 0 ? freePort() : httpPort;
        this.socketPort = socketPort == 0 ? freePort() : socketPort;
        try (InputStreamReader reader = new InputStreamReader(
                BackendServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 3000);
        server.start();
        System.out.println("Backend stand-in: API " + server.getApiUrl() + ", socket " + server.getSocketUrl());
    }

    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    public String getApiUrl() {
        return "http://" + HOST + ":" + httpPort + "/";
    }

    public String getSocketUrl() {
        return "http://" + HOST + ":" + socketPort;
    }

    public String getGeoIpUrl() {
        return getApiUrl() + "geoip";
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void start() throws IOException {
        Configuration configuration = new Configuration();
        configuration.setHostname(HOST);
        configuration.setPort(socketPort);
        socket = new SocketIOServer(configuration);
        socket.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect(SocketIOClient client) {
                deliverPostbacks();
            }
        });
        socket.start();

        http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (socket != null) {
            socket.stop();
        }
    }

    // What the server holds, for whoever runs it.

    public synchronized List<Map<String, Object>> getUsers() {
        return copy(users);
    }

    public synchronized List<Map<String, Object>> getPoints() {
        return copy(points);
    }

    public synchronized List<Map<String, Object>> getGifts() {
        return copy(gifts);
    }

    public synchronized List<Map<String, Object>> getReferrals() {
        return copy(referrals);
    }

    public synchronized List<Map<String, String>> getClicks() {
        return new ArrayList<>(clicks);
    }

    /** The operator's part: a redeemed gift gets its card's serial code. */
    public synchronized void fulfilGift(int giftId, String serialCode) {
        Map<String, Object> gift = find(gifts, "id", giftId);
        gift.put("serial_code", serialCode);
        gift.put("is_reedemed", true);
        gift.put("date_reedemed", now("yyyy-MM-dd HH:mm:ss"));
    }

    /** The operator's part: a point type, such as an offerwall, is switched on or off. */
    public synchronized void setPointTypeActive(String name, boolean active) {
        for (JsonElement pointType : catalogue.getAsJsonArray("pointTypes")) {
            if (pointType.getAsJsonObject().get("name").getAsString().equals(name)) {
                pointType.getAsJsonObject().addProperty("is_active", active);
            }
        }
    }

    private static <T> List<T> copy(List<T> records) {
        return new ArrayList<>(records);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // A form posted in the body stands where a query would; its path is named "POST /path"
        boolean form = "POST".equals(exchange.getRequestMethod());
        Scanner posted = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        Map<String, String> query = query(form ? (posted.hasNext() ? posted.next() : "") : exchange.getRequestURI().getRawQuery());
        try {
            Object answer;
            String type = "application/json";
            synchronized (this) {
                if (path.startsWith("/saveDataWithOperation/") || path.startsWith("/updateDataWithOperation/")) {
                    String[] parts = path.split("/", 4);
                    answer = operation(parts[2], parts.length > 3 ? parts[3] : "");
                } else if (path.startsWith("/images/")) {
                    send(exchange, 200, "image/png", image(path));
                    return;
                } else if (path.equals("/click")) {
                    answer = click(query);
                    type = "text/plain";
                } else {
                    answer = get(form ? "POST " + path : path, query);
                }
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Integer) {
                send(exchange, (Integer) answer, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            } else {
                String body = answer instanceof String ? (String) answer : gson.toJson(answer);
                send(exchange, 200, type, body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object get(String path, Map<String, String> query) {
        switch (path) {
            case "/user":
                return usersWithSocialId(query.get("social_id"), query.get("login_type"));
            case "/socialLogin": {
                List<Map<String, Object>> found = usersWithSocialId(query.get("social_id"), query.get("login_type"));
                for (Map<String, Object> user : found) {
                    user.put("device_token", query.get("device_token"));
                    user.put("last_login", now("yyyy-MM-dd HH:mm:ss"));
                }
                return withoutPasswords(found);
            }
            case "POST /login": {
                for (Map<String, Object> user : users) {
                    if (query.get("email") != null && query.get("email").equals(user.get("email"))
                            && query.get("password") != null && query.get("password").equals(user.get("password"))) {
                        return withoutPasswords(java.util.Collections.singletonList(user));
                    }
                }
                return 401;
            }
            case "/pointsForUser":
                return ownedBy(points, "user_id_id", query.get("user_id"));
            case "/giftsForUser":
                return ownedBy(gifts, "user_id_id", query.get("user_id"));
            case "/pointTypes":
                return catalogue.get("pointTypes");
            case "/pointEvents":
                return catalogue.get("pointEvents");
            case "/giftStoreCountries.json":
                return catalogue.get("giftStoreCountries");
            case "/giftStore.json":
                return withOwnUrls(catalogue.getAsJsonArray("giftStores"));
            case "/customOffers":
                return customOffers(query.get("country_code"));
            case "/serverTime": {
                Map<String, String> time = new HashMap<>();
                time.put("server_time", now("yyyy-MM-dd HH:mm:ss.SSS") + "000");
                return time;
            }
            case "/referralsForUser": {
                List<Map<String, Object>> referred = new ArrayList<>();
                for (Map<String, Object> referral : ownedBy(referrals, "user_id", query.get("user_id"))) {
                    referred.add(find(users, "id", referral.get("referall_id_id")));
                }
                return withoutPasswords(referred);
            }
            case "/numberOfReferralsForUser":
                return String.valueOf(ownedBy(referrals, "user_id", query.get("user_id")).size());
            case "/geoip": {
                Map<String, String> geo = new HashMap<>();
                geo.put("country_code", country);
                return geo;
            }
            default:
                return null;
        }
    }

    /** Saves or updates a record from the app's comma-separated "name=value=type" list. */
    private Map<String, String> operation(String operation, String data) {
        Map<String, Object> fields = parse(data);
        String what;
        switch (operation) {
            case "SAVE_NEW_USER":
                what = "Saving NEW_USER";
                Object socialId = fields.get("facebook_id") != null ? fields.get("facebook_id") : fields.get("google_id");
                if (socialId != null ? !usersWithSocialId(socialId.toString(), fields.get("google_id") != null ? "google" : "facebook").isEmpty()
                        : fields.get("email") == null || find(users, "email", fields.get("email")) != null) {
                    return message("This user already exists.");
                }
                store(users, fields, "date_joined");
                break;
            case "SAVE_POINTS":
                what = "Saving POINTS";
                store(points, fields, "date_created");
                break;
            case "SAVE_GIFT":
                what = "Saving GIFT";
                fields.put("is_reedemed", Boolean.parseBoolean(String.valueOf(fields.get("is_reedemed"))));
                store(gifts, fields, "date_created");
                break;
            case "SAVE_REFERRALS": {
                what = "Saving REFERRALS";
                Map<String, Object> parent = find(users, "referall_code", fields.get("referall_code"));
                if (parent == null) {
                    return message("User with this code doesn't exist.");
                }
                if (find(referrals, "referall_id_id", fields.get("referall_id_id")) != null) {
                    return message("User with this code already invited you.");
                }
                Map<String, Object> referral = new LinkedHashMap<>();
                referral.put("id", referrals.size() + 1);
                referral.put("user_id", parent.get("id"));
                referral.put("referall_id_id", fields.get("referall_id_id"));
                referrals.add(referral);
                break;
            }
            case "UPDATE_USER_PROFILE": {
                what = "Updating USER_PROFILE";
                Map<String, Object> user = find(users, "id", fields.get("id"));
                if (user == null) {
                    return message("User doesn't exist.");
                }
                fields.remove("id");
                user.putAll(fields);
                break;
            }
            default:
                return null;
        }
        return message(what + " complited. | " + now("yyyy-MM-dd HH:mm:ss"));
    }

    /** Adds the record with the next id and the current time in its date field. */
    private static void store(List<Map<String, Object>> records, Map<String, Object> fields, String dateField) {
        fields.put("id", records.size() + 1);
        fields.put(dateField, now("yyyy-MM-dd HH:mm:ss"));
        records.add(fields);
    }

    /** Records the click on a hot offer; its postback goes out on the socket to the user's client. */
    private String click(Map<String, String> query) {
        clicks.add(query);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"offerid", "userid", "value", "tokentimestamp"}) {
            data.put(key, query.get(key));
        }
        Map<String, Object> postback = new LinkedHashMap<>();
        postback.put("event", "minimob_postback_response_" + query.get("userid"));
        postback.put("data", data);
        pendingPostbacks.add(postback);
        if (!socket.getAllClients().isEmpty()) {
            deliverPostbacks();
        }
        return "Offer " + query.get("offerid") + " opened.";
    }

    private synchronized void deliverPostbacks() {
        for (Map<String, Object> postback : pendingPostbacks) {
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("data", postback.get("data"));
            socket.getBroadcastOperations().sendEvent((String) postback.get("event"), payload);
        }
        pendingPostbacks.clear();
    }

    private Map<String, Object> parse(String data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String pair : data.split(",")) {
            int first = pair.indexOf('=');
            if (first < 0) {
                continue;
            }
            int last = pair.lastIndexOf('=');
            String name = pair.substring(0, first);
            String value = last > first ? pair.substring(first + 1, last) : pair.substring(first + 1);
            String type = last > first ? pair.substring(last + 1) : "str";
            if (type.equals("int")) {
                fields.put(name, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                fields.put(name, Boolean.parseBoolean(value));
            } else {
                fields.put(name, value);
            }
        }
        return fields;
    }

    private List<Map<String, Object>> usersWithSocialId(String socialId, String loginType) {
        String field = loginType != null && loginType.toLowerCase().contains("google") ? "google_id" : "facebook_id";
        return ownedBy(users, field, socialId);
    }

    private static List<Map<String, Object>> ownedBy(List<Map<String, Object>> records, String field, Object value) {
        List<Map<String, Object>> owned = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (value != null && String.valueOf(value).equals(String.valueOf(record.get(field)))) {
                owned.add(record);
            }
        }
        return owned;
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String field, Object value) {
        List<Map<String, Object>> found = ownedBy(records, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Map<String, Object>> withoutPasswords(List<Map<String, Object>> found) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> user : found) {
            Map<String, Object> copy = new LinkedHashMap<>(user);
            copy.remove("password");
            shown.add(copy);
        }
        return shown;
    }

    private JsonArray customOffers(String countryCode) {
        JsonArray offers = new JsonArray();
        for (JsonElement offer : withOwnUrls(catalogue.getAsJsonArray("customOffers"))) {
            for (JsonElement target : offer.getAsJsonObject().getAsJsonArray("targetedCountries")) {
                if (target.getAsJsonObject().get("countryCode").getAsString().equalsIgnoreCase(String.valueOf(countryCode))) {
                    offers.add(offer);
                    break;
                }
            }
        }
        return offers;
    }

    /** Catalogue links that start with "/" point at this server. */
    private JsonArray withOwnUrls(JsonArray records) {
        JsonArray copy = new JsonParser().parse(records.toString()).getAsJsonArray();
        String base = getApiUrl().substring(0, getApiUrl().length() - 1);
        for (JsonElement record : copy) {
            for (Map.Entry<String, JsonElement> field : record.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("/")) {
                    field.setValue(new com.google.gson.JsonPrimitive(base + field.getValue().getAsString()));
                }
            }
        }
        return copy;
    }

    /** A solid square in a colour of its own for each image name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> message(String text) {
        Map<String, String> message = new HashMap<>();
        message.put("message", text);
        return message;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
