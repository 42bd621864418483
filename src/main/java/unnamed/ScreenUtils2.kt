package unnamed

import android.app.Application
import android.content.Context

class ScreenUtils2 {
    companion object {
        /**
         * 只在主进程监听亮灭屏
         */
        fun shouldMonitorScreen(context: Context): Boolean = context.packageName == Application.getProcessName()
    }
}
