// Stand-in for the Sigmob ad SDK's class WindAdError, for running this project here (no real ads).
package com.sigmob.windad;

public final class WindAdError {
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
