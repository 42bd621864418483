/*
 * Carries a ZXing BitMatrix together with a list of ResultPoint arrays. Both are stored as passed,
 * not copied, so callers share the same objects.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.ResultPoint;

import java.util.List;

public final class DetectionResult {

    private final BitMatrix bits;
    private final List<ResultPoint[]> points;

    public DetectionResult(BitMatrix bits, List<ResultPoint[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitMatrix getBits() {
        return bits;
    }

    public List<ResultPoint[]> getPoints() {
        return points;
    }
}
