/*
 * Turns a gimbal action that rotates only yaw, to an absolute angle of zero relative to north,
 * into a wpml action element. The function name is written from the local ACTION_NAME constant.
 * The ActionType reported to callers comes from getActionType.
 */
package com.garderix.djiv5.utils.wpml.actions;

import com.garderix.djiv5.utils.wpml.utils.TagStringBuilder;

public class GimbalRotateYawAction extends Action {

    public static final String ACTION_NAME = "gimbalRotate";

    public GimbalRotateYawAction(int id) {
        super(id);
    }

    @Override
    public String getActionAsString() {
        TagStringBuilder stringBuilder = new TagStringBuilder();

        stringBuilder.appendOpenTag("wpml:action");
        stringBuilder.appendTag("wpml:actionId", Integer.toString(id));
        stringBuilder.appendTag("wpml:actionActuatorFunc", ACTION_NAME);

        stringBuilder.appendOpenTag("wpml:actionActuatorFuncParam");
        stringBuilder.appendTag("wpml:gimbalHeadingYawBase", "north");
        stringBuilder.appendTag("wpml:gimbalRotateMode", "absoluteAngle");
        // Pitch and roll are both disabled, so of the three axes only yaw is rotated.
        stringBuilder.appendTag("wpml:gimbalPitchRotateEnable", "0"); // only rotate yaw
        stringBuilder.appendTag("wpml:gimbalPitchRotateAngle", "0"); // only rotate yaw
        stringBuilder.appendTag("wpml:gimbalRollRotateEnable", "0");
        stringBuilder.appendTag("wpml:gimbalRollRotateAngle", "0");
        stringBuilder.appendTag("wpml:gimbalYawRotateEnable", "1");
        // The yaw angle is always 0.0. With the north heading base set above, this points the
        // gimbal at north.
        stringBuilder.appendTag("wpml:gimbalYawRotateAngle", Float.toString(0f));
        stringBuilder.appendTag("wpml:gimbalRotateTimeEnable", "0");
        stringBuilder.appendTag("wpml:gimbalRotateTime", "0");
        stringBuilder.appendTag("wpml:payloadPositionIndex", "0");
        stringBuilder.appendCloseTag("wpml:actionActuatorFuncParam");

        stringBuilder.appendCloseTag("wpml:action");

        return stringBuilder.toString();
    }

    @Override
    public ActionType getActionType() {
        // Reports ROTATE_YAW to callers that inspect the type. The serialized function name does
        // not come from this value.
        return ActionType.ROTATE_YAW;
    }
}
