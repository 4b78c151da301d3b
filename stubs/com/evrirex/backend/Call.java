// The replacement for the app's servers (loopback only). Not part of the app: it runs as its own
// process (scripts/backend.sh). This class is one HTTP exchange: its parsed input (query, form,
// JSON or multipart body, headers, caller's token) and the ways to answer it, with byte ranges.
package com.evrirex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Call {

    private static final String[] EXACT_NAMES = {"ETag", "Content-Type", "x-oss-request-id", "x-oss-hash-crc64ecma"};

    /** A failed request: the status code and text go into the answer's envelope. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    final HttpExchange exchange;
    final String method;
    final String host;
    final String path;
    final Map<String, String> query;
    final byte[] body;
    private Map<String, String> form;
    private JsonElement json;
    private List<Part> parts;
    int status;
    long sent;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        String hostName = hostHeader == null ? "" : hostHeader.toLowerCase(Locale.ROOT);
        int colon = hostName.indexOf(':');
        this.host = colon >= 0 ? hostName.substring(0, colon) : hostName;
        this.path = exchange.getRequestURI().getPath();
        this.query = decodePairs(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String contentType() {
        String type = header("Content-Type");
        return type == null ? "" : type.toLowerCase(Locale.ROOT);
    }

    /** Form fields of an urlencoded body. */
    Map<String, String> form() {
        if (form == null) {
            form = contentType().startsWith("application/x-www-form-urlencoded")
                    ? decodePairs(new String(body, StandardCharsets.UTF_8)) : Collections.emptyMap();
        }
        return form;
    }

    /** The body parsed as JSON, or null when it is not JSON. */
    JsonElement json() {
        if (json == null && body.length > 0 && !contentType().startsWith("application/x-www-form-urlencoded")
                && !contentType().startsWith("multipart/")) {
            try {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                json = null;
            }
        }
        return json;
    }

    List<Part> parts() {
        if (parts == null) {
            parts = parseMultipart();
        }
        return parts;
    }

    /** A named value from the query, the form body, a JSON object body or a multipart text part. */
    String param(String name) {
        String value = query.get(name);
        if (value == null) {
            value = form().get(name);
        }
        if (value == null && json() != null && json().isJsonObject()) {
            JsonElement element = json().getAsJsonObject().get(name);
            if (element != null && !element.isJsonNull()) {
                value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
        }
        if (value == null && contentType().startsWith("multipart/")) {
            for (Part part : parts()) {
                if (name.equals(part.name) && part.filename == null) {
                    value = new String(part.data, StandardCharsets.UTF_8);
                }
            }
        }
        return value;
    }

    String required(String name) throws Fail {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(400, "Missing parameter: " + name);
        }
        return value.trim();
    }

    String optional(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    int intParam(String name, int fallback) throws Fail {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Not a number: " + name);
        }
    }

    long longParam(String name, long fallback) throws Fail {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return new java.math.BigDecimal(value.trim()).longValue();
        } catch (NumberFormatException e) {
            throw new Fail(400, "Not a number: " + name);
        }
    }

    /**
     * The caller's token: the CUSTOM-TAL-TOKEN header, else the usertoken header (a JSON map
     * holding CUSTOM-TAL-TOKEN, or the token itself), else the tal_token cookie (the account SDK),
     * else a tal_token/token header or value, else a bearer Authorization.
     */
    String token() {
        String token = header("CUSTOM-TAL-TOKEN");
        String cookie = header("Cookie");
        if (isEmpty(token) && cookie != null) {
            for (String pair : cookie.split(";")) {
                String trimmed = pair.trim();
                if (trimmed.startsWith("tal_token=")) {
                    token = trimmed.substring("tal_token=".length());
                }
            }
        }
        if (isEmpty(token)) {
            String userToken = header("usertoken");
            if (!isEmpty(userToken)) {
                if (userToken.trim().startsWith("{")) {
                    try {
                        JsonObject map = JsonParser.parseString(userToken).getAsJsonObject();
                        JsonElement inner = map.get("CUSTOM-TAL-TOKEN");
                        token = inner == null || inner.isJsonNull() ? null : inner.getAsString();
                    } catch (RuntimeException e) {
                        token = null;
                    }
                } else {
                    token = userToken.trim();
                }
            }
        }
        for (String name : new String[]{"tal_token", "tal-token", "token"}) {
            if (isEmpty(token)) {
                token = header(name);
            }
            if (isEmpty(token)) {
                token = param(name);
            }
        }
        String authorization = header("Authorization");
        if (isEmpty(token) && authorization != null && authorization.startsWith("Bearer ")) {
            token = authorization.substring(7).trim();
        }
        return isEmpty(token) ? null : token;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ----- answers ----------------------------------------------------------------------------

    /**
     * The server's Headers send "ETag" as "Etag" and "Content-Type" as "Content-type"; the OSS SDK
     * looks these up by their exact names, so they go out as OSS writes them (scripts/backend.sh
     * opens the Headers class for this).
     */
    private void exactNames() {
        try {
            java.lang.reflect.Field field = com.sun.net.httpserver.Headers.class.getDeclaredField("map");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, List<String>> raw = (Map<String, List<String>>) field.get(exchange.getResponseHeaders());
            for (String name : EXACT_NAMES) {
                List<String> values = raw.remove(Character.toUpperCase(name.charAt(0)) + name.substring(1).toLowerCase(Locale.ROOT));
                if (values != null) {
                    raw.put(name, values);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void send(int code, String type, byte[] data) throws IOException {
        status = code;
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        boolean head = "HEAD".equals(method);
        exactNames();
        exchange.sendResponseHeaders(code, head || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
            sent = data.length;
        }
        exchange.close();
    }

    void sendJson(String json) throws IOException {
        send(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Serves a whole file, or the byte range asked for: "bytes=a-b" (b clamped to the last byte),
     * "bytes=a-" and "bytes=-n". Ranged answers are 206 with Content-Range; all say Accept-Ranges.
     */
    void sendFile(byte[] data, String type) throws IOException {
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = header("Range");
        if (range == null) {
            send(200, type, data);
            return;
        }
        Matcher m = RANGE.matcher(range.trim());
        long total = data.length;
        long start;
        long end;
        if (!m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(200, type, data);
            return;
        }
        if (m.group(1).isEmpty()) {
            start = Math.max(0, total - Long.parseLong(m.group(2)));
            end = total - 1;
        } else {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? total - 1 : Math.min(Long.parseLong(m.group(2)), total - 1);
        }
        if (start >= total || start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + total);
            send(416, type, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + total);
        byte[] slice = new byte[(int) (end - start + 1)];
        System.arraycopy(data, (int) start, slice, 0, slice.length);
        send(206, type, slice);
    }

    static String typeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".json")) {
            return "application/json";
        } else if (lower.endsWith(".zip")) {
            return "application/zip";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (lower.endsWith(".wav")) {
            return "audio/wav";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        } else if (lower.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (lower.endsWith(".txt") || lower.endsWith(".log")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }

    // ----- parsing ----------------------------------------------------------------------------

    static Map<String, String> decodePairs(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                map.put(name, value);
            }
        }
        return map;
    }

    /** Splits a multipart/form-data body on its boundary; each part keeps its name, file name and bytes. */
    private List<Part> parseMultipart() {
        List<Part> result = new ArrayList<>();
        String type = header("Content-Type");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return result;
        }
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return result;
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null;
            String filename = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    Matcher nm = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(line);
                    if (nm.find()) {
                        name = nm.group(1);
                    }
                    Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (fm.find()) {
                        filename = fm.group(1);
                    }
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            result.add(new Part(name, filename, partType, data));
            pos = next;
        }
        return result;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
