/*
 * Runs Runnables later on the thread whose Looper the internal Handler was built on, and lets one
 * pending run of a given Runnable instance be cancelled. Each posted task is wrapped in a TaskNode
 * linked in right after the sentinel taskList, so the list runs newest-first. The Handler gets the
 * node's TaskRunnable handle, which unlinks its node before running the task. cancel looks up a
 * node by Runnable identity, unlinks it, and removes that same handle from the Handler queue. All
 * list edits go through one shared lock.
 */
package com.evrirex.yummy.app.widget.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedTaskRunner {
    private final Handler.Callback callback;
    private final WeakHandler handler;
    /**
     * Shared by the sentinel and every node that wrapTask builds, so all list edits on one runner
     * are serialized. It must be reentrant because removeTask calls unlink while it already holds
     * the lock.
     */
    private Lock lock = new ReentrantLock();
    final TaskNode taskList;

    {
        // The sentinel has a null runnable and is never posted. removeTask starts scanning at its
        // next node, so the sentinel itself is never matched.
        taskList = new TaskNode(lock, null);
    }

    public DelayedTaskRunner() {
        callback = null;
        // The no-argument Handler constructor binds to the calling thread's Looper. The runner
        // must therefore be built on a thread that has one, and every task runs on that thread.
        handler = new WeakHandler();
    }

    static class TaskNode{
        final Runnable runnable;
        /**
         * The single instance handed to the Handler for this node. removeCallbacks in cancel only
         * finds the queued entry when given this same object.
         */
        final TaskRunnable handle;

        TaskNode prev;
        TaskNode next;

        Lock lock;


        public TaskNode(Lock lock, Runnable runnable){
            this.runnable = runnable;
            this.lock = lock;
            this.handle = new TaskRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Splices the node out and clears its links. On a node that is already unlinked, both
         * links are null, so nothing changes and the handle is still returned.
         */
        public TaskRunnable unlink(){

            lock.lock();
            try {
                if (prev!=null)
                    prev.next = next;

                if (next!=null)
                    next.prev = prev;

                prev = null;
                next = null;

                return handle;
            }finally {
                lock.unlock();
            }
        }

        /**
         * Puts other directly after this node. Because every caller inserts at the sentinel, the
         * newest task is always first.
         */
        public void insertAfter(TaskNode other){
            lock.lock();
            try {
                if (next!=null)
                    next.prev = other;

                other.next = next;
                next = other;
                other.prev = this;
            }finally {
                lock.unlock();
            }
        }

        /**
         * Matches by identity, not equals, and removes only the first hit. If the same Runnable is
         * wrapped twice, the most recently wrapped node goes first.
         */
        public TaskRunnable removeTask(Runnable runnable){
            lock.lock();
            try {
                for (TaskNode cur = next; cur!=null; cur = cur.next){
                    if (cur.runnable == runnable){
                        return cur.unlink();
                    }
                }

                return null;
            }finally {
                lock.unlock();
            }
        }
    }

    /**
     * Unlinks its node from the task list, then runs the wrapped task if it is still referenced.
     */
    static class TaskRunnable implements Runnable{
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        TaskRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef){
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();

            TaskNode node = nodeRef.get();

            // Unlinking before running lets a task repost itself, as the tickers do, without its
            // old node staying linked.
            if (node!=null)
                node.unlink();

            if (runnable!=null)
                runnable.run();
        }
    }


    /**
     * The node is linked before the Handler sees the handle, so a cancel issued right after
     * posting can still find it.
     */
    private TaskRunnable wrapTask(Runnable task){
        if (task == null){
            throw new NullPointerException("Runnable can't be null");
        }

        TaskNode node =  new TaskNode(lock, task);
        taskList.insertAfter(node);
        return node.handle;
    }

    public final boolean post(Runnable task) {
        return handler.post(wrapTask(task));
    }

    /**
     * Removes one pending copy per call. A Runnable posted twice needs two cancels.
     */
    public final void cancel(Runnable runnable){

        TaskRunnable unlinked = taskList.removeTask(runnable);
        if (unlinked!=null){
            handler.removeCallbacks(unlinked);
        }
    }

    public final boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(wrapTask(task), delayMillis);
    }

    public final void cancelAll(Object token){
        // A null token clears every callback and message queued on this Handler. taskList itself
        // is not touched.
        handler.removeCallbacksAndMessages(token);
    }

    private static class WeakHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        WeakHandler(){
            this.callbackRef = null;
        }

        @Override
        public void handleMessage(Message msg) {

            // A message reaches the Callback only when callbackRef is set and the Callback is
            // still reachable; otherwise it is dropped.
            if (callbackRef==null){
                return;
            }

            Handler.Callback cb = callbackRef.get();

            if (cb == null){
                return;
            }

            cb.handleMessage(msg);
        }

    }
}
