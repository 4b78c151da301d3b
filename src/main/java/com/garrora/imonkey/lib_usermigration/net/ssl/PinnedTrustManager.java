/*
 * Decides whether a server certificate chain is accepted, using the pins and hosts held by the
 * owning CertPinner. With no pins, the decision goes to the platform's default trust managers.
 * With pins, the chain is walked from its first certificate until one entry passes either a host
 * match backed by platform trust or a public key pin backed by signature checks down to the first
 * certificate. If no test passes, or an exception is caught on the way, a CertificateException is
 * thrown and the handshake fails.
 */
package com.garrora.imonkey.lib_usermigration.net.ssl;

import android.text.TextUtils;
import android.util.Log;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PinnedTrustManager implements X509TrustManager {

    final CertPinner owner;

    PinnedTrustManager(CertPinner owner) {
        this.owner = owner;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

    }

    //验证服务器端的证书
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Starts false so that every path that does not set it, including a caught exception, ends
        // in rejection.
        boolean publicPinned = false;
        try {
            if (this.owner.pins != null && this.owner.pins.size() != 0) {
                if (chain != null && chain.length > 0) {
                    // The label lets a success inside either inner loop leave the whole chain walk
                    // at once.
                    pinCheck:
                    for (int index = 0; index < chain.length; index++) {
                        X509Certificate certificate = chain[index];
                        // The host test runs only when the owner's hosts are set and non-empty. It
                        // is a substring test on the full distinguished name string, so a host
                        // appearing anywhere in it counts.
                        String subject = certificate.getSubjectDN().getName();
                        if (!TextUtils.isEmpty(subject) && this.owner.hosts != null && this.owner.hosts.length > 0) {
                            String[] knownHosts = this.owner.hosts;
                            for (String host : knownHosts) {
                                // a matching subject name only counts when the chain is valid for the platform
                                if (subject.contains(host) && isTrustedByPlatform(chain, authType)) {
                                    publicPinned = true;
                                    break pinCheck;
                                }
                            }
                        }
                        // Only the encoded public key is compared, so a reissued certificate
                        // carrying the same key still matches its pin.
                        byte[] serverCerCode = certificate.getPublicKey().getEncoded();
                        Log.d("-network-", "serverCerCode: " + Arrays.toString(serverCerCode));
                        if (this.owner.pins != null) {
                            for (byte[] cerCode : this.owner.pins) {
                                // a pinned key only counts when every certificate below it is signed by the next one
                                if (Arrays.equals(cerCode, serverCerCode) && isSignedUpTo(chain, index)) {
                                    publicPinned = true;
                                    break pinCheck;
                                }
                            }
                        }
                    }
                }
            } else {
                // With no pins configured, hosts are not consulted at all.
                publicPinned = isTrustedByPlatform(chain, authType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A null or empty chain while pins exist also reaches here with false and is rejected.
        if (!publicPinned) {
            throw new CertificateException("server certificate is invalid");
        }
    }

    // Checks that each certificate up to the given index is signed by the one after it
    private static boolean isSignedUpTo(X509Certificate[] chain, int index) {
        // Because the loop stops at index - 1 and index is below chain.length, chain[i + 1] stays
        // in range. A failed verify throws, which turns into false.
        try {
            for (int i = 0; i < index; i++) {
                chain[i].verify(chain[i + 1].getPublicKey());
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    // Validates the chain against the platform's trusted CAs
    private static boolean isTrustedByPlatform(X509Certificate[] chain, String authType) {
        try {
            // Initialising with a null KeyStore uses the system's default trusted CAs. The first
            // X509TrustManager found decides: returning means accepted, and its rejection
            // exception is caught, printed and turned into false.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
