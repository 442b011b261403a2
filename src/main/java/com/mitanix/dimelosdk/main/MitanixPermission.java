package com.mitanix.dimelosdk.main;

/**
 * The runtime permissions the chat asks for.
 */
public class MitanixPermission {

    /**
     * In the order of PermissionRequester.getPermissionEntries; the ordinal is the request code.
     */
    public enum Permission {
        CAMERA,
        LOCATION,
        LIBRARY
    }
}
