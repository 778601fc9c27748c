/*
 * Plain in-process download listener with the same six events as AppDownloadListener but no Binder
 * plumbing or RemoteException; its final string parameter is named appName where the Binder
 * version uses url.
 */
package ads.bridge;

public interface AppDownloadObserver {

    void onInstalled(long totalSize, String fileName, String appName);

    void onDownloadProgress(long totalBytes, long downloadedBytes, String fileName,
                            String appName);

    void onDownloadFinish(long totalBytes, long downloadedBytes, String fileName, String appName);

    void onDownloadPause(long totalBytes, long downloadedBytes, String fileName, String appName);

    void onDownloadFailed(String url, String fileName);

    void onDownloadStart();
}
