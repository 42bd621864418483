package unnamed;

import android.view.animation.Interpolator;

/**
 * This class holds a time/value pair for an animation. Each keyframe also holds an optional
 * Interpolator object, which defines the time interpolation over the interval preceding the keyframe.
 */
public abstract class Keyframe implements Cloneable {
    /**
     * The time at which the value will hold true.
     */
    float fraction;

    /**
     * The type of the value in this Keyframe. This type is determined at construction time,
     * based on the type of the <code>value</code> object passed into the constructor.
     */
    Class valueType;

    /**
     * The optional time interpolator for the interval preceding this keyframe. A null interpolator
     * is the default.
     */
    private Interpolator interpolator = null;

    /**
     * Flag to indicate whether this keyframe has a valid value.
     */
    boolean hasValue = false;

    /**
     * Constructs a Keyframe object with the given time and value.
     *
     * @param fraction The time, expressed as a value on the range (0, 1).
     * @param value    The value to be animated to at time <code>fraction</code>.
     */
    public static Keyframe ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    /**
     * 不设置初始值
     */
    public static Keyframe ofFloatAuto(float fraction) {
        return new FloatKeyframe(fraction);
    }

    /**
     * 不设置初始值
     */
    public static Keyframe ofIntAuto(float fraction) {
        return new IntKeyframe(fraction);
    }

    /**
     * 不设置初始值
     */
    public static Keyframe ofObjectAuto(float fraction) {
        return new ObjectKeyframe(fraction, null);
    }

    /**
     * Constructs a Keyframe object with the given time and value.
     *
     * @param fraction The time, expressed as a value on the range (0, 1).
     * @param value    The value to be animated to at time <code>fraction</code>.
     */
    public static Keyframe ofObject(float fraction, Object value) {
        return new ObjectKeyframe(fraction, value);
    }

    /**
     * Constructs a Keyframe object with the given time and value.
     *
     * @param fraction The time, expressed as a value on the range (0, 1).
     * @param value    The value to be animated to at time <code>fraction</code>.
     */
    public static Keyframe ofInt(float fraction, int value) {
        return new IntKeyframe(fraction, value);
    }

    @Override
    public abstract Keyframe clone();

    /**
     * 设置值
     */
    public abstract void setValue(Object value);

    /**
     * Gets the value for this Keyframe.
     *
     * @return The value for this Keyframe.
     */
    public abstract Object getValue();

    /**
     * Gets the type of keyframe.
     *
     * @return The type of the Value in this Keyframe.
     */
    public Class getType() {
        return valueType;
    }

    /**
     * 是否已经设置值
     */
    public boolean hasValue() {
        return hasValue;
    }

    /**
     * Gets the time for this keyframe, as a fraction of the overall animation duration.
     *
     * @return The time associated with this keyframe, as a fraction of the overall animation
     * duration. This should be a value between 0 and 1.
     */
    public float getFraction() {
        return fraction;
    }

    /**
     * Sets the time for this keyframe, as a fraction of the overall animation duration.
     *
     * @param fraction time associated with this keyframe, as a fraction of the overall animation
     *                 duration. This should be a value between 0 and 1.
     */
    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    /**
     * Gets the optional interpolator for this Keyframe.
     *
     * @return The optional interpolator for this Keyframe.
     */
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Sets the optional interpolator for this Keyframe.
     *
     * @param interpolator The optional interpolator for this Keyframe.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * This subclass of Keyframe is used for animating float values.
     */
    static class FloatKeyframe extends Keyframe {

        /**
         * The value of the animation at the time fraction.
         */
        float floatValue;

        /**
         * Constructs a Keyframe object with the given time and value.
         *
         * @param fraction The time, expressed as a value on the range (0, 1).
         * @param value    The value to be animated to at time <code>fraction</code>.
         */
        FloatKeyframe(float fraction, float value) {
            this.fraction = fraction;
            this.floatValue = value;
            this.valueType = float.class;
            hasValue = true;
        }

        FloatKeyframe(float fraction) {
            this.fraction = fraction;
            this.valueType = float.class;
        }

        @Override
        public FloatKeyframe clone() {
            FloatKeyframe kfClone = hasValue ? new FloatKeyframe(getFraction(), floatValue) : new FloatKeyframe(getFraction());
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

        /**
         * Gets the value for this Keyframe.
         *
         * @return The value for this Keyframe.
         */
        @Override
        public Object getValue() {
            return floatValue;
        }

        /**
         * Sets the value for this Keyframe.
         *
         * @param value value for this Keyframe.
         */
        @Override
        public void setValue(Object value) {
            if (value != null && value.getClass() == Float.class) {
                this.floatValue = (Float) value;
                hasValue = true;
            }
        }

        /**
         * Gets the value for this Keyframe.
         *
         * @return The value for this Keyframe.
         */
        public float getFloatValue() {
            return floatValue;
        }
    }

    /**
     * This subclass of Keyframe is used for animating int values.
     */
    static class IntKeyframe extends Keyframe {

        /**
         * The value of the animation at the time fraction.
         */
        int intValue;

        /**
         * Constructs a Keyframe object with the given time and value.
         *
         * @param fraction The time, expressed as a value on the range (0, 1).
         * @param value    The value to be animated to at time <code>fraction</code>.
         */
        IntKeyframe(float fraction, int value) {
            this.fraction = fraction;
            this.intValue = value;
            this.valueType = int.class;
            hasValue = true;
        }

        IntKeyframe(float fraction) {
            this.fraction = fraction;
            this.valueType = int.class;
        }

        @Override
        public IntKeyframe clone() {
            IntKeyframe kfClone = hasValue ? new IntKeyframe(getFraction(), intValue) : new IntKeyframe(getFraction());
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

        /**
         * Gets the value for this Keyframe.
         *
         * @return The value for this Keyframe.
         */
        @Override
        public Object getValue() {
            return intValue;
        }

        /**
         * Sets the value for this Keyframe.
         *
         * @param value value for this Keyframe.
         */
        @Override
        public void setValue(Object value) {
            if (value != null && value.getClass() == Integer.class) {
                this.intValue = (Integer) value;
                hasValue = true;
            }
        }

        /**
         * Gets the value for this Keyframe.
         *
         * @return The value for this Keyframe.
         */
        public int getIntValue() {
            return intValue;
        }
    }

    /**
     * This subclass of Keyframe is used for animating Object values.
     */
    static class ObjectKeyframe extends Keyframe {

        /**
         * The value of the animation at the time fraction.
         */
        Object objectValue;

        /**
         * Constructs a Keyframe object with the given time and value.
         *
         * @param fraction The time, expressed as a value on the range (0, 1).
         * @param value    The value to be animated to at time <code>fraction</code>.
         */
        ObjectKeyframe(float fraction, Object value) {
            this.fraction = fraction;
            this.objectValue = value;
            this.hasValue = (value != null);
            this.valueType = hasValue ? value.getClass() : Object.class;
        }

        @Override
        public ObjectKeyframe clone() {
            ObjectKeyframe kfClone = new ObjectKeyframe(getFraction(), objectValue);
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

        /**
         * Gets the value for this Keyframe.
         *
         * @return The value for this Keyframe.
         */
        @Override
        public Object getValue() {
            return objectValue;
        }

        /**
         * Sets the value for this Keyframe.
         *
         * @param value value for this Keyframe.
         */
        @Override
        public void setValue(Object value) {
            this.objectValue = value;
            hasValue = value != null;
        }
    }
}
