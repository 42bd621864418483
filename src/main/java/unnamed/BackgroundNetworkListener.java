/*
 * Connects network changes to the BackgroundTaskManager it was given.
 */
package unnamed;

import android.net.NetworkInfo;

/**
 * 联网时再投递后台任务，断网时注销
 */
class BackgroundNetworkListener implements NetworkStateListener {

    final BackgroundTaskManager owner;

    BackgroundNetworkListener(BackgroundTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkAvailable(NetworkInfo activeNetwork) {
        // The network info is not read; any available network triggers a post.
        owner.postTask();
    }

    @Override
    public void onNetworkLost(NetworkInfo activeNetwork) {
        // Ignores which network was lost.
        owner.unregister();
    }
}
