// Stand-in for the iQiyi ad SDK (not served): its entry, handing out the ad client.
package com.mcto.sspsdk;

import android.content.Context;

public class QySdk {

    private static final Client CLIENT = new Client();

    public static Client getAdClient() {
        return CLIENT;
    }

    public static class Client {

        Client() {
        }

        public IQYNative createAdNative(Context context) {
            return new IQYNative();
        }
    }
}
