/*
 * Stand-in for the online video-details service: a small HTTP server over a folder of videos, run on
 * the JDK alone with `java stubs/videoservice/VideoDetailsServer.java <folder> [port]` (port 8089 by
 * default, as the app's video_service_url setting says).
 * A video is <folder>/<nickname>/<id>.mp4, with its cover <id>.jpg and an optional title <id>.txt.
 * GET /video?url=<share link> answers the details of the video whose id is the link's last path
 * segment, or 404 with an error; GET /files/<nickname>/<file> serves the video and cover files.
 */
package videoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class VideoDetailsServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(new File(args[0]), port);
        System.out.println("Video-details stand-in on http://localhost:" + port + "/ serving " + args[0]);
    }

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/video", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String link = query == null ? "" : URLDecoder.decode(query.replaceFirst("^url=", ""), StandardCharsets.UTF_8);
            String path = link.replaceAll("[?#].*$", "").replaceAll("/+$", "");
            String id = path.substring(path.lastIndexOf('/') + 1);
            File video = find(folder, id + ".mp4");
            if (id.isEmpty() || video == null) {
                send(exchange, 404, ("{\"error\":\"No video for " + quote(link) + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String nickname = video.getParentFile().getName();
            File titleFile = new File(video.getParentFile(), id + ".txt");
            String title = titleFile.isFile() ? Files.readString(titleFile.toPath()).trim() : "";
            String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + nickname + "/" + id;
            String json = "{\"data\":{\"id\":\"" + quote(id) + "\",\"title\":\"" + quote(title)
                    + "\",\"origin_cover\":\"" + files + ".jpg\",\"author\":{\"nickname\":\"" + quote(nickname)
                    + "\"},\"urlVideo\":\"" + files + ".mp4\"}}";
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
            boolean inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
            if (inside && file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    /** The file of that name in one of the folder's nickname folders, or null. */
    private static File find(File folder, String name) {
        File[] owners = folder.listFiles(File::isDirectory);
        for (File owner : owners == null ? new File[0] : owners) {
            File file = new File(owner, name);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
