/*
 * Version whose runtime check rejects 1.0 and otherwise needs major 1 with a minor up to 5 when
 * strict, or up to 6 when not.
 */
package unnamed

internal class ReleaseVersion(versionArray: IntArray, private val strict: Boolean) :
    Version(*versionArray.copyOf()) {
    companion object{
        @JvmField
        val VERSION_1_5_1 = ReleaseVersion(1, 5, 1)
        @JvmField
        val DEFAULT = ReleaseVersion()
    }

    /**
     * E.g. 1.6.0 passes only when strict is false; DEFAULT has major -1, so it always fails.
     */
    val isRuntimeCompatible: Boolean
        get() = !(major == 1 && minor == 0) && if (strict) isCompatibleWith(VERSION_1_5_1) else major == VERSION_1_5_1.major && minor <= VERSION_1_5_1.minor + 1

    constructor(vararg numbers: Int): this(numbers, false)
}
