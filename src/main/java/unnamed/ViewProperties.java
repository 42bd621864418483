/*
 * Static accessors for a View's alpha, pivot, rotation, scroll, scale, translation and position.
 * Every public method checks AnimatorProxy.USE_COMPAT on each call. When it is true, the call goes
 * to the AnimatorProxy returned for that view; otherwise the nested LegacyViewAccess calls the
 * View's own getter or setter. Callers write one call and the flag picks the path. The class keeps
 * no state of its own and cannot be instantiated.
 */
package unnamed;

import android.view.View;

public final class ViewProperties {

    /**
     * Each method here calls the matching View method directly with the same argument and adds no
     * checks; the only conversion is the int-to-float widening in the scroll getters.
     */
    private static final class LegacyViewAccess {

        /**
         * View alpha runs from 0, fully transparent, to 1, fully opaque.
         */
        static float getAlpha(View view) {
            return view.getAlpha();
        }

        static void setAlpha(View view, float value) {
            view.setAlpha(value);
        }

        /**
         * Pivot coordinates are in pixels relative to the view's own top-left corner; rotation and
         * scale are applied around this point.
         */
        static float getPivotX(View view) {
            return view.getPivotX();
        }

        static void setPivotX(View view, float value) {
            view.setPivotX(value);
        }

        static float getPivotY(View view) {
            return view.getPivotY();
        }

        static void setPivotY(View view, float value) {
            view.setPivotY(value);
        }

        /**
         * Rotation is in degrees, so 90 turns the view a quarter turn clockwise.
         */
        static float getRotation(View view) {
            return view.getRotation();
        }

        static void setRotation(View view, float rotation) {
            view.setRotation(rotation);
        }

        /**
         * RotationX and RotationY tilt the view about the horizontal and vertical axes through the
         * pivot.
         */
        static float getRotationX(View view) {
            return view.getRotationX();
        }

        static void setRotationX(View view, float rotationX) {
            view.setRotationX(rotationX);
        }

        static float getRotationY(View view) {
            return view.getRotationY();
        }

        static void setRotationY(View view, float rotationY) {
            view.setRotationY(rotationY);
        }

        /**
         * View.getScrollX returns an int, which is widened here to float, so a scroll of 12 pixels
         * comes back as 12.0f.
         */
        static float getScrollX(View view) {
            return view.getScrollX();
        }

        /**
         * The scroll setters take int, as View does, so callers holding float values must round
         * before calling.
         */
        static void setScrollX(View view, int value) {
            view.setScrollX(value);
        }

        static float getScrollY(View view) {
            return view.getScrollY();
        }

        static void setScrollY(View view, int value) {
            view.setScrollY(value);
        }

        /**
         * A scale of 1 leaves the view at its own size; 2 doubles it about the pivot.
         */
        static float getScaleX(View view) {
            return view.getScaleX();
        }

        static void setScaleX(View view, float scaleX) {
            view.setScaleX(scaleX);
        }

        static float getScaleY(View view) {
            return view.getScaleY();
        }

        static void setScaleY(View view, float scaleY) {
            view.setScaleY(scaleY);
        }

        /**
         * Translation is an offset from the position the layout gave the view and does not change
         * its layout bounds.
         */
        static float getTranslationX(View view) {
            return view.getTranslationX();
        }

        static void setTranslationX(View view, float translationX) {
            view.setTranslationX(translationX);
        }

        static float getTranslationY(View view) {
            return view.getTranslationY();
        }

        static void setTranslationY(View view, float translationY) {
            view.setTranslationY(translationY);
        }

        /**
         * On View, getX is left plus translationX, so a view laid out at left 100 with
         * translationX 30 reports 130.
         */
        static float getX(View view) {
            return view.getX();
        }

        /**
         * View.setX changes translationX so that getX returns x; with left 100, setX(150) sets
         * translationX to 50.
         */
        static void setX(View view, float x) {
            view.setX(x);
        }

        static float getY(View view) {
            return view.getY();
        }

        static void setY(View view, float y) {
            view.setY(y);
        }
    }

    /**
     * USE_COMPAT is read on every call, so the branch follows its current value;
     * AnimatorProxy.of(view) is called each time and its result is not kept here.
     */
    public static float getAlpha(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getAlpha();
        } else {
            return LegacyViewAccess.getAlpha(view);
        }
    }

    /**
     * No range check is made here; the value goes unchanged to whichever path the flag selects.
     */
    public static void setAlpha(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setAlpha(value);
        } else {
            LegacyViewAccess.setAlpha(view, value);
        }
    }

    public static float getPivotX(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getPivotX();
        } else {
            return LegacyViewAccess.getPivotX(view);
        }
    }

    public static void setPivotX(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setPivotX(value);
        } else {
            LegacyViewAccess.setPivotX(view, value);
        }
    }

    public static float getPivotY(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getPivotY();
        } else {
            return LegacyViewAccess.getPivotY(view);
        }
    }

    public static void setPivotY(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setPivotY(value);
        } else {
            LegacyViewAccess.setPivotY(view, value);
        }
    }

    public static float getRotation(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getRotation();
        } else {
            return LegacyViewAccess.getRotation(view);
        }
    }

    public static void setRotation(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setRotation(value);
        } else {
            LegacyViewAccess.setRotation(view, value);
        }
    }

    public static float getRotationX(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getRotationX();
        } else {
            return LegacyViewAccess.getRotationX(view);
        }
    }

    public static void setRotationX(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setRotationX(value);
        } else {
            LegacyViewAccess.setRotationX(view, value);
        }
    }

    public static float getRotationY(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getRotationY();
        } else {
            return LegacyViewAccess.getRotationY(view);
        }
    }

    public static void setRotationY(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setRotationY(value);
        } else {
            LegacyViewAccess.setRotationY(view, value);
        }
    }

    /**
     * The public scroll getters return float on either path.
     */
    public static float getScrollX(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getScrollX();
        } else {
            return LegacyViewAccess.getScrollX(view);
        }
    }

    /**
     * The int parameter is passed through unchanged on both paths.
     */
    public static void setScrollX(View view, int value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setScrollX(value);
        } else {
            LegacyViewAccess.setScrollX(view, value);
        }
    }

    public static float getScrollY(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getScrollY();
        } else {
            return LegacyViewAccess.getScrollY(view);
        }
    }

    public static void setScrollY(View view, int value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setScrollY(value);
        } else {
            LegacyViewAccess.setScrollY(view, value);
        }
    }

    /**
     * Scale getters return the factor, not a pixel size.
     */
    public static float getScaleX(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getScaleX();
        } else {
            return LegacyViewAccess.getScaleX(view);
        }
    }

    public static void setScaleX(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setScaleX(value);
        } else {
            LegacyViewAccess.setScaleX(view, value);
        }
    }

    public static float getScaleY(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getScaleY();
        } else {
            return LegacyViewAccess.getScaleY(view);
        }
    }

    public static void setScaleY(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setScaleY(value);
        } else {
            LegacyViewAccess.setScaleY(view, value);
        }
    }

    public static float getTranslationX(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getTranslationX();
        } else {
            return LegacyViewAccess.getTranslationX(view);
        }
    }

    public static void setTranslationX(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setTranslationX(value);
        } else {
            LegacyViewAccess.setTranslationX(view, value);
        }
    }

    /**
     * Positive vertical translation moves the view down.
     */
    public static float getTranslationY(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getTranslationY();
        } else {
            return LegacyViewAccess.getTranslationY(view);
        }
    }

    public static void setTranslationY(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setTranslationY(value);
        } else {
            LegacyViewAccess.setTranslationY(view, value);
        }
    }

    /**
     * The left-plus-translation rule above holds on the direct path; on the compat path the value
     * is whatever the proxy reports.
     */
    public static float getX(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getX();
        } else {
            return LegacyViewAccess.getX(view);
        }
    }

    /**
     * On the direct path, setX moves the view by changing its translation and leaves its layout
     * bounds in place.
     */
    public static void setX(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setX(value);
        } else {
            LegacyViewAccess.setX(view, value);
        }
    }

    public static float getY(View view) {
        if (AnimatorProxy.USE_COMPAT) {
            return AnimatorProxy.of(view).getY();
        } else {
            return LegacyViewAccess.getY(view);
        }
    }

    /**
     * Same split as setX, for the vertical axis.
     */
    public static void setY(View view, float value) {
        if (AnimatorProxy.USE_COMPAT) {
            AnimatorProxy.of(view).setY(value);
        } else {
            LegacyViewAccess.setY(view, value);
        }
    }

    /**
     * The private constructor leaves the static methods as the only way to use the class.
     */
    private ViewProperties() {}
}
