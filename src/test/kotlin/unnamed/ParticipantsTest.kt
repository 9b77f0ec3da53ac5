/*
 * Drives AllParticipantsFragment in a host activity under Robolectric, using the fake server
 * inherited from HomeScreen and a Compose test rule. Each test seeds server rows, opens the
 * fragment through open(), then polls with until until the view model's participant list reaches
 * the expected state. The tests cover paging on scroll, a delayed search, the host's menu action,
 * joining another room, and closing when the room ends. The last test draws the shimmer
 * placeholder with native graphics and samples its pixels.
 */
package unnamed

import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.time.Duration
import apiserver.str
import noice.app.FragmentHostActivity
import noice.app.R
import noice.app.model.user.User
import noice.app.modules.dashboard.HomeScreen
import noice.app.modules.live.event.LiveTrigger
import noice.app.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ParticipantsTest : HomeScreen() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The arguments are the room id, the title, the viewer's role, the guest count and the room
     * kind.
     */
    private fun open(role: String, guests: Int): Pair<ActivityScenario<FragmentHostActivity>, AllParticipantsFragment> {
        val screen = AllParticipantsFragment.newInstance("room1", "Friday night talk", role, guests, "audio")
        return host(screen) to screen
    }

    @Test
    fun participantsLoadPageSearchAfterThePauseAndCloseWhenTheRoomEnds() {
        // Adds 12 listener rows on top of the server's existing participants for room1.
        repeat(12) {
            server.add("participants", JsonParser.parseString(
                """{"roomId": "room1", "userId": "g$it", "type": "listener", "user": {"id": "g$it", "userName": "guest$it"}}""").asJsonObject)
        }
        val (scenario, screen) = open("listener", 2)
        val participants = screen.viewModel.participants
        // The first page holds 10 participants.
        until { participants.size == 10 }
        compose.onNodeWithText("rina.putri").assertExists()
        // Scrolling to the end of the first page loads the next one, 16 participants in all.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(10)
        until { participants.size == 16 }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(15)
        // The guest count shown comes from the value 2 passed to open.
        compose.onNodeWithText("2 guests").assertExists()

        val search = compose.onNode(hasSetTextAction())
        // Advances the main looper's clock by the given milliseconds, running the tasks that fall
        // due.
        val pause = { ms: Long -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) }
        search.performTextInput("Rin")
        search.performTextReplacement("Agus")
        pause(300)
        search.performTextReplacement("Rina")
        pause(300)
        // "Rin" is too short, and "Rina" replaced the search for "Agus" that was still waiting.
        assertEquals(listOf(false, 16), listOf(screen.viewModel.isLoading().value, participants.size))
        // After a further 200 ms, 500 in all since the last edit, the search for the last text
        // runs.
        pause(200)
        until { participants.map { it.userId } == listOf("u3") }

        // Clearing the search restores the first page of 10.
        search.performTextClearance()
        until { participants.size == 10 }
        // The room-ended event makes the host activity finish.
        LiveTrigger.send(LiveTrigger.Event.RoomEnded)
        until { scenario.get { it.isFinishing } }
    }

    @Test
    fun joinTheirRoomShowsItInTheHomeMiniPlayerAndTheScreenClosesWhenTheRoomEnds() {
        // Rina, a speaker here, hosts a room of her own.
        server.add("liveRooms", JsonParser.parseString("""{"id": "room2"}""").asJsonObject)
        server.add("participants", JsonParser.parseString("""{"roomId": "room2", "userId": "u3", "type": "host"}""").asJsonObject)
        launch()
        val (scenario, screen) = open("listener", 0)
        until { screen.viewModel.participants.size == 3 }
        compose.onNodeWithText("Join their room").performClick()
        // Waits until the live stream manager has joined room2 and is active.
        runUntil { activity.liveStreamManager.room?.id == "room2" && activity.liveStreamManager.isActive() }
        // The home mini player shows the title passed to open.
        assertEquals("Friday night talk", view<TextView>(R.id.miniTitle).text.toString())

        activity.leaveLiveRoom()
        until { scenario.get { it.isFinishing } }
    }

    @Test
    fun aTileShowsNameRoleAndTheHostsMenuThatTakesASpeakerOffStage() {
        // Signed in as u1, the host, so the other participants' tiles show a menu.
        PrefUtils.user = Gson().fromJson("""{"id": "u1"}""", User::class.java)
        val (_, screen) = open("host", 0)
        until { screen.viewModel.participants.size == 3 }
        listOf("dewi", "Dewi", "Host", "rina.putri", "Rina Putri", "Speaker", "agus").forEach { compose.onNodeWithText(it).assertExists() }
        // Two menus, one on each tile that is not the host's.
        assertEquals(2, compose.onAllNodesWithText("⋮").fetchSemanticsNodes().size)
        compose.onAllNodesWithText("⋮")[0].performClick()
        compose.onNodeWithText("End Stage").performClick()
        // The server row for u3 changes to listener first; the view model's entry at index 1
        // follows.
        until { server.rows("participants").first { it.str("userId") == "u3" }.str("type") == "listener" }
        until { screen.viewModel.participants[1].type == "listener" }
        compose.onNodeWithText("Speaker").assertDoesNotExist()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun roomDetailShimmerDrawsItsPlaceholderBlocks() {
        val scenario = ActivityScenario.launch(FragmentHostActivity::class.java).onActivity { it.setContent { RoomDetailShimmer() } }
        compose.waitForIdle()
        // Draws the content view to a bitmap and reads the density to turn dp into pixels.
        val (pixels, dp) = scenario.get { it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).drawToBitmap() to it.resources.displayMetrics.density }
        val middle = pixels.width / 2
        // 16 dp of padding plus half the 226 dp cover gives the cover's vertical middle.
        val cover = ((16 + 226 / 2) * dp).toInt()
        // The cover block is centred below the column's padding, in the shimmer's greys; the background shows beside it.
        val shimmer = { x: Int -> pixels.getPixel(x, cover).let { Color.red(it) in 0x2E..0x4E && Color.red(it) == Color.blue(it) } }
        // The block covers the centre and 90 dp to its left but not 110 dp, so its half-width lies
        // between 90 and 110 dp.
        assertEquals(listOf(true, true, false), listOf(middle, middle - (90 * dp).toInt(), middle - (110 * dp).toInt()).map(shimmer))
    }
}
