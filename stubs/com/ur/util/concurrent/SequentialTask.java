// Stand-in for the host program's sequential task: a named runnable with a total amount of progress.
package com.ur.util.concurrent;

public abstract class SequentialTask implements Runnable {
    private final String name;
    private final int totalProgress;

    public SequentialTask(String name, int totalProgress, boolean cancelable) {
        this.name = name;
        this.totalProgress = totalProgress;
    }

    public String getName() {
        return name;
    }

    public int getTotalProgress() {
        return totalProgress;
    }
}
