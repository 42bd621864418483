/*
 * A one-argument function interface from P to R that a Kotlin lambda converts to.
 */
package unnamed

fun interface Callback1<P, R> : Function<R> {
    operator fun invoke(p: P): R
}
