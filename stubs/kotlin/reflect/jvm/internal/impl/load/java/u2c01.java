// Stand-in for kotlin-reflect's holder of qualified names for Java loading, under the obfuscated names that the app
// reads (ReservedNames). Which names they are is hidden by the obfuscation: they stay empty.
package kotlin.reflect.jvm.internal.impl.load.java;

import kotlin.reflect.jvm.internal.impl.name.u2c3b;

public final class u2c01 {

    public static final u2c3b ᚏ = new u2c3b("");
    public static final u2c3b ૡ = new u2c3b("");
    public static final u2c3b ㅩ = new u2c3b("");
    public static final u2c3b ᮎ = new u2c3b("");
    public static final u2c3b ᙈ = new u2c3b("");
    public static final u2c3b न = new u2c3b("");

    private u2c01() {
    }
}
