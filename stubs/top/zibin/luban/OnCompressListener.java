// Stand-in for Luban 1.1.x (not served by any registry): compression callbacks, on the Android main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
