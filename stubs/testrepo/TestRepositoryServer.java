/*
 * Stand-in for the online test repository server, which the app cannot reach here. It serves the
 * JSON documents stored beside this file over HTTP on 127.0.0.1, with the JDK's built-in server:
 *
 *   GET <base>/units     -> units.json
 *   GET <base>/<unitId>  -> <unitId>.json
 *
 * and 404 for an id it does not hold. The files are read on every request.
 */
package testrepo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class TestRepositoryServer {

    private static final String PREFIX = "/testrepo/";

    private final HttpServer server;
    private final Path documents;

    private TestRepositoryServer(HttpServer server, Path documents) {
        this.server = server;
        this.documents = documents;
    }

    /**
     * Starts serving the JSON documents in the given folder on 127.0.0.1, on a free port.
     */
    public static TestRepositoryServer start(Path documents) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TestRepositoryServer repo = new TestRepositoryServer(http, documents.toAbsolutePath());
        http.createContext(PREFIX, repo::handle);
        http.start();
        return repo;
    }

    /** The repository's base address, e.g. "http://127.0.0.1:45678/testrepo/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            // A unit id is a plain name, so it can only name a file in the documents folder.
            String id = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Path file = documents.resolve(id + ".json");
            if (!id.matches("[A-Za-z0-9_-]+") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
