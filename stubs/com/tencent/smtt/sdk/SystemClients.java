// Part of the X5 (TBS) WebView stand-in: platform WebView clients that pass each callback on to
// the X5-style clients set on the owning stand-in WebView, wrapping the platform objects in the
// X5 interfaces.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

final class SystemClients {

    private SystemClients() {
    }

    /**
     * Only page start and finish, URL overrides, errors and SSL errors reach the X5 client; other
     * X5 client callbacks, such as resource loading and request interception, are not forwarded.
     */
    static final class Client extends android.webkit.WebViewClient {
        final WebView owner;

        Client(WebView owner) {
            this.owner = owner;
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            WebViewClient client = owner.getWebViewClient();
            if (client != null) {
                client.onPageStarted(owner, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            WebViewClient client = owner.getWebViewClient();
            if (client != null) {
                client.onPageFinished(owner, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
                                                android.webkit.WebResourceRequest request) {
            WebViewClient client = owner.getWebViewClient();
            return client != null && client.shouldOverrideUrlLoading(owner, wrap(request));
        }

        /**
         * Only this request-and-error form is forwarded, and the platform calls it from API 23 on,
         * so the older error callback reaches no client here.
         */
        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                    android.webkit.WebResourceError error) {
            WebViewClient client = owner.getWebViewClient();
            if (client != null) {
                client.onReceivedError(owner, wrap(request), wrap(error));
            }
        }

        /**
         * The SslError passed on carries nothing from the platform error, whereas X5's exposes its
         * certificate and primary error.
         */
        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                       android.net.http.SslError error) {
            WebViewClient client = owner.getWebViewClient();
            if (client == null) {
                handler.cancel();
                return;
            }
            client.onReceivedSslError(owner, new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new SslError() {
            });
        }
    }

    /**
     * Only these five callbacks reach the X5 client; confirm dialogs and the rest, which X5
     * forwards, keep the platform defaults.
     */
    static final class Chrome extends android.webkit.WebChromeClient {
        final WebView owner;

        Chrome(WebView owner) {
            this.owner = owner;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            WebChromeClient client = owner.getWebChromeClient();
            if (client != null) {
                client.onProgressChanged(owner, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            WebChromeClient client = owner.getWebChromeClient();
            if (client != null) {
                client.onReceivedTitle(owner, title);
            }
        }

        /**
         * The wrapped message gives no message level, which X5's ConsoleMessage provides.
         */
        @Override
        public boolean onConsoleMessage(final android.webkit.ConsoleMessage message) {
            WebChromeClient client = owner.getWebChromeClient();
            return client != null && client.onConsoleMessage(new ConsoleMessage() {
                @Override
                public String message() {
                    return message.message();
                }

                @Override
                public String sourceId() {
                    return message.sourceId();
                }

                @Override
                public int lineNumber() {
                    return message.lineNumber();
                }
            });
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message,
                                 final android.webkit.JsResult result) {
            WebChromeClient client = owner.getWebChromeClient();
            return client != null && client.onJsAlert(owner, url, message, new JsResult() {
                @Override
                public void confirm() {
                    result.confirm();
                }

                @Override
                public void cancel() {
                    result.cancel();
                }
            });
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                  final android.webkit.JsPromptResult result) {
            WebChromeClient client = owner.getWebChromeClient();
            return client != null && client.onJsPrompt(owner, url, message, defaultValue, new JsPromptResult() {
                @Override
                public void confirm(String answer) {
                    result.confirm(answer);
                }

                @Override
                public void confirm() {
                    result.confirm();
                }

                @Override
                public void cancel() {
                    result.cancel();
                }
            });
        }
    }

    static WebResourceRequest wrap(final android.webkit.WebResourceRequest request) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }
        };
    }

    static WebResourceError wrap(final android.webkit.WebResourceError error) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return error.getErrorCode();
            }

            @Override
            public CharSequence getDescription() {
                return error.getDescription();
            }
        };
    }
}
