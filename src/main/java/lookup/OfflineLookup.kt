package lookup

import android.content.Context
import app.calls.PhoneCall
import java.io.File

/**
 * Answers from the cloud list stored on the device by the cloud-list search (the file's first
 * line is the list's name, then one number a line). The list is read again when the file changes.
 * kind is the caller's tag (the screening service passes 2); every kind looks up the same way.
 */
class OfflineLookup(val context: Context, val kind: Int = 1) {

    fun refresh() {
        val file = listFile(context)
        synchronized(OfflineLookup::class.java) {
            if (!file.exists()) {
                listName = ""
                numbers = emptySet()
                loadedStamp = ""
            } else if (stamp(file) != loadedStamp) {
                val lines = file.readLines()
                listName = lines.firstOrNull() ?: ""
                numbers = lines.drop(1).map { trim(it) }.toHashSet()
                loadedStamp = stamp(file)
            }
        }
    }

    /** A cloud-list hit is blocked like a list entry (type 7, category 9), else type "0". */
    fun lookup(phone: String, clName: String): PhoneCall {
        refresh()
        if (listName == clName && numbers.contains(trim(phone))) {
            return PhoneCall(phone, "", clName, "7", "199")
        }
        return PhoneCall(phone, "", "", "0", "0")
    }

    companion object {
        @Volatile private var listName = ""
        @Volatile private var numbers: Set<String> = emptySet()
        private var loadedStamp = ""

        private fun stamp(file: File) = "${file.lastModified()}/${file.length()}"

        fun listFile(context: Context) = File(context.filesDir, "cldata/cloudlist.dat")

        private fun trim(phone: String) = phone.trim().removePrefix("+")
    }
}
