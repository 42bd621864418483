/*
 * The main process carries the package's own name, so any other process name, or a null one, gives
 * false.
 */
package unnamed

import android.content.Context
import com.obraren.tool.utils.ProcessUtils

class ScreenMonitorUtils {
    companion object {
        /**
         * 只在主进程监听亮灭屏
         */
        fun shouldMonitorScreen(context: Context): Boolean = context.packageName == ProcessUtils.getCurrentProcessName()
    }
}
