package unnamed;

/**
 * Receives data as byte arrays through onBytes and learns that the data has ended through
 * onComplete.
 */
public interface BytesCallback {

    void onBytes(byte[] bytes);

    void onComplete();

}
