// The replacement for the app's servers (loopback only). Not part of the app: it runs as its own
// process (scripts/backend.sh). This class is the object store the OSS SDK uploads log files and
// class videos to (host oss.example, which the upload info hands out): put object, multipart upload
// (initiate, upload part, list parts, complete, abort), get/head/delete object, and the STS
// endpoint that hands out upload credentials. Objects are kept on disk.
package com.evrirex.backend;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Oss {

    static final String HOST = "oss.example";
    static final String BASE = "https://" + HOST;
    static final String BUCKET = "app-uploads";

    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
            CRC_TABLE[i] = crc;
        }
    }

    private static final class Upload {
        final String key;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();

        Upload(String key) {
            this.key = key;
        }
    }

    private final File dir;
    private final State state;
    private final Map<String, Upload> uploads = new HashMap<>();

    Oss(File dir, State state) {
        this.dir = dir;
        this.state = state;
        State.clear(dir);
    }

    /** True for a URL of an object this store holds. */
    synchronized boolean holds(String url) {
        if (url == null || !url.startsWith(BASE + "/")) {
            return false;
        }
        String key = URLDecoder.decode(url.substring(BASE.length() + 1), StandardCharsets.UTF_8);
        return file(key).isFile();
    }

    private File file(String key) {
        return new File(dir, URLEncoder.encode(key, StandardCharsets.UTF_8));
    }

    void serve(Call c) throws IOException {
        if ("/sts".equals(c.path)) {
            sts(c);
            return;
        }
        String key = c.path.length() > 1 ? c.path.substring(1) : "";
        c.exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        if (key.isEmpty()) {
            error(c, 400, "InvalidObjectName", "The object key is empty");
            return;
        }
        boolean write = !"GET".equals(c.method) && !"HEAD".equals(c.method);
        String authorization = c.header("Authorization");
        if (write && (authorization == null || !authorization.startsWith("OSS "))) {
            error(c, 403, "AccessDenied", "The request is not signed");
            return;
        }
        String uploadId = c.query.get("uploadId");
        synchronized (this) {
            if ("POST".equals(c.method) && c.query.containsKey("uploads")) {
                String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
                uploads.put(id, new Upload(key));
                xml(c, 200, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + escape(key)
                        + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
            } else if (uploadId != null) {
                Upload upload = uploads.get(uploadId);
                if (upload == null || !upload.key.equals(key)) {
                    error(c, 404, "NoSuchUpload", "The specified upload does not exist");
                } else if ("PUT".equals(c.method)) {
                    uploadPart(c, upload);
                } else if ("POST".equals(c.method)) {
                    complete(c, uploadId, upload);
                } else if ("DELETE".equals(c.method)) {
                    uploads.remove(uploadId);
                    c.send(204, null, new byte[0]);
                } else {
                    listParts(c, uploadId, upload);
                }
            } else if ("PUT".equals(c.method)) {
                put(c, key, c.body);
                c.send(200, null, new byte[0]);
            } else if ("DELETE".equals(c.method)) {
                Files.deleteIfExists(file(key).toPath());
                c.send(204, null, new byte[0]);
            } else if ("GET".equals(c.method) || "HEAD".equals(c.method)) {
                File file = file(key);
                if (!file.isFile()) {
                    error(c, 404, "NoSuchKey", "The specified key does not exist");
                } else {
                    c.sendFile(Files.readAllBytes(file.toPath()), Call.typeOf(key));
                }
            } else {
                error(c, 405, "MethodNotAllowed", "The method is not allowed here");
            }
        }
    }

    /** Credentials in the shape the SDK's auth credentials provider reads. */
    private void sts(Call c) throws IOException {
        String keyId = "LOCAL" + state.newToken().substring(0, 12).toUpperCase(Locale.ROOT);
        String expiration = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString();
        c.sendJson(BackendMain.GSON.toJson(Catalogue.mapOf("StatusCode", 200, "AccessKeyId", keyId,
                "AccessKeySecret", state.newToken(), "SecurityToken", state.newToken(), "Expiration", expiration)));
    }

    private void put(Call c, String key, byte[] data) throws IOException {
        Files.write(file(key).toPath(), data);
        c.exchange.getResponseHeaders().set("ETag", etag(data));
        c.exchange.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
        System.out.println("[OSS] stored " + key + " (" + data.length + " bytes)");
    }

    private void uploadPart(Call c, Upload upload) throws IOException {
        int number;
        try {
            number = Integer.parseInt(c.query.getOrDefault("partNumber", ""));
        } catch (NumberFormatException e) {
            error(c, 400, "InvalidArgument", "partNumber must be a number");
            return;
        }
        if (number < 1 || number > 10000) {
            error(c, 400, "InvalidArgument", "partNumber must be between 1 and 10000");
            return;
        }
        upload.parts.put(number, c.body);
        c.exchange.getResponseHeaders().set("ETag", etag(c.body));
        c.exchange.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(c.body)));
        c.send(200, null, new byte[0]);
    }

    private void listParts(Call c, String uploadId, Upload upload) throws IOException {
        StringBuilder xml = new StringBuilder("<ListPartsResult><Bucket>" + BUCKET + "</Bucket><Key>" + escape(upload.key)
                + "</Key><UploadId>" + uploadId + "</UploadId><PartNumberMarker>0</PartNumberMarker><NextPartNumberMarker>"
                + (upload.parts.isEmpty() ? 0 : upload.parts.lastKey()) + "</NextPartNumberMarker><MaxParts>1000</MaxParts>"
                + "<IsTruncated>false</IsTruncated>");
        for (Map.Entry<Integer, byte[]> part : upload.parts.entrySet()) {
            xml.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><LastModified>")
                    .append(Instant.now().truncatedTo(ChronoUnit.SECONDS)).append("</LastModified><ETag>")
                    .append(escape(etag(part.getValue()))).append("</ETag><Size>").append(part.getValue().length)
                    .append("</Size></Part>");
        }
        xml(c, 200, xml.append("</ListPartsResult>").toString());
    }

    /** Joins the parts the request lists, in order, after checking each one's ETag. */
    private void complete(Call c, String uploadId, Upload upload) throws IOException {
        String body = new String(c.body, StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<Part>\\s*<PartNumber>(\\d+)</PartNumber>\\s*<ETag>([^<]*)</ETag>\\s*</Part>").matcher(body);
        java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
        int listed = 0;
        while (m.find()) {
            byte[] part = upload.parts.get(Integer.parseInt(m.group(1)));
            String tag = m.group(2).replace("&quot;", "\"");
            // The SDK lists a part without its ETag ("null") here: the part stored under its number counts.
            if (part == null || !"null".equals(tag) && !etag(part).equalsIgnoreCase(tag)) {
                error(c, 400, "InvalidPart", "Part " + m.group(1) + " was not uploaded");
                return;
            }
            joined.writeBytes(part);
            listed++;
        }
        if (listed == 0) {
            error(c, 400, "MalformedXML", "No parts were listed");
            return;
        }
        uploads.remove(uploadId);
        byte[] data = joined.toByteArray();
        put(c, upload.key, data);
        String location = BASE + "/" + upload.key;
        xml(c, 200, "<CompleteMultipartUploadResult><Location>" + escape(location) + "</Location><Bucket>" + BUCKET
                + "</Bucket><Key>" + escape(upload.key) + "</Key><ETag>" + escape(etag(data))
                + "</ETag></CompleteMultipartUploadResult>");
    }

    private void xml(Call c, int status, String xml) throws IOException {
        c.send(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
    }

    private void error(Call c, int status, String code, String message) throws IOException {
        xml(c, status, "<Error><Code>" + code + "</Code><Message>" + escape(message) + "</Message><RequestId>"
                + c.exchange.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId><HostId>" + HOST
                + "</HostId></Error>");
    }

    private static String escape(String s) {
        return Catalogue.escape(s).replace("'", "&apos;");
    }

    static String etag(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format(Locale.ROOT, "%02X", b));
            }
            return sb.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) {
            crc = CRC_TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        }
        return ~crc;
    }
}
