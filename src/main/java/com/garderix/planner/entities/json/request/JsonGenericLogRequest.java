/*
 * Holds a subject and body pair as a Java-serializable request object; the no-argument constructor
 * leaves both fields null.
 */
package com.garderix.planner.entities.json.request;

import java.io.Serializable;

public class JsonGenericLogRequest implements Serializable {
    private String subject;
    private String body;

    public JsonGenericLogRequest() {
    }

    public JsonGenericLogRequest(String subject, String body) {
        this.subject = subject;
        this.body = body;
    }
}
