package unnamed;

import com.google.common.util.concurrent.FutureCallback;

/** Guava's future callback: onSuccess with the result, onFailure with the error. */
public interface ResultCallback extends FutureCallback<Object> {}
