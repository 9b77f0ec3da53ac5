/*
 * Tests pieces built on Android APIs and Guava futures. SessionTracker starts and logs a session
 * only when the last activity has expired and the process is in the foreground; otherwise it marks
 * a session as pending. SetStateCallback writes 1 or -1 into a task's state, and StorageSizer sums
 * the bytes under the asset pack folder. factoryOnSdk loads SdkVersionSelector again under a
 * changed SDK_INT, so its SDK choice is made afresh. The last test checks the sizing and config of
 * DrawableToBitmap and the flag of HardwareSizeResolver.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import coil.size.Scale
import coil.size.Size
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class AndroidPiecesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun expiredSessionInForegroundStartsAndIsLogged() {
        val host = MeasurementHost(true)
        val tracker = SessionTracker(MeasurementComponent(host))
        // A last activity time of now is not expired, so nothing is logged.
        host.prefs.lastActiveTime.set(host.clock.currentTimeMillis())
        tracker.checkForeground()
        assertTrue(host.eventLogger.events.isEmpty())

        host.prefs.lastActiveTime.set(0)
        val am = context.getSystemService(ActivityManager::class.java)
        // Importance 400 is IMPORTANCE_CACHED, a background process, so there is no event, only a
        // pending new session.
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid(); importance = 400 }))
        tracker.checkForeground()
        assertTrue(host.eventLogger.events.isEmpty())
        assertTrue(host.prefs.newSessionPending.get())

        // Importance 100 is IMPORTANCE_FOREGROUND, so the pending session now starts.
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid(); importance = 100 }))
        tracker.checkForeground()
        // The session id is the last active time in whole seconds; for example, 12345 ms gives 12.
        val sessionId = host.prefs.lastActiveTime.get() / 1000
        assertEquals(sessionId, host.prefs.sessionId.get())
        assertEquals(sessionId, host.eventLogger.events.single().params.getLong(""))
        assertFalse(host.prefs.newSessionPending.get())
    }

    @Test
    fun callbackSetsTaskStateAndAssetPacksAreSummed() {
        val task = StatefulTask()
        val done = SettableFuture.create<Any>()
        // directExecutor runs the callback inside set, so the state is already written when it is
        // read.
        Futures.addCallback(done, SetStateCallback(task), MoreExecutors.directExecutor())
        done.set("result")
        assertEquals(1, StatefulTask.getState(task).get())
        val failed = SettableFuture.create<Any>()
        Futures.addCallback(failed, SetStateCallback(task), MoreExecutors.directExecutor())
        failed.setException(IOException())
        // The same task is reused, and the failure overwrites the earlier 1.
        assertEquals(-1, StatefulTask.getState(task).get())

        val pack = File(context.filesDir, "assetpacks/pack/assets").apply { mkdirs() }
        File(pack, "a.bin").writeBytes(ByteArray(10))
        File(pack.parentFile, "b.bin").writeBytes(ByteArray(5))
        File(context.filesDir, "other.bin").writeBytes(ByteArray(100))
        // Files at any depth under assetpacks count, 10 plus 5 bytes, while other.bin outside it
        // does not.
        assertEquals(15L, StorageSizer(context).assetPackSize)
    }

    /** Loads SdkVersionSelector afresh, as a new process on a device of that SDK would. */
    private fun factoryOnSdk(sdk: Int): BaseFactory {
        val original = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try {
            val parent = javaClass.classLoader!!
            val loader = object : ClassLoader(parent) {
                // Only SdkVersionSelector and classes whose names start with it are defined again
                // here, so their static setup reruns with the patched SDK_INT. Everything else
                // comes from the parent, which keeps BaseVersionFactory the same class and lets
                // the cast below work.
                override fun loadClass(name: String, resolve: Boolean): Class<*> {
                    if (!name.startsWith("unnamed.SdkVersionSelector")) return super.loadClass(name, resolve)
                    // Returning a class this loader has already defined avoids defining it twice,
                    // which would fail.
                    findLoadedClass(name)?.let { return it }
                    val bytes = parent.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
                    return defineClass(name, bytes, 0, bytes.size)
                }
            }
            val selector = loader.loadClass("unnamed.SdkVersionSelector").getDeclaredConstructor().newInstance()
            return (selector as BaseVersionFactory).createFactory()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", original)
        }
    }

    @Test
    fun compatFactoryFromSdk34OrUnknown() {
        assertTrue(factoryOnSdk(34) is CompatFactory)
        assertTrue(factoryOnSdk(0) is CompatFactory)
        // SDK 33 gives exactly BaseFactory, not a subclass.
        assertEquals(BaseFactory::class.java, factoryOnSdk(33).javaClass)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun drawablesBecomeBitmapsAndHardwareFollowsItsFlag() {
        val bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)
        val drawable = BitmapDrawable(context.resources, bitmap)
        // A bitmap already at the wanted size and config comes back as the same instance.
        assertSame(bitmap, DrawableToBitmap.toBitmap(drawable, Bitmap.Config.ARGB_8888, Size(100, 50), Scale.FIT, false))
        // FIT scales 100 x 50 into 200 x 200 by the smaller factor, 2, giving 200 x 100.
        assertEquals(listOf(200, 100), DrawableToBitmap.toBitmap(drawable, Bitmap.Config.ARGB_8888, Size(200, 200), Scale.FIT, false).let { listOf(it.width, it.height) })

        val shape = ShapeDrawable().apply { intrinsicWidth = 10; intrinsicHeight = 5; paint.color = Color.RED }
        // A HARDWARE request with the false flag yields ARGB_8888, and FILL scales 10 x 5 by 4 to
        // cover 40 x 20, so the red shape reaches the last pixel.
        val drawn = DrawableToBitmap.toBitmap(shape, Bitmap.Config.HARDWARE, Size(40, 20), Scale.FILL, false)
        assertEquals(listOf(40, 20, Bitmap.Config.ARGB_8888, Color.RED), listOf(drawn.width, drawn.height, drawn.config, drawn.getPixel(39, 19)))

        // The flag decides both validity and whether hardware is allowed.
        assertEquals(listOf(true, true), HardwareSizeResolver(true).let { listOf(it.isValid(Size(1, 1)), it.isHardwareAllowed()) })
        assertEquals(listOf(false, false), HardwareSizeResolver(false).let { listOf(it.isValid(Size(1, 1)), it.isHardwareAllowed()) })
    }
}
