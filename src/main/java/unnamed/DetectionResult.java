package unnamed;

import com.google.zxing.common.u2c3b;
import com.google.zxing.u15cb;

import java.util.List;

public final class DetectionResult {

    private final u2c3b bits;
    private final List<u15cb[]> points;

    public DetectionResult(u2c3b bits, List<u15cb[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public u2c3b getBits() {
        return bits;
    }

    public List<u15cb[]> getPoints() {
        return points;
    }
}
