/*
 * Base for a task with a one-way finished flag and a progress callback for subclasses.
 */
package unnamed;

public abstract class TaskState {

    /**
     * Never reset once finish() sets it.
     */
    private boolean finished = false;

    public boolean isFinished() {
        return finished;
    }

    public void finish() {
        this.finished = true;
    }

    protected abstract void onProgress(int taskId, long progress, long max);
}
