/*
 * Shows the sign-in screen for one activity. It fills header texts from a SignInfo passed in the
 * intent, shows the user's position on a Baidu map, loads the activity's sign records from the
 * server into a list, and posts a sign-in when the list adapter reports a click. Location fixes
 * arrive through MyLocationListenner about every ten seconds. They write longitude, latitude and,
 * on the first fix, an address into fields that signIn later sends. The list loads once the
 * permission check passes, and again after each successful sign-in. Lifecycle callbacks forward to
 * the MapView, and the location client is stopped on destroy.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.SignInfo;
import com.ralnotor.huashun.modle.bean.SignInfoModel;
import com.ralnotor.huashun.ui.adapter.ActivitySigninAdapter;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.NoScrollListView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EntActivitySignActivity extends BaseActivity {

    @Bind(R.id.nb_enterpriseactsign)
    NavigationBar mNbEnterpriseactsign;
    @Bind(R.id.baidu_map)
    MapView mMapView;
    @Bind(R.id.tv_signup_title)
    TextView mTvSignupTitle;
    @Bind(R.id.tv_signup_address)
    TextView mTvSignupAddress;
    @Bind(R.id.lv_singup)
    NoScrollListView mLvSingup;
    @Bind(R.id.tv_signup_starttime)
    TextView mTvSignupStarttime;
    @Bind(R.id.tv_signup_endtime)
    TextView mTvSignupEndtime;

    private BaiduMap mBaiduMap;
    private ActivitySigninAdapter mActivitySigninAdapter;
    private ToastUtil mToastUtil;
    private String type;//==1上班签到  ==2下班签到
    /**
     * Longitude of the latest fix as text, sent as "longitude" by signIn. It is null until the
     * first fix.
     */
    private String signx;
    /**
     * Latitude of the latest fix as text, sent as "latitude" by signIn.
     */
    private String signy;
    private boolean mIsDetermineSignTime;
    /**
     * Taken from the SignInfo extra and sent to activitySignList. It stays null when no extra was
     * passed.
     */
    private String activityid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entactivity_sign);
        ButterKnife.bind(this);
        mToastUtil = ToastUtil.getInstant();
        // The extra may be absent. In that case activityid stays null and UpDataUI leaves the
        // layout's default texts.
        SignInfo signinfo = (SignInfo) getIntent().getSerializableExtra("signinfo");
        if (null != signinfo) {
            activityid = signinfo.getActivity_id();
        }
        // Must come after ButterKnife.bind because it writes to the bound TextViews.
        UpDataUI(signinfo);
        // Creates mActivitySigninAdapter, which the list response in initData writes into, so it
        // runs before any path that calls initData.
        initView();
        // Runtime permission checks apply only from Android M. Below that, the list is requested
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermissions();
        } else {
            initData();
        }

    }

    /**
     * If any of coarse location, fine location or phone state is not granted, shows a toast and
     * requests all three with request code 6. The answer arrives in onRequestPermissionsResult.
     * When all three are already granted, the list loads immediately.
     */
    private void checkLocationPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE}, 6);
        } else {
            //有权限
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 6:
                // Only grantResults[0], which is the coarse-location entry given the request
                // order, decides whether the list is loaded. On denial only a toast appears and
                // the list stays empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意,执行操作
                    initData();
                } else {
                    //用户不同意,向用户展示该权限作用
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Posts the activity id with user id, token, signature pair and timestamp to activitySignList.
     * The raw response goes to CheckTheLogin first. If NetUtils.isRight accepts it, the data part
     * is parsed into SignInfoModel entries for the adapter. Otherwise the server's info text is
     * shown.
     */
    private void initData() {
        String timestamp = Utils.getCurrentTimestamp();
        // Index 0 is sent as the signature and index 1 as the signature string. Both are derived
        // from the same timestamp that is sent with them.
        String[] signatureArray = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.post(Config.ServerIP + "/activity/activitySignList")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.活动_id), activityid)
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), signatureArray[1])
                .params(getString(R.string.签名), signatureArray[0])
                .params(getString(R.string.时间戳), timestamp)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        CheckTheLogin(s);
                        if (NetUtils.isRight(s)) {
                            // The anonymous TypeToken subclass carries the generic
                            // List<SignInfoModel> type, which a plain class literal cannot express
                            // to Gson.
                            List<SignInfoModel> signinfomodels = gson.fromJson(NetUtils.getData(s), new TypeToken<List<SignInfoModel>>() {
                            }.getType());
                            mActivitySigninAdapter.setData(signinfomodels);
                        } else {
                            mToastUtil.show(NetUtils.getInfo(s));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures only close the loading dialog, so the list keeps whatever it
                        // showed before.
                        super.onError(call, response, e);
                        dimissLoadingDialog();
                    }
                });
    }

    /**
     * The "" prefix turns a null getter result into the text "null" instead of passing null to
     * setText. The start time gets a trailing "  - " so that, next to the end-time view, the two
     * read as a range.
     */
    private void UpDataUI(SignInfo signInfo) {
        if (signInfo != null) {
            mTvSignupTitle.setText("" + signInfo.getActivity_name());
            mTvSignupStarttime.setText(signInfo.getStartsign_time() + "  - ");
            mTvSignupEndtime.setText("" + signInfo.getEndsignend_time());
            mTvSignupAddress.setText("" + signInfo.getAddress());
        }
    }


    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        initMap();
        mLvSingup.setFocusable(false);//禁止scrollview顶端定位
        mNbEnterpriseactsign.setTitle("签到");
        mNbEnterpriseactsign.setLeftImage(R.drawable.fanhui);
        mNbEnterpriseactsign.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                switch (button) {
                    // Button 1 is the left back button, which closes this screen. Other button
                    // codes are ignored.
                    case 1://左侧返回按钮
                        finish();
                        break;
                }
            }
        });
        // mOnSignInClickListener is a field initializer, so it is already set when the activity is
        // constructed and is non-null here.
        mActivitySigninAdapter = new ActivitySigninAdapter(getApplicationContext());
        mLvSingup.setAdapter(mActivitySigninAdapter);
        mActivitySigninAdapter.setOnSignInClickListener(mOnSignInClickListener);
    }

    /**
     * Address text from the first location fix, minus its first two characters. It stays null
     * until such a fix arrives, and signIn replaces null or empty with a fixed failure message.
     */
    private String sign_address;
    /**
     * Sets zoom level 15, hides the zoom and scale controls, enables the my-location layer, and
     * starts a LocationClient that reports to MyLocationListenner. The client created here is the
     * one stopped in onDestroy.
     */
    private void initMap() {

        mBaiduMap = mMapView.getMap();
        //关闭缩放按钮
        mMapView.showZoomControls(false);
        //隐藏标尺
        mMapView.showScaleControl(false);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);

        mBaiduMap.setMyLocationEnabled(true);
        // 开启定位图层
        //定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new MyLocationListenner());

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setIsNeedAddress(true);//这个最好是加上，不加上，逆解析获取不到地址信息
        option.setCoorType("bd09ll");     //设置坐标类型
        // 10000 ms, so a new fix arrives about every ten seconds and overwrites signx and signy
        // each time.
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Cleared on the first fix, so the map is centred and the address captured only once. Later
     * fixes only move the location marker.
     */
    boolean isFirstLoc = true; // 是否首次定位
    LocationClient mLocClient;

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Coordinates are stored on every fix, so signIn always sends the most recent
            // position, e.g. a longitude of 116.4 is sent as "116.4".
            signx = "" + location.getLongitude();
            signy = "" + location.getLatitude();
            // mMapView is nulled in onDestroy, so a fix delivered after that returns here without
            // touching the map.
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                //获取百度当前位置
                if (location != null && location.getAddrStr() != null && location.getAddrStr().length() > 2) {
                    sign_address = location.getAddrStr().substring(2);
                }
                // Publishes the first fix through the static ApplicationEx.location for use
                // elsewhere in the app.
                ApplicationEx.location = location;
            }

        }

    }

    /**
     * Posts the latest coordinates, the sign type, the record id and the address together with the
     * usual auth parameters to activitySingIn. On a response accepted by NetUtils.isRight,
     * initData reloads the list so the new sign state shows.
     */
    private void signIn(String type, String pid) {
        // Until the first fix supplies an address, the fixed failure text is sent in its place.
        if(sign_address==null||"".equals(sign_address)){
            sign_address = "获取定位置的失败!";
        }

        String timestamp = Utils.getCurrentTimestamp();
        String[] signatureArray = NetUtils.getSignatureArray(timestamp, PreferenceUtils.getUserId());
        OkGo.post(Config.ServerIP + "/activity/activitySingIn")
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), signatureArray[1])
                .params(getString(R.string.签名), signatureArray[0])
                .params(getString(R.string.时间戳), timestamp)
                .params("latitude", signy)
                .params("longitude", signx)
                .params("sign_type", type)//签到类型
                .params("activity_sign_id", pid)//签到id
                .params("address",sign_address)//签到地址
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dimissLoadingDialog();
                        // The server's info text is shown for every response, successful or not,
                        // before CheckTheLogin runs.
                        ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        CheckTheLogin(s);
                        if (NetUtils.isRight(s)) {
                            initData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dimissLoadingDialog();
                    }
                });
    }

    /**
     * Maps the clicked row to a sign type: position 0 gives "1", and any other position, e.g. 3,
     * gives "2". The type and the row's pid then go to signIn.
     */
    private ActivitySigninAdapter.OnSignInClickListener mOnSignInClickListener = new ActivitySigninAdapter.OnSignInClickListener() {
        @Override
        public void onSignInClick(int position, String pid, String requiredtime) {
            //1.先进行判断是上班还是下班
            type = position == 0 ? "1" : "2";
            //请求签到
            signIn(type, pid);

        }
    };

    /**
     * Resumes the map and opens the Umeng page session that onPause closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        MobclickAgent.onPageStart("EntActivitySignActivity");
    }

    @Override
    public void onPause() {
        // The map is paused before the superclass pause and before the page session ends.
        mMapView.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("EntActivitySignActivity");
    }

    /**
     * Stops location updates and disables the location layer before the map is destroyed. mMapView
     * is then nulled so any late fix is dropped by the listener's null check.
     */
    @Override
    public void onDestroy() {
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
