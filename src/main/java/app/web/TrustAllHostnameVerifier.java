package app.web;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier
{
  // Captured at class load so the platform verifier is used even if this class is later installed as the default.
  private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

  @Override
  public final boolean verify(final String hostname, final SSLSession sslSession)
  {
    // A null host or session is rejected here; every other decision is left to the platform
    // verifier.
    return hostname != null && sslSession != null
      && PLATFORM_VERIFIER.verify(hostname, sslSession);
  }
}
