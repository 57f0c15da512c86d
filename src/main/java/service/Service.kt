package service

import android.content.Context

/** A service client bound to a context and its configuration. */
class Service(@JvmField val context: Context, @JvmField val config: Any?)
