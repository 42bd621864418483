/*
 * Holds one u168f, created when the class loads, and hands the same instance to every caller.
 */
package unnamed;

import com.cm.base.infoc.for_.u168f;

/**
 * 埋点数据头里的客户端信息
 */
final class ClientInfoProvider {

    private static final u168f clientInfo = new u168f();

    static u168f getClientInfo() {
        return clientInfo;
    }
}
