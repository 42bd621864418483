/*
 * Launch handler that never claims a URL, because canLaunch always returns false.
 */
package unnamed;

import android.content.Context;

public class NoOpUrlHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String url) {
        return false;
    }
}
