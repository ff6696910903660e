/*
 * A plain photo action that passes an optional file suffix and optional lens types to PlainAction
 * and gets its function name from ActionType.TAKE_PHOTO.
 */
package com.garderix.djiv5.utils.wpml.actions;

public class TakePhotoAction extends PlainAction {

    public TakePhotoAction(int id, String fileSuffix, String payloadLensTypes) {
        super(id, fileSuffix, payloadLensTypes);
    }

    @Override
    String getActionName() {
        return getActionType().getActionName();
    }

    @Override
    public ActionType getActionType() {
        return ActionType.TAKE_PHOTO;
    }
}
