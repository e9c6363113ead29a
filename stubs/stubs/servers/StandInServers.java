// Stand-in servers for tests, for two network services this machine cannot reach, served on loopback:
//   HTTP on 127.0.0.1:80 - GET / answers the caller's address (stand-in for checkip.amazonaws.com), GET /json/
//     answers ip-api.com's JSON for the caller's address from <stubsDir>/ip-api.tsv (stand-in for ip-api.com);
//   whois (RFC 3912) on 127.0.0.1:43 - the root registry (stand-in for whois.iana.org), referring .test to
//     whois.nic.test; and on 127.0.0.2:43 - the .test registry (stand-in for whois.nic.test), answering from
//     <stubsDir>/whois-records.txt.
// Names reach these addresses through <stubsDir>/hosts (-Djdk.net.hosts.file). Binding ports 80 and 43 needs root.
package stubs.servers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServers {
    private static HttpServer http;
    private static final List<ServerSocket> whoisSockets = new ArrayList<>();
    private static ExecutorService workers;
    /** ip-api.tsv: its header (column names) and its rows keyed by their query column. */
    private static String[] ipApiHeader;
    private static Map<String, String[]> ipApiRows;
    /** whois-records.txt: each domain's block, keyed by the domain in lower case. */
    private static Map<String, String> whoisRecords;

    private StandInServers() {
    }

    /** Starts all stand-in servers, reading the data files from stubsDir; stops any earlier ones first. */
    public static synchronized void start(File stubsDir) throws IOException {
        stop();
        readIpApiTable(new File(stubsDir, "ip-api.tsv"));
        whoisRecords = readWhoisRecords(new File(stubsDir, "whois-records.txt"));
        workers = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
            http.setExecutor(workers);
            http.createContext("/", StandInServers::answerHttp);
            http.start();
            startWhois("127.0.0.1", StandInServers::answerRoot);
            startWhois("127.0.0.2", StandInServers::answerRegistry);
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
    }

    /** Stops all stand-in servers; does nothing when none are running. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        for (ServerSocket socket : whoisSockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
        whoisSockets.clear();
        if (workers != null) {
            workers.shutdownNow();
            workers = null;
        }
    }

    // ---- HTTP: checkip.amazonaws.com and ip-api.com ----

    private static void answerHttp(HttpExchange exchange) throws IOException {
        try {
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain; charset=utf-8", "method not allowed\n");
            } else if ("/".equals(path)) {
                send(exchange, 200, "text/plain; charset=utf-8", caller + "\n");
            } else if ("/json/".equals(path) || "/json".equals(path)) {
                send(exchange, 200, "application/json; charset=utf-8", ipApiJson(caller));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found\n");
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** ip-api.com's answer: status first, then the table's columns in order, query last; lat and lon as numbers. */
    private static String ipApiJson(String caller) {
        String[] header = ipApiHeader;
        String[] row = ipApiRows.get(caller);
        JsonObject json = new JsonObject();
        if (row == null) {
            json.addProperty("status", "fail");
            json.addProperty("message", "reserved range");
            json.addProperty("query", caller);
            return json.toString();
        }
        json.addProperty("status", "success");
        for (int i = 0; i < header.length; i++) {
            String value = i < row.length ? row[i] : "";
            if ("query".equals(header[i])) {
                continue;
            } else if ("lat".equals(header[i]) || "lon".equals(header[i])) {
                json.addProperty(header[i], Double.valueOf(value));
            } else {
                json.addProperty(header[i], value);
            }
        }
        json.addProperty("query", caller);
        return json.toString();
    }

    /** Tab-separated: a header line of column names (one of them "query"), then rows; lines starting with # are comments. */
    private static void readIpApiTable(File file) throws IOException {
        String[] header = null;
        Map<String, String[]> rows = new HashMap<>();
        int queryColumn = -1;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (queryColumn < 0) {
                queryColumn = List.of(cells).indexOf("query");
                if (queryColumn < 0) {
                    throw new IOException(file + ": header has no query column");
                }
                header = cells;
            } else {
                rows.put(cells[queryColumn].trim(), cells);
            }
        }
        if (queryColumn < 0) {
            throw new IOException(file + ": no header line");
        }
        ipApiHeader = header;
        ipApiRows = rows;
    }

    // ---- whois: whois.iana.org and whois.nic.test ----

    private static void startWhois(String address, Function<String, String> answer) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(address), 43));
        whoisSockets.add(server);
        ExecutorService pool = workers;
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    pool.execute(() -> answerWhois(client, answer));
                } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                    return; // closed by stop()
                }
            }
        });
    }

    /** RFC 3912: read one line, answer, close. */
    private static void answerWhois(Socket client, Function<String, String> answer) {
        try (client) {
            client.setSoTimeout(10_000);
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String query = in.readLine();
            OutputStream out = client.getOutputStream();
            out.write(answer.apply(query == null ? "" : query.trim()).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** The root registry: refers names under .test to whois.nic.test. */
    private static String answerRoot(String query) {
        String name = query.endsWith(".") ? query.substring(0, query.length() - 1) : query;
        String tld = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (!tld.equals("test")) {
            return "% no match\n";
        }
        return "% IANA WHOIS server (stand-in)\n"
                + "\n"
                + "refer:        whois.nic.test\n"
                + "\n"
                + "domain:       TEST\n"
                + "status:       ACTIVE\n";
    }

    /** The .test registry: the domain's block from the records file, matched without regard to case. */
    private static String answerRegistry(String query) {
        String name = query.endsWith(".") ? query.substring(0, query.length() - 1) : query;
        String record = whoisRecords.get(name.toLowerCase(Locale.ROOT));
        return record != null ? record : "No match for \"" + query + "\".\n";
    }

    /** Blocks separated by blank lines, each starting with "Domain Name: X"; lines starting with # are comments. */
    private static Map<String, String> readWhoisRecords(File file) throws IOException {
        Map<String, String> records = new HashMap<>();
        StringBuilder block = new StringBuilder();
        List<String> lines = new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        lines.add("");
        for (String line : lines) {
            if (line.startsWith("#")) {
                continue;
            }
            if (!line.isBlank()) {
                block.append(line.strip()).append('\n');
                continue;
            }
            if (block.length() > 0) {
                String first = block.substring(0, block.indexOf("\n"));
                if (!first.regionMatches(true, 0, "Domain Name:", 0, "Domain Name:".length())) {
                    throw new IOException(file + ": block does not start with Domain Name: " + first);
                }
                records.put(first.substring("Domain Name:".length()).trim().toLowerCase(Locale.ROOT), block.toString());
                block.setLength(0);
            }
        }
        return records;
    }
}
