package androidx.lifecycle;

/**
 * Stand-in for a copied androidx lifecycle internal (the process lifecycle owner); only DispatchTask's type-5 branch, which nothing in this app creates, reaches it.
 */
public class u3132x0g_2 {
    public int ㅏx0g;
    public int ㅐx0g;
    public boolean ㅑx0g;
    public boolean ㅒx0g;
    public final EventRegistry ㅔx0g = new EventRegistry();
}
