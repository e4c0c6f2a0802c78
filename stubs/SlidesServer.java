// Stand-in for the slides server that PresenController sends its page to; not the real server.
// Point a JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SlidesServer {
    /** The last page recorded for each user code. */
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final HttpServer server;

    public SlidesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String page(String user) {
        return pages.get(user);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String user = params.get("user"), page = params.get("page");
        if (exchange.getRequestMethod().equals("GET") && user != null && page != null
                && exchange.getRequestURI().getPath().equals("/numbers/editNumber.php")) {
            pages.put(user, page);
            System.out.println("slides server: user=" + user + " page=" + page);
            byte[] body = page.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
