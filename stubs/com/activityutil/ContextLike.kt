// Stand-in for the keep-alive SDK's ContextLike (not served): a context holder that starts activities.
package com.activityutil

import android.content.Context
import android.content.Intent

interface ContextLike {
    var context: Context

    fun startActivity(intent: Intent)
}
