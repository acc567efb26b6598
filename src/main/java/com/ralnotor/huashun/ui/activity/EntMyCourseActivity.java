/*
 * Shows the user's courses on three pager tabs: to study, to take exam, and all courses. A sliding
 * indicator runs under the tab labels, and a popup filters the courses. onCreate binds the views,
 * builds the pager from three fragments tagged by class_status, requests the course category list
 * for the filter popup and sizes the indicator to a quarter of the screen. Tab clicks, filter
 * confirmation and returns from a course detail screen become IsMustCourseEvent posts on the
 * default EventBus, carrying the filter kept in categoryId and taskType. CourseClickEvent posts
 * arriving the other way open a paper or course screen.
 */
package com.ralnotor.huashun.ui.activity;

import com.ralnotor.huashun.Config;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.modle.bean.CategoryInfo;
import com.ralnotor.huashun.modle.event.CourseClickEvent;
import com.ralnotor.huashun.modle.event.IsMustCourseEvent;
import com.ralnotor.huashun.ui.fragment.AllCourseFragment;
import com.ralnotor.huashun.ui.fragment.StayExamFragment;
import com.ralnotor.huashun.ui.fragment.StayStudyFragment;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.ui.utils.Utils;
import com.ralnotor.huashun.widgets.CourseFiltratePop;
import com.ralnotor.huashun.widgets.TopMiddlePopup;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EntMyCourseActivity extends BaseActivity implements CourseFiltratePop.onCourseFiltratePopListener {

    /**
     * Page titles indexed by pager position. getPageTitle reads them directly, so the array must
     * have at least as many entries as mFragmentList.
     */
    private String[] titles = new String[]{"待学习", "待考试", "所有课程"};
    @Bind(R.id.nb_mycourse)
    NavigationBar mNbMycourse;
    @Bind(R.id.vp)
    ViewPager mVp;
    @Bind(R.id.tv_download_manager)
    TextView mTvDownloadManager;
    @Bind(R.id.tv_stay_study)
    TextView mTvStayStudy;
    @Bind(R.id.tv_stay_exam)
    TextView mTvStayExam;
    @Bind(R.id.tv_filtrate)
    TextView mTvFiltrate;
    private List<Fragment> mFragmentList;
    private int selectedItem = -1;
    /**
     * Set to the selected page index by the page listener, and set to 3 when the filter popup is
     * opened.
     */
    public int position;
    private TopMiddlePopup middlePopup;
    @Bind(R.id.find_ll)
    RelativeLayout mFindLl;
    /**
     * Page index the indicator currently sits under. onPageSelected compares the new index with it
     * to choose the slide distance.
     */
    private int currIndex = 0;
    private int x = 0;// 偏移量
    /**
     * one is a quarter of the display width, set in setTabMove, and is the slide distance for a
     * one-tab move. dx is the target offset of the animation being built.
     */
    private int one, dx;
    private EventBus mEventBus;
    /**
     * Popup selections reported through the listener callbacks and handed back to each newly built
     * filter popup.
     */
    private int CouseClassPosition = 0;
    private int TaskTypePosition = 0;

    /**
     * Filter values carried by every IsMustCourseEvent this screen posts from a tab click or
     * confirmation. They keep these defaults until onConfirmClick replaces them.
     */
    private String categoryId = "-1";
    private String taskType = "2";
    @Bind(R.id.ll_item)
    LinearLayout mLlItem;
    @Bind(R.id.mask_view)
    View mMaskView;
    private CourseFiltratePop mCourseFiltratePop;
    private List<CategoryInfo> mCategoryInfos;
    private List<String> task_types;
    @Bind(R.id.tv_all_course)
    TextView mTvAllCourse;
    private int screenW;
    private int screenH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entmycourseactivity);
        // Registration is paired with unregister in onDestroy, and it lets onEventMainThread
        // receive CourseClickEvent posts.
        EventBus.getDefault().register(this);
        // setContentView must come first and bind must come second, because initView and
        // setTabMove dereference the bound navigation bar, pager and indicator.
        ButterKnife.bind(this);
        initView();
        initCategoryData();
        setTabMove();
    }

    /**
     * Refills the three task type labels in place, so a repeated call does not duplicate them. It
     * then fetches the category list asynchronously. mCategoryInfos stays null until a successful
     * response arrives, and showCourseFiltratePop checks for that.
     */
    private void initCategoryData() {
        if (task_types == null) {
            task_types = new ArrayList<>();
        } else {
            task_types.clear();
        }
        task_types.add("全部课程");
        task_types.add("选修课程");
        task_types.add("必修课程");
        String time = Utils.getCurrentTimestamp();
        // The signature pair is derived from the same timestamp sent in the request, and its two
        // entries go out as two separate parameters.
        String[] sign = NetUtils.getSignatureArray(time, PreferenceUtils.getUserId());
        String url = Config.ServerIP + "/class/getClassCategoryList";
        OkGo.post(url)
                .params(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .params(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .params(getString(R.string.签名str), sign[1])
                .params(getString(R.string.签名), sign[0])
                .params(getString(R.string.时间戳), time)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // 判断登录状态
                        CheckTheLogin(s);
                        // The raw response goes to CheckTheLogin before its status is checked. On
                        // failure the server's info text is shown and any earlier category list is
                        // kept.
                        if (!NetUtils.isRight(s)) {
                            ToastUtil.getInstant().show(NetUtils.getInfo(s));
                        } else {
                            // 解析获取的数据
                            mCategoryInfos = gson.fromJson(NetUtils.getData(s),
                                    new TypeToken<List<CategoryInfo>>() {
                                    }.getType());
                            // 把最后一个类别移到最上方
                            CategoryInfo remove = mCategoryInfos.remove(mCategoryInfos.size() - 1);
                            // For example, parsed categories [A, B, C] become [C, A, B] after the
                            // removal and the insert at index 0.
                            mCategoryInfos.add(0, remove);
                        }
                    }
                });

    }

    /**
     * Gives the indicator a quarter of the screen width and records the same quarter in one, the
     * step the page listener slides by. For example, a 1080-pixel-wide display gives 270. The cast
     * requires mFindLl to sit directly in a LinearLayout, or it throws ClassCastException.
     */
    private void setTabMove() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = mFindLl.getLayoutParams();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams; //取控件当前的布局参数

        linearParams.width = width / 4;// 控件的宽设为屏幕宽度的四分之一

        Display currDisplay = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
        int displayWidth = currDisplay.getWidth();
        one = displayWidth / 4;
    }

    @Override
    protected void initView() {
        mEventBus = EventBus.getDefault();
        mNbMycourse.setTitle("我的课程");
        mNbMycourse.setLeftImage(R.drawable.fanhui);
        mNbMycourse.setRightButton(R.drawable.sousuo);
        mNbMycourse.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Button 1 closes this screen and button 3 opens course search. Any other button
                // code is ignored.
                switch (button) {
                    case 1:
                        EntMyCourseActivity.this.finish();
                        break;
                    case 3:
                        Intent intent1 = new Intent(EntMyCourseActivity.this,CourseSearchActivity.class);
                        startActivity(intent1);
                        break;
                }
            }
        });

        // Each fragment receives its tab index as class_status. The list order fixes which page
        // each tab label, title and index refers to.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(setArgument(new StayStudyFragment(), "0"));
        mFragmentList.add(setArgument(new StayExamFragment(), "1"));
        mFragmentList.add(setArgument(new AllCourseFragment(), "2"));
        CoursePagerAdapter adapter = new CoursePagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(adapter);
        // With this listener in place, every page change, whether from a swipe or from
        // setCurrentItem in a tab click, runs onPageSelected to move the indicator.
        mVp.setOnPageChangeListener(mOnPageChangeListener);
    }

    //缩放动画
    private void showScaAnim(View targetView) {
        // Grows the label to 1.2 times its size around its centre over 500 ms. setFillAfter keeps
        // it enlarged until clearAnimation is called on it, which onPageSelected does for the two
        // labels that are not selected.
        ScaleAnimation sAnim = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sAnim.setDuration(500);
        sAnim.setFillAfter(true);
        targetView.startAnimation(sAnim);

    }

    /**
     * Puts type under class_status in a new argument Bundle and returns the same fragment, so it
     * can be added to the list inline.
     */
    private Fragment setArgument(Fragment fragment, String type) {
        Bundle args = new Bundle();
        args.putString("class_status", type);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_download_manager, R.id.tv_stay_study, R.id.tv_stay_exam, R.id.tv_filtrate, R.id.tv_all_course})
    public void onViewClicked(View view) {
        IsMustCourseEvent mcouseEvent = new IsMustCourseEvent();
        // The stay-study and all-course clicks switch the page and repost the current filter with
        // page 0. The stay-exam click only switches the page, and the download click leaves the
        // pager alone.
        switch (view.getId()) {
            case R.id.tv_download_manager:
                //下载管理界面跳转
                Intent intent = new Intent(this, DownloadManageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_stay_study:
                mVp.setCurrentItem(0);
                mcouseEvent.setClass_category_id(categoryId);
                mcouseEvent.setCurrentpager(0);
                mcouseEvent.setIsmust(taskType);
                mEventBus.post(mcouseEvent);
                break;
            case R.id.tv_stay_exam:
                mVp.setCurrentItem(1);
                break;
            case R.id.tv_all_course:
                mVp.setCurrentItem(2);
                mcouseEvent.setClass_category_id(categoryId);
                mcouseEvent.setCurrentpager(0);
                mcouseEvent.setIsmust(taskType);
                mEventBus.post(mcouseEvent);
                break;
            case R.id.tv_filtrate:
                // The pager itself only has indexes 0 to 2, so this value appears only while the
                // filter is being opened from here.
                position = 3;
                showCourseFiltratePop();
                break;
        }
    }


    private class CoursePagerAdapter extends FragmentPagerAdapter {

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        // 不销毁页面，保留已创建的Fragment
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * 筛选
     */
    private void showCourseFiltratePop() {
        // A new popup is built on every open. setData is skipped until the category request has
        // filled mCategoryInfos, so opening the popup early gives it no category data.
        mCourseFiltratePop = new CourseFiltratePop(this);
        if (mCategoryInfos != null && mCategoryInfos.size() > 0) {
            mCourseFiltratePop.setData(mCategoryInfos, task_types);
        }
        mCourseFiltratePop.setOnCourseFiltratePopListener(this);
        // Restores the choices last reported through CourseClassChoosePosition and
        // TaskTypePosition.
        mCourseFiltratePop.setChoosedPosition(CouseClassPosition, TaskTypePosition);
        // The popup is anchored at mLlItem, and its show and dismiss callbacks below toggle the
        // mask.
        mCourseFiltratePop.showPopWindow(mLlItem);
    }

    /**
     * 筛选POP显示
     */
    @Override
    public void onCourseFiltraPopShow() {
        // The mask stays visible until onCourseFiltraPopDismiss hides it again.
        if (mMaskView != null) {
            mMaskView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 筛选POP消失
     */
    @Override
    public void onCourseFiltraPopDismiss() {
        if (mMaskView != null) {
            mMaskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfirmClick(String category_id, String task_type) {
        categoryId = category_id;
        taskType = task_type;
        IsMustCourseEvent mcouseEvent = new IsMustCourseEvent();
        mcouseEvent.setClass_category_id(category_id);
        mcouseEvent.setCurrentpager(2);
        mcouseEvent.setIsmust(task_type);
        mEventBus.post(mcouseEvent);
    }

    @Override
    public void CourseClassChoosePosition(int position) {
        CouseClassPosition = position;
    }

    @Override
    public void TaskTypePosition(int position) {
        TaskTypePosition = position;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent status bit, leaving the other window flags as they
        // were, then writes the attributes back so the change takes effect.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    private int sum;
    /**
     * EventBus calls this on the main thread for each posted CourseClickEvent. Type "0" opens
     * WebviewActivity with the paper id and key 11. Type "1" opens the course detail for a result
     * under request code 12, which onActivityResult handles. Any other type is ignored.
     */
    public void onEventMainThread(CourseClickEvent event) {
        String type = event.getType();
        String coureseid = event.getCoureseid();
        if ("0".equals(type)) {
            String paperid = event.getPaperid();
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("paperid", paperid);
            intent.putExtra("key", 11);
            startActivity(intent);
        } else if ("1".equals(type)) {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("courseId", coureseid);
            intent.putExtra("is_task", "1");
            startActivityForResult(intent, 12);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only a reply to request 12 whose study_task extra equals "1000" posts an event, with
            // type "3" and the page last selected in the pager. A reply without a data Intent does
            // nothing.
            if (12 == requestCode) {
                String study_task = data.getStringExtra("study_task");
                if ("1000".equals(study_task)) {
                    mEventBus.post(new IsMustCourseEvent("3", CurrentPager));
                }
            }
        }
    }

    /**
     * Last index passed to onPageSelected. It is 0 before any page has been selected.
     */
    private int CurrentPager;

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int index) {
            CurrentPager = index;
            position = index;
            sum++;
            // 不同界面切换效果
            if (index - currIndex > 1) {
                dx = (x + one * 2);
            } else if (index > currIndex) {
                dx = (x + one);
            } else if (index - currIndex < -1) {
                dx = (x - one * 2);
            } else {
                dx = (x - one);
            }
            Animation animation = null;
            // Each case highlights the selected label, clears the scale on the other two, builds a
            // slide from the old x to dx and enlarges the selected label.
            switch (index) {
                case 0:
                    mTvStayStudy.setTextColor(getResources().getColor(R.color.enterprise_act__text));
                    mTvStayExam.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
                    mTvAllCourse.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
                    // 创建位移动画
                    animation = new TranslateAnimation(x, dx, 0, 0);
                    mTvStayExam.clearAnimation();
                    mTvAllCourse.clearAnimation();
                    // 缩放动画
                    showScaAnim(mTvStayStudy);
                    break;
                case 1:
                    mTvStayStudy.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
                    mTvStayExam.setTextColor(getResources().getColor(R.color.enterprise_act__text));
                    mTvAllCourse.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
                    // 创建位移动画
                    animation = new TranslateAnimation(x, dx, 0, 0);
                    mTvStayStudy.clearAnimation();
                    mTvAllCourse.clearAnimation();
                    // 缩放动画
                    showScaAnim(mTvStayExam);
                    break;
                case 2:
                    mTvStayStudy.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
                    mTvStayExam.setTextColor(getResources().getColor(R.color.enterprise_act__defaulttext));
                    mTvAllCourse.setTextColor(getResources().getColor(R.color.enterprise_act__text));
                    // 创建位移动画
                    animation = new TranslateAnimation(x, dx, 0, 0);
                    mTvStayStudy.clearAnimation();
                    mTvStayExam.clearAnimation();
                    // 缩放动画
                    showScaAnim(mTvAllCourse);
                    break;
            }
            // x is advanced only after the animation was built from the old value. The conditions
            // repeat the ones above, so x ends equal to dx.
            if (index - currIndex > 1) {
                x = (x + one * 2);
            } else if (index > currIndex) {
                x = (x + one);
            } else if (index - currIndex < -1) {
                x = (x - one * 2);
            } else {
                x = (x - one);
            }
            // currIndex is updated last, so both step choices above compare against the previously
            // selected page.
            currIndex = index;
            // A 100 ms slide. setFillAfter leaves the indicator drawn at dx when it ends, and the
            // next slide starts there as x.
            animation.setDuration(100);
            animation.setFillAfter(true);
            mFindLl.startAnimation(animation);

        }

        @Override
        public void onPageScrollStateChanged(int index) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) throws UnsupportedOperationException {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume use the same class name, so MobclickAgent
        // pairs each visit to this screen.
        MobclickAgent.onPageEnd(EntMyCourseActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(EntMyCourseActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity stops receiving
        // CourseClickEvent posts.
        EventBus.getDefault().unregister(this);
    }
}
