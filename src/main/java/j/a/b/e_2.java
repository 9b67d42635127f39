package j.a.b;

/**
 * Any failure while a record is read or written, wrapping its cause.
 */
public class e_2 extends RuntimeException {
    public e_2(Throwable cause) {
        super(cause);
    }

    public e_2(String message) {
        super(message);
    }
}
