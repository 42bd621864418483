package unnamed;

import android.os.Handler;

/**
 * 后台任务结果的接收方：任务把结果作为消息发给它的 handler
 */
class HandlerHost {

    Handler handler;
}
