/*
 * Saves the phone and name typed on the add/edit screen for a B/W list entry, then closes that
 * screen. When the shared editMode flag is set, the row keyed by the original phone held in phone
 * is rewritten, and matching recent-call rows get the new name as company. Otherwise the entry is
 * added through addToBlacklist. Both refs are read at click time, so the activity can change them
 * after it creates the listener.
 */
package app.ui.actions

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.widget.EditText
import android.widget.Toast

import app.calls.BwDatabase
import app.calls.BwEntry
import app.calls.RecentCallsDatabase
import callfilter.app.R
import callfilter.app.ui.bwlist.addBWActivity

import kotlin.jvm.internal.Ref

/**
 * Обработчик клика кнопки сохранения в экране добавления записи B/W списка.
 */
class SaveBwClickListener(
    private val activity: addBWActivity,
    private val type: Int,
    private val editMode: Ref.BooleanRef,
    private val phone: Ref.ObjectRef<String>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val entry = BwEntry(
            type,
            (activity.binding.editTextPhone as EditText).text.toString(),
            (activity.binding.nameInput as EditText).text.toString(),
            null
        )
        val db = BwDatabase(activity.applicationContext)
        if (editMode.element) {
            val table = "bwDB"
            val whereClause = "phone=?"
            val whereArgs = arrayOf(phone.element)
            val values = ContentValues()
            values.put("phone", entry.phone)
            values.put("name", entry.name)
            // Recent calls are matched on the newly entered phone rather than the original one, so
            // their company follows the edited name.
            val recentDb: SQLiteOpenHelper = RecentCallsDatabase(activity.applicationContext)
            val companyValues = ContentValues()
            companyValues.put("company", entry.name)
            recentDb.writableDatabase.update("RecentCalls", companyValues, "phone=?", arrayOf(entry.phone))
            recentDb.close()
            db.writableDatabase.update(table, values, whereClause, whereArgs)
            db.close()
            Toast.makeText(activity.applicationContext, activity.getString(R.string.sBwSavedToast), Toast.LENGTH_SHORT).show()
        } else {
            // The added toast appears only when addToBlacklist returns true; the screen finishes
            // either way.
            if (db.addToBlacklist(entry, activity.applicationContext)) {
                Toast.makeText(activity.applicationContext, activity.getString(R.string.sBwAddedToast), Toast.LENGTH_SHORT).show()
            }
        }
        activity.finish()
    }
}
