package androidx.compose.foundation.text.contextmenu.internal

import android.os.Looper
import android.view.ActionMode

/** Shows the text context menu and waits until it is closed. */
class h_2(
    private val menu: e,
    private val dataProvider: androidx.compose.foundation.text.contextmenu.provider.g_2,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val session = f_2()
        val callback = e.g(menu, session, dataProvider)
        val handler = e.k(menu).handler
        // the action mode has to be started on the view's thread
        if (Looper.myLooper() != handler?.looper) {
            var runnable = e.j(menu)
            if (runnable == null) {
                val task = g_2(menu, callback, session, 0)
                e.m(menu, task)
                runnable = task
            }
            e.k(menu).post(runnable)
        } else {
            // On the view's thread the mode starts at once. If none starts, this returns without
            // waiting.
            val mode: ActionMode = z_2.INSTANCE.startActionMode(e.k(menu), callback) ?: return
            e.l(menu, mode)
        }
        try {
            session.awaitClose()
        } finally {
            e.i(menu).d()
            val mode = e.h(menu)
            if (mode != null) {
                mode.finish()
            }
            // Removes a task that is still pending, so it cannot start a mode after the session
            // has closed.
            val runnable = e.j(menu)
            if (runnable != null) {
                e.k(menu).removeCallbacks(runnable)
            }
            e.l(menu, null)
        }
    }
}
