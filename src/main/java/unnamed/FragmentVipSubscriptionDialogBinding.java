/*
 * Connects the VIP subscription dialog's ten views to a VipSubscriptionViewModel and a
 * PricingState. The constructor fills the view fields from the id table. Setting either variable,
 * or a change in one of the three watched LiveData values, marks the binding dirty.
 * executeBindings then re-registers those LiveData values and copies their current values into the
 * lists, labels and store button. Nothing is bound until both vm and state are set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import noice.app.R;
import noice.app.modules.coins.model.SubscriptionPackage;
import noice.app.modules.coins.viewmodel.VipSubscriptionViewModel;

/**
 * The data binding of fragment_vip_subscription_dialog (written by hand: this build has no data binding
 * compiler). Variables: vm and state. It observes the state's prices, selected price and store
 * availability, and binds the price and benefit lists, the labels and the store button's visibility.
 */
public class FragmentVipSubscriptionDialogBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; the slots must match the
     * casts in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.errorView, 0);
        sViewsWithIds.put(R.id.rvPackages, 1);
        sViewsWithIds.put(R.id.rvBenefits, 2);
        sViewsWithIds.put(R.id.btnUnlock, 3);
        sViewsWithIds.put(R.id.btnPlayStore, 4);
        sViewsWithIds.put(R.id.tvContentPrice, 5);
        sViewsWithIds.put(R.id.tvCoinBalance, 6);
        sViewsWithIds.put(R.id.tvTerms, 7);
        sViewsWithIds.put(R.id.tvContentLabel, 8);
        sViewsWithIds.put(R.id.tvSubscriptionLabel, 9);
    }
    /** The data-binding variable ids of vm and state. */
    public static final int VM = 2;
    public static final int STATE = 3;

    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final RecyclerView rvPackages;
    @NonNull
    public final RecyclerView rvBenefits;
    @NonNull
    public final Button btnUnlock;
    @NonNull
    public final Button btnPlayStore;
    @NonNull
    public final TextView tvContentPrice;
    @NonNull
    public final TextView tvCoinBalance;
    @NonNull
    public final TextView tvTerms;
    @NonNull
    public final TextView tvContentLabel;
    @NonNull
    public final TextView tvSubscriptionLabel;

    /**
     * Both stay null until set; while either is null, executeBindings does nothing.
     */
    private VipSubscriptionViewModel mVm;
    private PricingState mState;
    /** Set by a variable or an observed value changing; executeBindings takes and clears it. */
    private boolean mDirty = true;

    public FragmentVipSubscriptionDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the number of ids in sViewsWithIds, and the null sIncludes means the layout
        // includes no other layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentVipSubscriptionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed values: the state's prices (0), selected price (1) and store availability (2).
        super(bindingComponent, root, 3);
        this.errorView = (ErrorView) bindings[0];
        this.rvPackages = (RecyclerView) bindings[1];
        this.rvBenefits = (RecyclerView) bindings[2];
        this.btnUnlock = (Button) bindings[3];
        this.btnPlayStore = (Button) bindings[4];
        this.tvContentPrice = (TextView) bindings[5];
        this.tvCoinBalance = (TextView) bindings[6];
        this.tvTerms = (TextView) bindings[7];
        this.tvContentLabel = (TextView) bindings[8];
        this.tvSubscriptionLabel = (TextView) bindings[9];
        setRootTag(root);
        // Schedules the first pass; it only binds once both variables are present.
        invalidateAll();
    }

    public VipSubscriptionViewModel getVm() {
        return mVm;
    }

    public PricingState getState() {
        return mState;
    }

    public void setVm(VipSubscriptionViewModel vm) {
        this.mVm = vm;
        invalidateAll();
    }

    public void setState(PricingState state) {
        this.mState = state;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so the caller can tell the variable is not this layout's; a
        // value of the wrong type fails the cast.
        if (VM == variableId) {
            setVm((VipSubscriptionViewModel) variable);
        } else if (STATE == variableId) {
            setState((PricingState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any change in any of the three values redoes the whole binding; returning true makes
            // the base class request a rebind.
            mDirty = true;
        }
        return true;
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
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // The flag is read and cleared under the lock, so an invalidate arriving during the pass
        // sets it again and causes another pass.
        synchronized (this) {
            if (!mDirty) {
                return;
            }
            mDirty = false;
        }
        PricingState state = mState;
        VipSubscriptionViewModel vm = mVm;
        // The flag is already cleared here, so after an early return the next setVm or setState
        // must mark it again.
        if (state == null || vm == null) {
            return;
        }
        // Registering again on each pass moves the watched slots to the current state's LiveData
        // when the state object has been replaced.
        updateLiveDataRegistration(0, state.getPrices());
        updateLiveDataRegistration(1, state.getSelectedPrice());
        updateLiveDataRegistration(2, state.getPlayStoreAvailable());
        SubscriptionPackage.SubscriptionPrice selectedPrice = state.getSelectedPrice().getValue();
        // An episode's price offers the episode's own benefits, a package's price the package's.
        boolean episode = selectedPrice != null && "EPISODE_PACKAGE_ID".equals(selectedPrice.getPackageId());
        // The lists are filled only once the fragment has given them adapters, and these must be
        // SimpleRecyclerAdapters of the matching item type. For example, with no selected price,
        // episode is false and the package benefits are shown.
        if (rvPackages.getAdapter() != null) {
            ((SimpleRecyclerAdapter<SubscriptionPackage.SubscriptionPrice>) rvPackages.getAdapter()).setItems(state.getPrices().getValue());
        }
        if (rvBenefits.getAdapter() != null) {
            ((SimpleRecyclerAdapter<SubscriptionPackage.SubscriptionBenefit>) rvBenefits.getAdapter())
                    .setItems(episode ? state.getDefaultBenefits() : state.getPackageBenefits());
        }
        // Only an explicit true shows the store button; false or a value not yet loaded hides it
        // without keeping its space.
        btnPlayStore.setVisibility(Boolean.TRUE.equals(state.getPlayStoreAvailable().getValue()) ? View.VISIBLE : View.GONE);
        // The selected price may be null here, and the view model's label methods receive it as it
        // is.
        btnUnlock.setText(vm.getActionLabel(selectedPrice));
        tvContentLabel.setText(vm.getContentLabel(selectedPrice));
        tvSubscriptionLabel.setText(vm.getSubscriptionLabel(selectedPrice));
    }
}
