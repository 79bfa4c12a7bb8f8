// Stand-in for the game's servers (the ad-config CDN and the game's API server), run by the
// launcher on this machine: the app reaches it through the JVM's proxy setting
// (http.proxyHost / http.proxyPort), so its own URLs stay as they are. It serves the files
// beside this class and logs the daily report.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class GameServer {
    private static final Path DATA = Paths.get("stubs", "stubserver");
    // request path -> data file
    private static final Map<String, String> FILES = Map.of(
            "/game/config/wzjm/android_wzjm0416.json", "ad_config.json",
            "/puzzle/update", "update.json",
            "/puzzle/update.apk", "update.apk");

    /** Starts the server on a free port of this machine and returns the port. */
    public static int start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", GameServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] body;
        int status = 200;
        if (path.equals("/puzzle/dayLive")) {
            System.out.println("[server] daily report: " + exchange.getRequestURI().getRawQuery());
            body = "{\"code\":1}".getBytes();
        } else if (FILES.containsKey(path)) {
            body = Files.readAllBytes(DATA.resolve(FILES.get(path)));
        } else {
            status = 404;
            body = "not found".getBytes();
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
