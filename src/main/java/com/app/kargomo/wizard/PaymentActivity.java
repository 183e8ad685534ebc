/*
 * Runs a payment page in a WebView and turns its result page into an activity result. onCreate
 * reads the start URL from URL_PARAM, enables JavaScript and installs a WebViewClient. When a
 * finished page's URL contains "paymentresult", the body HTML is read through evaluateJavascript,
 * its first brace-delimited block is parsed as JSON, and the activity finishes with RESULT_OK or
 * with RESULT_ERROR and the server's message under MSG_EXTRA. Other pages, and results that do not
 * parse to a JSON object, leave the page on screen.
 */
package com.app.kargomo.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaeger.library.StatusBarUtil;

public class PaymentActivity extends AppCompatActivity {

    public static final String MSG_EXTRA = "MSG_EXTRA";
    public static final String URL_PARAM = "URL_PARAM";
    private String url;

    /**
     * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a reported
     * payment error apart from success or a back press.
     */
    public static final int RESULT_ERROR = 3;

    @BindView(R.id.paymentWebView)
    public WebView paymentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Without extras, url stays null and no page is loaded further down.
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getStringExtra(URL_PARAM);
        }

        WebSettings webSettings = paymentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Compatibility mode lets a secure page load some insecure subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        paymentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("tAG", "Webview page finished : " + url);
                if (url.contains("paymentresult")) {
                    // evaluateJavascript returns the result as a JSON-encoded string. A body of
                    // {"hasError":false} therefore arrives as "{\"hasError\":false}" with its
                    // inner quotes escaped; splitting, wrapping and unescaping then give
                    // {"hasError":false}.
                    paymentWebView.evaluateJavascript("document.body.innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("tAG", "onReceiveValue: value : " + value);
                            // Extract the first {...} block from the page body and unescape its quotes
                            String[] head = value.split("\\{");
                            // A page with no such block (e.g. an error page) stays on screen.
                            if (head.length < 2) return;
                            // The block runs from the first opening brace to the next closing
                            // brace.
                            String headScope = "{" + head[1].split("\\}")[0] + "}";

                            String filtered = headScope.replace("\\\"", "\"");

                            Log.e("JSON", "onReceiveValue:  " + filtered);
                            JsonElement jsonTree = new JsonParser().parse(filtered);

                            if (jsonTree != null && !jsonTree.isJsonNull() && jsonTree.isJsonObject()) {
                                JsonObject jsonObject = jsonTree.getAsJsonObject();
                                // hasError decides the branch: false finishes with RESULT_OK and
                                // no data.
                                boolean hasError = jsonObject.get("hasError").getAsBoolean();
                                if (!hasError) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    // The message text is passed back to the caller through the
                                    // returned intent.
                                    String msg = jsonObject.get("message").getAsString();
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra(MSG_EXTRA, msg);
                                    setResult(RESULT_ERROR, returnIntent);
                                    finish();
                                }
                                // finish() does not end this method, so the web view is hidden in
                                // both branches while the activity closes.
                                paymentWebView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

        if (url != null) {
            paymentWebView.loadUrl(url);
        }
    }
}
