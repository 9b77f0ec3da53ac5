/*
 * Shows one subscription benefit in a row. The constructor finds the icon and description views
 * through the id table, and bind writes the benefit's description and either its local icon or no
 * image at all.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import noice.app.R;
import noice.app.modules.coins.model.SubscriptionPackage;

/** The data binding of sub_benefit_view: a benefit's text and its app icon, if it has one. */
public class SubBenefitViewBinding extends ItemRowBinding<SubscriptionPackage.SubscriptionBenefit> {

    /**
     * The two ids fill slots 0 and 1 of the two-slot array that mapBindings builds, in the order
     * the constructor reads them.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivIcon, 0);
        sViewsWithIds.put(R.id.tvDesc, 1);
    }
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvDesc;

    public SubBenefitViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[0];
        this.tvDesc = (TextView) bindings[1];
        setRootTag(root);
    }

    @Override
    protected void bind(@NonNull SubscriptionPackage.SubscriptionBenefit item) {
        tvDesc.setText(item.getDesc());
        // With no local icon the image is set to null, so a view bound earlier to another benefit
        // does not keep that benefit's icon.
        if (item.getLocalIconRes() != null) {
            ivIcon.setImageResource(item.getLocalIconRes());
        } else {
            ivIcon.setImageDrawable(null);
        }
    }
}
