package app.tasks

/**
 * The base of [TaskEventLoop]; the loop keeps its own queue, use count and shutdown.
 */
abstract class EventLoopBase
