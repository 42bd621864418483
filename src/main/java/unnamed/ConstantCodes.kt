/*
 * Holds three fixed string codes as compile-time constants inlined at use sites.
 */
package unnamed

internal object ConstantCodes {
    const val CODE_10 = "10"

    const val CODE_21 = "21"

    const val CODE_22 = "22"
}
