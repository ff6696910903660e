package com.garderix.djiv5.utils.wpml.utils;

/**
 * One attribute of an XML tag, written as name="value".
 */
public class TagParam {

    private final String name;
    private final String value;

    public TagParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=\"" + value + "\"";
    }
}
