/*
 * Answers the data-binding library's lookups for the app's layouts. getDataBinder turns a layout
 * id into a new binding over the given root view, and getLayoutId turns a root's tag into its
 * layout id; both test fixed ids or tags one after another and return null or 0 when nothing
 * matches.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import noice.app.R;

/**
 * Maps the app's data-binding layouts to their bindings (DataBinderMapperImpl adds it). The list rows'
 * roots carry the tag "layout/<name>_0".
 */
public class AppDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch builds the binding class of its one layout, and layout resource ids are
        // distinct, so at most one branch can match.
        if (layoutId == R.layout.interceptor_stat_trace) {
            return new InterceptorStatTraceBinding(component, view);
        }
        if (layoutId == R.layout.shape_text_item) {
            return new ShapeTextItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_vip_subscription_dialog) {
            return new FragmentVipSubscriptionDialogBinding(component, view);
        }
        if (layoutId == R.layout.subscription_package_view) {
            return new SubscriptionPackageViewBinding(component, view);
        }
        if (layoutId == R.layout.sub_benefit_view) {
            return new SubBenefitViewBinding(component, view);
        }
        // An unknown layout id gives null rather than an exception.
        return null;
    }

    /** No layout of the app has a merge root. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The literal's equals is called on the tag, so a null tag never throws and simply falls
        // through to 0.
        if ("layout/interceptor_stat_trace_0".equals(tag)) {
            return R.layout.interceptor_stat_trace;
        }
        if ("layout/shape_text_item_0".equals(tag)) {
            return R.layout.shape_text_item;
        }
        // 0 is never a valid resource id, so it marks an unknown tag.
        return 0;
    }

    /** The variables' names are not kept. */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
