/*
 * Replacement for the app's service (which can't be had): one HTTP server on the JDK's
 * com.sun.net.httpserver, routing requests by path. The app keeps its URLs; the JVM's proxy
 * settings send every http:// request here. State is loaded from stubs/server/data at start;
 * endpoints are added with the jobs that call them.
 */
package com.callalio.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    /** One endpoint: answers a request's parameters with a body. */
    public interface Endpoint {
        String handle(Map<String, String> params) throws IOException;
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Registered users, one map of column to value each, from data/users.tsv. */
    public final List<Map<String, String>> users = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Usage statistics received, each with its kind (Class, ClassButton, ClassVideo) under "kind";
     * a copy-on-write list, so a test can walk it while the server's threads add to it.
     */
    public final List<Map<String, String>> statistics = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Question results and records the app uploaded. */
    public Records records;
    /** Questions asked of a teacher, with their answers. */
    public Questions questions;
    /** Suggestions and error reports, with the makers' replies. */
    public Feedback feedback;
    /** Files served as they are, by the end of their path. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /** The app's latest version that the server holds, from data/version.tsv. */
    public final Map<String, String> version = new java.util.concurrent.ConcurrentHashMap<>();
    /** Verification codes issued, by phone number. */
    public final Map<String, String> codes = new java.util.concurrent.ConcurrentHashMap<>();
    private final byte[] signKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private StubServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::dispatch);
    }

    /**
     * Loads the stored data from stubs/server/data, starts on a free local port and points the
     * JVM's HTTP proxy at it.
     */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        stub.users.addAll(readTable(Paths.get("stubs/server/data/users.tsv")));
        stub.route("/tifen/OnLineGetUserInfoByMachineCode.aspx", stub::userInfoByMachineCode);
        stub.route("/Product/MessageSign.aspx", stub::messageSign);
        new Accounts(stub);
        new Schools(stub);
        new Papers(stub);
        new Records(stub);
        new Questions(stub);
        new Feedback(stub);
        stub.version.putAll(readTable(Paths.get("stubs/server/data/version.tsv")).get(0));
        stub.route("/Product/CheckVer.aspx", stub::checkVersion);
        // The update package the version names: a stand-in of 200 KB, as no build of the app is served.
        byte[] update = new byte[200 * 1024];
        for (int i = 0; i < update.length; i++) update[i] = (byte) (i * 31 + i / 1024);
        stub.files.put(new java.net.URL(stub.version.get("versionpath")).getPath(), update);
        for (String page : new String[]{"/appzcxy/yhxy.html", "/GetBackPassword.aspx"}) {
            Path file = Paths.get("stubs/server/data/pages", Paths.get(page).getFileName().toString().replace(".aspx", ".html"));
            stub.route(page, params -> new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        }
        for (String kind : new String[]{"Class", "ClassButton", "ClassVideo"}) {
            stub.route("/product/Pro" + kind + "Statistics.aspx", params -> stub.statistic(kind, params));
        }
        stub.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    /** Routes requests whose path ends with the given one, case-insensitively. */
    public void route(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(), endpoint);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The user registered on the given machine code, or an error answer when there is none. */
    private String userInfoByMachineCode(Map<String, String> params) {
        for (Map<String, String> user : users) {
            if (user.get("machinecode").equals(params.get("machinecode"))) {
                return "{\"success_response\":{\"userid\":\"" + user.get("userid") + "\",\"username\":\""
                        + user.get("username") + "\",\"ismodifypassword\":\"" + user.get("ismodifypassword") + "\"}}";
            }
        }
        return Accounts.error("404", "no user on this machine");
    }

    /** Signs the user id and platform with the server's key (HMAC-SHA1) for the push alias. */
    private String messageSign(Map<String, String> params) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(signKey, "HmacSHA1"));
            String message = params.get("userid") + ":" + params.get("platform") + ":" + System.currentTimeMillis();
            StringBuilder sign = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02x", b));
            return "{\"success_response\":{\"userid\":\"" + params.get("userid") + "\",\"message\":\"" + message
                    + "\",\"sign\":\"" + sign + "\"}}";
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Whether the version held is newer than the app's VersionCode, with its details if so. */
    private String checkVersion(Map<String, String> params) {
        String[] held = version.get("versioncode").split("\\."), asked = params.getOrDefault("versioncode", "0").split("\\.");
        int order = 0;
        for (int i = 0; i < Math.max(held.length, asked.length) && order == 0; i++) {
            order = Integer.compare(i < held.length ? Integer.parseInt(held[i]) : 0, i < asked.length ? Integer.parseInt(asked[i]) : 0);
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result response=\"success\"><NewVersion>" + (order > 0)
                + "</NewVersion><VersionCode>" + version.get("versioncode") + "</VersionCode><VersionInfo>"
                + version.get("versioninfo") + "</VersionInfo><VersionPath>" + version.get("versionpath")
                + "</VersionPath><VersionForce>" + version.get("versionforce") + "</VersionForce></result>";
    }

    /** Stores one statistics record and answers in the XML that SyncApiClient reads. */
    private String statistic(String kind, Map<String, String> params) {
        Map<String, String> record = new HashMap<>(params);
        record.put("kind", kind);
        statistics.add(record);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><issuccess>true</issuccess></result>";
    }

    /** A tab-separated file whose first line names the columns. */
    static List<Map<String, String>> readTable(Path file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] names = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) continue;
            String[] values = line.split("\t", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < names.length; i++) row.put(names[i], i < values.length ? values[i] : "");
            rows.add(row);
        }
        return rows;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase();
        byte[] body = null;
        String type = "application/octet-stream";
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            if (path.endsWith(f.getKey().toLowerCase())) body = f.getValue();
        }
        if (body == null) {
            Endpoint endpoint = null;
            for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) {
                if (path.endsWith(e.getKey())) endpoint = e.getValue();
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                params.putAll(parts(exchange.getRequestBody().readAllBytes(), contentType.substring(contentType.indexOf("boundary=") + 9)));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            body = endpoint == null ? null : endpoint.handle(params).getBytes(StandardCharsets.UTF_8);
            type = (body != null && body.length > 1 && body[0] == '<' ? body[1] == '?' ? "text/xml" : "text/html"
                    : "application/json") + "; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /**
     * A multipart form's parts by name: each text as sent, each file's bytes as ISO-8859-1 text (one
     * character a byte) with its name under "filename".
     */
    private static Map<String, String> parts(byte[] body, String boundary) {
        Map<String, String> params = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (start < 0 || !name.find()) continue;
            String value = part.substring(start + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (name.group(3) != null) params.put("filename", name.group(3));
            else value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            params.put(name.group(1).toLowerCase(), value);
        }
        return params;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
