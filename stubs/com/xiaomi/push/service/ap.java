// Stand-in for the Xiaomi push SDK's client bindings under their obfuscated names (the SDK is not served; no push server):
// a client's binding with its user and channel, and the listeners of its state.
package com.xiaomi.push.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ap {

    public enum c_2 {
        unbind, binding, binded
    }

    public static class u2c3b {
        /** user */
        public String ⰻ;
        /** channel id */
        public String ϙ;
        /**
         * Nothing here ever calls these listeners, whereas the push SDK tells them of each
         * binding's state change.
         */
        final List<u168f> listeners = new CopyOnWriteArrayList<>();

        /** adds a state listener */
        public void न(u168f listener) {
            listeners.add(listener);
        }

        /** removes a state listener */
        public void ₯(u168f listener) {
            listeners.remove(listener);
        }

        public interface u168f {
            void ᚏ(c_2 oldState, c_2 newState, int reason);
        }
    }
}
