package androidx.lifecycle

import app.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class k0_2(i: Int) : Lambda<Any>(i), (CreationExtras) -> Any {
    /**
     * Ignores the extras; every call returns a new o0_2.
     */
    override fun invoke(extras: CreationExtras): Any = o0_2()

    companion object {
        @JvmField
        val n = k0_2(1)
    }
}
