/*
 * Consumer loop for AsyncQueue: takes elements one at a time under the queue's lock and passes
 * each to the listener outside the lock, so push is not blocked while an element is processed.
 * After waiting waitTimeout ms on an empty queue, or on interrupt, it clears consumerThread and
 * exits, and the next push starts a fresh thread.
 */
package com.cm.base.infoc.base;

import unnamed.Logger;

final class QueueConsumerThread extends Thread {
    final AsyncQueue owner;

    QueueConsumerThread(AsyncQueue owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        Logger.debug("创建消费队列线程");

        AsyncQueue owner = this.owner;
        // Only the first thread started for a queue delays 3000 ms before consuming; later threads
        // start at once.
        if (owner.firstRun) {
            owner.firstRun = false;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        while (true) {
            Object remove;
            Object temp = owner.queue;
            synchronized (temp) {
                if (owner.queue.isEmpty()) {
                    try {
                        temp.wait(owner.waitTimeout);
                        if (this.owner.queue.isEmpty()) {
                            owner.consumerThread = null;
                            return;
                        }
                    } catch (InterruptedException e) {
                        owner.consumerThread = null;
                        return;
                    }
                }
                remove = owner.queue.poll();
            }
            if (owner.listener != null) {
                owner.listener.consume(remove);
            }
        }
    }
}
