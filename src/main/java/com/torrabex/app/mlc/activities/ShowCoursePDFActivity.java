/*
 * Displays a course PDF from a local path or a URL, and records reading progress when the screen
 * closes. onCreate reads the pdfUrl and title extras, binds the views and calls initView. A path
 * without "http" loads directly from a file Uri. Otherwise a worker thread opens an HTTP GET,
 * stores the stream in is and sends message 1 to myHandler, which loads the stream on the main
 * thread. loadComplete swaps the progress bar for the viewer. onDestroy posts a study record with
 * the chapterId extra, current page and page count, but only for a logged-in user.
 */
package com.torrabex.app.mlc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PostUserStudyRannable;
import com.torrabex.app.widget.WindowView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowCoursePDFActivity extends Activity implements
        OnLoadCompleteListener {
    private String pdfUrl;
    private PDFView pdfView;
    private ProgressBar progressBar;

    private WindowView windowView;
    private String title;

    /**
     * The download thread stores the stream here before sending message 1, and myHandler reads it
     * when that message arrives.
     */
    private InputStream is;

    /**
     * chapterId is read only in postLearnRecord, to tag the study record.
     */
    public static void goToOwnActivity(Context context, String pdfUrl,String title,String chapterId) {
        Intent i = new Intent(context, ShowCoursePDFActivity.class);
        i.putExtra("pdfUrl", pdfUrl);
        i.putExtra("title", title);
        i.putExtra("chapterId", chapterId);
        context.startActivity(i);
    }

    /**
     * Created during construction with no Looper argument, so it runs on the activity's thread and
     * can touch pdfView. Only message 1 starts a load.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 1) {
                pdfView.fromStream(is).enableSwipe(true) // allows to block changing pages using swipe
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0).enableAnnotationRendering(false).password(null)
                        .scrollHandle(null).onLoad(ShowCoursePDFActivity.this).load();
            }
        }
    };
    private void initView() {
        windowView.setTitle(title);
        if (!pdfUrl.contains("http")) {
            File file=new File(pdfUrl);
            Uri uri=Uri.fromFile(file);
            pdfView.fromUri(uri).enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0).enableAnnotationRendering(false).password(null)
                    .scrollHandle(null).onLoad(ShowCoursePDFActivity.this).load();
        } else {
            // The connection runs on a worker thread because Android rejects network access on the
            // main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL netUrl = new URL(pdfUrl);
                        HttpURLConnection urlConnection = (HttpURLConnection) netUrl
                                .openConnection();
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setDoInput(true);
                        // Connecting and reading each give up after 10 seconds, ending in the
                        // catch below.
                        urlConnection.setConnectTimeout(10000);
                        urlConnection.setReadTimeout(10000);
                        urlConnection.connect();
                        int responseCode = urlConnection.getResponseCode();
                        // Only a 200 response proceeds. Any other code, or an IOException, loads
                        // nothing, and loadComplete is not called.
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
    }

    @Override
    public void loadComplete(int nbPages) {
        progressBar.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        pdfUrl = getIntent().getStringExtra("pdfUrl");
        title=getIntent().getStringExtra("title");
        pdfView = (PDFView) findViewById(R.id.pdfView);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        windowView= (WindowView) findViewById(R.id.show_pdf_windowView);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        postLearnRecord();
    }
    /**
     * Runs only for a logged-in user. It wraps the chapterId extra, two fixed 1 values, the
     * current page and the page count in a PostUserStudyRannable, and posts it to
     * postUserStudyHandler, which is also handed to the runnable. Any exception is printed and
     * dropped.
     */
    private void postLearnRecord(){
        if(LocalStore.getInstance().isLogin(this)){
            try {
                if(pdfView!=null ){
                    PostUserStudyRannable runnablePost=new PostUserStudyRannable(this,getIntent().getStringExtra("chapterId"),1,1,pdfView.getCurrentPage(),pdfView.getPageCount(),postUserStudyHandler);
                    postUserStudyHandler.post(runnablePost);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Created at construction on the activity's thread, so the posted record runs there after
     * onDestroy returns.
     */
    private Handler postUserStudyHandler=new Handler();

}
