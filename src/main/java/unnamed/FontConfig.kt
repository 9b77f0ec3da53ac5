package unnamed

/** Font settings from the device: the bold-text weight adjustment (see createFontConfig). */
class FontConfig(val fontWeightAdjustment: Int)
