package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Arrays;
import java.util.Map;

/**
 * Decodes Codabar barcodes.
 */
public final class CodabarReader extends OneDReader {

  private static final String ALPHABET = "0123456789-$:/.+ABCD";

  /**
   * These represent the encodings of characters, as patterns of wide and narrow bars.
   * The 7 least-significant bits of each int correspond to the pattern of wide and narrow,
   * with 1s representing "wide" and 0s representing narrow.
   */
  static final int[] CHAR_ENCODINGS = {
    0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048, // 0-9
    0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E  // -$:/.+ABCD
  };

  // the decoded text, including start and stop characters, must be longer than this
  private static final int MIN_SEGMENT_COUNT = 3;

  // multiple start/end patterns
  private static final char[] START_STOP_CHARS = new char[]{'A', 'B', 'C', 'D'};
  static final char[] ALPHABET_CHARS = ALPHABET.toCharArray();

  // factor applied to the summed width of wide elements for their upper width limit
  private static final float WIDE_RATIO = 2.0f;

  // padding added to the upper width limit of wide elements
  private static final float NARROW_BIAS = 1.5f;

  private final StringBuilder decoded = new StringBuilder(20);
  private int[] counters = new int[80];
  private int counterCount = 0;


  static boolean contains(char[] array, char key) {
    if ( array != null) {
      for (char c : array) {
        if (c == key) {
          return true;
        }
      }
    }
    return false;
  }

  private void addCounter(int v) {
    counters[counterCount] = v;
    counterCount = counterCount + 1;

    if (counterCount >= counters.length) {
      int[] tmp = new int[counterCount * 2];
      System.arraycopy(counters, 0, tmp, 0, counterCount);
      counters = tmp;
    }
  }

  private void populateCounters(BitArray row) throws NotFoundException {

    counterCount = 0;
    int i = row.getNextUnset(0);
    int end = row.getSize();
    if (i >= end) {
      throw NotFoundException.getNotFoundInstance();
    }
    boolean isWhite = true;
    int count = 0;
    while (i < end) {
      if (row.get(i) ^ isWhite) { // that is, exactly one is true
        count++;
      } else {
        addCounter(count);
        count = 1;
        isWhite = !isWhite;
      }
      i++;
    }
    addCounter(count);
  }

  private int patternIndexAt(int start) {
    if (start + 7 >= counterCount) {
      return -1;
    }

    final int[] c = counters;
    int minaveragecluster1 = Integer.MAX_VALUE;
    int maxaveragecluster1 = 0;
    int minaveragecluster2 = Integer.MAX_VALUE;
    int maxaveragecluster2 = 0;

    for (int i = start, j = 0; j < 4; i += 2, j++) {
      if (c[i] < minaveragecluster1) {
        minaveragecluster1 = c[i];
      }
      if (c[i] > maxaveragecluster1) {
        maxaveragecluster1 = c[i];
      }
    }

    // Calculate the average of two clusters based on if each character is wide or narrow
    int averageCluster1 = (minaveragecluster1 + maxaveragecluster1) / 2;

    for (int i = start + 1, j = 0; j < 3; i += 2, j++) {
      if (c[i] < minaveragecluster2) {
        minaveragecluster2 = c[i];
      }
      if (c[i] > maxaveragecluster2) {
        maxaveragecluster2 = c[i];
      }
    }

    int averageCluster2 = (minaveragecluster2 + maxaveragecluster2) / 2;

    // Build the 7-bit wide/narrow pattern, first element in the most significant bit
    int pattern = 0;
    for (int i = 0, bit = 128; i < 7; i++) {
      int threshold = (i & 1) == 0? averageCluster1 : averageCluster2;
      bit >>= 1;
      int value = c[start + i];
      if (value > threshold) {
        pattern |= bit;
      }
    }

    for (int i = 0; i < CHAR_ENCODINGS.length; i++) {
      if (CHAR_ENCODINGS[i] == pattern) {
        return i;
      }
    }
    return -1;
  }

  private int findStartPattern() throws NotFoundException {
    for (int i = 1; i < counterCount; i += 2) {
      int charOffset = patternIndexAt(i);
      if (charOffset != -1 && contains(START_STOP_CHARS, ALPHABET_CHARS[charOffset])) {
        // Look for whitespace before start pattern, >= 50% of width of start pattern.
        // We make an exception if the whitespace is the first element.
        int patternSize = 0;
        for (int j = i; j < i + 7; j++) {
          patternSize += counters[j];
        }
        if (i == 1 || counters[i - 1] >= patternSize / 2) {
          return i;
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  void validateCharacterWidths(int startPatternIndex) throws NotFoundException {
    // summed widths and element counts per category: narrow bar, narrow space, wide bar, wide space
    final int[] wideCounts = {0, 0, 0, 0};
    final int[] narrowCounts = {0, 0, 0, 0};
    int start = startPatternIndex;
    int end = decoded.length() - 1;

    // sum up the widths of each category
    for (int i = 0, pos = start; i <= end; i++, pos += 8) {
      int charOffset2 = CHAR_ENCODINGS[decoded.charAt(i)];
      for (int j = 6; j >= 0; --j) {
        int charOffsetBit = (j & 1) + ((charOffset2 & 1) * 2);
        wideCounts[charOffsetBit] += counters[pos + j];
        narrowCounts[charOffsetBit]++;
        charOffset2 >>= 1;
      }
    }

    // calculate the accepted width range of each category
    float[] minWidths = new float[4];
    float[] maxWidths = new float[4];
    int idx;
    for (idx = 0; idx < 2; idx++) {
      minWidths[idx] = 0;
      maxWidths[idx] = ((float) wideCounts[idx] / narrowCounts[idx]
          + (float) wideCounts[idx + 2] / narrowCounts[idx + 2]) / 2.0f;
      minWidths[idx + 2] = maxWidths[idx];
      maxWidths[idx + 2] = (wideCounts[idx + 2] * WIDE_RATIO + NARROW_BIAS) / narrowCounts[idx + 2];
    }

    // audit the encoding
    for (idx = 0; idx <= end; idx++, start += 8) {
      int charOffset = CHAR_ENCODINGS[decoded.charAt(idx)];
      for (int jdx = 6; jdx >= 0; --jdx) {
        int charOffsetBit = (jdx & 1) + ((charOffset & 1) * 2);
        float counter = counters[start + jdx];
        if (counter < minWidths[charOffsetBit] || counter > maxWidths[charOffsetBit]) {
          throw NotFoundException.getNotFoundInstance();
        }
        charOffset >>= 1;
      }
    }
  }

  @Override
  public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
      throws NotFoundException {

    Arrays.fill(counters, 0);
    populateCounters(row);
    int startOffset = findStartPattern();
    int nextStart = startOffset;
    decoded.setLength(0);

    do {
      int charOffset = patternIndexAt(nextStart);
      if (charOffset == -1) {
        throw NotFoundException.getNotFoundInstance();
      }
      decoded.append((char) charOffset);
      nextStart += 8;
      // Stop as soon as we see the end character.
      if (decoded.length() > 1 && contains(START_STOP_CHARS, ALPHABET_CHARS[charOffset])) {
        break;
      }
    } while (nextStart < counterCount); // no fixed end pattern so keep on reading while data is available

    // Look for whitespace after pattern:
    int trailingWhitespace = counters[nextStart - 1];
    int lastPatternSize = 0;
    for (int i = -8; i < -1; i++) {
      lastPatternSize += counters[nextStart + i];
    }

    // Require whitespace of at least 50% of the last pattern size,
    // unless we are at the end of the row.
    if (nextStart < counterCount && trailingWhitespace < lastPatternSize / 2) {
      throw NotFoundException.getNotFoundInstance();
    }

    validateCharacterWidths(startOffset);

    // Translate character table offsets to actual characters.
    for (int i = 0; i < decoded.length(); i++) {
      decoded.setCharAt(i, ALPHABET_CHARS[decoded.charAt(i)]);
    }

    // Check for start/end
    if (!contains(START_STOP_CHARS, decoded.charAt(0))) {
      throw NotFoundException.getNotFoundInstance();
    }
    if (!contains(START_STOP_CHARS, decoded.charAt(decoded.length() - 1))) {
      throw NotFoundException.getNotFoundInstance();
    }
    if (decoded.length() <= MIN_SEGMENT_COUNT) {
      throw NotFoundException.getNotFoundInstance();
    }

    if (hints == null || !hints.containsKey(DecodeHintType.RETURN_CODABAR_START_END)) {
      decoded.deleteCharAt(decoded.length() - 1);
      decoded.deleteCharAt(0);
    }

    // Bounding box
    int runningCount = 0;
    for (int i = 0; i < startOffset; i++) {
      runningCount += counters[i];
    }
    float left = runningCount;
    for (int i = startOffset; i < nextStart - 1; i++) {
      runningCount += counters[i];
    }
    float right = runningCount;

    String resultString = decoded.toString();
    ResultPoint[] resultPoints = {
        new ResultPoint(left, rowNumber),
        new ResultPoint(right, rowNumber),
    };
    BarcodeFormat format = BarcodeFormat.CODABAR;

    return new Result(resultString, null, resultPoints, format);
  }

}
