/*
 * A zero-argument function whose result depends on kind, with source cast to the type that kind
 * expects. Kind 0 gives the owner's saved-state-handles view model, kind 1 builds a Service from a
 * builder, and kind 2 joins three longs into a BigInteger. Kinds 3 and 4 return source itself;
 * every other kind gives a certificate list. A source of the wrong type throws ClassCastException.
 */
package androidx.lifecycle

import java.math.BigInteger
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import service.Service
import service.ServiceBuilder
import tls.CertificateHolder
import values.TriLong

class ValueSupplier(@JvmField val kind: Int, @JvmField val source: Any?)
    : Lambda<Any?>(0), () -> Any? {
    /**
     * For kind 6, an unverified peer yields an empty list; otherwise a null handshake throws
     * NullPointerException.
     */
    fun certificates(): List<*> = when (kind) {
        // Kind 5 holds the list already.
        5 -> source as List<*>
        // Kind 6 holds a function that produces the list when called.
        6 -> try { (source as () -> Any?)() as List<*> }
            catch (e: SSLPeerUnverifiedException) { emptyList<Any?>() }
        else -> (source as CertificateHolder).handshake!!.peerCertificates
            .map { f -> f as X509Certificate }
    }

    override fun invoke(): Any? = when (kind) {
        0 -> SavedStateHandleSupport.savedStateHandlesVM(source as ViewModelStoreOwner)
        1 -> { val b = source as ServiceBuilder; Service(b.context, b.config) }
        // Gives high·2^64 + mid·2^32 + low when mid and low fit in 32 bits, e.g. 1, 0, 2 gives
        // 18446744073709551618.
        2 -> { val g = source as TriLong
            BigInteger.valueOf(g.high).shiftLeft(32)
                .or(BigInteger.valueOf(g.mid)).shiftLeft(32)
                .or(BigInteger.valueOf(g.low)) }
        // Unchecked cast; element types are only checked when the array is used.
        3 -> source as Array<Enum<*>>
        4 -> source
        5 -> certificates()
        6 -> certificates()
        else -> certificates()
    }
}
