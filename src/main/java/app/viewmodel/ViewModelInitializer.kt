package app.viewmodel

/** Creates view models of [clazz] from the creation extras. */
class ViewModelInitializer(@JvmField val clazz: Class<*>, @JvmField val factory: (CreationExtras) -> Any?)
