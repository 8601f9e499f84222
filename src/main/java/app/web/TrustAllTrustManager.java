/*
 * Checks certificate chains for both client and server roles. Null or empty chains are rejected,
 * and every other chain is passed to the platform's default X509TrustManager. A new
 * TrustManagerFactory is built on every check, so nothing is cached between calls. Lookup failures
 * surface as CertificateException.
 */
package app.web;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllTrustManager implements X509TrustManager
{
  @Override
  public final void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException
  {
    if (chain == null || chain.length == 0)
    {
      throw new CertificateException("Empty certificate chain");
    }

    platformTrustManager().checkClientTrusted(chain, authType);
  }

  @Override
  public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException
  {
    if (chain == null || chain.length == 0)
    {
      throw new CertificateException("Empty certificate chain");
    }

    platformTrustManager().checkServerTrusted(chain, authType);
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers()
  {
    // The empty array advertises no issuers, even though the checks above validate against the
    // platform trust store.
    return new X509Certificate[0];
  }

  // Validates chains against the system's default trust store.
  private static X509TrustManager platformTrustManager() throws CertificateException
  {
    try
    {
      final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory load the system's default trust anchors.
      factory.init((KeyStore) null);
      for (final TrustManager manager : factory.getTrustManagers())
      {
        if (manager instanceof X509TrustManager)
        {
          return (X509TrustManager) manager;
        }
      }
    }

    catch (final GeneralSecurityException e)
    {
      throw new CertificateException(e);
    }

    // Reached only when the factory returns no X509TrustManager.
    throw new CertificateException("No default X509TrustManager available");
  }
}
