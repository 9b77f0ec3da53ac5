/*
 * Records a future's outcome in the task's state: 1 on success and -1 on failure, without keeping
 * the result value or the error.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

public final class SetStateCallback implements FutureCallback<Object> {
    public final StatefulTask task;

    public SetStateCallback(StatefulTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Throwable error) {
        StatefulTask.getState(this.task).set(-1);
    }

    @Override
    public final void onSuccess(Object result) {
        StatefulTask.getState(this.task).set(1);
    }
}
