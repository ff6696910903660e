package com.garderix.planner.generated.callback;

// Forwards item selections to a listener, tagged with a source id.
public final class OnStringSelectedListener implements com.garderix.planner.entities.OnStringSelectedListener {
    // Value of sourceId that's passed to the listener callback.
    final int mSourceId;

    /**
     * Not checked for null, so a null listener fails with NullPointerException only on the first
     * selection.
     */
    final Listener mListener;

    public interface Listener {
        void _internalCallbackOnItemSelected(int sourceId , String arg0);
    }

    public OnStringSelectedListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onItemSelected( String arg0) {
        // Adds the fixed source id so that one listener can tell its sources apart.
        mListener._internalCallbackOnItemSelected(mSourceId , arg0);
        return;
    }
}
