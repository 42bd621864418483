/*
 * Queue task that runs the owning DownloadService's work only when tasks are pending and external
 * storage is usable. Any exception from the check or the work is logged under the owner's tag
 * instead of being thrown.
 */
package unnamed;

import android.util.Log;

class SdCardCheckTask extends PackageQueue.Task {

    final DownloadService owner;

    SdCardCheckTask(DownloadService svc) {
        owner = svc;
    }

    @Override
    public void execute() {
        // With nothing pending, the storage check and the work are both skipped.
        if (DownloadService.pendingTasks.isEmpty()) {
            return;
        }
        try {
            if (!ExternalStorageUtils.isExternalStorageUsable()) {
                Log.w(owner.logTag, "SDCard is unavailable.");
                return;
            }
            owner.doWork();
        } catch (Exception e) {
            Log.e(owner.logTag, "", e);
        }
    }
}
