// Stand-in for DJI MSDK v5 (not served), written from the app's calls: a network RTK client. It
// logs into the NTRIP caster the app configured (HTTP GET of the mount point with basic auth) and
// reports the service state from the caster's answer.
package dji.v5.manager.aircraft.rtk.network;

import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting;
import dji.sdk.keyvalue.value.rtkbasestation.RTKServiceState;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.aircraft.rtk.RTKCenter;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomRTKManager {
    private final CopyOnWriteArrayList<INetworkServiceInfoListener> listeners = new CopyOnWriteArrayList<>();
    private RTKCustomNetworkSetting settings;
    private RTKServiceState state = RTKServiceState.UNKNOWN;
    private Socket socket;

    public synchronized void setCustomNetworkRTKSettings(RTKCustomNetworkSetting settings) { this.settings = settings; }

    public void addNetworkRTKServiceInfoListener(INetworkServiceInfoListener l) { listeners.addIfAbsent(l); }

    public void removeNetworkRTKServiceInfoListener(INetworkServiceInfoListener l) { listeners.remove(l); }

    public synchronized boolean isTransmitting() { return state == RTKServiceState.TRANSMITTING; }

    public void startNetworkRTKService(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        RTKCustomNetworkSetting s;
        synchronized (this) { s = settings; }
        if (error == null && (s == null || s.getServerAddress() == null || s.getServerAddress().isEmpty()))
            error = StandInError.of("INVALID_PARAM", "No network RTK server configured");
        if (error != null) { Dispatch.done(callback, error); return; }
        setState(RTKServiceState.CONNECTING, null);
        Thread t = new Thread(() -> {
            RTKServiceState result;
            Socket sock = new Socket();
            try {
                sock.connect(new InetSocketAddress(s.getServerAddress(), s.getPort()), 5000);
                sock.setSoTimeout(5000);
                String auth = Base64.getEncoder().encodeToString((s.getUserName() + ":" + s.getPassword()).getBytes(StandardCharsets.UTF_8));
                OutputStream out = sock.getOutputStream();
                out.write(("GET /" + s.getMountPoint() + " HTTP/1.0\r\nUser-Agent: NTRIP stand-in\r\nAuthorization: Basic " + auth + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String status = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                result = status == null ? RTKServiceState.INVALID_REQUEST
                        : status.contains(" 200") ? RTKServiceState.TRANSMITTING
                        : status.contains(" 401") ? RTKServiceState.LOGIN_FAILURE : RTKServiceState.INVALID_REQUEST;
            } catch (Exception e) {
                result = RTKServiceState.SERVER_NOT_REACHABLE;
            }
            // Once the caster answers 200, this stub only keeps the socket open and reports
            // TRANSMITTING. It never reads the correction stream that follows and never passes it
            // to the aircraft, which the real SDK's network RTK service does while transmitting.
            if (result == RTKServiceState.TRANSMITTING) {
                synchronized (this) { socket = sock; }
                setState(result, null);
                Dispatch.done(callback, null);
            } else {
                try { sock.close(); } catch (Exception ignored) { }
                StandInError e = StandInError.of(result.name(), "Network RTK: " + result.name());
                setState(result, e);
                Dispatch.done(callback, e);
            }
        }, "stand-in-ntrip");
        t.setDaemon(true);
        t.start();
    }

    public void stopNetworkRTKService(CommonCallbacks.CompletionCallback callback) {
        Socket s;
        synchronized (this) { s = socket; socket = null; }
        if (s == null) { Dispatch.done(callback, StandInError.of("NOT_STARTED", "Network RTK service is not running")); return; }
        try { s.close(); } catch (Exception ignored) { }
        setState(RTKServiceState.UNKNOWN, null);
        Dispatch.done(callback, null);
    }

    private void setState(RTKServiceState newState, IDJIError error) {
        synchronized (this) { state = newState; }
        for (INetworkServiceInfoListener l : listeners) Dispatch.post(() -> { l.onServiceStateUpdate(newState); if (error != null) l.onErrorCodeUpdate(error); });
        RTKCenter.getInstance().publishState();
    }
}
