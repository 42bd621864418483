/*
 * Applies messages to a HandlerHost on the handler's thread, holding the host's lock for the whole
 * step so it runs in turn with other code synchronized on that lock. Code 0 hands an extras map to
 * the host, code 1 resets progress and cancels any running task, code 3 passes an error string to
 * the listener; only codes 1 and 3 end with notifyDone, still inside the lock, and all other codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class MessageHandler extends Handler {
    final HandlerHost owner;

    MessageHandler(HandlerHost owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean shouldNotify;
        synchronized (owner.lock) {
            switch (msg.what) {
                default:
                    shouldNotify = false;
                    break;
                case 0:
                    // msg.obj is cast unchecked, so a sender of code 0 must attach a HashMap.
                    owner.onExtras((HashMap<Object, Object>) msg.obj);
                    shouldNotify = false;
                    break;
                case 1:
                    owner.progress = 0;
                    if (owner.task != null) {
                        owner.task.cancel(true);
                        shouldNotify = true;
                        break;
                    }
                    shouldNotify = true;
                    break;
                case 3:
                    // A code-3 message without a string still reaches notifyDone; only the
                    // listener call is skipped.
                    if (msg.obj != null) {
                        String error = (String) msg.obj;
                        if (owner.listener != null) {
                            owner.listener.onError(error);
                        }
                    }
                    shouldNotify = true;
                    break;
            }
            if (shouldNotify) {
                owner.notifyDone();
            }
        }
    }
}
