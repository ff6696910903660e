/*
 * Turns an aircraft rotation to an absolute heading into a wpml action element, always with a
 * clockwise path.
 */
package com.garderix.djiv5.utils.wpml.actions;

import com.garderix.djiv5.utils.wpml.utils.TagStringBuilder;

public class RotateYawAction extends Action {

    private final float yaw;

    public RotateYawAction(int id, float yaw) {
        super(id);
        this.yaw = yaw;
    }

    @Override
    public String getActionAsString() {
        TagStringBuilder stringBuilder = new TagStringBuilder();

        stringBuilder.appendOpenTag("wpml:action");
        stringBuilder.appendTag("wpml:actionId", Integer.toString(id));
        stringBuilder.appendTag("wpml:actionActuatorFunc", getActionType().getActionName());

        stringBuilder.appendOpenTag("wpml:actionActuatorFuncParam");
        // For example, a yaw of -90f is written as "-90.0". The path mode is fixed, so callers
        // cannot choose the turn direction.
        stringBuilder.appendTag("wpml:aircraftHeading", Float.toString(yaw));
        stringBuilder.appendTag("wpml:aircraftPathMode", "clockwise");
        stringBuilder.appendCloseTag("wpml:actionActuatorFuncParam");

        stringBuilder.appendCloseTag("wpml:action");

        return stringBuilder.toString();
    }

    @Override
    public ActionType getActionType() {
        return ActionType.ROTATE_YAW;
    }
}
