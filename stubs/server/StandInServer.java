// Stand-in for the app's remote-config and API servers, on this machine's loopback.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * /config answers the remote-config fetch with remote_config.json; /stream?url=PAGE answers the first
 * .m3u8 or .ts address in that page; /pages/NAME serves the sample pages.
 */
public class StandInServer {
    public static final String DIR = "stubs/server/";
    public static int configRequests;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", exchange -> {
            configRequests++;
            reply(exchange, 200, Files.readAllBytes(Paths.get(DIR, "remote_config.json")));
        });
        server.createContext("/pages/", exchange ->
                reply(exchange, 200, Files.readAllBytes(Paths.get(DIR, exchange.getRequestURI().getPath()))));
        server.createContext("/stream", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            Matcher param = Pattern.compile("(?:^|&)url=([^&]*)").matcher(query == null ? "" : query);
            String page = "";
            if (param.find()) {
                try (InputStream in = new URL(URLDecoder.decode(param.group(1), StandardCharsets.UTF_8)).openStream()) {
                    page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    page = "";
                }
            }
            Matcher stream = Pattern.compile("https?://[^\\s\"'<>]+?\\.(m3u8|ts)\\b").matcher(page);
            if (stream.find()) {
                reply(exchange, 200, stream.group().getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "no stream found".getBytes(StandardCharsets.UTF_8));
            }
        });
        // The stream lookup reads pages from this same server, so requests must not wait on each other.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
