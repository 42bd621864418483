/*
 * Holds seven encoded values in the interface's companion, each produced once by
 * StringCipher.encode when the companion is initialized; @JvmField exposes them to Java as static
 * fields.
 */
package unnamed

import com.xmbranch.app.StringCipher

interface AppConstants {
    companion object {
        @JvmField
        val constant1 = StringCipher.encode("")
        @JvmField
        val constant2 = StringCipher.encode("")
        @JvmField
        val constant3 = StringCipher.encode("")
        @JvmField
        val constant4 = StringCipher.encode("")
        @JvmField
        val constant5 = StringCipher.encode("")
        @JvmField
        val constant6 = StringCipher.encode("")
        @JvmField
        val constant7 = StringCipher.encode("")
    }
}
