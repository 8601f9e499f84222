package app.callback;

/**
 * Stand-in for a copied androidx reply callback; only TaskRunner's type-11 branch (posted by UrlTitleTask kind 1, which nothing in this app creates) reaches it.
 */
public interface Callback {

    void accept(Object value);
}
