/*
 * Callback that receives a named file's progress as current bytes out of total.
 */
package unnamed;

interface ProgressListener {

    void onProgress(String filename, long current, long total);
}
