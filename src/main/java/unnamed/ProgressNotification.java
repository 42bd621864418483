/*
 * Holds the state of a progress notification and passes subclasses a change flag and the progress
 * to display through applyUpdate. update stores the current and maximum values and calls
 * refresh(true). refresh compares the pending progress with the displayed one, then commits the
 * pending value. The pending value changes only through its two setters, not through update.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** 这个类是更新的一个基类，其实就是比较进度
 *
 */
public abstract  class ProgressNotification  {
    /**
     * Becomes the displayed value at the next refresh; it stays 0 until one of its setters is
     * called.
     */
    private int pendingProgress = 0;

    /**
     * 已经展示通知的进度
     */
    private int displayedProgress = 0;
    /**
     * 进度
     */
    private int progress;
    /**
     * 最大值
     */
    private int max;

    /**
     * 通知id
     */
    private int notificationId;
    /**
     * 标题
     */
    private String title;
    /**
     * 文本
     */
    private String text;

    /**
     * 通知的ID，标题，放在构造方法中
     *
     * @param notificationId 通知的ID
     */
    public ProgressNotification(int notificationId, String title, String text) {
        this.notificationId = notificationId;
        this.title = title;
        this.text = text;
    }

    /**
     * 更新进度的方法
     *
     * @param currentPos 当前进度
     * @param maxPos     最大值
     */
    public void update(int currentPos, int maxPos) {
        progress = currentPos;
        max = maxPos;
        refresh(true);
    }

    /**
     * 进行真正的更新操作
     *
     * @param needShow 是否需要展示
     */
    public abstract void applyUpdate(boolean needCanceled, int displayedProgress, boolean needShow);


    /**
     * 真正刷新
     *
     * @param needShow 当需要显示的时候给会刷新
     */
    public void refresh(boolean needShow) {
        // Arguments are evaluated left to right, so the change check sees the old displayed value
        // before commitProgress overwrites it. With pending 40 and displayed 25 the call is
        // applyUpdate(true, 40, needShow), and a second refresh gives applyUpdate(false, 40,
        // needShow).
        this.applyUpdate(this.hasPendingChange(), this.commitProgress(), needShow);
    }

    /**
     * 是否进行了更新操作
     */
    public boolean hasPendingChange() {
        return displayedProgress != pendingProgress;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPendingProgress(int pendingProgress) {
        this.pendingProgress = pendingProgress;
    }


    /**
     * 提交待更新的内容
     */
    public int commitProgress() {
        // The assignment expression yields the committed value, so this both records and returns
        // it.
        return displayedProgress = pendingProgress;
    }
    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {

        this.notificationId = notificationId;
    }

    private NotificationManager notificationManager;

    protected NotificationManager getNotificationManager() {
        // Fetched from the application context on first use and reused afterwards.
        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager) AppContextHolder.getAppContext().getSystemService(
                            Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 取消通知
     */
    public void cancel() {
        // Uses the current id, so changing it with the setter after posting targets a different
        // notification.
        this.getNotificationManager().cancel(notificationId);
    }

    /**
     * 获取展示的通知的进度
     */
    public int getDisplayedProgress() {
        return displayedProgress;
    }

    public void setPendingProgressValue(int pendingProgress) {
        this.pendingProgress = pendingProgress;
    }


}
