/*
 * Describes a command that execute starts, exposing a Promise for its outcome, its name, whether
 * it reports progress, and callbacks for start, progress and completion events keyed by command
 * id.
 */
package com.garderix.core.common.entities;

import com.garderix.core.common.entities.deprecated.Promise;

public interface CommandPromise {
    void execute();

    CommandLogCallbacks getLogCallbacks();

    Promise getPromise();

    String getCommandName();

    boolean isWithProgress();

    interface CommandLogCallbacks {
        void onLaunchEventProgressContinue(String uuidCommand, double progress);

        void onLaunchEventStart(String uuidCommand, String subject, String event, boolean hasProgress);

        void onLaunchEventComplete(String uuidCommand, String eventName, boolean success);
    }
}
