/*
 * Builds TLS SSLContexts and socket factories in two ways. getSSLContextAllowAll() installs a
 * custom X509TrustManager that checks the leaf certificate's validity dates and, for servers, also
 * passes the chain to the platform's default trust manager; any failure becomes a
 * CertificateException. getSSLContextWithCert() instead trusts only one X.509 certificate read
 * from a file and placed in an empty in-memory KeyStore. allowAllSSL() and allowSSLWithCert()
 * return the socket factories of these two contexts.
 */
package com.zalvoza.baseKit.widget;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * @desc   HTTPS 憑證驗證
 */
public class HTTPSTrustManager {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName()+ "." + TAG;

    private static volatile HTTPSTrustManager instance;        // 單例模式

    public static HTTPSTrustManager getInstance() {
        if (instance == null) {
            synchronized (HTTPSTrustManager.class) {
                // Double-checked locking on the volatile field keeps one instance across threads
                // until releaseInstance() clears it.
                if (instance == null) { instance = new HTTPSTrustManager(); }
            }
        }
        return instance;
    }

    // programmatically SSL validation
    public SocketFactory allowAllSSL() throws KeyManagementException, NoSuchAlgorithmException {
        // Each call builds a new SSLContext; none is cached.
        return getSSLContextAllowAll().getSocketFactory();
    }
    public SocketFactory allowSSLWithCert() throws IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        return getSSLContextWithCert().getSocketFactory();
    }

    /**
     * @desc   SSL 驗證使用系統預設信任憑證
     */
    public SSLContext getSSLContextAllowAll() throws KeyManagementException, NoSuchAlgorithmException {

        TrustManager[] trustAllCerts = new TrustManager[]{ new X509TrustManager() {

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                try {

                    // A null or empty chain is rejected; only chain[0] is checked, and only
                    // against its validity dates.
                    if (chain != null && chain.length > 0) {

                        chain[0].checkValidity();

                    } else { throw new CertificateException("Certificate not valid or trusted"); }

                } catch (Exception e) {
                    e.printStackTrace();

                    // Every failure, including the one thrown just above, is rethrown with the
                    // same generic message, so the cause shows only in the printed stack trace.
                    throw new CertificateException("Certificate not valid or trusted");
                }

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {

                    if (chain != null && chain.length > 0) {

                        chain[0].checkValidity();
                        // Once the leaf's dates pass, the full chain must also pass the system's
                        // default trust check.
                        defaultTrustManager().checkServerTrusted(chain, authType);

                    } else { throw new CertificateException("Certificate not valid or trusted"); }

                } catch (Exception e) {

                    e.printStackTrace();
                    throw new CertificateException("Certificate not valid or trusted");

                }

            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Returns an empty list of accepted issuers.
                return new X509Certificate[0];
            }

        }};

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null key manager array means no client certificate is offered.
        sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

        return sslContext;
    }

    /**
     * @desc   SSL 透過CA檢查
     * @return SSLContext .
     */
    public SSLContext getSSLContextWithCert() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        // 讀取 CA 信任證書
        CertificateFactory cf   = CertificateFactory.getInstance("X.509");
        // 這裡需要指定信任證書的路徑
        InputStream certInput = new FileInputStream("certificate path");
        Certificate certificate;

        try {
            certificate         = cf.generateCertificate(certInput);
            // Prints the subject name of the loaded certificate to standard output.
            System.out.println(String.format("CA:%s", "ca=" + ((X509Certificate) certificate).getSubjectDN()));
        } finally {
            // Closed in finally, so the file stream is released even if parsing fails.
            certInput.close();
        }

        // 讀取信任證書對其進行Key Store管理
        KeyStore keyStore       = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream and password creates an empty KeyStore, so the entry added
        // next is the only trust anchor.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);
        String tmfAlgorithm     = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // The trust managers from this factory accept only chains that lead to the stored
        // certificate; any other chain fails during the handshake.
        tmf.init(keyStore);

        // 使用這個管理信任證書的 KeyStore，創建 SSLContext，以便符合這個信任證書，如果不是，則在 SSL 握手過程會失敗。
        SSLContext sslContext   = SSLContext.getInstance("TLS");

        // A null SecureRandom lets the provider pick its default source.
        sslContext.init(null, tmf.getTrustManagers(), null);

        return sslContext;

    }

    public void releaseInstance() {
        if (instance != null) { instance = null; }
    }

    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) { return (X509TrustManager) tm; }
        }
        // Thrown when the factory offers no X509TrustManager; inside checkServerTrusted this
        // surfaces as a CertificateException.
        throw new KeyStoreException("No X509TrustManager available");
    }

}
