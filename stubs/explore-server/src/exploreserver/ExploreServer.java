// Stand-in for the explore article server that API names (https://api.server.example:443), which
// can't be had here. It answers GET /api/starringcheckon/explore with the rows of articles.json
// beside it, and serves the thumbnails under /thumbs/ that those rows name.
package exploreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ExploreServer {
    private ExploreServer() {
    }

    /**
     * Starts serving on the loopback address. dataDir holds articles.json and thumbs/; keyStore is
     * the PKCS12 file with the certificate for api.server.example.
     */
    public static HttpsServer start(int port, Path dataDir, Path keyStore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/starringcheckon/explore", exchange -> explore(exchange, dataDir.resolve("articles.json")));
        server.createContext("/thumbs/", exchange -> thumb(exchange, dataDir.resolve("thumbs")));
        server.start();
        return server;
    }

    /**
     * The rows are the data file's JSON array as it stands. A file that can't be read gives
     * status 500 and a message that says why.
     */
    private static void explore(HttpExchange exchange, Path articles) throws IOException {
        String body;
        try {
            String rows = new String(Files.readAllBytes(articles), StandardCharsets.UTF_8).trim();
            body = "{\"status\":200,\"message\":\"ok\",\"result\":{\"page\":1,\"rows\":" + rows + "}}";
        } catch (IOException e) {
            String why = e instanceof NoSuchFileException ? "找不到文章数据" : "读不到文章数据";
            body = "{\"status\":500,\"message\":\"" + why + "\",\"result\":null}";
        }
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void thumb(HttpExchange exchange, Path thumbs) throws IOException {
        Path file = thumbs.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * From the project folder, after mvn test-compile:
     * java -cp target/test-classes exploreserver.ExploreServer [port]
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(port, Paths.get("stubs/explore-server"), Paths.get("target/stub-server.p12"), "changeit");
        System.out.println("explore stand-in listening on 127.0.0.1:" + port);
    }
}
