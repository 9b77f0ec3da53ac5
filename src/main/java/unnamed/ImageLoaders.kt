package unnamed

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.load

/** Loads pictures into views with Coil. */
object ImageLoaders {
    /**
     * Shows the placeholder, then the picture at url; when that fails, the one at thumbnailUrl, and
     * when both fail the placeholder stays.
     */
    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int, thumbnailUrl: String? = null) {
        view.load(url) {
            placeholder(placeholder)
            error(placeholder)
            if (thumbnailUrl != null) listener(onError = { _, _ -> load(view, thumbnailUrl, placeholder) })
        }
    }
}
