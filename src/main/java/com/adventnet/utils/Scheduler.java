/*
 * Keeps waiting tasks in two parallel vectors sorted by due time, plus a scheduler thread that
 * moves every due task to ready_tasks under the object's lock and then wakes all workers outside
 * it. Workers are created with the scheduler but started only in run(), so start() must be called
 * before any task can run.
 */
package com.adventnet.utils;

import java.util.Date;
import java.util.Vector;

/**
 * Runs tasks at their due time on a small pool of WorkerThreads. The
 * scheduler thread moves each task whose time has come to ready_tasks and
 * wakes a worker, which takes it with getNextTask().
 */
public class Scheduler extends Thread {
    /**
     * Static, so setting it ends the loop of every scheduler, while STOP_THIS ends only this one;
     * both are checked once per pass, after the current wait returns.
     */
    static boolean STOP_ALL = false;
    static int TOTAL_THREADS = 0;
    boolean STOP_THIS = false;
    int NUM_THREADS_STOPPED = 0;
    Vector ready_tasks = new Vector();

    private final Vector tasks = new Vector();  // waiting tasks, earliest first
    private final Vector dueTimes = new Vector(); // their due times (Long), same order
    private final WorkerThread[] workers;

    private Scheduler(String name, int numThreads) {
        super(name);
        setDaemon(true);
        workers = new WorkerThread[numThreads];
        for (int i = 0; i < numThreads; i++) {
            workers[i] = new WorkerThread(this, name + "-" + i);
            workers[i].setDaemon(true);
        }
    }

    /** Creates a scheduler with its worker threads; start() runs it. */
    public static Scheduler createScheduler(String name) {
        return new Scheduler(name, 4);
    }

    /** Runs the task once at the given time (at once when it is past). */
    public synchronized void scheduleTask(Runnable task, Date due) {
        long t = due.getTime();
        // The insertion point lies after every equal due time, so tasks due together run in the
        // order they were scheduled: with times [100, 200], a new 200 goes to index 2.
        int i = 0;
        while (i < dueTimes.size() && (Long) dueTimes.elementAt(i) <= t) i++;
        tasks.insertElementAt(task, i);
        dueTimes.insertElementAt(t, i);
        // Wakes the scheduler thread so it re-checks the head when the new task is due before its
        // current wait ends.
        notifyAll();
    }

    /** Removes every waiting and ready run of the task. */
    public synchronized void removeTask(Runnable task) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.elementAt(i) == task) {
                tasks.removeElementAt(i);
                dueTimes.removeElementAt(i);
            }
        }
        while (ready_tasks.removeElement(task));
    }

    /** Returns the next ready task, or null when there is none. */
    synchronized Runnable getNextTask() {
        return ready_tasks.isEmpty() ? null : (Runnable) ready_tasks.remove(0);
    }

    @Override
    public void run() {
        for (WorkerThread w : workers) {
            TOTAL_THREADS++;
            w.start();
        }
        while (!STOP_ALL && !STOP_THIS) {
            boolean ready = false;
            synchronized (this) {
                long now = System.currentTimeMillis();
                while (!tasks.isEmpty() && (Long) dueTimes.elementAt(0) <= now) {
                    ready_tasks.addElement(tasks.remove(0));
                    dueTimes.removeElementAt(0);
                    ready = true;
                }
                if (!ready) {
                    // Sleeps until the earliest due time, or one second when nothing waits; the
                    // minimum of 1 ms keeps wait(0) from blocking until notified.
                    long wait = tasks.isEmpty() ? 1000 : (Long) dueTimes.elementAt(0) - now;
                    try {
                        wait(Math.max(1, wait));
                    } catch (InterruptedException ie) {
                    }
                }
            }
            if (ready) {
                for (WorkerThread w : workers) w.wakeUp();
            }
        }
    }
}
