// Stand-in for DJI MSDK v5 (not served): the error the stand-in SDK and aircraft hand to the app's
// callbacks when they refuse or fail an action.
package dji.v5.standin;

import dji.v5.common.error.IDJIError;

public class StandInError implements IDJIError {
    private final String type;
    private final String code;
    private final String description;

    public StandInError(String type, String code, String description) {
        this.type = type;
        this.code = code;
        this.description = description;
    }

    public static StandInError of(String code, String description) {
        return new StandInError("STAND_IN_AIRCRAFT", code, description);
    }

    @Override public String errorType() { return type; }
    @Override public String errorCode() { return code; }
    @Override public String innerCode() { return code; }
    @Override public String description() { return description; }
    @Override public String toString() { return code + ": " + description; }
}
