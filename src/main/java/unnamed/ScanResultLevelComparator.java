/*
 * Raw Comparator that casts both arguments to ScanResult, so any other element type throws
 * ClassCastException.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * 按信号强度排序，信号最强的在前面
 */
class ScanResultLevelComparator implements Comparator {
    final WifiScanHelper owner;

    ScanResultLevelComparator(WifiScanHelper owner) {
        this.owner = owner;
    }
    @Override
    public int compare(Object o, Object o2) {
        return compareLevels((ScanResult) o, (ScanResult)o2);
    }

    public int compareLevels(ScanResult lhs, ScanResult rhs) {
        // Levels are dBm values. With lhs -40 and rhs -70, -70 - (-40) = -30, which is negative,
        // so the stronger -40 sorts first.
        return rhs.level - lhs.level;
    }
}
