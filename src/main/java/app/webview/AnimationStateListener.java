package app.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the progress bar once its animation has run to 100; kind 0 serves a
 * {@link WebViewConfigurator}, any other kind a {@link BrowserHolder}.
 */
public final class AnimationStateListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object host;

    public AnimationStateListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0: {
                WebViewConfigurator configurator = (WebViewConfigurator) host;
                if (configurator.progress >= 100) {
                    configurator.progressBar.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                BrowserHolder holder = (BrowserHolder) host;
                if (holder.progress >= 100) {
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
