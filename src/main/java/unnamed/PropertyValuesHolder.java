package unnamed;

import android.util.Log;

import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.util.FloatProperty;
import com.nineoldandroids.util.IntProperty;
import com.nineoldandroids.util.Property;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PropertyValuesHolder implements Cloneable {
    String propertyName;
    protected Property property;
    Class valueType;
    private TypeEvaluator evaluator;
    Method setter = null;
    private Method getter = null;
    KeyframeSet keyframes = null;
    static final ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();
    private static Class[] floatTypes;
    private static Class[] intTypes;
    private static Class[] doubleTypes;
    final Object[] invokeArgs = new Object[1];

    private static final TypeEvaluator INT_EVALUATOR = new IntEvaluator();
    private static final TypeEvaluator FLOAT_EVALUATOR = new FloatEvaluator();

    /**
     * These maps hold the setter/getter methods found for a particular class,
     * keyed by property name, so reflection is done only once per combination.
     */
    private static final HashMap<Class, HashMap<String, Method>> setterCache =
            new HashMap<Class, HashMap<String, Method>>();

    private static final HashMap<Class, HashMap<String, Method>> getterCache
            = new HashMap<Class, HashMap<String, Method>>();

    static {
        floatTypes = new Class[] { float.class, Float.class, double.class, int.class,
                Double.class, Integer.class };
        intTypes = new Class[] { int.class, Integer.class, float.class, double.class,
                Float.class, Double.class };
        doubleTypes = new Class[] { double.class, Double.class, float.class, int.class,
                Float.class, Integer.class };
    }

    private Object animatedValue;

    static String getMethodName(String prefix, String propertyName) {
        if (propertyName == null || propertyName.length() == 0) {
            return prefix;
        }
        char firstLetter = Character.toUpperCase(propertyName.charAt(0));
        String theRest = propertyName.substring(1);
        return prefix + firstLetter + theRest;
    }

    /**
     * Sets the value stored in the given keyframe to the current value of the
     * property on the target object.
     *
     * @param target The target object from which the current value should be extracted.
     * @param kf The keyframe which receives the value.
     */
    private void fetchValue(Object target, Keyframe kf) {
        if (property != null) {
            kf.setValue(property.get(target));
            return;
        }
        try {
            if (getter == null) {
                setupGetter(target.getClass());
            }
            kf.setValue(getter.invoke(target));
        } catch (InvocationTargetException e) {
            Log.e("PropertyValuesHolder", e.toString());
        } catch (IllegalAccessException e) {
            Log.e("PropertyValuesHolder", e.toString());
        }
    }

    /**
     * Sets the current animated value on the target object, through the Property
     * if there is one and through the setter method if one was found.
     * @param target The target object on which the value is set
     */
    void setAnimatedValue(Object target) {
        if (property != null) {
            property.set(target, getAnimatedValue());
        }
        if (setter != null) {
            try {
                invokeArgs[0] = getAnimatedValue();
                setter.invoke(target, invokeArgs);
            } catch (InvocationTargetException e) {
                Log.e("PropertyValuesHolder", e.toString());
            } catch (IllegalAccessException e) {
                Log.e("PropertyValuesHolder", e.toString());
            }
        }
    }

    /**
     * Looks up the setter on the target class that takes a value of the type
     * of values held here.
     *
     * @param targetClass The Class on which the setter should exist
     */
    void setupSetter(Class targetClass) {
        setter = getCachedMethod(targetClass, setterCache, "set", valueType);
    }

    /**
     * Utility function to get the getter from targetClass
     * @param targetClass The Class on which the requested method should exist
     */
    private void setupGetter(Class targetClass) {
        getter = getCachedMethod(targetClass, getterCache, "get", null);
    }

    /**
     * Shared code to look up methods as they are needed, using the given cache.
     *
     * @param targetClass The Class on which the requested method should exist
     * @param propertyMapCache The class map cache to check
     * @param prefix "set" or "get"
     * @param valueType The type of parameter passed into the method (null for getter)
     * @return Method the method associated with targetClass, propertyName, and valueType
     */
    private Method getCachedMethod(Class targetClass,
            HashMap<Class, HashMap<String, Method>> propertyMapCache,
            String prefix, Class valueType) {
        Method method = null;
        try {
            cacheLock.writeLock().lock();
            HashMap<String, Method> propertyMap = propertyMapCache.get(targetClass);
            if (propertyMap != null) {
                method = propertyMap.get(propertyName);
            }
            if (method == null) {
                method = findMethod(targetClass, prefix, valueType);
                if (propertyMap == null) {
                    propertyMap = new HashMap<String, Method>();
                    propertyMapCache.put(targetClass, propertyMap);
                }
                propertyMap.put(propertyName, method);
            }
        } finally {
            cacheLock.writeLock().unlock();
        }
        return method;
    }

    private Method findMethod(Class targetClass, String prefix, Class valueType) {
        String methodName = getMethodName(prefix, propertyName);
        Method returnVal = null;
        if (valueType == null) {
            try {
                returnVal = targetClass.getMethod(methodName, null);
            } catch (NoSuchMethodException e) {
                try {
                    returnVal = targetClass.getDeclaredMethod(methodName, null);
                    returnVal.setAccessible(true);
                } catch (NoSuchMethodException e2) {
                    Log.e("PropertyValuesHolder", "Couldn't find no-arg method for property " +
                            propertyName + ": " + e);
                }
            }
        } else {
            Class args[] = new Class[1];
            Class typeVariants[];
            if (this.valueType.equals(Float.class)) {
                typeVariants = floatTypes;
            } else if (this.valueType.equals(Integer.class)) {
                typeVariants = intTypes;
            } else if (this.valueType.equals(Double.class)) {
                typeVariants = doubleTypes;
            } else {
                typeVariants = new Class[1];
                typeVariants[0] = this.valueType;
            }
            for (Class typeVariant : typeVariants) {
                args[0] = typeVariant;
                try {
                    returnVal = targetClass.getMethod(methodName, args);
                    this.valueType = typeVariant;
                    break;
                } catch (NoSuchMethodException e) {
                    try {
                        returnVal = targetClass.getDeclaredMethod(methodName, args);
                        returnVal.setAccessible(true);
                        this.valueType = typeVariant;
                        break;
                    } catch (NoSuchMethodException e2) {
                        // try the next type variant
                    }
                }
            }
            if (returnVal == null) {
                Log.e("PropertyValuesHolder", "Couldn't find setter/getter for property " +
                        propertyName + " with value type "+ this.valueType);
            }
        }
        return returnVal;
    }

    public static PropertyValuesHolder ofKeyframe(String propertyName, Keyframe... keyframes) {
        KeyframeSet keyframeSet = KeyframeSet.ofKeyframes(keyframes);
        if (keyframeSet instanceof IntKeyframeSet) {
            return new IntPropertyValuesHolder(propertyName, (IntKeyframeSet) keyframeSet);
        } else if (keyframeSet instanceof FloatKeyframeSet) {
            return new FloatPropertyValuesHolder(propertyName, (FloatKeyframeSet) keyframeSet);
        } else {
            PropertyValuesHolder pvh = new PropertyValuesHolder(propertyName);
            pvh.keyframes = keyframeSet;
            pvh.valueType = keyframes[0].getType();
            return pvh;
        }
    }

    public static PropertyValuesHolder ofKeyframe(Property property, Keyframe... keyframes) {
        KeyframeSet keyframeSet = KeyframeSet.ofKeyframes(keyframes);
        if (keyframeSet instanceof IntKeyframeSet) {
            return new IntPropertyValuesHolder(property, (IntKeyframeSet) keyframeSet);
        } else if (keyframeSet instanceof FloatKeyframeSet) {
            return new FloatPropertyValuesHolder(property, (FloatKeyframeSet) keyframeSet);
        } else {
            PropertyValuesHolder pvh = new PropertyValuesHolder(property);
            pvh.keyframes = keyframeSet;
            pvh.valueType = keyframes[0].getType();
            return pvh;
        }
    }

    public static PropertyValuesHolder ofObject(String propertyName, TypeEvaluator evaluator,
                                                Object... values) {
        PropertyValuesHolder pvh = new PropertyValuesHolder(propertyName);
        pvh.setObjectValues(values);
        pvh.setEvaluator(evaluator);
        return pvh;
    }

    public static <V> PropertyValuesHolder ofObject(Property property,
                                                TypeEvaluator<V> evaluator, V... values) {
        PropertyValuesHolder pvh = new PropertyValuesHolder(property);
        pvh.setObjectValues(values);
        pvh.setEvaluator(evaluator);
        return pvh;
    }

    /**
     * Constructs and returns a PropertyValuesHolder with a given property name and
     * set of int values.
     * @param propertyName The name of the property associated with this set of values.
     * @param values The values that the underlying property will animate between.
     */
    public static PropertyValuesHolder ofInt(String propertyName, int... values) {
        return new IntPropertyValuesHolder(propertyName, values);
    }

    /**
     * Constructs and returns a PropertyValuesHolder with a given property and
     * set of int values.
     * @param property The property associated with this set of values. A non null
     *                 property is used to set values directly instead of looking up
     *                 setter methods by reflection based on its
     *                 {@link com.nineoldandroids.util.Property#getName() name}.
     * @param values The values that the underlying property will animate between.
     */
    public static PropertyValuesHolder ofInt(Property<?, Integer> property, int... values) {
        return new IntPropertyValuesHolder(property, values);
    }

    /**
     * Constructs and returns a PropertyValuesHolder with a given property name and
     * set of float values.
     * @param propertyName The name of the property associated with this set of values.
     * @param values The values that the underlying property will animate between.
     */
    public static PropertyValuesHolder ofFloat(String propertyName, float... values) {
        return new PropertyValuesHolder.FloatPropertyValuesHolder(propertyName, values);
    }

    /**
     * Constructs and returns a PropertyValuesHolder with a given property and
     * set of float values.
     * @param property The property associated with this set of values. A non null
     *                 property is used to set values directly instead of looking up
     *                 setter methods by reflection based on its
     *                 {@link com.nineoldandroids.util.Property#getName() name}.
     * @param values The values that the underlying property will animate between.
     */
    public static PropertyValuesHolder ofFloat(Property<?, Float> property,
                                               float... values) {
        return new PropertyValuesHolder.FloatPropertyValuesHolder(property, values);
    }


    /**
     * Private constructor
     * @param propertyName The name of the property for this holder object.
     */
    private PropertyValuesHolder(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Internal utility constructor, used by the factory methods to set the property.
     * @param property The property for this holder object.
     */
    private PropertyValuesHolder(Property property) {
        this.property = property;
        if (property != null) {
            propertyName = property.getName();
        }
    }

    /**
     * Returns the property name followed by the keyframes.
     *
     * @return A formatted string with all property information
     */
    @Override
    public String toString() {
        return propertyName + ": " + keyframes.toString();
    }

    /**
     * Picks a default evaluator for Integer and Float value types when none was set,
     * and hands the evaluator to the keyframes.
     */
    void setupEvaluator() {
        if (evaluator == null) {
            evaluator = (valueType == Integer.class) ? INT_EVALUATOR :
                    (valueType == Float.class) ? FLOAT_EVALUATOR :
                            null;
        }
        if (evaluator != null) {
            keyframes.setEvaluator(evaluator);
        }
    }

    /**
     * Set the animated values for this object to this set of ints.
     *
     * @param values One or more values that the animation will animate between.
     */
    public void setIntValues(int... values) {
        valueType = int.class;
        keyframes = KeyframeSet.ofInt(values);
    }

    /**
     * Set the animated values for this object to this set of floats.
     *
     * @param values One or more values that the animation will animate between.
     */
    public void setFloatValues(float... values) {
        valueType = float.class;
        keyframes = KeyframeSet.ofFloat(values);
    }

    /**
     * Set the animated values for this object to this set of Keyframes.
     *
     * @param values One or more values that the animation will animate between.
     */
    public void setKeyframes(Keyframe... values) {
        int numKeyframes = values.length;
        Keyframe keyframes[] = new Keyframe[Math.max(numKeyframes,2)];
        valueType = values[0].getType();
        for (int i = 0; i < numKeyframes; ++i) {
            keyframes[i] = values[i];
        }
        this.keyframes = new KeyframeSet(keyframes);
    }

    public void setObjectValues(Object... values) {
        valueType = values[0].getClass();
        keyframes = KeyframeSet.ofObject(values);
    }

    /**
     * Fills in keyframes that have no value yet with the current value from the
     * target object, through the Property or, failing that, the getter.
     * @param target The object containing the getter
     */
    void initValues(Object target) {
        if (property != null) {
            try {

                // check to make sure that property can be called on target
                property.get(target);
                Iterator<Keyframe> iter = keyframes.keyframeList.iterator();
                while (iter.hasNext()) {
                    Keyframe kf = iter.next();
                    if (!kf.hasValue()) {
                        kf.setValue(property.get(target));
                    }
                }
                return;
            } catch (ClassCastException e) {
                Log.e("PropertyValuesHolder",
                        ("No such property (" +
                                property.getName() + ") on target object " + target +
                                ". Trying reflection instead"));
                property = null;
            }
        }
        Class targetClass = target.getClass();
        if (setter == null) {
            setupSetter(targetClass);
        }
        Iterator<Keyframe> iter = keyframes.keyframeList.iterator();
        while (iter.hasNext()) {
            Keyframe kf = iter.next();
            if (!kf.hasValue()) {
                if (getter == null) {
                    setupGetter(targetClass);
                }
                try {
                    kf.setValue(getter.invoke(target));
                } catch (InvocationTargetException e) {
                    Log.e("PropertyValuesHolder", e.toString());
                } catch (IllegalAccessException e) {
                    Log.e("PropertyValuesHolder", e.toString());
                }
            }
        }
    }

    /**
     * Sets the first keyframe's value to the current value in the target object.
     *
     * @param target The object which holds the start values that should be set.
     */
    void setupStartValue(Object target) {
        fetchValue(target, keyframes.keyframeList.get(0));
    }

    /**
     * Sets the last keyframe's value to the current value in the target object.
     *
     * @param target The object which holds the end values that should be set.
     */
    void setupEndValue(Object target) {
        fetchValue(target, keyframes.keyframeList.get(keyframes.keyframeList.size() - 1));
    }

    /**
     * Create a clone of this PropertyValuesHolder. The clone will have the same
     * property name, value type, and values/keyframes as the original object.
     */
    @Override
    public PropertyValuesHolder clone() {
        try {
            PropertyValuesHolder newPVH = (PropertyValuesHolder) super.clone();
            newPVH.propertyName = propertyName;
            newPVH.property = property;
            newPVH.keyframes = keyframes.clone();
            newPVH.evaluator = evaluator;
            return newPVH;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Sets the name of the property that will be animated. This name is used to derive
     * the setter and getter functions; for example, a property name of <code>foo</code>
     * leads to calls of <code>setFoo()</code> and <code>getFoo()</code> on the target object.
     *
     * @param propertyName The name of the property being animated.
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Sets the evaluator to be used to calculate animated values. By default, evaluators
     * are inferred from the value type when none is set.
     */
    public void setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
        keyframes.setEvaluator(evaluator);
    }

    /**
     * Internal function to calculate an intermediate value based on the current animation
     */
    void calculateValue(float fraction) {
        animatedValue = keyframes.getValue(fraction);
    }

    /**
     * Returns the current animated value, as calculated by calculateValue().
     */
    Object getAnimatedValue() {
        return animatedValue;
    }

    /**
     *
     * A PropertyValuesHolder which specifically optimizes for setting float values
     * on target objects. This subclass stores the value in a float primitive in addition
     * to the Object values stored in the superclass. In addition, the
     * {@link #setAnimatedValue(Object)} function calls the
     * {@link com.nineoldandroids.util.FloatProperty#setValue(Object, float)} function
     * when the Property being animated is a FloatProperty.
     *
     */
    static class FloatPropertyValuesHolder extends PropertyValuesHolder {

        // This is the animated value that we store when we are animating a primitive
        // and not autoboxing Object values.
        float floatValue;

        // The Property wrapper if the caller passed in a Property
        private FloatProperty floatProperty;

        // The type-specific keyframes, which give float values without boxing.
        FloatKeyframeSet floatKeyframes;

        /**
         * Constructs a PropertyValuesHolder instance with the name of the property that will
         * be animated and a set of FloatKeyframes used to get the float values.
         *
         * @param propertyName The name of the property associated with this set of values.
         * @param values The set of values that the PropertyValuesHolder will animate between.
         */
        public FloatPropertyValuesHolder(String propertyName, FloatKeyframeSet values) {
            super(propertyName);
            valueType = float.class;
            keyframes = values;
            this.floatKeyframes = values;
        }

        /**
         * Constructs a PropertyValuesHolder instance with the property that will
         * be animated and a set of FloatKeyframes used to get the float values.
         *
         * @param property The property associated with this set of values. The type of
         *                 parameter passed to its set function must be a float value.
         * @param values The set of values that the PropertyValuesHolder will animate between.
         */
        public FloatPropertyValuesHolder(Property property,
                                         FloatKeyframeSet values) {
            super(property);
            valueType = float.class;
            keyframes = values;
            this.floatKeyframes = values;
            if (property instanceof FloatProperty) {
                floatProperty = (FloatProperty) this.property;
            }
        }

        /**
         * Constructs a PropertyValuesHolder object with the name of the property that will
         * be animated and a set of float values.
         *
         * @param propertyName The name of the property associated with this set of values.
         * @param values The set of values that the PropertyValuesHolder will animate between.
         */
        public FloatPropertyValuesHolder(String propertyName, float... values) {
            super(propertyName);
            setFloatValues(values);
        }

        /**
         * Constructs a PropertyValuesHolder object with the property that will
         * be animated and a set of float values.
         *
         * @param property The property associated with this set of values. The type of
         *                 parameter passed to its set function must be a float value.
         * @param values The set of values that the PropertyValuesHolder will animate between.
         */
        public FloatPropertyValuesHolder(Property property,
                                         float... values) {
            super(property);
            setFloatValues(values);
            if (property instanceof FloatProperty) {
                floatProperty = (FloatProperty) this.property;
            }
        }

        @Override
        public void setFloatValues(float... values) {
            super.setFloatValues(values);
            floatKeyframes = (FloatKeyframeSet) keyframes;
        }

        @Override
        void calculateValue(float fraction) {
            floatValue = floatKeyframes.getFloatValue(fraction);
        }

        @Override
        Object getAnimatedValue() {
            // Just return the autoboxed float value; no way to avoid this
            return floatValue;
        }

        /**
         * Sets the float value on the target object, preferring the FloatProperty,
         * then the Property, then the setter method.
         *
         * @param target The target object on which the value is set
         */
        @Override
        void setAnimatedValue(Object target) {
            if (floatProperty != null) {
                floatProperty.setValue(target, floatValue);
                return;
            }
            if (property != null) {
                property.set(target, Float.valueOf(floatValue));
                return;
            }
            if (setter != null) {
                try {
                    invokeArgs[0] = Float.valueOf(floatValue);
                    setter.invoke(target, invokeArgs);
                } catch (InvocationTargetException e) {
                    Log.e("PropertyValuesHolder", e.toString());
                } catch (IllegalAccessException e) {
                    Log.e("PropertyValuesHolder", e.toString());
                }
            }
        }

        @Override
        void setupSetter(Class targetClass) {
            if (property != null) {
                return;
            }
            // A setter is only looked up when there is no Property
            super.setupSetter(targetClass);
        }

        @Override
        public FloatPropertyValuesHolder clone() {
            FloatPropertyValuesHolder newPVH = (FloatPropertyValuesHolder) super.clone();
            newPVH.floatKeyframes = (FloatKeyframeSet) newPVH.keyframes;
            return newPVH;
        }

    }

    static class IntPropertyValuesHolder extends PropertyValuesHolder {

        // This is the animated value that we store when we are animating a primitive
        // and not autoboxing Object values.
        int intValue;

        // The type-specific keyframes, which give int values without boxing.
        IntKeyframeSet intKeyframes;

        // The Property wrapper if the caller passed in a Property
        private IntProperty intProperty;

        /**
         * Constructs a PropertyValuesHolder instance with the name of the property that will
         * be animated and a set of int keyframes used to get the int values.
         *
         * @param propertyName The name of the property associated with this set of values.
         * @param values The set of values that the PropertyValuesHolder will animate between.
         */
        public IntPropertyValuesHolder(String propertyName, IntKeyframeSet values) {
            super(propertyName);
            valueType = int.class;
            keyframes = values;
            this.intKeyframes = values;
        }

        /**
         * Constructs a PropertyValuesHolder instance with the property that will
         * be animated and a set of int keyframes used to get the int values.
         *
         * @param property The property associated with this set of values. The type of
         *                 parameter passed to its set function must be an int value.
         * @param values The set of values that the PropertyValuesHolder will animate between.
         */
        public IntPropertyValuesHolder(Property property,
                                       IntKeyframeSet values) {
            super(property);
            valueType = int.class;
            keyframes = values;
            this.intKeyframes = values;
            if (property instanceof IntProperty) {
                intProperty = (IntProperty) this.property;
            }
        }

        /**
         * Constructs a PropertyValuesHolder object with the name of the property that will
         * be animated and a set of int values.
         *
         * @param propertyName The name of the property associated with this set of values.
         * @param values The set of values that the PropertyValuesHolder will animate between.
         */
        public IntPropertyValuesHolder(String propertyName, int... values) {
            super(propertyName);
            setIntValues(values);
        }

        /**
         * Constructs a PropertyValuesHolder object with the property that will
         * be animated and a set of int values.
         *
         * @param property The property associated with this set of values. The type of
         *                 parameter passed to its set function must be an int value.
         * @param values The set of values that the PropertyValuesHolder will animate between.
         */
        public IntPropertyValuesHolder(Property property, int... values) {
            super(property);
            setIntValues(values);
            if (property instanceof IntProperty) {
                intProperty = (IntProperty) this.property;
            }
        }

        @Override
        public void setIntValues(int... values) {
            super.setIntValues(values);
            intKeyframes = (IntKeyframeSet) keyframes;
        }

        @Override
        void calculateValue(float fraction) {
            intValue = intKeyframes.getIntValue(fraction);
        }

        @Override
        Object getAnimatedValue() {
            // Just return the autoboxed int value; no way to avoid this
            return intValue;
        }

        /**
         * Sets the int value on the target object, preferring the IntProperty,
         * then the Property, then the setter method.
         *
         * @param target The target object on which the value is set
         */
        @Override
        void setAnimatedValue(Object target) {
            if (intProperty != null) {
                intProperty.setValue(target, intValue);
                return;
            }
            if (property != null) {
                property.set(target, Integer.valueOf(intValue));
                return;
            }
            if (setter != null) {
                try {
                    invokeArgs[0] = intValue;
                    setter.invoke(target, invokeArgs);
                } catch (InvocationTargetException e) {
                    Log.e("PropertyValuesHolder", e.toString());
                } catch (IllegalAccessException e) {
                    Log.e("PropertyValuesHolder", e.toString());
                }
            }
        }

        @Override
        void setupSetter(Class targetClass) {
            if (property != null) {
                return;
            }
            // A setter is only looked up when there is no Property
            super.setupSetter(targetClass);
        }

        @Override
        public IntPropertyValuesHolder clone() {
            IntPropertyValuesHolder newPVH = (IntPropertyValuesHolder) super.clone();
            newPVH.intKeyframes = (IntKeyframeSet) newPVH.keyframes;
            return newPVH;
        }

    }
}
