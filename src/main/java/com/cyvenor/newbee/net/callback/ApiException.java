package com.cyvenor.newbee.net.callback;

/**
 * Failure of a request as handed to CallbackWrapper.failure. type tells the kind of failure
 * (2 timeout, 3 http error or unknown host, 4 other); errorCode is the server's code where there
 * is one, otherwise -1.
 */
public class ApiException extends Exception {
    private final int type;
    private final int errorCode;
    private final String errorMsg;

    public ApiException(int type, int errorCode, String errorMsg) {
        super(errorMsg);
        this.type = type;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ApiException(int type, String errorMsg) {
        this(type, -1, errorMsg);
    }

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
