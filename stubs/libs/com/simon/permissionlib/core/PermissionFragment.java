// Small stand-in replacement for the library com.simon.permissionlib (not served by any registry),
// written from the app's calls: the headless fragment PermissionHelper adds to the activity to
// request the missing permissions and receive the answer, which it hands to the listener's
// @PermissionSuccess or @PermissionFail method before removing itself.
package com.simon.permissionlib.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionFragment extends Fragment {

    private static final String TAG = "com.simon.permissionlib.PermissionFragment:";

    private String[] permissions;
    private int requestCode;
    private Object listener;

    static void request(Activity activity, String[] permissions, int requestCode, Object listener) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.requestCode = requestCode;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction()
                .add(fragment, TAG + requestCode)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Recreated by the system after the listener was lost: nothing left to report to.
            removeSelf();
            return;
        }
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        Object target = listener;
        removeSelf();
        PermissionHelper.dispatch(target, requestCode, granted);
    }

    private void removeSelf() {
        listener = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
