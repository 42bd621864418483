/*
 * Reads an Android system property by calling the SystemProperties get(key, default) method
 * through reflection. If the lookup throws, it prints the stack trace and returns defaultValue.
 */
package unnamed;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    private static Class loadSystemPropertiesClass() throws ClassNotFoundException {
        return Class.forName("android.os.SystemProperties");
    }
    public static String getProperty(String key, String defaultValue){
        try {
            Class propertiesClass= loadSystemPropertiesClass();
            Method get=propertiesClass.getMethod("get",new Class[]{String.class, String.class});
            return (String) get.invoke(null,new Object[]{key,defaultValue});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
