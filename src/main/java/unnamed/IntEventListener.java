package unnamed;

/**
 * 事件监听器
 */
public interface IntEventListener {

    /**
     * 开始执行某件事情
     * @param what 某件事情，具体含义由定义者决定，类似于Handler的what
     */
    void onStarted(int what);

    /**
     * 结束一件事情的执行情况
     * @param result 执行结果
     */
    void onFinished(int result);
}
