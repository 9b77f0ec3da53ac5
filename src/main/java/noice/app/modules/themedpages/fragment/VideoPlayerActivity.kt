/*
 * Stand-in for the app's video player: the outside video service is not rebuilt here, so the screen
 * shows the id and source of the video it was asked to play.
 */
package noice.app.modules.themedpages.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import noice.app.R

class VideoPlayerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.video_playing, intent.getStringExtra("video_id"), intent.getStringExtra("source"))
        })
    }
}
