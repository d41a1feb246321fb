/*
 * Stand-in for the agent's API server (Interface.URL), which can't be had here. It serves
 * zmendian/friendsList and zmendian/addFriends for a token, with the users and friendships of a
 * small data file (stubs/server/data.txt), answers {"state":1,...}, and refuses an unknown token
 * with 401. The app reaches it through the JVM's proxy settings (http.proxyHost/http.proxyPort).
 */
package api;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ApiServer {
    private final Map<String, String[]> mUsers = new LinkedHashMap<>(); // id -> token, name, face
    private final Map<String, Set<String>> mFriends = new HashMap<>();
    private final HttpServer mServer;

    private ApiServer(int port, File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("user")) {
                mUsers.put(words[1], new String[] { words[2], words[3], words[4] });
            } else if (words[0].equals("friends")) {
                befriend(words[1], words[2]);
            }
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts the server on the port (0: any free one) with the users of the data file. */
    public static ApiServer start(int port, File data) throws IOException {
        return new ApiServer(port, data);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized void befriend(String a, String b) {
        mFriends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        mFriends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String user = null;
        for (Map.Entry<String, String[]> entry : mUsers.entrySet()) {
            if (entry.getValue()[0].equals(query.get("token"))) {
                user = entry.getKey();
            }
        }
        if (!path.equals("/zmendian/friendsList") && !path.equals("/zmendian/addFriends")) {
            answer(exchange, 404, "{\"state\":0,\"msg\":\"not found\"}");
        } else if (user == null) {
            answer(exchange, 401, "{\"state\":0,\"msg\":\"token refused\"}");
        } else if (path.equals("/zmendian/addFriends")) {
            for (String id : query.getOrDefault("userids", "").split(",")) {
                if (mUsers.containsKey(id) && !id.equals(user)) {
                    befriend(user, id);
                }
            }
            answer(exchange, 200, "{\"state\":1}");
        } else {
            StringBuilder items = new StringBuilder();
            for (String id : mFriends.getOrDefault(user, new LinkedHashSet<>())) {
                String[] friend = mUsers.get(id);
                items.append(items.length() == 0 ? "" : ",").append("{\"to_userid\":").append(id)
                        .append(",\"name\":").append(quote(friend[1]))
                        .append(",\"face\":").append(quote(friend[2])).append('}');
            }
            answer(exchange, 200, "{\"state\":1,\"items\":[" + items + "]}");
        }
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
