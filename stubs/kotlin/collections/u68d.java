// Stand-in for a Kotlin standard-library collections helper under the obfuscated name that the app calls
// (ReservedNames): ᑰ(elements) gives the elements as a list, in their order.
package kotlin.collections;

import java.util.Arrays;
import java.util.List;

public final class u68d {

    private u68d() {
    }

    @SafeVarargs
    public static <T> List<T> ᑰ(T... elements) {
        return Arrays.asList(elements);
    }
}
