package app.threading

import android.os.Handler

/** Wraps the handler that work for a looper's thread is posted through. */
class HandlerWrapper(val handler: Handler)
