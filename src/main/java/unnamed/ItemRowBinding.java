package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The data binding of a list row (written by hand, as this build has no data binding compiler): its one
 * variable is the row's item (SimpleRecyclerAdapter.ITEM), which bind shows.
 */
public abstract class ItemRowBinding<T> extends ViewDataBinding {
    private T mItem;
    private boolean mDirty = true;

    protected ItemRowBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    protected abstract void bind(@NonNull T item);

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        if (SimpleRecyclerAdapter.ITEM != variableId) {
            return false;
        }
        mItem = (T) variable;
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
        if (mItem != null) {
            bind(mItem);
        }
    }
}
