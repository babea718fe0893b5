/*
 * Implements an X509 trust manager that checks a server chain first against the platform's default
 * trust store and, if that check fails, against trust managers built from a certificate bundled as
 * a raw resource. allowMySSL loads that certificate, stores the resulting trust managers in a
 * field, and installs this object behind the default HttpsURLConnection socket factory. Later
 * handshakes therefore call checkServerTrusted with whatever the latest successful allowMySSL call
 * stored. The singleton scope means one instance, and so one stored set of trust managers, is
 * shared by everything that injects it.
 */
package de.dorrito.Mall91.fcm;

import de.dorrito.Mall91.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.inject.Singleton;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

@Singleton
public class HttpsTrustManager implements X509TrustManager {
    /**
     * An empty array, so getAcceptedIssuers names no issuers.
     */
    private final X509Certificate[] acceptedIssuers = new X509Certificate[]{};
    /**
     * Null until allowMySSL reaches the assignment, after which each such call replaces it.
     */
    private TrustManager[] trustManagers;

    /**
     * Checks to see if the client has been authenticated by this trust manager.
     */
    public boolean isClientTrusted(X509Certificate[] cert) {
        return true;
    }

    /**
     * Checks to see if the server has been authenticated by this trust manager.
     */
    public boolean isServerTrusted(X509Certificate[] cert) {
        return true;
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] certs, final String authType)
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] certs, final String authType)
            throws CertificateException {
        // Keeps the most recent rejection so the final exception carries the cause from the last
        // check that ran.
        CertificateException failure;
        try {
            defaultTrustManager().checkServerTrusted(certs, authType);
            return;
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            failure = new CertificateException(e);
        } catch (CertificateException e) {
            failure = e;
        }

        // The field is read once into a local, so the loop works on one array even if allowMySSL
        // assigns a new one meanwhile.
        TrustManager[] loaded = trustManagers;
        if (loaded != null) {
            for (TrustManager tm : loaded) {
                // Only X509 managers can check a certificate chain, so others are skipped; the
                // first manager that accepts the chain ends the check successfully.
                if (tm instanceof X509TrustManager) {
                    try {
                        ((X509TrustManager) tm).checkServerTrusted(certs, authType);
                        return;
                    } catch (CertificateException e) {
                        failure = e;
                    }
                }
            }
        }

        Timber.e(failure);
        throw new CertificateException("Certificate not valid or trusted.", failure);
    }

    /**
     * Builds a new factory on each call; init with a null KeyStore loads the system's default
     * trust anchors, and the method returns the first X509 manager found.
     */
    private static X509TrustManager defaultTrustManager()
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

    public void allowMySSL(int certRawResource) {
        Certificate ca;

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Reads the certificate through the application singleton's resources; the finally
            // block closes the stream even when parsing throws.
            InputStream caInput = MyApplication.getInstance().getResources().openRawResource(certRawResource);
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }

            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) creates an empty key store, which then holds only this one
            // certificate under alias "ca".
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            trustManagers = tmf.getTrustManagers();

            SSLContext context = SSLContext.getInstance("TLS");
            // The context trusts this object rather than tmf's managers, so the default trust
            // store stays the first check and the loaded certificate the fallback.
            context.init(null, new TrustManager[]{this}, null);

            // This affects every HttpsURLConnection in the process that uses the default factory
            // and is created after this call.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        } catch (KeyStoreException e) {
            Timber.e(e);
        } catch (KeyManagementException e) {
            Timber.e(e);
        } catch (IOException e) {
            Timber.e(e);
        } catch (CertificateException e) {
            Timber.e(e);
        }
    }


}
