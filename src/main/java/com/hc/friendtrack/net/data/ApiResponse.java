/*
 * An immutable result handed from view models to screens. It is built either by copying a server
 * envelope's success flag, data and message, or through the two factories for results made on the
 * device.
 */
package com.hc.friendtrack.net.data;

/**
 * What the view models post to the screens: success with its data, or failure with a message.
 */
public class ApiResponse<T> {

    private final boolean success;
    private final T data;
    private final String message;

    private ApiResponse(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    /**
     * Success follows DataResponse's code check, so a failed envelope from HttpUtils gives success
     * false, null data and that envelope's message.
     */
    public ApiResponse(DataResponse<T> response) {
        this(response.isSuccess(), response.getData(), response.getMessage());
    }

    /**
     * Success with neither data nor message, for callers that only need the flag.
     */
    public static <T> ApiResponse<T> successk() {
        return new ApiResponse<>(true, null, null);
    }

    public static <T> ApiResponse<T> fail(String message) {
        return new ApiResponse<>(false, null, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
