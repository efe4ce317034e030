/*
 * Previews a remote PDF whose URL arrives in the intent extra "pdf". RemotePDFViewPager downloads
 * it while a loading dialog is shown; on success a PDFPagerAdapter opens the downloaded file, the
 * pager is added to remotePdfRoot and the dialog closes, while on failure a toast appears and the
 * dialog closes.
 */
package com.briridex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briridex.R;
import com.briridex.utils.DialogUtils;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PDFActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.remote_pdf_root)
    LinearLayout remotePdfRoot;
    /**
     * Built in onCreate but added to the layout only after the download succeeds.
     */
    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter adapter;
    private DialogUtils dialogUtils;
    private String pdfUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);
        tvTitle.setText("PDF预览");
        dialogUtils = new DialogUtils(PDFActivity.this);
        // The loading dialog stays up until the download succeeds or fails.
        dialogUtils.show();
        pdfUrl = getIntent().getStringExtra("pdf");
        remotePDFViewPager = new RemotePDFViewPager(this, pdfUrl, new DownloadFile.Listener() {
            @Override
            public void onSuccess(String url, String destinationPath) {
                // Opens the file by the name extracted from the URL rather than by
                // destinationPath.
                adapter = new PDFPagerAdapter(PDFActivity.this, FileUtil.extractFileNameFromURL(url));
                remotePDFViewPager.setAdapter(adapter);
                // Fills the width and wraps its height inside remotePdfRoot.
                remotePdfRoot.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogUtils.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(PDFActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                dialogUtils.dismiss();
            }

            // Progress is ignored, so the loading dialog shows no percentage.
            @Override
            public void onProgressUpdate(int progress, int total) {

            }
        });
    }

    /**
     * The back bar simply closes the preview.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
