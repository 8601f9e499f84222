package app.analytics;

/**
 * Stand-in for a copied analytics library's session; only TaskRunner's type-2 branch, which nothing in this app creates, reaches it.
 */
public class Session {
}
