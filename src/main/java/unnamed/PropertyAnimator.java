/*
 * Binds a FrameAnimator to one object: once FrameAnimator has computed the values for a fraction,
 * every holder writes its value to the target.
 */
package unnamed;

/**
 * The app's object animator: a FrameAnimator that sets its values on the named property of a target.
 */
public class PropertyAnimator extends FrameAnimator {

    private Object target;

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
        if (values != null) {
            values[0].setPropertyName(propertyName);
        }
        // Changing the name or the target clears initialized, marking initAnimation's setup as
        // stale; only the first holder is renamed.
        initialized = false;
    }

    public void setTarget(Object target) {
        this.target = target;
        initialized = false;
    }

    /** Finds the target's setter, and takes the values not given from the target's getter. */
    @Override
    void initAnimation() {
        for (PropertyValuesHolder holder : values) {
            holder.initValues(target);
        }
        super.initAnimation();
    }

    @Override
    void animateValue(float fraction) {
        super.animateValue(fraction);
        for (PropertyValuesHolder holder : values) {
            holder.setAnimatedValue(target);
        }
    }
}
