// Stand-in base for the servers in this folder, which can't be had here: JSON over HTTP on loopback.
package servers;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Each route parses the request body as JSON, reading an empty body as an empty object, and
 * answers 200 with its result, or 400 with the JSONException text.
 */
public class JsonServer {

    /** Answers one request body (empty for a GET). */
    public interface Route {
        JSONObject answer(JSONObject request) throws JSONException;
    }

    private final HttpServer server;

    public JsonServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    public JsonServer route(String path, final Route route) {
        server.createContext(path, exchange -> {
            int status = 200;
            byte[] body;
            try {
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = route.answer(request.isEmpty() ? new JSONObject() : new JSONObject(request)).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                status = 400;
                body = e.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return this;
    }

    public JsonServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }
}
