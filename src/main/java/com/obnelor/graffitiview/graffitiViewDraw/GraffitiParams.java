/*
 * Holds the drawing settings as one process-wide instance, created lazily through a holder class
 * on the first getInstance call. It is Parcelable, but only the first ten fields travel. Colors,
 * bitmap, modes, drawConfig, drawableOutside and amplifierScale are not written, so a parceled
 * copy has their defaults.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class GraffitiParams implements Parcelable {
    public String fileName;
    public String filePath;
    public boolean autoSave;
    public String remark;
    public boolean enabled = true;
    public boolean locked;
    public long durationMs = 1500L;
    public float strokeWidth = 2.5F;
    public boolean smooth = false;
    public float eraserWidth = 3.0F;
    public String penColor = "#FF9000";
    public String highlightColor = "#FF0000";
    public Bitmap backgroundBitmap;
    public ShapeType drawMode;
    public ShapeType lastMode;
    // pixel format of the drawing layer laid over the page image
    public Bitmap.Config drawConfig = Bitmap.Config.ARGB_8888;
    // whether strokes may run outside the page image
    public boolean drawableOutside;
    // zoom of the magnifier shown while drawing
    public float amplifierScale = 2.5F;
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. The result is a fresh object, not the shared instance.
     */
    public static final Creator<GraffitiParams> CREATOR = new Creator<GraffitiParams>() {
        @Override
        public GraffitiParams createFromParcel(Parcel source) {
            GraffitiParams config = new GraffitiParams();
            config.fileName = source.readString();
            config.filePath = source.readString();
            // Booleans travel as ints, 1 for true; any other value reads as false.
            config.autoSave = source.readInt() == 1;
            config.remark = source.readString();
            config.enabled = source.readInt() == 1;
            config.locked = source.readInt() == 1;
            config.durationMs = source.readLong();
            config.strokeWidth = source.readFloat();
            config.smooth = source.readInt() == 1;
            config.eraserWidth = source.readFloat();
            return config;
        }

        @Override
        public GraffitiParams[] newArray(int size) {
            return new GraffitiParams[size];
        }
    };

    /**
     * Private so only the holder and CREATOR build instances; both modes start at HAND_WRITE.
     */
    private GraffitiParams() {
        this.drawMode = ShapeType.HAND_WRITE;
        this.lastMode = ShapeType.HAND_WRITE;
    }

    public static GraffitiParams getInstance() {
        return GraffitiParams.InstanceHolder.INSTANCE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeInt(this.autoSave ? 1 : 0);
        dest.writeString(this.remark);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeInt(this.locked ? 1 : 0);
        dest.writeLong(this.durationMs);
        dest.writeFloat(this.strokeWidth);
        dest.writeInt(this.smooth ? 1 : 0);
        dest.writeFloat(this.eraserWidth);
    }

    /**
     * The JVM initializes this class on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class InstanceHolder {
        private static GraffitiParams INSTANCE = new GraffitiParams();

        private InstanceHolder() {
        }
    }
}
