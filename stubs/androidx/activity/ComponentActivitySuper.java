package androidx.activity;

import host.HostActivity;

/**
 * Stand-in for a copied androidx activity internal (the host's super.onBackPressed() accessor); only DispatchTask's type-3 branch, which nothing in this app creates, reaches it.
 */
public class ComponentActivitySuper {

    public static void onBackPressed(HostActivity activity) {
    }
}
