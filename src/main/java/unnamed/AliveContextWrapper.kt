/*
 * Adapts a Context to ContextLike, sending every startActivity call through Alive2Entry with the
 * wrapped context.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.activityutil.ContextLike
import com.alive.v2.Alive2Entry

open class AliveContextWrapper(override var context: Context) : ContextLike {
    override fun startActivity(intent: Intent) {
        Alive2Entry.startActivity(context, intent)
    }
}
