// Stand-in for the game's servers (the ad-config CDN and the game's API server) and WeChat's
// token server, run by the launcher on this machine: the app reaches it through the JVM's proxy
// settings (http.proxyHost / http.proxyPort, and https.proxyHost / https.proxyPort for a CONNECT
// tunnel to its HTTPS side), so its own URLs stay as they are. It serves the files beside this
// class, logs the daily report and exchanges WeChat auth codes for tokens. The HTTPS side uses
// the JVM's default key store (javax.net.ssl.keyStore, made by start.sh).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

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

    /**
     * Starts the HTTPS side and, on a free port of this machine, the CONNECT tunnel to it;
     * returns the tunnel's port.
     */
    public static int startTunnel() throws IOException, GeneralSecurityException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        https.createContext("/", GameServer::handle);
        https.start();
        ServerSocket tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = tunnel.accept();
                    new Thread(() -> connect(client, https.getAddress())).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return tunnel.getLocalPort();
    }

    /** Reads the CONNECT request up to its empty line, then copies bytes both ways. */
    private static void connect(Socket client, InetSocketAddress target) {
        try (client; Socket server = new Socket(target.getAddress(), target.getPort())) {
            InputStream in = client.getInputStream();
            StringBuilder request = new StringBuilder();
            while (!request.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                request.append((char) b);
            }
            System.out.println("[server] " + request.substring(0, request.indexOf("\r\n")));
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
            Thread up = new Thread(() -> copy(in, server));
            up.start();
            server.getInputStream().transferTo(client.getOutputStream());
            up.join();
        } catch (IOException | InterruptedException e) {
            System.out.println("[server] tunnel closed: " + e);
        }
    }

    private static void copy(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed the tunnel
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] body;
        int status = 200;
        if (path.equals("/puzzle/dayLive")) {
            System.out.println("[server] daily report: " + exchange.getRequestURI().getRawQuery());
            body = "{\"code\":1}".getBytes();
        } else if (path.equals("/sns/oauth2/access_token")) {
            body = wechatToken(exchange.getRequestURI().getQuery()).getBytes();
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

    /** WeChat's answer to a code exchange: tokens derived from the code and appid, or its error form. */
    private static String wechatToken(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String code = params.getOrDefault("code", "");
        if (code.isEmpty()) {
            return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        }
        String grant = params.get("appid") + "/" + code;
        return "{\"access_token\":\"" + derive("access", grant) + "\",\"expires_in\":7200,"
                + "\"refresh_token\":\"" + derive("refresh", grant) + "\",\"openid\":\"" + derive("openid", grant)
                + "\",\"scope\":\"snsapi_userinfo\"}";
    }

    private static String derive(String kind, String grant) {
        return UUID.nameUUIDFromBytes((kind + ":" + grant).getBytes()).toString().replace("-", "");
    }
}
