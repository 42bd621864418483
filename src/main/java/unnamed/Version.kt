/*
 * Holds a version as its raw numbers plus major, minor and patch, using -1 for any missing
 * position. Equality needs the same concrete class and equal major, minor, patch and trailing
 * numbers, and hashCode mixes those same fields. isAtLeast and isAtMost compare major, then minor,
 * then patch, and ignore numbers after the third.
 */
package unnamed

internal abstract class Version(vararg numbers: Int) {
    companion object
    val parts: IntArray = numbers
    val major: Int = numbers.getOrElse(0) { -1 }
    val minor: Int = numbers.getOrElse(1) { -1 }
    private val patch: Int = numbers.getOrElse(2) { -1 }
    private val extra: List<Int> = if (numbers.size > 3) numbers.drop(3) else emptyList()

    override fun equals(other: Any?): Boolean {
        if (other == null || other::class.java != this::class.java) {
            return false
        }
        return this.major == (other as Version).major &&
            this.minor == other.minor &&
            this.patch == other.patch &&
            this.extra == other.extra
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extra.hashCode()
        return result
    }

    /**
     * Stops at the first -1, e.g. [1, 5, -1, 2] prints 1.5, and no numbers at all prints unknown.
     */
    override fun toString(): String = parts.takeWhile { it != -1 }.joinToString(separator = ".").ifEmpty { "unknown" }

    protected fun isCompatibleWith(ourVersion: Version): Boolean =
        if (this.major == 0) ourVersion.major == 0 && this.minor == ourVersion.minor
        else this.major == ourVersion.major && this.minor <= ourVersion.minor

    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false
        if (this.minor < minor) return true
        if (this.minor > minor) return false
        return this.patch <= patch
    }

    fun isAtLeast(version: Version): Boolean = isAtLeast(version.major, version.minor, version.patch)
}
