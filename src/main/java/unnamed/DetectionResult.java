package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.u15cb;

import java.util.List;

public final class DetectionResult {

    private final BitMatrix bits;
    private final List<u15cb[]> points;

    public DetectionResult(BitMatrix bits, List<u15cb[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitMatrix getBits() {
        return bits;
    }

    public List<u15cb[]> getPoints() {
        return points;
    }
}
