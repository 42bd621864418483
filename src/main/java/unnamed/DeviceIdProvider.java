package unnamed;

/**
 * 设备 ID 的来源
 */
public interface DeviceIdProvider {
}
