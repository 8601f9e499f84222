package app.async;

/**
 * Stand-in for a copied androidx background call; only UrlTitleTask's kind-1 branch, which nothing in this app creates, reaches it.
 */
public interface BackgroundCall {

    Object call() throws Exception;
}
