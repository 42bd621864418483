package unnamed;

import android.net.NetworkInfo;

class NetworkChangeListener implements NetworkStateListener {
    final NetworkStateHandler owner;

    /**
     * Creates a listener to the given handler
     *
     * @param owner The owner of this listener
     */
    NetworkChangeListener(NetworkStateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkAvailable(NetworkInfo networkInfo) {
        //DO NOTHING
    }

    @Override
    public void onNetworkLost(NetworkInfo networkInfo) {
        owner.handleNetworkLost();
    }
}
