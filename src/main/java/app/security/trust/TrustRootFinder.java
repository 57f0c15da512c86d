package app.security.trust;

import java.security.cert.X509Certificate;

/** Finds the trusted certificate that signed a certificate. */
public interface TrustRootFinder {
    /** The issuer's certificate, or null when no trusted certificate signed it. */
    X509Certificate findIssuer(X509Certificate certificate);
}
