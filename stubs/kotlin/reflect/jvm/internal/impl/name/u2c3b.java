// Stand-in for kotlin-reflect's qualified name (a dotted class or package name) under the obfuscated name that the
// app names (ReservedNames).
package kotlin.reflect.jvm.internal.impl.name;

public final class u2c3b {

    final String name;

    public u2c3b(String name) {
        this.name = name;
    }
}
