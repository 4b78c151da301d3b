/*
 * Posts tracking payloads over HTTP or HTTPS as one URL-encoded form field and reports success as
 * a boolean. postContent opens the connection through openSecureConnection, adds each header,
 * writes the body and reads the whole response. Any exception turns into false, and the streams
 * are closed in every case. HTTPS connections get a socket factory from a fresh SSLContext and a
 * verifier that is shared across calls.
 */
package com.garrora.user.fusion.log;

import com.welvilio.agent.android.engine.external.HttpInstrumentation;
import com.welvilio.agent.android.engine.external.Instrumented;
import com.garrora.user.fusion.util.Logger2;
import com.garrora.user.fusion.util.TalLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@Instrumented
public class HttpUtil {
    private static HostnameVerifier verifier;
    private static TalLogger log = Logger2.getLogger("NetworkNewUtil");

    /**
     * header must not be null, because its entries are iterated without a check. The response
     * lines are collected into result, but only the fact that they could be read decides the
     * return value.
     */
    public static boolean postContent(String reqURL, String loentity, Map<String, String> header) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result;
        try {
            URL url = new URL(reqURL);
            // The connection is always an HttpURLConnection, so any URL scheme other than http or
            // https fails the cast, and the method returns false.
            URLConnection connection = openSecureConnection(url);
            result = "";
            connection.setDoInput(true);
            connection.setDoOutput(true);
            for (Map.Entry<String, String> entry : header.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            out = new PrintWriter(connection.getOutputStream());
            // The payload is sent as a single form field named content, URL-encoded as UTF-8.
            out.print("content=" + URLEncoder.encode(loentity, "UTF-8"));
            log.info("UmsAgentTest,content=" + loentity);
            out.flush();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line + "\n";
            }
            return true;
        } catch (Exception e) {
            log.error(reqURL + e);
            return false;
        } finally {

            // Both streams are closed here on success and on failure; an exception while closing
            // is only logged and does not change the result.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                log.error(reqURL + ex);
            }
        
        }
    }

    private static HttpURLConnection openSecureConnection(URL url) throws Exception {
        // A new SSLContext is created on every connection; initializing it with nulls uses the
        // platform's default key managers and random source.
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.getServerSessionContext().setSessionTimeout(0);
        // use the platform's default trust managers
        sc.init(null, null, null);
        HttpURLConnection urlConnection;
        if ("https".equals(url.getProtocol())) {
            HttpsURLConnection connection = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            connection.setSSLSocketFactory(sc.getSocketFactory());
            connection.setHostnameVerifier(getHostnameVerifier());
            urlConnection = connection;
        }else {
            // Plain http connections keep the default socket settings and no hostname verifier.
            urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());

        }
        return urlConnection;
    }

    private static HostnameVerifier getHostnameVerifier() {
        // Created on the first HTTPS connection and reused after that; access is not synchronized.
        if (verifier == null) {
            verifier = new TrustedHostVerifier();
        }
        return verifier;
    }
}
