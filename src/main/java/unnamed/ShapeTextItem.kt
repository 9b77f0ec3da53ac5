package unnamed

import androidx.annotation.DrawableRes

/** A list row's model: a picture, a title and a subtitle. */
class ShapeTextItem(val title: String?, val subtitle: String?, @DrawableRes val image: Int = 0)
