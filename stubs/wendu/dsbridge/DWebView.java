// Stand-in for DSBridge's DWebView (wendu.dsbridge, not served on Maven Central): a plain WebView; the app uses none
// of its own members.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {

    /**
     * Unlike DSBridge's DWebView, installs no JavaScript bridge.
     */
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
