/*
 * Single-consumer FIFO queue: push stores a non-null element, starts a consumer thread if none is
 * running, and wakes it; that thread hands elements to the listener.
 */
package com.cm.base.infoc.base;

import java.util.LinkedList;
import java.util.Queue;

final public class AsyncQueue<E> {
    static final class QueueConfig<E> {
        QueueListener<E> listener = null;
    }

    final QueueListener<E> listener;
    final Queue<E> queue = new LinkedList<E>();
    /**
     * Milliseconds an idle consumer thread waits before exiting; the next push then starts a new
     * one.
     */
    int waitTimeout = 17000;
    boolean firstRun = true;
    Thread consumerThread = null;

    public interface QueueListener<E> {
        void consume(E data);
    }

    AsyncQueue(QueueConfig<E> config) {
        listener = config.listener;
    }

    public final void push(E element) {
        if (element == null) {
            return;
        }
        synchronized (queue) {
            queue.offer(element);
            if (consumerThread == null) {
                consumerThread = new QueueConsumerThread(this);
                consumerThread.start();
            }
            queue.notify();
        }
    }
}
