// Stand-in for the VK API (wall.get, wall.search) and for the short-link service behind the
// posts' links, neither of which can be reached here. It serves, on loopback, the posts of its
// data file (the "standin.data" setting, stubs/vk-wall.json by default), where "{stand-in}"
// stands for its own address. A short link /ali.pub/<code> redirects to a page whose URL carries
// &dl_target_url=<the product page from the file's links>; /photo/... answers a small PNG.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class VkStandIn {

    private final HttpServer server;
    private final JsonObject data;

    /**
     * Listens on loopback: on the "standin.port" setting, or on a free port when none is given.
     */
    public VkStandIn() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("standin.data", "stubs/vk-wall.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        int port = Integer.parseInt(System.getProperty("standin.port", "0"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public String getAddress() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        // Only owner_id, query, offset and count are read. Access tokens and options such as
        // filter or extended are ignored, so no token is checked here, unlike VK, which requires
        // one for these methods.
        if (path.equals("/method/wall.get") || path.equals("/method/wall.search")) {
            String search = path.endsWith("search") ? query.get("query").toLowerCase() : null;
            JsonArray posts = new JsonArray();
            JsonElement owned = data.getAsJsonObject("owners").get(query.get("owner_id"));
            if (owned != null) {
                for (JsonElement post : owned.getAsJsonArray()) {
                    if (search == null || post.getAsJsonObject().get("text").getAsString().toLowerCase().contains(search)) {
                        posts.add(post);
                    }
                }
            }
            // A missing offset or count makes parseInt throw, and the exchange is closed with no
            // reply. VK instead defaults offset to 0 and count to 20, and caps count at 100, which
            // is not done here.
            int offset = Integer.parseInt(query.get("offset"));
            int count = Integer.parseInt(query.get("count"));
            JsonArray items = new JsonArray();
            for (int i = offset; i < Math.min(posts.size(), offset + count); i++) {
                items.add(posts.get(i));
            }
            JsonObject response = new JsonObject();
            response.addProperty("count", posts.size());
            response.add("items", items);
            JsonObject reply = new JsonObject();
            reply.add("response", response);
            send(exchange, 200, "application/json", reply.toString().replace("{stand-in}", getAddress()).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/ali.pub/") && data.getAsJsonObject("links").has(path.substring(9))) {
            String page = data.getAsJsonObject("links").get(path.substring(9)).getAsString();
            exchange.getResponseHeaders().set("Location", getAddress() + "/click?sub=app&dl_target_url=" + page);
            send(exchange, 302, "text/plain", new byte[0]);
        } else if (path.equals("/click")) {
            send(exchange, 200, "text/html", "<html></html>".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/photo/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(path.hashCode() & 0xFFFFFF);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
