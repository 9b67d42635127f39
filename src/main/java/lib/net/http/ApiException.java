package lib.net.http;

/**
 * An HTTP reply other than 200.
 */
public class ApiException extends Exception {

    public ApiException(int code, String message) {
        super(code + " " + message);
    }
}
