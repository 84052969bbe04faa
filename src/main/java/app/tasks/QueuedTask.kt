package app.tasks

/**
 * A task that [TaskEventLoop] queues and then runs.
 *
 * @param T the type of the task's result
 */
interface QueuedTask<T> : Runnable
