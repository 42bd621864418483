/*
 * Kotlin entry points for unsigned division and remainder on Int and Long, handed to the JDK
 * methods; for example, divideUnsignedInt(-1, 2) is 2147483647.
 */
package unnamed

open class UnsignedOps {
    companion object {
        fun divideUnsignedLong(dividend: Long, divisor: Long): Long = java.lang.Long.divideUnsigned(dividend, divisor)

        fun divideUnsignedInt(dividend: Int, divisor: Int): Int = Integer.divideUnsigned(dividend, divisor)

        fun remainderUnsignedInt(dividend: Int, divisor: Int): Int = Integer.remainderUnsigned(dividend, divisor)

        fun remainderUnsignedLong(dividend: Long, divisor: Long): Long = java.lang.Long.remainderUnsigned(dividend, divisor)
    }
}
