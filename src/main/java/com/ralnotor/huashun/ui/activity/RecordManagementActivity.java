/*
 * Lists the screen recordings stored through RecordVedioFileDao and lets the user delete, rename,
 * play or share each one, or start a new recording. onCreate registers with EventBus, binds the
 * views, builds the pull-to-refresh list and then loads the rows. Each row action arrives as a
 * RecordManageClickEvent on the main thread and is dispatched by its type code. After a rename, a
 * delete, a pull-to-refresh or a return from image recording, the whole table is queried again.
 * Each entity is then stamped with the row layout id and the list is handed to the adapter through
 * setDatas.
 */
package com.ralnotor.huashun.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.db.dao.RecordVedioFileDao;
import com.ralnotor.huashun.holder.DataEmptyHodler;
import com.ralnotor.huashun.holder.RecordManageHolder;
import com.ralnotor.huashun.modle.dbbean.RecordVedioEntity;
import com.ralnotor.huashun.modle.event.RecordManageClickEvent;
import com.ralnotor.huashun.ui.utils.AlertDialogUtils;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.widgets.ActionSheetDialog;
import com.ralnotor.huashun.widgets.CustomRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.model.RecyclerBaseModel;
import com.shuyu.gsyvideoplayer.utils.FileUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//录屏管理
public class RecordManagementActivity extends BaseActivity {

    @Bind(R.id.nb_record_manage)
    NavigationBar mNbRecordManage;
    @Bind(R.id.tv_start_record)
    TextView mTvStartRecord;
    @Bind(R.id.rcv_record_manager)
    XRecyclerView mRcvRecordManager;
    /**
     * Created in initView; setDatas checks it for null because it can be called before initView
     * runs.
     */
    private CommonRecyclerAdapter mRecyclerAdapter;
    private CommonRecyclerManager mCommonRecyclerManager;
    private List<RecordVedioEntity> mRecordVedioEntities;
    /**
     * Created lazily in initData; the rename and delete callbacks reuse it and assume initData has
     * already run.
     */
    private RecordVedioFileDao mVedioFileDao;
    /**
     * Starts as an empty list so the adapter has data at construction; setDatas replaces the
     * reference with each query result.
     */
    private List<RecyclerBaseModel> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_management);
        // Must be registered before any row event is posted; onDestroy unregisters it so the bus
        // does not keep the destroyed activity.
        EventBus.getDefault().register(this);
        // Binding has to run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mNbRecordManage.setTitle("录屏管理");
        mNbRecordManage.setLeftImage(R.drawable.fanhui);
        mNbRecordManage.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Button 1 is treated as the left back image set just above.
                if (button == 1) {
                    finish();
                }
            }
        });
        mRcvRecordManager.setLayoutManager(new LinearLayoutManager(this));
        mCommonRecyclerManager = new CommonRecyclerManager();
        mRecyclerAdapter = new CommonRecyclerAdapter(this, mCommonRecyclerManager, list);
        // The adapter picks a holder class by an item's layout id, which is why initData stamps
        // every entity with item_record_manage.
        mCommonRecyclerManager.addType(R.layout.item_record_manage, RecordManageHolder.class.getName());
        mRcvRecordManager.setPullRefreshEnabled(true);
        mRcvRecordManager.setRefreshHeader(new CustomRefreshHeader(this));
        mCommonRecyclerManager.addType(R.layout.layout_empty_view, DataEmptyHodler.class.getName());
        // With no rows, the adapter shows layout_empty_view, which is also registered above with
        // DataEmptyHodler.
        mRecyclerAdapter.setShowNoData(true);
        mRecyclerAdapter.setNoDataLayoutId(R.layout.layout_empty_view);
        mRcvRecordManager.setAdapter(mRecyclerAdapter);
        mRcvRecordManager.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms so the refresh header stays visible; initData then ends
                // it with refreshComplete.
                mRcvRecordManager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }

            // No paging is done; one query returns every row.
            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * When the query returns null or an empty list, setDatas is not called, so the rows already
     * shown stay on screen.
     */
    private void initData() {
        if (mVedioFileDao == null) {
            mVedioFileDao = new RecordVedioFileDao(this);
        }
        mRecordVedioEntities = mVedioFileDao.queryAllVedioFiles();
        if (mRcvRecordManager != null) {
            // Called on every load, including from onCreate and onActivityResult, so any running
            // refresh header is always closed.
            mRcvRecordManager.refreshComplete();
        }
        if (mRecordVedioEntities != null && mRecordVedioEntities.size() > 0) {
            for (RecordVedioEntity entity : mRecordVedioEntities) {
                entity.setResLayoutId(R.layout.item_record_manage);
            }
            setDatas(mRecordVedioEntities);
        }
    }

    /**
     * Takes a raw List so entity lists can be passed where the adapter holds RecyclerBaseModel
     * items.
     */
    public void setDatas(List datas) {
        this.list = datas;
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.setListData(datas);
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    //点击操作事件
    public void onEventMainThread(RecordManageClickEvent event) {
        // Type "1" deletes, "2" renames, "3" plays and "4" shares; any other code is ignored.
        if (event != null) {
            long eventId = event.getId();
            String type = event.getType();
            String local_path = event.getLocal_path();
            if ("1".equals(type)) {
                //删除操作
                Suggestdelete(local_path, eventId);
            } else if ("2".equals(type)) {
                //修改文件名
                showChangeNameDialog(eventId);
            } else if ("3".equals(type)) {
                //查看
                Intent intent = new Intent(this, CourseVedioPlayActivity.class);
                // The playback activity receives the local file path under the "url" extra.
                intent.putExtra("url", local_path);
                startActivity(intent);
            } else if ("4".equals(type)) {
                //分享
                shareVedio(local_path);
            }
        }
    }

    private void shareVedio(String local_path) {
        // A file Uri of the local path is sent with ACTION_SEND through a chooser, with a generic
        // video MIME type.
        Uri vedioUri = Uri.fromFile(new File(local_path));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, vedioUri);
        shareIntent.setType("video/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    private void showChangeNameDialog(final long id) {
        AlertDialogUtils.showTowBtnInputDialog(this, "修改文件名", "取消", "确定", new AlertDialogUtils.DialogInputInter() {
            @Override
            public void leftClick(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void submit(String fileName, AlertDialog dialog) {
                // Empty input only shows a toast and leaves the dialog open so the user can retry.
                if (fileName == null || fileName.length() < 1) {
                    ToastUtil.getInstant().show("请先输入文件名...");
                } else {
                    // The row is read again by id so that only the file name changes before the
                    // update; if the row is missing, the dialog stays open.
                    RecordVedioEntity vedioEntity = mVedioFileDao.queryById(id);
                    if (vedioEntity == null) {
                        ToastUtil.getInstant().show("查询结果失败~");
                    } else {
                        vedioEntity.setFile_name(fileName);
                        mVedioFileDao.upDataRecord(vedioEntity);
                        dialog.dismiss();
                        mRecordVedioEntities = mVedioFileDao.queryAllVedioFiles();
                        // If the new query comes back empty, the list is left as it was.
                        if (mRecordVedioEntities != null && mRecordVedioEntities.size() > 0) {
                            for (RecordVedioEntity entity : mRecordVedioEntities) {
                                entity.setResLayoutId(R.layout.item_record_manage);
                            }
                            setDatas(mRecordVedioEntities);
                        }
                    }
                }
            }
        });
    }

    /**
     * Nothing is removed unless the user taps the right button.
     */
    private void Suggestdelete(final String localpath, final long id) {
        AlertDialogUtils.showTowBtnDialog(this, "确定删除已录制的文件？", "取消", "确定", new AlertDialogUtils.DialogClickInter() {
            @Override
            public void leftClick(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void rightClick(AlertDialog dialog) {
                deleteCourseFile(localpath, id);
                dialog.dismiss();
            }
        });
    }

    //删除课件操作
    private void deleteCourseFile(final String localpath, final long id) {
        // Runs on the io scheduler. The file is removed from disk only when it exists and is
        // non-empty, but the database row is removed in every case. A single message is then
        // emitted to the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                File file = new File(localpath);
                if (file.exists() && file.length() > 0) {
                    FileUtils.deleteFiles(file);
                }
                mVedioFileDao.deleteRecord(id);
                e.onNext("删除成功！");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        ToastUtil.getInstant().show(s);
                        // Unlike initData, setDatas is called here even for a null or empty
                        // result, so deleting the last row clears the list and the empty view
                        // appears.
                        mRecordVedioEntities = mVedioFileDao.queryAllVedioFiles();
                        if (mRecordVedioEntities != null) {
                            for (RecordVedioEntity entity : mRecordVedioEntities) {
                                entity.setResLayoutId(R.layout.item_record_manage);
                            }
                            setDatas(mRecordVedioEntities);
                        } else {
                            setDatas(mRecordVedioEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.tv_start_record)
    public void onViewClicked() {
        //开始录屏
        showClassRecordDialog();
    }

    private void showClassRecordDialog(){
        // The sheet can't be cancelled by back or outside touch. The PDF option uses
        // startActivity, so nothing reloads when it returns. The image option uses request code
        // 100, which onActivityResult matches to reload the list.
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("使用PDF课件录制", ActionSheetDialog.SheetItemColor.TitleGreen,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(RecordManagementActivity.this, RecordDocumentListActivity.class);
                                startActivity(intent);
                            }
                        })
                .addSheetItem("使用图片课件录制", ActionSheetDialog.SheetItemColor.TitleGreen,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(RecordManagementActivity.this,ImageecordingActivity.class);
                                startActivityForResult(intent,100);
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads for request 100 whatever the result code, so a recording saved before
        // backing out still appears.
        if(requestCode == 100){
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
