package unnamed

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.load
import coil.transform.CircleCropTransformation

/** Loads pictures into views with Coil. */
object ImageLoaders {
    /**
     * Shows the placeholder, then the picture at url; when that fails, the one at thumbnailUrl, and
     * when both fail the placeholder stays.
     */
    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int, thumbnailUrl: String? = null, circle: Boolean = false) {
        view.load(url) {
            placeholder(placeholder)
            error(placeholder)
            if (circle) transformations(CircleCropTransformation())
            if (thumbnailUrl != null) listener(onError = { _, _ -> load(view, thumbnailUrl, placeholder, circle = circle) })
        }
    }

    /** The same, under the player's name: a circle crop when asked. */
    fun loadImage(view: ImageView, url: String?, circle: Boolean, @DrawableRes placeholder: Int, fallbackUrl: String?) =
        load(view, url, placeholder, fallbackUrl, circle)
}

/** The same loaders under the player's name. */
typealias ImageUtils = ImageLoaders
