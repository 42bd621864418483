/*
 * Copies a character map once, in forCharMap, into an array indexed by character code.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Map;

/**
 * The replacements of an ArrayCharEscaper, indexed by the character they replace.
 */
public final class ReplacementTable {

    private final char[][] replacements;

    private ReplacementTable(char[][] replacements) {
        this.replacements = replacements;
    }

    public static ReplacementTable forCharMap(Map<Character, String> replacementMap) {
        Preconditions.checkNotNull(replacementMap);
        // An empty map is handled apart, because Collections.max throws NoSuchElementException on
        // an empty set.
        if (replacementMap.isEmpty()) {
            return new ReplacementTable(new char[0][]);
        }
        // The array is sized by the largest key: keys '&' (38) and '<' (60) give 61 slots, two of
        // them filled and the rest null.
        char[][] replacements = new char[Collections.max(replacementMap.keySet()) + 1][];
        for (Map.Entry<Character, String> entry : replacementMap.entrySet()) {
            // A null value throws NullPointerException here.
            replacements[entry.getKey()] = entry.getValue().toCharArray();
        }
        return new ReplacementTable(replacements);
    }

    char[][] getReplacements() {
        return replacements;
    }
}
