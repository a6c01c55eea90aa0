package com.baidu.ultranet.engine.cronet.bundle;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;

/**
 * An {@link java.util.concurrent.Executor} which queues and runs submitted tasks inside the
 * {@link #runLoop()} method.
 * Tasks must be submitted with the {@link #execute(Runnable)} method, and the {@link #runLoop()}
 * method must be invoked on a single thread which is responsible for running all tasks.
 */
public final class QueueExecutor implements Executor {
    /**
     * Because these fields are public, a task that sets running to false ends the loop after it
     * returns.
     */
    public boolean running = false;
    public boolean failed = false;
    public final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    /**
     * Runs the event loop of this {@link Executor}. Tasks submitted with the
     * {@link #execute(Runnable)} method will be run on the thread that calls this method
     * until the thread is interrupted or a task throws.
     *
     * @throws IOException if the thread is interrupted while waiting for tasks.
     * @throws IllegalStateException if this executor has already thrown an exception, or if the
     *                               run loop is already running.
     */
    public final void runLoop() throws IOException {
        // failed is never reset, so one failure blocks the loop from running again.
        if (failed) {
            throw new IllegalStateException("Cannot run loop as an exception has occurred "
                    + "previously.");
        } else if (running) {
            throw new IllegalStateException("Cannot run loop when it is already running.");
        }

        running = true;
        while (running) {
            try {
                queue.take().run();
            } catch (InterruptedException | RuntimeException e) {
                // Both flags are set before rethrowing, so a later runLoop call is rejected.
                running = false;
                failed = true;

                // Interruption surfaces as IOException with the cause kept. Task exceptions
                // propagate unchanged.
                if (e instanceof InterruptedException) {
                    throw new IOException(e);
                } else if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
            }
        }
    }

    @Override
    public final void execute(Runnable command) throws RejectedExecutionException {
        if (command == null) {
            throw new IllegalArgumentException();
        }

        try {
            // The queue is unbounded, so put fails only if the submitting thread is interrupted.
            queue.put(command);
        } catch (InterruptedException e) {
            throw new RejectedExecutionException(e);
        }
    }
}
