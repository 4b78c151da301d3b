// Stand-in for DSBridge: how a native bridge method answers the page's call.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Answers with a value and ends the call. */
    void complete(T value);

    /** Ends the call without a value. */
    void complete();
}
