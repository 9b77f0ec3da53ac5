/*
 * Binds one subscription price to a row. The constructor finds the label and price views, and bind
 * fills them from the item and marks the row as selected when the price is flagged as default.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import noice.app.R;
import noice.app.modules.coins.model.SubscriptionPackage;

/** The data binding of subscription_package_view: a price's label and coins; the row is selected while it is the default. */
public class SubscriptionPackageViewBinding extends ItemRowBinding<SubscriptionPackage.SubscriptionPrice> {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The value is the view's slot in the array that mapBindings returns. The constructor
        // reads slots 0 and 1 to match.
        sViewsWithIds.put(R.id.tvLabel, 0);
        sViewsWithIds.put(R.id.tvPrice, 1);
    }
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvPrice;

    public SubscriptionPackageViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.tvLabel = (TextView) bindings[0];
        this.tvPrice = (TextView) bindings[1];
        setRootTag(root);
    }

    @Override
    protected void bind(@NonNull SubscriptionPackage.SubscriptionPrice item) {
        tvLabel.setText(item.getLabel());
        // A missing price shows as empty text instead of a formatted number.
        tvPrice.setText(item.getPrice() == null ? "" : NumberFormatUtils.INSTANCE.formatNumber(item.getPrice()));
        // A null isDefault counts as false, so the row is left unselected.
        getRoot().setSelected(Boolean.TRUE.equals(item.isDefault()));
    }
}
