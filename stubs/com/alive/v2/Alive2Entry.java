// Stand-in for the keep-alive SDK's Alive2Entry (not served): starts the activity through the given context.
package com.alive.v2;

import android.content.Context;
import android.content.Intent;

public class Alive2Entry {

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
