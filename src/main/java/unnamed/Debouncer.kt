package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Runs its callback once a pause of delay ms follows the last post of itself to handler(): each new
 * post replaces the one still pending. The callback hears false, since the run came after the pause.
 */
class Debouncer : Runnable {
    var delay: Long = 0
    private var callback: BooleanCallback<Boolean>? = null
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            if (msg.callback === this@Debouncer) removeCallbacks(this@Debouncer)
            return super.sendMessageAtTime(msg, uptimeMillis)
        }
    }

    fun handler(): Handler = handler

    fun setCallback(callback: BooleanCallback<Boolean>) {
        this.callback = callback
    }

    override fun run() {
        callback?.onResult(false)
    }
}
