/*
 * Checks TaskEventLoop's task queue and its use counting, with shutdown overridden to count calls
 * so the test can see when the count runs out.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskEventLoopTest {
    private int shutdowns;

    private final TaskEventLoop loop = new TaskEventLoop() {
        @Override
        public void shutdown() {
            shutdowns++;
        }
    };

    @Test
    public void runsQueuedTasksInOrderThenAnswersFalse() {
        // An empty queue answers false; each call with a task waiting runs one task, in the order
        // enqueued, and answers true.
        assertFalse(loop.processNextTask());
        List<Integer> ran = new ArrayList<>();
        loop.enqueue(() -> ran.add(1));
        loop.enqueue(() -> ran.add(2));
        assertTrue(loop.processNextTask());
        assertTrue(loop.processNextTask());
        assertFalse(loop.processNextTask());
        assertEquals(Arrays.asList(1, 2), ran);
    }

    @Test
    public void decrementShutsDownOnlyAfterAnOrdinaryUseWhenTheCountRunsOut() {
        // Unconfined uses alone never shut the loop down.
        loop.incrementUseCount(true);
        loop.decrementUseCount();
        assertEquals(0, shutdowns);

        // An ordinary use marks it shared; the count stays above zero while it is held.
        loop.incrementUseCount(false);
        loop.incrementUseCount(true);
        loop.decrementUseCount();
        assertEquals(0, shutdowns);

        // Releasing the last ordinary use takes the count to zero and calls shutdown exactly once.
        loop.decrementUseCount();
        assertEquals(1, shutdowns);
    }
}
