/*
 * One class serves three callback roles, and each role reads the four untyped constructor fields
 * as different types. As a popup-menu listener, the fields are the call, the anchor view, the view
 * holder and a context. As a refresh listener, they are a list box, a `BwDatabase`, a type box and
 * the `BlackList` screen. As a `DatabaseFunction`, they are an `EventDatabase`, an SQL string, a
 * map and a `SearchCoroutine`. Calling a role the instance was not built for throws a cast
 * exception. Menu actions write to the black/white list or the recent-calls table and then reload
 * the holder's adapter from `listRecent(1)`.
 */
package app.listeners

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calls.BwDatabase
import app.calls.BwEntry
import app.calls.PhoneCall
import app.calls.RecentCallsDatabase
import app.events.DatabaseFunction
import persistence.EventDatabase
import search.SearchCoroutine
import app.ui.actions.BwListAdapter
import app.ui.actions.TaskHandler
import app.ui.recent.RecentCallViewHolder
import callfilter.app.BlackList
import callfilter.app.R
import callfilter.app.addReview_negative
import callfilter.app.addReview_question
import callfilter.app.ui.recent.NumberHistory
import kotlin.jvm.internal.Ref

/**
 * The fields hold whatever the role in use needs; see each method for the cast it applies.
 */
class RecentCallMenuListener(
    val phone: Any?,
    val view: Any?,
    val owner: Any?,
    val context: Any?,
) : PopupMenu.OnMenuItemClickListener, DatabaseFunction, SwipeRefreshLayout.OnRefreshListener
{
     override fun onRefresh()
     {
         // The list box is refilled so the caller keeps the fresh entries, and the list gets a new
         // adapter each refresh.
         val iList = phone as Ref.ObjectRef<MutableList<BwEntry>>
         val bwDatabase = view as BwDatabase
         val type = owner as Ref.IntRef
         val t = context as BlackList

         iList.element = bwDatabase.listByType(type.element)

         (t.bind.blackList as RecyclerView).adapter = BwListAdapter(0, iList.element)
         (t.bind.blackList as RecyclerView).adapter?.notifyDataSetChanged()

         // An empty result hides the list and shows the empty text; otherwise the reverse. The
         // spinner is stopped in both cases.
         if ((t.bind.blackList as RecyclerView).adapter?.itemCount == 0)
         {
             (t.bind.blackList as RecyclerView).visibility = View.GONE
             (t.bind.blackEmpty as TextView).visibility = View.VISIBLE
         }
         else
         {
             (t.bind.blackList as RecyclerView).visibility = View.VISIBLE
             (t.bind.blackEmpty as TextView).visibility = View.GONE
         }

         (t.bind.swipeLayout as SwipeRefreshLayout).isRefreshing = false
     }

    @SuppressLint("Recycle")
    override fun queryCalls(context: Any?): Any?
    {
        // The SQL in `view` runs with no bound arguments on the database passed in, and the cursor
        // goes to `useCursor` with a `TaskHandler`. Whatever `useCursor` returns is returned here.
        return (phone as EventDatabase).run {
            EventDatabase.useCursor(
                (context as SQLiteDatabase).rawQuery(
                    view as String,
                    arrayOf<String>()
                ),
                TaskHandler(
                    this,
                    owner as Map<*, *>,
                    this@RecentCallMenuListener.context as SearchCoroutine,
                    7,
                )
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean
    {
        val phoneObject = phone as PhoneCall
        val v = view as View
        val holder = owner as RecentCallViewHolder
        val context = context as Context
        // The number comes from the holder's text view, not from `phoneObject`. If that view is
        // null, `toString()` below yields "null".
        val phoneText = holder.phoneView?.text
        val adapter = holder.adapter

        when (menuItem!!.itemId)
        {
            R.id.whiteList ->
            {
                // The white-list branch builds its entry with 2 and the black-list branch with 1;
                // apart from that and the toast text, the two branches match.
                val blackListDatabase = BwDatabase(v.context)
                val bwEntry = BwEntry(
                    2,
                    phoneText.toString(),
                    "",
                    null
                )
                // Only a successful add shows the toast and reloads the list. On failure nothing
                // visible happens, but the click still counts as handled.
                if (blackListDatabase.addToBlacklist(
                        bwEntry,
                        v.context
                    )
                )
                {
                    Toast.makeText(
                        v.context,
                        context.getString(R.string.sRecentAddedWhite),
                        Toast.LENGTH_SHORT
                    )
                        .show()

                    // The whole list is reread from the database and replaced, so a full data-set
                    // change is signalled.
                    adapter.items = RecentCallsDatabase(
                        v.context
                    )
                        .listRecent(1)

                    adapter.notifyDataSetChanged()
                }

                return true
            }

            R.id.blackList ->
            {
                val blackListDatabase = BwDatabase(v.context)
                val bwEntry = BwEntry(
                    1,
                    phoneText.toString(),
                    "",
                    null
                )
                if (blackListDatabase.addToBlacklist(
                        bwEntry,
                        v.context
                    )
                )
                {
                    Toast.makeText(
                        v.context,
                        context.getString(R.string.sRecentAddedBlack),
                        Toast.LENGTH_SHORT
                    )
                        .show()

                    adapter.items = RecentCallsDatabase(
                        v.context
                    )
                        .listRecent(1)

                    adapter.notifyDataSetChanged()
                }
                return true
            }

            R.id.goToSite   ->
            {
                // open the number's page on the site, without a leading "+"
                val num =
                    phoneText
                        .toString()

                // One leading "+" is dropped; for example, "+123" becomes "123".
                val p = if(num.startsWith("+")) num.substring(1)
                else num

                val site = "https://phone-lookup.example/$p"

                val co = Intent(Intent.ACTION_VIEW, Uri.parse(site))
                v.context.startActivity(co)
            }

            R.id.blockButton ->
            {
                val co = Intent(v.context, addReview_negative::class.java)
                co.putExtra("edit", true)
                // The number is put in as the view's text, which may be a `CharSequence` rather
                // than a `String`.
                co.putExtra("phone", phoneText)
                v.context.startActivity(co)
            }

            R.id.questionButton ->
            {
                val co = Intent(v.context, addReview_question::class.java)
                co.putExtra("phone", phoneText)
                v.context.startActivity(co)
            }

            R.id.history ->
            {
                val co = Intent(v.context, NumberHistory::class.java)
                co.putExtra("phone", phoneText)
                v.context.startActivity(co)
            }

            R.id.deleteButton ->
            {
                // Every recent-call row with this timestamp is deleted. A null timestamp skips
                // deletion and refresh alike.
                val timestamp = phoneObject.timestamp
                timestamp?.let {
                    RecentCallsDatabase(v.context)
                        .apply {
                            val db = writableDatabase
                            db.delete(
                                "RecentCalls",
                                "timestamp=?",
                                arrayOf(timestamp.toString())
                            )
                        }
                        .let {
                            // The items are reread before the removal is signalled at the holder's
                            // current position.
                            val tmpList = it.listRecent(1)
                            adapter.items = tmpList

                            // -1 (NO_POSITION) is passed when the holder is in no RecyclerView.
                            adapter.notifyItemRemoved(holder.absoluteAdapterPosition)
                        }
                }
            }
        }
        // Every item, matched or not, is reported as handled.
        return true
    }
}
