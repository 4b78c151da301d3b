// Stand-in for DSBridge: receives the value a page handler returned to callHandler.
package wendu.dsbridge;

public interface OnReturnValue<T> {

    void onValue(T value);
}
