/*
 * Robolectric tests that open app screens in FragmentHostActivity against the test API server
 * inherited from ApiTest, then check what the screens show, ask and store. `until` polls the main
 * looper through idleUntil and fails with "timed out" if the condition does not come true. `host`
 * launches the host activity and shows a fragment in it. `texts` flattens a view tree into its
 * TextView texts, depth first. `get` reads a value on the activity's thread. Each test sets
 * PrefUtils.user and the sign-in token before it opens a screen, because the server answers by the
 * bearer token.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import coil.Coil
import coil.ImageLoader
import com.google.gson.Gson
import java.io.IOException
import noice.app.ApiTest
import noice.app.FragmentHostActivity
import noice.app.R
import noice.app.idleUntil
import noice.app.model.user.User
import noice.app.modules.dashboard.model.HomeContent
import noice.app.modules.onboarding.activity.LoginActivity
import noice.app.modules.themedpages.fragment.VideoPlayerActivity
import noice.app.services.observer.InterceptorStatTrace
import noice.app.utils.PrefUtils
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds (10 s at most). */
fun until(condition: () -> Boolean) = check(idleUntil(condition = condition)) { "timed out" }

/** The app's host activity showing the screen. */
fun host(fragment: Fragment): ActivityScenario<FragmentHostActivity> =
    ActivityScenario.launch(FragmentHostActivity::class.java).onActivity { it.show(fragment) }

/** The texts of the view's text views, in order. */
fun View.texts(): List<String> =
    if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

/**
 * The result goes into a list rather than a nullable var so that a null result still counts as
 * returned, as nextStartedActivity gives when nothing was started. If the block never ran,
 * result[0] throws.
 */
fun <T> ActivityScenario<FragmentHostActivity>.get(block: (FragmentHostActivity) -> T): T {
    val result = ArrayList<T>()
    onActivity { result += block(it) }
    return result[0]
}

@RunWith(RobolectricTestRunner::class)
class ScreensTest : ApiTest() {
    /**
     * Fields missing from the JSON keep whatever Gson leaves them, so a user with no
     * creatorProfile differs from one whose isActive is false.
     */
    private fun user(json: String) = Gson().fromJson(json, User::class.java)

    @Test
    fun notificationSettingsAskAGuestNoPreferencesShowEnabledTypesOnRetryAndSavedTogglesAndSaveAToggle() {
        // The user is stored but signIn(null) sends no token, so the server's user lookup refuses
        // with 401 "Login required", and that message is what the error view shows.
        PrefUtils.user = user("""{"id": "u1", "creatorProfile": {"isActive": false}}""")
        signIn(null)
        val screen = NotificationSettingsFragment()
        host(screen)
        val error = screen.binding.errorView
        until { error.findViewById<View>(R.id.errorRetry).isShown }
        // asked holds exactly one path, so the screen asks for the types first and asks nothing
        // more once that request is refused.
        assertEquals(listOf("Login required", listOf("/notification/types")), listOf(error.findViewById<TextView>(R.id.errorMessage).text, server.asked))

        signIn("token-u1")
        error.findViewById<View>(R.id.errorRetry).performClick()
        until { !error.isShown }
        with(screen.binding) {
            val rows = listOf(userActionsRow, followeeRow, generalInfoRow, appUpdateRow, newContentRow, recommendationRow,
                playlistRow, radioLiveRow, liveRow, creatorRow, activityGroup, generalGroup, contentGroup, creatorGroup)
            // One character per view in the list's order: "1" if shown. With isActive false, the
            // tenth and the last characters (creatorRow, creatorGroup) are 0. The other zeros
            // follow which types the server's data offers.
            assertEquals("11101101101110", rows.joinToString("") { if (it.isShown) "1" else "0" })
        }

        PrefUtils.user = user("""{"id": "u1", "creatorProfile": {"isActive": true}}""")
        val creator = NotificationSettingsFragment()
        host(creator)
        with(creator.binding) {
            // Waiting for newContentToggle to be checked makes sure the saved preferences have
            // loaded before the toggles are read.
            until { creatorRow.isShown && creatorGroup.isShown && newContentToggle.isChecked }
            assertEquals(listOf(false, true, true), listOf(userActionsToggle, followeeToggle, newContentToggle).map { it.isChecked })
            liveToggle.performClick()
        }
        // The server saves asynchronously, so this polls its rows. The string match depends on the
        // endpoint adding userId, key and enabled in that order. It also depends on the endpoint
        // dropping any earlier row for the same user and key.
        until { server.rows("notificationPreferences").any { it.toString() == """{"userId":"u1","key":"liveNotification","enabled":true}""" } }
    }

    @Test
    fun logoutClearsTheSessionAndOpensSignInAsANewTaskWhileCancelOnlyCloses() {
        PrefUtils.user = user("""{"id": "u1"}""")
        val cancelled = LogoutDialog()
        val scenario = host(cancelled)
        until { cancelled.dialog?.isShowing == true }
        cancelled.binding.btnCancel.performClick()
        until { !cancelled.isAdded }
        // After cancel the user is still logged in and nothing was started; get reads the shadow's
        // next started activity on the activity's thread.
        assertEquals(listOf(true, null), listOf(PrefUtils.isLoggedIn(), scenario.get { shadowOf(it).nextStartedActivity }))

        val confirmed = LogoutDialog()
        // The same scenario is reused, so nextStartedActivity below can only be the intent started
        // by the confirm button.
        scenario.onActivity { it.show(confirmed) }
        until { confirmed.dialog?.isShowing == true }
        confirmed.binding.btnLogout.performClick()
        until { !confirmed.isAdded }
        assertEquals(listOf(false, null), listOf(PrefUtils.isLoggedIn(), PrefUtils.user))
        val login = scenario.get { shadowOf(it).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The flags are compared for equality, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        ActivityScenario.launch<LoginActivity>(login).onActivity {
            assertEquals(listOf("You are signed out"), it.findViewById<View>(android.R.id.content).texts())
        }
    }

    @Test
    fun videoThumbnailShowsThePlaceholderAndATapOpensTheVideo() {
        val asked = mutableListOf<String>()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Every image request goes through this interceptor, which records the URL and throws
        // IOException, so each load fails as if offline.
        Coil.setImageLoader(ImageLoader.Builder(context).okHttpClient(OkHttpClient.Builder().addInterceptor {
            asked += it.request().url.toString()
            throw IOException("offline")
        }.build()).build())
        val scenario = ActivityScenario.launch(FragmentHostActivity::class.java)
        // The view is built and set as the content on the activity's thread, so it is attached
        // before bind is called.
        val view = scenario.get { VideoThumbnailView(it).also(it::setContentView) }
        view.bind(HomeContent(videoId = "abc123"), "home")
        val picture = view.findViewById<ImageView>(R.id.thumbnail)
        until { asked.size == 2 }
        until { shadowOf(picture.drawable).createdFromResId == R.drawable.ic_thumb_default }
        // The order shows that hq720 is tried first and maxresdefault only after it fails; the
        // placeholder resource is checked once both have failed.
        assertEquals(listOf("hq720", "maxresdefault").map { "https://img.youtube.com/vi/abc123/$it.jpg" }, asked)

        view.performClick()
        val video = scenario.get { shadowOf(it).nextStartedActivity }
        assertEquals(VideoPlayerActivity::class.java.name, video.component?.className)
        ActivityScenario.launch<VideoPlayerActivity>(video).onActivity {
            // The text combines the bound videoId (abc123) and the source string passed to bind
            // ("home").
            assertEquals(listOf("Video abc123 from home"), it.findViewById<View>(android.R.id.content).texts())
        }
    }

    @Test
    fun bindingListBindsRowsThroughDataBindingSkipsNullsAndReportsTaps() {
        val scenario = ActivityScenario.launch(FragmentHostActivity::class.java)
        val tapped = mutableListOf<Any?>()
        // Builds a vertical RecyclerView as the whole content, with a listener that records each
        // tapped item; called on the activity's thread through get.
        fun <T> list(items: ArrayList<T>, layout: Int) = scenario.get {
            val list = RecyclerView(it).apply { layoutManager = LinearLayoutManager(it) }
            it.setContentView(list)
            list.adapter = BindingListAdapter(list, items, null, layout, object : BindingListAdapter.OnItemClickListener<T> {
                override fun onItemClick(item: T) { tapped += item }
            })
            list
        }
        fun RecyclerView.texts(row: Int) = findViewHolderForAdapterPosition(row)!!.itemView.texts()

        val shows = arrayListOf<ShapeTextItem?>(ShapeTextItem("Morning Talk", "12 episodes"), null, ShapeTextItem("Ghost Stories", "3 episodes"))
        val rows = list(shows, R.layout.shape_text_item)
        until { rows.findViewHolderForAdapterPosition(2) != null }
        // The null item still gets a row, with both texts empty.
        assertEquals(listOf(listOf("Morning Talk", "12 episodes"), listOf("", ""), listOf("Ghost Stories", "3 episodes")), (0..2).map(rows::texts))
        (0..2).forEach { rows.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        // All three rows are clicked but only the two non-null items are reported, so a tap on a
        // null row calls no listener.
        assertEquals(listOf(shows[0], shows[2]), tapped)

        val traces = list(arrayListOf(InterceptorStatTrace(InterceptorStatTrace.Type.RESPONSE, "https://api.example.org/user", 1536)), R.layout.interceptor_stat_trace)
        until { traces.findViewHolderForAdapterPosition(0) != null }
        // The size is shown in KB with one decimal: 1536 / 1024 = 1.5.
        assertEquals(listOf("Type: RESPONSE", "URL: https://api.example.org/user", "Size: 1.5 KB"), traces.texts(0))
    }
}
