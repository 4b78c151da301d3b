// The replacement for the app's servers (loopback only). Not part of the app: it runs as its own
// process, started and stopped by scripts/backend.sh. It listens on one loopback address only (127.0.0.1 unless --address names another): https on 443
// with a certificate for the app's host names, and http on 80 for the one http URL. A run points
// the app's hosts at it with -Djdk.net.hosts.file and trusts its certificate with
// -Djavax.net.ssl.trustStore; the hosts in the app's code stay as written. This class starts the
// servers and sends each request to its part: app API, login, migration, tracking, OSS, files.
package com.evrirex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendMain {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state;
    private final Oss oss;
    private final AppRoutes app;
    private final AccountRoutes account;

    private BackendMain(State state, Oss oss) {
        this.state = state;
        this.oss = oss;
        this.app = new AppRoutes(state, oss);
        this.account = new AccountRoutes(state);
    }

    /**
     * Options: --dir <folder for uploads and stored objects>, --keystore <PKCS12 file with the
     * server key>, --storepass <its password>, --https-port (443), --http-port (80), --address
     * (the loopback address to listen on, 127.0.0.1).
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        File dir = new File(options.getOrDefault("--dir", "backend-data"));
        String keystore = options.get("--keystore");
        if (keystore == null) {
            System.err.println("usage: BackendMain --dir <dir> --keystore <server.p12> --storepass <password>"
                    + " [--https-port 443] [--http-port 80]");
            System.exit(2);
        }
        int httpsPort = Integer.parseInt(options.getOrDefault("--https-port", "443"));
        int httpPort = Integer.parseInt(options.getOrDefault("--http-port", "80"));
        char[] password = options.getOrDefault("--storepass", "").toCharArray();

        Catalogue catalogue = new Catalogue();
        State state = new State(catalogue, new File(dir, "uploads"));
        Oss oss = new Oss(new File(dir, "oss"), state);
        BackendMain backend = new BackendMain(state, oss);

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        String address = options.getOrDefault("--address", "127.0.0.1");
        InetAddress loopback = InetAddress.getByName(address);
        ExecutorService pool = Executors.newFixedThreadPool(16);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", backend::handle);
        https.setExecutor(pool);
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 64);
        http.createContext("/", backend::handle);
        http.setExecutor(pool);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            https.stop(0);
            http.stop(0);
            pool.shutdownNow();
            System.out.println("[backend] stopped");
        }));
        https.start();
        http.start();
        System.out.println("[backend] " + catalogue.schedules.size() + " lessons, " + catalogue.books.size()
                + " books, " + catalogue.files.size() + " generated files; redeem codes: "
                + String.join(", ", state.redeemCodes.keySet()) + " (RC2001, RC200101 used; RC3001, RC300101 expired)");
        System.out.println("[backend] READY https://" + address + ":" + httpsPort + " http://" + address + ":" + httpPort);
    }

    private void handle(HttpExchange exchange) {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI().getPath();
        try {
            Call c = new Call(exchange);
            dispatch(c);
            System.out.println(LocalTime.now().withNano(0) + " " + line + " -> " + c.status + " (" + c.sent + " bytes)");
        } catch (Throwable t) {
            System.out.println(LocalTime.now().withNano(0) + " " + line + " -> failed: " + t);
            t.printStackTrace(System.out);
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // The answer was already under way; closing the exchange below ends it.
            }
            exchange.close();
        }
    }

    private void dispatch(Call c) throws IOException {
        if (Oss.HOST.equals(c.host)) {
            oss.serve(c);
        } else if (c.path.startsWith("/v1/app/")) {
            account.passport(c);
        } else if ("test-clog.example".equals(c.host)) {
            account.actionLog(c);
        } else if ("log.example".equals(c.host) || "test-log.example".equals(c.host)) {
            account.track(c);
        } else if (c.path.startsWith("/api/")) {
            app.serve(c);
        } else if (c.path.startsWith("/ucenter/")) {
            account.ucenter(c);
        } else if (c.path.startsWith("/migration/") || c.path.equals("/app/api/v1/cloud-config/get")) {
            account.migration(c);
        } else if (c.path.startsWith("/files/")) {
            files(c);
        } else if (c.path.endsWith(".html") || c.path.equals("/")) {
            page(c);
        } else {
            c.send(404, "text/plain; charset=utf-8", ("Not found: " + c.path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Generated files from memory (/files/gen/...) and uploads from disk (/files/up/...). */
    private void files(Call c) throws IOException {
        String name = c.path.substring("/files/".length());
        byte[] data = state.catalogue.files.get(name);
        if (data == null && name.startsWith("up/")) {
            File file;
            synchronized (state) {
                file = state.stored(name.substring(3));
            }
            data = file == null ? null : Files.readAllBytes(file.toPath());
        }
        if (data == null || !("GET".equals(c.method) || "HEAD".equals(c.method))) {
            c.send(404, "text/plain; charset=utf-8", ("No such file: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            c.sendFile(data, Call.typeOf(name));
        }
    }

    /** The agreement pages and the small pages the answers link to. */
    private void page(Call c) throws IOException {
        String title;
        String body;
        if (c.path.endsWith("/userProtocol.html")) {
            title = "User Agreement";
            body = "This app helps children learn English with AI lessons, speaking practice, word cards and "
                    + "picture books. A parent creates the account with a phone number and keeps it safe.";
        } else if (c.path.endsWith("/privacyProtocol.html")) {
            title = "Privacy Policy";
            body = "We keep the child's profile, lesson progress, answers and recordings to run the lessons. "
                    + "Parents can change the profile at any time.";
        } else if (c.path.endsWith("/order/success.html")) {
            String lid = c.query.getOrDefault("orderLid", "");
            State.Order order;
            synchronized (state) {
                order = state.orders.get(lid);
            }
            title = "Order " + lid;
            body = order == null ? "There is no such order." : order.goods.name + ", " + order.goods.durationName + ": "
                    + (order.paid ? "complete. The lessons are open in the Study tab." : "waiting for payment.");
        } else {
            String name = c.path.substring(c.path.lastIndexOf('/') + 1).replace(".html", "").replace('-', ' ');
            title = name.isEmpty() ? "Welcome" : Character.toUpperCase(name.charAt(0)) + name.substring(1);
            body = "This page belongs to the local replacement of the app's servers.";
        }
        c.send(200, "text/html; charset=utf-8", Catalogue.text(Catalogue.page(title, body)));
    }
}
