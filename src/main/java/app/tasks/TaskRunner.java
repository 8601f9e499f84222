/*
 * Runs one of many small jobs on a thread, picked by an integer type given at construction, with
 * the target and payload objects cast to whatever that job needs. The jobs cover delivering an
 * event to listeners, cancelling a scheduled item, and recording an analytics session. They also
 * cover loading or handing off URLs in the browser screen, and answering web page permission
 * requests, checking that the origin matches the page in view. The rest show a saved-image dialog
 * or a toast, set a typeface, forward values to callbacks, report permission check results, adjust
 * activity lifecycle callbacks, and reflectively call a lifecycle hook. No state is shared between
 * instances; each `run` reads only its own three final fields.
 */
package app.tasks;

import app.dispatch.DispatchQueue;
import app.dispatch.DispatchTask;

import app.sched.PendingQueue;
import app.sched.ScheduledItem;
import app.sched.Scheduler;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import app.bootstrap.R;
import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;

import app.analytics.Analytics;
import app.callback.ClickListener;
import app.analytics.Session;

import app.ui.DismissDialogListener;
import app.ui.DialogClickHandler;
import app.ui.DownloadStartListener;

import app.webview.WebViewChromeClient;

import app.callback.Callback;

import app.dialog.DialogBuilder;
import app.alert.DialogParams;

import app.image.ImageSaveTask;

import app.font.FontHolder;

import app.permission.ActivityCallbacks;
import app.permission.LifecycleHook;
import app.permission.PermissionCallback;

import app.webview.WebChromeHandler;

import app.web.AppUtil;
import app.web.TaskHolder;

public final class TaskRunner implements Runnable {

	/**
	 * Selects the branch taken in `run`. What `target` and `payload` must hold depends on this
	 * value, and a mismatch ends in a ClassCastException thrown out of `run`.
	 */
	public final int type;
	public final Object target;
	public final Object payload;

	public TaskRunner(Object payload, Object target, int type, boolean flag) {
		this.type = type;
		this.payload = payload;
		this.target = target;
		tag();
	}

	/**
	 * Builds a type 2 job whose payload is a fresh holder. `run` takes the session from it and
	 * fails if that session is null.
	 */
	public TaskRunner(Analytics analytics) {
		this.type = 2;
		this.target = analytics;
		this.payload = new TaskHolder(11, false);
		tag();
	}

	public TaskRunner(Object target, int type, Object payload) {
		this.type = type;
		this.target = target;
		this.payload = payload;
		tag();
	}

	public static void trace(String value, String expectedSuffix) {
	}

	public static String tag() {
		return "h3q208ic3t0u";
	}


	/**
	 * True when a page's permission request comes from the scheme, host and port of the page in view,
	 * and Android has given the app the permission it needs (none when empty).
	 */
	static boolean mayGrant(Uri origin, String pageUrl, Activity activity, String permission) {
		// A null page URL becomes the text "null" here rather than an exception, so it parses to a
		// Uri whose host will not match a real origin.
		Uri page = Uri.parse(String.valueOf(pageUrl));
		// `String.valueOf` turns a missing origin host or scheme into "null", and that never
		// equals a null page part. Ports compare as -1 when absent. For example, an origin giving
		// port 443 explicitly against a page URL with no port compares 443 with -1 and is refused.
		return String.valueOf(origin.getHost()).equals(page.getHost())
				&& String.valueOf(origin.getScheme()).equals(page.getScheme()) && origin.getPort() == page.getPort()
				&& ("".equals(permission) || AppUtil.checkPermissions(activity, new String[]{permission}));
	}

	// The decoded text carries its payload after the first marker; on any failure the input is returned as is.
	public static String decode(String encoded) {
		String body;
		try {
			// Bytes are turned into text with the platform default charset.
			String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
			tag();
			trace("\u016b\u016b\u0115", "\u016b\u016b\u0115");
			// Index 1 is the text between the first and second marker. With no marker the array
			// has one element, and the out-of-bounds exception lands in the catch below.
			body = decoded.split("\u016b\u016b\u0115")[1];
		} catch (Exception e) {
			tag();
			return encoded;
		}
		// Undoes escaped quotes and newlines and drops escaped carriage returns. This runs only
		// when the split above succeeded.
		body = body.replace("\\'", "'");
		body = body.replace("\\n", "\n");
		body = body.replace("\\r", "");
		tag();
		return body;
	}

	@Override
	public final void run() {

		label0: {
		try {
			String str;
			Object obj;
			Object target;

			switch (this.type) {
			case 0:
				DispatchQueue queue = (DispatchQueue) this.target;
				DispatchEvent event = (DispatchEvent) this.payload;
				tag();
				str = StringDecoder.decodeField(decode(""));
				// The listener map is read first without any lock. Only when nothing is found is
				// it read again inside the block below.
				LinkedList list = (LinkedList) ((HashMap) queue.listeners).get(str);
				if (list == null) {
					// re-check under a per-key lock
					synchronized (str.intern()) {
						// Locking on the interned key means every job with an equal key string
						// shares one monitor. Writers that lock the same way are seen here.
						list = (LinkedList) ((HashMap) queue.listeners).get(str);
					}
				}
				if (list != null) {
					// No listeners for the key means the event is dropped silently.
					DispatchQueue.dispatch(list, event);
				}
				break label0;
			case 1:
				Scheduler scheduler = (Scheduler) this.target;
				target = this.payload;
				((PendingQueue) scheduler.queue.target).cancel((ScheduledItem) target);
				// Item ids are kept boxed as Integer, so `remove` takes the object overload and
				// removes the id itself rather than an index.
				scheduler.pending.remove(Integer.valueOf(((ScheduledItem) target).id));
				break label0;
			case 2:
				Session session = ((TaskHolder) this.payload).take();
				if (session != null) {
					((Analytics) this.target).record(session);
					break label0;
				}

				tag();
				// A holder that yields no session is treated as an error rather than skipped.
				throw new IllegalStateException(StringDecoder.decodeField(decode("")));
			case 3:
				((WebBrowserActivity) this.target).loadUrl((String) this.payload);
				break label0;
			case 4:
				obj = this.target;
				target = this.payload;
				WebBrowserActivity webBrowserActivity = (WebBrowserActivity) ((ClickListener) obj).payload;
				// When the activity does not handle the URL itself, this same job is wrapped and
				// posted to the main thread as dispatch type 10.
				if (!webBrowserActivity.handleUrl(webBrowserActivity.currentActivity, (String) target)) {
					((WebBrowserActivity) ((ClickListener) obj).payload).mainHandler.post(new DispatchTask(10, this));
				}
				break label0;
			case 5:
				obj = this.target;
				target = this.payload;
				webBrowserActivity = ((DownloadStartListener) obj).owner;
				// Same hand-off as type 4, but reached through a download listener and posted as
				// dispatch type 11.
				if (!webBrowserActivity.handleUrl(webBrowserActivity.currentActivity, (String) target)) {
					((DownloadStartListener) obj).owner.mainHandler.post(new DispatchTask(11, this));
				}
				break label0;
			case 6:
				PermissionRequest request = (PermissionRequest) this.payload;
				WebChromeHandler handler = (WebChromeHandler) this.target;
				tag();
				trace("", "");
				// `str` ends up holding the permission for the last resource that matched a
				// branch. Resources that match neither check are skipped by `continue` and leave
				// it unchanged.
				str = "";
				for (String resource : request.getResources()) {
					tag();
					if (!resource.contains(StringDecoder.decodeField(decode("")))) {
						tag();
						trace("x5TDucSFxavFq8SVWldIRWg4ZWF4YXZFZzAxSlJFbGZVMWxUUlZqSG1zV3J4SU5qWXNTSMWrxavElcWrxavEhw==", "x5TDucSFxavFq8SVWldIRWg4ZWF4YXZFZzAxSlJFbGZVMWxUUlZqSG1zV3J4SU5qWXNTSMWrxavElcWrxavEhw==");
						if (resource.contains(StringDecoder.decodeField(decode("")))) {
							tag();
							str = StringDecoder.decodeField(decode(""));
						}
					} else {
						tag();
						str = StringDecoder.decodeField(decode(""));
					}
					tag();
					if (!resource.contains(StringDecoder.decodeField(decode("")))) {
						tag();
						trace("7p+IZcSLxavFq8SVdzd6RnE4U054NXJGcThTRFZrbEVSVTlmUTBGUVZGVlNSY2VheGF2RWcyVEhtTVNOxavFq8SVw7nDvMSN", "7p+IZcSLxavFq8SVdzd6RnE4U054NXJGcThTRFZrbEVSVTlmUTBGUVZGVlNSY2VheGF2RWcyVEhtTVNOxavFq8SVw7nDvMSN");
						if (!resource.contains(StringDecoder.decodeField(decode("")))) {
							continue;
						}
					}
					tag();
					trace("w7rDusSNxavFq8SVeDVSbHhJL0htc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVEwRk5SVkpCeDVyRnE4U0RZOE82eEk4PcWrxavElcO8x5zEjw==", "w7rDusSNxavFq8SVeDVSbHhJL0htc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVEwRk5SVkpCeDVyRnE4U0RZOE82eEk4PcWrxavElcO8x5zEjw==");
					str = StringDecoder.decodeField(decode(""));
				}
				// The system permission prompt is started only when some resource needed an app
				// permission. The page is answered right away below, without waiting for that
				// prompt.
				if (!"".equals(str)) {
					AppUtil.requestPermissions(handler.host.activity, new ClickListener(17, handler), str);
				}
				// Only the page in view gets its request, and only once Android has given the app the
				// permission it needs; else the page is refused and may ask again after the user's answer.
				if (mayGrant(request.getOrigin(), handler.host.webView.getUrl(), handler.host.activity, str)) {
					request.grant(request.getResources());
				} else {
					request.deny();
				}
				tag();
				break label0;
			case 7:
				// Same flow as type 6 for the other web engine's request type, with its own chrome
				// client and ClickListener type 18.
				com.tencent.smtt.export.external.interfaces.PermissionRequest x5Request = (com.tencent.smtt.export.external.interfaces.PermissionRequest) this.payload;
				WebViewChromeClient client = (WebViewChromeClient) this.target;
				str = "";
				for (String resource : x5Request.getResources()) {
					tag();
					if (!resource.contains(StringDecoder.decodeField(decode("")))) {
						tag();
						trace("ZceUxI3Fq8WrxJVZZTZmaU1TUHg1ckZxOFNEVFVsRVNWOVRXVk5GV01lYXhhdkVnOGVXWThTUMWrxavElceYYsSP", "ZceUxI3Fq8WrxJVZZTZmaU1TUHg1ckZxOFNEVFVsRVNWOVRXVk5GV01lYXhhdkVnOGVXWThTUMWrxavElceYYsSP");
						if (resource.contains(StringDecoder.decodeField(decode("")))) {
							tag();
							trace("xavDusSPxavFq8SVN3ArSVk4U1J4NXJGcThTRFlXNWtjbTlwWkM1d1pYSnRhWE56YVc5dUxsSkZRMDlTUkY5QlZVUkpUOGVheGF2RWc4V3J4NWJFa1E9PcWrxavElWVhxJE=", "xavDusSPxavFq8SVN3ArSVk4U1J4NXJGcThTRFlXNWtjbTlwWkM1d1pYSnRhWE56YVc5dUxsSkZRMDlTUkY5QlZVUkpUOGVheGF2RWc4V3J4NWJFa1E9PcWrxavElWVhxJE=");
							str = StringDecoder.decodeField(decode(""));
						}
					} else {
						tag();
						trace("xavDusSPxavFq8SVN3ArSVk4U1J4NXJGcThTRFlXNWtjbTlwWkM1d1pYSnRhWE56YVc5dUxsSkZRMDlTUkY5QlZVUkpUOGVheGF2RWc4V3J4NWJFa1E9PcWrxavElWVhxJE=", "xavDusSPxavFq8SVN3ArSVk4U1J4NXJGcThTRFlXNWtjbTlwWkM1d1pYSnRhWE56YVc5dUxsSkZRMDlTUkY5QlZVUkpUOGVheGF2RWc4V3J4NWJFa1E9PcWrxavElWVhxJE=");
						str = StringDecoder.decodeField(decode(""));
					}
					tag();
					if (!resource.contains(StringDecoder.decodeField(decode("")))) {
						tag();
						trace("x5zHlsSTxavFq8SVeGF2RHVzU1Z4NXJGcThTRFZrbEVSVTlmUTBGUVZGVlNSY2VheGF2RWc4ZWF4NXJFZ1E9PcWrxavElWLHlMSV", "x5zHlsSTxavFq8SVeGF2RHVzU1Z4NXJGcThTRFZrbEVSVTlmUTBGUVZGVlNSY2VheGF2RWc4ZWF4NXJFZ1E9PcWrxavElWLHlMSV");
						if (!resource.contains(StringDecoder.decodeField(decode("")))) {
							continue;
						}
					}
					tag();
					trace("YcO8xIHFq8WrxJVZY2VXeElQSG1zV3J4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1UTBGTlJWSkJ4NXJGcThTRHg1ckR1Y1NExavFq8SVw7rHlsSD", "YcO8xIHFq8WrxJVZY2VXeElQSG1zV3J4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1UTBGTlJWSkJ4NXJGcThTRHg1ckR1Y1NExavFq8SVw7rHlsSD");
					str = StringDecoder.decodeField(decode(""));
				}
				if (!"".equals(str)) {
					AppUtil.requestPermissions(client.host.activity, new ClickListener(18, client), str);
				}
				if (mayGrant(x5Request.getOrigin(), client.host.webView.getUrl(), client.host.activity, str)) {
					x5Request.grant(x5Request.getResources());
				} else {
					x5Request.deny();
				}
				tag();
				break label0;
			case 8:
				// The file's absolute path goes into a Uri without a scheme and is attached to the
				// broadcast intent built below.
				Uri uri = Uri.parse(((File) this.target).getAbsolutePath());
				tag();
				trace("7p+Ix5jEicWrxavElXg1YnVuNGpFaThlYXhhdkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1TlJVUkpRVjlUUTBGT1RrVlNYMU5EUVU1ZlJrbE1SY2VheGF2RWcrNmZpTU82eElzPcWrxavElWbHlsSL",
						"7p+Ix5jEicWrxavElXg1YnVuNGpFaThlYXhhdkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1TlJVUkpRVjlUUTBGT1RrVlNYMU5EUVU1ZlJrbE1SY2VheGF2RWcrNmZpTU82eElzPcWrxavElWbHlsSL");
				str = StringDecoder.decodeField(decode(""));
				((Context) this.payload).sendBroadcast(new Intent(str, uri));
				DialogBuilder dialogBuilder = new DialogBuilder((Context) this.payload);
				DialogParams params = (DialogParams) dialogBuilder.params;
				params.title = params.context.getText(R.string.image_menu_title);
				// The message formats the File object itself, which prints its path into the
				// string resource's placeholder.
				params.message = String.format(((Context) this.payload).getString(R.string.saved_to), (File) this.target);
				DismissDialogListener dismissListener = new DismissDialogListener(5);
				params.positiveText = params.context.getText(R.string.cancel);
				params.positiveListener = dismissListener;
				// The click handler gets this job back, so it can read the saved file and context
				// from `target` and `payload`.
				DialogClickHandler clickHandler = new DialogClickHandler(1, this);
				params.negativeText = params.context.getText(R.string.ok);
				params.negativeListener = clickHandler;
				Dialog dialog = dialogBuilder.create();
				// The dialog cannot be dismissed by back or outside touches, only through its two
				// buttons.
				dialog.setCancelable(false);
				dialog.show();
				tag();
				break label0;
			case 9:
				obj = this.target;
				target = this.payload;
				// Here `target` is the message text and `payload` the context, the reverse of the
				// other cases.
				Toast.makeText((Context) target, (String) obj, Toast.LENGTH_LONG).show();
				break label0;
			case 10:
				FontHolder fontHolder = (FontHolder) ((ImageSaveTask) this.payload).holder;
				// A holder that is not set leaves the font unchanged.
				if (fontHolder != null) {
					fontHolder.setTypeface((Typeface) this.target);
				}
				break label0;
			case 11:
				((Callback) this.payload).accept(this.target);
				break label0;
			case 12:
				String[] permissions = (String[]) this.payload;
				// Each slot gets `PackageManager.PERMISSION_GRANTED` (0) or `PERMISSION_DENIED`
				// (-1) for the matching name. This builds results from the current grant state
				// without showing any prompt.
				int[] results = new int[permissions.length];
				Activity activity = (Activity) this.target;
				PackageManager pm = activity.getPackageManager();
				String packageName = activity.getPackageName();
				int length = permissions.length;
				for (int i = 0; i < length; i++) {
					String perm = permissions[i];
					results[i] = pm.checkPermission(perm, packageName);
				}
				((PermissionCallback) activity).onRequestPermissionsResult(1, permissions, results);
				tag();
				break label0;
			case 13:
				((ActivityCallbacks) this.payload).owner = this.target;
				tag();
				break label0;
			case 14:
				((Application) this.payload).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.target);
				tag();
				break label0;
			default:
				// Invokes the lifecycle hook reflectively, falling back to the two-argument variant.
				try {
					// The three-argument method is preferred when it was found. Otherwise the
					// two-argument one is used, and if that one is also null the
					// NullPointerException is caught and logged below.
					Method m = LifecycleHook.hookMethod;
					Object argument = this.target;
					Object receiver = this.payload;
					if (m != null) {
						Object[] args = new Object[3];
						args[0] = argument;
						args[1] = Boolean.FALSE;
						tag();
						trace("ZsO8xIHFq8WrxJV4NXJGcThTRHg1ckZxOFNEUVhCd1EyOXRjR0YwSUhKbFkzSmxZWFJwYjI3SG1zV3J4SVBIbW1MRWd3PT3Fq8WrxJXDusO5xIM=",
								"ZsO8xIHFq8WrxJV4NXJGcThTRHg1ckZxOFNEUVhCd1EyOXRjR0YwSUhKbFkzSmxZWFJwYjI3SG1zV3J4SVBIbW1MRWd3PT3Fq8WrxJXDusO5xIM=");
						args[2] = StringDecoder.decodeField(decode(""));
						m.invoke(receiver, args);
					} else {
						LifecycleHook.fallbackMethod.invoke(receiver, argument, Boolean.FALSE);
					}
				} catch (RuntimeException e) {
					// Only a plain RuntimeException, not a subclass, with a message beginning with
					// a set prefix is rethrown. Every other runtime failure is swallowed without
					// logging.
					if (e.getClass() == RuntimeException.class && e.getMessage() != null) {
						String message = e.getMessage();
						tag();
						if (message.startsWith(StringDecoder.decodeField(decode("")))) {
							throw e;
						}
					}
				} catch (Throwable t) {
					tag();
					trace("x5bHmMSDxavFq8SVdzd6SG5NU0Z4NXJGcThTRFFXTjBhWFpwZEhsU1pXTnlaV0YwYjNMSG1zV3J4SU5rN3ArSXhJVT3Fq8WrxJVhw7rEhQ==",
							"x5bHmMSDxavFq8SVdzd6SG5NU0Z4NXJGcThTRFFXTjBhWFpwZEhsU1pXTnlaV0YwYjNMSG1zV3J4SU5rN3ArSXhJVT3Fq8WrxJVhw7rEhQ==");
					// Checked and reflective failures, such as InvocationTargetException, are
					// logged with their stack trace and not rethrown.
					String logTag = StringDecoder.decodeField(decode(""));
					tag();
					Log.e(logTag, StringDecoder.decodeField(decode("")), t);
				}
				break label0;
			}
		} finally {
			tag();
		}
		}
	}
}
