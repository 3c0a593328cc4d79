package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement of the ad service, which can't be had here: a small HTTP server on loopback that
 * answers from its data file (data.json beside it, "{base}" standing for its own address).
 * POST adservice/get_Creative_Apps.php answers the entries of the posted packagename, POST
 * localadservice/updateimpression.php counts an impression of it, GET localapps/PACKAGE answers the
 * local apps that an entry's native_url names and GET icons/NAME.png a plain placeholder icon.
 */
public class AdService {

    /** The data file as loaded: "creatives" and "localapps", each keyed by package name. */
    public final JSONObject data;
    private final HttpServer server;
    private final Map<String, Integer> impressions = new ConcurrentHashMap<>();

    /** Starts the service on the given loopback port, or on a free one when it is 0. */
    public AdService(int port) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/adservice/data.json")), StandardCharsets.UTF_8);
        data = new JSONObject(text.replace("{base}", url()));
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int impressions(String packagename) {
        return impressions.getOrDefault(packagename, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("ad service: " + exchange.getRequestMethod() + " " + path + " " + body);
        String packagename = null;
        for (String pair : body.split("&")) {
            if (pair.startsWith("packagename=")) {
                packagename = URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8);
            }
        }
        try {
            if (path.equals("/adservice/get_Creative_Apps.php")) {
                answer(exchange, 200, "application/json", list(data.getJSONObject("creatives").optJSONArray(String.valueOf(packagename))));
            } else if (path.equals("/localadservice/updateimpression.php") && packagename != null) {
                impressions.merge(packagename, 1, Integer::sum);
                answer(exchange, 200, "application/json", new JSONObject().put("success", 1).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/localapps/")) {
                answer(exchange, 200, "application/json", list(data.getJSONObject("localapps").optJSONArray(path.substring(11))));
            } else if (path.startsWith("/icons/")) {
                BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                Graphics graphics = icon.getGraphics();
                graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
                graphics.fillRect(0, 0, 48, 48);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(icon, "png", png);
                answer(exchange, 200, "image/png", png.toByteArray());
            } else {
                answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            answer(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {"success":1,"data":[...]} for a non-empty list, else {"success":0}. */
    private static byte[] list(JSONArray entries) throws JSONException {
        JSONObject answer = new JSONObject().put("success", 0);
        if (entries != null && entries.length() > 0) {
            answer.put("success", 1).put("data", entries);
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
