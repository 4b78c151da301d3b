// Stand-in for DSBridge's DWebView (the X5 flavour): keeps the JavaScript objects added to it and
// records each callHandler call. No page script runs here, so the page side is played by callers:
// callJavascriptMethod runs a bridge method the way a page call would, and HandlerCall.answer
// delivers a page handler's return value.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {

    /** One callHandler call; the callback is null for calls that want no return value. */
    public static final class HandlerCall {
        public final String method;
        public final Object[] args;
        private final OnReturnValue<Object> callback;

        HandlerCall(String method, Object[] args, OnReturnValue<Object> callback) {
            this.method = method;
            this.args = args;
            this.callback = callback;
        }

        /** Delivers the page handler's return value, as the page would. */
        public void answer(Object value) {
            if (callback != null) {
                callback.onValue(value);
            }
        }
    }

    /** Bridge objects by namespace; "" is the unnamed one. */
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final List<HandlerCall> handlerCalls = new ArrayList<>();

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        handlerCalls.add(new HandlerCall(method, new Object[0], (OnReturnValue<Object>) handler));
    }

    public void callHandler(String method, Object[] args) {
        handlerCalls.add(new HandlerCall(method, args == null ? new Object[0] : args, null));
    }

    public Object getJavascriptObject(String namespace) {
        return javascriptObjects.get(namespace == null ? "" : namespace);
    }

    /** Every callHandler call so far, oldest first. */
    public List<HandlerCall> getHandlerCalls() {
        return Collections.unmodifiableList(handlerCalls);
    }

    /**
     * Calls the @JavascriptInterface method {@code name} ("namespace.method", or "method" for the
     * unnamed object) with the page's argument, as a page call would. Returns false when there is
     * no such method.
     */
    public boolean callJavascriptMethod(String name, Object arg, CompletionHandler<?> handler) throws Exception {
        int dot = name.lastIndexOf('.');
        Object target = getJavascriptObject(dot < 0 ? "" : name.substring(0, dot));
        String methodName = name.substring(dot + 1);
        if (target == null) {
            return false;
        }
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JavascriptInterface.class)) {
                method.setAccessible(true);
                try {
                    // Bridge methods take (arg, handler) or only (arg).
                    if (method.getParameterTypes().length == 2) {
                        method.invoke(target, arg, handler);
                    } else {
                        method.invoke(target, arg);
                    }
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
                return true;
            }
        }
        return false;
    }
}
