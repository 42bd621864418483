/*
 * Records the outcome of one bind attempt as a stat point. start registers this listener on the
 * job through न and takes the connection from the service. The first state change whose old state
 * is binding captures the new state and reason, and every change queues a BindStatsJob with 4 on
 * the service. reportBindStats then calls ₯ on the job with this. If an outcome was captured and
 * the reason is not 11, it maps binded, unbind with reason 17 or 21, or the last tracked exception
 * to a code in a new point and adds it to PushStatsManager.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ap;
import com.xiaomi.push.thrift.a;
import com.xiaomi.push.thrift.b;

class BindStatsListener implements ap.u2c3b.u168f {
    private ap.u2c3b job;
    private ap.c_2 state;
    private int reason;
    /**
     * Set by the first transition out of binding; later transitions leave state and reason
     * untouched, so the report reflects the first outcome.
     */
    private boolean hasBound = false;

    private com.xiaomi.smack.u168f xmConnection;
    private XMPushService service;

    BindStatsListener(XMPushService service, ap.u2c3b job) {
        this.service = service;
        state = ap.c_2.binding;
        this.job = job;
    }

    final void reportBindStats() {
        b statPoint;
        registerListener();
        if (!hasBound) {
            return;
        }
        if (reason == 11) {
            return;
        }

        statPoint = PushStatsManager.getInstance().newStatPoint();
        // Only binded and unbind set b_3; any other captured state still reaches the add below
        // with b_3 unset.
        switch (state) {
            case binded:
                statPoint.b_3 = a.BIND_SUCCESS.a();
                break;
            case unbind:
                if (reason == 17) {
                    statPoint.b_3 = a.BIND_TCP_READ_TIMEOUT.a();
                    break;
                } else if (reason == 21) {
                    statPoint.b_3 = a.BIND_TIMEOUT.a();
                    break;
                } else {
                    // A NullPointerException while mapping nulls the point, so nothing is added
                    // for this attempt.
                    try {
                        ErrorMapper.ErrorResult errorResult = ErrorMapper.toBindResult(PushStatsManager.getErrorTracker().getLastException());
                        statPoint.b_3 = errorResult.code.a();
                        statPoint.c(errorResult.message);
                        break;
                    } catch (NullPointerException e) {
                        statPoint = null;
                        break;
                    }
                }
        }
        if (statPoint != null) {
            // xmConnection is assigned in start, so start must have run before a report gets this
            // far.
            statPoint.b(xmConnection.ڍ());
            statPoint.d(job.ⰻ);
            statPoint.c = 1;
            try {
                // job.ϙ is parsed as an int and narrowed to a byte; a non-numeric value leaves
                // this field unset and the point is still added.
                statPoint.a((byte) (Integer.parseInt(job.ϙ)));
            } catch (NumberFormatException e2) {
            }
            PushStatsManager.getInstance().addStat(statPoint);
        }
    }

    private void registerListener() {
        job.₯(this);
    }

    @Override
    public void ᚏ(ap.c_2 oldState, ap.c_2 newState, int reason) {

        if (!hasBound && oldState == ap.c_2.binding) {
            this.state = newState;
            this.reason = reason;
            hasBound = true;
        }
        service.₯(new BindStatsJob(this, 4));
    }

    void start() {
        job.न(this);
        xmConnection = service.ㄣ();
    }
}
