package unnamed;

public interface DownloadCallback {

    void onDownloadStart(String pkgName);

    void onDownloadProgress(String pkgName, int status, long progress);

    void onDownloadSuccess(String pkgName);

    void onDownloadFailed(String pkgName);

    void onDownloadCancel(String pkgName);
}
