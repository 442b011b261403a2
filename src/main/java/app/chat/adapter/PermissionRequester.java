/*
 * Checks and requests runtime permissions for camera, fine location and external storage writes,
 * from an activity or a fragment. The permission enum's ordinal picks an entry from
 * getPermissionEntries, which pairs the Android permission with its resolved explanation string.
 * The same ordinal serves as the request code for the permission-result callback. When the system
 * asks for a rationale, the dialog from showRationale is shown instead of the request.
 */
package app.chat.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mitanix.dimelosdk.main.MitanixPermission;

import fr.velbemex.compagnonpro.android.R;

/**
 * Requests runtime permissions.
 */
public class PermissionRequester extends AppCompatActivity {

    public static class PermissionEntry {
        // 2 = rationale not shown, 1 = rationale just shown, 3 = asked again after the rationale
        public int state = 2;
        public String permission;
        public int explanationId;

        public PermissionEntry(String p, int e) {
            permission = p;
            explanationId = e;
        }
    }

    /**
     * Returns true only when the permission is already granted. False means a dialog or a system
     * request has started and the answer comes later.
     */
    public static Boolean requestPermission(final Activity context, final MitanixPermission.Permission permission) {
        // The ordinal must match the entry order: 0 camera, 1 fine location, 2 storage. A higher
        // ordinal throws ArrayIndexOutOfBoundsException.
        int index = permission.ordinal();
        PermissionEntry permissionEntry = getPermissionEntries(context)[index];

        if (ContextCompat.checkSelfPermission(context, permissionEntry.permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(context, permissionEntry.permission) && permissionEntry.state == 2) {
            showRationale(context, permission, permissionEntry);
            permissionEntry.state = 1;
        } else {
            ActivityCompat.requestPermissions(context, new String[] { permissionEntry.permission }, index);
            permissionEntry.state = permissionEntry.state == 1 ? 3 : 2;
        }

        return false;
    }

    /**
     * Follows the same flow as requestPermission, but the rationale check and the request go
     * through the fragment. A nested fragment asks through its parent, so the result is delivered
     * to the parent fragment.
     */
    public static Boolean requestFragmentPermission(final Fragment fragment, final MitanixPermission.Permission permission) {
        int index = permission.ordinal();

        Activity context = fragment.getActivity();
        PermissionEntry permissionEntry = getPermissionEntries(context)[index];

        if (ContextCompat.checkSelfPermission(fragment.getActivity(), permissionEntry.permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (fragment.shouldShowRequestPermissionRationale(permissionEntry.permission) && permissionEntry.state == 2) {
            showRationale(context, permission, permissionEntry);
            permissionEntry.state = 1;
        } else {
            if (fragment.getParentFragment()!=null) {
                fragment.getParentFragment().requestPermissions(new String[]{permissionEntry.permission}, index);
            } else {
                fragment.requestPermissions(new String[]{permissionEntry.permission}, index);
            }
            permissionEntry.state = permissionEntry.state == 1 ? 3 : 2;
        }
        return false;
    }

    /**
     * Needs Mitanix set up, since the title is resolved through getInstance. The title honours a
     * legacy permission_explanation_title string, and the message is the entry's explanation.
     */
    public static void showRationale(final Activity context, final MitanixPermission.Permission request, PermissionEntry permissionEntry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // dialog title and message
        String permissionExplanationTitle = context.getString(Mitanix.getInstance().resolveStringResource(context, "permission_explanation_title", R.string.rc_permission_explanation_title));
        builder.setTitle(permissionExplanationTitle);
        String permissionExplanation = context.getResources().getString(permissionEntry.explanationId);
        builder.setMessage(permissionExplanation);

        builder.setPositiveButton(android.R.string.yes, new DismissClickListener(context, request));
        builder.show();
    }

    /**
     * Builds new entries on every call, in the order the request codes rely on. Each explanation
     * id goes through resolveStringResource, so Mitanix must be set up.
     */
    public static PermissionEntry[] getPermissionEntries(Context context) {
        return new PermissionEntry[] {
                new PermissionEntry(Manifest.permission.CAMERA, Mitanix.getInstance().resolveStringResource(context, "permission_camera_explanation", R.string.rc_permission_camera_explanation)),
                new PermissionEntry(Manifest.permission.ACCESS_FINE_LOCATION, Mitanix.getInstance().resolveStringResource(context, "permission_location_explanation", R.string.rc_permission_location_explanation)),
                new PermissionEntry(Manifest.permission.WRITE_EXTERNAL_STORAGE, Mitanix.getInstance().resolveStringResource(context, "permission_library_explanation", R.string.rc_permission_library_explanation)),
        };
    }
}
