/*
 * Runnable that calls owner.register only when NetworkStateHandler reports a connection at run
 * time; otherwise it does nothing.
 */
package unnamed;

/**
 * 联网时注册
 */
class ConditionalRunner implements Runnable {

    final BackgroundTaskManager owner;

    ConditionalRunner(BackgroundTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (NetworkStateHandler.getInstance().isConnected()) {
            owner.register();
        }
    }
}
