package app.tasks

import java.util.concurrent.Executor

/** Runs the Runnables handed to it, as the executor that a caller supplies decides. */
interface BackgroundExecutor : Executor
