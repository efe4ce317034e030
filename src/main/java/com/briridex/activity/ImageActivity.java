/*
 * Previews a single image: Glide loads the URL from the "url" extra into the ImageView, and the
 * back button closes the screen.
 */
package com.briridex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.briridex.R;

/**
 * Shows the image whose URL is the "url" extra.
 */
public class ImageActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        tvTitle.setText("图片预览");
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is cancelled
        // when the screen is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(ivImage);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
