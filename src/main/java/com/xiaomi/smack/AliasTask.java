/*
 * A Runnable that, when run, passes its alias to the shared NetworkManager instance's update call
 * with the flag true.
 */
package com.xiaomi.smack;

import com.xiaomi.network.NetworkManager;

class AliasTask implements Runnable {
    final String alias;
    final PushConnection owner;

    AliasTask(PushConnection connection, String alias) {
        this.owner = connection;
        this.alias = alias;
    }

    public void run() {
        NetworkManager.getInstance().update(this.alias, true);
    }
}
