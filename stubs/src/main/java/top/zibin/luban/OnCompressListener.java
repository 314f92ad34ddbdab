/*
 * Replacement for Luban's OnCompressListener (top.zibin.luban, not served by any registry here):
 * the outcome of a compression, answered on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
