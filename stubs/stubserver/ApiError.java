package stubserver;

/**
 * Part of the server stand-in (see StubServer): a failed answer. Gateway paths send it as
 * {status: code, msg: message}, account paths as {retcode: code, retmsg: message}, the forms the
 * app's error paths read (ApiBaseRequest's error actions: 401, 42002 and 49101 log out, 402 is an
 * authorisation toast, other codes show the message).
 */
public class ApiError extends Exception {
    /** The code the app's error paths log out on. */
    public static final int NOT_SIGNED_IN = 401;
    /** A request that names nothing the data holds, or lacks a value it needs. */
    public static final int BAD_PARAM = 502;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
