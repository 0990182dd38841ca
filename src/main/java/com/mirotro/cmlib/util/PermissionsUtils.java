/*
 * Narrows the requested permissions to those not yet granted. If any remain, it asks for them
 * under one request code; if none remain, it answers passPermissions at once. The activity must
 * forward its onRequestPermissionsResult here. That method checks the code and reports to the most
 * recently given listener. Only one listener is kept, so a second check made before the first
 * answer arrives replaces the first listener.
 */
package com.mirotro.cmlib.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet and tells the caller whether all were granted.
 */
public class PermissionsUtils {
    /**
     * Results carrying any other request code are ignored, so the activity's own permission
     * requests need a different code.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    private IPermissionsResult mPermissionsResult;

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public void checkPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        mPermissionsResult = permissionsResult;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissions();
        } else {
            // Only the missing permissions are requested. For example, asking for A and B while A
            // is already granted requests just B, and the result then covers B alone.
            context.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        // An interrupted request comes back with no results and counts as refused.
        boolean allGranted = grantResults.length > 0;
        // A single denial among the results turns the whole answer into forbitPermissions.
        for (int grantResult : grantResults) {
            allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            mPermissionsResult.passPermissions();
        } else {
            mPermissionsResult.forbitPermissions();
        }
    }

    public interface IPermissionsResult {
        void passPermissions();

        void forbitPermissions();
    }
}
