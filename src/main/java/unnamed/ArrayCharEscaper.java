package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.escape.UnicodeEscaper;

import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * An escaper that escapes some set of characters using a simple replacement
 * array.
 */
@Beta
@GwtCompatible
public abstract class ArrayCharEscaper extends UnicodeEscaper {
    /**
     * Map of replacement chars keyed by the char value they are replacing.
     */
    private final char[][] replacements;

    /**
     * The number of elements in {@code replacements}.
     */
    private final int replacementsLength;

    // Non-escaping characters in the range min..max can be handled by just
    // checking
    // they aren't a key in the map.
    private final char safeMin;
    private final char safeMax;

    // Fast access fields for min/max checking.
    private final int safeMinInt;
    private final int safeMaxInt;

    /**
     * Constructor for use by subclasses. When extending this class the {@link #escapeSupplementary} method must be
     * implemented with care to avoid returning {@code null} for characters that need escaping.
     *
     * @param replacementMap a {@code Map} of characters to their replacement strings
     * @param safeMin lowest safe character
     * @param safeMax highest safe character
     */
    protected ArrayCharEscaper(Map<Character, String> replacementMap, int safeMin, int safeMax, @NullableDecl String unsafeReplacement) {
        this(ReplacementTable.forCharMap(replacementMap), safeMin, safeMax, unsafeReplacement);
    }

    /**
     * Constructor to support fast ReplacementFunctions.
     */
    protected ArrayCharEscaper(ReplacementTable table, int safeMin, int safeMax, @NullableDecl String unsafeReplacement) {
        Preconditions.checkNotNull(table);
        this.replacements = table.getReplacements();
        this.replacementsLength = this.replacements.length;
        if (safeMax < safeMin) {
            // Invalid range: no character is safe.
            safeMax = -1;
            safeMin = Integer.MAX_VALUE;
        }
        this.safeMinInt = safeMin;
        this.safeMaxInt = safeMax;
        if (safeMin >= Character.MIN_HIGH_SURROGATE) {
            // The fast char check treats no character as safe when the safe
            // range starts at or above the surrogates.
            this.safeMin = Character.MAX_VALUE;
            this.safeMax = Character.MIN_VALUE;
        } else {
            this.safeMin = (char) safeMin;
            this.safeMax = (char) Math.min(safeMax, Character.MIN_HIGH_SURROGATE - 1);
        }
    }

    /**
     * Escapes the given String.
     *
     * @throws NullPointerException if {@code s} is {@code null}.
     */
    @Override
    public final String escape(String s) {
        Preconditions.checkNotNull(s);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c < this.replacementsLength && this.replacements[c] != null)
                    || c > this.safeMax
                    ||
                    // Unsafe characters
                    c < this.safeMin) // Unsafe characters
            {
                return escapeSlow(s, i);
            }
        }
        return s;
    }

    @Override
    protected final int nextEscapeIndex(CharSequence csq, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = csq.charAt(i);
            if ((c < this.replacementsLength && this.replacements[c] != null)
                    || c > this.safeMax
                    ||
                    // Unsafe characters
                    c < this.safeMin) // Unsafe characters
            {
                return i;
            }
        }
        return end;
    }

    /**
     * Escapes the character if required.
     */
    @Override
    protected final char[] escape(int c) {
        if (c < this.replacementsLength) {
            char[] chars = this.replacements[c];
            if (chars != null) {
                return chars;
            }
        }
        if (c >= this.safeMinInt && c <= this.safeMaxInt) {
            return null;
        }
        return escapeSupplementary(c);
    }

    /**
     * Escapes the given code point when it has no table entry and lies outside the safe range.
     *
     * @param cp the code point
     * @return the replacement characters for the given codepoint
     */
    protected abstract char[] escapeSupplementary(int cp);
}
