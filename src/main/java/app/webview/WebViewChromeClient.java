/*
 * Handles the X5 web view's browser-chrome callbacks for one BrowserHolder, whose fields serve as
 * shared state. Full-screen video works as a pair: onShowCustomView stores the video view and its
 * callback in the holder and covers the window, and onHideCustomView removes them and restores
 * orientation and the page view, so a hide undoes a prior show. Script alerts, confirms and
 * geolocation prompts become AlertContentDialog instances whose listeners answer the pending
 * result. File choosers and permission requests are passed to the activity.
 */
package app.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.bootstrap.AppBootstrap;
import app.bootstrap.WebBrowserActivity;
import app.bootstrap.StringDecoder;
import app.ui.AlertContentDialog;
import app.ui.DismissDialogListener;
import app.tasks.TaskRunner;
import config.AppFlags;
import analytics.Analytics;
import app.web.StatEvent;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;

public final class WebViewChromeClient extends WebChromeClient {
	public final BrowserHolder host;

	public WebViewChromeClient(final BrowserHolder host) {
		this.host = host;
	}

	@Override
	public void onShowCustomView(final View view, final IX5WebChromeClient.CustomViewCallback callback) {
		Analytics.instance().track(new StatEvent(332341));
		final String orientation = AppFlags.orientation;
		final String decodeText = decodeText("");
		// Both full-screen callbacks compare AppFlags.orientation with the same decoded value.
		// Here the result also sets the shared enabled flag, and initDone is set true on every
		// call.
		AppBootstrap.enabled = decodeText.equals(orientation);
		AppBootstrap.initDone = true;
		if (this.host.activity instanceof WebBrowserActivity) {
			((WebBrowserActivity)this.host.activity).setFullScreen(true);
		}
		// With customFullScreen set, the page's view is dismissed at once and nothing is stored.
		// For the same reason, onHideCustomView returns early under this flag.
		if (AppFlags.customFullScreen) {
			callback.onCustomViewHidden();
		}
		else {
			this.host.webView.setVisibility(View.GONE);
			// Only one custom view is held at a time. A second one is refused through its own
			// callback, while the first stays in place.
			if (this.host.customView != null) {
				callback.onCustomViewHidden();
				super.onShowCustomView(view, callback);
				return;
			}
			// A view that already has a parent cannot be added to another one; addView would throw
			// IllegalStateException.
			if (view.getParent() != null) {
				((ViewGroup)view.getParent()).removeView(view);
			}
			final LinearLayout.LayoutParams coverLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			this.host.customView = view;
			((ViewGroup)this.host.activity.getWindow().getDecorView()).addView(this.host.customView, coverLayoutParams);
			// The callback is kept so that onHideCustomView can report the view's removal to the
			// page.
			this.host.customViewCallback = callback;
		}
		if (AppFlags.showPopup) {
			final WebBrowserActivity webBrowserActivity = (WebBrowserActivity)this.host.activity;
			final PopupWindow popupWindow = webBrowserActivity.popupMenu;
			popupWindow.showAsDropDown(webBrowserActivity.findViewById(R.id.menu_button));
			new PopupDismissTimer(popupWindow).start();
		}
		super.onShowCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {
		if (AppFlags.customFullScreen) {
			return;
		}
		// With no stored view there is nothing to undo, so a hide without a prior show is ignored.
		if (this.host.customView == null) {
			return;
		}
		final String orientation = AppFlags.orientation;
		final String decodeText = decodeText("");
		int requestedOrientation;
		// The screen goes to landscape when the flag matches the decoded value, and to portrait
		// otherwise.
		if (orientation.equals(decodeText)) {
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		else {
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		this.host.activity.setRequestedOrientation(requestedOrientation);
		this.host.customView.setVisibility(View.GONE);
		((ViewGroup)this.host.activity.getWindow().getDecorView()).removeView(this.host.customView);
		// The view is cleared before the callback runs, so the check in onShowCustomView accepts
		// the next show.
		this.host.customView = null;
		this.host.customViewCallback.onCustomViewHidden();
		this.host.webView.setVisibility(View.VISIBLE);
		if (this.host.activity instanceof WebBrowserActivity) {
			((WebBrowserActivity)this.host.activity).setFullScreen(AppFlags.fullScreen);
		}
	}

	@Override
	public void onProgressChanged(final WebView webView, final int progress) {
		// Thresholds are checked against the incoming value. For example, with host.progress at 97
		// and progress 50, the bar animates to 100 and is hidden, but the web view stays hidden
		// until a call with progress of 60 or more.
		if (this.host.progress >= 95 && progress >= 40) {
			this.host.animateProgress(this.host.progress, 100, 100);
		}
		if (progress >= 40 && this.host.progressBar.getVisibility() == View.VISIBLE) {
			this.host.progressBar.setVisibility(View.GONE);
		}
		if (progress >= 60 && this.host.webView.getVisibility() != View.VISIBLE) {
			this.host.webView.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(webView, progress);
	}

	@Override
	public void onReceivedTitle(final WebView webView, final String title) {
		super.onReceivedTitle(webView, title);
		// The field can be null, in which case the title is dropped. Otherwise it is shown in the
		// URL editor.
		final WebBrowserActivity browserActivity = this.host.browserActivity;
		if (browserActivity != null) {
			browserActivity.showUrlInEditor(title);
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		// The view is inflated on the first request and reused from the holder afterwards.
		if (this.host.videoProgressView == null) {
			this.host.videoProgressView = LayoutInflater.from(this.host.activity).inflate(R.layout.video_progress, null);
		}
		return this.host.videoProgressView;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback geolocationPermissionsCallback) {
		// Each dialog text is unpacked twice, first by decodeText and then by
		// StringDecoder.decodeField.
		final String messagePrefix = StringDecoder.decodeField(decodeText(""));
		try {
			final AlertContentDialog alertContentDialog = new AlertContentDialog(this.host.activity);
			alertContentDialog.title = this.host.activity.getString(R.string.alert);
			// new URL throws MalformedURLException when the page URL is null or malformed. The
			// catch then skips the dialog, but super still runs either way.
			alertContentDialog.htmlMessage = messagePrefix + new URL(this.host.webView.getUrl()).getHost() + StringDecoder.decodeField(decodeText(""));
			alertContentDialog.rightButtonText = StringDecoder.decodeField(decodeText(""));
			// The right button answers the callback for this origin through DialogActionListener,
			// while the left one only dismisses the dialog.
			alertContentDialog.rightListener = new DialogActionListener(geolocationPermissionsCallback, origin, 0);
			alertContentDialog.leftButtonText = StringDecoder.decodeField(decodeText(""));
			alertContentDialog.leftListener = new DismissDialogListener(4);
			alertContentDialog.show();
		}
		catch (Exception ex) {}
		super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
	}

	@Override
	public boolean onJsConfirm(final WebView webView, final String url, final String message, final JsResult jsResult) {
		final AlertContentDialog alertContentDialog = new AlertContentDialog(this.host.activity);
		alertContentDialog.title = this.host.activity.getString(R.string.confirm);
		alertContentDialog.htmlMessage = message;
		alertContentDialog.rightButtonText = this.host.activity.getString(R.string.ok);
		alertContentDialog.rightListener = new JsResultClickListener(jsResult, 3);
		alertContentDialog.leftButtonText = this.host.activity.getString(R.string.cancel);
		alertContentDialog.leftListener = new JsResultClickListener(jsResult, 2);
		alertContentDialog.show();
		// A finishing screen shows no dialog to answer the page: its script goes on.
		if (!alertContentDialog.isShowing()) {
			jsResult.cancel();
		}
		// Returning true tells the web view that the app answers the result, so the page's script
		// waits until a listener calls it.
		return true;
	}

	@Override
	public boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult jsResult) {
		try {
			final Activity activity = this.host.activity;
			final AlertContentDialog alertContentDialog = new AlertContentDialog(activity);
			alertContentDialog.title = activity.getString(R.string.alert);
			alertContentDialog.htmlMessage = message;
			alertContentDialog.rightButtonText = activity.getString(R.string.ok);
			alertContentDialog.rightListener = new JsResultClickListener(jsResult, 1);
			alertContentDialog.leftButtonText = activity.getString(R.string.cancel);
			alertContentDialog.leftListener = new JsResultClickListener(jsResult, 0);
			alertContentDialog.show();
			if (!alertContentDialog.isShowing()) {
				jsResult.cancel();
			}
			return true;
		}
		catch (Exception ex) {
			// Any failure while building the dialog cancels the result, so the page is not left
			// waiting.
			jsResult.cancel();
			return true;
		}
	}

	@Override
	public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> x5FileCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
		((WebBrowserActivity)this.host.activity).x5FileCallback = x5FileCallback;
		((WebBrowserActivity)this.host.activity).showMenuDialog();
		return true;
	}

	@Override
	public void openFileChooser(final ValueCallback<Uri> x5SingleFileCallback, final String acceptType, final String capture) {
		((WebBrowserActivity)this.host.activity).x5SingleFileCallback = x5SingleFileCallback;
		((WebBrowserActivity)this.host.activity).showMenuDialog();
	}

	@Override
	public void onPermissionRequest(final PermissionRequest permissionRequest) {
		// The request is posted to the UI thread, and TaskRunner receives both this client and the
		// request.
		this.host.activity.runOnUiThread(new TaskRunner(this, 7, permissionRequest));
	}


    /**
     * Base64-decodes the input, takes the part after the delimiter and unescapes it;
     * returns the input unchanged if it cannot be decoded.
     */
    public static String decodeText(String encoded) {
        String payload;
        try {
            final String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            // Input with no delimiter leaves one piece, so index 1 throws and the catch returns
            // the input. Any text after a second delimiter is dropped.
            payload = decoded.split("\u01d6b\u0101")[1];
        }
        catch (Exception ex) {
            return encoded;
        }
        // Escapes are undone in order: backslash-quote becomes a quote, backslash-n becomes a
        // newline, and backslash-r is removed. For example, a\nb in the payload comes out as a, a
        // newline, then b.
        return payload.replace("\\'", "'").replace("\\n", "\n").replace("\\r", "");
    }
}
