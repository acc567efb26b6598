/*
 * Shows a form for requesting a change of the account's phone number. The form is prefilled from
 * the intent extras (work number, name, company name and id) and from the stored user phone. On
 * submit the four text fields are read, trimmed and checked in order, and only then posted with a
 * signature to /user/postChangePhoneForm. If the server returns status "1", the screen opens
 * LoginActivity and closes itself; any other status just shows the server's message.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class OrderChangePhoneActivity extends BaseActivity {

    @Bind(R.id.nb_order)
    NavigationBar mNbOrder;
    @Bind(R.id.et_iob_number)
    EditText mEtIobNumber;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_old_phone)
    EditText mEtOldPhone;
    @Bind(R.id.et_new_phone)
    EditText mEtNewPhone;
    @Bind(R.id.bt_submit)
    Button mBtSubmit;
    @Bind(R.id.tv_company_name)
    EditText mTvCompanyName;

    /**
     * Values passed in by the caller. They only prefill the form, except mCompany_id, which is
     * never shown and serves only as a condition for submitting.
     */
    private String mWork_num;
    private String mMember_name;

    /**
     * Snapshot of the form taken in onViewClicked just before posting. postChangePhoneForm reads
     * these fields, not the EditTexts.
     */
    private String mJob_num;
    private String mName;
    private String mOld_phone;
    private String mNew_phone;
    private ToastUtil mToastUtil;
    private String mCompany_name;
    private String mCompany_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderchange_phone);
        ButterKnife.bind(this);
        mToastUtil = ToastUtil.getInstant();

        // The extras are read before initView because initView fills the fields from them. A
        // missing extra stays null and leaves that field empty.
        Intent intent = getIntent();
        mWork_num = intent.getStringExtra("work_num");
        mMember_name = intent.getStringExtra("name");
        mCompany_name = intent.getStringExtra(getString(R.string.企业名称));
        mCompany_id = intent.getStringExtra(getString(R.string.企业ID));

        mNbOrder.setTitle("更换手机号");
        mNbOrder.setLeftImage(R.drawable.fanhui);
        mNbOrder.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // 1 is the left (back) button
                if (button == 1) {
                    finish();
                }
            }
        });

        initView();
    }

    @Override
    public void initView() {
        // Focuses the new-phone field and asks for the keyboard to stay visible as soon as the
        // screen opens.
        showSoftInputFromWindow(OrderChangePhoneActivity.this, mEtNewPhone);
        if (mWork_num != null) {
            mEtIobNumber.setText(mWork_num);
        }
        if (mMember_name != null) {
            mEtName.setText(mMember_name);
        }
        if (mCompany_name != null) {
            mTvCompanyName.setText(mCompany_name);
        }

        if (PreferenceUtils.getUser_Phone() != null) {
            // The new-phone field is prefilled with the phone number already stored for the user.
            mEtNewPhone.setText(PreferenceUtils.getUser_Phone());
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }


    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // Values are trimmed, so an entry of only spaces counts as empty in the checks below.
        mJob_num = mEtIobNumber.getText().toString().trim();
        mName = mEtName.getText().toString().trim();
        mOld_phone = mEtOldPhone.getText().toString().trim();
        mNew_phone = mEtNewPhone.getText().toString().trim();

        // The checks run in field order and only the first empty field is reported. For example,
        // an empty name with an empty old phone shows only the name message.
        if (TextUtils.isEmpty(mJob_num)) {
            mToastUtil.show("工号不能为空哦！");
        } else if (TextUtils.isEmpty(mName)) {
            mToastUtil.show("姓名不能为空！");
        } else if (TextUtils.isEmpty(mOld_phone)) {
            mToastUtil.show("旧号码不能为空哦！");
        } else if (TextUtils.isEmpty(mNew_phone)) {
            mToastUtil.show("新号码不能为空哦！");
        } else if (TextUtils.isEmpty(mCompany_id)) {
            return;
        } else {
            postChangePhoneForm();
        }
    }

    /**
     * Makes the field focusable both by key and by touch before requesting focus, then sets the
     * window's soft-input mode to always visible so the keyboard opens with the focused field.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void postChangePhoneForm() {
        String currentTimestamp = Utils.getCurrentTimestamp();

        // array[0] is sent as the signature and array[1] as the signature string. Both are built
        // from the same timestamp that is posted below.
        String[] array = NetUtils.getSignatureArray(currentTimestamp, PreferenceUtils.getUserId());

        // Only onSuccess is overridden, so a request that fails at the network level shows nothing
        // on this screen.
        OkGo.<String>post(Config.ServerIP + "/user/postChangePhoneForm")
                .params(getString(R.string.签名str),array[1])
                .params(getString(R.string.签名), array[0])
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.时间戳), currentTimestamp)
                .params(getString(R.string.工号), mJob_num)
                .params(getString(R.string.员工姓名), mName)
                .params(getString(R.string.旧手机号),mOld_phone)
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.新手机号), mNew_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String status = NetUtils.getStatus(s);
                        // Status "1" is success. The user is sent to LoginActivity and this screen
                        // is finished so Back does not return to the form. Any other status keeps
                        // the form filled for another try.
                        if ("1".equals(status)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                            Intent intent = new Intent(OrderChangePhoneActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        }

                    }
                });

    }
}
