/*
 * Displays a PDF downloaded from a URL. onCreate reads the pdfUrl and title extras, binds the
 * views and calls initView. initView starts a thread that sends an HTTP GET and, on a 200
 * response, stores the stream in is and messages myHandler. The handler, running on the main
 * thread, feeds that stream into pdfView, and loadComplete then hides the progress bar and shows
 * the viewer.
 */
package com.torrabex.app.mlc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.widget.WindowView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowPDFActivity extends Activity implements
        OnLoadCompleteListener {
    private String pdfUrl;
    private PDFView pdfView;
    private ProgressBar progressBar;

    private WindowView windowView;
    private String title;

    /**
     * The worker thread writes this before sending its message, and the handler reads it
     * afterwards.
     */
    private InputStream is;

    public static void goToOwnActivity(Context context, String pdfUrl,String title) {
        Intent i = new Intent(context, ShowPDFActivity.class);
        i.putExtra("pdfUrl", pdfUrl);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    /**
     * Loads the stream on any message, whatever its what value. Only the download thread sends
     * one.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            pdfView.fromStream(is).enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0).enableAnnotationRendering(false).password(null)
                    .scrollHandle(null).onLoad(ShowPDFActivity.this).load();
            super.handleMessage(msg);
        }
    };
    private void initView() {
        windowView.setTitle(title);
        // Every pdfUrl is treated as a network address. A plain path such as "/sdcard/a.pdf" has
        // no protocol, so new URL throws MalformedURLException, an IOException that is caught and
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL netUrl = new URL(pdfUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) netUrl
                            .openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    // Connecting and reading each time out after 10 seconds.
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.connect();
                    int responseCode = urlConnection.getResponseCode();
                    // A non-200 response loads nothing and sends no message, so the viewer is
                    // never filled.
                    if (responseCode == 200) {
                        is = urlConnection.getInputStream();
                        myHandler.sendEmptyMessage(1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void loadComplete(int nbPages) {
        // The viewer becomes visible only once the library reports the document loaded.
        progressBar.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before initView, because initView sets the title and the handler
        // later uses pdfView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        pdfUrl = getIntent().getStringExtra("pdfUrl");
        title=getIntent().getStringExtra("title");
        pdfView = (PDFView) findViewById(R.id.pdfView);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        windowView= (WindowView) findViewById(R.id.show_pdf_windowView);
        initView();
    }

}
