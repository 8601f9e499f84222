package app.web;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

public final class ContextMenuClickListener implements DialogInterface.OnClickListener {

	public final WebView.HitTestResult hitTestResult;
	public final ImageLongClickHandler owner;
	public ContextMenuClickListener(ImageLongClickHandler ImageLongClickHandler,
			WebView.HitTestResult hitTestResult) {
		this.owner = ImageLongClickHandler;
		this.hitTestResult = hitTestResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {  
		String picPath = hitTestResult.getExtra();
		if (which<3) {
			Activity activity = owner.activity;
			new Thread(new ImageSaveRunnable(picPath, activity, which, 0)).start();
		}dialog.cancel();
	}
	
}
