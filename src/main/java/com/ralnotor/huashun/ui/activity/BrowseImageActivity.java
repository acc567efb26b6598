/*
 * Shows one image full screen with zoom support. onCreate inflates the layout, binds the views and
 * reads the "head_image" extra, then calls initView. initView sets up the navigation bar's back
 * button and loads the image with Glide only when the extra was present.
 */
package com.ralnotor.huashun.ui.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.ui.utils.NavigationBar;

import uk.co.senab.photoview.PhotoView;

public class BrowseImageActivity extends BaseActivity {

    @Bind(R.id.nb_brow_photo)
    NavigationBar mNbBrowPhoto;
    private String mHead_image;
    @Bind(R.id.img_head)
    PhotoView mImgHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browimage);
        // Must run after setContentView and before initView, because initView uses the bound
        // fields.
        ButterKnife.bind(this);
        setImmersionState(R.color.transparent);
        mHead_image = getIntent().getStringExtra("head_image");
        initView();
    }

    @Override
    public void initView() {
        mNbBrowPhoto.setLeftImage(R.drawable.fanhui);
        mNbBrowPhoto.setTitle("图片浏览");
        mNbBrowPhoto.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // 1 is the left (back) button
                if (button == 1) {
                    finish();
                }
            }
        });
        // Without a "head_image" extra the viewer is left empty instead of passing Glide a null
        // source.
        if (mHead_image != null) {
            Glide.with(this)
                    .load(mHead_image)
                    .into(mImgHead);
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }
}
