/*
 * Animates View properties through fluent By/To calls against a View held by a weak reference.
 * Each call reads the property's current value, queues a start value and delta, and posts
 * startRunnable to the view. All calls made before that runnable runs are therefore collected into
 * one FrameAnimator batch. startAnimators moves the pending changes into a PropertyBatch keyed by
 * the new animator in activeAnimators. AnimationCallback then sets startValue + delta × fraction
 * on every frame, forwards lifecycle events to the listener, and drops the batch when the animator
 * ends. start() skips the post and starts the pending changes immediately.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

class PropertyAnimatorImpl extends PropertyAnimatorBase {

  /**
   * The property field holds a single PROP_ bit. The value at fraction f is startValue + delta ×
   * f.
   */
  private static class PropertyChange {

    int property;
    float startValue;
    float delta;

    PropertyChange(int property, float startValue, float delta) {
      this.property = property;
      this.startValue = startValue;
      this.delta = delta;
    }
  }

  /**
   * The mask is the OR of the property bits in the list. removeProperty keeps the two in step so
   * the mask can be tested instead of scanning the list.
   */
  private static class PropertyBatch {

    int propertyMask;
    ArrayList<PropertyChange> properties;

    PropertyBatch(int propertyMask, ArrayList<PropertyChange> properties) {
      this.propertyMask = propertyMask;
      this.properties = properties;
    }

    /**
     * A clear mask bit skips the scan. Only the first matching entry is removed, and the method
     * returns right after the removal, so the shifted indices are never read.
     */
    boolean removeProperty(int property) {
      if ((propertyMask & property) != 0 && properties != null) {
        int count = properties.size();
        for (int i = 0; i < count; ++i) {
          PropertyChange change = properties.get(i);
          if (change.property == property) {
            properties.remove(i);
            propertyMask &= ~property;
            return true;
          }
        }
      }
      return false;
    }
  }

  /**
   * Each constant is a distinct bit so the constants can be ORed into masks. For example,
   * translationX plus alpha gives 0x0001 | 0x0200 = 0x0201.
   */
  private static final int PROP_TRANSLATION_X = 0x0001;
  private static final int PROP_TRANSLATION_Y = 0x0002;
  private static final int PROP_SCALE_X = 0x0004;
  private static final int PROP_SCALE_Y = 0x0008;
  private static final int PROP_ROTATION = 0x0010;
  private static final int PROP_ROTATION_X = 0x0020;
  private static final int PROP_ROTATION_Y = 0x0040;
  private static final int PROP_X = 0x0080;
  private static final int PROP_Y = 0x0100;
  private static final int PROP_ALPHA = 0x0200;

  /**
   * 0x01FF sets bits 0 through 8. It covers every constant from TRANSLATION_X to Y, but not ALPHA
   * (0x0200).
   */
  private static final int PROP_ALL = 0x01FF;

  private static final int PROP_NONE = 0;

  /**
   * The animator does not keep the view alive. Every view access checks for null and does nothing
   * once the view is gone.
   */
  private final WeakReference<View> viewRef;

  private long startDelay;
  /**
   * Each has* flag records whether the caller set a value. This lets startAnimators leave
   * FrameAnimator's own defaults in place for settings that were never set.
   */
  private boolean hasStartDelay = false;

  private long duration = 0;
  private boolean hasDuration = false;

  private Interpolator interpolator;
  private boolean hasInterpolator = false;

  /**
   * The listener is cleared when the last active animator ends, so it must be set again for a
   * later round of animations.
   */
  private AnimatorHandle.AnimatorListener listener = null;

  /**
   * A single instance serves every animator, and it finds the right batch by looking up the
   * animator in activeAnimators.
   */
  private AnimationCallback updateListener = new AnimationCallback();

  private Runnable startRunnable = new Runnable() {
    @Override
    public void run() {
      startAnimators();
    }
  };

  /**
   * Holds changes queued since the last start. startRunnable or start() drains the list.
   */
  ArrayList<PropertyChange> pendingProperties = new ArrayList<>();

  /**
   * Maps each running animator to the properties it drives. An entry is removed in onAnimationEnd.
   */
  private HashMap<AnimatorHandle, PropertyBatch> activeAnimators = new HashMap<>();

  PropertyAnimatorImpl(View view) {
    viewRef = new WeakReference<>(view);
  }

  private void startAnimators() {
    // The animator's own animated value is not used. onAnimationUpdate reads only the animated
    // fraction and computes each property value itself.
    FrameAnimator animator = FrameAnimator.ofFloat(1.0f);
    // The list is copied and then cleared, so changes queued after this point go into a new batch.
    // The copy shares the same PropertyChange objects.
    ArrayList<PropertyChange> changesClone = (ArrayList<PropertyChange>) pendingProperties.clone();
    pendingProperties.clear();

    int count = changesClone.size();
    int propertyMask = 0;
    for (int i = 0; i < count; ++i) {
      propertyMask |= changesClone.get(i).property;
    }
    PropertyBatch propertyBatch = new PropertyBatch(propertyMask, changesClone);
    // The batch is registered before start so that the first start and update callbacks can find
    // it.
    activeAnimators.put(animator, propertyBatch);

    animator.addUpdateListener(updateListener);
    animator.addListener(updateListener);
    // Settings are read only when a batch starts. Changing the duration, delay or interpolator
    // later affects only batches that start afterwards.
    if (hasDuration) {
      animator.setDuration(duration);
    }
    if (hasStartDelay) {
      animator.setStartDelay(startDelay);
    }
    if (hasInterpolator) {
      animator.setInterpolator(interpolator);
    }

    animator.start();
  }

  private void animatePropertyBy(int constantName, float byValue) {
    // The delta is byValue itself. For example, with x at 10, xBy(5) queues start 10 and delta 5,
    // so x ends at 15.
    float currentValue = getPropertyValue(constantName);
    addPropertyAnimation(constantName, currentValue, byValue);
  }

  private void addPropertyAnimation(int property, float currentValue, float deltaValue) {
    // If the property is already animating, it is taken out of its older batch so two animators
    // never set it together. The older animator is cancelled only if that removal leaves its batch
    // empty; otherwise it keeps driving its other properties.
    if (activeAnimators.size() > 0) {
      AnimatorHandle matchingAnim = null;
      for (AnimatorHandle animator : activeAnimators.keySet()) {
        PropertyBatch propertyBatch = activeAnimators.get(animator);
        if (propertyBatch.removeProperty(property) && propertyBatch.propertyMask == PROP_NONE) {
          matchingAnim = animator;
          break;
        }
      }
      if (matchingAnim != null) {
        // The cancel runs after the loop. If the end callback fires inside cancel, it removes an
        // entry from activeAnimators, and doing that while iterating the HashMap's key set would
        // throw ConcurrentModificationException.
        matchingAnim.cancel();
      }
    }
    PropertyChange propertyChange = new PropertyChange(property, currentValue, deltaValue);
    pendingProperties.add(propertyChange);

    View view = viewRef.get();
    if (view != null) {
      // Removing the callback before posting it again means several calls in one frame lead to a
      // single run. For example, xTo followed by alphaTo becomes one animator. If the view is
      // gone, the change stays pending until start() is called.
      view.removeCallbacks(startRunnable);
      view.post(startRunnable);
    }
  }

  private void animatePropertyTo(int constantName, float endValue) {
    float currentValue = getPropertyValue(constantName);
    // The delta is the end value minus the value read now. For example, alpha 0.2 going to 1.0
    // gives delta 0.8, and the start value is fixed when the call is queued, not when the batch
    // starts.
    addPropertyAnimation(constantName, currentValue, endValue - currentValue);
  }

  private void setPropertyValue(int property, float value) {
    View view = viewRef.get();
    if (view != null) {
      // A bit outside the listed constants matches no case and is ignored.
      switch (property) {
        case PROP_TRANSLATION_X:
          view.setTranslationX(value);
          break;
        case PROP_TRANSLATION_Y:
          view.setTranslationY(value);
          break;
        case PROP_SCALE_X:
          view.setScaleX(value);
          break;
        case PROP_SCALE_Y:
          view.setScaleY(value);
          break;
        case PROP_ROTATION:
          view.setRotation(value);
          break;
        case PROP_ROTATION_X:
          view.setRotationX(value);
          break;
        case PROP_ROTATION_Y:
          view.setRotationY(value);
          break;
        case PROP_X:
          view.setX(value);
          break;
        case PROP_Y:
          view.setY(value);
          break;
        case PROP_ALPHA:
          view.setAlpha(value);
          break;
      }
    }
  }

  private float getPropertyValue(int property) {
    View view = viewRef.get();
    if (view != null) {
      if (property == PROP_TRANSLATION_X) {
        return view.getTranslationX();
      }
      if (property == PROP_TRANSLATION_Y) {
        return view.getTranslationY();
      } else if (property == PROP_SCALE_X) {
        return view.getScaleX();
      } else if (property == PROP_SCALE_Y) {
        return view.getScaleY();
      } else if (property == PROP_ROTATION) {
        return view.getRotation();
      } else if (property == PROP_ROTATION_X) {
        return view.getRotationX();
      } else if (property == PROP_ROTATION_Y) {
        return view.getRotationY();
      } else if (property == PROP_X) {
        return view.getX();
      } else if (property == PROP_Y) {
        return view.getY();
      } else if (property == PROP_ALPHA) {
        return view.getAlpha();
      }
    }
    // A missing view or an unknown property reads as 0, so the queued start value is 0.
    return 0;
  }

  @Override
  public PropertyAnimatorBase rotationBy(float value) {
    animatePropertyBy(PROP_ROTATION, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase setListener(AnimatorHandle.AnimatorListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  public PropertyAnimatorBase rotation(float value) {
    animatePropertyTo(PROP_ROTATION, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase rotationXTo(float value) {
    animatePropertyTo(PROP_ROTATION_X, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase translationYTo(float value) {
    animatePropertyTo(PROP_TRANSLATION_Y, value);
    return this;
  }

  @Override
  public void start() {
    View view = viewRef.get();
    if (view != null) {
      // Without this removal, the posted runnable would later find the pending list empty and
      // still start a second animator with an empty batch.
      view.removeCallbacks(startRunnable);
    }
    startAnimators();
  }

  @Override
  public long getDuration() {
    // Returns 0 when no duration was set, even though the animator then uses its own default.
    return hasDuration ? duration : 0;
  }

  @Override
  public PropertyAnimatorBase xBy(float value) {
    animatePropertyBy(PROP_X, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase scaleXTo(float value) {
    animatePropertyTo(PROP_SCALE_X, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase setDuration(long duration) {
    // A negative value throws. Zero is accepted.
    if (duration < 0) {
      throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
    }
    hasDuration = true;
    this.duration = duration;
    return this;
  }

  @Override
  public PropertyAnimatorBase rotationYTo(float value) {
    animatePropertyTo(PROP_ROTATION_Y, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase xTo(float value) {
    animatePropertyTo(PROP_X, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase rotationYBy(float value) {
    animatePropertyBy(PROP_ROTATION_Y, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase yTo(float value) {
    animatePropertyTo(PROP_Y, value);
    return this;
  }

  @Override
  public long getStartDelay() {
    // When no delay was set, this reports the default of a freshly constructed FrameAnimator.
    return hasStartDelay ? startDelay : (new FrameAnimator()).getStartDelay();
  }

  @Override
  public PropertyAnimatorBase translationXTo(float value) {
    animatePropertyTo(PROP_TRANSLATION_X, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase alphaTo(float value) {
    animatePropertyTo(PROP_ALPHA, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase translationXBy(float value) {
    animatePropertyBy(PROP_TRANSLATION_X, value);
    return this;
  }

  @Override
  public void cancel() {
    if (activeAnimators.size() > 0) {
      // Iterates over a copy so that end callbacks triggered by cancel can remove entries from
      // activeAnimators without breaking the loop.
      HashMap<AnimatorHandle, PropertyBatch> keys = (HashMap<AnimatorHandle, PropertyBatch>) activeAnimators.clone();
      for (AnimatorHandle key : keys.keySet()) {
        key.cancel();
      }
    }
    // Drops queued changes that have not started and removes the posted runnable, so nothing
    // starts after cancel.
    pendingProperties.clear();
    View view = viewRef.get();
    if (view != null) {
      view.removeCallbacks(startRunnable);
    }
  }

  @Override
  public PropertyAnimatorBase setInterpolator(Interpolator interpolator) {
    hasInterpolator = true;
    this.interpolator = interpolator;
    return this;
  }

  @Override
  public PropertyAnimatorBase translationYBy(float value) {
    animatePropertyBy(PROP_TRANSLATION_Y, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase scaleXBy(float value) {
    animatePropertyBy(PROP_SCALE_X, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase scaleYBy(float value) {
    animatePropertyBy(PROP_SCALE_Y, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase alphaBy(float value) {
    animatePropertyBy(PROP_ALPHA, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase yBy(float value) {
    animatePropertyBy(PROP_Y, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase scaleYTo(float value) {
    animatePropertyTo(PROP_SCALE_Y, value);
    return this;
  }

  @Override
  public PropertyAnimatorBase setStartDelay(long startDelay) {
    if (startDelay < 0) {
      throw new IllegalArgumentException("Animators cannot have negative duration: " + startDelay);
    }
    hasStartDelay = true;
    this.startDelay = startDelay;
    return this;
  }

  @Override
  public PropertyAnimatorBase rotationXBy(float value) {
    animatePropertyBy(PROP_ROTATION_X, value);
    return this;
  }

  private class AnimationCallback implements FrameAnimator.AnimatorUpdateListener, AnimatorHandle.AnimatorListener {

    @Override
    public void onAnimationUpdate(FrameAnimator animator) {
      // For example, a change with start 0 and delta 100 at fraction 0.25 sets the property to 25.
      float progress = animator.getAnimatedFraction();
      // This lookup depends on startAnimators having registered the animator before starting it.
      PropertyBatch propertyBatch = activeAnimators.get(animator);
      if ((propertyBatch.propertyMask & PROP_ALL) != 0) {
        View view = viewRef.get();
        if (view != null) {
          view.invalidate();
        }
      }
      ArrayList<PropertyChange> properties = propertyBatch.properties;
      if (properties != null) {
        int count = properties.size();
        for (int i = 0; i < count; ++i) {
          PropertyChange property = properties.get(i);
          float value = property.startValue + property.delta * progress;
          setPropertyValue(property.property, value);
        }
      }
      View view = viewRef.get();
      if (view != null) {
        view.invalidate();
      }
    }

    @Override
    public void onAnimationStart(AnimatorHandle animator) {
      if (listener != null) {
        listener.onAnimationStart(animator);
      }
    }

    @Override
    public void onAnimationCancel(AnimatorHandle animator) {
      if (listener != null) {
        listener.onAnimationCancel(animator);
      }
    }

    @Override
    public void onAnimationEnd(AnimatorHandle animator) {
      // The listener is told about the end before the batch is removed. Once no animators remain,
      // the listener reference is cleared.
      if (listener != null) {
        listener.onAnimationEnd(animator);
      }
      activeAnimators.remove(animator);
      if (activeAnimators.isEmpty()) {
        listener = null;
      }
    }

    @Override
    public void onAnimationRepeat(AnimatorHandle animator) {
      if (listener != null) {
        listener.onAnimationRepeat(animator);
      }
    }
  }
}
