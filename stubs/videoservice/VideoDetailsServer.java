/*
 * Stand-in for the online video-details service: a small HTTP server over a folder that holds each
 * video as <folder>/<nickname>/<id>.mp4, with its cover <id>.jpg and an optional title <id>.txt.
 * GET /video?url=<share link> answers the details of the video named by the link's last path
 * segment, or 404; GET /files/<nickname>/<file> serves the files.
 * Run: java stubs/videoservice/VideoDetailsServer.java <folder> [port, 8089 as video_service_url says]
 */
package videoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public final class VideoDetailsServer {
    public static void main(String[] args) throws IOException {
        start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
    }

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/video", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String link = URLDecoder.decode(query == null ? "" : query.replaceFirst("^url=", ""), "UTF-8");
            String path = link.replaceAll("[?#].*", "").replaceAll("/+$", "");
            String id = path.substring(path.lastIndexOf('/') + 1);
            File[] owners = folder.listFiles(owner -> new File(owner, id + ".mp4").isFile());
            if (id.isEmpty() || owners == null || owners.length == 0) {
                send(exchange, 404, ("{\"error\":\"No video for " + quote(link) + "\"}").getBytes("UTF-8"));
                return;
            }
            File owner = owners[0], title = new File(owner, id + ".txt");
            String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + owner.getName() + "/" + id;
            send(exchange, 200, String.format("{\"data\":{\"id\":\"%s\",\"title\":\"%s\",\"origin_cover\":\"%s.jpg\","
                    + "\"author\":{\"nickname\":\"%s\"},\"urlVideo\":\"%s.mp4\"}}", quote(id),
                    quote(title.isFile() ? Files.readString(title.toPath()).trim() : ""), files, quote(owner.getName()), files).getBytes("UTF-8"));
        });
        server.createContext("/files/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(7));
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
