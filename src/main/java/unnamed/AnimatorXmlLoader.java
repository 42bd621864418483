/*
 * Builds animator objects from an animation XML resource by walking it with a pull parser.
 * loadAnimator opens the resource by id and turns parse or I/O failures into a not-found error.
 * parseChildAnimators recurses into each set element and creates an AnimatorGroup whose children
 * play together or in sequence. animator and objectAnimator elements are filled in by
 * parseValueAnimator, which reads duration, delay, repeat, interpolator and from/to values. The
 * attribute set is a live view of the parser, so each element's attributes are read while the
 * parser sits on its start tag.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.animation.AnimationUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnimatorXmlLoader {

    /**
     * The default ordering for a set; any other ordering value makes the children play
     * sequentially.
     */
    private static final int SEQUENCE_TOGETHER = 0;
    /**
     * Holds one attribute, so ORDERING_INDEX 0 addresses it in the returned TypedArray.
     */
    private static final int[] SET_ORDERING_ATTRS = {
            android.R.attr.ordering
    };
    private static final int ORDERING_INDEX = 0;
    /**
     * Indices 0 through 7 follow the order of ANIMATOR_ATTRS below, so changing that array without
     * renumbering these would read the wrong attribute.
     */
    private static final int INTERPOLATOR_INDEX = 0;
    private static final int DURATION_INDEX = 1;
    private static final int START_OFFSET_INDEX = 2;
    private static final int REPEAT_COUNT_INDEX = 3;
    private static final int REPEAT_MODE_INDEX = 4;
    private static final int VALUE_FROM_INDEX = 5;
    private static final int VALUE_TO_INDEX = 6;
    private static final int VALUE_TYPE_INDEX = 7;
    /**
     * Looked up on its own after the shared animator attributes and read at PROPERTY_NAME_INDEX 0.
     */
    private static final int[] PROPERTY_NAME_ATTRS = {
            android.R.attr.propertyName
    };
    private static final int[] ANIMATOR_ATTRS = {
            android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startOffset,
            android.R.attr.repeatCount,
            android.R.attr.repeatMode,
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            android.R.attr.valueType
    };
    private static final int VALUE_TYPE_FLOAT = 0;
    private static final int PROPERTY_NAME_INDEX = 0;

    // -------------------------------------------------------------------------------------
    // Animator Creation Methods
    // -------------------------------------------------------------------------------------

    private static PropertyAnimator createObjectAnimator(Context context,
                                                         AttributeSet attrs) throws Resources.NotFoundException {
        PropertyAnimator anim = new PropertyAnimator();
        // parseValueAnimator fills in this instance instead of creating one, because a non-null
        // animator is passed; the property name is added afterwards and is null when the attribute
        // is absent.
        parseValueAnimator(context, attrs, anim);

        TypedArray arr = context.obtainStyledAttributes(attrs, PROPERTY_NAME_ATTRS);
        String propertyName = arr.getString(PROPERTY_NAME_INDEX);
        anim.setPropertyName(propertyName);
        arr.recycle();
        return anim;
    }

    // Builds the animator from an XML parser
    private static AnimatorHandle createAnimatorFromParser(Context context,
                                                           XmlPullParser parser)
            throws XmlPullParserException, IOException {
        // Starts with no parent group and together ordering, so top-level elements are not
        // collected into a group and the result is the last top-level element parsed.
        return parseChildAnimators(context, parser, Xml.asAttributeSet(parser), null, 0);
    }

    public static AnimatorHandle loadAnimator(Context context, int id)
            throws Resources.NotFoundException {
        XmlResourceParser parser = null;
        try {
            // The parser is assigned before parsing begins, so the finally block can close it even
            // when parsing throws.
            parser = context.getResources().getAnimation(id);
            return createAnimatorFromParser(context, parser);
        } catch (XmlPullParserException ex) {
            // The id is shown in hex, e.g. 2130771968 gives "#0x7f010000", and the parser
            // exception is kept as the cause; the IOException branch does the same.
            Resources.NotFoundException rnf = new Resources.NotFoundException(
                    "Can't load animation resource ID #0x" + Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } catch (IOException ex) {
            Resources.NotFoundException rnf = new Resources.NotFoundException(
                    "Can't load animation resource ID #0x" + Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Internal utility method to handle the parsing of a value animator.
     *
     * @param context Application context
     * @param attrs   A collection of attributes, passed into the animator by a user
     * @param anim    An animator which has not yet had its values set. If this is
     *                null, then a new animator object is created here; otherwise
     *                this animator is filled in and returned.
     * @return An animator which has had its values filled in.
     * @throws Resources.NotFoundException
     */
    private static FrameAnimator parseValueAnimator(Context context,
                                                    AttributeSet attrs, FrameAnimator anim)
            throws Resources.NotFoundException {
        // Reads the attributes of the start tag the parser is currently on.
        TypedArray arr = context.obtainStyledAttributes(attrs, ANIMATOR_ATTRS);

        // Duration and start offset default to 0 when missing; both are read as int and widened to
        // long.
        long duration = arr.getInt(DURATION_INDEX, 0);

        long startOffset = arr.getInt(START_OFFSET_INDEX, 0);

        int valueType = arr.getInt(VALUE_TYPE_INDEX, VALUE_TYPE_FLOAT);

        FrameAnimator animator = anim == null ? new FrameAnimator() : anim;
        // Values are read as floats unless valueType is set to something other than
        // VALUE_TYPE_FLOAT.
        boolean getFloats = (valueType == VALUE_TYPE_FLOAT);

        // peekValue is null for an absent attribute, and the type is then taken as 0.
        TypedValue tvFrom = arr.peekValue(VALUE_FROM_INDEX);
        boolean hasFrom = (tvFrom != null);
        int fromType = hasFrom ? tvFrom.type : 0;
        TypedValue tvTo = arr.peekValue(VALUE_TO_INDEX);
        boolean hasTo = (tvTo != null);
        int toType = hasTo ? tvTo.type : 0;

        // A color on either end overrides valueType, so the animator gets ArgbEvaluator and both
        // ends are read as ints; for example from="#FF0000" with to="1" reads both as integers.
        if ((hasFrom && (fromType >= TypedValue.TYPE_FIRST_COLOR_INT)
                && (fromType <= TypedValue.TYPE_LAST_COLOR_INT)) ||
                (hasTo && (toType >= TypedValue.TYPE_FIRST_COLOR_INT) &&
                        (toType <= TypedValue.TYPE_LAST_COLOR_INT))) {
            animator.setEvaluator(new ArgbEvaluator());
            // Color values are always read as integers
            getFloats = false;
        }

        if (getFloats) {
            if (hasFrom) {
                // Dimensions go through getDimension, which scales by display metrics, e.g. 10dp
                // at density 2.0 gives 20f; other types are read as plain floats.
                float valueFrom = (fromType == TypedValue.TYPE_DIMENSION) ?
                        arr.getDimension(VALUE_FROM_INDEX, 0f) :
                        arr.getFloat(VALUE_FROM_INDEX, 0f);
                if (hasTo) {
                    float valueTo = (toType == TypedValue.TYPE_DIMENSION) ?
                            arr.getDimension(VALUE_TO_INDEX, 0f) :
                            arr.getFloat(VALUE_TO_INDEX, 0f);
                    animator.setFloatValues(valueFrom, valueTo);
                } else {
                    // With only a start value the animator receives a single value.
                    animator.setFloatValues(valueFrom);
                }
            } else {
                // This branch also runs when neither end is present: toType is 0 and getFloat
                // falls back to 0f, so the animator gets the single value 0f.
                float valueTo = (toType == TypedValue.TYPE_DIMENSION) ?
                        arr.getDimension(VALUE_TO_INDEX, 0f) :
                        arr.getFloat(VALUE_TO_INDEX, 0f);
                animator.setFloatValues(valueTo);
            }
        } else {
            if (hasFrom) {
                int valueFrom;
                if (fromType == TypedValue.TYPE_DIMENSION) {
                    // The int cast truncates the scaled dimension, e.g. 7.6f becomes 7.
                    valueFrom = (int) arr.getDimension(VALUE_FROM_INDEX, 0f);
                } else if ((fromType >= TypedValue.TYPE_FIRST_COLOR_INT) &&
                        (fromType <= TypedValue.TYPE_LAST_COLOR_INT)) {
                    valueFrom = arr.getColor(VALUE_FROM_INDEX, 0);
                } else {
                    valueFrom = arr.getInt(VALUE_FROM_INDEX, 0);
                }

                if (hasTo) {
                    int valueTo;
                    if (toType == TypedValue.TYPE_DIMENSION) {
                        valueTo = (int) arr.getDimension(VALUE_TO_INDEX, 0f);
                    } else if ((toType >= TypedValue.TYPE_FIRST_COLOR_INT) &&
                            (toType <= TypedValue.TYPE_LAST_COLOR_INT)) {
                        valueTo = arr.getColor(VALUE_TO_INDEX, 0);
                    } else {
                        valueTo = arr.getInt(VALUE_TO_INDEX, 0);
                    }
                    animator.setIntValues(valueFrom, valueTo);
                } else {
                    animator.setIntValues(valueFrom);
                }
            } else if (hasTo) {
                // On the integer path, if neither end is present no values are set at all, unlike
                // the float path.
                int valueTo;
                if (toType == TypedValue.TYPE_DIMENSION) {
                    valueTo = (int) arr.getDimension(VALUE_TO_INDEX, 0f);
                } else if ((toType >= TypedValue.TYPE_FIRST_COLOR_INT) &&
                        (toType <= TypedValue.TYPE_LAST_COLOR_INT)) {
                    valueTo = arr.getColor(VALUE_TO_INDEX, 0);
                } else {
                    valueTo = arr.getInt(VALUE_TO_INDEX, 0);
                }
                animator.setIntValues(valueTo);
            }
        }
        // Timing is applied after the values, whichever value branch ran.
        animator.setDuration(duration);
        animator.setStartDelay(startOffset);

        // Repeat count and mode are set only when present, so otherwise the animator keeps its own
        // defaults.
        if (arr.hasValue(REPEAT_COUNT_INDEX)) {
            animator.setRepeatCount(arr.getInt(REPEAT_COUNT_INDEX, 0));
        }
        if (arr.hasValue(REPEAT_MODE_INDEX)) {
            animator.setRepeatMode(arr.getInt(REPEAT_MODE_INDEX, 1));
        }

        // An id of 0 means no interpolator attribute; only positive ids are loaded.
        int resID = arr.getResourceId(INTERPOLATOR_INDEX, 0);
        if (resID > 0) {
            animator.setInterpolator(AnimationUtils.loadInterpolator(context, resID));
        }
        arr.recycle();

        return animator;
    }

    /**
     * This is the main parsing loop for animator construction. It manages the animator structures
     * and delegates to other methods to parse the actual values from set and animator tags.
     *
     * @param context Application Context
     * @param parser  The input stream pull parser
     * @param attrs   The AttributeSet with information associated with this animator
     * @return The animator resulting from the parsed XML file
     * @throws XmlPullParserException
     * @throws IOException
     */
    private static AnimatorHandle parseChildAnimators(Context context, XmlPullParser parser,
                                                      AttributeSet attrs, AnimatorGroup parentAnimator, int sequenceType)
            throws XmlPullParserException, IOException {
        // The depth of the element whose children this call reads; it bounds the loop below.
        int depth = parser.getDepth();
        AnimatorHandle anim = null;
        ArrayList<AnimatorHandle> childAnims = null;

        // Read tags until the end of the current element.
        int type;
        // The loop stops at an end tag no deeper than the starting depth, or at the end of the
        // document. For example, a set at depth 1 has children at depth 2, whose end tags keep the
        // loop going, and the set's own end tag at depth 1 ends it.
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("objectAnimator")) {
                    // attrs reflects the current start tag because it is a view over the parser.
                    anim = createObjectAnimator(context, attrs);
                } else if (name.equals("animator")) {
                    anim = parseValueAnimator(context, attrs, null);
                } else if (name.equals("set")) {
                    anim = new AnimatorGroup();
                    TypedArray a = context.obtainStyledAttributes(attrs, SET_ORDERING_ATTRS);
                    TypedValue orderingValue = new TypedValue();
                    a.getValue(ORDERING_INDEX, orderingValue);
                    // A decimal integer value is used as-is and any other type falls back to
                    // SEQUENCE_TOGETHER; any nonzero value later selects playSequentially.
                    int ordering = orderingValue.type == TypedValue.TYPE_INT_DEC ? orderingValue.data : SEQUENCE_TOGETHER;
                    // The recursive call consumes the set's children up to its end tag, so this
                    // loop resumes after the whole set.
                    parseChildAnimators(context, parser, attrs, (AnimatorGroup) anim, ordering);
                    a.recycle();
                } else {
                    // This RuntimeException is not caught by loadAnimator, which wraps only
                    // XmlPullParserException and IOException.
                    throw new RuntimeException("Unknown animator name: " + parser.getName());
                }

                // Children are collected only inside a set; at the top level each new element
                // simply replaces anim.
                if (parentAnimator != null) {
                    if (childAnims == null) {
                        childAnims = new ArrayList<AnimatorHandle>();
                    }
                    childAnims.add(anim);
                }
            }
        }
        // A set with no child elements leaves childAnims null, so neither play method is called on
        // its group.
        if (parentAnimator != null && childAnims != null) {
            AnimatorHandle[] animsArray = new AnimatorHandle[childAnims.size()];
            int index = 0;
            for (AnimatorHandle a : childAnims) {
                animsArray[index++] = a;
            }
            if (sequenceType == SEQUENCE_TOGETHER) {
                parentAnimator.playTogether(animsArray);
            } else {
                parentAnimator.playSequentially(animsArray);
            }
        }
        // Returns the last element parsed at this level; when called for a set, the caller ignores
        // this value and keeps its own group.
        return anim;
    }
}
