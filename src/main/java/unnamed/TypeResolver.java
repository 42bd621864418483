/*
 * Contract for resolving a u15cb into a ResolvedType; both the argument and the result are marked
 * not null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.u15cb;

import org.jetbrains.annotations.NotNull;

public interface TypeResolver {
    @NotNull
    ResolvedType resolveType(@NotNull u15cb type);
}
