/*
 * Turns a gimbal action that sets only the pitch angle into a wpml action element.
 */
package com.garderix.djiv5.utils.wpml.actions;

import com.garderix.djiv5.utils.wpml.utils.TagStringBuilder;

public class GimbalEvenlyRotateAction extends Action {

    private final float pitch;

    public GimbalEvenlyRotateAction(int id, float pitch) {
        super(id);
        this.pitch = pitch;
    }

    @Override
    public String getActionAsString() {
        TagStringBuilder stringBuilder = new TagStringBuilder();

        stringBuilder.appendOpenTag("wpml:action");
        stringBuilder.appendTag("wpml:actionId", Integer.toString(id));
        // The actuator function name comes from the ActionType returned by getActionType rather
        // than from a local constant.
        stringBuilder.appendTag("wpml:actionActuatorFunc", getActionType().getActionName());

        stringBuilder.appendOpenTag("wpml:actionActuatorFuncParam");
        // Float.toString renders a pitch of -45 as "-45.0". No yaw or roll tags are written, and
        // the payload position is fixed at 0.
        stringBuilder.appendTag("wpml:gimbalPitchRotateAngle", Float.toString(pitch));
        stringBuilder.appendTag("wpml:payloadPositionIndex", "0");
        stringBuilder.appendCloseTag("wpml:actionActuatorFuncParam");
        stringBuilder.appendCloseTag("wpml:action");

        return stringBuilder.toString();
    }

    @Override
    public ActionType getActionType() {
        return ActionType.GIMBAL_EVENLY_ROTATE;
    }
}
