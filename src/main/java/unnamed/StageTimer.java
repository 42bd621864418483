/*
 * Times a stage under a string key and persists it in PrefsStore as
 * "key_segmentStart_elapsedTotal_createTime_lastTime". load either restores that record or starts
 * a fresh one stamped with the current time. finish adds the open span to the total, saves and
 * clears, and reload saves the current key before switching to another.
 */
package unnamed;

import android.content.Context;

public class StageTimer {
    private String key;


    /**
     * Start of the current timed span, in epoch milliseconds.
     */
    private long segmentStart;

    /**
     * Sum of the spans added by accumulateElapsed.
     */
    private long elapsedTotal;

    private Context context;
    private long createTime;

    private long lastTime;

    public StageTimer(Context context) {
        this.context = context;
        reset();
    }

    @Override
    public String toString() {
        if (key != null) {
            return key + "_" + segmentStart + "_" + elapsedTotal + "_" + createTime + "_" + lastTime;
        }
        return "";
    }

    public long getSegmentStart() {
        return segmentStart;
    }

    public String getKey() {
        return key;
    }

    public long getElapsedTotal() {
        return elapsedTotal;
    }

    public long getLastTime() {
        return lastTime;
    }

    /**
     * segmentStart does not move, so each call adds the full time since segmentStart again.
     */
    public void accumulateElapsed() {
        elapsedTotal += System.currentTimeMillis() - segmentStart;
    }

    public void reset() {
        key = null;
        segmentStart = 0;
        elapsedTotal = 0;
        createTime = 0;
        lastTime = 0;
    }

    /**
     * A missing value, stored as the "none" default, starts a fresh record rather than a restored
     * one.
     */
    public void load(String key) {
        String saved = PrefsStore.getString(context, key, "none");
        if (saved == null || "none".equals(saved)) {
            reset();
            this.key = key;
            //当前时间
            long curTime = System.currentTimeMillis();
            this.lastTime = curTime;
            this.createTime = curTime;
            this.segmentStart = curTime;
            return;
        }
        try {
            // 值以 key 开头，key 里也可能有 "_"：只拆 key 之后的部分
            String[] split = saved.substring(key.length()).split("_");
            this.key = key;
            segmentStart = Long.valueOf(split[1]);
            elapsedTotal = Long.valueOf(split[2]);
            createTime = Long.valueOf(split[3]);
            lastTime = Long.valueOf(split[4]);
        } catch (Exception e) {
            // 存的值读不出来：与没有存过一样，从现在起重新计时
            reset();
            this.key = key;
            lastTime = createTime = segmentStart = System.currentTimeMillis();
        }
    }

    /**
     * Nothing is written while the key is null, which matches toString returning "" in that state.
     */
    public void save() {
        if (key != null)
            PrefsStore.putString(context, key, toString());
    }

    public void finish() {
        accumulateElapsed();
        save();
        reset();
    }

    /**
     * Saves the old key's state before switching, so its record is not lost.
     */
    public void reload(String key) {
        save();
        reset();
        load(key);
    }

    public void recordLastTime() {
        lastTime = System.currentTimeMillis();
    }
}
