package androidx.lifecycle

/** The view model that keeps the saved state handles of a view model store owner. */
class SavedStateHandlesVM : ViewModel() {
    @JvmField
    val handles = LinkedHashMap<String, Any?>()
}
