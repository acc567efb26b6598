/*
 * Keeps the local department and member tables in step with the server's organization list. A
 * fetch starts from onCreate using the stored user and company ids, or when an
 * OnLoadOrganizationEvent arrives. getDataFormNet posts the company id, parses the JSON reply with
 * Gson and hands it to upDataOrganizationData. That method clears both tables on an io thread,
 * then builds and inserts the entities on the main thread. The outcome is reported by posting a
 * RefreshOrganizationEvent: "0" after a network, server or stream error, "1" after the inserts
 * finish.
 */
package com.ralnotor.huashun.service;

import com.ralnotor.huashun.Config;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralnotor.huashun.db.dao.DepartmentDao;
import com.ralnotor.huashun.db.dao.MemberDao;
import com.ralnotor.huashun.modle.bean.DepListBean;
import com.ralnotor.huashun.modle.bean.MemberListBean;
import com.ralnotor.huashun.modle.bean.OrganizationData;
import com.ralnotor.huashun.modle.dbbean.DepartmentEntity;
import com.ralnotor.huashun.modle.dbbean.MemberEntity;
import com.ralnotor.huashun.modle.event.OnLoadOrganizationEvent;
import com.ralnotor.huashun.modle.event.RefreshOrganizationEvent;
import com.ralnotor.huashun.net.HttpMethod;
import com.ralnotor.huashun.net.RestClient;
import com.ralnotor.huashun.net.callback.IError;
import com.ralnotor.huashun.net.callback.IFailed;
import com.ralnotor.huashun.net.callback.ISuccess;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class OrganizationDownloadService extends Service {
    /**
     * Holds the last parsed reply and is overwritten on each successful fetch.
     */
    private OrganizationData mData;
    /**
     * Created in onCreate before any fetch starts, so the success callback can always use it.
     */
    private Gson mGson;
    /**
     * Both DAOs are created lazily inside the io-thread subscribe and then reused by onNext on the
     * main thread. subscribe runs before onNext, so they are already set there.
     */
    private DepartmentDao mDepartmentDao;
    private MemberDao mMemberDao;


    public OrganizationDownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets onEventMainThread receive load events, and it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mGson = new Gson();
        //启动就开始下载数据
        String uid = PreferenceUtils.getUserId();
        String enid = PreferenceUtils.getCompanyId();
        // Both stored ids must be non-empty. Otherwise nothing loads until an
        // OnLoadOrganizationEvent supplies them.
        if (!"".equals(uid) && !"".equals(enid)) {
            getDataFormNet(uid, enid);
        }

    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so binding gives clients no interface.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this instance once the service is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到事件时获取UID并加载数据
     */
    public void onEventMainThread(OnLoadOrganizationEvent event) {
        String enid = event.getEnid();
        String uid = event.getUid();
        if (!enid.equals("") && !uid.equals("")) {
            getDataFormNet(uid, enid);
        }
    }

    /**
     * 从网络获取数据
     */
    public void getDataFormNet(String uid, String enid) {
        // Starts from the shared common parameter map and adds the company id under company_id.
        WeakHashMap<String, Object> params = NetUtils.getCommonParams();
        params.put("company_id", enid);
        // The reply is handled by the success, fail or error callback attached here.
        RestClient.builder()
                .url(Config.ServerIP + "/organ/getOrganizationList")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Gson returns null for an empty body, and that null is then passed on to
                        // upDataOrganizationData.
                        mData = mGson.fromJson(response, OrganizationData.class);
                        //返回成功开始操作数据库
                        upDataOrganizationData(mData);
                    }
                })
                .fail(new IFailed() {
                    @Override
                    public void onFail(String msg) {
                        // Posts "0" to report the failure. The tables are not cleared on this
                        // path, so the old rows stay in place.
                        EventBus.getDefault().post(new RefreshOrganizationEvent("0"));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        EventBus.getDefault().post(new RefreshOrganizationEvent("0"));
                    }
                })
                .build()
                .request(HttpMethod.POST);

    }

    /**
     * 更新数据库
     */
    private void upDataOrganizationData(final OrganizationData data) {
        // Clearing happens before emitting, so the later inserts never mix with rows from an
        // earlier load.
        Observable.create(new ObservableOnSubscribe<OrganizationData>() {

            @Override
            public void subscribe(ObservableEmitter<OrganizationData> e) throws Exception {
                if (mDepartmentDao == null) {
                    mDepartmentDao = new DepartmentDao(getApplication());
                }
                if (mMemberDao == null) {
                    mMemberDao = new MemberDao(getApplication());
                }
                //先清空数据库
                mDepartmentDao.clearAll();
                mMemberDao.cleareAll();
                //再发送数据写入数据库
                e.onNext(data);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrganizationData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrganizationData data) {
                        List<DepartmentEntity> depmetlist = new ArrayList<>();
                        List<MemberEntity> memberist = new ArrayList<>();
                        // A null or empty list leaves its entity list empty. An empty list is then
                        // passed to the DAO, so that table stays empty after the clear.
                        List<DepListBean> list_department = data.getDepList();
                        List<MemberListBean> list_member = data.getMemberList();
                        if (list_department != null && list_department.size() > 0) {
                            for (DepListBean bean : list_department) {
                                DepartmentEntity departmentEntity = new DepartmentEntity();
                                // Appending "" turns each value into its string form; for example,
                                // a did of 12 is stored as dep_id "12".
                                departmentEntity.setCompany_id(bean.getCompany_id() + "");
                                departmentEntity.setDep_id(bean.getDid() + "");
                                departmentEntity.setDep_name(bean.getDep_name());
                                departmentEntity.setPid(bean.getPid() + "");
                                departmentEntity.setNum(bean.getNum() + "");
                                departmentEntity.setPeople_num(bean.getPeople_num() + "");
                                departmentEntity.setAll_parent_id(bean.getAll_parent_id());
                                depmetlist.add(departmentEntity);
                            }
                        }

                        if (list_member != null && list_member.size() > 0) {
                            for (MemberListBean memberBean : list_member) {
                                MemberEntity memberEntity = new MemberEntity();
                                memberEntity.setCompany_id(memberBean.getCompany_id() + "");
                                memberEntity.setAll_parent_id(memberBean.getAll_parent_id() + "");
                                memberEntity.setDepartment_id(memberBean.getDepartment_id() + "");
                                memberEntity.setDepartment_name(memberBean.getDepartment_name());
                                memberEntity.setHead_image(memberBean.getHead_image());
                                memberEntity.setJob_id(memberBean.getJob_id() + "");
                                memberEntity.setJob_name(memberBean.getJob_name());
                                memberEntity.setMember_name(memberBean.getMember_name());
                                memberEntity.setUid(memberBean.getUid() + "");
                                memberEntity.setRy_token(memberBean.getRy_token() + "");
                                memberEntity.setName_py(memberBean.getMember_name_pinyin() + "");//拼音
                                // Every member is stored as unchecked ("0") on each reload.
                                memberEntity.setIscheck("0");//这里0没选中，1为选中
                                String sex="1";//默认男性
                                // A null sex becomes "1". Any non-null value is copied unchanged,
                                // so "2" stays "2".
                                if (memberBean.getSex()==null) {
                                    sex="1";
                                }else {
                                    sex=memberBean.getSex();
                                }
                                memberEntity.setSex(sex);
                                String job_summary_id="";
                                // A null job summary id is stored as an empty string.
                                if (memberBean.getJob_summary_id()==null) {
                                    job_summary_id="";
                                }else {
                                    job_summary_id=memberBean.getJob_summary_id();
                                }
                                memberEntity.setJob_summary_id(job_summary_id);
                                String is_teacher="0";//默认0(非老师)
                                // A null is_teacher is stored as "0".
                                if (memberBean.getIs_teacher()==null) {
                                    is_teacher="0";
                                }else {
                                    is_teacher=memberBean.getIs_teacher();
                                }
                                memberEntity.setIs_teacher(is_teacher);
                                memberist.add(memberEntity);
                            }
                        }
                        // Departments are inserted before members, and only after both lists are
                        // fully built.
                        mDepartmentDao.addDepartmentList(depmetlist);
                        mMemberDao.addMemberList(memberist);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when clearing throws or data is null; "0" reports the failure.
                        EventBus.getDefault().post(new RefreshOrganizationEvent("0"));
                    }

                    @Override
                    public void onComplete() {
                        // Delivered on the main thread after onNext returns, so "1" is posted only
                        // once both add calls have finished.
                        EventBus.getDefault().post(new RefreshOrganizationEvent("1"));
                    }

                });
    }



}
