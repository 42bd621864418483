package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.u168f;

import org.jetbrains.annotations.NotNull;

public final class ObjectTypeHolder {

    @NotNull
    public static final u168f.u168f_2<Object> getObjectType() {
        return objectType;
    }

    @NotNull
    private static final u168f.u168f_2<Object> objectType;
    static {
        objectType = new u168f.u168f_2<Object>() {
        };
    }

}
