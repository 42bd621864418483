/*
 * Resolves strings by int resource id and reports whether an id has one.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface StringSource {
    @NotNull
    String getString(int resId);

    boolean hasString(int resId);

    @NotNull
    String getNullableString(int resId);
}
