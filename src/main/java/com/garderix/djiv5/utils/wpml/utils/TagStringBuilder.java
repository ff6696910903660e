/*
 * Builds XML-like markup text in one growing StringBuilder through chained calls, where each
 * method appends and returns this. Callers must pair appendOpenTag with appendCloseTag themselves,
 * since nothing tracks which elements are open. Nested builders, actions and action groups are
 * spliced in through their string forms.
 */
package com.garderix.djiv5.utils.wpml.utils;

import com.garderix.djiv5.utils.wpml.actiongroups.ActionGroup;
import com.garderix.djiv5.utils.wpml.actions.Action;

public class TagStringBuilder {
    private StringBuilder sb;

    public TagStringBuilder() {
        sb = new StringBuilder();
    }

    public TagStringBuilder appendTag(String tagName, String content, TagParam... params) {
        sb.append("<").append(tagName);
        appendTagParams(params);
        // Content goes in verbatim between the tags, and each finished element ends with a
        // newline.
        sb.append(">").append(content).append("</").append(tagName).append(">\n");
        return this;
    }

    public TagStringBuilder appendOpenTag(String tagName, TagParam... params) {
        sb.append("<").append(tagName);
        appendTagParams(params);
        sb.append(">\n");
        return this;
    }

    public TagStringBuilder appendCloseTag(String tagName) {
        sb.append("</").append(tagName).append(">\n");
        return this;
    }

    public TagStringBuilder appendXMLSpecialTag() {
        // Unlike the tag methods, the declaration gets no trailing newline.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        return this;
    }

    public TagStringBuilder append(TagStringBuilder builder){
        sb.append(builder.toString());
        return this;
    }

    public TagStringBuilder appendAction(Action action){
        sb.append(action.getActionAsString());
        return this;
    }

    public TagStringBuilder appendActionGroup(ActionGroup actionGroup){
        sb.append(actionGroup.getActionGroupAsString());
        return this;
    }

    public void reset(){
        // Swaps in a fresh buffer so the builder can be reused; strings already returned by
        // toString are unaffected.
        sb = new StringBuilder();
    }

    private void appendTagParams(TagParam... params) {
        for (TagParam param : params) {
            // Each parameter's toString is padded on both sides and the last trailing space is
            // then removed, so params a and b give "<tag a  b>", with two spaces between them.
            sb.append(" ").append(param).append(" ");
        }
        if (params.length != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
