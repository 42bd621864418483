// Stand-in for the Pangle ad SDK (not served): listens to an app-download ad's download; plain ads download nothing.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
