/*
 * Posts runnables through an Android Handler while the handler queue holds only WeakRunnable
 * wrappers. Each post links a RunnableNode holding the real Runnable into a doubly linked list
 * headed by the sentinel nodes, which keeps the runnable reachable until it runs or is removed.
 * Running a wrapper first unlinks its node and then runs the runnable. removeCallbacks finds the
 * node by identity, unlinks it and removes its wrapper from the queue. One shared lock guards
 * every list change.
 */
package com.brimenex.sific.common.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * a handler helps to remove lost references automaticlly
 */
public class SafeHandler {
    private final Handler.Callback callback = null;
    /**
     * Shared by every node, so all list edits serialise on it; it must be reentrant because
     * takeTask calls unlink while already holding it.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel head with a null runnable. takeTask starts searching after it, and new nodes always
     * go directly after it, so the list runs newest first.
     */
    final RunnableNode nodes = new RunnableNode(lock, null);
    private final CallbackHandler handler;

    public SafeHandler() {
        handler = new CallbackHandler();
    }

    public SafeHandler(Looper loop) {
        handler = new CallbackHandler(loop);
    }

    public final boolean post(Runnable r) {
        return handler.post(wrapRunnable(r));
    }

    public final boolean postDelayed(Runnable r, long delay) {
        return handler.postDelayed(wrapRunnable(r), delay);
    }

    public final void removeCallbacks(Runnable r) {
        // Only the most recently posted entry for r is taken, because the list runs newest first;
        // a runnable posted twice needs two calls.
        WeakRunnable wr = nodes.takeTask(r);
        // null when r is not pending, for instance because it already ran and unlinked itself.
        if (wr != null) {
            handler.removeCallbacks(wr);
        }
    }

    private WeakRunnable wrapRunnable(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        RunnableNode node = new RunnableNode(lock, r);
        // The node is linked before handler.post is called, so it is in the list by the time the
        // wrapper can run.
        nodes.insertAfter(node);

        return node.task;
    }

    private static class CallbackHandler extends Handler {

        private final WeakReference<Callback> callbackRef = null;


        /**
         * Without a Looper argument, the Handler binds to the calling thread's looper.
         */
        CallbackHandler() {
        }

        CallbackHandler(Looper l) {
            super(l);
        }

        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    static class WeakRunnable implements Runnable {

        /**
         * Weak, so the queued message alone does not keep the runnable or its node alive.
         */
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;

        WeakRunnable(WeakReference<Runnable> r, WeakReference<RunnableNode> n) {
            runnableRef = r;
            nodeRef = n;
        }

        public void run() {
            Runnable r = runnableRef.get();
            RunnableNode n = nodeRef.get();
            // Unlinking before running means a removeCallbacks call made from inside r no longer
            // finds this node.
            if (n != null) {
                n.unlink();
            }
            if (r != null) {
                // If the runnable has already been collected, the wrapper does nothing.
                r.run();
            }
        }
    }

    static class RunnableNode {

        Lock lock;
        RunnableNode prev;
        RunnableNode next;

        /**
         * Strong reference that keeps the runnable alive while the node is in the list.
         */
        final Runnable runnable;
        final WeakRunnable task;

        public RunnableNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task =
                    new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        public WeakRunnable unlink() {
            lock.lock();
            try {
                // The null checks and the cleared links make a second unlink of the same node a
                // no-op.
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                this.prev = null;
                this.next = null;
                return task;
            } finally {
                lock.unlock();
            }
        }

        public void insertAfter(RunnableNode node) {
            lock.lock();
            try {
                // Splices node in between this and the old first node; e.g. head→A becomes
                // head→node→A.
                if (this.next != null) {
                    this.next.prev = node;
                }
                node.next = this.next;
                this.next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        public WeakRunnable takeTask(Runnable r) {
            lock.lock();
            try {
                for (RunnableNode it = next; it != null; it = it.next) {
                    // Compares by reference, so an equal but distinct Runnable instance is not
                    // matched.
                    if (it.runnable == r) {
                        return it.unlink();
                    }
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }
}
