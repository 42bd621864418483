// Stand-in for a kotlin-reflect descriptor type under the obfuscated names that the app names (ObjectTypeHolder):
// u168f_2 is a key type with no members, of which the app makes an instance.
package kotlin.reflect.jvm.internal.impl.descriptors;

public interface u168f {

    interface u168f_2<V> {
    }
}
