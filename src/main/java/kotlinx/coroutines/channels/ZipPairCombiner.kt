/*
 * Combines any two values into a Pair, keeping the first value as the pair's first element.
 */
package kotlinx.coroutines.channels

import unnamed.Combiner2

internal object ZipPairCombiner : Combiner2<Any?, Any?, Pair<Any?, Any?>> {
    override fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> = first to second
}
