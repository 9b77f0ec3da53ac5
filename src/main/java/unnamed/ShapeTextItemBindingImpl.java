/*
 * Puts a ShapeTextItem's title, subtitle and image resource into three views of its layout, found
 * once through the id table. Storing a model, directly or through setVariable, sets a dirty bit
 * and asks for a rebind. executeBindings then takes and clears the bits under the lock and writes
 * all three views together. A null model blanks them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import noice.app.R;

/**
 * The data binding of shape_text_item: the model's picture, title and subtitle. The model is
 * variable 28, the id BindingListAdapter binds its items to.
 */
public class ShapeTextItemBindingImpl extends ShapeTextItemBinding {

    /**
     * The three ids fill slots 1 to 3 of the bindings array, the slots the private constructor
     * reads as the image and the two texts.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shapeImage, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
    }
    /** Bit 0x1 is set by setModel and bit 0x2 by invalidateAll. */
    public long mDirtyFlags;

    public ShapeTextItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 sizes the bindings array as slot 0 plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ShapeTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (MaterialTextView) bindings[2],
                (MaterialTextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills the views even before any model arrives.
        // Without a model, the texts are cleared and the image resource is 0.
        invalidateAll();
    }

    public void setModel(ShapeTextItem model) {
        this.mModel = model;
        synchronized (this) {
            // executeBindings reads and clears the flags under this same lock, so a set that races
            // a pass is either taken by it or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false, which tells the caller this layout has no
        // such variable.
        if (28 != variableId) {
            return false;
        }
        setModel((ShapeTextItem) variable);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is assigned rather than OR-ed, since 0x2 alone makes executeBindings
            // rewrite every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask covers both bits, so either trigger rewrites all three views. For example,
        // after construction 0x2 & 0x3 gives 0x2, not zero, so the views are filled.
        if ((dirtyFlags & 0x3L) != 0) {
            ShapeTextItem model = mModel;
            TextViewBindingAdapter.setText(titleText, model == null ? null : model.getTitle());
            TextViewBindingAdapter.setText(subtitleText, model == null ? null : model.getSubtitle());
            // ImageView treats resource 0, from a null model or the model's default, as no image,
            // so the picture is cleared.
            shapeImage.setImageResource(model == null ? 0 : model.getImage());
        }
    }
}
