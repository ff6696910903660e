/*
 * A plain stop-recording action: it passes no file suffix, takes optional lens types, and gets its
 * function name from ActionType.STOP_RECORDING.
 */
package com.garderix.djiv5.utils.wpml.actions;

public class StopRecordAction extends PlainAction {

    public StopRecordAction(int id, String payloadLensTypes) {
        super(id, null, payloadLensTypes);
    }

    @Override
    String getActionName() {
        return getActionType().getActionName();
    }

    @Override
    public ActionType getActionType() {
        return ActionType.STOP_RECORDING;
    }
}
