/*
 * Stand-in: a local replacement of the program's download site, which cannot be reached here. It
 * serves the files of a folder over HTTP on 127.0.0.1 (GET /<path>), for the update check, the
 * database wizard and the online mode; the setting updateUrl of properties/cydevan.properties
 * points at the printed address.
 */
package standin.download;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LocalDownloadSite {

    /** Serves the folder root on 127.0.0.1:port (0: a free port). */
    public static HttpServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Path base = root.toAbsolutePath().normalize();
        server.createContext("/", exchange -> answer(exchange, base));
        // a client may open a second request before it reads the first one
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path root) throws IOException {
        try (exchange) {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: LocalDownloadSite <port> <folder>");
            System.exit(1);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Download site stand-in serving " + args[1] + " at http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }
}
