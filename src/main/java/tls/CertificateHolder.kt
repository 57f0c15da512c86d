package tls

import okhttp3.Handshake

/** A TLS connection's handshake, null until the connection has shaken hands. */
class CertificateHolder(@JvmField var handshake: Handshake?)
