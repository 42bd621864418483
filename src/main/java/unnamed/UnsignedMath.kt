/*
 * Gives Java callers static unsigned division and remainder for Int and Long through @JvmStatic on
 * the object. Each method passes its two arguments unchanged to the same-named method on
 * UnsignedOps, which the object also extends.
 */
package unnamed

object UnsignedMath : UnsignedOps() {
    @JvmStatic
    @SinceKotlin("1.5")
    fun divideUnsignedLong(dividend: Long, divisor: Long): Long =
        UnsignedOps.divideUnsignedLong(dividend, divisor)

    @JvmStatic
    @SinceKotlin("1.5")
    fun divideUnsignedInt(dividend: Int, divisor: Int): Int {
        return UnsignedOps.divideUnsignedInt(dividend, divisor)
    }

    @JvmStatic
    @SinceKotlin("1.5")
    fun remainderUnsignedInt(dividend: Int, divisor: Int): Int {
        return UnsignedOps.remainderUnsignedInt(dividend, divisor)
    }

    @JvmStatic
    @SinceKotlin("1.5")
    fun remainderUnsignedLong(dividend: Long, divisor: Long): Long {
        return UnsignedOps.remainderUnsignedLong(dividend, divisor)
    }
}
