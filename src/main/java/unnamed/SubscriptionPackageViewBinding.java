package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import noice.app.R;
import noice.app.modules.coins.model.SubscriptionPackage;

/**
 * The data binding of subscription_package_view, a price row (written by hand). Variable item
 * (SimpleRecyclerAdapter.ITEM): its label and coin price; the row is selected while it is the default.
 */
public class SubscriptionPackageViewBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvLabel, 0);
        sViewsWithIds.put(R.id.tvPrice, 1);
    }
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvPrice;
    private SubscriptionPackage.SubscriptionPrice mItem;
    private boolean mDirty = true;

    public SubscriptionPackageViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.tvLabel = (TextView) bindings[0];
        this.tvPrice = (TextView) bindings[1];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (SimpleRecyclerAdapter.ITEM != variableId) {
            return false;
        }
        mItem = (SubscriptionPackage.SubscriptionPrice) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        SubscriptionPackage.SubscriptionPrice item = mItem;
        if (item != null) {
            tvLabel.setText(item.getLabel());
            tvPrice.setText(item.getPrice() == null ? "" : NumberFormatUtils.INSTANCE.formatNumber(item.getPrice()));
            getRoot().setSelected(Boolean.TRUE.equals(item.isDefault()));
        }
    }
}
