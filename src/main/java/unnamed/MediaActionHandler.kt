package unnamed

import androidx.lifecycle.LifecycleOwner
import noice.app.exoplayer.BasePlayerViewModel
import noice.app.modules.media.model.Community
import noice.app.modules.media.model.MediaAction

/** Posts the user's likes and dislikes; the listener hears the community with the new counts. */
class MediaActionHandler(private val viewModel: BasePlayerViewModel, private val owner: LifecycleOwner) {
    fun performAction(action: MediaAction, listener: ClickListener<Community?>) {
        viewModel.postMediaAction(action).observe(owner) {
            if (it.status == ResourceStatus.SUCCESS) listener.onClick(it.data)
        }
    }
}
