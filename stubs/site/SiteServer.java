/*
 * Stand-in for the signature web site (http://m.qzone.cc/qianming/...) and the Qzone talk-publish
 * endpoint, which can't be had here. One local HTTP server: the app reaches it only through the
 * JVM's http proxy settings (useAsProxy), so app code never names this machine.
 *
 * Signature pages are built from a data file (category, text, likes, dislikes, favourites; later
 * lines are newer) in the HTML that the app's parsers read: /qianming/<category>/list_<n>.html in
 * stored order, and /qianming/<category>/<rank>/list_<n>.html ordered by that rank (tuijian as
 * stored, zuixin newest first, remen by likes, shoucang by favourites). A page past the end has no
 * entries; an unknown path is a 404. A talk post is taken only with a sign-in cookie (one that
 * carries skey) and kept; others are refused with 403.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteServer {
    public static final int PAGE_SIZE = 10;
    public static final File DEFAULT_DATA = new File("stubs/site/signatures.tsv");

    private static final Pattern PAGE_PATH =
            Pattern.compile("^/qianming/([a-z]+)/(?:([a-z]+)/)?list_(\\d+)\\.html$");

    private final HttpServer mServer;
    private final List<String[]> mEntries = new ArrayList<>();
    private final List<String[]> mTalks = Collections.synchronizedList(new ArrayList<String[]>());

    public SiteServer(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                mEntries.add(line.split("\t"));
            }
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/qianming/", this::page);
        mServer.createContext("/mood/publish_mood", this::publish);
        mServer.start();
    }

    /** Sends every plain-http request of this JVM to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop(0);
    }

    /** The talks taken so far, each {cookie, content}. */
    public List<String[]> getTalks() {
        return mTalks;
    }

    private void page(HttpExchange exchange) throws IOException {
        Matcher m = PAGE_PATH.matcher(exchange.getRequestURI().getPath());
        List<String[]> list = new ArrayList<>();
        if (!m.matches()) {
            respond(exchange, 404, "not found");
            return;
        }
        for (String[] entry : mEntries) {
            if (entry[0].equals(m.group(1))) {
                list.add(entry);
            }
        }
        if (list.isEmpty() || (m.group(2) != null && !sort(list, m.group(2)))) {
            respond(exchange, 404, "not found");
            return;
        }
        int from = (Integer.parseInt(m.group(3)) - 1) * PAGE_SIZE;
        StringBuilder html = new StringBuilder("<html><body>\n");
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, list.size()); i++) {
            String[] e = list.get(i);
            html.append("<div class=\"qqsignature_list_box\">\n<div class=\"div03\">").append(escape(e[1]))
                    .append("</div>\n<div class=\"div02 member_comment\">\n<div class=\"l\"><a href=\"/u/")
                    .append(i).append("\"><img src=\"http://m.qzone.cc/avatar/").append(i)
                    .append(".png\"></a></div>\n<div class=\"r\"><ul>\n");
            for (int j = 2; j <= 4; j++) {
                html.append("<li><span class=\"number\"><em>").append(e[j]).append("</em></span></li>\n");
            }
            html.append("</ul></div>\n</div>\n</div>\n");
        }
        respond(exchange, 200, html.append("</body></html>").toString());
    }

    /** Orders the list by the rank; false for an unknown rank. */
    private static boolean sort(List<String[]> list, String rank) {
        switch (rank) {
            case "tuijian":
                return true;
            case "zuixin":
                Collections.reverse(list);
                return true;
            case "remen":
                list.sort(byNumber(2));
                return true;
            case "shoucang":
                list.sort(byNumber(4));
                return true;
            default:
                return false;
        }
    }

    private static Comparator<String[]> byNumber(int column) {
        return (a, b) -> Integer.parseInt(b[column]) - Integer.parseInt(a[column]);
    }

    private void publish(HttpExchange exchange) throws IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String content = null;
        for (String pair : body.split("&")) {
            if (pair.startsWith("content=")) {
                content = URLDecoder.decode(pair.substring("content=".length()), "UTF-8");
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || cookie == null || !cookie.contains("skey=")
                || content == null) {
            respond(exchange, 403, "{\"code\":-1}");
            return;
        }
        mTalks.add(new String[]{cookie, content});
        respond(exchange, 200, "{\"code\":0}");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
