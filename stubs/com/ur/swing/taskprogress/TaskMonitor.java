// Stand-in for the host program's task monitor: runs tasks in the background and logs their progress.
package com.ur.swing.taskprogress;

import com.ur.util.concurrent.SequentialTask;
import com.ur.util.logging.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Singleton;

@Singleton
public class TaskMonitor {
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "task-monitor");
        thread.setDaemon(true);
        return thread;
    });
    private SequentialTask task;
    private int progress;
    private boolean showPercentage;

    public synchronized Future<?> run(SequentialTask task) {
        this.task = task;
        progress = 0;
        return executor.submit(task);
    }

    public void wait(Future<?> handle) {
        try {
            handle.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Log.error("Interrupted while waiting for task: " + e);
        } catch (ExecutionException e) {
            Log.error("Task failed: " + e.getCause());
        }
    }

    public synchronized void addProgress(int amount) {
        progress += amount;
        if (showPercentage) {
            Log.info(task.getName() + ": " + progress * 100 / task.getTotalProgress() + "%");
        }
    }

    public synchronized void showProgressPercentage(boolean show) {
        showPercentage = show;
    }
}
