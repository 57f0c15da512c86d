package service

import android.content.Context

/** What a [Service] is built from: the context and its configuration. */
class ServiceBuilder(@JvmField val context: Context, @JvmField val config: Any?)
