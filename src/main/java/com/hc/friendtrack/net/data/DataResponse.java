package com.hc.friendtrack.net.data;

/**
 * The server's envelope: code 200 is success, any other code carries the server's message.
 */
public class DataResponse<T> {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public static <T> DataResponse<T> fail(String message) {
        DataResponse<T> response = new DataResponse<>();
        response.code = -1;
        response.message = message;
        return response;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
