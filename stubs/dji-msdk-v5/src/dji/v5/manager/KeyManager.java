// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the store of key values.
// The stand-in aircraft writes its state into it; reads come from it; sets and actions go to the
// aircraft, which applies or refuses them; listeners hear every change.
package dji.v5.manager;

import dji.sdk.keyvalue.key.DJIKey;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyManager {
    private static final KeyManager INSTANCE = new KeyManager();

    private final Map<DJIKey<?>, Object> values = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<Registration> registrations = new CopyOnWriteArrayList<>();

    private static final class Registration {
        final DJIKey<?> key;
        final Object holder;
        final CommonCallbacks.KeyListener<Object> listener;

        Registration(DJIKey<?> key, Object holder, CommonCallbacks.KeyListener<Object> listener) {
            this.key = key;
            this.holder = holder;
            this.listener = listener;
        }
    }

    public static KeyManager getInstance() { return INSTANCE; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(DJIKey<T> key) {
        return (T) values.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> void getValue(DJIKey<T> key, CommonCallbacks.CompletionCallbackWithParam<T> callback) {
        IDJIError error = StandInAircraft.get().checkReachable(key);
        T value = (T) values.get(key);
        if (error == null && value == null) error = StandInError.of("VALUE_NOT_AVAILABLE", "No value for " + key);
        Dispatch.result(callback, value, error);
    }

    public <T> void setValue(DJIKey<T> key, T value, CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().setValue(key, value));
    }

    public <P, R> void performAction(DJIKey.ActionKey<P, R> key, P param, CommonCallbacks.CompletionCallbackWithParam<R> callback) {
        StandInAircraft.get().performAction(key, param, callback);
    }

    public <P, R> void performAction(DJIKey.ActionKey<P, R> key, CommonCallbacks.CompletionCallbackWithParam<R> callback) {
        performAction(key, null, callback);
    }

    /** Registers the listener under holder; a value already known is handed over at once. */
    public <T> void listen(DJIKey<T> key, Object holder, CommonCallbacks.KeyListener<T> listener) {
        listen(key, holder, true, listener);
    }

    /** Registers the listener under holder; with getOnce, a value already known is handed over at once. */
    @SuppressWarnings("unchecked")
    public <T> void listen(DJIKey<T> key, Object holder, boolean getOnce, CommonCallbacks.KeyListener<T> listener) {
        Registration registration = new Registration(key, holder, (CommonCallbacks.KeyListener<Object>) listener);
        registrations.add(registration);
        Object current = values.get(key);
        if (getOnce && current != null) {
            Dispatch.post(() -> { if (registrations.contains(registration)) registration.listener.onValueChange(null, current); });
        }
    }

    public void cancelListen(Object holder) {
        registrations.removeIf(r -> r.holder == holder);
    }

    public void cancelListen(DJIKey<?> key) {
        registrations.removeIf(r -> r.key.equals(key));
    }

    public void cancelListen(DJIKey<?> key, Object holder) {
        registrations.removeIf(r -> r.key.equals(key) && r.holder == holder);
    }

    /** Stand-in plumbing: the aircraft writes a value; listeners of that key hear a change. */
    public void update(DJIKey<?> key, Object value) {
        Object old = value == null ? values.remove(key) : values.put(key, value);
        if (Objects.equals(old, value)) return;
        for (Registration r : registrations) {
            if (r.key.equals(key)) Dispatch.post(() -> { if (registrations.contains(r)) r.listener.onValueChange(old, value); });
        }
    }
}
