/*
 * A two-argument function interface that a Kotlin lambda converts to, combining P1 and P2 into R.
 */
package unnamed

fun interface Combiner2<P1, P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
