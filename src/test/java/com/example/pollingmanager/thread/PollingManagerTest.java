package com.example.pollingmanager.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The chat, the session list and the new-message signals poll through tagged tasks: a delayed task
 * runs again one interval after each result, a paused one stops until resumed, a cancelled one
 * stops (a run already queued still goes, and its result is dropped), and a task started under a
 * tag already in use replaces the old one in the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class PollingManagerTest {

    private static final String TAG = "NEW_SESSION_UC";

    @After
    public void tearDown() {
        PollingManager.getInstance().stop();
    }

    private static final class CountingPoll extends PollingRunnable<Integer> {
        final AtomicInteger runs = new AtomicInteger();
        final AtomicInteger results = new AtomicInteger();

        @Override
        public void doWork(PollingRunnable<Integer> runnable) {
            // counted once the result is posted, so a test that sees the run can idle it through
            int run = runs.get() + 1;
            postResult(run);
            runs.set(run);
        }

        @Override
        public void onResult(Integer result) {
            results.set(result);
        }
    }

    /** Waits for the first run on the pool, then lets the main looper pass the given time. */
    private static void pass(CountingPoll poll, int firstRuns, long millis) throws InterruptedException {
        for (int i = 0; i < 200 && poll.runs.get() < firstRuns; i++) {
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void delayedPollRepeatsPausesResumesAndStopsOnCancel() throws Exception {
        CountingPoll poll = new CountingPoll();
        PollingManager.getInstance().startDelayed(TAG, 3000L, poll);
        pass(poll, 1, 0);
        assertEquals(1, poll.results.get());

        pass(poll, 1, 3000);
        assertEquals(2, poll.runs.get());
        assertEquals(2, poll.results.get());

        PollingManager.getInstance().pauseTask(TAG);
        pass(poll, 2, 9000);
        assertEquals(2, poll.runs.get());

        PollingManager.getInstance().resumeTask(TAG);
        pass(poll, 2, 3000);
        assertTrue(poll.runs.get() > 2);

        PollingManager.getInstance().cancelTask(TAG);
        int results = poll.results.get();
        pass(poll, 0, 9000);
        int runs = poll.runs.get();
        pass(poll, 0, 9000);
        assertEquals(runs, poll.runs.get());
        assertEquals(results, poll.results.get());
    }

    @Test
    public void startingUnderTheSameTagCancelsTheOldPoll() throws Exception {
        CountingPoll first = new CountingPoll();
        PollingManager.getInstance().startDelayed(TAG, 1000L, first);
        pass(first, 1, 0);
        CountingPoll second = new CountingPoll();
        PollingManager.getInstance().startDelayed(TAG, 1000L, second);
        pass(second, 1, 1000);
        int firstRuns = first.runs.get();

        for (int i = 0; i < 2; i++) {
            pass(second, 1, 1000);
        }
        assertEquals(firstRuns, first.runs.get());
        assertTrue(second.runs.get() >= 3);
    }
}
