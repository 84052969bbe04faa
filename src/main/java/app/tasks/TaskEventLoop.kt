/*
 * Runs queued tasks in FIFO order, one per processNextTask call, and tracks uses in one packed
 * Long. The shutdown hook is called only from decrementUseCount.
 */
package app.tasks

import kotlin.collections.ArrayDeque as ArrayQueue

abstract class TaskEventLoop : EventLoopBase() {
    private var shared = false

    // Unconfined uses are counted in the upper 32 bits, all others in the lower bits
    private var useCount = 0L

    var queue: ArrayQueue<QueuedTask<*>>? = null

    fun enqueue(task: QueuedTask<*>) {
        val queue = queue ?: ArrayQueue<QueuedTask<*>>().also { this.queue = it }
        queue.addLast(task)
    }

    fun processNextTask(): Boolean {
        val task = queue?.removeFirstOrNull()
        if (task != null) {
            task.run()
            return true
        }
        return false
    }

    fun decrementUseCount() {
        // Example: one plain use and one unconfined use give 2^32+1; this step leaves 1, which is
        // positive, so there is no shutdown.
        useCount -= (1L shl 32)
        if (useCount > 0) return
        if (shared) shutdown()
    }

    fun incrementUseCount(unconfined: Boolean = false) {
        this.useCount += if (unconfined) (1L shl 32) else 1L
        if (!unconfined) shared = true
    }
    open fun shutdown() {
    }
}
