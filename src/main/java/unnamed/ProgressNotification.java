/*
 * Tracks a current step count against the last published one and keeps total and progress values.
 * It delegates drawing to showProgress in subclasses. publish reports whether current moved since
 * the previous publish and then records it as published. cancel removes the notification by its
 * id.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.Service;

public abstract class ProgressNotification {

    private int current = 0;
    /**
     * The current value at the last publish; isChanged compares current with it.
     */
    private int lastCurrent = 0;
    private int progress;
    private int total;
    private String title;
    private String contentText;
    private NotificationManager notificationManager;
    private int notificationId;

    public ProgressNotification(int notificationId, String title, String contentText) {
        this.notificationId = notificationId;
        this.title = title;
        this.contentText = contentText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getTotal() {
        return total;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * The NotificationManager is fetched from AppContext on first use and then reused.
     */
    protected NotificationManager getNotificationManager() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Service.NOTIFICATION_SERVICE);
        return notificationManager;
    }

    public boolean isChanged() {
        return lastCurrent != current;
    }

    /**
     * Always publishes with finish set to true. Total and progress do not affect the changed flag.
     */
    public void update(int total, int progress) {
        this.total = total;
        this.progress = progress;
        publish(true);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Has the same body as setCurrentPending. Neither publishes; the change shows up at the next
     * publish.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    public int getLastCurrent() {
        return lastCurrent;
    }

    public int getProgress() {
        return progress;
    }

    public void publish(boolean finish) {
        // Java evaluates arguments left to right, so isChanged is read before syncCurrent copies
        // current into lastCurrent. In the other order, changed would always be false. Example:
        // current 40 and lastCurrent 30 pass (true, 40), and a second publish with no setCurrent
        // passes (false, 40).
        showProgress(isChanged(), syncCurrent(), finish);
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getContentText() {
        return contentText;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void cancel() {
        getNotificationManager().cancel(notificationId);
    }

    protected abstract void showProgress(boolean changed, int current, boolean finished);

    public void setCurrentPending(int current) {
        this.current = current;
    }

    public int syncCurrent() {
        lastCurrent = current;
        return lastCurrent;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
