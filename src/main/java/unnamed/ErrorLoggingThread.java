/*
 * Named thread that runs the owning LogWriter's worker and passes any Exception it throws to that
 * writer's handleError with code 9.
 */
package unnamed;

class ErrorLoggingThread extends Thread {

    final LogWriter owner;

    ErrorLoggingThread(final LogWriter logWriter, final String name) {
        super(name);
        owner = logWriter;
    }

    @Override
    public void run() {
        try {
            owner.worker.run();
        } catch (final Exception ex) {
            owner.handleError(9, ex);
        }
    }
}
