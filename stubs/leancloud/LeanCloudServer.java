// Stand-in for LeanCloud's server: objects by class and objectId, served on localhost as GET /1.1/classes/<class>/<objectId>.
package leancloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeanCloudServer {

    private final Map<String, String> objects = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LeanCloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // Answers every request under this path whatever its method or headers, whereas
        // LeanCloud's REST API rejects requests without a valid app id and key.
        server.createContext("/1.1/classes/", exchange -> {
            String json = objects.get(exchange.getRequestURI().getPath().substring(13));
            byte[] body = (json != null ? json : "{\"code\":101,\"error\":\"Object not found.\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(json != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void put(String className, String objectId, String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        object.addProperty("objectId", objectId);
        objects.put(className + "/" + objectId, object.toString());
    }

    public void stop() {
        server.stop(0);
    }
}
