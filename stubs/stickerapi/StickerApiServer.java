// Stand-in for the sticker API that the store pages through (its host can't be had here): a small
// HTTP server on 127.0.0.1 that answers GET /material-list?pno=N with page N of the packs in
// material-list.json beside this file, PAGE_SIZE a page, and an empty list past the last page;
// GET /packs/... answers the pack files that lie beside it (each pack's icon), 404 for any other.
package stickerapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StickerApiServer {
    public static final int PAGE_SIZE = 6;
    private static final Path FILES = Paths.get("stubs/stickerapi");
    private final HttpServer server;
    private final JSONArray packs;

    /** Starts the server on 127.0.0.1 at port, or at a free port when port is 0. */
    public StickerApiServer(int port) throws IOException, JSONException {
        packs = new JSONArray(new String(Files.readAllBytes(FILES.resolve("material-list.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/material-list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                try {
                    body = answer(exchange.getRequestURI().getQuery()).toString().getBytes("UTF-8");
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                send(exchange, 200, "application/json", body);
            }
        });
        server.createContext("/packs/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = FILES.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (file.startsWith(FILES.resolve("packs")) && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                }
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The address that the app's sticker API setting takes, ending with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(String query) throws JSONException {
        String pno = null;
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("pno=")) {
                pno = pair.substring(4);
            }
        }
        int page;
        try {
            page = Integer.parseInt(pno);
        } catch (NumberFormatException e) {
            return new JSONObject().put("err_msg", "param error").put("msg", "pno must be a page number");
        }
        JSONArray list = new JSONArray();
        for (int i = Math.max(page, 0) * PAGE_SIZE; i < packs.length() && list.length() < PAGE_SIZE; i++) {
            // The packs' files lie under this server's own address.
            list.put(new JSONObject(packs.getJSONObject(i).toString()).put("baseurl", getBaseUrl()));
        }
        return new JSONObject().put("err_msg", "ok").put("data", new JSONObject().put("list", list));
    }

    /** Runs the stand-in until the process is stopped: java ... stickerapi.StickerApiServer [port] */
    public static void main(String[] args) throws Exception {
        StickerApiServer server = new StickerApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Sticker API stand-in at " + server.getBaseUrl());
    }
}
