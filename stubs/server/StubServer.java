/*
 * Stand-in for the maker's cloud config and trace server, which cannot be had here. It serves the
 * JSON file it is given at /config and prints each trace message posted to /trace (one JSON
 * message a line), keeping them in the list it is handed.
 * Run: java stubs/server/StubServer.java stubs/server/config.json [port, default 8765]
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class StubServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        start(port, Files.readAllBytes(Path.of(args[0])), new ArrayList<>());
        System.out.println("cloud config and trace stand-in on http://127.0.0.1:" + port);
    }

    /** Starts the server on 127.0.0.1 at port (0: any free one). */
    public static HttpServer start(int port, byte[] config, List<String> traceMessages) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.createContext("/trace", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String message : body.split("\n")) {
                if (!message.isEmpty()) {
                    System.out.println("trace: " + message);
                    traceMessages.add(message);
                }
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
