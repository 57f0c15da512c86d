package androidx.lifecycle

import app.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class SavedStateHandlesVMCreator(i: Int) : Lambda<Any>(i), (CreationExtras) -> Any {
    /**
     * Ignores the extras; every call returns a new SavedStateHandlesVM.
     */
    override fun invoke(extras: CreationExtras): Any = SavedStateHandlesVM()

    companion object {
        @JvmField
        val INSTANCE = SavedStateHandlesVMCreator(1)
    }
}
