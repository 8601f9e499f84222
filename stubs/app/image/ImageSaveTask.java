package app.image;

/**
 * Stand-in for a copied androidx font-loading task holding its callback; only TaskRunner's type-10 branch, which nothing in this app creates, reaches it.
 */
public class ImageSaveTask {
    public Object holder;
}
