package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {
	@Volatile
	private var choreographer: Choreographer? = null

	init {
		// Set up the main-thread wrapper once; if that fails it is simply left out.
		runCatching {
			HandlerWrapper(Looper.getMainLooper().createAsync())
		}.getOrNull()
	}

	/** Creates an asynchronous handler for this looper. */
	@JvmStatic
	fun Looper.createAsync(): Handler {
		// From API 28 the static createAsync factory exists, and it is looked up by reflection
		// here.
		if (Build.VERSION.SDK_INT >= 28) {
			return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
					.invoke(null, this) as Handler
		}
		// Older releases only offer the async flag through a hidden constructor.
		val ctor = try {
			Handler::class.java.getDeclaredConstructor(
				Looper::class.java,
				Handler.Callback::class.java,
				Boolean::class.javaPrimitiveType
			)
		} catch (e: NoSuchMethodException) {
			// Without that hidden constructor this falls back to an ordinary, non-async handler.
			return Handler(this)
		}
		// The final true is the async flag, and the callback stays null.
		return ctor.newInstance(this, null, true)
	}
}
