/*
 * Shows one of several agreement texts in a WebView, chosen by the integer TYPE_PARAM extra. Most
 * types load a fixed page by address through loadGeneralAgreement on the UI thread. TYPE_AGREEMENT
 * and TYPE_CARGO instead start a worker thread that runs loadWebView. loadWebView POSTs a JSON
 * body built from the shipment extras, using the stored user token, and hands the HTML reply back
 * to the WebView on the UI thread. The shipment extras are read in onCreate before the thread
 * starts, because loadWebView depends on them. An intent with no extras gets a generic error toast
 * and closes the screen.
 */
package com.app.kargomo.menu;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.request.CalculatePriceRequest;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.model.response.Post;
import com.app.kargomo.model.response.PriceResult;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AgreementActivity extends AppCompatActivity {

    /**
     * TYPE_PARAM selects which text to show; the other extras read in onCreate use literal keys.
     */
    public static final String TYPE_PARAM = "TYPE_PARAM";
    public static final String SELECT_PARAM = "SELECT_PARAM";
    public static final String CARGO_ID_PARAM = "CARGO_ID_PARAM";
    public static final int TYPE_AGREEMENT = 0;
    public static final int TYPE_KVKK = 1;
    public static final int TYPE_ADDITIONAL = 1;
    public static final int TYPE_COOKIE = 2;
    public static final int TYPE_CONTACT = 3;
    public static final int TYPE_CARGO = 4;
    public static final int TYPE_INFORMATION = 5;
    public static final int TYPE_USERAGREEMENT = 6;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.content)
    public TextView content;


    private int type;
    private boolean isSelect = false;
    /**
     * Used only in loadWebView, to write KargomoApplication.selectedDate as year-month-day text in
     * the sendingDate field.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * These shipment fields come from intent extras in onCreate and are only read by loadWebView;
     * any extra that is absent leaves its field null.
     */
    private MapSearchItem source,
            dest;
    private Address sourceAddress,
            destAddress,
            invoiceAddress;
    private CalculatePriceRequest reqModel;
    private PriceResult result;
    /**
     * Looked up by id rather than bound. The worker thread touches it only through post, so every
     * WebView call runs on the UI thread.
     */
    WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        // Must follow setContentView, otherwise the lookup returns null.
        webView=findViewById(R.id.web_view);


        Log.d("LogAgree", "tokenagree :user_token");
        // The extras are copied without per-key checks. Only the two POST types use them, so the
        // fixed-page types work without any of them.
        if (getIntent() != null && getIntent().getExtras() != null) {
            source = (MapSearchItem) getIntent().getSerializableExtra("SOURCE_PARAM");
            dest = (MapSearchItem) getIntent().getSerializableExtra("DEST_PARAM");
            reqModel = (CalculatePriceRequest) getIntent().getSerializableExtra("REQUEST_PARAM");
            result = (PriceResult) getIntent().getSerializableExtra("RESULT_PARAM");
            sourceAddress = (Address) getIntent().getSerializableExtra("SOURCE_ADDRESS");
            destAddress = (Address) getIntent().getSerializableExtra("DEST_ADDRESS");
            invoiceAddress = (Address) getIntent().getSerializableExtra("INVOICE_ADDRESS");

        }
        if(getIntent().getExtras() !=null) {
            // A missing TYPE_PARAM defaults to TYPE_AGREEMENT. A value that matches no branch
            // leaves the WebView empty and the title unchanged.
            type= getIntent().getIntExtra(TYPE_PARAM, TYPE_AGREEMENT);
            if (type == TYPE_AGREEMENT) {
                title.setText(R.string.help_agreement);
                Log.d("LogAgree", "type :" + "sales_agreement");
                // The request runs off the main thread, because Android throws
                // NetworkOnMainThreadException for network calls made on it.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The argument becomes the last path segment of the agreement
                            // endpoint.
                            loadWebView("sales_agreement");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            } else  if(type == TYPE_USERAGREEMENT) {
                title.setText(R.string.user_agreement);
                // The WebView fetches the page itself, so no worker thread is needed for these
                // types.
                loadGeneralAgreement("kullanici-sozlesmesi.html");
            } else if (type == TYPE_KVKK) {
                title.setText(R.string.help_kvkk);
                loadGeneralAgreement("kvkk.html");
            } else if (type == TYPE_INFORMATION) {
                title.setText(R.string.information_text);
                loadGeneralAgreement("aydinlatma-metni.html");
            } else if (type == TYPE_COOKIE) {
                title.setText(R.string.help_cookies);
                loadGeneralAgreement("cerez-politikasi.html");
            } else if (type == TYPE_CONTACT) {
                title.setText(R.string.help_contact);
                loadGeneralAgreement("iletisim.html");
            } else if (type == TYPE_CARGO) {
                title.setText(R.string.cargo_agreement);
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Uses the same loader as the sales agreement, with "information" as
                            // the path segment.
                            loadWebView("information");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }
         else {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    @OnClick(R.id.back)
    public void onBackButton() {
        onBackPressed();
    }
    /**
     * Runs on the worker thread. Any null shipment field, an empty item list, an HTTP error status
     * or a network failure throws inside the try, so every failure ends in the catch block's
     * toast.
     */
    private void loadWebView(String url) {
        HttpURLConnection con = null;
        try {
            URL endpoint = new URL("https://api.shipping-service.example/v1/agreement/"+url);
            // Hawk returns the stored value for "user_token". If nothing is stored, string
            // concatenation makes the header read "Bearer null".
            String token = Hawk.get("user_token");
            // result is used here first, so a missing RESULT_PARAM fails before any connection is
            // opened.
            Log.d("LogAgree", "currency :" + result.getCurrency());

            con = (HttpURLConnection) endpoint.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Authorization", "Bearer " + token);
            con.setRequestProperty("Accept", "application/json");
            // setDoOutput(true) is required before getOutputStream can be used to send the request
            // body.
            con.setDoOutput(true);
            con.setDoInput(true);
            // Apart from sendingDate and currency, the values are inserted without quotes, so each
            // appears as Java's string form of its getter's result, such as 2.5 or true. Only the
            // first entry of getItems() is sent.
            String jsonInputString = "{\n" +
                    "    \"deliveryType\": " + reqModel.getDeliveryType() + ",\n" +
                    "    \"pickUp\": " + reqModel.getPickup() + ",\n" +
                    "    \"delivery\": " + reqModel.getDelivery() + ",\n" +
                    "    \"items\": [\n" +
                    "        {\n" +
                    "            \"depth\": " + reqModel.getItems().get(0).getDepth() + ",\n" +
                    "            \"quantity\": " + reqModel.getItems().get(0).getQuantity() + ",\n" +
                    "            \"width\": " + reqModel.getItems().get(0).getWidth() + ",\n" +
                    "            \"weight\": " + reqModel.getItems().get(0).getWeight() + ",\n" +
                    "            \"id\": " + reqModel.getItems().get(0).getIndex() + ",\n" +
                    "            \"type\": " + reqModel.getItems().get(0).getType() + ",\n" +
                    "            \"height\": " + reqModel.getItems().get(0).getLength() + "\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"options\": [],\n" +
                    "    \"fromLatLng\": {\n" +
                    "        \"lang\": " + reqModel.getFromLatLng().getLng() + ",\n" +
                    "        \"lat\": " + reqModel.getFromLatLng().getLat() + "\n" +
                    "    },\n" +
                    "   \"toLatLng\": {\n" +
                    "        \"lang\": "+ reqModel.getToLatLng().getLng() + ",\n" +
                    "        \"lat\": "+ reqModel.getToLatLng().getLat() + "\n" +
                    "    },\n" +
                    "    \"sendingDate\": \"" + dateFormat.format(KargomoApplication.selectedDate) + "\",\n" +
                    "    \"fromAddressID\": " + sourceAddress.getId() + ",\n" +
                    "    \"toAddressID\": " + destAddress.getId() + ",\n" +
                    "    \"companyID\": " + result.getCompanyID() + ",\n" +
                    " \"currency\": \"" + result.getCurrency() + "\",\n" +
                    "   \"amount\": "+ result.getSubTotal() +"\n" +
                    "}";

            Log.d("LogAgree", "veriler :" + jsonInputString);

            // The body is sent as UTF-8 bytes so non-ASCII characters in currency or the date
            // survive the trip.
            byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.write(input);
            wr.flush();
            // The output is closed before reading, so the request is fully sent when
            // getInputStream waits for the reply.
            wr.close();

            // getInputStream throws on an HTTP error status. The exception lands in the outer
            // catch, which shows a generic error.
            try (BufferedReader br = new BufferedReader(
                    new InputStreamReader(con.getInputStream(), "utf-8"))) {
                StringBuilder response = new StringBuilder();
                String responseLine = null;
                while ((responseLine = br.readLine()) != null) {
                    // Lines are trimmed and joined with newlines, so words at a line break stay
                    // apart.
                    response.append(responseLine.trim()).append('\n');
                }
                System.out.println(response.toString());

                String html =response.toString();

                // WebView methods must run on the UI thread; post queues this runnable on the
                // view's own thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        WebSettings webSettings = webView.getSettings();
                        // The smallest text setting is applied before loading, so the first render
                        // already uses it.
                        webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
                        webSettings.setJavaScriptEnabled(true);
                        // Bu ayar ile WebView içerik erişimine izin verilir.
                        webSettings.setAllowContentAccess(true);
                        webSettings.setAllowFileAccess(true);
                        // The endpoint is passed as the base URL, so relative links in the
                        // returned HTML resolve against it.
                        webView.loadDataWithBaseURL("https://api.shipping-service.example/v1/agreement/"+url, html, "text/html", "UTF-8", null);
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
            Log.d("LOGg", "e: " + e.toString());
            // Posted to the UI thread, so a failed load does not leave a blank page without a word.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AgreementActivity.this, R.string.error_generic, Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            // Released whether the exchange succeeded or threw.
            if (con != null)
                con.disconnect();
        }
    }

    private void loadGeneralAgreement(String url) {
        // The page address is a fixed prefix followed by the file name chosen in onCreate.
        String urls = "https://www.shipping-service.example/agreements/"+url;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Bu ayar ile WebView içerik erişimine izin verilir.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        //user'ın çekmiş olduğu pinch ile uzaklaşıp yaklaşma mevcuttur.
        webSettings.setBuiltInZoomControls(true);
        // A scale of 100 means 100 percent, so the page opens at its natural size rather than
        // zoomed out to fit.
        webView.setInitialScale(100);
        webView.loadUrl(urls);
    }

}
