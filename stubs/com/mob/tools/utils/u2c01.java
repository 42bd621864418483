// Stand-in for MobTools' reflection helper (obfuscated names kept): ૡ imports a class by its full name,
// ڍ makes an instance of an imported class, by its simple name, with the constructor that fits the arguments.
package com.mob.tools.utils;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class u2c01 {

    private static final Map<String, Class<?>> imported = new ConcurrentHashMap<>();

    public static String ૡ(String className) throws ClassNotFoundException {
        Class<?> type = Class.forName(className);
        imported.put(type.getSimpleName(), type);
        return type.getSimpleName();
    }

    public static Object ڍ(String name, Object... args) throws Exception {
        Class<?> type = imported.get(name);
        if (type == null) {
            throw new ClassNotFoundException(name);
        }
        for (Constructor<?> constructor : type.getConstructors()) {
            if (fits(constructor.getParameterTypes(), args)) {
                return constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? java.lang.invoke.MethodType.methodType(types[i]).wrap().returnType() : types[i];
            if (args[i] != null ? !type.isInstance(args[i]) : types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }
}
