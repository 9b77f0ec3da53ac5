package unnamed;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import noice.app.R;

/** Maps the coin and subscription layouts to their data bindings (DataBinderMapperImpl adds it). */
public class CoinsDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_vip_subscription_dialog) {
            return new FragmentVipSubscriptionDialogBinding(component, view);
        } else if (layoutId == R.layout.subscription_package_view) {
            return new SubscriptionPackageViewBinding(component, view);
        } else if (layoutId == R.layout.sub_benefit_view) {
            return new SubBenefitViewBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
