/*
 * Requests Android runtime permissions through a builder: permission() collects the names,
 * callback() and theme() attach listeners, and request() starts the work. Permissions already held
 * are reported at once. The rest go to PermissionActivity through the static sPending slot, and
 * the activity asks the system and passes the result back to onRequestResult. That method checks
 * again and reports either that all are granted or the denied ones, split by whether they can be
 * asked again. Both callbacks must be set before request(), since neither is null-checked.
 */
package com.jalvovio.my_sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request. Permissions not yet granted are asked for by PermissionActivity,
 * which must be declared in the manifest.
 */
public class PermissionUtils {

    /**
     * Passed to requestPermissions and forwarded unchanged to the callback.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * The request PermissionActivity is working on.
     */
    private static PermissionUtils sPending;

    private Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private final List<String> mGranted = new ArrayList<>();
    /**
     * Permissions still missing when request() ran; the activity asks for exactly these.
     */
    private final List<String> mToRequest = new ArrayList<>();
    private IFullCallback mFullCallback;
    private IThemeCallback mThemeCallback;

    /**
     * The storage group is expanded into its read and write permissions.
     */
    public static PermissionUtils permission(Activity activity, String... permissions) {
        PermissionUtils utils = new PermissionUtils();
        utils.mActivity = activity;
        for (String permission : permissions) {
            // Example: permission(a, STORAGE, CAMERA) yields READ_EXTERNAL_STORAGE,
            // WRITE_EXTERNAL_STORAGE, CAMERA in that order.
            if (Manifest.permission_group.STORAGE.equals(permission)) {
                utils.mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                utils.mPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                utils.mPermissions.add(permission);
            }
        }
        return utils;
    }

    public PermissionUtils callback(IFullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    public PermissionUtils theme(IThemeCallback callback) {
        mThemeCallback = callback;
        return this;
    }

    public void request() {
        for (String permission : mPermissions) {
            if (isGranted(mActivity, permission)) {
                mGranted.add(permission);
            } else {
                mToRequest.add(permission);
            }
        }
        // With nothing to ask, onGranted runs synchronously inside request() and no activity
        // starts; below Android M this is always the path.
        if (mToRequest.isEmpty()) {
            mFullCallback.onGranted(mGranted);
            return;
        }
        // Set before the activity starts because PermissionActivity reads it in onCreate; it holds
        // one request, so a later request() replaces it.
        sPending = this;
        mActivity.startActivity(new Intent(mActivity, PermissionActivity.class));
    }

    private static boolean isGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void onRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mFullCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        // The grant results are not read; each permission is checked again, and a refused one
        // counts as deniedForever when the system says no rationale should be shown.
        for (String permission : mToRequest) {
            if (isGranted(activity, permission)) {
                mGranted.add(permission);
            } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                denied.add(permission);
            } else {
                deniedForever.add(permission);
            }
        }
        // onGranted receives the full list, including permissions held before, only when every
        // asked permission is now held.
        if (denied.isEmpty() && deniedForever.isEmpty()) {
            mFullCallback.onGranted(mGranted);
        } else {
            mFullCallback.onDenied(denied, deniedForever);
        }
    }

    /**
     * Declared as com.jalvovio.my_sdk.permission.PermissionUtils$PermissionActivity.
     */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PermissionUtils pending = sPending;
            if (pending == null) {
                finish();
                return;
            }
            pending.mThemeCallback.onActivityCreate(this);
            requestPermissions(pending.mToRequest.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Cleared before the callback runs, so a callback that calls request() again keeps its
            // new pending entry.
            PermissionUtils pending = sPending;
            sPending = null;
            if (pending != null) {
                pending.onRequestResult(this, requestCode, permissions, grantResults);
            }
            finish();
        }
    }
}
