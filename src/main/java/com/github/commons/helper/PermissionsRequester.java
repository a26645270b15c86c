package com.github.commons.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for runtime permissions on behalf of an activity. The answer goes to the
 * callback as the list of permissions that were refused: an empty list means all were granted.
 */
public class PermissionsRequester {
    private static final String FRAGMENT_TAG = "com.github.commons.helper.PermissionsRequester";
    private static final int REQUEST_CODE = 0x5e;

    public interface Callback {
        void onRequestResult(List<String> refusedPermissions);
    }

    private final Activity activity;
    private Callback callback;

    public PermissionsRequester(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermissions(List<String> permissions) {
        return refused(permissions).isEmpty();
    }

    /**
     * Asks the system for those not granted yet; when all are, the callback answers at once.
     */
    public void request(List<String> permissions) {
        List<String> missing = refused(permissions);
        if (missing.isEmpty()) {
            deliver(missing);
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.requester = this;
        fragment.permissions = missing.toArray(new String[0]);
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    private List<String> refused(List<String> permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    private void deliver(List<String> refusedPermissions) {
        if (callback != null) {
            callback.onRequestResult(refusedPermissions);
        }
    }

    /**
     * Headless fragment that makes the request and receives its result.
     */
    public static class RequestFragment extends Fragment {
        PermissionsRequester requester;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (requester == null) {
                // recreated by the system without its requester: nothing to answer
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    list.add(names[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            requester.deliver(list);
        }
    }
}
