// Stand-in for the site appsite.example (and www.appsite.example): a small HTTP server on 127.0.0.1
// that answers allapp.php and jsonfile.php?cat=ID from site.json beside this file, GET and POST
// alike, and serves the photo files named there. The app's code reaches it unchanged through the
// JVM's http.proxyHost and http.proxyPort, which start() points at it.
package appsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SiteServer {
    static final Path DIR = Paths.get("stubs/site/appsite");
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", SiteServer::answer);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String page = Paths.get(uri.getPath()).getFileName().toString();
        byte[] body = null;
        try {
            if (page.equals("allapp.php") || page.equals("jsonfile.php")) {
                String site = new String(Files.readAllBytes(DIR.resolve("site.json")), StandardCharsets.UTF_8);
                JSONArray apps = new JSONObject(site).getJSONArray("apps");
                JSONArray deals = new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    if (page.equals("allapp.php")) {
                        deals.put(new JSONObject().put("app_name", app.getString("app_name"))
                                .put("App_id", app.getString("App_id")));
                    } else if (("cat=" + app.getString("App_id")).equals(uri.getQuery())) {
                        deals = app.getJSONArray("topics");
                    }
                }
                body = new JSONObject().put("deals", deals).toString().getBytes(StandardCharsets.UTF_8);
            } else if (Files.isRegularFile(DIR.resolve(page))) {
                body = Files.readAllBytes(DIR.resolve(page));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }
}
