package app.tasks;

/**
 * Stand-in for a copied event bus's event; only TaskRunner's type-0 branch, which nothing in this app creates, reaches it.
 */
public class DispatchEvent {
}
