package unnamed;

/**
 * WiFi 扫描；扫描结果按 {@link ScanResultLevelComparator} 排序
 */
class WifiScanHelper {
}
