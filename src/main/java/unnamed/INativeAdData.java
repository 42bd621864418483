/*
 * A single operation: show the ad using the given Activity.
 */
package unnamed;

import android.app.Activity;

/**
 * 自己展示的自渲染广告数据
 */
public interface INativeAdData {

    void show(Activity activity);
}
