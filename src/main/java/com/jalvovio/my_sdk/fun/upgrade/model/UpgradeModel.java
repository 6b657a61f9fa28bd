/*
 * Downloads an APK and hands it to the system installer. startDownload registers a package-added
 * receiver and then fetches the URL with OkHttp on OkHttp's own thread. save streams the body into
 * mApkFile and posts percent updates, and after a successful save install runs on the main thread.
 * install either asks the callback for the unknown-sources permission or starts the installer
 * through installPackage. Every failure goes to onDownloadFail, which tears down through
 * unRegisterReceiver; the caller can also call unRegisterReceiver to cancel.
 */
package com.jalvovio.my_sdk.fun.upgrade.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.jalvovio.my_sdk.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK into the cache dir and installs it. The FileProvider authority is
 * packageName + ".fileprovider" (declared in the manifest, cache-path ".").
 */
public class UpgradeModel implements IUpgradeModel {

    private final Activity mActivity;
    private final OnUpgradeCallback mCallback;
    /**
     * Bound to the main looper: callbacks, toasts and the install all go through it, because
     * OkHttp calls back on its own threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Has a fixed name in the cache dir, so each download overwrites the previous file.
     */
    private final File mApkFile;
    /**
     * Kept so that unRegisterReceiver can cancel a running download. It stays set after the call
     * ends, and cancelling a finished call has no effect.
     */
    private Call mCall;
    /**
     * Null whenever no receiver is registered; registerReceiver and unRegisterReceiver both depend
     * on that.
     */
    private BroadcastReceiver mReceiver;

    public UpgradeModel(Activity activity, OnUpgradeCallback callback) {
        mActivity = activity;
        mCallback = callback;
        mApkFile = new File(activity.getCacheDir(), "upgrade.apk");
    }

    @Override
    public void startDownload(String url) {
        // Registered before the request starts, so the receiver is already listening when the
        // install that follows a download happens.
        registerReceiver();
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL or a scheme
            // other than http or https; the catch sends that down the normal failure path.
            mCall = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        } catch (Exception e) {
            // bad url
            onDownloadFail();
            return;
        }
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also ends here. Only unRegisterReceiver cancels mCall, and it
                // has already torn down, so no failure toast follows.
                if (!call.isCanceled()) {
                    onDownloadFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // save also throws when a cancel breaks the stream; the isCanceled check below
                    // keeps that quiet.
                    save(response);
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        onDownloadFail();
                    }
                    return;
                }
                // install uses the Activity and the package manager, so it is posted to the main
                // thread rather than run on the OkHttp thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        install();
                    }
                });
            }
        });
    }

    /**
     * Runs on the OkHttp thread. Progress is posted once per whole percent.
     */
    private void save(Response response) throws IOException {
        ResponseBody body = response.body();
        try {
            // A non-2xx status, for example 404, becomes IOException("HTTP 404") and takes the
            // same path as a broken stream; the outer finally still closes the response.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length; then no progress is posted, but
            // the file is still written.
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(mApkFile);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int last = -1;
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    if (total > 0) {
                        // done * 100 is computed in long, so large files do not overflow; for
                        // example, 3500000 of 7000000 bytes gives 50. A post happens only when the
                        // percent changes, however small the reads.
                        final int percent = (int) (done * 100 / total);
                        if (percent != last) {
                            last = percent;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCallback.updateProgress(percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                // Closed on every exit from the loop, including a failed read or write.
                out.close();
            }
        } finally {
            // Closing the response also releases the body and its connection, on success and on
            // failure.
            response.close();
        }
    }

    private void onDownloadFail() {
        // Posted because this method can be called from OkHttp's thread. The unRegisterReceiver
        // inside also cancels mCall, which by then has already ended.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                unRegisterReceiver();
                ToastUtil.showToast(mActivity, "下载失败，请稍后重试");
                mCallback.dismissMyDialog();
            }
        });
    }

    private void install() {
        // Below API 26 (O) there is no per-app install permission, so the installer is started
        // directly. From 26 on, a missing permission is passed to the callback instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !mActivity.getPackageManager().canRequestPackageInstalls()) {
            mCallback.getInstallPermission();
        } else {
            installPackage(mActivity);
        }
    }

    @Override
    public void installPackage(Activity activity) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mApkFile);
        } else {
            // the installer reads the file directly
            mApkFile.setReadable(true, false);
            uri = Uri.fromFile(mApkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts the installer in
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Listens for the installed package while the download and install run.
     */
    private void registerReceiver() {
        // Returns early, so a second startDownload does not register a second receiver.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any package-added broadcast triggers this: finishActivity first, then
                // dismissMyDialog.
                mCallback.finishActivity();
                mCallback.dismissMyDialog();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would not
        // match them.
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // a system broadcast still reaches a not-exported receiver
            mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void unRegisterReceiver() {
        // Cancels first, so a download that is still running ends through the isCanceled paths
        // without a failure toast.
        if (mCall != null) {
            mCall.cancel();
        }
        if (mReceiver != null) {
            // Set to null after unregistering, so a second call skips this step; unregistering a
            // receiver that is not registered throws IllegalArgumentException.
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + mActivity.getPackageName()));
        // The user's choice returns to mActivity's onActivityResult with request code 1; this
        // class does not check whether the permission was granted.
        mActivity.startActivityForResult(intent, 1);
    }
}
