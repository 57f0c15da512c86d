package logging

import android.util.Log

/** Log tags and debug messages of the event transport. */
object Logger {
    @JvmStatic
    fun tag(name: String): String = "TRuntime.$name"

    @JvmStatic
    fun debug(arg: Any?, name: String, format: String) {
        val tag = tag(name)
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, String.format(format, arg))
    }
}
