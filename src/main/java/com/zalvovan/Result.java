/*
 * An immutable outcome value: both constructors fill the three final fields once, and callers test
 * isSuccess, which looks only at the code.
 */
package com.zalvovan;

/**
 * The outcome of an SDK call: a domain, a code (0 is success) and a message.
 */
public class Result {

    public static final String DEFAULT_DOMAIN = "ZALVOVAN_DOMAIN";

    public static final int SUCCESS = 0;
    public static final int SERVICE_ERROR = 65538;
    public static final int NETWORK_ERROR = 65539;
    public static final int TIMEOUT = 65540;
    public static final int INVALID_PARAM = 196610;
    public static final int JSON_PARSING_FAIL = 196613;

    private final String domain;
    private final int code;
    private final String message;

    /**
     * The short form is used for the SDK's own results, such as the SERVICE_ERROR and
     * JSON_PARSING_FAIL results built in ChannelManager, and fills in DEFAULT_DOMAIN.
     */
    public Result(int code, String message) {
        this(DEFAULT_DOMAIN, code, message);
    }

    public Result(String domain, int code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        // Only the code decides success, so a Result with code 0 succeeds whatever its domain or
        // message.
        return code == SUCCESS;
    }

    public String getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example, new Result(0, null) prints as Result{domain=ZALVOVAN_DOMAIN, code=0,
        // message=null}.
        return "Result{domain=" + domain + ", code=" + code + ", message=" + message + "}";
    }
}
