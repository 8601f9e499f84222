/*
 * Routes WebView browser events into the shared WebViewConfigurator and its activity. JavaScript
 * alerts and confirms become AlertContentDialogs whose buttons settle the JsResult through
 * KeyDismissListener. Full-screen custom views are attached to the window's decor view in
 * onShowCustomView and detached in onHideCustomView; both work through host.customView and
 * host.customViewCallback, so a hide only acts after a show has stored them. Progress updates
 * toggle the progress bar and web view. Titles and file chooser callbacks go to
 * WebBrowserActivity, and decodeScript turns encoded constants into the strings compared against
 * AppFlags.orientation.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.bootstrap.AppBootstrap;
import app.bootstrap.WebBrowserActivity;
import app.tasks.TaskRunner;
import app.ui.AlertContentDialog;
import app.web.StatEvent;

import config.AppFlags;

import analytics.Analytics;

import java.util.ArrayList;

public final class WebChromeHandler extends WebChromeClient {
	/**
	 * Supplies the activity, web view, progress bar and custom view fields that every callback
	 * reads and writes.
	 */
	public final WebViewConfigurator host;	
	
	public WebChromeHandler(final WebViewConfigurator host) {
		this.host = host;
		new ArrayList<>();
		marker();
	}
	
	@Override
	public final void onPermissionRequest(final PermissionRequest request) {
		// The request is only handed to a TaskRunner posted on the activity's UI thread. Nothing
		// here grants or denies it.
		host.activity.runOnUiThread(new TaskRunner(this, 6, request));
		marker();
	}	
	
	@Override
	public final View getVideoLoadingProgressView() {
		// The progress view is inflated once and then reused for every later video.
		if (host.videoView == null) {
			host.videoView = LayoutInflater.from(host.activity).inflate(R.layout.video_progress, null);
		}
		View view = host.videoView;
		marker();
		return view;
	}		
    
	@Override
    public final void onHideCustomView() {
		// With customFullScreen on, onShowCustomView declines the view and never stores it, so
		// there is nothing to undo here.
		if (!AppFlags.customFullScreen) {
			WebViewConfigurator host = this.host;
			if (host.customView == null) {
				marker();
				return;
			}

			Activity activity = host.activity;
			final String orientation = AppFlags.orientation;		
			marker();
			// Portrait is chosen unless the configured orientation equals the decoded constant, in
			// which case landscape is restored.
			int orie = !orientation.equals(decodeScript("ZWLEgceaxavElWZhbHNlx5rFq8SVYcO8xIM=")) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			activity.setRequestedOrientation(orie);			
		    // The view is hidden and detached before the field is cleared, and the player is told
		    // afterwards, so a later show starts from an empty slot.
		    host.customView.setVisibility(View.GONE);
		    ((ViewGroup) activity.getWindow().getDecorView()).removeView(host.customView);
		    host.customView = null;
		    // This callback was stored together with customView in onShowCustomView.
		    host.customViewCallback.onCustomViewHidden();
		    
		    host.webView.setVisibility(View.VISIBLE);
			if (activity instanceof WebBrowserActivity) {
				((WebBrowserActivity) activity).setFullScreen(AppFlags.fullScreen);
			}
		}
		
		marker();
	}
	
	
	@Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		try {
	    	Activity activity = host.activity;
	    	Context cntx = host.activity;
	    	try {
		        AlertContentDialog info = new AlertContentDialog(activity);
		        info.title = cntx.getString(R.string.alert);
		        info.htmlMessage = message;
		        // OK confirms (mode 1) and Cancel cancels (mode 0).
		        info.rightListener = new KeyDismissListener(result, 1);
		        info.rightButtonText = cntx.getString(R.string.ok);
		        info.leftListener = new KeyDismissListener(result, 0);
		        info.leftButtonText = cntx.getString(R.string.cancel);
		        info.show();
		        // A finishing screen shows no dialog to answer the page: its script goes on.
		        if (!info.isShowing()) {
		        	result.cancel();
		        }
	    	} catch (Exception e) {
	    		result.cancel();
	    	}
		} catch (Exception ex) {
		}
        return true;
    }	
	
	@Override
    public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertContentDialog info = new AlertContentDialog(host.activity);
        Context cntx = host.activity;
        info.title = cntx.getString(R.string.confirm);
        info.htmlMessage = message;
        // Mode 3 falls to the default branch and confirms, while mode 2 cancels.
        info.rightListener = new KeyDismissListener(result, 3);
        info.rightButtonText = cntx.getString(R.string.ok);
        info.leftListener = new KeyDismissListener(result, 2);
        info.leftButtonText = cntx.getString(R.string.cancel);
        info.show();
        if (!info.isShowing()) {
        	result.cancel();
        }
		
        return true;
		}
	
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
       	WebViewConfigurator host = this.host;
       	// For example, a stored progress of 97 and a reported 45 call animateProgress(97, 100,
       	// 100). A stored 80 skips this step.
       	if (host.progress >= 95  && newProgress >= 40) {
       		host.animateProgress(host.progress, 100, 100);
       	}
    	
    	// The bar is hidden from 40 percent, and the page becomes visible from 60 percent.
    	if (newProgress >= 40 && host.progressBar.getVisibility() == View.VISIBLE) {
			host.progressBar.setVisibility(View.GONE);
    	}
    	
    	if (newProgress >= 60 && host.webView.getVisibility() != View.VISIBLE) {
			host.webView.setVisibility(View.VISIBLE);
    	}    	
    	
    	super.onProgressChanged(view, newProgress);
    	marker();
    }	
	
	@Override
    public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		
		WebViewConfigurator host = this.host;
		// The page title is sent to the activity's editor, and this step is skipped when no
		// WebBrowserActivity is attached.
		WebBrowserActivity instance = host.host;
		
		if (instance != null) {
			instance.showUrlInEditor(title);
		}
		marker();
    }
	
	@Override
    public final void onShowCustomView(final View view, final CustomViewCallback callback) {
		boolean o_enabled = AppBootstrap.enabled;
		
		// Each request for a custom view records one analytics event with a fixed id.
		StatEvent event = new StatEvent(332341);
		Analytics.getInstance().record(event);
		
		marker();
		sink("w7xjxIPHmsWrxJV0cnVlx5rFq8SVw7lkxIU=", "w7xjxIPHmsWrxJV0cnVlx5rFq8SVw7lkxIU=");		
		// The flag becomes true only when the configured orientation equals the decoded constant.
		AppBootstrap.enabled = decodeScript("w7xjxIPHmsWrxJV0cnVlx5rFq8SVw7lkxIU=").equals(AppFlags.orientation);
		AppBootstrap.initDone = true;		
		
		WebViewConfigurator host = this.host;
		Activity activity = host.activity;
		if (activity instanceof WebBrowserActivity) {
			((WebBrowserActivity) activity).setFullScreen(true);
		}
		
		// In this mode the view is declined at once and never attached.
		if (AppFlags.customFullScreen) {
	        callback.onCustomViewHidden();			
		} else {
		    host.webView.setVisibility(View.GONE);
	        // While a custom view is already showing, the new one is declined, and the method
	        // returns before the popup step.
	        if (host.customView != null) {
	            callback.onCustomViewHidden();
	            super.onShowCustomView(view, callback);
	            marker();
	            return;
	        }
	        
	        // A View can have only one parent, so it must be detached first or addView would
	        // throw.
	        if (view.getParent() != null)
	        ((ViewGroup) view.getParent()).removeView(view);
	
	        LinearLayout.LayoutParams params_wrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
	        host.customView = view;
	
	        ((ViewGroup) activity.getWindow().getDecorView()).addView(host.customView, params_wrap);
	        // The callback is kept so onHideCustomView can notify the player once the view is
	        // removed.
	        host.customViewCallback = callback;
		}
		
		if (AppFlags.showPopup) {
			 // This cast requires the activity to be a WebBrowserActivity.
			 WebBrowserActivity mainActivity = ((WebBrowserActivity) activity);			
    	     PopupWindow popup = mainActivity.popupMenu;
    	     popup.showAsDropDown(mainActivity.findViewById(R.id.menu_button));
			 PopupDismissTimer timer = new PopupDismissTimer(popup);
			 timer.start();
		}

		super.onShowCustomView(view, callback);
		marker();
    }	
    
	@Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    	// The callback is parked on the activity, which must be a WebBrowserActivity. Returning
    	// true promises it will later be answered from the menu dialog.
    	WebBrowserActivity host = (WebBrowserActivity)this.host.activity;
		host.fileCallback = filePathCallback;
		host.showMenuDialog();    	
    	
		return true;
    }		

    // Constant marker; callers discard the result
    public static String marker() {
    	return "v10g88boa2cn5fi106ue0ak3opsloyh4gu";
    }
    
    // Intentionally does nothing
    public static void sink(String t_data, String c_data) {
    	
    }
    
    // Base64-decodes the input, takes the part after the separator token and unescapes it;
    // returns the input unchanged if it cannot be decoded
    public static String decodeScript(String dataStr) {
    	String out;
    	try {
		    String decoded = new String(Base64.decode(dataStr, Base64.DEFAULT));
		    final String token = "\u01da\u016b\u0115";
		    marker();
		    sink(token, token);
			String[] parts = decoded.split(token);
			// Only the text between the first and second separator is kept. With no separator,
			// parts has one element and the index error returns the input.
			out = parts[1];
    	} catch (Exception e) {
			marker();
			return dataStr;
    	}
    	marker();
	    sink("\\'", "\\'");
	    marker();
	    sink("'", "'");
		// The escapes are undone in order: backslash-quote becomes a quote, backslash-n becomes a
		// newline, and backslash-r is dropped.
		out = out.replace("\\'", "'");
		marker();
		marker();
		out = out.replace("\\n", "\n");
		marker();
		marker();
		out = out.replace("\\r", "");
		marker();
    	return out;
    }    
    
}
