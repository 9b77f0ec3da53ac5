/*
 * Starts the app the way its launcher entry does and checks the first screen. The test finds the
 * manifest's launcher activity and launches the home screen through the HomeScreen harness. It
 * then reads the two listed episode titles, checks that no player is shown, and draws the window
 * into a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package noice.app.modules.dashboard

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import noice.app.R
import noice.app.modules.dashboard.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The start (README): the manifest's launcher opens, lists the home page's episodes from the API and
 * shows no player while nothing is queued; the screen is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : HomeScreen() {
    @Test
    fun theLauncherListsTheHomeEpisodesWithNoPlayer() {
        // Queries only this package's launcher activities, so single() fails unless there is
        // exactly one.
        val launcher = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        assertEquals(HomeActivity::class.java.name, launcher.single().activityInfo.name)
        launch()
        // launch has already waited for two adapter items, so rows 0 and 1 have view holders.
        val titles = (0..1).map { list().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.contentTitle).text }
        assertEquals(listOf("Episode 1", "Episode 2"), titles.map { it.toString() })
        assertEquals(View.GONE, view<View>(R.id.miniPlayer).visibility)
        // With nothing queued, both the mini player and the sheet stay hidden.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior!!.state)

        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. PNG is lossless, so the quality value of
        // 100 does not change the output.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
