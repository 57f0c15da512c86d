/*
 * Lets the user drag a floating overlay view and then either keep its new spot or dismiss it with
 * a tap. A touch-down records the window's layout position and the raw screen point. Each move
 * offsets the saved position by the finger's travel and pushes it through the WindowManager. The
 * release compares the vertical position with the one saved at touch-down to decide what to do.
 */
package app.work

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import callfilter.app.R
import callfilter.app.services.AlertService
import kotlin.jvm.internal.Ref

class AlertOverlayTouchListener(
    private val layoutParams: WindowManager.LayoutParams,
    private val windowManager: WindowManager,
    private val viewRef: Ref.ObjectRef<View>,
    private val service: AlertService
) : View.OnTouchListener {

    /**
     * Layout position taken at the last touch-down, and refreshed after a drag is saved.
     */
    private var savedX = 0
    private var savedY = 0
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                savedX = layoutParams.x
                savedY = layoutParams.y
                touchDownRawX = event.rawX
                touchDownRawY = event.rawY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates are screen-based, so the delta stays correct while the view
                // moves under the finger; with saved y 100, down at rawY 500 and a move to 560, y
                // becomes 160.
                layoutParams.x = savedX + (event.rawX - touchDownRawX).toInt()
                layoutParams.y = savedY + (event.rawY - touchDownRawY).toInt()
                windowManager.updateViewLayout(viewRef.element, layoutParams)
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Only y is compared, so a purely horizontal drag is handled like a tap and
                // removes the overlay.
                if (savedY != layoutParams.y) {
                    savedX = layoutParams.x
                    savedY = layoutParams.y

                    val prefs = service.applicationContext.getSharedPreferences("Settings", 0)
                    prefs?.edit()?.let {
                        it.putInt("alertX", savedX)
                        it.putInt("alertY", savedY)
                        it.apply()
                    }
                    Toast.makeText(
                        service.applicationContext,
                        service.getString(R.string.pas_ToastXYSaved),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    viewRef.element.visibility = View.GONE
                    windowManager.removeView(viewRef.element)
                }
                return false
            }

            else -> return false
        }
    }
}
