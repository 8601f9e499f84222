package app.webview;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

/**
 * Moves a progress bar along with its animation; kind 0 serves a {@link WebViewConfigurator},
 * any other kind a {@link BrowserHolder}.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object host;

    public ProgressUpdateListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        ProgressBar bar;
        switch (kind) {
            case 0:
                ((WebViewConfigurator) host).progress = value;
                bar = ((WebViewConfigurator) host).progressBar;
                break;
            default:
                ((BrowserHolder) host).progress = value;
                bar = ((BrowserHolder) host).progressBar;
                break;
        }
        bar.setProgress(value);
    }
}
