package unnamed;

public interface ConnectionStateListener {
    void onConnectionChanged(boolean connected, boolean hasConnected);
}
