// Local stand-in for the romanization web service (Naver's romanization API shape), used by the app's runs and tests; not part of the app.
package romanization;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class RomanizationServer {
    private static final String PATH = "/v1/krdict/romanization";
    private static final String[] INITIALS = {"g", "kk", "n", "d", "tt", "r", "m", "b", "pp", "s", "ss", "", "j", "jj", "ch", "k", "t", "p", "h"};
    private static final String[] MEDIALS = {"a", "ae", "ya", "yae", "eo", "e", "yeo", "ye", "o", "wa", "wae", "oe", "yo", "u", "wo", "we", "wi", "yu", "eu", "ui", "i"};
    private static final String[] FINALS = {"", "k", "k", "k", "n", "n", "n", "t", "l", "k", "m", "l", "l", "l", "p", "l", "m", "p", "p", "t", "t", "ng", "t", "t", "k", "t", "p", "t"};

    private RomanizationServer() {}

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", RomanizationServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Only the path and the GET method are checked, and no client ID or secret headers are read.
     * The public service it imitates answers a call without those headers with an authentication
     * error instead of a result.
     */
    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!PATH.equals(ex.getRequestURI().getPath()) || !"GET".equalsIgnoreCase(ex.getRequestMethod())) {
                int status = PATH.equals(ex.getRequestURI().getPath()) ? 405 : 404;
                ex.sendResponseHeaders(status, -1);
                return;
            }
            byte[] body = answer(queryParam(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String queryParam(String raw) {
        if (raw == null) return "";
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if ("query".equals(key)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    static String answer(String query) {
        List<String> syllables = new ArrayList<>();
        for (char c : query.toCharArray()) {
            if (c >= 0xAC00 && c <= 0xD7A3) syllables.add(String.valueOf(c));
        }
        if (syllables.isEmpty()) return "{\"aResult\":[]}";
        String surname = cap(romanize(syllables.get(0)));
        List<String> given = new ArrayList<>();
        for (String s : syllables.subList(1, syllables.size())) given.add(romanize(s));
        List<String> spellings = new ArrayList<>();
        if (given.isEmpty()) {
            spellings.add(surname);
        } else {
            String joined = cap(String.join("", given));
            spellings.add(surname + " " + joined);
            if (given.size() >= 2) spellings.add(surname + " " + cap(String.join("-", given)));
            spellings.add(joined + " " + surname);
        }
        int n = spellings.size();
        double total = n * (n + 1) / 2.0;
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < n; i++) {
            if (i > 0) items.append(',');
            long score = Math.round(100.0 * (n - i) / total);
            items.append("{\"name\":\"").append(esc(spellings.get(i))).append("\",\"score\":\"").append(score).append("\"}");
        }
        return "{\"aResult\":[{\"sFirstName\":\"" + esc(syllables.get(0)) + "\",\"aItems\":[" + items + "]}]}";
    }

    private static String romanize(String syllable) {
        int code = syllable.charAt(0) - 0xAC00;
        return INITIALS[code / 588] + MEDIALS[(code % 588) / 28] + FINALS[code % 28];
    }

    private static String cap(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
