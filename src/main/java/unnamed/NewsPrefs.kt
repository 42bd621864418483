/*
 * Reads and writes three persisted values through SharedPrefsHelper under fixed keys: a payload
 * string, a widget flag and a long last-time value. Each getter falls back to a default when
 * nothing is stored (false, 0 or an empty string), and each setter writes straight through with no
 * checks.
 */
package unnamed

import com.obraren.tool.utils.SharedPrefsHelper

object NewsPrefs {

    private const val KEY_NEWS_DATA = "KEY_NEWS_DATA"

    private const val KEY_HAD_SET_WIDGET = "KEY_HAD_SET_WIDGET"

    private const val KEY_GET_NEWS_DATA_LAST_TIME = "KEY_GET_NEWS_DATA_LAST_TIME"

    @JvmStatic
    fun getHadSetWidget(): Boolean {
        return SharedPrefsHelper.getBoolean(KEY_HAD_SET_WIDGET, false)
    }

    @JvmStatic
    fun setHadSetWidget(hadSetWidget: Boolean) {
        SharedPrefsHelper.putBoolean(KEY_HAD_SET_WIDGET, hadSetWidget)
    }

    @JvmStatic
    fun getNewsDataLastTime(): Long {
        return SharedPrefsHelper.getLong(KEY_GET_NEWS_DATA_LAST_TIME, 0L)
    }

    @JvmStatic
    fun setNewsDataLastTime(lastTime: Long) {
        SharedPrefsHelper.putLong(KEY_GET_NEWS_DATA_LAST_TIME, lastTime)
    }

    @JvmStatic
    fun getNewsData(): String? {
        // Asks for an empty-string default, though the declared return type still admits null.
        return SharedPrefsHelper.getString(KEY_NEWS_DATA, "")
    }

    @JvmStatic
    fun setNewsData(newsData: String?) {
        SharedPrefsHelper.putString(KEY_NEWS_DATA, newsData)
    }
}
