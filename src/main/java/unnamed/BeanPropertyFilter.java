/*
 * A fastjson PropertyFilter that keeps a property only when its value is non-null and beanClass or
 * a superclass declares a field of that name.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

/**
 * 序列化统计实体时只留它所属类及其父类声明的、有值的字段
 */
public class BeanPropertyFilter implements PropertyFilter {

    private final Class<?> beanClass;

    public BeanPropertyFilter(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        if (value == null) {
            return false;
        }
        // The walk starts at beanClass, not at the serialized object's class, and ends after
        // Object, whose superclass is null.
        for (Class<?> c = beanClass; c != null; c = c.getSuperclass()) {
            try {
                c.getDeclaredField(name);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return false;
    }
}
