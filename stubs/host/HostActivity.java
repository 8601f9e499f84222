package host;

/**
 * Stand-in for a copied androidx ComponentActivity; only DispatchTask's type-3 branch, which nothing in this app creates, reaches it.
 */
public class HostActivity {
}
