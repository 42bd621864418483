package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

/**
 * Base of the app's 1-D row readers: zxing's OneDReader, with its pattern helpers under the names the readers call.
 */
public abstract class OneDimensionalReader extends OneDReader {

    static float matchVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        return patternMatchVariance(counters, pattern, maxIndividualVariance);
    }

    static void recordRuns(BitArray row, int start, int[] counters) throws NotFoundException {
        recordPattern(row, start, counters);
    }
}
