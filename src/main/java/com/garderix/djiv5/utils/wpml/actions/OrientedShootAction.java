/*
 * Turns an oriented-shoot action into a wpml action element that carries gimbal pitch and yaw
 * together with a matching aircraft heading. The lens types and the file suffix are optional, and
 * each is written only when non-null.
 */
package com.garderix.djiv5.utils.wpml.actions;

import com.garderix.djiv5.utils.wpml.utils.TagStringBuilder;

public class OrientedShootAction extends Action {

    private final String payloadLensTypes;
    private final String fileSuffix;
    private final float pitch;
    private final float yaw;

    /**
     * The arguments come in the order fileSuffix then payloadLensTypes. Both are plain strings, so
     * swapping them still compiles.
     */
    public OrientedShootAction(int id, String fileSuffix, String payloadLensTypes, float pitch, float yaw) {
        super(id);
        this.payloadLensTypes = payloadLensTypes;
        this.fileSuffix = fileSuffix;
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
        stringBuilder.appendTag("wpml:gimbalPitchRotateAngle", Float.toString(pitch));
        stringBuilder.appendTag("wpml:gimbalYawRotateAngle", Float.toString(yaw));
        // The same yaw value is written as both the gimbal yaw and the aircraft heading, so a yaw
        // of 120f makes both tags read "120.0".
        stringBuilder.appendTag("wpml:aircraftHeading", Float.toString(yaw));
        stringBuilder.appendTag("wpml:payloadPositionIndex", "0");

        // When lens types are given, useGlobalPayloadLensIndex 0 is written alongside them; with
        // null, neither tag is written.
        if (this.payloadLensTypes != null) {
            stringBuilder.appendTag("wpml:payloadLensIndex", this.payloadLensTypes);
            stringBuilder.appendTag("wpml:useGlobalPayloadLensIndex", "0");
        }

        if (this.fileSuffix != null) {
            // This class writes the orientedFileSuffix tag, whereas PlainAction writes fileSuffix.
            stringBuilder.appendTag("wpml:orientedFileSuffix", this.fileSuffix);
        }

        stringBuilder.appendCloseTag("wpml:actionActuatorFuncParam");
        stringBuilder.appendCloseTag("wpml:action");

        return stringBuilder.toString();
    }

    @Override
    public ActionType getActionType() {
        return ActionType.ORIENTED_SHOOT;
    }
}
