/*
 * Turns accelerometer readings into shake callbacks. The owning screen calls onResume to register
 * this object with the sensor service and onPause to unregister it. In between, onSensorChanged
 * checks each axis against the threshold and passes at most one shake per second to the listener.
 */
package com.ralnotor.huashun.ui.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：onResume 开始监听加速度传感器，onPause 停止
 */
public class ShakeUtils implements SensorEventListener {

    /**
     * 任一方向加速度超过该值（m/s²）视为一次摇动
     */
    private static final float SHAKE_THRESHOLD = 15f;
    /**
     * 两次摇动回调的最短间隔
     */
    private static final long SHAKE_INTERVAL_MS = 1000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    private long mLastShakeTime;

    public ShakeUtils(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        mOnShakeListener = onShakeListener;
    }

    public void onResume() {
        // A device without an accelerometer gets no registration, so onShake simply never fires.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        // Raw values include gravity, about 9.8 on the vertical axis at rest, which stays below
        // the 15 threshold; only a firm jolt on some axis crosses it.
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        float z = Math.abs(event.values[2]);
        if (x > SHAKE_THRESHOLD || y > SHAKE_THRESHOLD || z > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            // mLastShakeTime starts at 0, so the first shake always passes. With shakes at 5000,
            // 5800 and 6100 ms, the second is dropped and the third fires, since 6100 - 5000 >
            // 1000.
            if (now - mLastShakeTime > SHAKE_INTERVAL_MS) {
                mLastShakeTime = now;
                if (mOnShakeListener != null) {
                    mOnShakeListener.onShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
