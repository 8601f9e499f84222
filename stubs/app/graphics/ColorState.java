package app.graphics;

/**
 * Stand-in for a copied androidx ColorUtils internal: the per-thread XYZ buffer that
 * AppUtil.setStatusBarColor reuses.
 */
public final class ColorState {
    public static final ThreadLocal<double[]> tempArray = new ThreadLocal<>();
}
