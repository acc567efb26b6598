/*
 * Shows the user's profile from the app-wide cached UserInfo and lets the user change avatar,
 * nickname, real name, signature, birthday, sex and marital status. Nickname, name and signature
 * open editor activities for a result, and the screen reloads the cache through initData when they
 * return with result code 1. Birthday, sex and marital status are picked in dialogs, shown at
 * once, and each sent as a single field through updateUserInfo; on success, setUserInfo copies
 * them back into the cache. The avatar goes from picker to crop to upload, and the upload's
 * outcome returns as an EventBus event, so the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.modle.event.UpLoadHeadEvent;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.utils.FileUtil;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.OssUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.widgets.ActionSheetDialog;
import com.ralnotor.huashun.widgets.CircleImageView;
import com.ralnotor.huashun.widgets.SingleChooseDialog;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import me.nereo.multi_image_selector.MultiImageSelector;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.nb_personalinfo)
    NavigationBar mNbPersonalinfo;
    @Bind(R.id.ll_personalhead)
    LinearLayout mLlPersonalhead;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.ll_user_name)
    LinearLayout mLlUserName;
    @Bind(R.id.tv_truename)
    TextView mTvTruename;
    @Bind(R.id.ll_personalname)
    LinearLayout mLlPersonalname;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_birthday)
    TextView mTvBirthday;
    @Bind(R.id.ll_birthday)
    LinearLayout mLlBirthday;
    @Bind(R.id.tv_sex)
    TextView mTvSex;
    @Bind(R.id.ll_sex)
    LinearLayout mLlSex;
    @Bind(R.id.tv_marry)
    TextView mTvMarry;
    @Bind(R.id.ll_wedlock)
    LinearLayout mLlWedlock;
    @Bind(R.id.tv_worknum)
    TextView mTvWorknum;
    @Bind(R.id.tv_dep)
    TextView mTvDep;
    @Bind(R.id.tv_job)
    TextView mTvJob;
    @Bind(R.id.tv_signature)
    TextView mTvSignature;
    @Bind(R.id.ll_autograph)
    LinearLayout mLlAutograph;
    @Bind(R.id.iv_personalhead)
    CircleImageView mIvPersonalhead;
    private Intent intent;
    private Bitmap head;// 头像Bitmap
    private OssUtils mOssUtils;
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Cleared on each birthday click and set once updateDisplay has run. Repeated onDateSet calls
     * during one opening therefore send at most one update.
     */
    private boolean mFired = false;
    /**
     * Id passed to showDialog(int); onCreateDialog and onPrepareDialog match on it.
     */
    private static final int DATE_DIALOG_ID = 1;
    /**
     * Message code that the birthday click posts to datePickerHandler.
     */
    private static final int SHOW_DATAPICK = 0;

    private Object mHeadImage;
    /**
     * Path reported by the latest successful avatar upload. When set, tapping the avatar browses
     * this path instead of the cached head image.
     */
    private String eventImapath;
    private UserInfo userinfo;
    //相册选择请求码
    private static final int REQUEST_IMAGE = 666;
    private UCrop mUCrop;
    private SingleChooseDialog mChooseSexDialog;
    private SingleChooseDialog mChooseMarryDialog;
    /**
     * Codes as stored in UserInfo: "1" or "2" once chosen here, otherwise the value loaded from
     * the cache.
     */
    private String mSex;
    private String mMarry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        // Binding must happen before initView, which sets listeners on the bound fields.
        ButterKnife.bind(this);
        // Registered before any upload can start, because upload results arrive only as
        // UpLoadHeadEvent.
        EventBus.getDefault().register(this);
        initView();
        initData();

    }


    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        mNbPersonalinfo = (NavigationBar) findViewById(R.id.nb_personalinfo);
        mNbPersonalinfo.setTitle("个人信息");
        mNbPersonalinfo.setLeftImage(R.drawable.fanhui);
        // Button 1 of the navigation bar closes the screen; other buttons are ignored.
        mNbPersonalinfo.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    finish();
                }
            }
        });
        //初始化监听器
        mLlPersonalhead.setOnClickListener(this);
        // All these rows share onClick, which dispatches on the view id.
        mIvPersonalhead.setOnClickListener(this);
        mLlPersonalname.setOnClickListener(this);
        mLlAutograph.setOnClickListener(this);
        mLlSex.setOnClickListener(this);
        mLlWedlock.setOnClickListener(this);
        mLlBirthday.setOnClickListener(this);
        mLlUserName.setOnClickListener(this);

    }

    private void initData() {
        // A null cache leaves every field at its layout default.
        userinfo = ApplicationEx.getInstance().getUserInfo();
        if (userinfo != null) {
            /**
             * 时间控件初始化时间
             */
            String birthday = userinfo.getBirthday();
            // Null and empty birthdays both seed the picker with today. Only null shows 未设置 below,
            // so an empty value leaves the birthday text blank.
            if (birthday != null && !birthday.isEmpty()) {
                setDateTime(birthday);
            } else {
                setDateTime(null);
            }
            mTvUserName.setText(userinfo.getNickname());
            mTvTruename.setText(userinfo.getMember_name());
            mTvPhone.setText(userinfo.getTel());
            mSex = userinfo.getSex();
            if (TextUtils.isEmpty(mSex)) {
                mTvSex.setText("未设置");
            } else {
                // Sex codes map "1" to 男 and "2" to 女; any other non-empty code leaves the text as
                // it was. Marital codes below follow the same pattern.
                if ("1".equals(mSex)) {
                    mTvSex.setText("男");
                } else if ("2".equals(mSex)) {
                    mTvSex.setText("女");
                }
            }
            mMarry = userinfo.getMarry();
            if (TextUtils.isEmpty(mMarry)) {
                mTvMarry.setText("未设置");
            } else {
                if ("1".equals(mMarry)) {
                    mTvMarry.setText("未婚");
                } else if ("2".equals(mMarry)) {
                    mTvMarry.setText("已婚");
                }
            }

            mTvWorknum.setText(userinfo.getWork_number());
            mTvDep.setText(userinfo.getDepartment_name());
            mTvJob.setText(userinfo.getJob_name());
            mTvSignature.setText(userinfo.getSignature());
            mTvBirthday.setText(userinfo.getBirthday() == null ? "未设置" : userinfo.getBirthday());

            // Glide loads the head image asynchronously into the circular view.
            Glide.with(this).load(userinfo.getHead_image()).into(mIvPersonalhead);


        }
    }

    /**
     * 状态栏是否透明
     */
    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    /**
     * Seeds mYear, mMonth and mDay for the date picker. A non-null value must hold three
     * dash-separated numbers, or splitting or parsing throws. The month is stored zero-based, as
     * Calendar and DatePicker expect, so "1990-03-05" gives 1990, 2 and 5.
     */
    private void setDateTime(String birthday) {
        if (birthday == null) {
            // Without a birthday, the picker opens on today's date.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] birthdayString = birthday.split("-");
            mYear = Integer.valueOf(birthdayString[0]);
            mMonth = Integer.valueOf(birthdayString[1]) - 1;
            mDay = Integer.valueOf(birthdayString[2] == null ? "1" : birthdayString[2]);

        }

    }


    /**
     * 更新日期显示
     */
    private void updateDisplay() {

        // Converts the month back to one-based and pads month and day to two digits. For example,
        // 1990, 2 and 5 become "1990-03-05", the same form setDateTime parses.
        String birth = new StringBuilder().append(mYear).append("-")
                .append((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)).append("-")
                .append((mDay < 10) ? ("0" + mDay) : mDay).toString();

        mTvBirthday.setText(birth);
        // The new text is shown before the request runs. setUserInfo copies it into the cache only
        // after the server accepts it.
        updateUserInfo(getString(R.string.生日), birth);
    }

    /**
     * 日期控件的事件
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // Every call stores the picked values, but only the first call per opening reaches
            // updateDisplay.
            if (!mFired) {
                mFired = true;
                updateDisplay();
            }

        }
    };

    /**
     * 在showDialog(int id)首次被调用时创建DatePickerDialog，
     * 使用当前的年月日初始化, 以后显示时直接使用
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // Any id other than DATE_DIALOG_ID yields null, so no dialog is created for it.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * 通过时间控件更新日期
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_personalhead://头像

                showDialog();
                break;
            case R.id.iv_personalhead://查看头像
                // The viewer opens only when the cached head image is non-null. A newer uploaded
                // path then replaces it in the extra.
                String head_image = userinfo.getHead_image();
                if (head_image != null) {
                    Intent intent = new Intent(this, BrowseImageActivity.class);
                    if (eventImapath!=null){
                        head_image=eventImapath;
                    }
                    intent.putExtra("head_image", head_image);
                    startActivity(intent);
                }

                break;
            case R.id.ll_personalname://真实姓名
                Intent intentToName = new Intent(getApplicationContext(), UpdateNameActivity.class);
                intentToName.putExtra("name", userinfo.getMember_name());
                // Request codes 4, 8 and 7 (name, nickname, signature) are matched again in
                // onActivityResult.
                startActivityForResult(intentToName, 4);
                break;
            case R.id.ll_user_name://昵称
                Intent intentToUserName = new Intent(getApplicationContext(), UpdateUserNameActivity.class);
                intentToUserName.putExtra("userName", userinfo.getNickname());
                startActivityForResult(intentToUserName, 8);
                break;
            case R.id.ll_autograph://个性签名
                Intent intentTosignTrue = new Intent(getApplicationContext(), UpdateAutographActivity.class);
                intentTosignTrue.putExtra("signature", userinfo.getSignature());
                startActivityForResult(intentTosignTrue, 7);

                break;
            case R.id.ll_birthday:
                // Cleared here so the coming showing may send one update. The dialog itself opens
                // through the handler message.
                mFired = false;
                Message msg = new Message();
                msg.what = SHOW_DATAPICK;
                datePickerHandler.sendMessage(msg);

                break;
            case R.id.ll_sex:
                // The dialog and its checked row are built once and reused on later clicks. The
                // checked row starts at 男 only when the code is "1", otherwise at 女.
                if (mChooseSexDialog == null) {
                    mChooseSexDialog = new SingleChooseDialog(this, "性别");
                    ArrayList<String> sexs = new ArrayList<String>();
                    sexs.add("男");
                    sexs.add("女");
                    mChooseSexDialog.setListitems(sexs);
                    mChooseSexDialog.setCheckedPosition("1".equals(mSex) ? 0
                            : 1);
                }
                mChooseSexDialog.show();

                // The listener is replaced on every click, so only the newest one runs.
                mChooseSexDialog.setOnChooseItemClick(new SingleChooseDialog.onChooseItemClick() {
                    @Override
                    public void onItemChoose(int position) {
                        // Row 0 sends "1" and row 1 sends "2". Any other position still sends "1"
                        // without changing the text.
                        String sex = "1";
                        if (position == 0) {
                            sex = "1";
                            mTvSex.setText("男");
                        } else if (position == 1) {
                            sex = "2";
                            mTvSex.setText("女");
                        }
                        mSex = sex;
                        updateUserInfo(getString(R.string.性别), sex);
                    }
                });
                break;

            case R.id.ll_wedlock://婚恋状态
                if (mChooseMarryDialog == null) {
                    mChooseMarryDialog = new SingleChooseDialog(this, "婚恋");
                    ArrayList<String> marrys = new ArrayList<String>();
                    marrys.add("未婚");
                    marrys.add("已婚");
                    mChooseMarryDialog.setListitems(marrys);
                    mChooseMarryDialog.setCheckedPosition("1".equals(mMarry) ? 0
                            : 1);
                }
                mChooseMarryDialog.show();

                mChooseMarryDialog.setOnChooseItemClick(new SingleChooseDialog.onChooseItemClick() {
                    @Override
                    public void onItemChoose(int position) {
                        // Row 0 sends "1" and row 1 sends "2". Any other position shows 未设置 and
                        // sends "0".
                        String marry = "0";
                        if (position == 0) {
                            marry = "1";
                            mTvMarry.setText("未婚");
                        } else if (position == 1) {
                            marry = "2";
                            mTvMarry.setText("已婚");
                        } else {
                            mTvMarry.setText("未设置");
                        }
                        mMarry = marry;
                        updateUserInfo(getString(R.string.婚恋状态), marry);
                    }
                });
                break;

        }
    }

    private void showDialog() {
        // The sheet has a single item and cannot be dismissed by touching outside; choosing the
        // item starts the image picker.
        new ActionSheetDialog(PersonalInfoActivity.this).builder()
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("选择头像", ActionSheetDialog.SheetItemColor.TitleGreen, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PersonalInfoActivity.this.getHeadImage();
                    }
                })
                .show();
    }

    /**
     * 处理回调的　intent！！！！
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without a data intent are dropped entirely, including the super call.
        if (data != null) {
            switch (requestCode) {
                /**
                 * 相册返回事件
                 */
                case REQUEST_IMAGE:
                    // Only the first selected path goes on to cropping.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    if (path != null && path.size() > 0) {
                        CorpImage(path.get(0));
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    Bitmap bitmap = null;
                    try {
                        if (resultUri != null) {
                            // The cropped image is shown at once, before the upload finishes.
                            // onEventMainThread closes the loading dialog when the upload result
                            // arrives.
                            bitmap = MediaStore.Images.Media.getBitmap(PersonalInfoActivity.this.getContentResolver(), resultUri);
                            mIvPersonalhead.setImageBitmap(bitmap);

                            String crop_Head_Path = FileUtil.getFileAbsolutePath(PersonalInfoActivity.this, resultUri);
                            mOssUtils = OssUtils.getInstance(getApplicationContext());
                            mOssUtils.ossHeadImaUpload(crop_Head_Path);
                            showLoadingDialog("正在上传...");
                        } else {
                            ToastUtil.getInstant().show("裁切失败,请重新选择图片");
                            // Returning here also skips the super call below.
                            return;
                        }
                    } catch (Exception e) {
                        // Any exception is only logged. Because showLoadingDialog is the last step
                        // of the try block, no loading dialog is left open after a failure.
                        e.printStackTrace();
                    }

                    break;

                case 4://修改姓名
                    // Result code 1 from the editor triggers a re-read of the cache, and initData
                    // redraws every field from it.
                    if (resultCode == 1) {

                        initData();

                    }
                    break;
                case 7://修改签名
                    if (resultCode == 1) {

                        initData();

                    }
                    break;
                case 8://修改昵称
                    if (resultCode == 1) {

                        initData();
                    }
                    break;
            }


            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 裁切图片
     *
     * @param path
     */
    private void CorpImage(String path) {
        Uri uri = Uri.fromFile(new File(path));
        // The crop always writes to the same cache file, so each new crop replaces the previous
        // one.
        mUCrop = UCrop.of(uri, Uri.fromFile(new File(this.getCacheDir(), "head_ieage.jpeg")));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Output is JPEG at quality 90, with zoom capped at three times.
        options.setCompressionQuality(90);
        options.setAllowedGestures(0, 0, 3);
        options.setMaxScaleMultiplier(3.0f);
        options.setImageToCropBoundsAnimDuration(666);
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(false);
        options.setCropGridColor(Color.GREEN);
        options.setStatusBarColor(getResources().getColor(R.color.title_color));
        options.setToolbarWidgetColor(getResources().getColor(R.color.white));
        options.setToolbarColor(getResources().getColor(R.color.title_color));
        // Zero grid rows and columns, together with the hidden frame, leave the circular dimmed
        // overlay as the only guide.
        options.setCropGridColumnCount(0);
        options.setCropGridRowCount(0);

        mUCrop.withOptions(options);
        // The cropped result comes back to onActivityResult under UCrop.REQUEST_CROP.
        mUCrop.start(this);
    }


    /**
     * 更改用户信息
     *
     * @param key   更新字段
     * @param value 字段值
     */

    private void updateUserInfo(String key, String value) {
        // Each call sends the common parameters plus exactly one changed field, keyed by a string
        // resource, to the edit endpoint by POST.
        WeakHashMap<String, Object> params = NetUtils.getCommonParams();
        params.put(key, value);
        RestClient.builder()
                .url(Config.ServerIP + "/user/editUserInfo")
                .params(params)
                .load(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        // On success, the current birthday, sex and marital values are written
                        // into the cache, whichever field this call changed.
                        ToastUtil.getInstant().show("修改成功！");
                        //同步本地用户信息
                        setUserInfo();
                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String message) {
                        // A failure message of exactly "-99" goes to LoginAgain instead of a
                        // toast; any other message is shown as is.
                        if ("-99".equals(message)) {
                            LoginAgain();
                        } else
                            ToastUtil.getInstant().show(message);
                    }
                })
                .build()
                .request(HttpMethod.POST);
    }

    /**
     * This copies the shown birthday and the sex and marry codes ("1" or "2") into the cached
     * UserInfo, so that initData shows them again. The birthday is not copied while it reads "未设置".
     */
    private void setUserInfo() {
        if (!"未设置".equals(mTvBirthday.getText().toString())) {
            userinfo.setBirthday(mTvBirthday.getText().toString());
        }
        userinfo.setSex(mSex);
        userinfo.setMarry(mMarry);
        ApplicationEx.getInstance().setUserInfo(userinfo);
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one ended in onPause so the two analytics calls pair up.
        MobclickAgent.onPageStart("PersonalInfoActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PersonalInfoActivity");

    }

    /**
     * The no-argument Handler posts to the looper of the thread that builds the activity.
     * showDialog therefore runs there on a later pass of its message loop.
     */
    Handler datePickerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATAPICK:
                    // showDialog(int) calls onCreateDialog the first time and onPrepareDialog on
                    // every showing.
                    showDialog(DATE_DIALOG_ID);
                    break;
            }

        }
    };

    /**
     * 处理头像上传事件
     *
     * @param event
     */
    public void onEventMainThread(UpLoadHeadEvent event) {
        // The loading dialog opened after cropping is closed for both outcomes.
        dimissLoadingDialog();
        // Status 0 means the upload failed. Any other status stores the returned path and, when it
        // is non-null, sends it through updateUserInfo.
        if (event.getStatus() == 0) {
            ToastUtil.getInstant().show("上传失败,请重试~");
        } else {
            eventImapath = event.getImapath();
            if (eventImapath != null)
                updateUserInfo(getString(R.string.头像路径), eventImapath);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the event bus no longer holds this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 打开图片选择器选择头像
     */
    public void getHeadImage() {
        // Opens the image selector with the camera offered and a count of one; the choice returns
        // under REQUEST_IMAGE.
        MultiImageSelector.create(this)
                .showCamera(true)
                .count(1)
                .single()
                .multi() // 多选模式
                .start(this, REQUEST_IMAGE);
    }
}
