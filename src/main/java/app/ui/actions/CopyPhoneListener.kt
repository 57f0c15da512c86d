/*
 * Copies the phone number shown in a list row to the clipboard on a long press, then shows a short
 * toast. The kind value picks how the holder is read: 0 treats it as a BwViewHolder and reads
 * phoneField, and any other value treats it as a RecentCallViewHolder and reads phoneView.
 */
package app.ui.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import callfilter.app.R
import app.ui.recent.RecentCallViewHolder

/**
 * Обработчик долгого тапа для копирования номера.
 */
class CopyPhoneListener(
    private val holder: RecyclerView.ViewHolder,
    private val context: Context?,
    private val kind: Int, // 0 = Blacklist/Whitelist, otherwise Recent Calls
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind and the holder type disagree.
                // Returning true in both branches marks the long press as consumed.
                val vh = holder as BwViewHolder
                val clipboard = vh.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(context?.getString(R.string.sBwPhone), vh.phoneField?.text))
                Toast.makeText(view.context, context?.getString(R.string.sBwNumCopied), Toast.LENGTH_SHORT).show()
                return true
            }
            else -> {
                val vh = holder as RecentCallViewHolder
                val clipboard = vh.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(context?.getString(R.string.sRecentPhone), vh.phoneView?.text))
                Toast.makeText(view.context, context?.getString(R.string.sBwNumCopied), Toast.LENGTH_SHORT).show()
                return true
            }
        }
    }
}
