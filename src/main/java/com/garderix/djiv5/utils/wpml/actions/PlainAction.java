/*
 * Base for actions whose only parameters are the payload position and the optional lens types and
 * file suffix. Subclasses supply the actuator function name through getActionName.
 * getActionAsString builds the shared XML around that name.
 */
package com.garderix.djiv5.utils.wpml.actions;

import com.garderix.djiv5.utils.wpml.utils.TagStringBuilder;

public abstract class PlainAction extends Action {

    private final String payloadLensTypes;
    private final String fileSuffix;

    public PlainAction(int id, String fileSuffix, String payloadLensTypes) {
        super(id);
        this.payloadLensTypes = payloadLensTypes;
        this.fileSuffix = fileSuffix;
    }

    @Override
    public String getActionAsString() {
        TagStringBuilder stringBuilder = new TagStringBuilder();

        stringBuilder.appendOpenTag("wpml:action");
        stringBuilder.appendTag("wpml:actionId", Integer.toString(id));
        stringBuilder.appendTag("wpml:actionActuatorFunc", getActionName());

        stringBuilder.appendOpenTag("wpml:actionActuatorFuncParam");
        stringBuilder.appendTag("wpml:payloadPositionIndex", "0");

        // A null lens string leaves out both lens tags; otherwise the string is written as given,
        // with useGlobalPayloadLensIndex 0.
        if (payloadLensTypes != null) {
            stringBuilder.appendTag("wpml:payloadLensIndex", payloadLensTypes);
            stringBuilder.appendTag("wpml:useGlobalPayloadLensIndex", Integer.toString(0));
        }

        if (fileSuffix != null) {
            stringBuilder.appendTag("wpml:fileSuffix", fileSuffix);
        }

        stringBuilder.appendCloseTag("wpml:actionActuatorFuncParam");
        stringBuilder.appendCloseTag("wpml:action");

        return stringBuilder.toString();
    }

    /**
     * This method is package-private and abstract, so only subclasses in this package can
     * implement it.
     */
    abstract String getActionName();
}
