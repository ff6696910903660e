/*
 * Turns an absolute, north-referenced gimbal rotation into a wpml action element. Pitch is always
 * enabled. Yaw is enabled only when a non-null Float is given. Roll and timed rotation are always
 * written as disabled with zero values.
 */
package com.garderix.djiv5.utils.wpml.actions;

import com.garderix.djiv5.utils.wpml.utils.TagStringBuilder;

public class GimbalRotateAction extends Action {

    private final float pitch;
    /**
     * Boxed so that null can mark yaw as disabled in the output.
     */
    private final Float yaw;

    public GimbalRotateAction(int id, float pitch, Float yaw) {
        super(id);
        this.pitch = pitch;
        this.yaw = yaw;
    }

    @Override
    public String getActionAsString() {
        TagStringBuilder stringBuilder = new TagStringBuilder();

        stringBuilder.appendOpenTag("wpml:action");
        stringBuilder.appendTag("wpml:actionId", Integer.toString(id));
        stringBuilder.appendTag("wpml:actionActuatorFunc", getActionType().getActionName());

        stringBuilder.appendOpenTag("wpml:actionActuatorFuncParam");
        stringBuilder.appendTag("wpml:gimbalHeadingYawBase", "north");
        stringBuilder.appendTag("wpml:gimbalRotateMode", "absoluteAngle");
        stringBuilder.appendTag("wpml:gimbalPitchRotateEnable", "1");
        stringBuilder.appendTag("wpml:gimbalPitchRotateAngle", Float.toString(pitch));
        stringBuilder.appendTag("wpml:gimbalRollRotateEnable", "0");
        stringBuilder.appendTag("wpml:gimbalRollRotateAngle", "0");
        // Example: with yaw null, the output is enable 0 and angle 0.0; with yaw 90f, it is enable
        // 1 and angle 90.0. The value is unboxed only when non-null, so a null yaw does not throw
        // here.
        boolean yawEnabled = yaw != null;
        float yawAngle = yawEnabled ? yaw : 0f;
        stringBuilder.appendTag("wpml:gimbalYawRotateEnable", Integer.toString(yawEnabled ? 1 : 0));
        stringBuilder.appendTag("wpml:gimbalYawRotateAngle", Float.toString(yawAngle));
        stringBuilder.appendTag("wpml:gimbalRotateTimeEnable", "0");
        stringBuilder.appendTag("wpml:gimbalRotateTime", "0");
        stringBuilder.appendTag("wpml:payloadPositionIndex", "0");
        stringBuilder.appendCloseTag("wpml:actionActuatorFuncParam");

        stringBuilder.appendCloseTag("wpml:action");

        return stringBuilder.toString();
    }

    @Override
    public ActionType getActionType() {
        return ActionType.GIMBAL_ROTATE;
    }
}
