/*
 * Runs tasks taken from its Scheduler on its own thread: it waits until tasks are ready or a stop
 * flag is set, runs the next one, and repeats. When it stops it updates the scheduler's thread
 * counters.
 */
package com.adventnet.utils;

/**
 * Worker thread of the Scheduler.
 */
public class WorkerThread extends Thread {
    Scheduler scheduler;

    public WorkerThread(Scheduler s, String name) {
        super(name);
        scheduler = s;
    }
    synchronized void wakeUp() {
        notifyAll();
    }
    /**
     * Wakes every 100 ms to recheck the queue and stop flags, so it still notices work or shutdown
     * without a wakeUp call; interrupts are swallowed and the loop just rechecks.
     */
    synchronized void waitUntilAsked() {
        while (scheduler.ready_tasks.size() == 0 && !Scheduler.STOP_ALL && !scheduler.STOP_THIS) {
            try {
                wait(100);
            } catch (InterruptedException ie) {
            }
        }
    }
    public void run() {
        while (!Scheduler.STOP_ALL && !scheduler.STOP_THIS) {
            try {
                waitUntilAsked();
                // May return null when another worker took the task first, so null is skipped.
                Runnable task = scheduler.getNextTask();
                if (task != null) {
                    task.run();
                }
            } catch (Exception e) {
                System.err.println(SnmpUtils.getString("Exception running task: ") + " " + e);
                e.printStackTrace();
            }
        }

        scheduler.NUM_THREADS_STOPPED++;
        Scheduler.TOTAL_THREADS--;
    }
}
