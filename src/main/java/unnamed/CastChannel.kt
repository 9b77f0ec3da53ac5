package unnamed

import com.google.android.gms.cast.Cast

/** A custom channel of a cast session. */
class CastChannel {
    /** Told of each message that the receiver app sends on the channel. */
    interface MessageListener : Cast.MessageReceivedCallback
}
