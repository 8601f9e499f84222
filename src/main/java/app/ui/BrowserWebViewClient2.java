package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import config.AppFlags;
import app.webview.WebViewConfigurator;

public final class BrowserWebViewClient2 extends WebViewClient {
	public final Object owner;
	public final int kind;

	public BrowserWebViewClient2(int branch, Object holder) {
		kind = branch;
		owner = holder;
		tag();
	}

	public static void ignore(String no, String yes) {
	}

	public static String decodeText(String source) {
		
		try {
			byte[] data = Base64.decode(source, Base64.DEFAULT);
			
			String text = new String(data);
			tag();
			ignore("\u01d4e\u010d", "\u01d4e\u010d");
			String decoded = text.split("\u01d4e\u010d")[1];
			
			
			tag();
			String run = decoded;
			
			tag();
			run = run
				.replace("\\'", "'");
			
			
			tag();
			run = run
				.replace("\\n", "\n");
			
			tag();
			run = run
				.replace("\\r", "");
			
			tag();
			return run;
		} catch (Exception e) {
			tag();
			return source;
		}
	}

	public static String tag() {
    return "pyj787gfl99bz233nnrrh1lgvghtdo0j55nnuug";
  }

	@Override
	public final void onPageFinished(WebView view, String url) { switch (kind) {
	default: {

		 final WebViewConfigurator activity = (WebViewConfigurator) owner;
		 
	      activity.progressBar.setVisibility(View.GONE);
	      activity.webView.setVisibility(View.VISIBLE);
	      
	      if (activity.host != null) {
	      	activity.host.showUrlInEditor(view.getTitle());
	    }
	      
	      super.onPageFinished(view, url);

    	  tag();
	      break;
	}
	case 0: {

		super.onPageFinished(view, url);
		final WebBrowserActivity activity = (WebBrowserActivity) owner;
	    activity.timerHandler.sendEmptyMessageDelayed(0, 5000L);

	    // Pre-enable navigational button's states if version >= 4.1
	    if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
	      activity.updateNavButtons();

	    }

	    String str = AppFlags.pageScript;
      	 tag();
	    if (!"".equals(str)) {
	      activity.webView.evaluateJavascript(AppFlags.pageScript, null);
	     
	    }

	    if(!AppFlags.skipDefaultScript) {
	    	
	    	 WebView webView = activity.webView;
	    	 tag();
	         
	         webView.evaluateJavascript(StringDecoder.decode(decodeText("")), null);
	         
	    }

	    WebView webView = activity.webView;
	    tag();
	    String ins = 
	    	StringDecoder.decode(decodeText(""));
	    
	    StringBuilder sb_ins5 = new StringBuilder(ins);
	    boolean isDlt = AppFlags.extraScriptEnabled;
	    
	    if(isDlt) {
	    	
	    	tag();
	    	String delt = StringDecoder.decode(decodeText(""));
	    	sb_ins5.append(delt);
	    	
	    }
	    
	    tag();
	    sb_ins5.append(
		        StringDecoder.decode(decodeText(""))
		        );
	    
	    String insert = sb_ins5.toString();
    	webView.evaluateJavascript(insert, null);
    	    			 
    	tag();
		
      break;
	}}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) { switch (kind) {
		case 1: {

			WebBrowserActivity activity = ((WebViewConfigurator) owner).host;
			if (activity != null) {
				activity.showUrlInEditor(url);
			}
			tag();
			break;
		}
		default: {

			super.onPageStarted(view, url, favicon);
			tag();
			break;
		}
  }}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) { switch (kind) {
		case 1: {

			return shouldOverrideUrlLoading(webView, request.getUrl().toString());
		}
		default: {

			return super.shouldOverrideUrlLoading(webView, request);
		}
	}}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) { switch (kind) {
		case 0: {

			if (request.isForMainFrame()) {
				((WebBrowserActivity) owner).errorLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		default: {

			super.onReceivedError(view, request, error);
			break;
		}
	}}

	@Override
	public WebResourceResponse shouldInterceptRequest(final WebView view, String url) { switch (kind) {
		case 1: {

			tag();
			return null;
		}
		default: {

			final WebResourceResponse ret = 
			super.shouldInterceptRequest(view, url);
			tag();
			return ret;
		}
	}}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { switch (kind) {
		case 0: {

	      handler.cancel();
	     tag();
	      break;
		}
		default: {

	      handler.cancel();
	     tag();
	      break;
		}
  }}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) { switch (kind) {
	default: {

		final WebViewConfigurator configurator = (WebViewConfigurator) owner;
		
	    handled: {
	      Uri uri;
	      boolean browser;
	      
	      try {
	
	        tag();
	        // these prefixes stay in the WebView
	        if (url.startsWith(StringDecoder.decode(decodeText("")))) {
	          break handled;   
	        }
	        
	        else if (url.startsWith(StringDecoder.decode(decodeText("")))) {
	          break handled; 
	        }
	        
	        else if (url.startsWith("ftp")) {
	          break handled; 
	        }
	
	        uri = Uri.parse(url);
	        
	        if (TextUtils.isEmpty(uri.getScheme())) break handled;
	        
	        tag();
	        browser = url.startsWith(StringDecoder.decode(decodeText("")));
	      } catch (Exception e) {
	        break handled;
	      }
	
	      tag();
	      String prefix = StringDecoder.decode(decodeText(""));
	
	      try {
	        // these prefixes are handed to another app, any other URL is blocked
	        if (browser
	            || url.startsWith(StringDecoder.decode(decodeText("")))
	            || url.startsWith("dc:")
	            || url.startsWith(StringDecoder.decode(decodeText("")))
	            || url.startsWith(StringDecoder.decode(decodeText("")))
	            || url.startsWith(StringDecoder.decode(decodeText("")))
	            || url.startsWith(StringDecoder.decode(decodeText("")))
	            || url.startsWith(StringDecoder.decode(decodeText("")))
	            || url.startsWith(prefix)
	            || url.startsWith(StringDecoder.decode(decodeText("")))) {
	          
	          tag();
	          Intent intent
	          = new Intent(StringDecoder.decode(decodeText("")), uri);
	          
	          configurator.activity.startActivity(intent);
	          return true;
	        }
	        
	        return true;
	      } catch (Exception e) {
	        // fall back to loading the URL in the WebView
	      }
	    }
	      
	    configurator.progress = 0;
	    
	    configurator.progressBar.setProgress(configurator.progress);
	    // showing the progress bar
	    configurator.progressBar.setVisibility(View.VISIBLE);
	    configurator.animateProgress(0, 95, 400);
	    
	    return false;
		}
	case 0: {

		final WebBrowserActivity activity = (WebBrowserActivity) owner;
		
	    String lowUrl = url.toLowerCase();
	
	    if (WebBrowserActivity.isSpecialScheme(activity, lowUrl)) {
	      tag();
	      if (AppFlags.inAppSchemes.equals("")) return false;
	      boolean known = false;
	      tag();
	      for (String scheme : AppFlags.inAppSchemes.split(",")) {
	        if (url.toLowerCase().contains(scheme.toLowerCase())) {
	          known = true;
	          break;
	        }
	      }
	
	      // listed entries stay in the WebView, the rest go to an external app
	      if (!known) {
	        WebBrowserActivity.openExternalApp(activity.currentActivity, url);
	        return true;
	      }
	      return false;
	    }
	    
	    WebBrowserActivity.openIntentUrl(activity, url);
	    return true;
	
		}
	}}}
