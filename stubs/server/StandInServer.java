/*
 * Stand-in server (not part of the app): answers every host name the app calls (stubs/hosts maps
 * them to 127.0.0.1) over http and https, with the JDK's own HTTP server. It routes by path and
 * reads the Host header for the web pages:
 *   *.asmx (SOAP 1.2 registerService)      -> Hospital
 *   /HMBackendWeb/api/..., /eBaby/Api/...,
 *   /Content/HosptialMemberAppData/*.txt   -> Backend
 *   /HMOAuthWeb/...                        -> sign-in stand-in: any code or refresh token gets a token
 *   /sdk/globalVersion/read, /building/... -> map building API, zips stubs/building/<id>/ on the fly
 *   /positions/receive                     -> location upload (tracking host, port 8080)
 *   /photo/*.png                           -> a doctor's photo: a plain placeholder, one blue disc on white
 *   any other GET                          -> a small HTML page (the WebViews' pages)
 * Options (key=value arguments): http=80 https=443 track=8080 seed=stubs/server/seed.json
 * buildings=stubs/building keystore=target/standin/server.p12 storepass=changeit.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serves each request in handle, which reads the whole body first, picks one branch by path and
 * method, and always closes the exchange in finally; any exception there becomes a 500 reply
 * carrying the exception text. Most replies go out through send, but mapZip writes its zip bytes
 * itself. The revoked set is shared by the sign-in and backend branches: Revoke calls and used
 * refresh tokens are added to it, and both the Token endpoint and the member-only backend paths
 * check it. Seed dates are filled in once, at construction. The map version token is new at each
 * start, and uploaded positions are kept only in memory.
 */
public final class StandInServer {
    /** Backend paths that need the member's Bearer token. */
    private static final Set<String> MEMBER_ONLY = Set.of("Member/Info", "Member/SaveFamilyData", "Member/DeleteFamilyData", "Member/ChangePassword",
            "Member/ConsentRecord", "Member/ProfileInfo", "Member/SaveProfile", "Member/GetCalendarEvent", "Member/GetCalendarType",
            "Member/EditCalendarEvent", "Member/EditCalendarEventList", "Member/LongTermReservationList", "Member/CallLongTermReservation");

    private final Hospital hospital;
    private final Backend backend;
    private final Path buildings;
    private final Set<String> revoked = Collections.synchronizedSet(new HashSet<>());
    private final List<Map<String, String>> positions = Collections.synchronizedList(new ArrayList<>());
    private final String mapToken = UUID.randomUUID().toString();

    StandInServer(Path seed, Path buildings) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) Json.parse(datesFromToday(Files.readString(seed)));
        this.hospital = new Hospital(data);
        this.backend = new Backend(data);
        this.buildings = buildings;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (String a : args) opt.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        StandInServer s = new StandInServer(Paths.get(opt.getOrDefault("seed", "stubs/server/seed.json")), Paths.get(opt.getOrDefault("buildings", "stubs/building")));
        char[] pass = opt.getOrDefault("storepass", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(opt.getOrDefault("keystore", "target/standin/server.p12")))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(opt.getOrDefault("https", "443"))), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        List<HttpServer> servers = new ArrayList<>(List.of(https, HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(opt.getOrDefault("http", "80"))), 0)));
        if (!opt.getOrDefault("track", "8080").equals("0"))
            servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(opt.getOrDefault("track", "8080"))), 0));
        for (HttpServer server : servers) {
            server.createContext("/", s::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("stand-in server ready " + opt);
    }

    /** Fills @{N} (today+N as yyyy/MM/dd), @-{N} (as yyyy-MM-dd) and @{N HH:mm:ss} in the seed text. */
    static String datesFromToday(String text) {
        Matcher m = Pattern.compile("@(-?)\\{([+-]?\\d+)( [0-9:]+)?\\}").matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String day = LocalDate.now().plusDays(Long.parseLong(m.group(2))).format(DateTimeFormatter.ofPattern(m.group(1).isEmpty() ? "yyyy/MM/dd" : "yyyy-MM-dd"));
            m.appendReplacement(b, day + (m.group(3) == null ? "" : m.group(3)));
        }
        return m.appendTail(b).toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            boolean post = ex.getRequestMethod().equals("POST");
            if (path.toLowerCase().endsWith(".asmx") && post) {
                soap(ex, body);
            } else if (path.startsWith("/HMBackendWeb/api/")) {
                String api = path.substring("/HMBackendWeb/api/".length()).replaceAll("/+$", "");
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
                boolean member = MEMBER_ONLY.stream().anyMatch(p -> api.equals(p) || api.startsWith(p + "/"));
                Map<String, Object> reply = member && (token.isEmpty() || revoked.contains(token)) ? null
                        : backend.rest(api, URLDecoder.decode(query, StandardCharsets.UTF_8), body.isBlank() ? null : Json.parse(body));
                if (reply == null) send(ex, member ? 401 : 404, "application/json", "");
                else send(ex, 200, "application/json; charset=utf-8", Json.write(reply));
            } else if (path.contains("/eBaby/Api/") && post) {
                String name = path.substring(path.indexOf("/eBaby/Api/") + 11);
                @SuppressWarnings("unchecked")
                String xml = backend.ebaby(name, (Map<String, Object>) Json.parse(body));
                // Custom/Get is read by the app as Big5.
                Charset cs = name.equals("Custom/Get") ? Charset.forName("Big5") : StandardCharsets.UTF_8;
                if (xml == null) send(ex, 404, "text/plain", "");
                else send(ex, 200, "application/xml; charset=" + cs.name(), "<?xml version=\"1.0\" encoding=\"" + cs.name() + "\"?>" + xml, cs);
            } else if (path.startsWith("/Content/HosptialMemberAppData/") && path.endsWith(".pdf")) {
                send(ex, 200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
            } else if (path.startsWith("/Content/HosptialMemberAppData/")) {
                String file = backend.file(path.substring(path.lastIndexOf('/') + 1));
                if (file == null) send(ex, 404, "text/plain", "");
                else send(ex, 200, "text/plain; charset=utf-8", file);
            } else if (path.startsWith("/HMOAuthWeb/")) {
                auth(ex, path, post ? body : query, query);
            } else if (path.equals("/sdk/globalVersion/read")) {
                send(ex, 200, "application/json", Json.write(Map.of("android", mapToken)));
            } else if (path.startsWith("/building/read/")) {
                building(ex, path.substring("/building/read/".length()));
            } else if (path.equals("/building/getMapzip")) {
                mapZip(ex, form(query).getOrDefault("mapzip", ""));
            } else if (path.equals("/positions/receive") && post) {
                Map<String, String> p = form(body);
                if (p.get("userId") == null || p.get("floorId") == null) send(ex, 400, "text/plain", "userId and floorId needed");
                else {
                    positions.add(p);
                    send(ex, 200, "text/plain", "received " + positions.size());
                }
            } else if (path.startsWith("/photo/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", photo());
            } else if (!post) {
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Hospital.esc(host) + "</title></head><body><h1>"
                        + Hospital.esc(host) + "</h1><p>" + Hospital.esc(path) + "</p></body></html>");
            } else {
                send(ex, 404, "text/plain", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** SOAP 1.2: the operation is the Body's first element, its parameters the child elements. */
    private void soap(HttpExchange ex, String body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Element call = null;
        for (Node n = env.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && "Body".equals(n.getLocalName()))
                for (Node c = n.getFirstChild(); c != null && call == null; c = c.getNextSibling())
                    if (c instanceof Element) call = (Element) c;
        if (call == null) throw new IllegalArgumentException("no SOAP Body element");
        String op = call.getLocalName(), ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
        Map<String, String> params = new LinkedHashMap<>();
        for (Node c = call.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element) params.put(c.getLocalName(), c.getTextContent().trim());
        String result = hospital.call(op, params);
        if (result == null) {
            send(ex, 500, "application/soap+xml; charset=utf-8", envelope("<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
                    + "unknown operation " + op + "</soap:Text></soap:Reason></soap:Fault>"));
            return;
        }
        send(ex, 200, "application/soap+xml; charset=utf-8", envelope("<" + op + "Response xmlns=\"" + Hospital.esc(ns) + "\"><" + op + "Result>"
                + Hospital.esc(result) + "</" + op + "Result></" + op + "Response>"));
    }

    private static String envelope(String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" "
                + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + inner + "</soap:Body></soap:Envelope>";
    }

    /** Sign-in stand-in: a sign-in page, a redirect with a code, and token requests that always succeed. */
    private void auth(HttpExchange ex, String path, String params, String query) throws IOException {
        Map<String, String> p = params.trim().startsWith("{") ? strings(Json.parse(params)) : form(params);
        switch (path) {
            case "/HMOAuthWeb/OAuth/AuthRequest": {
                Map<String, String> q = form(query);
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>會員登入</title></head><body>"
                        + "<form method=\"get\" action=\"/HMOAuthWeb/OAuth/Login\"><input name=\"account\"><input name=\"password\" type=\"password\">"
                        + "<input type=\"hidden\" name=\"redirect_url\" value=\"" + Hospital.esc(q.getOrDefault("redirect_url", ""))
                        + "\"><input type=\"hidden\" name=\"state\" value=\"" + Hospital.esc(q.getOrDefault("state", ""))
                        + "\"><button type=\"submit\">登入</button></form></body></html>");
                return;
            }
            case "/HMOAuthWeb/OAuth/Login": {
                String target = p.getOrDefault("redirect_url", "https://auth.example/HMOAuthWeb/Home/About");
                ex.getResponseHeaders().set("Location", target + (target.contains("?") ? "&" : "?") + "code=" + UUID.randomUUID()
                        + "&state=" + URLEncoder.encode(p.getOrDefault("state", ""), StandardCharsets.UTF_8));
                send(ex, 302, "text/plain", "");
                return;
            }
            case "/HMOAuthWeb/OAuth/Token": {
                String grant = p.getOrDefault("grant_type", "authorization_code");
                String given = p.getOrDefault(grant.equals("refresh_token") ? "refresh_token" : "code", "");
                if (given.isEmpty() || revoked.contains(given)) {
                    send(ex, 400, "application/json", Json.write(Map.of("error", "invalid_grant")));
                    return;
                }
                if (grant.equals("refresh_token")) revoked.add(given);
                send(ex, 200, "application/json", Json.write(Backend.obj("access_token", UUID.randomUUID().toString(), "token_type", "bearer",
                        "expires_in", 3600, "refresh_token", UUID.randomUUID().toString())));
                return;
            }
            case "/HMOAuthWeb/OAuth/Revoke":
                for (String k : new String[]{"access_token", "refresh_token", "token"}) if (p.containsKey(k)) revoked.add(p.get(k));
                send(ex, 200, "application/json", "{}");
                return;
            default:
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>會員登入</title></head><body><p>登入完成</p></body></html>");
        }
    }

    /** Building info made from stubs/building/<id>/: its index.xml name, floor folders and newest file time. */
    private void building(HttpExchange ex, String id) throws IOException {
        Path dir = buildings.resolve(id).normalize();
        if (id.isEmpty() || !dir.startsWith(buildings.normalize()) || !Files.isDirectory(dir)) {
            send(ex, 404, "application/json", Json.write(Map.of("error", "not found")));
            return;
        }
        Path index = dir.resolve("index.xml");
        Matcher name = Pattern.compile("<building[^>]*\\sname=\"([^\"]*)\"").matcher(Files.exists(index) ? Files.readString(index) : "");
        long floors, newest;
        try (Stream<Path> s = Files.list(dir)) {
            floors = s.filter(Files::isDirectory).count();
        }
        try (Stream<Path> s = Files.walk(dir)) {
            newest = s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
        send(ex, 200, "application/json; charset=utf-8", Json.write(Backend.obj("_id", id, "name", name.find() ? name.group(1) : id, "desc", id, "upfloor", floors,
                "downfloor", 0, "pub", true, "mapzip", id, "mapzipUpdateTime",
                DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.ofEpochMilli(newest).atZone(ZoneId.systemDefault())))));
    }

    private void mapZip(HttpExchange ex, String id) throws IOException {
        Path dir = buildings.resolve(id).normalize();
        if (id.isEmpty() || !dir.startsWith(buildings.normalize()) || !Files.isDirectory(dir)) {
            send(ex, 404, "application/json", Json.write(Map.of("error", "not found")));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(dir.relativize(f).toString().replace('\\', '/')));
                Files.copy(f, zip);
                zip.closeEntry();
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = ex.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : text.split("&"))
            if (!kv.isEmpty())
                m.put(URLDecoder.decode(kv.replaceFirst("=.*$", ""), StandardCharsets.UTF_8), kv.contains("=") ? URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8) : "");
        return m;
    }

    private static Map<String, String> strings(Object json) {
        Map<String, String> m = new LinkedHashMap<>();
        if (json instanceof Map) ((Map<?, ?>) json).forEach((k, v) -> m.put(k.toString(), String.valueOf(v)));
        return m;
    }

    /** A one-page PDF document (the guideline and manual downloads) titled with the asked file's name. */
    static byte[] pdf(String name) {
        StringBuilder hex = new StringBuilder("FEFF");
        for (char c : name.toCharArray()) hex.append(String.format("%04X", (int) c));
        String text = "BT /F1 24 Tf 72 720 Td (Stand-in document) Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Title <" + hex + "> >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = b.length();
        b.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 6 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A doctor's photo (PNG): a plain placeholder, one blue disc on white. */
    static byte[] photo() throws IOException {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 240);
        g.setColor(new Color(0x1565C0));
        g.fillOval(40, 40, 160, 160);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String body, Charset cs) throws IOException {
        send(ex, code, type, body.getBytes(cs));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
