/*
 * Exposes one UserDataKey created when the class loads, so every caller of getObjectType gets the
 * same key object for storing and reading descriptor data.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

import org.jetbrains.annotations.NotNull;

public final class ObjectTypeHolder {

    @NotNull
    public static final CallableDescriptor.UserDataKey<Object> getObjectType() {
        return objectType;
    }

    @NotNull
    private static final CallableDescriptor.UserDataKey<Object> objectType;
    static {
        objectType = new CallableDescriptor.UserDataKey<Object>() {
        };
    }

}
