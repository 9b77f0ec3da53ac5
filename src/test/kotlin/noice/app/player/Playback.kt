package noice.app.player

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerControlView
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.lang.ref.WeakReference
import java.time.Duration
import kotlin.concurrent.thread
import noice.app.exoplayer.AdControlView
import noice.app.model.ExoNotificationData
import noice.app.player.service.MediaService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers.callInstanceMethod
import org.robolectric.util.ReflectionHelpers.getField
import org.robolectric.util.ReflectionHelpers.setField
import unnamed.PlayRequest

/** A WAV of silence (8 kHz, 8 bit, mono, mu-law). */
fun wavBytes(seconds: Int): ByteArray {
    val size = 8000 * seconds
    val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray()).putInt(16).putShort(7).putShort(1)
        .putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(size).array()
    return header + ByteArray(size) { 0xFF.toByte() }
}

/**
 * Runs the block with the URL of a radio stream on this machine with ICY metadata: 4 s of WAV, and after
 * every 4000 bytes of audio a metadata block (the first given, then the next, the last one repeated).
 * Each connection is served on its own thread; one the player drops ends quietly.
 */
fun withIcyRadio(vararg blocks: String, block: (String) -> Unit) {
    val server = ServerSocket(0, 4, InetAddress.getLoopbackAddress())
    fun serve(socket: java.net.Socket) = socket.use {
        socket.getInputStream().bufferedReader().lineSequence().takeWhile { it.isNotEmpty() }.count()
        val out = socket.getOutputStream()
        out.write("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\nicy-metaint: 4000\r\n\r\n".toByteArray())
        wavBytes(4).asList().chunked(4000).forEachIndexed { i, audio ->
            out.write(audio.toByteArray() + byteArrayOf(2) + blocks[minOf(i, blocks.lastIndex)].toByteArray().copyOf(32))
        }
    }
    thread(isDaemon = true) {
        while (!server.isClosed) {
            val socket = runCatching { server.accept() }.getOrNull() ?: continue
            thread(isDaemon = true) { runCatching { serve(socket) } }
        }
    }
    server.use { block("http://127.0.0.1:${it.localPort}/live.wav") }
}

/** The file:// URL of a new temporary WAV file of silence of these seconds. */
fun wavUrl(seconds: Int): String =
    File.createTempFile("episode", ".wav").apply { deleteOnExit(); writeBytes(wavBytes(seconds)) }.toURI().toString()

/**
 * Starts the media service with these items and binds to it as the player screen does, then hands it the
 * screen's player view and ad views; the player's work waits for each item's duration.
 */
fun startMediaService(view: PlayerControlView, vararg items: ExoNotificationData): ServiceController<MediaService> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    MediaService.start(app, PlayRequest(arrayListOf(*items)))
    val controller = Robolectric.buildService(MediaService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    val service = (controller.get().onBind(Intent()) as MediaService.MediaServiceBinder).getService()
    service.setPlayerView(view)
    holdWorkUntilDurationKnown(view.player as ExoPlayer)
    service.setAdContainers(WeakReference(AdControlView(app)), WeakReference(FrameLayout(app)), WeakReference(FrameLayout(app)))
    return controller
}

/**
 * Makes the player's work wait while its current item is prepared and the item's duration is not yet known.
 *
 * Nothing here decodes mu-law, so no renderer is enabled and the player keeps time by Robolectric's clock
 * alone. ExoPlayer 2.19 then ends an item at once, at 0, if its work (message 2 on its own thread) runs in
 * that state. When the loader thread has read the WAV's header, the player's thread queues "prepared" at
 * once but the duration only two messages later (the concatenating source's, then the player's), and the
 * player's thread runs freely beside the main looper: a call from the main thread in between (play() right
 * after prepare(), a seek, a track selection) or a clock step queues the work ahead of the duration. That
 * is a race with the loader thread, which no ordering of the loopers closes. On a device the audio renderer
 * keeps the item going; here the work waits 10 ms more, until the duration has come.
 */
fun holdWorkUntilDurationKnown(player: ExoPlayer) {
    val internal = getField<Handler.Callback>(player, "internalPlayer")
    val handler = getField<Handler>(getField(internal, "handler"), "handler")
    setField(handler, "mCallback", Handler.Callback { message ->
        val playing = callInstanceMethod<Any?>(getField(internal, "queue"), "getPlayingPeriod")
        if (message.what == 2 && playing != null && getField(playing, "prepared") && getField<Int>(internal, "enabledRendererCount") == 0 &&
            getField<Long>(getField(playing, "info"), "durationUs") == C.TIME_UNSET
        ) handler.sendEmptyMessageDelayed(2, 10) else internal.handleMessage(message)
    })
}

/**
 * Lets the player's thread and the main looper run until the condition holds (20 s of real time at most).
 * The clock moves on by 10 ms on the player's thread, only when both have settled.
 */
fun runPlayerUntil(player: () -> ExoPlayer, seen: () -> Any, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        settle(player())
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not reached; player events: ${seen()}")
        Thread.sleep(2)
        shadowOf(player().playbackLooper).idleFor(Duration.ofMillis(10))
    }
}

/** Lets the player's thread and then the main looper handle all that is due, until neither has more. */
fun settle(player: ExoPlayer) {
    val playback = shadowOf(player.playbackLooper)
    do {
        playback.idle()
        shadowOf(Looper.getMainLooper()).idle()
    } while (!playback.isIdle)
}
