package androidx.lifecycle

import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelInitializer

object l0_2 {
    /** The owner's saved-state-handles view model, created by [k0_2] the first time. */
    @JvmStatic
    fun f(owner: ViewModelStoreOwner): o0_2 =
        ViewModelProvider(owner, ViewModelFactory(ViewModelInitializer(o0_2::class.java, k0_2.n)))
            .get("androidx.lifecycle.internal.SavedStateHandlesVM", o0_2::class.java)
}
