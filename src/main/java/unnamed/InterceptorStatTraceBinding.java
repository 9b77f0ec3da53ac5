/*
 * Data-binding class that shows one InterceptorStatTrace in three text views, as "Type: ", "URL: "
 * and "Size: " lines. setTrace stores the trace, sets bit 0x1 in mDirtyFlags and requests a
 * rebind; invalidateAll sets the flags to 0x2. executeBindings takes and clears the flags under
 * the object's lock. If either bit was set, it reads size, type and URL from the trace, formats
 * the size with DialogUtils.formatSize, and writes all three strings. Setters and the binding pass
 * read and write mDirtyFlags inside synchronized(this).
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import noice.app.services.observer.InterceptorStatTrace;

public class InterceptorStatTraceBinding extends InterceptorStatTraceBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayoutCompat traceContainer;
    @NonNull
    public final AppCompatTextView typeView;
    @NonNull
    public final AppCompatTextView urlView;
    @NonNull
    public final AppCompatTextView sizeView;
    /**
     * Bit 0x1 marks a changed trace and 0x2 a full rebind; executeBindings acts when any bit in
     * mask 0x3 is set.
     */
    public long mDirtyFlags;
    public InterceptorStatTraceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views from the root into an array, which the other constructor reads as
        // container, type, URL and size at indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        // Always returns false, so change reports for local fields never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable ID 28 is accepted. Any other ID leaves the binding unchanged and returns
        // false.
        if (28 == variableId) {
            setTrace((InterceptorStatTrace) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTrace(InterceptorStatTrace interceptorStatTrace) {
        this.trace = interceptorStatTrace;
        // The flag is set under the lock because executeBindings reads and clears it under the
        // same lock. The change notification and rebind request then run outside the lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x2 instead of OR-ing them in; 0x2 still matches the 0x3
            // mask, so the next pass rebinds everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing the flags in one locked step means a setTrace that arrives
        // during this pass sets fresh flags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String urlStringConcat = null;
        java.lang.String sizeViewStringConcat = null;
        java.lang.String typeViewStringConcat = null;
        java.lang.String urlStringTrace = null;
        long sizeStringTrace = 0;
        java.lang.String sizeStringString = null;
        java.lang.Enum typeStringTrace = null;
        java.lang.String typeStringEnumToString = null;

        InterceptorStatTrace trace = this.trace;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null trace, size stays 0 and URL and type stay null. The views then show
                // "URL: null", "Type: null" and the formatted size of 0.
                if (trace != null) {
                    // read trace.size
                    sizeStringTrace = trace.getSize();
                    // read trace.type
                    typeStringTrace = trace.getType();
                    // read trace.url
                    urlStringTrace = trace.getUrl();
                }


                // read DialogUtils.Companion.formatSize(trace.size)
                sizeStringString = DialogUtils.formatSize(sizeStringTrace);
                // read ("URL: ") + (trace.url)
                urlStringConcat = ("URL: ") + (urlStringTrace);


                if (typeStringTrace != null) {
                    // read trace.type.toString()
                    typeStringEnumToString = typeStringTrace.toString();
                }


                // read ("Size: ") + (DialogUtils.Companion.formatSize(trace.size))
                sizeViewStringConcat = ("Size: ") + (sizeStringString);
                // read ("Type: ") + (trace.type.toString())
                typeViewStringConcat = ("Type: ") + (typeStringEnumToString);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.typeView, typeViewStringConcat);
            TextViewBindingAdapter.setText(this.urlView, urlStringConcat);
            TextViewBindingAdapter.setText(this.sizeView, sizeViewStringConcat);
        }
    }
    public InterceptorStatTraceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Starting at -1 sets every bit, so the first pass binds even before invalidateAll narrows
        // the flags to 0x2.
        this.mDirtyFlags = -1;
        this.traceContainer = (LinearLayoutCompat) bindings[0];
        this.traceContainer.setTag(null);
        this.typeView = (AppCompatTextView) bindings[1];
        this.typeView.setTag(null);
        this.urlView = (AppCompatTextView) bindings[2];
        this.urlView.setTag(null);
        this.sizeView = (AppCompatTextView) bindings[3];
        this.sizeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
