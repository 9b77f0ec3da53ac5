package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** A task whose state a callback sets: 0 while pending, 1 done, -1 failed. */
class StatefulTask {
    private val state = AtomicInteger()

    companion object {
        @JvmStatic
        fun getState(task: StatefulTask): AtomicInteger = task.state
    }
}
