/*
 * Shows one radio's chat in a bottom sheet. It listens live to the Firestore path
 * Comment/<catalogId>/messages, filtered by parentId and ordered by postedTime, and adds new
 * messages to the same collection. onCreateView stores the listener registration so that
 * onDestroyView can detach it.
 */
package noice.app.modules.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.firestore.ListenerRegistration
import noice.app.R
import noice.app.model.ExoNotificationData
import noice.app.modules.chat.model.Message
import noice.app.utils.PrefUtils
import unnamed.BaseBottomSheetDialogFragment
import unnamed.ChatTextFormatter
import unnamed.InputRow
import unnamed.PlayerState
import unnamed.RowAdapter
import unnamed.rowList
import unnamed.sheetColumn

/** A radio's live chat: its messages as they come, and a new one sent. */
class ChatSheet : BaseBottomSheetDialogFragment() {
    private val messages = ArrayList<Message>()
    private var registration: ListenerRegistration? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val radio = requireArguments().getParcelable("RADIO", ExoNotificationData::class.java)
        // A missing radio or catalog id falls back to the fixed document "Noice", so all such
        // sheets share one chat.
        val catalogId = radio?.getCatalogId() ?: "Noice"
        val collection = PlayerState.getFirestore().collection("Comment").document(catalogId).collection("messages")
        val adapter = RowAdapter({ messages }, { ChatTextFormatter.format("${it.getName().orEmpty()}: ${it.getChatText()}") }) {}
        registration = collection.whereEqualTo("parentId", catalogId).orderBy("postedTime").addSnapshotListener { value, _ ->
            messages.clear()
            value?.toObjects(Message::class.java)?.let(messages::addAll)
            adapter.notifyDataSetChanged()
        }
        val input = InputRow(inflater.context) { text ->
            val user = PrefUtils.getUser()
            // parentId is the catalog id, which the listener's filter matches, so the sent message
            // appears in this same chat. A signed-out user posts with a null userId under the
            // guest name.
            collection.add(Message(catalogId, System.currentTimeMillis(), user?.id, user?.displayName ?: getString(R.string.guest), chatText = text))
        }
        return sheetColumn(radio?.getTitle() ?: getString(R.string.chat), rowList(adapter), input)
    }

    override fun onDestroyView() {
        // Detaching here stops snapshots from updating an adapter whose view is gone.
        registration?.remove()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(radio: ExoNotificationData?) = ChatSheet().apply {
            arguments = Bundle().apply { putParcelable("RADIO", radio) }
        }
    }
}
