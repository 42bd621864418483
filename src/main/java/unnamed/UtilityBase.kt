/*
 * Empty class, marked open so Kotlin lets other classes extend it.
 */
package unnamed

open class UtilityBase
