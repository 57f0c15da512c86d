/*
 * Fetches an owner's saved-state-handles view model through a ViewModelProvider under a fixed key,
 * so every call for one owner returns the same stored instance.
 */
package androidx.lifecycle

import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelInitializer

object SavedStateHandleSupport {
    /**
     * The owner's saved-state-handles view model, created by [SavedStateHandlesVMCreator] the first
     * time.
     */
    @JvmStatic
    fun savedStateHandlesVM(owner: ViewModelStoreOwner): SavedStateHandlesVM =
        ViewModelProvider(owner, ViewModelFactory(
            ViewModelInitializer(SavedStateHandlesVM::class.java, SavedStateHandlesVMCreator.INSTANCE)))
            .get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java)
}
