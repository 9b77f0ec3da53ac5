/*
 * Holds the bottom sheets the player screen opens, each built in code as a titled vertical column.
 * Lists use RowAdapter over a mutable list that the sheet refills from a repository LiveData
 * observed with the fragment as owner. Input rows post comments or replies and append the result.
 * Other sheets send player events or bus messages, then dismiss. ShareSheet and ClipRequest both
 * end in the system share chooser through shareText. Sheets read everything from their arguments
 * Bundle, so they must be created through newInstance, show or an equivalent Bundle.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import noice.app.BaseApplication
import noice.app.R
import noice.app.model.ExoNotificationData
import noice.app.model.ExtraData
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.media.model.Share
import noice.app.modules.podcast.model.Comment
import noice.app.modules.podcast.model.Content
import noice.app.player.models.PlayerEvent

// The sheets that the player screen opens: each shows what it is handed and does the one thing its
// name says, through the app's repositories.

/** A sheet's column: its title, then the views. */
fun Fragment.sheetColumn(title: CharSequence?, vararg views: View): View = LinearLayout(requireContext()).apply {
    // The title view is added first, and the given views follow below it in argument order.
    orientation = LinearLayout.VERTICAL
    setPadding(32, 32, 32, 32)
    addView(TextView(context).apply {
        text = title
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
    })
    views.forEach { addView(it) }
}

/**
 * A plain vertical list for the sheets; the caller owns the adapter and its data.
 */
fun Fragment.rowList(adapter: RecyclerView.Adapter<*>) = RecyclerView(requireContext()).apply {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

/** A text field and a send button: send hands on the text, unless it is blank, and clears the field. */
class InputRow(context: Context, onSend: (String) -> Unit) : LinearLayout(context) {
    val input = EditText(context).apply { setHint(R.string.write_here) }
    val send = Button(context).apply { setText(R.string.send) }

    init {
        addView(input, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addView(send)
        send.setOnClickListener {
            // Input is trimmed, so " hi " is sent as "hi". Whitespace-only text sends nothing and
            // leaves the field as typed.
            val text = input.text.toString().trim()
            // The field is cleared only after onSend returns.
            if (text.isNotEmpty()) onSend(text).also { input.setText("") }
        }
    }
}

/** Opens the system's share chooser with the text. */
fun shareText(context: Context, text: String) =
    context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))

/**
 * A getter, so the repository is looked up from the app component on each use.
 */
private val podcastRepository get() = BaseApplication.appComponent.get(PodcastRepository::class.java)

/** A content's comments; a new one is posted, and a tap on one opens its replies (bus code 160). */
class CommentsSheet : BaseBottomSheetDialogFragment() {
    // Backing list for the adapter; the adapter reads it through a lambda, so changes show after
    // notifyDataSetChanged.
    private val comments = ArrayList<Comment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentId = requireArguments().getString("CONTENT_ID").orEmpty()
        val content = requireArguments().getParcelable("CONTENT", Content::class.java)
        // A tap posts the comment with code 160 and the content on the app bus.
        val adapter = RowAdapter({ comments }, { "${it.userName.orEmpty()}: ${it.comment}" }) {
            AppEventBus.getDefault().post(EventMessage(it, 160, content))
        }
        // Observed with the fragment as lifecycle owner. A non-null result replaces the whole
        // list, and a null result leaves it as it was.
        podcastRepository.fetchComments(contentId).observe(this) {
            it.data?.data?.let { list -> comments.clear(); comments.addAll(list); adapter.notifyDataSetChanged() }
        }
        // A posted comment is appended locally instead of refetched, and bus code 103 is posted
        // with the content id.
        val input = InputRow(inflater.context) { text ->
            podcastRepository.postComment(contentId, text).observe(this) {
                it.data?.data?.let { comment ->
                    comments.add(comment)
                    adapter.notifyDataSetChanged()
                    AppEventBus.getDefault().post(EventMessage(contentId, 103))
                }
            }
        }
        // Uses the content's title as the header, or the generic comments label when there is
        // none.
        return sheetColumn(content?.title ?: getString(R.string.comments), rowList(adapter), input)
    }

    companion object {
        fun newInstance(contentId: String, content: Content?, source: String) = CommentsSheet().apply {
            arguments = Bundle().apply {
                putString("CONTENT_ID", contentId)
                putParcelable("CONTENT", content)
                putString("SOURCE", source)
            }
        }
    }
}

/** A comment and its replies; a new reply is posted. */
class ReplySheet : BaseBottomSheetDialogFragment() {
    private val replies = ArrayList<Comment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val comment = requireArguments().getParcelable("COMMENT", Comment::class.java)
        val commentId = requireArguments().getString("COMMENT_ID").orEmpty()
        // Taps on replies do nothing.
        val adapter = RowAdapter({ replies }, { "${it.userName.orEmpty()}: ${it.comment}" }) {}
        podcastRepository.fetchReplies(commentId).observe(this) {
            it.data?.data?.let { list -> replies.clear(); replies.addAll(list); adapter.notifyDataSetChanged() }
        }
        val input = InputRow(inflater.context) { text ->
            podcastRepository.postReply(commentId, text).observe(this) {
                // A successful reply is appended locally; nothing is posted on the bus.
                it.data?.data?.let { reply -> replies.add(reply); adapter.notifyDataSetChanged() }
            }
        }
        // With WRITE set, the reply field requests focus when the view is built.
        if (requireArguments().getBoolean("WRITE")) input.input.requestFocus()
        // The header shows the parent comment as "name: text", with missing parts left empty.
        return sheetColumn("${comment?.userName.orEmpty()}: ${comment?.comment.orEmpty()}", rowList(adapter), input)
    }

    companion object {
        /** write: the reply field takes the focus at once. */
        fun newInstance(commentId: String, comment: Comment, content: Content, extraData: ExtraData?, write: Boolean) = ReplySheet().apply {
            arguments = Bundle().apply {
                putString("COMMENT_ID", commentId)
                putParcelable("COMMENT", comment)
                putParcelable("CONTENT", content)
                putParcelable("EXTRA_DATA", extraData)
                putBoolean("WRITE", write)
            }
        }
    }
}

/** Shares what plays: its title and link, through the system's share chooser. */
class ShareSheet : BaseBottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val share = requireArguments().getParcelable("SHARE", Share::class.java)
        val button = Button(inflater.context).apply {
            setText(R.string.share)
            // Text and link are joined by a space and trimmed. For example, with no text, " link"
            // becomes "link".
            setOnClickListener { shareText(context, "${share?.text.orEmpty()} ${share?.deepLink.orEmpty()}".trim()) }
        }
        return sheetColumn(share?.text, button)
    }

    companion object {
        fun newInstance(data: ExoNotificationData?, isRadio: Boolean, liveRoom: LiveRoom?, fromPlayer: Boolean) = ShareSheet().apply {
            val kind = if (isRadio) "radio" else "content"
            arguments = Bundle().apply {
                // The deep link is built from the kind (radio or content) and the content id. The
                // Share also carries the item, room and flags for other readers.
                putParcelable("SHARE", Share(deepLink = "https://share.example/$kind/${data?.getContentId()}", text = data?.getTitle(),
                    exoNotificationData = data, liveRoom = liveRoom, isRadio = isRadio, isFromMediaPlayer = fromPlayer))
            }
        }
    }
}

/** An episode's menu: adds it to the queue (the player tells whether it fitted, ADD_TO_MANUAL_QUEUE). */
class ContentMenuSheet : BaseBottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val episode = requireArguments().getParcelable("EPISODE", Content::class.java)
        val add = Button(inflater.context).apply {
            setText(R.string.add_to_queue)
            setOnClickListener {
                // Maps the episode and sends the result of adding it to the manual queue as an
                // ADD_TO_MANUAL_QUEUE event. The sheet is dismissed whether or not the episode
                // could be mapped.
                episode?.let(MediaItemMapper::map)?.let { PlayerEvent("ADD_TO_MANUAL_QUEUE", QueueManager.addToManualQueue(it)).send() }
                dismiss()
            }
        }
        return sheetColumn(episode?.title, add)
    }
}

/** A radio's menu: the sleep timer (bus code 134 with the minutes, 0 for off). */
class RadioMenuSheet : BaseBottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val radio = requireArguments().getParcelable("RADIO", ExoNotificationData::class.java)
        // Offered in this order; 0 is shown with the off label rather than as minutes.
        val options = listOf(15, 30, 60, 0)
        val adapter = RowAdapter({ options }, { if (it > 0) getString(R.string.sleep_minutes, it) else getString(R.string.sleep_off) }) {
            // Posts the chosen minutes (15, 30, 60 or 0) with code 134, then closes.
            AppEventBus.getDefault().post(EventMessage(it, 134))
            dismiss()
        }
        return sheetColumn("${radio?.getTitle().orEmpty()} · ${getString(R.string.sleep_timer)}", rowList(adapter))
    }
}

/** The whole queue; a tap plays that item. */
class QueueBottomSheet : BaseBottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Lists the full queue, including the first item. A tap plays only the tapped item, tagged
        // with the source from the arguments.
        val adapter = RowAdapter({ QueueManager.getQueue() }, { it.getTitle() }) {
            QueueAction.Builder().setQueueSource(requireArguments().getString("source")).setItems(listOf(it)).play(requireActivity())
            dismiss()
        }
        // A null or empty title argument falls back to the queue label.
        return sheetColumn(requireArguments().getString("title").takeUnless { it.isNullOrEmpty() } ?: getString(R.string.queue), rowList(adapter))
    }

    companion object {
        /**
         * Arguments must carry "title" and "source"; the sheet reads them when its view is built.
         */
        fun show(manager: FragmentManager, args: Bundle) = QueueBottomSheet().apply { arguments = args }.show(manager, "QueueBottomSheet")
    }
}

/** Asks for an audio clip of contents: the clip (its title, subtitle and length) goes to the share chooser. */
class ClipRequest private constructor() {
    class Builder {
        private var contents: List<Content> = emptyList()
        private var title = ""
        private var subtitle = ""
        private var isClip = false
        private var seconds = 0

        fun setContents(contents: List<Content>) = apply { this.contents = contents }

        fun setTitle(title: String) = apply { this.title = title }

        fun setSubtitle(subtitle: String) = apply { this.subtitle = subtitle }

        fun setIsClip(isClip: Boolean) = apply { this.isClip = isClip }

        fun setClipDuration(seconds: Int) = apply { this.seconds = seconds }

        fun start(activity: Activity) {
            // Does nothing when no contents were set; only the first content is used.
            val content = contents.firstOrNull() ?: return
            // A clip uses the seconds that were set. Otherwise the content's full duration as an
            // Int is used, or 0 when it has none.
            val length = if (isClip) seconds else content.duration?.toInt() ?: 0
            shareText(activity, activity.getString(R.string.clip_of_seconds, title, length, "${content.title} · $subtitle"))
        }
    }
}
