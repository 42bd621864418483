/*
 * Turns bind values into strings with toString, one per value and in the same order; an empty
 * input gives an empty array.
 */
package unnamed;

final class QueryUtils {

    private QueryUtils() {
    }

    /**
     * @return each value as text, null for null
     */
    static String[] toStringArray(Object[] values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = values[i] != null ? values[i].toString() : null;
        }
        return strings;
    }
}
