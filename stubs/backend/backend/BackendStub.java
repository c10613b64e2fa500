// Stand-in for the app's PHP backend (app-backend.example, backend.example and content.example),
// which can't be had. It serves over HTTPS on 127.0.0.1:443 what the app asks for, from the files
// of a data folder, read on each request: home.json, categories.json, topics-<catid>.json,
// version.json ({"version_code": N}) and any other file by its name. Registrations are appended
// to target/registrations.tsv. stubs/hosts and the key store under target/ point the app here.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStub {

    public static final Path REGISTRATIONS = Paths.get("target", "registrations.tsv");

    /**
     * Serves the given data folder from now on. Robolectric may load this class more than once in
     * one JVM: the server that is already up then just switches to the new folder.
     */
    public static synchronized void start(Path dataDir) throws Exception {
        System.setProperty("backend.data", dataDir.toAbsolutePath().toString());
        if (System.getProperty("backend.running") != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        System.setProperty("backend.running", "true");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Path data = Paths.get(System.getProperty("backend.data"));
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = "application/json";
        byte[] body;
        if (name.equals("home-page.php")) {
            body = read(data.resolve("home.json"));
        } else if (name.equals("subject-category.php")) {
            body = read(data.resolve("categories.json"));
        } else if (name.equals("topics-detail-web.php")) {
            body = query.containsKey("catid") && query.get("catid").matches("-?\\d+")
                    ? read(data.resolve("topics-" + query.get("catid") + ".json")) : null;
        } else if (name.equals("app-version.php")) {
            byte[] version = read(data.resolve("version.json"));
            body = version == null ? null : ("[" + new String(version, StandardCharsets.UTF_8) + "]").getBytes(StandardCharsets.UTF_8);
        } else if (name.equals("registration.php")) {
            String line = query.get("fullname") + "\t" + query.get("examination") + "\t" + query.get("email") + "\t" + query.get("mobile") + "\n";
            synchronized (BackendStub.class) {
                Files.write(REGISTRATIONS, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            type = "text/plain";
            body = "Successfully Registered\n".getBytes(StandardCharsets.UTF_8);
        } else {
            body = name.isEmpty() ? null : read(data.resolve(name));
            type = name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "Not Found\n".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }
}
