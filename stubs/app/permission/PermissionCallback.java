package app.permission;

/**
 * Stand-in for a copied androidx permission-result callback; only TaskRunner's type-12 branch, which nothing in this app creates, reaches it.
 */
public interface PermissionCallback {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
