/*
 * Checks that ad events dispatched from AdEventCustom and posted GamEvents reach observers of the
 * app's two event channels in the order they were sent, and stop reaching them once the observing
 * owner is destroyed.
 */
package noice.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import noice.app.model.AdEventCustom
import noice.app.modules.ads.GamEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppEvents

@RunWith(RobolectricTestRunner::class)
class EventBusTest {

    @Test
    fun adAndGamEventsReachTheAppChannelsWhileTheirOwnerLives() {
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check, so the test can set states directly.
            // Starting at RESUMED makes both observers active at once.
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val received = mutableListOf<Any>()
        AppEvents.getPlayerEvents().observeAdEvents(owner) { received += it }
        AppEvents.getGamEvents().observe(owner) { received += it }

        AdEventCustom(AdEventCustom.START_UI).dispatch()
        GamEvent().post()
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        AdEventCustom(AdEventCustom.END_UI).dispatch()

        // END_UI is absent because it was dispatched after the owner reached DESTROYED.
        assertEquals(listOf(AdEventCustom(AdEventCustom.START_UI), GamEvent()), received)
    }
}
