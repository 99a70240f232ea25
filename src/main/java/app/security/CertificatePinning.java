/*
 * At class load, copies each certificate whose alias begins with "system:" from the Android CA
 * store into an empty in-memory key store. It then builds trust managers from that store and
 * initialises a TLS SSLContext with them. The context goes into the payload of a
 * HallOfFameDataHolder, which is published as pinnedContext. Any Exception is logged and
 * swallowed, so the field is still assigned when setup fails.
 */
package app.security;

import androidx.window.area.ImageFileUtils;

import com.sec.penup.ui.halloffame.HallOfFameDataHolder;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public abstract class CertificatePinning {

    /** Holds a TLS context that trusts only the system CA certificates. */
    public static final HallOfFameDataHolder pinnedContext;

    static {
        HallOfFameDataHolder hallOfFameDataHolder = new HallOfFameDataHolder(10);
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null input creates an empty store; entries cannot be added to a key
            // store that has not been loaded.
            keyStore.load(null, null);
            KeyStore androidCAStore = KeyStore.getInstance("AndroidCAStore");
            androidCAStore.load(null, null);
            Enumeration<String> aliases = androidCAStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                X509Certificate certificate = (X509Certificate) androidCAStore.getCertificate(alias);
                // Aliases without this prefix, such as user-installed ones, are left out of the
                // trust store.
                if (alias.startsWith("system:")) {
                    keyStore.setCertificateEntry(alias, certificate);
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            // The context is stored before init runs, so if init throws, payload still refers to
            // this uninitialised context. If an earlier step throws, payload is not set here at
            // all.
            hallOfFameDataHolder.payload = sSLContext;
            sSLContext.init(null, trustManagerFactory.getTrustManagers(), null);
            ImageFileUtils.logDebug("pinning success");
        } catch (Exception e) {
            ImageFileUtils.logError("pinning fail : " + e.getMessage());
        }
        pinnedContext = hallOfFameDataHolder;
    }
}
