// Stand-in for MultiImageSelector (not served by any registry): a window-less activity that opens
// the system image picker and returns the chosen files' paths (content URIs copied to the cache dir).
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Declare it in the manifest with a translucent theme, e.g.
 * {@code android:theme="@android:style/Theme.Translucent.NoTitleBar"}; it shows no UI itself.
 * Result: RESULT_OK with a non-empty ArrayList&lt;String&gt; of file paths under EXTRA_RESULT, or
 * RESULT_CANCELED with no data when nothing usable was picked.
 */
public class MultiImageSelectorActivity extends Activity {

    /** boolean; accepted, but the system picker offers no camera. */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** int, the most images returned. */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** int, MODE_SINGLE or MODE_MULTI. */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** ArrayList&lt;String&gt;; accepted, but the system picker cannot preselect. */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** ArrayList&lt;String&gt; of the chosen files' absolute paths. */
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final String TAG = "MultiImageSelector";
    private static final String STATE_PICKER_OPEN = "picker_open";
    private static final int REQUEST_PICK = 0x4D49;

    private int maxCount;
    private boolean pickerOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        maxCount = in.getIntExtra(EXTRA_SELECT_COUNT, 9);
        int mode = in.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        if (maxCount < 1 || mode == MODE_SINGLE) {
            maxCount = 1;
        }
        pickerOpen = savedInstanceState != null && savedInstanceState.getBoolean(STATE_PICKER_OPEN);
        if (!pickerOpen) {
            openPicker(mode == MODE_MULTI && maxCount > 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_PICKER_OPEN, pickerOpen);
    }

    private void openPicker(boolean allowMultiple) {
        Intent get = new Intent(Intent.ACTION_GET_CONTENT);
        get.setType("image/*");
        get.addCategory(Intent.CATEGORY_OPENABLE);
        get.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        for (Intent intent : new Intent[]{get, pick}) {
            try {
                startActivityForResult(intent, REQUEST_PICK);
                pickerOpen = true;
                return;
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no picker for " + intent.getAction());
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        pickerOpen = false;
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            for (Uri uri : chosenUris(data)) {
                // Extra picks beyond maxCount are dropped here without a word, which differs from
                // the real library, whose own image grid stops the user from selecting more than
                // the count and shows a limit message instead.
                if (paths.size() >= maxCount) {
                    break;
                }
                String path = toPath(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(EXTRA_RESULT, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private static List<Uri> chosenUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A file URI gives its own path; any other URI is copied into cacheDir/multi_image_selector. */
    private String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "multi_image_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + displayName(uri));
        InputStream is = null;
        OutputStream os = null;
        try {
            is = getContentResolver().openInputStream(uri);
            if (is == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            out.delete();
            return null;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    private String displayName(Uri uri) {
        String name = null;
        Cursor c = null;
        try {
            c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                name = c.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no display name for " + uri, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (name == null || name.isEmpty()) {
            name = "image";
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.indexOf('.') < 0) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType(uri));
            name = name + "." + (ext != null ? ext : "jpg");
        }
        return name;
    }

    private String mimeType(Uri uri) {
        try {
            return getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
