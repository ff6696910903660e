/*
 * A plain start-recording action: it passes no file suffix, takes optional lens types, and gets
 * its function name from ActionType.START_RECORDING.
 */
package com.garderix.djiv5.utils.wpml.actions;

public class StartRecordAction extends PlainAction {

    public StartRecordAction(int id, String payloadLensTypes) {
        super(id, null, payloadLensTypes);
    }

    @Override
    String getActionName() {
        return getActionType().getActionName();
    }
    @Override
    public ActionType getActionType() {
        return ActionType.START_RECORDING;
    }
}
