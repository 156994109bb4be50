/*
 * Stand-in for the draw-results server that ResultFinder reads
 * (results/get_pick_{3,4}_{midday,evening}_results.php?state_code=XX&limit=N).
 * The real server can't be reached here, so this small server answers the same queries from a
 * plain data file of draws (one line each: state code, game, draw time, date yyyy-MM-dd, result;
 * see draws.csv beside this file). Each answer is computed from that file: the draws of the state,
 * game and draw time asked for, newest first, at most `limit` of them, as
 * {"code":"200","draws":[{"draw_date":"Tue, Dec 15, 2026","draw_result":"123"}, ...]} (sent as text/html,
 * as jsoup reads only text types); a state the
 * file has no draws for gets {"code":"404","draws":[]}.
 * ResultFinder is pointed at it with the system property draws.server (see ResultFinder).
 * Run alone: java -cp target/classes drawserver.DrawResultsServer stubs/drawserver/draws.csv 8080
 */
package drawserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrawResultsServer {

    private static final Pattern PATH = Pattern.compile(".*/get_(pick_[34])_(midday|evening)_results\\.php");

    private final Path dataFile;
    private HttpServer server;

    public DrawResultsServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts on the loopback address; port 0 takes a free port. Returns the base address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/results/", this::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        String state = null;
        int limit = Integer.MAX_VALUE;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("state_code") && kv.length > 1) state = kv[1];
            if (kv[0].equals("limit") && kv.length > 1) limit = Integer.parseInt(kv[1]);
        }
        String body;
        int status = 200;
        if (!path.matches() || state == null) {
            status = 400;
            body = "{\"code\":\"400\",\"draws\":[]}";
        } else {
            body = draws(state, path.group(1).replace("_", ""), path.group(2), limit);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // jsoup (ResultFinder.query) reads only text types, so the JSON goes out as text/html.
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer for one state, game (pick3/pick4) and draw time. */
    String draws(String state, String game, String drawTime, int limit) throws IOException {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("E, MMM d, yyyy", Locale.US);
        List<String[]> rows = new ArrayList<>();
        boolean stateKnown = false;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s*,\\s*");
            if (f.length < 5 || line.startsWith("#") || !f[0].equalsIgnoreCase(state)) continue;
            stateKnown = true;
            if (f[1].equalsIgnoreCase(game) && f[2].equalsIgnoreCase(drawTime)) rows.add(f);
        }
        if (!stateKnown) return "{\"code\":\"404\",\"draws\":[]}";
        rows.sort(Comparator.comparing((String[] f) -> f[3]).reversed());
        StringBuilder json = new StringBuilder("{\"code\":\"200\",\"draws\":[");
        for (int i = 0; i < rows.size() && i < limit; i++) {
            try {
                String date = out.format(in.parse(rows.get(i)[3]));
                json.append(i == 0 ? "" : ",").append("{\"draw_date\":\"").append(date)
                        .append("\",\"draw_result\":\"").append(rows.get(i)[4]).append("\"}");
            } catch (ParseException e) {
                throw new IOException("bad date in " + dataFile + ": " + rows.get(i)[3], e);
            }
        }
        return json.append("]}").toString();
    }

    public static void main(String[] args) throws IOException {
        String base = new DrawResultsServer(Paths.get(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("draw results at " + base + " (run with -Ddraws.server=" + base + ")");
    }
}
