package app.chat.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import fr.velbemex.compagnonpro.android.R;

/**
 * Requests runtime permissions.
 */
public class PermissionRequester extends g.b.c.j_2 {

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

    public static Boolean requestPermission(final Activity context, final int permission) {
        int index = g.g.b.h_2.b(permission);
        PermissionEntry permissionEntry = getPermissionEntries(context)[index];

        if (g.i.c.a.a(context, permissionEntry.permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (g.i.b.a.e(context, permissionEntry.permission) && permissionEntry.state == 2) {
            showRationale(context, permission, permissionEntry);
            permissionEntry.state = 1;
        } else {
            g.i.b.a.d(context, new String[] { permissionEntry.permission }, index);
            permissionEntry.state = permissionEntry.state == 1 ? 3 : 2;
        }

        return false;
    }

    public static Boolean requestFragmentPermission(final Fragment fragment, final int permission) {
        int index = g.g.b.h_2.b(permission);

        Activity context = fragment.getActivity();
        PermissionEntry permissionEntry = getPermissionEntries(context)[index];

        if (g.i.c.a.a(fragment.getActivity(), permissionEntry.permission) == PackageManager.PERMISSION_GRANTED) {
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

    public static void showRationale(final Activity context, final int request, PermissionEntry permissionEntry) {
        g.b.c.i_2.a builder = new g.b.c.i_2.a(context);

        // dialog title and message
        String permissionExplanationTitle = context.getString(Mitanix.getInstance().resolveStringResource(context, "permission_explanation_title", R.string.rc_permission_explanation_title));
        builder.a.d = permissionExplanationTitle;
        String permissionExplanation = context.getResources().getString(permissionEntry.explanationId);
        builder.a.f = permissionExplanation;

        builder.g(android.R.string.yes, new PermissionRationaleListener(context, request));
        builder.j();
    }

    public static PermissionEntry[] getPermissionEntries(Context context) {
        return new PermissionEntry[] {
                new PermissionEntry(Manifest.permission.CAMERA, Mitanix.getInstance().resolveStringResource(context, "permission_camera_explanation", R.string.rc_permission_camera_explanation)),
                new PermissionEntry(Manifest.permission.ACCESS_FINE_LOCATION, Mitanix.getInstance().resolveStringResource(context, "permission_location_explanation", R.string.rc_permission_location_explanation)),
                new PermissionEntry(Manifest.permission.WRITE_EXTERNAL_STORAGE, Mitanix.getInstance().resolveStringResource(context, "permission_library_explanation", R.string.rc_permission_library_explanation)),
        };
    }
}
