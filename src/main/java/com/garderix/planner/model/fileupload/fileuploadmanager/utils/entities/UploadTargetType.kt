/*
 * Lists the kinds of destination that an upload can be sent to.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils.entities

enum class UploadTargetType {
    DRONE_HARMONY_SERVER,
    S3,
    DRIVE,
}
