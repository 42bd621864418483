/*
 * When run, passes its stored task to the owner queue's enqueue on the running thread.
 */
package unnamed;

/* package */ class DispatchTask implements Runnable {

    final PackageQueue owner;
    final PackageQueue.Task job;

    DispatchTask(PackageQueue owner, PackageQueue.Task msg) {
        this.owner = owner;
        this.job = msg;
    }

    @Override
    public void run() {
        owner.enqueue(job);
    }
}
