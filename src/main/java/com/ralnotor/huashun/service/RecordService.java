package com.ralnotor.huashun.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.db.dao.RecordVedioFileDao;
import com.ralnotor.huashun.modle.dbbean.RecordVedioEntity;
import com.ralnotor.huashun.modle.event.RecordFinishEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录屏服务: records the screen of a MediaProjection (with the microphone) into an mp4 file.
 * Bound by ClassRecordingActivity, which hands over the projection and the screen size. When a
 * recording stops, the file is stored as a RecordVedioEntity and RecordFinishEvent(path) is posted.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RecordService extends Service {

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    private boolean running;
    private int width = 720;
    private int height = 1080;
    private int dpi;

    private String mVedioPath;
    private String mVedioTime;

    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    /**
     * Starts recording; false when no projection was given yet, when already recording, or when
     * the recorder cannot be prepared.
     */
    public boolean startRecord() {
        if (mediaProjection == null || running) {
            return false;
        }
        if (!initRecorder()) {
            return false;
        }
        createVirtualDisplay();
        mediaRecorder.start();
        running = true;
        return true;
    }

    /**
     * Stops a running recording, stores it in the recordings list and posts its path.
     */
    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        running = false;
        mediaRecorder.stop();
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        virtualDisplay.release();
        virtualDisplay = null;
        mediaProjection.stop();
        mediaProjection = null;

        File file = new File(mVedioPath);
        RecordVedioEntity vedioEntity = new RecordVedioEntity();
        vedioEntity.setFile_name(file.getName());
        vedioEntity.setFile_path(mVedioPath);
        vedioEntity.setFile_time(mVedioTime);
        new RecordVedioFileDao(this).addVedioRecord(vedioEntity);
        EventBus.getDefault().post(new RecordFinishEvent(mVedioPath));
        return true;
    }

    private void createVirtualDisplay() {
        // Capture needs a callback first; when the system ends the projection, the recording is saved.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopRecord();
            }
        }, null);
        virtualDisplay = mediaProjection.createVirtualDisplay("RecordService", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
    }

    private boolean initRecorder() {
        Date now = new Date();
        mVedioTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now);
        File dir = new File(getSaveDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mVedioPath = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(now) + ".mp4")
                .getAbsolutePath();

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(mVedioPath);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
        return true;
    }

    /**
     * The recordings folder on external storage, named after the app; the screens name it to the user.
     */
    public String getSaveDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/";
    }
}
