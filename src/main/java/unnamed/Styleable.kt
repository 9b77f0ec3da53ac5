package unnamed

/** The app's styleable attribute arrays (aapt's R.styleable). */
typealias Styleable = noice.app.R.styleable
