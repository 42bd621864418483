// Stand-in for kotlin-reflect's class id under the obfuscated names that the app calls (ReservedNames): ና(name) is
// the id of the top-level class of that qualified name.
package kotlin.reflect.jvm.internal.impl.name;

public final class u168f {

    private final u2c3b name;

    private u168f(u2c3b name) {
        this.name = name;
    }

    public static u168f ና(u2c3b name) {
        // The whole name is kept unsplit, whereas kotlin-reflect's ClassId.topLevel splits it into
        // package and short name.
        return new u168f(name);
    }
}
