package unnamed

import noice.app.model.ExtraData

/**
 * A message on the app's bus (AppEventBus): a code saying what happened, its data, a second value
 * and where it came from. The player screen acts on the codes in BasePlayerActivity.handleBusEvent.
 */
class EventMessage(val data: Any?, val eventCode: Int, val secondaryData: Any? = null, val extraData: ExtraData? = null) {
    /** The stream-type message of the toolbar: flag is the second value. */
    constructor(data: Any?, eventCode: Int, flag: Boolean) : this(data, eventCode, secondaryData = flag)
}

/** The same message under the name the toolbar posts it by. */
typealias StreamTypeEvent = EventMessage
