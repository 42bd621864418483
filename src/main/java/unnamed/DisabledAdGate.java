/*
 * Launch handler that refuses every launch, whatever the context or content.
 */
package unnamed;

import android.content.Context;

public class DisabledAdGate extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String content) {
        return false;
    }
}
