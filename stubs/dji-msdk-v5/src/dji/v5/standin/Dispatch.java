// Stand-in for DJI MSDK v5 (not served): hands results and listener calls to the app later on the
// main thread, as the SDK does (at once only where no main looper exists).
package dji.v5.standin;

import android.os.Handler;
import android.os.Looper;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;

public final class Dispatch {
    private Dispatch() { }

    public static void post(Runnable r) {
        Looper main;
        try { main = Looper.getMainLooper(); } catch (RuntimeException e) { main = null; }
        if (main == null) r.run();
        else new Handler(main).post(r);
    }

    /** Completes cb: success when error is null. */
    public static void done(CommonCallbacks.CompletionCallback cb, IDJIError error) {
        if (cb == null) return;
        post(() -> { if (error == null) cb.onSuccess(); else cb.onFailure(error); });
    }

    public static <T> void result(CommonCallbacks.CompletionCallbackWithParam<T> cb, T value, IDJIError error) {
        if (cb == null) return;
        post(() -> { if (error == null) cb.onSuccess(value); else cb.onFailure(error); });
    }
}
