/*
 * Shows a full-screen pager of images read from local file paths that the launching Intent
 * supplies, along with a start index and a recording flag. Each page decodes its file into a
 * zoomable view, and selecting a page updates an "n/total" counter. A shake, handled while the
 * shake helper is resumed with the activity, offers to end a recording only when the flag is set.
 * A satellite menu switches an overlay drawing board between modes using two toggle flags. An
 * orientation listener, enabled only when system auto-rotate is on, requests the screen
 * orientation from the sensor angle.
 */
package com.ralnotor.huashun.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.event.FinishRecordEvent;
import com.ralnotor.huashun.ui.utils.AlertDialogUtils;
import com.ralnotor.huashun.ui.utils.FileUtil;
import com.ralnotor.huashun.ui.utils.ShakeUtils;
import com.ralnotor.huashun.widgets.DrawingBoardView;
import com.ralnotor.huashun.widgets.SatelliteMenu;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览页
 */

public class PhotoViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ShakeUtils.OnShakeListener, SatelliteMenu.OnMenuIconClickListener {
    @Bind(R.id.imgs_viewpager)
    ViewPager mImgsViewpager;
    @Bind(R.id.img_browse_back)
    ImageView mImgBrowseBack;
    @Bind(R.id.tv_current)
    TextView mTvCurrent;
    @Bind(R.id.draw_view)
    DrawingBoardView mDrawView;
    @Bind(R.id.c_button)
    ImageView mCButton;
    @Bind(R.id.iv_paint)
    ImageView mIvPaint;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.iv_clear_all)
    ImageView mIvClearAll;
    @Bind(R.id.state_menu)
    SatelliteMenu mStateMenu;
    /**
     * Index of the page shown first; defaults to 0 when the Intent lacks the extra.
     */
    private int mPosition;
    private ArrayList<String> mImages;
    private ShakeUtils mShakeUtils;
    /**
     * Set from the Intent; only when true does a shake show the end-recording dialog.
     */
    private boolean mIs_recording;
    private MyOrientoinListener myOrientoinListener;
    /**
     * Drawing toggle; read when the erasing toggle turns off, so the board goes back to mode 1
     * instead of mode 0.
     */
    private boolean OPEN_PAINT = false;
    private boolean OPEN_CLEAR = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are applied before the content view is installed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_viewer);
        myOrientoinListener = new MyOrientoinListener(this);
        // The setting is 1 when system auto-rotate is on; if it is absent the default 0 leaves the
        // listener off.
        boolean auto = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (auto) {
            myOrientoinListener.enable();
        }
        // Binding must precede initView, which uses the bound pager and menu.
        ButterKnife.bind(this);
        Intent data = getIntent();
        mPosition = data.getIntExtra(getString(R.string.列表位置), 0);
        mIs_recording = data.getBooleanExtra(getString(R.string.是否在录制中), false);
        // File paths, one per page, in pager order.
        mImages = data.getStringArrayListExtra(getString(R.string.图片集合));
        initView();
    }

    @Override
    public void initView() {
        mShakeUtils = new ShakeUtils(this);
        mShakeUtils.setOnShakeListener(this);
        final ImagePageAdapter adapter = new ImagePageAdapter(this, mImages);
        mImgsViewpager.setAdapter(adapter);
        // Set before the page-change listener is attached, so this initial jump does not reach
        // onPageSelected.
        mImgsViewpager.setCurrentItem(mPosition);
        mImgsViewpager.addOnPageChangeListener(this);
        mStateMenu.setIconClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShakeUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShakeUtils.onPause();
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return true;
    }

    @OnClick(R.id.img_browse_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Shows a 1-based index: selecting position 2 of 5 images gives "3/5".
        if (mImages != null)
            mTvCurrent.setText(position + 1 + "/" + mImages.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onShake() {
        if (mIs_recording) {
            // The left button only dismisses the dialog; the right button posts
            // FinishRecordEvent(true) on the default EventBus for its subscribers, then closes
            // this viewer.
            AlertDialogUtils.showTowBtnDialog(this, "要结束录制吗", "继续", "结束", new AlertDialogUtils.DialogClickInter() {
                @Override
                public void leftClick(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void rightClick(AlertDialog dialog) {
                    EventBus.getDefault().post(new FinishRecordEvent(true));
                    finish();
                }
            });
        }
    }

    @Override
    public void onChildMenuClick(int position) {
        // Index 0 clears the canvas, 1 toggles drawing, 2 toggles erasing, and 3 hides the board,
        // resets the menu and drops both flags; any other index does nothing. For example,
        // starting with both flags false, tapping 1 then 2 sets mode 1 then mode 2, and tapping 2
        // again returns to mode 1 because OPEN_PAINT is still true.
        switch (position) {
            case 0:
                mDrawView.clearCanvas();
                break;
            case 1:
                // The board is made visible first because index 3 hides it.
                mDrawView.setVisibility(View.VISIBLE);
                OPEN_PAINT = !OPEN_PAINT;
                if (OPEN_PAINT) {
                    mDrawView.setMode(1);
                } else {
                    mDrawView.setMode(0);
                }
                break;
            case 2:
                mDrawView.setVisibility(View.VISIBLE);
                OPEN_CLEAR = !OPEN_CLEAR;
                if (OPEN_CLEAR) {
                    mDrawView.setMode(2);
                } else {
                    if (OPEN_PAINT)
                        mDrawView.setMode(1);
                    else
                        mDrawView.setMode(0);
                }
                break;
            case 3:
                mDrawView.setVisibility(View.GONE);
                mStateMenu.resetMeun();
                OPEN_CLEAR = false;
                OPEN_PAINT = false;
                break;
        }
    }

    /**
     * Creates one page view per position on demand and removes it on destroy; the returned view
     * itself serves as the page key, which is why isViewFromObject compares by identity.
     */
    class ImagePageAdapter extends PagerAdapter {
        Context mContext;
        List<String> imgs;

        public ImagePageAdapter(Context context, List<String> imgs) {
            mContext = context;
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String imgUrl = imgs.get(position);
            // Inflated without a parent and added to the container below, since instantiateItem
            // must add the page itself.
            LinearLayout view = (LinearLayout) View.inflate(PhotoViewerActivity.this, R.layout.item_img_browse, null);
            AutoUtils.autoSize(view);
            PhotoView img = (PhotoView) view.findViewById(R.id.img_plan);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Passes 1080 and 1920 to FileUtil along with the file; the bitmap is decoded again
            // each time the page is instantiated, with no cache here.
            Bitmap bitmap = FileUtil.getBitmapFromFile(new File(imgUrl), 1080, 1920);
            img.setImageBitmap(bitmap);
            container.addView(view);
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when auto-rotate was off and the listener was never enabled.
        myOrientoinListener.disable();
    }

    class MyOrientoinListener extends OrientationEventListener {
        public MyOrientoinListener(Context context) {
            super(context);
        }

        public MyOrientoinListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            //获取当前屏幕旋转方向
            int screen = getRequestedOrientation();
            // The sensor angle in degrees maps to four sectors: 0–44 or above 315 gives portrait,
            // 226–314 landscape, 46–134 reverse landscape and 136–224 reverse portrait; for
            // example 280 requests landscape. The exact values 45, 135, 225 and 315, and -1
            // (device lying flat), match no branch and leave the orientation unchanged. Each
            // branch requests a change only when the current requested orientation differs, so
            // angles staying within one sector cause no repeated requests.
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {
                //设置竖屏
                if (screen != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != 9) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (((orientation > 225) && (orientation < 315))) {
                //设置横屏
                if (screen != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (((orientation > 45) && (orientation < 135))) {
                // 设置反向横屏
                if (screen != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if (((orientation > 135) && (orientation < 225))) {
                if (screen != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
            }
        }
    }
}
