package unnamed;

import com.google.zxing.common.u2c3b;
import com.google.zxing.ResultPoint;

import java.util.List;

public final class DetectionResult {

    private final u2c3b bits;
    private final List<ResultPoint[]> points;

    public DetectionResult(u2c3b bits, List<ResultPoint[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public u2c3b getBits() {
        return bits;
    }

    public List<ResultPoint[]> getPoints() {
        return points;
    }
}
