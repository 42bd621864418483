// Stand-in for the Xiaomi push SDK's push service (the SDK is not served; no push server): it holds one connection,
// runs the jobs it is handed at once, and closes the connection with the reason it is given.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.smack.ConnectionConfig;
import com.xiaomi.smack.PushConnection;
import com.xiaomi.smack.u168f;

public class XMPushService extends Service {

    private final PushConnection connection = new PushConnection(this, new ConnectionConfig(null, 5222, "xmpush", null));

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** the current connection */
    public u168f ㄣ() {
        return connection;
    }

    /** runs a job */
    public void ₯(Job job) {
        job.process();
    }

    public void disconnect(int code, Exception reason) {
        connection.close(reason);
    }

    public abstract static class Job {
        protected final int type;

        public Job(int type) {
            this.type = type;
        }

        public abstract String getDesc();

        public abstract void process();
    }
}
