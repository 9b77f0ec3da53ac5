/*
 * Shows a bottom sheet for picking a Cast device or disconnecting the current one. onAttach keeps
 * the context, onCreate seeds CastManager's shared route list from the MediaRouter and subscribes
 * to cast events, onCreateView builds either the disconnect layout or the device-list layout, and
 * onViewCreated binds the adapter over that same shared list. It then either starts a ten-second
 * discovery timer or logs how many devices are listed. UPDATED events refresh the list and
 * UNSELECTED events dismiss the sheet, and both the timer and UPDATED fall back to the empty view
 * when no device is known.
 */
package noice.app.exoplayer.cast

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import noice.app.R
import unnamed.Analytics
import unnamed.BottomSheetCastBinding
import unnamed.DialogUtils

class CastBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetCastBinding
    private lateinit var ctx: Context
    private lateinit var timer: CountDownTimer
    private var adapter: CastDeviceAdapter? = null
    private var router: MediaRouter? = null

    /**
     * Adds the fragment under the given tag in a plain transaction; commit() is asynchronous, so
     * the dialog appears only once the manager runs the transaction.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commit()
    }

    /**
     * Runs from the show listener because the sheet container view exists only once the dialog is
     * shown. It makes the sheet non-hideable so it cannot be swiped away, and it applies the peek
     * height from DialogUtils; the layout request on the grandparent makes the new peek height
     * take effect.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val parent = bottomSheet.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.isHideable = false
            behavior.peekHeight =
                DialogUtils.instance.getPeekHeight(ctx)
            parent.parent.requestLayout()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is kept here because onCreate, which runs next, needs it to get the
        // MediaRouter.
        ctx = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        router = MediaRouter.getInstance(ctx)
        val routes = router?.routes
        // Seed the shared device list with the cast-capable routes already known to the router
        if (CastManager.instance.routes.isEmpty() && routes != null) {
            for (route in routes) {
                // CastDevice.getFromBundle returns null for routes that are not Cast devices, so
                // only Cast routes are added, and the contains check keeps duplicates out.
                if (CastDevice.getFromBundle(route.extras) != null) {
                    val castManager = CastManager.instance
                    if (not(castManager.routes.contains(route))) {
                        castManager.routes.add(route)
                    }
                }
            }
        }
        CastManager.instance.subscribeCastEvents(this) {
            when (it.event) {
                CastManager.CastEventType.UPDATED -> {
                    // While casting, the device list is hidden, so updates are ignored.
                    if (not(CastManager.instance.casting)) {
                        adapter?.notifyDataSetChanged()
                        if (CastManager.instance.routes.isEmpty() && not(isNonZero(adapter?.itemCount))) {
                            setVisible(binding.emptyView, true)
                            setVisible(binding.rvList, false)
                        }
                    }
                }

                // Unselecting a route ends the session, so the sheet closes;
                // dismissAllowingStateLoss avoids an exception if the state is already saved.
                CastManager.CastEventType.UNSELECTED -> dismissAllowingStateLoss()
                else -> {}
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { expandBottomSheet(it) }
        return dialog
    }

    private fun onDisconnectClick(view: View) {
        if (CastManager.instance.casting) router?.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetCastBinding.inflate(inflater, container, false)
        // When casting, the sheet shows the disconnect layout, with learnMore relabelled as the
        // disconnect button and the selected route's name shown. Otherwise it shows the spinner
        // and the device list.
        if (CastManager.instance.casting) {
            binding.txtTitle.text = ctx.getString(R.string.disconnect_cast_title)
            setVisible(binding.learnMore, true)
            binding.learnMore.text = ctx.getString(R.string.disconnect_device)
            setVisible(binding.txtDevice, true)
            setVisible(binding.rvList, false)
            setVisible(binding.pb, false)
            binding.txtDevice.text = router?.selectedRoute?.name
        } else {
            setVisible(binding.pb, true)
            setVisible(binding.rvList, true)
        }
        setVisible(binding.emptyView, false)
        binding.learnMore.setOnClickListener { onDisconnectClick(it) }
        binding.btnEmpty.setOnClickListener { onCloseClick(it) }
        // Discovery timeout: show the empty view if no device turned up in time
        timer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                cancel()
                if (CastManager.instance.routes.isEmpty() && not(isNonZero(adapter?.itemCount))) {
                    setVisible(binding.emptyView, true)
                    setVisible(binding.rvList, false)
                    setVisible(binding.pb, false)
                } else {
                    setVisible(binding.emptyView, false)
                }
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is created only in onCreateView, which may never run, so it is checked before
        // it is cancelled.
        if (::timer.isInitialized) timer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter shares CastManager's route list, so notifyDataSetChanged in the event
        // handler shows newly added routes. A tap switches the sheet to its connecting state and
        // asks the router to select that route.
        adapter =
            CastDeviceAdapter(CastManager.instance.routes) { route: MediaRouter.RouteInfo ->
                setVisible(binding.pb, true)
                binding.txtTitle.text = ctx.getText(R.string.connecting_cast)
                router?.selectRoute(route)
                setVisible(binding.rvList, false)
                setVisible(binding.learnMore, true)
            }
        binding.rvList.adapter = adapter
        // The spinner shows only while no route is known yet.
        setVisible(binding.pb, CastManager.instance.routes.isEmpty())
        setVisible(binding.emptyView, false)
        // With no devices, the discovery timer starts. Otherwise the device count is logged; for
        // example, three routes give total_device_cast = 3.
        if (CastManager.instance.routes.isEmpty() && not(isNonZero(adapter?.itemCount))) {
            timer.start()
        } else {
            val bundle = Bundle()
            BundleUtils.putInt(bundle, "total_device_cast", CastManager.instance.routes.size)
            Analytics.instance.logEvent("cast_device_list", bundle)
        }
    }

    companion object {
        fun newInstance(isCast: Boolean): CastBottomSheetFragment {
            val f = CastBottomSheetFragment()
            val args = Bundle()
            args.putBoolean("IS_CAST", isCast)
            f.arguments = args
            return f
        }
    }
}
