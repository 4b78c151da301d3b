/*
 * Builds a TLS socket factory whose one trust manager is a PinnedTrustManager that reads this
 * object's pins and hosts fields during each handshake. The context is created once, in the
 * constructor. Pins and hosts set after that still take effect, because the trust manager reads
 * the fields directly rather than holding its own copy.
 */
package com.garrora.imonkey.lib_usermigration.net.ssl;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CertPinner {
    private SSLSocketFactory socketFactory;
    private X509TrustManager trustManager;

    List<byte[]> pins;
    String[] hosts;

    public CertPinner() {
        init();
    }

    private void init() {
        this.pins = new ArrayList<>();
        // The trust manager is created before the context because the context is initialised with
        // it.
        this.trustManager = new PinnedTrustManager(this);
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[]{this.trustManager};
            // Null key managers mean no client certificate is offered. If the TLS lookup or init
            // throws, the exception is only printed and socketFactory stays null.
            sslContext.init(null, trustManagers, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public void setHosts(String[] hosts) {
        this.hosts = hosts;
    }

    /**
     * PinnedTrustManager compares each entry with getPublicKey().getEncoded(), so a pin must be
     * the encoded public key. Duplicates are found by byte content, so adding the same bytes twice
     * keeps one entry, and a null argument is ignored.
     */
    public void addPin(byte[] certificate) {
        if (certificate == null) {
            return;
        }
        // Stays true only when no stored pin has equal bytes, and only then is the certificate
        // added.
        boolean isExist = true;
        for (byte[] cer : pins) {
            if (Arrays.equals(cer, certificate)) {
                isExist = false;
                break;
            }
        }
        if (isExist) {
            pins.add(certificate);
        }
    }

    public void addPins(List<byte[]> certificates) {
        if (certificates == null || certificates.size() <= 0) {
            return;
        }
        for (byte[] cer : certificates) {
            this.addPin(cer);
        }
    }
}
