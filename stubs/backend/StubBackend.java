/*
 * Stand-in backend: the app's servers (app-service.example, properties.example, backend.example,
 * enquiry-host.example, api.realty-app.example) can't be had, so this one program serves all of
 * their endpoints on this machine, http on port 80 and https on 443, doing the work on an
 * in-memory store seeded from seed.json beside it. stubs/hosts points the five names here;
 * prepare.sh makes its certificate (target/stub.p12). Tests and the start command call start().
 * A test can set errorPage to play a failing server, and reads in cleartext which paths came over
 * plain http.
 */
package backend;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubBackend {
    static final String DIR = "stubs/backend/";
    static final String PHOTOS = "http://backend.example/photos/";
    static final ObjectMapper MAPPER = new ObjectMapper();
    static final SecureRandom RANDOM = new SecureRandom();

    public static List<Map<String, String>> builders, types, locations, users, listings;
    public static final List<Map<String, String>> feedback = new ArrayList<>();
    public static final List<Map<String, String>> enquiries = new ArrayList<>();
    public static final Map<String, String> otps = new HashMap<>();
    static final Map<String, byte[]> photos = new HashMap<>();
    public static final List<String> cleartext = new ArrayList<>();
    /** When not 0, every request gets an HTML error page with this status. */
    public static volatile int errorPage;
    static boolean started;

    /** Loads the seed and starts both servers, once a JVM. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Map<String, List<Map<String, String>>> seed = MAPPER.readValue(new File(DIR + "seed.json"),
                new TypeReference<Map<String, List<Map<String, String>>>>() { });
        builders = seed.get("builders");
        types = seed.get("property_types");
        locations = seed.get("locations");
        users = seed.get("users");
        listings = seed.get("listings");
        photos.put("listing.png", Files.readAllBytes(new File(DIR + "listing.png").toPath()));

        InetAddress local = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stub.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", StubBackend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        started = true;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (errorPage != 0) {
            byte[] page = "<html><body>Service unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(errorPage, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            return;
        }
        Object reply;
        synchronized (StubBackend.class) {
            if (!(exchange instanceof HttpsExchange)) {
                cleartext.add(path);
            }
            reply = answer(path, form);
        }
        byte[] body = reply instanceof byte[] ? (byte[]) reply : MAPPER.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? (path.endsWith(".png") ? "image/png" : "image/jpeg") : "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "/app/send_otp.php": {
                String otp = String.format("%04d", RANDOM.nextInt(10000));
                otps.put(field(form, "mobile"), otp);
                return reply("success", "OTP sent", "otp", otp);
            }
            case "/app/register.php": {
                for (Map<String, String> user : users) {
                    if (taken(user, form, "email") || taken(user, form, "mobile")) {
                        return reply("false", "email or mobile already registered");
                    }
                }
                Map<String, String> user = new HashMap<>();
                for (String key : new String[] {"name", "email", "password", "mobile"}) {
                    user.put(key, field(form, key));
                }
                user.put("user_id", String.valueOf(users.size() + 1));
                users.add(user);
                return reply("true", "account created", "user_id", user.get("user_id"));
            }
            case "/app/login.php": {
                String username = field(form, "username");
                for (Map<String, String> user : users) {
                    if ((username.equals(user.get("email")) || username.equals(user.get("mobile")))
                            && field(form, "password").equals(user.get("password"))) {
                        return reply("true", "login successful", "user_id", user.get("user_id"));
                    }
                }
                return reply("false", "wrong user name or password");
            }
            case "/app/forgot_password.php":
                for (Map<String, String> user : users) {
                    if (field(form, "mobile").equals(user.get("mobile"))) {
                        user.put("password", field(form, "new_password"));
                        return reply("true", "password changed");
                    }
                }
                return reply("false", "mobile not registered");
            case "/app/feedback.php":
                feedback.add(form);
                return reply("true", "thank you for your feedback");
            case "/app/enquiry.php":
                enquiries.add(form);
                return reply("true", "enquiry sent");
            case "/app/all_builders.php":
                return Map.of("builders", builders);
            case "/app/property_type.php": {
                List<Map<String, String>> names = new ArrayList<>();
                for (Map<String, String> type : types) {
                    names.add(Map.of("type_id", type.get("type_id"), "type_name", type.get("type_name")));
                }
                return Map.of("property_type", names);
            }
            case "/app/property_location.php":
                return Map.of("property_location", locations);
            case "/app/residential_properties.php":
                return Map.of("residential", listings("residential"));
            case "/app/commercial_properties.php":
                return Map.of("commercial", listings("commercial"));
            case "/app/add_project.php":
                return addProject(form);
            default:
                return path.startsWith("/photos/") ? photos.get(path.substring("/photos/".length())) : null;
        }
    }

    static Map<String, String> addProject(Map<String, String> form) {
        Map<String, String> builder = find(builders, "build_id", field(form, "builder"));
        Map<String, String> type = find(types, "type_id", field(form, "property_type"));
        Map<String, String> location = find(locations, "location_id", field(form, "property_location"));
        if (builder == null || type == null || location == null) {
            return reply("false", "unknown builder, property type or location");
        }
        String id = String.valueOf(listings.size() + 1);
        // Every photo is kept and served; the listing shows the first one, or the stub's own image.
        String image = PHOTOS + "listing.png";
        for (int n = 4; n >= 1; n--) {
            if (!field(form, "image" + n).isEmpty()) {
                String name = "listing" + id + "_" + n + ".jpg";
                photos.put(name, Base64.getMimeDecoder().decode(field(form, "image" + n)));
                image = PHOTOS + name;
            }
        }
        Map<String, String> listing = new LinkedHashMap<>();
        listing.put("project_id", id);
        listing.put("builder", builder.get("build_name"));
        listing.put("property_type", type.get("type_name"));
        listing.put("property_location", location.get("location_name"));
        listing.put("project_name", field(form, "property_name"));
        listing.put("price_range", field(form, "price_range"));
        listing.put("price_per_sq_fit", field(form, "price_per_sq_ft"));
        listing.put("possession", field(form, "possession"));
        listing.put("property_address", field(form, "proprty_address"));
        listing.put("project_image", image);
        listing.put("location_map", "");
        listing.put("price_list_image", "");
        listing.put("and_username", field(form, "and_username"));
        listing.put("and_email", field(form, "and_email"));
        listing.put("and_mobile", field(form, "and_mobile"));
        listings.add(listing);
        return reply("true", "listing uploaded", "user_id", field(form, "user_id"));
    }

    /** The listings whose property type is of this kind (residential or commercial). */
    static List<Map<String, String>> listings(String kind) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> listing : listings) {
            Map<String, String> type = find(types, "type_name", listing.get("property_type"));
            if (type != null && kind.equals(type.get("kind"))) {
                found.add(listing);
            }
        }
        return found;
    }

    static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> row : rows) {
            if (row.get(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    static boolean taken(Map<String, String> user, Map<String, String> form, String key) {
        return !field(form, key).isEmpty() && field(form, key).equals(user.get(key));
    }

    static String field(Map<String, String> form, String key) {
        return form.getOrDefault(key, "");
    }

    static Map<String, String> reply(String code, String msg, String... more) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        for (int i = 0; i + 1 < more.length; i += 2) {
            reply.put(more[i], more[i + 1]);
        }
        return reply;
    }
}
