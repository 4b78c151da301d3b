package androidx.room;

/**
 * Stand-in for Room's RxJava2 "no row" exception (its artifact is not served): thrown by the
 * generated single-row query when the table is empty, and recognised by the callers' error
 * handlers.
 */
public class EmptyResultSetException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public EmptyResultSetException(String message) {
        super(message);
    }
}
