package app.async;

import app.callback.Callback;

/**
 * Stand-in for a copied androidx reply callback (TaskRunner type 11 runs it as a Callback); only UrlTitleTask's kind-1 branch, which nothing in this app creates, reaches it.
 */
public abstract class ResultCallback implements Callback {
}
