/*
 * Checks certificate chains by handing each check to the platform's default X509 trust manager.
 * The delegate is looked up once per instance, from a TrustManagerFactory using the default
 * algorithm and no KeyStore. If the lookup fails or finds no X509TrustManager, the field is null.
 * Both checks then throw CertificateException, rejecting every chain, and getAcceptedIssuers
 * returns an empty array.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

	// Certificate checks are delegated to the platform's default trust manager
	private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

	private static X509TrustManager loadPlatformTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		// requirePlatformTrustManager turns this null into a CertificateException on each check.
		return null;
	}

	private X509TrustManager requirePlatformTrustManager() throws CertificateException {
		if (platformTrustManager == null) {
			throw new CertificateException("No platform trust manager available");
		}
		return platformTrustManager;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		requirePlatformTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		requirePlatformTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return platformTrustManager != null ? platformTrustManager.getAcceptedIssuers() : new X509Certificate[0];
	}
}
