/*
 * Turns a hover action into a wpml action element that carries only the hover duration in seconds.
 * It also holds a beforeManualHover flag that is never written to XML and is read only through
 * isBeforeManualHover.
 */
package com.garderix.djiv5.utils.wpml.actions;

import com.garderix.djiv5.utils.wpml.utils.TagStringBuilder;

public class HoverAction extends Action {

    private final float seconds;
    /**
     * Set to false by the two-argument constructor. It has no effect on getActionAsString.
     */
    private final boolean beforeManualHover;

    public HoverAction(int id, float seconds) {
        super(id);
        this.seconds = seconds;
        this.beforeManualHover = false;
    }
    public HoverAction(int id, float seconds, boolean beforeManualHover) {
        super(id);
        this.seconds = seconds;
        this.beforeManualHover = beforeManualHover;
    }

    public boolean isBeforeManualHover() {
        return beforeManualHover;
    }

    @Override
    public String getActionAsString() {
        TagStringBuilder stringBuilder = new TagStringBuilder();

        stringBuilder.appendOpenTag("wpml:action");
        stringBuilder.appendTag("wpml:actionId", Integer.toString(id));
        stringBuilder.appendTag("wpml:actionActuatorFunc", getActionType().getActionName());

        stringBuilder.appendOpenTag("wpml:actionActuatorFuncParam");
        // Float.toString writes 2.5 seconds as "2.5" and a whole 3 seconds as "3.0".
        stringBuilder.appendTag("wpml:hoverTime", Float.toString(seconds));
        stringBuilder.appendCloseTag("wpml:actionActuatorFuncParam");

        stringBuilder.appendCloseTag("wpml:action");

        return stringBuilder.toString();
    }

    @Override
    public ActionType getActionType() {
        return ActionType.HOVER;
    }


}
