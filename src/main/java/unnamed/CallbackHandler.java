package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackHandler extends Handler {
    final PackageQueue host ;

    /**
     * Constructor instance object with host.
     * @param host owning queue.
     * @param looper looper the handler runs on.
     */
    CallbackHandler(PackageQueue host , Looper looper) {
        super( looper ) ;
        this.host = host ;
    }

    @Override
    public void handleMessage(Message msg) {
        PackageQueue.Task task = (PackageQueue.Task) msg.obj ;
        switch ( msg.what ) {
            case 0 :
                task. onStart();
                break ;
            case 1 :
                task. onFinish();
                break ;
        }
        super. handleMessage( msg );
    }
}
