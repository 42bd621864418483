/*
 * Single-method callback delivering a list of f, a status and a device token id.
 */
package unnamed;

import com.xiaomi.xmpush.thrift.f;

import java.util.List;

public interface PushMessageCallback {

    void onMessagesReceived(List<f> messages, String status, String deviceTokenId);
}
