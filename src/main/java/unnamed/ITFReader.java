/*
 * Decodes one pixel row of an Interleaved 2 of 5 barcode for ZXing. decodeRow first finds the
 * start guard from the left, which also fixes the narrow width. It then finds the end guard by
 * searching the reversed row, and checks for a white quiet zone before each guard. The bars and
 * spaces between the guards are read in groups of ten runs, each group yielding two digits. The
 * text is kept only if its length is allowed, and the result carries the end of the start guard
 * and the start of the end guard as points.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Map;

public final class ITFReader extends OneDReader {
    /**
     * Used only when the hints give no ALLOWED_LENGTHS. All values are even because each payload
     * step yields two digits.
     */
    private static final int[] DEFAULT_ALLOWED_LENGTHS = { 6, 8, 10, 12, 14 };

    private static final int[] START_PATTERN = {1,1,1,1};

    private static final int[] END_PATTERN = {1,1,3};

    /**
     * Indexed by digit: row d holds the five element widths for digit d in narrow units, where
     * wide is 3, with exactly two wide elements.
     */
    static final int[][] PATTERNS = {
        {1, 1, 3, 3, 1},
        {3, 1, 1, 1, 3},
        {1, 3, 1, 1, 3},
        {3, 3, 1, 1, 1},
        {1, 1, 3, 1, 3},
        {3, 1, 3, 1, 1},
        {1, 3, 3, 1, 1},
        {1, 1, 1, 3, 3},
        {3, 1, 1, 3, 1},
        {1, 3, 1, 3, 1}
    };

    private static final float MAX_AVG_VARIANCE = 0.38f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.78f;

    private static final int NARROW_WIDTH = 1;
    private static final int WIDE_RATIO = 3;

    private int narrowLineWidth = -1;

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
        throws FormatException, NotFoundException {

        // decodeStart must run first because it sets narrowLineWidth, which the quiet-zone check
        // inside decodeEnd also reads.
        int[] startRange = decodeStart(row);
        int[] endRange = decodeEnd(row);

        StringBuilder result = new StringBuilder(20);
        decodePayload(row, startRange[1], endRange[0], result);
        String resultString = result.toString();

        int[] allowedLengths = null;
        if (hints != null) {
            allowedLengths = (int[]) hints.get(DecodeHintType.ALLOWED_LENGTHS);
        }
        if (allowedLengths == null) {
            allowedLengths = DEFAULT_ALLOWED_LENGTHS;
        }

        int length = resultString.length();
        boolean lengthOK = false;
        int maxAllowedLength = 0;
        // A length passes if it equals an allowed length or exceeds all of them. With the
        // defaults, 8 passes, 7 and 4 fail, and 16 passes.
        for (int allowedLength : allowedLengths) {
            if (length == allowedLength) {
                lengthOK = true;
                break;
            }
            if (allowedLength > maxAllowedLength) {
                maxAllowedLength = allowedLength;
            }
        }
        if (!lengthOK && length > maxAllowedLength) {
            lengthOK = true;
        }
        if (!lengthOK) {
            throw FormatException.getFormatInstance();
        }

        ResultPoint[] points = new ResultPoint[] {
            new ResultPoint(startRange[1], rowNumber),
            new ResultPoint(endRange[0], rowNumber) };

        return new Result(resultString, null, points, BarcodeFormat.ITF);

    }

    int[] decodeEnd(BitArray row) throws NotFoundException {
        // Reverse the row to search the end pattern from the right
        row.reverse();
        try {
            int[] endStart = findGuardPattern(row, findLeadingBlack(row), END_PATTERN);
            // In the reversed row, the quiet zone on the left is the white space to the right of
            // the end pattern in the real row.
            validateQuietZone(row, endStart[0]);
            // Map the range back to the unreversed row
            int end = endStart[0];
            // Mapping back: with row size 100, the reversed range [5, 10) becomes [90, 95) in the
            // unreversed row.
            endStart[0] = row.getSize() - endStart[1];
            endStart[1] = row.getSize() - end;
            return endStart;
        } finally {
            row.reverse(); // Put it back the right way
        }
    }

    int[] decodeStart(BitArray row) throws NotFoundException {
        int[] endStart = findGuardPattern(row, findLeadingBlack(row), START_PATTERN);
        // The start pattern is four narrow elements, so a 12-pixel pattern gives width 3. Integer
        // division drops any remainder.
        narrowLineWidth = (endStart[1] - endStart[0]) / 4;
        validateQuietZone(row, endStart[0]);
        return endStart;
    }

    private void validateQuietZone(BitArray row, int startPattern) throws NotFoundException {

        // Requires ten narrow widths of white before the pattern, capped at the pixels left to the
        // row start. With width 2 and a start of 15, all 15 pixels must be white. A black pixel
        // leaves the count above zero and fails.
        int allowedWhiteSpace = 10 * narrowLineWidth;
        if (allowedWhiteSpace >= startPattern) {
            allowedWhiteSpace = startPattern;
        }
        int pos = startPattern - 1;
        while (allowedWhiteSpace > 0 && pos >= 0) {
            if (row.get(pos)) {
                break;
            }
            allowedWhiteSpace--;
            pos--;
        }

        if (allowedWhiteSpace != 0) {
            throw NotFoundException.getNotFoundInstance();
        }

    }

    private static void decodePayload(BitArray row,
                                      int payloadStart,
                                      int payloadEnd,
                                      StringBuilder resultString)
        throws NotFoundException {

        int[] counters = new int[10];
        int[] counterBlack = new int[5];
        int[] counterWhite = new int[5];

        // Each pass consumes one interleaved pair: the bars give one digit and the spaces give the
        // next, then the start moves past all ten runs.
        while (payloadStart < payloadEnd) {

            // Get 10 runs of black/white.
            recordPattern(row, payloadStart, counters);
            // Split them into each array
            for (int k = 0; k < 5; k++) {
                int twoK = 2 * k;
                counterBlack[k] = counters[twoK];
                counterWhite[k] = counters[twoK + 1];
            }

            int bestMatch = decodeDigit(counterBlack);
            resultString.append((char) ('0' + bestMatch));
            bestMatch = decodeDigit(counterWhite);
            resultString.append((char) ('0' + bestMatch));

            for (int counterDigit : counters) {
                payloadStart += counterDigit;
            }

        }

    }

    private static int findLeadingBlack(BitArray row) throws NotFoundException {
        int rowLength = row.getSize();
        int firstBlack = row.getNextSet(0);
        // getNextSet returns the row size when no bit is set, meaning the row is all white.
        if (firstBlack == rowLength) {
            throw NotFoundException.getNotFoundInstance();
        }
        return firstBlack;
    }

    private static int[] findGuardPattern(BitArray row,
                                          int rowOffset,
                                          int[] startPattern)
        throws NotFoundException {
        int patternLength = startPattern.length;
        int[] counters = new int[patternLength];
        int width = row.getSize();
        boolean isWhite = false;

        int patternStart = rowOffset;
        int counterPosition = 0;

        // Start from candidate start pattern to end of row.
        for (int x = rowOffset; x < width; x++) {
            // True when the pixel has the colour being counted. Counting starts on black because
            // isWhite begins false.
            if (row.get(x) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (OneDReader.patternMatchVariance(counters, startPattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        // The range ends at x, the first pixel after the last element, so it is
                        // half-open.
                        return new int[]{patternStart, x};
                    }

                    // Set up the state and start configuration for the next check.
                    patternStart += counters[0] + counters[1];
                    // On a miss, the first bar and space are dropped and patternStart moves past
                    // them, so the window always starts on a black run.
                    System.arraycopy(counters, 2, counters, 0, patternLength - 2);
                    counters[patternLength - 2] = 0;
                    counters[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }

        throw NotFoundException.getNotFoundInstance();
    }

    private static int decodeDigit(int[] counters) throws NotFoundException {
        int numCounter = PATTERNS.length;
        float bestVariance = MAX_AVG_VARIANCE;

        int bestMatch = -1;
        for (int digit = 0; digit < numCounter; digit++) {
            int[] pattern = PATTERNS[digit];
            float variance = patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE);
            // The strict comparison keeps the lower digit on a tie. A score not under
            // MAX_AVG_VARIANCE leaves bestMatch at -1, which throws.
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = digit;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }
}
