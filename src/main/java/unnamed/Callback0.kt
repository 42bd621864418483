/*
 * A no-argument function interface returning R; as a fun interface, a Kotlin lambda converts to
 * it.
 */
package unnamed

fun interface Callback0<R> : Function<R> {
    operator fun invoke(): R
}
