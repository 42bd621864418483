/*
 * Stores the parsed log value into the owner, then wakes one thread waiting on the owner's lock.
 * The value is written before the lock is taken.
 */
package unnamed;

class WaitingCallback implements LogListener {
    final ValueFetcher owner ;

    WaitingCallback(ValueFetcher owner) {
        this.owner = owner ;
    }

    @Override
    public void onLog(String value) {
        owner. value = ValueFetcher . parse(value) ;
        // wake the thread waiting for the value
        synchronized( owner. lock ) {
            try {
                owner. lock . notify();
            } catch ( Exception ex ) {
                DebugLog.printThrowable(ex);
            }
        }
    }
}
