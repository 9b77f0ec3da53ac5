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

/**
 * The data binding of sub_benefit_view, a benefit row (written by hand). Variable item
 * (SimpleRecyclerAdapter.ITEM): its text and its app icon, if it has one.
 */
public class SubBenefitViewBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivIcon, 0);
        sViewsWithIds.put(R.id.tvDesc, 1);
    }
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvDesc;
    private SubscriptionPackage.SubscriptionBenefit mItem;
    private boolean mDirty = true;

    public SubBenefitViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[0];
        this.tvDesc = (TextView) bindings[1];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (SimpleRecyclerAdapter.ITEM != variableId) {
            return false;
        }
        mItem = (SubscriptionPackage.SubscriptionBenefit) variable;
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
        SubscriptionPackage.SubscriptionBenefit item = mItem;
        if (item != null) {
            tvDesc.setText(item.getDesc());
            if (item.getLocalIconRes() != null) {
                ivIcon.setImageResource(item.getLocalIconRes());
            } else {
                ivIcon.setImageDrawable(null);
            }
        }
    }
}
