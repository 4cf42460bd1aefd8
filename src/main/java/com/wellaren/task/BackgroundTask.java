/*
 * Runs the subclass's work through a shared executor with one thread and hands the result back
 * through a Handler on the main looper. status becomes RUNNING on execute and FINISHED just before
 * onPostExecute.
 */
package com.wellaren.task;

import android.os.Handler;
import android.os.Looper;

import com.wellaren.util.ErrorLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Work off the main thread with its result on it: onPreExecute on the caller's thread, doInBackground on the
 * one worker thread (tasks run in the order started), then onPostExecute on the main thread.
 */
public abstract class BackgroundTask {
    public enum Status { PENDING, RUNNING, FINISHED }

    /**
     * All tasks share this executor, so a slow task delays every later one; the daemon flag keeps
     * the thread from holding the process open.
     */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "BackgroundTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * volatile, so a status written on one thread is seen by reads on another.
     */
    public volatile Status status = Status.PENDING;

    public final void execute(Object... params) {
        status = Status.RUNNING;
        onPreExecute();
        // Built from the main looper, so the result is delivered on the main thread whichever
        // thread called execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    result = doInBackground();
                } catch (RuntimeException e) {
                    ErrorLogger.log(e);
                }
                final Object finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        status = Status.FINISHED;
                        onPostExecute(finalResult);
                    }
                });
            }
        });
    }

    protected void onPreExecute() {
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    protected void onCancelled() {
    }
}
