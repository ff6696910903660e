/*
 * Lists flight media types, each with a fixed integer id and a flag marking video formats.
 */
package com.garderix.core.common.entities.flight;

/**
 * Type of the flight media together with its integer id.
 */
public enum MediaType {
    JPG(0, false),
    DNG(1, false),
    MOV(2, true),
    MP4(3, true),
    Panorama(4, false),
    /**
     * Ids do not follow declaration order: ShallowFocus has id 8 but is declared before TIF (5),
     * so rely on getId, not ordinal.
     */
    ShallowFocus(8, true),
    TIF(5, false),
    SEQ(6, false),
    TIF_SEQ(7, false),

    UNDEFINED(100, false),

    PLACEHOLDER(1000, false),
    ;

    private final int id;
    private final boolean isVideo;

    MediaType(int id, boolean isVideo) {
        this.id = id;
        this.isVideo = isVideo;
    }

    public int getId() {
        return id;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
