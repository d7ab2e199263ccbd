/*
 * Runnable that asks NetworkPinger to retry with the stored attempt number unless an external
 * check returns true, and reports any Throwable to ErrorReporter instead of letting it escape.
 */
package unnamed;

class DelayedRunnable implements Runnable{
    final NetworkPinger owner;
    final int attempt;
    DelayedRunnable(NetworkPinger owner, int attempt){
        this.owner = owner;
        this.attempt = attempt;
    }
    @Override
    public void run() {
        try {
            if (!com.mob.mcl.c.u14a1.ڦ().ಆ()) {
                NetworkPinger.retry(owner, attempt);
            }
        } catch(Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }
}
