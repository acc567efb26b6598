/*
 * Lists recorded courseware documents from the local database. Depending on the type extra, the
 * user either returns a document to the calling screen or opens it in ClassRecordingActivity. A
 * navigation button opens the system file picker for a PDF, and the picked file is passed on to
 * ClassRecordingActivity. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. Between those two calls, a matching RefreshEvent reruns initData to reload the list
 * from RecordDocumentDao.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.db.dao.RecordDocumentDao;
import com.ralnotor.huashun.holder.DataEmptyHodler;
import com.ralnotor.huashun.holder.RecordDocumentHodler;
import com.ralnotor.huashun.modle.dbbean.RecordDocumentEntity;
import com.ralnotor.huashun.modle.event.RefreshEvent;
import com.ralnotor.huashun.ui.utils.FileUtil;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.shuyu.common.CommonRecyclerAdapter;
import com.shuyu.common.CommonRecyclerManager;
import com.shuyu.common.listener.OnItemClickListener;
import com.shuyu.common.model.RecyclerBaseModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecordDocumentListActivity extends BaseActivity implements OnItemClickListener {
    @Bind(R.id.navigationbar)
    NavigationBar mNavigationbar;
    @Bind(R.id.xRecycler)
    XRecyclerView mXRecycler;

    private CommonRecyclerManager mCommonRecyclerManager;
    private CommonRecyclerAdapter mCommonRecyclerAdapter;
    private List<RecyclerBaseModel> datalist = new ArrayList<>();
    /**
     * This request code lets onActivityResult recognise the file picker's answer.
     */
    private static final int REQUESTCODE_FROM_FILE_MANAGER = 1000;
    private static int RESULT_CODE = 0;

    private String mType;
    private Intent mIntent;
    private List<RecordDocumentEntity> mDocumentEntities;
    private RecordDocumentDao mRecordDocumentDao;

    private DialogInterface.OnClickListener mNegativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    private DialogInterface.OnClickListener mPositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_documentlist);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mIntent = getIntent();
        mType = mIntent.getStringExtra("type");
        // The launching intent itself is set as the result, with code 0. onItemClick later adds
        // the chosen document's extras to this same intent object before finishing.
        setResult(RESULT_CODE, mIntent);
        initView();
        initData();
    }

    private void initData() {
        mRecordDocumentDao = new RecordDocumentDao(this);
        mDocumentEntities = mRecordDocumentDao.queryAllDocument();
        // Only a null result returns early. An empty list still goes to setDatas, and the adapter
        // then shows the no-data layout.
        if (mDocumentEntities == null) return;

        for (RecordDocumentEntity documentEntity : mDocumentEntities) {
            // This id matches the type registered in initView, which selects RecordDocumentHodler
            // for each row.
            documentEntity.setResLayoutId(R.layout.item_record_document);
        }
        setDatas(mDocumentEntities);
    }

    @Override
    public void initView() {
        mNavigationbar.setTitle("课件列表");
        mNavigationbar.setRightButton(R.drawable.ic_image_add);
        mNavigationbar.setLeftImage(R.drawable.fanhui);
        mNavigationbar.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {

                if (button == 1) {
                    RecordDocumentListActivity.this.finish();
                } else if (button == 3) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, REQUESTCODE_FROM_FILE_MANAGER);
                }
            }
        });


        mCommonRecyclerManager = new CommonRecyclerManager();
        mCommonRecyclerManager.addType(R.layout.item_record_document, RecordDocumentHodler.class
                .getName());
        mCommonRecyclerAdapter = new CommonRecyclerAdapter(this, mCommonRecyclerManager, datalist);
        mXRecycler.setLayoutManager(new LinearLayoutManager(this));

        mCommonRecyclerManager.addType(R.layout.layout_empty_view, DataEmptyHodler.class.getName());
        mCommonRecyclerAdapter.setShowNoData(true);

        mCommonRecyclerAdapter.setNoDataLayoutId(R.layout.layout_empty_view);

        mXRecycler.setAdapter(mCommonRecyclerAdapter);
        mXRecycler.setPullRefreshEnabled(false);
        mCommonRecyclerAdapter.setOnItemClickListener(this);
    }


    public void setDatas(List datas) {
        datalist = datas;
        if (mCommonRecyclerAdapter != null) {
            mCommonRecyclerAdapter.setListData(datas);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent, such as when the picker is left without choosing a file, ends
        // handling here.
        if (data == null) return;

        switch (requestCode) {
            case REQUESTCODE_FROM_FILE_MANAGER:
                Uri uri = data.getData();//得到uri
                String path = FileUtil.getFileAbsolutePath(this, uri);//会根据uri获取文件的absolutePath


                // The text after the last dot is compared with "pdf" case-sensitively:
                // "/sdcard/a.pdf" passes, while "/sdcard/a.PDF" and "/sdcard/a.txt" are rejected.
                // A path with no dot skips the check and is accepted.
                if (path.contains(".")) {
                    String substring = path.substring(path.lastIndexOf(".") + 1);
                    if (!"pdf".equals(substring)) {
                        Toast.makeText(this, "仅支持pdf的课件录制,请重新选择~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(this, ClassRecordingActivity.class);
                // The picked file goes to ClassRecordingActivity as the intent's data URI, not as
                // a path.
                intent.setData(uri);
                startActivity(intent);
                break;
        }


    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    public void onItemClick(Context context, int position) {
        // With type "1" the screen works as a picker, and the document's URL and name go back to
        // the caller through the result intent. Any other type opens the document for recording.
        if ("1".equals(mType)) {
            mIntent.putExtra(getString(R.string.直播课件地址), mDocumentEntities.get(position).getDocument_url());
            mIntent.putExtra("file_name", mDocumentEntities.get(position).getDocument_name());
            finish();
        } else {
            Intent intent = new Intent(this, ClassRecordingActivity.class);
            intent.putExtra("type", "yes");
            // Here the document goes as a "url" extra with "type" set to "yes", whereas a picked
            // file is sent as the intent data.
            intent.putExtra("url", mDocumentEntities.get(position).getDocument_url());
            startActivity(intent);
        }

    }

    public void onEventMainThread(RefreshEvent event) {
        // Only events whose refresh type equals the courseware-list string resource reload the
        // list. Because of its onEventMainThread name, EventBus runs this method on the main
        // thread.
        if (event != null && getString(R.string.课件列表的目录).equals(event.getRefresh_type())) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so events stop reaching
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
