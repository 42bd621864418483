package unnamed;

import com.google.common.escape.UnicodeEscaper;

/**
 * Base of the app's code-point escapers: Guava's UnicodeEscaper, with its escaping steps under the names that
 * ArrayCharEscaper overrides and calls.
 */
public abstract class CharEscaper extends UnicodeEscaper {

    /**
     * @return the replacement for the code point, or null when it needs none
     */
    protected abstract char[] getReplacement(int cp);

    protected abstract int nextUnsafeIndex(CharSequence csq, int start, int end);

    @Override
    protected final char[] escape(int cp) {
        return getReplacement(cp);
    }

    @Override
    protected final int nextEscapeIndex(CharSequence csq, int start, int end) {
        return nextUnsafeIndex(csq, start, end);
    }

    /**
     * Escapes the string from the index of its first unsafe character on.
     */
    protected final String escapeFrom(String s, int index) {
        return escapeSlow(s, index);
    }
}
