/*
 * Routes typed submissions to six request objects that the constructor builds once. All six share
 * the application context, the optional scheduled executor and the async flag, and five of them
 * also share one PushRequestStore. Each submit method pushes its arguments in through setters,
 * pins a fixed type where its name gives one, and returns the boolean from execute. The simple,
 * tagged, param, extended and timed requests are reused from call to call, so any setter a method
 * skips keeps the value the previous call left. Command submissions instead build a new
 * CommandRequest every time.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

public class AdRequestManager {
    /**
     * Volatile, so the double-checked read in getInstance cannot hand out a reference to a partly
     * constructed manager.
     */
    private static volatile AdRequestManager instance;
    private Context appContext;
    private ScheduledExecutorService executor;
    private PushRequestStore configStore;
    private SimpleRequest simpleRequest;
    private TaggedRequest taggedRequest;
    private ParamRequest paramRequest;
    private ExtendedRequest extendedRequest;
    private TimedRequest timedRequest;
    private CommandRequest commandRequest;
    private boolean asyncEnabled = true;

    /**
     * Same as the three-argument constructor with async set to true.
     */
    public AdRequestManager(Context context, boolean useExecutor) {
        this(context, useExecutor, true);
    }

    public AdRequestManager(Context context, boolean useExecutor, boolean async) {
        // Keeps the application context, so a manager held in the static instance does not pin an
        // Activity or Service.
        this.appContext = context.getApplicationContext();
        this.configStore = new PushRequestStore(appContext);
        // When useExecutor is false, executor stays null and every request below receives null.
        if (useExecutor) {
            // The cast throws ClassCastException if the helper's executor is not a
            // ScheduledExecutorService.
            this.executor = (ScheduledExecutorService) ThreadPoolHelper.getExecutor();
        }
        this.asyncEnabled = async;
        simpleRequest = new SimpleRequest(appContext, configStore, executor, async);
        taggedRequest = new TaggedRequest(appContext, configStore, executor, async);
        paramRequest = new ParamRequest(appContext, configStore, executor, async);
        extendedRequest = new ExtendedRequest(appContext, configStore, executor, async);
        timedRequest = new TimedRequest(appContext, configStore, executor, async);
        // Unlike the other five requests, CommandRequest is built without the PushRequestStore.
        commandRequest = new CommandRequest(appContext, executor, async);
    }

    /**
     * Creates the shared manager lazily with useExecutor true. Only the first caller's context is
     * used, and later context arguments are ignored.
     */
    public static AdRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager(context, true);
                }
            }
        }
        return instance;
    }


    public boolean submitSimpleRequest(String arg1, String arg2, String arg3) {
        simpleRequest.setArg1(arg1);
        simpleRequest.setArg2(arg2);
        simpleRequest.setArg3(arg3);
        return simpleRequest.execute();
    }

    public boolean submitTaggedRequest(String arg1, String arg2, String arg3) {
        taggedRequest.setArg1(arg1);
        taggedRequest.setArg2(arg2);
        taggedRequest.setArg3(arg3);
        return taggedRequest.execute();
    }

    public boolean submitParamRequestOptions(String arg1, String arg2, String arg3, String arg4, int type, boolean flag) {
        paramRequest.setArg1(arg1);
        paramRequest.setArg2(arg2);
        paramRequest.setArg3(arg3);
        paramRequest.setArg4(arg4);
        paramRequest.setType(type);
        paramRequest.setFlag(flag);
        return paramRequest.execute();
    }

    /**
     * Never calls setFlag, so paramRequest keeps whatever flag its last use set.
     */
    public boolean submitParamRequestType2(String arg1, String arg2, String arg3, String arg4) {
        paramRequest.setArg1(arg1);
        paramRequest.setArg2(arg2);
        paramRequest.setArg3(arg3);
        paramRequest.setArg4(arg4);
        paramRequest.setType(2);
        return paramRequest.execute();
    }

    public boolean submitParamRequestType3(String arg1, String arg2, String arg3, String arg4, boolean flag) {
        paramRequest.setArg1(arg1);
        paramRequest.setArg2(arg2);
        paramRequest.setArg3(arg3);
        paramRequest.setArg4(arg4);
        paramRequest.setType(3);
        paramRequest.setFlag(flag);
        return paramRequest.execute();
    }

    public boolean submitTimedRequestType0(String arg1, String arg2, String arg3, String arg4, String arg5) {
        timedRequest.setArg1(arg1);
        timedRequest.setArg2(arg2);
        timedRequest.setArg3(arg3);
        timedRequest.setArg4(arg4);
        timedRequest.setType(0);
        timedRequest.setArg5(arg5);
        return timedRequest.execute();
    }

    /**
     * Never calls setArg5, so timedRequest keeps the arg5 left by an earlier type 0 or type 1
     * submission.
     */
    public boolean submitTimedRequestType2(String arg1, String arg2, String arg3, String arg4) {
        timedRequest.setArg1(arg1);
        timedRequest.setArg2(arg2);
        timedRequest.setArg3(arg3);
        timedRequest.setArg4(arg4);
        timedRequest.setType(2);
        return timedRequest.execute();
    }

    public boolean submitTimedRequestType1(String arg1, String arg2, String arg3, String arg4, String arg5) {
        timedRequest.setArg1(arg1);
        timedRequest.setArg2(arg2);
        timedRequest.setArg3(arg3);
        timedRequest.setArg4(arg4);
        timedRequest.setType(1);
        timedRequest.setArg5(arg5);
        return timedRequest.execute();
    }

    public boolean submitExtendedRequestType0(String arg1, String arg2, String arg3, String arg4, String arg5) {
        extendedRequest.setArg1(arg1);
        extendedRequest.setArg2(arg2);
        extendedRequest.setArg3(arg3);
        extendedRequest.setArg4(arg4);
        extendedRequest.setType(0);
        extendedRequest.setArg5(arg5);
        return extendedRequest.execute();
    }

    public boolean submitExtendedRequestType1(String arg1, String arg2, String arg3, String arg4, String arg5) {
        extendedRequest.setArg1(arg1);
        extendedRequest.setArg2(arg2);
        extendedRequest.setArg3(arg3);
        extendedRequest.setArg4(arg4);
        extendedRequest.setType(1);
        extendedRequest.setArg5(arg5);
        return extendedRequest.execute();
    }

    /**
     * Types 2 and 3 skip setArg5, so the shared extendedRequest keeps its previous arg5.
     */
    public boolean submitExtendedRequestType2(String arg1, String arg2, String arg3, String arg4) {
        extendedRequest.setArg1(arg1);
        extendedRequest.setArg2(arg2);
        extendedRequest.setArg3(arg3);
        extendedRequest.setArg4(arg4);
        extendedRequest.setType(2);
        return extendedRequest.execute();
    }

    public boolean submitExtendedRequestType3(String arg1, String arg2, String arg3, String arg4) {
        extendedRequest.setArg1(arg1);
        extendedRequest.setArg2(arg2);
        extendedRequest.setArg3(arg3);
        extendedRequest.setArg4(arg4);
        extendedRequest.setType(3);
        return extendedRequest.execute();
    }

    public boolean submitCommandRequestType0(String command) {
        // Each call builds a fresh request with the asyncEnabled value captured at construction,
        // and setDebugMode never reaches it.
        CommandRequest request = new CommandRequest(appContext, executor, asyncEnabled);
        request.setType(0);
        request.setCommand(command);
        return request.execute();
    }

    public boolean submitCommandRequestType2(String command, String arg) {
        CommandRequest request = new CommandRequest(appContext, executor, asyncEnabled);
        request.setType(2);
        request.setArgument(arg);
        request.setCommand(command);
        return request.execute();
    }

    /**
     * With no ids, Java passes an empty array to setIds. Type 1 is set after the ids and the
     * command.
     */
    public boolean submitCommandRequest(String command, int... ids) {
        CommandRequest request = new CommandRequest(appContext, executor, asyncEnabled);
        request.setIds(ids);
        request.setCommand(command);
        request.setType(1);
        return request.execute();
    }

    /**
     * Delegates straight to the store, with no request object or executor involved.
     */
    public com.meizu.cloud.pushsdk.b.a.u1840<String> uploadFile(String tag1, String tag2, String key, File file) {
        return configStore.upload(tag1, tag2, key, file);
    }

    /**
     * Updates only the five reused requests. The commandRequest field and the per-call
     * CommandRequests are left untouched.
     */
    public void setDebugMode(boolean debug) {
        simpleRequest.setDebugMode(debug);
        taggedRequest.setDebugMode(debug);
        paramRequest.setDebugMode(debug);
        timedRequest.setDebugMode(debug);
        extendedRequest.setDebugMode(debug);
    }
}
