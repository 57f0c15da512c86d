/*
 * Indexes the given CA certificates by subject name, so a certificate's issuer can be found by
 * matching its issuer name and then checking its signature. The constructor builds the map once
 * and findIssuer only reads it. equals and hashCode both depend on that map alone.
 */
package app.security.trust;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link TrustRootFinder} that looks up the issuer of a certificate among a known set of
 * certificate authority certificates, indexed by their subject.
 */
public final class CertificateChain implements TrustRootFinder {

    /**
     * Maps each subject to the CA certificates that carry it, in the order given; several
     * certificates may share one subject.
     */
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> issuersByPrincipal;

    /**
     * @param caCerts CA certificates to look issuers up in.
     */
    public CertificateChain(final X509Certificate... caCerts) {

        issuersByPrincipal = new LinkedHashMap<>();
        for (final X509Certificate caCert: caCerts) {
            final X500Principal subject = caCert.getSubjectX500Principal();

            // The set for a subject is created the first time that subject appears, and it drops a
            // certificate equal to one already added.
            Set<X509Certificate> certificates = issuersByPrincipal.get(subject);
            if (certificates == null) {
                certificates = new LinkedHashSet<>();
                issuersByPrincipal.put(subject, certificates);
            }
            certificates.add(caCert);
        }
    }

    @Override public final X509Certificate findIssuer(final X509Certificate certificate) {
        final X500Principal issuer = certificate.getIssuerX500Principal();
        final Set<X509Certificate> potentialIssuers = issuersByPrincipal.get(issuer);

        // A name match alone does not prove who signed, so each candidate is tried by verifying
        // the signature with its public key. The first one that verifies is returned, and any
        // exception moves on to the next.
        if (potentialIssuers != null)
            for (final X509Certificate issuerCert: potentialIssuers)
                try {
                    certificate.verify(issuerCert.getPublicKey());

                    return issuerCert;
                } catch (final Exception e) {
                    // try the next issuer cert...
                }

        // Null when no CA has the issuer's name, or when none of the candidates verifies the
        // signature.
        return null;
    }

    @Override public final boolean equals(final Object arg) {
        return arg == this ||
                (arg instanceof final CertificateChain other &&
                        Intrinsics.areEqual(other.issuersByPrincipal, this.issuersByPrincipal));
    }

    @Override public final int hashCode() {
        return issuersByPrincipal.hashCode();
    }
}
