/*
 * Exposes the annotated methods of native modules to a web page and runs them when the page calls
 * them. loadModule builds the module registry. injectJs hands every module the courseware object
 * and loads a script that gives the page one function per annotated method. callJsPrompt receives
 * each page call, finds the method by reflection, converts the JSON arguments to its parameter
 * types and answers with the result. The view stored by injectJs is shared with PageCallback, so
 * page callbacks only run after injectJs received a non-null view.
 */
package com.evrirex.yummy.app.common.ymjsbridge;

import com.evrirex.yummy.app.business.aiclass.courseware.bridge.YMListenerModule;
import com.evrirex.yummy.app.business.aiclass.courseware.bridge.YMNativeModule;
import com.evrirex.yummy.app.business.aiclass.keyword.KeywordManager;
import com.evrirex.yummy.app.common.ymjsbridge.common.IPromptResult;
import com.evrirex.yummy.app.common.ymjsbridge.common.IWebView;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBArray;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBCallback;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBMap;
import com.evrirex.yummy.app.common.ymjsbridge.module.JSBridgeMethod;
import com.evrirex.yummy.app.common.ymjsbridge.module.JsModule;
import com.evrirex.yummy.app.common.ymjsbridge.module.JsObject;
import com.evrirex.yummy.app.log.YMLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bridge between the courseware page and its native modules. injectJs defines, for every module,
 * window.<module>.<method>(...) in the page; each such call reaches callJsPrompt through the page's
 * prompt as {"module","method","args"}. Function arguments travel as {"__callback": id} and come
 * back to the page through window.YMJsBridge.callback(id, value).
 */
public class JsBridge {
    private static final String TAG = "JsBridge";
    private static final String CALLBACK_KEY = "__callback";

    /**
     * Keyed by module name in the order modules were added. A second module with the same name
     * replaces the first, and the script defines the page objects in this order.
     */
    private final Map<String, JsModule> modules = new LinkedHashMap<>();
    private IWebView webView;

    private JsBridge() {
    }

    /**
     * A bridge with the courseware's modules: Native (page to app) and NativeListener (app to
     * page).
     */
    public static JsBridge loadModule() {
        JsBridge bridge = new JsBridge();
        bridge.addModule(new YMNativeModule());
        bridge.addModule(new YMListenerModule());
        return bridge;
    }

    void addModule(JsModule module) {
        modules.put(module.getModuleName(), module);
    }

    /**
     * Gives every module the courseware object and defines the module objects in the loaded page.
     */
    public void injectJs(IWebView webView, KeywordManager aiCourseware) {
        this.webView = webView;
        for (JsModule module : modules.values()) {
            module.setAICourseware(aiCourseware);
        }
        // With a null view the modules still receive the courseware, but no script is loaded and
        // PageCallback drops every result.
        if (webView != null) {
            webView.loadUrl("javascript:" + buildScript());
        }
    }

    private String buildScript() {
        StringBuilder script = new StringBuilder();
        // The guard makes a second injection into the same page do nothing, including the module
        // objects appended below. Each function argument is stored in the page under an id such as
        // cb1 or cb2 and replaced by an object holding that id, which convertArg later turns into
        // a PageCallback.
        script.append("(function(){if(window.YMJsBridge){return;}var callbacks={};var seq=0;")
                .append("window.YMJsBridge={callback:function(id,data){var f=callbacks[id];if(f){f(data);}},")
                .append("call:function(module,method,list){var args=[];for(var i=0;i<list.length;i++){var a=list[i];")
                .append("if(typeof a==='function'){var id='cb'+(++seq);callbacks[id]=a;var c={};c['")
                .append(CALLBACK_KEY).append("']=id;args.push(c);}else{args.push(a===undefined?null:a);}}")
                .append("return prompt(JSON.stringify({module:module,method:method,args:args}));}};");
        for (JsModule module : modules.values()) {
            String name = module.getModuleName();
            script.append("window.").append(name).append("={");
            boolean first = true;
            // getMethods also returns inherited public methods. Overloads of one name add entries
            // with identical bodies, so the page sees one function per name and findMethod picks
            // the overload at call time.
            for (Method method : module.getClass().getMethods()) {
                if (!method.isAnnotationPresent(JSBridgeMethod.class)) {
                    continue;
                }
                if (!first) {
                    script.append(',');
                }
                first = false;
                script.append(method.getName()).append(":function(){return YMJsBridge.call('")
                        .append(name).append("','").append(method.getName()).append("',arguments);}");
            }
            script.append("};");
        }
        script.append("})();");
        return script.toString();
    }

    /**
     * Runs the native method a page prompt asks for and answers the prompt with its result, or
     * with an empty string when the method returns nothing or the message is not a bridge call.
     */
    public void callJsPrompt(String message, IPromptResult result) {
        // The prompt is confirmed in every case, with an empty string by default, so the page's
        // prompt call returns even when the call fails or matches no method.
        String answer = "";
        try {
            JSONObject call = new JSONObject(message);
            JsModule module = modules.get(call.optString("module"));
            String methodName = call.optString("method");
            JSONArray args = call.optJSONArray("args");
            if (args == null) {
                args = new JSONArray();
            }
            Method method = module != null ? findMethod(module, methodName, args.length()) : null;
            if (method == null) {
                YMLog.info(TAG, "no bridge method " + call.optString("module") + "." + methodName);
            } else {
                // For args ["5", {"__callback":"cb1"}] and a method taking (int, JBCallback), the
                // text is parsed to 5 and the object becomes a PageCallback for cb1. An exception
                // thrown by the method is caught below and leaves the answer empty.
                Object value = method.invoke(module, convertArgs(method.getParameterTypes(), args));
                // JsObject results are answered as their JSON text and others through
                // String.valueOf, so a returned String reaches the page unquoted.
                if (value instanceof JsObject) {
                    answer = ((JsObject) value).convertJS();
                } else if (value != null) {
                    answer = String.valueOf(value);
                }
            }
        } catch (JSONException e) {
            YMLog.info(TAG, "prompt is no bridge call: " + message);
        } catch (Exception e) {
            YMLog.error(TAG, e, "bridge call failed: {}", message);
        }
        if (result != null) {
            result.confirm(answer);
        }
    }

    /**
     * A marked method of that name, preferring the one whose parameter count matches the call.
     */
    private Method findMethod(JsModule module, String name, int argCount) {
        // getMethods returns methods in no fixed order, so when no overload matches the argument
        // count, the call does not determine which one is used.
        Method found = null;
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(JSBridgeMethod.class)) {
                continue;
            }
            if (method.getParameterTypes().length == argCount) {
                return method;
            }
            if (found == null) {
                found = method;
            }
        }
        return found;
    }

    private Object[] convertArgs(Class<?>[] types, JSONArray args) {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Missing arguments and JSON nulls become null, and arguments beyond the parameter
            // count are dropped.
            Object arg = i < args.length() && !args.isNull(i) ? args.opt(i) : null;
            values[i] = convertArg(types[i], arg);
        }
        return values;
    }

    private Object convertArg(Class<?> type, Object arg) {
        if (type == JBCallback.class) {
            if (arg instanceof JSONObject && ((JSONObject) arg).has(CALLBACK_KEY)) {
                return new PageCallback(this, ((JSONObject) arg).optString(CALLBACK_KEY));
            }
            return null;
        }
        if (type == JBMap.class) {
            return arg instanceof JSONObject ? new JBMap((JSONObject) arg) : null;
        }
        if (type == JBArray.class) {
            return arg instanceof JSONArray ? new JBArray((JSONArray) arg) : null;
        }
        if (type == String.class) {
            return arg != null ? String.valueOf(arg) : null;
        }
        // A null or non-numeric argument for a number parameter reads as 0 through parseNumber.
        // Text such as "3.7" for an int parameter becomes 3, because the parsed double is
        // truncated.
        if (type == int.class || type == Integer.class) {
            return arg instanceof Number ? ((Number) arg).intValue() : parseNumber(arg).intValue();
        }
        if (type == long.class || type == Long.class) {
            return arg instanceof Number ? ((Number) arg).longValue() : parseNumber(arg).longValue();
        }
        if (type == double.class || type == Double.class) {
            return arg instanceof Number ? ((Number) arg).doubleValue() : parseNumber(arg).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return arg instanceof Number ? ((Number) arg).floatValue() : parseNumber(arg).floatValue();
        }
        // Anything but a Boolean goes through its text, so "true" in any letter case gives true,
        // while null, 1 or "yes" give false.
        if (type == boolean.class || type == Boolean.class) {
            return arg instanceof Boolean ? arg : Boolean.valueOf(String.valueOf(arg));
        }
        // Other parameter types get the raw JSON value, which may be a JSONObject, a JSONArray, a
        // number or null.
        return arg;
    }

    /**
     * Numbers sent as text are parsed; anything else reads as 0.
     */
    private Number parseNumber(Object arg) {
        try {
            // A null argument arrives here as the text null and falls to 0 like any unparsable
            // text.
            return Double.valueOf(String.valueOf(arg));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Calls a page function that was passed to a bridge method.
     */
    static class PageCallback implements JBCallback {
        final JsBridge bridge;
        final String callbackId;

        PageCallback(JsBridge bridge, String callbackId) {
            this.bridge = bridge;
            this.callbackId = callbackId;
        }

        @Override
        public void apply(JsObject result) {
            IWebView webView = bridge.webView;
            if (webView == null) {
                return;
            }
            // The value is spliced into the script as JSON text, so a null result calls the page
            // function with null.
            String value = result != null ? result.convertJS() : "null";
            // Posting keeps loadUrl on the view's thread, whatever thread apply runs on.
            webView.post(new PageScriptRunnable(webView, "window.YMJsBridge.callback('" + callbackId + "'," + value + ")"));
        }
    }

    static class PageScriptRunnable implements Runnable {
        final IWebView webView;
        final String script;

        PageScriptRunnable(IWebView webView, String script) {
            this.webView = webView;
            this.script = script;
        }

        @Override
        public void run() {
            webView.loadUrl("javascript:" + script);
        }
    }
}
