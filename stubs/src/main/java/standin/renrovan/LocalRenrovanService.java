/*
 * Stand-in: a local replacement of the remote RENROVAN line service, which answers in XSAMS and
 * cannot be reached here. It serves an XSAMS document from a local file at GET /xsams on
 * 127.0.0.1, for RenrovanDataBaseConnection (catalogue type RENROVAN, dataBaseName
 * http://127.0.0.1:PORT/xsams).
 */
package standin.renrovan;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LocalRenrovanService {

    /** Serves the file doc at GET /xsams on 127.0.0.1:port (0: a free port), read anew on each request. */
    public static HttpServer start(int port, Path doc) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/xsams", exchange -> answer(exchange, doc));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path doc) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            byte[] body;
            try {
                body = Files.readAllBytes(doc);
            } catch (IOException e) {
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: LocalRenrovanService <port> <xsams file>");
            System.exit(1);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("RENROVAN stand-in serving " + args[1] + " at http://127.0.0.1:"
                + server.getAddress().getPort() + "/xsams");
    }
}
