package app.bootstrap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.browser.core.CustomWebView;
import app.browser.core.DecodingView;
import app.callback.ClickListener;
import app.ui.BrowserWebViewClient;
import app.ui.BrowserWebViewClient2;
import app.ui.DownloadStartListener;
import app.ui.HideOnClickListener;
import app.ui.SearchFocusListener;
import app.ui.SearchKeyListener;
import app.ui.SearchTextWatcher;
import app.ui.UrlTitleTask;
import app.ui.WebReloadTask;
import app.web.ImageLongClickHandler;
import app.web.LegacyImageLongClickHandler;
import app.web.WebPageHandler;
import app.webview.BrowserHolder;
import app.webview.WebViewConfigurator;

import com.tencent.smtt.sdk.QbSdk;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The browser screen: address bar, navigation buttons, the active web engine (X5 unless the
 * platform WebView is forced) inside a pull-to-refresh frame, the error page and the download bar.
 */
public class WebBrowserActivity extends Activity {
    public static final int FILE_CHOOSER_REQUEST = 2;

    public EditText urlEditText;
    public View errorLayout;
    public View webContainer;
    public CustomWebView x5WebView;
    public DecodingView webView;
    public String currentUrl;
    public View bottomBar;
    public Button hintButton;
    public Button retryButton;
    public Button confirmButton;
    public Button backButton;
    public Button forwardButton;
    public ProgressBar progressBar;
    public PtrClassicFrameLayout refreshFrame;
    public Handler timerHandler;
    public Handler mainHandler;
    public Activity currentActivity;
    public PopupWindow popupMenu;
    public ValueCallback<Uri[]> fileCallback;
    public com.tencent.smtt.sdk.ValueCallback<Uri[]> x5FileCallback;
    public com.tencent.smtt.sdk.ValueCallback<Uri> x5SingleFileCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        currentActivity = this;
        mainHandler = new Handler(Looper.getMainLooper());
        timerHandler = new WebPageHandler(this);
        urlEditText = findViewById(R.id.url_edit);
        errorLayout = findViewById(R.id.error_layout);
        bottomBar = findViewById(R.id.bottom_bar);
        hintButton = findViewById(R.id.hint_button);
        retryButton = findViewById(R.id.retry_button);
        confirmButton = findViewById(R.id.confirm_button);
        backButton = findViewById(R.id.back_button);
        forwardButton = findViewById(R.id.forward_button);
        progressBar = findViewById(R.id.progress_bar);
        TextView popupText = new TextView(this);
        popupText.setText(R.string.menu);
        popupMenu = new PopupWindow(popupText, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        boolean platform = QbSdk.getIsSysWebViewForcedByOuter();
        FrameLayout webFrame = findViewById(R.id.web_frame);
        refreshFrame = (PtrClassicFrameLayout) getLayoutInflater().inflate(platform ? R.layout.refresh_web : R.layout.refresh_x5, webFrame, false);
        webFrame.addView(refreshFrame);
        if (platform) {
            webView = refreshFrame.findViewById(R.id.web_view);
            new WebViewConfigurator(this, webView, progressBar, this);
            webView.setWebViewClient(new BrowserWebViewClient2(0, this));
            webView.setDownloadListener(new DownloadStartListener(this));
            webView.setOnLongClickListener(new LegacyImageLongClickHandler(this, webView));
            webContainer = webView;
        } else {
            x5WebView = refreshFrame.findViewById(R.id.web_view);
            // The page's first pixels give the status bar its colour when a page finishes.
            x5WebView.setDrawingCacheEnabled(true);
            new BrowserHolder(this, x5WebView, progressBar, this);
            x5WebView.setWebViewClient(new BrowserWebViewClient(0, this));
            x5WebView.setDownloadListener(new ClickListener(0, this));
            x5WebView.setOnLongClickListener(new ImageLongClickHandler(this, x5WebView));
            webContainer = x5WebView;
        }
        refreshFrame.setPtrHandler(new WebReloadTask((WebPageHandler) timerHandler, refreshFrame, platform ? 1 : 0));

        urlEditText.setOnKeyListener(new SearchKeyListener(this));
        urlEditText.setOnFocusChangeListener(new SearchFocusListener(this, 0));
        urlEditText.addTextChangedListener(new SearchTextWatcher(this, 0));
        errorLayout.setOnClickListener(new HideOnClickListener(this, true, 0));
        backButton.setOnClickListener(v -> goBack());
        forwardButton.setOnClickListener(v -> goForward());
        buildHomeUrl();
        updateNavButtons();
    }

    /** Loads the configured home page. */
    public void buildHomeUrl() {
        loadUrl(getString(R.string.home_url));
    }

    /** Loads the URL into the active engine; text without a scheme is taken as an http address. */
    public void loadUrl(String url) {
        if (!URLUtil.isValidUrl(url)) {
            url = "http://" + url;
        }
        currentUrl = url;
        if (webContainer == x5WebView) {
            x5WebView.loadUrl(url);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Takes a download started by a page, on any thread: a network URL is confirmed with the user
     * on the main thread and true is returned; anything else is refused with false.
     */
    public boolean handleUrl(Context context, String url) {
        if (url == null || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        mainHandler.post(new UrlTitleTask(this, (Activity) context, url));
        return true;
    }

    /** True when storage may be written; otherwise asks for it and returns false. */
    public boolean requestStoragePermission() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    public void updateNavButtons() {
        if (webContainer == x5WebView) {
            backButton.setEnabled(x5WebView.canGoBack());
            forwardButton.setEnabled(x5WebView.canGoForward());
        } else {
            backButton.setEnabled(webView.canGoBack());
            forwardButton.setEnabled(webView.canGoForward());
        }
    }

    public void goBack() {
        if (webContainer == x5WebView) {
            x5WebView.goBack();
        } else {
            webView.goBack();
        }
    }

    public void goForward() {
        if (webContainer == x5WebView) {
            x5WebView.goForward();
        } else {
            webView.goForward();
        }
    }

    public void showUrlInEditor(String text) {
        urlEditText.setText(text);
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Asks where the page's upload comes from; the picked file reaches the callback that is set. */
    public void showMenuDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.choose_file)}, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                })
                .setOnCancelListener(dialog -> deliverFile(null))
                .show();
    }

    /** Hands the picked file, or null when none was picked, to whichever callback waits for it. */
    public void deliverFile(Uri uri) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            fileCallback = null;
        }
        if (x5FileCallback != null) {
            x5FileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            x5FileCallback = null;
        }
        if (x5SingleFileCallback != null) {
            x5SingleFileCallback.onReceiveValue(uri);
            x5SingleFileCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST) {
            deliverFile(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /** Web links (http and https) are the ones the page clients may keep in the view. */
    public static boolean isSpecialScheme(Context context, String url) {
        return url.startsWith("http:") || url.startsWith("https:");
    }

    /** Hands a web link to another app. */
    public static void openExternalApp(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.page_not_load_url, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens a non-web link (an intent: URL or another app's scheme) in the app that takes it. */
    public static void openIntentUrl(WebBrowserActivity activity, String url) {
        try {
            Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.page_not_load_url, Toast.LENGTH_SHORT).show();
        }
    }
}
