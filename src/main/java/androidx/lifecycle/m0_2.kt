package androidx.lifecycle

import java.math.BigInteger
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import service.Service
import service.ServiceBuilder
import tls.CertificateHolder
import values.TriLong

class m0_2(@JvmField val n: Int, @JvmField val o: Any?)
    : Lambda<Any?>(0), () -> Any? {
    /**
     * For n 6, an unverified peer yields an empty list; otherwise a null handshake throws
     * NullPointerException.
     */
    fun a(): List<*> = when (n) {
        5 -> o as List<*>
        6 -> try { (o as () -> Any?)() as List<*> }
            catch (e: SSLPeerUnverifiedException) { emptyList<Any?>() }
        else -> (o as CertificateHolder).handshake!!.peerCertificates
            .map { f -> f as X509Certificate }
    }

    override fun invoke(): Any? = when (n) {
        0 -> l0_2.f(o as ViewModelStoreOwner)
        1 -> { val b = o as ServiceBuilder; Service(b.context, b.config) }
        // Gives high·2^64 + mid·2^32 + low when mid and low fit in 32 bits, e.g. 1, 0, 2 gives
        // 18446744073709551618.
        2 -> { val g = o as TriLong
            BigInteger.valueOf(g.high).shiftLeft(32)
                .or(BigInteger.valueOf(g.mid)).shiftLeft(32)
                .or(BigInteger.valueOf(g.low)) }
        3 -> o as Array<Enum<*>>
        4 -> o
        5 -> a()
        6 -> a()
        else -> a()
    }
}
