/*
 * Shows the document passed in the "content" extra, rendered by a WebView as the "type" extra,
 * and once it has loaded hands it to Android's print framework as a job named by "title".
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrintDialogActivity extends Activity {

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final String title = intent.getStringExtra("title");

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                printManager.print(title, view.createPrintDocumentAdapter(title), null);
            }
        });
        setContentView(webView);

        webView.loadDataWithBaseURL(null, intent.getStringExtra("content"),
                intent.getStringExtra("type"), "UTF-8", null);
    }
}
