package noice.app

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import noice.app.rest.ApiClient
import noice.app.rest.Resource
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import unnamed.ResourceStatus

/**
 * Runs each test against a fresh API stand-in on a free port, with the app's API setting pointed at
 * it and the seed's user u1 signed in; view models come from the app's own factory.
 */
abstract class ApiTest {
    lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer().start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url)
        signIn("token-u1")
    }

    @After
    fun stopServer() = server.stop()

    /** What a login leaves behind: the authorization the app sends. */
    fun signIn(token: String?) {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .edit().putString("authorization", token?.let { "Bearer $it" }).commit()
    }

    /** The view model from the app's factory, in a fresh store or a screen's own (the one the screen uses). */
    inline fun <reified T : ViewModel> viewModel(store: ViewModelStore = ViewModelStore()): T =
        ViewModelProvider(store, BaseApplication.appComponent.viewModelFactory)[T::class.java]
}

/** Runs the main looper (and lets the API's and the store's threads answer) until the condition holds. */
fun idleUntil(millis: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    return condition()
}

/** Runs the main looper until the call has left LOADING, and returns where it ended. */
fun <T> LiveData<Resource<T>>.await(): Resource<T> {
    var last: Resource<T>? = null
    val observer = Observer<Resource<T>> { last = it }
    observeForever(observer)
    idleUntil { last?.status.let { it != null && it != ResourceStatus.LOADING } }
    removeObserver(observer)
    return last!!
}

/** The payload of a successful call. */
val <T> Resource<out unnamed.ApiResponse<T>>.payload: T get() = data!!.data!!
