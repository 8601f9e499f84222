package app.web;

import app.analytics.Session;

/**
 * Stand-in for a copied analytics library's session holder; only TaskRunner's type-2 branch, which nothing in this app creates, reaches it.
 */
public class TaskHolder {
    public final int kind;
    public final boolean flag;

    public TaskHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public Session take() {
        return null;
    }
}
