// Stand-in for a kotlin-reflect Java-structure type under the obfuscated name that the app names (TypeResolver).
package kotlin.reflect.jvm.internal.impl.load.java.structure;

public interface u15cb {
}
