package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import noice.app.services.observer.InterceptorStatTrace;

/** The data binding of interceptor_stat_trace as its layout declares it: the trace it shows. */
public abstract class InterceptorStatTraceBindingBase extends ViewDataBinding {
    protected InterceptorStatTrace trace;

    protected InterceptorStatTraceBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
