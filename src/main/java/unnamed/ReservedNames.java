/*
 * Singleton holding a fixed set of u168f values, built once in the static initializer from six
 * static u2c01 fields and exposed through INSTANCE.getNames.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.load.java.u2c01;
import kotlin.reflect.jvm.internal.impl.name.u168f;
import kotlin.reflect.jvm.internal.impl.name.u2c3b;

import org.jetbrains.annotations.NotNull;

public final class ReservedNames {
    @NotNull
    public static final ReservedNames INSTANCE = new ReservedNames();

    @NotNull
    private static final Set<u168f> names;
    static{
        // The six sources are passed through u168f.ና in list order. LinkedHashSet keeps that order
        // and drops equal results, so the set can hold fewer than six.
        Iterable sourceNames = CollectionsKt.listOf(new u2c3b[]{u2c01.ᚏ, u2c01.ૡ, u2c01.ㅩ, u2c01.ᮎ, u2c01.ᙈ, u2c01.न});
        Set<u168f> result = new LinkedHashSet<>();
        Iterator iterator = sourceNames.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            result.add(u168f.ና((u2c3b)item));
        }

        names = result;
    }
    private ReservedNames() {
    }

    @NotNull
    public final Set<u168f> getNames() {
        // Returns the shared mutable set itself, so callers must not change it.
        return names;
    }
}
