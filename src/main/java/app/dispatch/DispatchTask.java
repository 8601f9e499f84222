/*
 * Runs one of many deferred UI, lifecycle, scanning and request-callback actions from a single
 * Runnable. The integer type picks a branch of run(), and target is cast to whatever class that
 * branch expects. Any type outside 0 to 16 falls to the default branch, which treats target as a
 * Toolbar. The type 1 branch moves a TaskRequester's status from 10 to 11 under its lock, then
 * uses the finished request's result to choose between caching, reporting a pause and dispatching
 * an error. The type 14 branch reposts itself on each animation frame until the auto-scroll stops.
 * decodeText turns encoded constants into text before StringDecoder.decodeField is applied.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ListViewCompat;

import app.bootstrap.R;
import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import app.camera.activity.CameraActivity;
import app.web.AppUtil;

import autoscroll.ListAutoScroller;
import autoscroll.ScrollRamp;
import com.google.zxing.FormatException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import compat.ViewRegistry;
import drawable.ToggleDrawable;
import errors.TaskError;
import host.HostActivity;
import com.google.zxing.common.HybridBinarizer;
import listeners.ClickListener;
import com.google.zxing.qrcode.QRCodeReader;
import refresh.RefreshLayout;
import refs.ListenerRef;
import scan.BitmapLuminance;
import app.ui.DownloadStartListener;
import screens.PanelHolder;
import app.ui.WebReloadTask;
import support.AppFlags;
import support.PacketParser;
import app.tasks.TaskRunner;
import timing.TimerLoop;
import widget.MenuController;
import widget.StateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.WeakHashMap;

/**
 * Runnable that performs one of several deferred actions; {@link #type} selects the action
 * and {@link #target} is the object it works on.
 */
public final class DispatchTask implements Runnable{

	/**
	 * Chooses the case in run() and also changes how equals behaves for type 1.
	 */
	public final int type;
	/**
	 * Its runtime class must match the cast in the selected case, or run() throws
	 * ClassCastException.
	 */
	public final Object target;

	public DispatchTask(int type, Object target) {
		this.type = type;
		this.target = target;
		marker();
	}

	/**
	 * The int argument is not stored; every task built by this constructor has type 13 and holds
	 * the listener reference as its target.
	 */
	public DispatchTask(ListenerRef listener, int type) {
		this.type = 13;
		this.target = listener;
		marker();
	}
	
	public static void ignore(String s1, String s2) {}
	
	public static String marker() {
		return "he1ko7zea1a59hy"; 
	}
	
	/**
	 * Takes the second segment of the Base64-decoded input and unescapes quotes and line breaks.
	 * Input that cannot be decoded this way is returned unchanged.
	 */
	 public static String decodeText(String encoded) {
	        String text;
	        try {
	            // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which the
	            // catch below turns into returning the input unchanged.
	            byte[] data = Base64.decode(encoded, Base64.DEFAULT);
	            String decodedStr = new String(data);
	            marker();
	            // Index 1 is the text between the first and second separator, so "a<sep>b<sep>c"
	            // yields "b". With no separator the array has one element, the index throws, and
	            // the input is returned as given.
	            text = decodedStr.split("üūċ")[1];
	        } catch (Exception e) {
	            marker();
	            return encoded;
	        }
	        marker();
	        // Escaped quotes are unescaped first, then literal backslash-n pairs become real
	        // newlines. Literal backslash-r pairs are then dropped rather than turned into
	        // carriage returns.
	        String unescaped = text.replace("\\'", "'");
	        ignore("\\n", "\\n");
	        ignore("\n", "\n");
	        unescaped = unescaped.replace("\\n", "\n");
	        ignore("", "");
	        return unescaped.replace("\\r", "");
	    }

	 @Override
	public boolean equals(Object other) {
		switch (type) {
		// For type 1 a task also equals the TaskRequester it wraps, so looking up that requester
		// in a collection of tasks finds this task.
		case 1: return super.equals(other) || (other == (TaskRequester) target); 
		default: return super.equals(other);
		}
	}
	
	// Waits on the timer loop until it reports that no more work is scheduled (-1).
	private final void pumpDelayed() {
		// advance returns the nanoseconds until the next scheduled work, 0 or less when work is
		// due now, and -1 when nothing is left.
		while (true) {
			long remaining = ((TimerLoop) target).advance(System.nanoTime());

			if (remaining == -1)
				break;

			if (remaining <= 0)
				continue;

			// Splits the delay for wait(ms, nanos). For example, 2,500,000 ns gives ms = 2 and a
			// remainder of 500,000 ns; the remainder is always below 1,000,000, so the int cast is
			// exact.
			long ms = remaining / 1000000;
			remaining -= ms * 1000000;
			// wait needs the object's monitor. Another thread can notify on the timer loop to wake
			// this one early and recompute the delay.
			synchronized (((TimerLoop) target)) {
				try {
					((TimerLoop) target).wait(ms, (int) remaining);
				} catch (InterruptedException e) {
					// ignored, just loop
				}
			}
		}
		marker();
	}
	
	@Override
	public final void run() {
		switch (type) {
			case 0:
				((HelperHolder) target).execute();
				marker();
				break;
						
			case 1: {  
				TaskRequester requester = ((TaskRequester) target);
				handled: {
					// Only status 10 lets the request go ahead; any other status is logged with
					// the requester id and then nothing else happens.
					if (requester.status != 10) {
						marker();
						AppFlags.log(requester,
								StringDecoder.decodeField(decodeText("x5TFq8SRw7zFq8SLeDVobHhJUEhtc1dyeElOSWFXZG9JR052Ym1OMWNuSmxiblFnWTJGMWMyVXNJSFJvYVhNZ2RHRnpheUFsWkNCM2FXeHNJRzV2ZENCemRHRnlkQ3dnWW1WallYVnpaU0IwYUdVZ2IyWWdjM1JoZEhWeklHbHpibHduZENCMGIweGhkVzVqYUZCdmIydzZJQ1ZreDVyRnE4U0RaR1hFZ3c9PcO8xavEi8eaxavEkw==")), requester.getId(), requester.status);
					} else {
						RequestTask taskx = requester.task;
						TaskQueue queue = TaskManager.instance.getQueue();
						try {
							// Goes ahead only when the request is not already in the task queue.
							if (! queue.contains(taskx)) {
								// Re-checks the status under the requester's lock, because the
								// first check ran unlocked and another thread may have changed it
								// since.
								synchronized (requester.lock) {
									if (requester.status != 10) {
										marker();
										ignore("xatmxJPDvMWrxIs3cCtJWmNTRng1ckZxOFNEU0dsbmFDQmpiMjVqZFhKeVpXNTBJR05oZFhObExDQjBhR2x6SUhSaGMyc2dKV1FnZDJsc2JDQnViM1FnYzNSaGNuUXNJSFJvWlNCemRHRjBkWE1nWTJGdVhDZDBJR0Z6YzJsbmJpQjBieUIwYjBacGJHVkViM2R1Ykc5aFpGTmxjblpwWTJVc0lHSmxZMkYxYzJVZ2RHaGxJSE4wWVhSMWN5QnBjMjVjSjNRZ2RHOU1ZWFZ1WTJoUWIyOXNPaUFsWk1lYXhhdkVnMlpqeElVPcO8xavEi8ecw7nElQ==", "xatmxJPDvMWrxIs3cCtJWmNTRng1ckZxOFNEU0dsbmFDQmpiMjVqZFhKeVpXNTBJR05oZFhObExDQjBhR2x6SUhSaGMyc2dKV1FnZDJsc2JDQnViM1FnYzNSaGNuUXNJSFJvWlNCemRHRjBkWE1nWTJGdVhDZDBJR0Z6YzJsbmJpQjBieUIwYjBacGJHVkViM2R1Ykc5aFpGTmxjblpwWTJVc0lHSmxZMkYxYzJVZ2RHaGxJSE4wWVhSMWN5QnBjMjVjSjNRZ2RHOU1ZWFZ1WTJoUWIyOXNPaUFsWk1lYXhhdkVnMlpqeElVPcO8xavEi8ecw7nElQ==");
										AppFlags.log(requester,
												StringDecoder.decodeField(decodeText("xatmxJPDvMWrxIs3cCtJWmNTRng1ckZxOFNEU0dsbmFDQmpiMjVqZFhKeVpXNTBJR05oZFhObExDQjBhR2x6SUhSaGMyc2dKV1FnZDJsc2JDQnViM1FnYzNSaGNuUXNJSFJvWlNCemRHRjBkWE1nWTJGdVhDZDBJR0Z6YzJsbmJpQjBieUIwYjBacGJHVkViM2R1Ykc5aFpGTmxjblpwWTJVc0lHSmxZMkYxYzJVZ2RHaGxJSE4wWVhSMWN5QnBjMjVjSjNRZ2RHOU1ZWFZ1WTJoUWIyOXNPaUFsWk1lYXhhdkVnMlpqeElVPcO8xavEi8ecw7nElQ==")), requester.getId(), requester.status);
										// Leaves the labelled block, so nothing after this point
										// runs for this request.
										break handled;
									}
									// Set while holding the lock, so a second run of the same
									// requester sees a status other than 10 and only logs.
									requester.status = 11;
								}
								CallbackDispatcher callbackDispatcher = Dispatchers.callbacks;
								// Registers the task with the callback dispatcher before its
								// result is examined.
								callbackDispatcher.register(taskx);
								int type_code = PacketParser.mode;
								int statusCode = taskx.getStatusCode();
								String resultText = taskx.resultText;
								boolean mParseXml = taskx.parseXml;
								String mXmlPacketTag = taskx.xmlPacketTag;
								// data stays null when there is no result text, or when XML
								// parsing is wanted but no packet tag is set. Otherwise it holds
								// the extracted packet, or the raw text when XML parsing is off.
								String data = null;
								if (resultText != null) {
									if (mParseXml) {
										if (mXmlPacketTag != null) data = PacketParser.extract(resultText, mXmlPacketTag);
									} else {
										data = resultText;
									}
								}
								// When shouldSkip returns true, nothing further is done with this
								// result.
								if (! AppFlags.shouldSkip(statusCode, data, false, true)) {
									ClickListener callback = Callbacks.pauseListener;
									// The boolean returned by store decides which of the branches
									// below runs.
									boolean cacheIt = ((TaskCache) callback.owner).store(
											taskx.key,
											taskx.resultText,
											taskx.parseXml, taskx.kind);
									// -2 marks a request that was paused while it ran
									if (requester.status == -2) {
										marker();
										ignore("YsecxIHDvMWrxIs3cCtJeDV6RWg4ZWF4YXZFZzBocFoyZ2dZMjl1WTNWeWNtVnVkQ0JqWVhWelpTd2dkR2hwY3lCMFlYTnJJQ1ZrSUhkcGJHd2dZbVVnY0dGMWMyVmtMR0psWTJGMWMyVWdiMllnZEdobElITjBZWFIxY3lCcGN5QndZWFZ6WldRc0lITnZJSFJvWlNCd1lYVnpaU0JoWTNScGIyNGdiWFZ6ZENCaVpTQmhjSEJzYVdWa3g1ckZxOFNEWmNXcnhJYz3DvMWrxIthYsSD", "YsecxIHDvMWrxIs3cCtJeDV6RWg4ZWF4YXZFZzBocFoyZ2dZMjl1WTNWeWNtVnVkQ0JqWVhWelpTd2dkR2hwY3lCMFlYTnJJQ1ZrSUhkcGJHd2dZbVVnY0dGMWMyVmtMR0psWTJGMWMyVWdiMllnZEdobElITjBZWFIxY3lCcGN5QndZWFZ6WldRc0lITnZJSFJvWlNCd1lYVnpaU0JoWTNScGIyNGdiWFZ6ZENCaVpTQmhjSEJzYVdWa3g1ckZxOFNEWmNXcnhJYz3DvMWrxIthYsSD");
										AppFlags.log(requester,
												StringDecoder.decodeField(decodeText("YsecxIHDvMWrxIs3cCtJeDV6RWg4ZWF4YXZFZzBocFoyZ2dZMjl1WTNWeWNtVnVkQ0JqWVhWelpTd2dkR2hwY3lCMFlYTnJJQ1ZrSUhkcGJHd2dZbVVnY0dGMWMyVmtMR0psWTJGMWMyVWdiMllnZEdobElITjBZWFIxY3lCcGN5QndZWFZ6WldRc0lITnZJSFJvWlNCd1lYVnpaU0JoWTNScGIyNGdiWFZ6ZENCaVpTQmhjSEJzYVdWa3g1ckZxOFNEWmNXcnhJYz3DvMWrxIthYsSD")), requester.getId());
										// The pause listener is told only when the result was
										// actually stored.
										if (cacheIt) callback.onPaused(requester.getId());
									} else if (! cacheIt) {
										// A result that was not stored, for a task no longer
										// queued, is reported as an error.
										if (! queue.contains(taskx)) {
											marker();
											ignore("ZMeUxIPDvMWrxIt3N3BseEluSG1zV3J4SU5QWTJOMWNpQlZibXR1YjNkdUlFVnljbTl5TENCM2FHVnVJSEpsY1hWbGMzUWdkRzhnYzNSaGNuUWdiV0Y1WW1VZ2MyOXRaU0J3Y205aWJHVnRJR2x1SUdKcGJtUmxjaXdnYldGNVltVWdkR2hsSUhCeWIyTmxjM01nZDJGeklHdHBiR3hsWkNCcGJpQjFibVY0Y0dWamRHVmtMc2VheGF2RWc4TzZ4NWpFaVE9PcO8xavEi2LHlsSF", "ZMeUxIPDvMWrxIt3N3BseEluSG1zV3J4SU5QWTJOMWNpQlZibXR1YjNkdUlFVnljbTl5TENCM2FHVnVJSEpsY1hWbGMzUWdkRzhnYzNSaGNuUWdiV0Y1WW1VZ2MyOXRaU0J3Y205aWJHVnRJR2x1SUdKcGJtUmxjaXdnYldGNVltVWdkR2hsSUhCeWIyTmxjM01nZDJGeklHdHBiR3hsWkNCcGJpQjFibVY0Y0dWamRHVmtMc2VheGF2RWc4TzZ4NWpFaVE9PcO8xavEi2LHlsSF");
											final Throwable inf = new RuntimeException(StringDecoder.decodeField(decodeText("ZMeUxIPDvMWrxIt3N3BseEluSG1zV3J4SU5QWTJOMWNpQlZibXR1YjNkdUlFVnljbTl5TENCM2FHVnVJSEpsY1hWbGMzUWdkRzhnYzNSaGNuUWdiV0Y1WW1VZ2MyOXRaU0J3Y205aWJHVnRJR2x1SUdKcGJtUmxjaXdnYldGNVltVWdkR2hsSUhCeWIyTmxjM01nZDJGeklHdHBiR3hsWkNCcGJpQjFibVY0Y0dWamRHVmtMc2VheGF2RWc4TzZ4NWpFaVE9PcO8xavEi2LHlsSF")));
											TaskError error = requester.wrapError(inf);
											ArrayList<?> pending = callbackDispatcher.pending;
											// Only when the task is not already pending is it
											// removed from the queue and registered again before
											// the error is dispatched.
											boolean notPending = pending.isEmpty() || ! pending.contains(taskx);
											if (notPending) {
												queue.remove(taskx);
												callbackDispatcher.register(taskx);
											}
											callbackDispatcher.dispatchError(taskx, error);
										}
									} else {
										// A stored, unpaused result just takes the task off the
										// queue.
										queue.remove(taskx);
									}
								}
							}
						} catch(final Throwable t) {
							// Any throwable in this path, including one thrown after the status
							// became 11, is printed and sent to the task's error callback.
							t.printStackTrace();
							Dispatchers.callbacks.dispatchError(taskx,
								requester.wrapError(t));
						}
					}
				}
				marker();
			} break;

			case 2: {
				RefreshLayout layout = (RefreshLayout) target;
				// Status is set to 4 before finishing. tryCompleteHook runs only when the hook is
				// pending, and finishRefresh runs if the hook is not pending or tryCompleteHook
				// returns false.
				layout.status = 4;
				if (! layout.completeHook.pending || ! layout.tryCompleteHook()) {
					layout.finishRefresh();
				}
				marker();
				} break;

			case 3: {
				try {
				    // An IllegalStateException whose message matches the decoded text is
				    // swallowed; any other one is rethrown.
				    androidx.activity.ComponentActivitySuper.onBackPressed((HostActivity) target);
				}
				catch (IllegalStateException e) {
				    String msg = e.getMessage();
				    marker();
				    ignore("YmTEj8O8xavEi1pHWEVsY2VheGF2RWcwTmhiaUJ1YjNRZ2NHVnlabTl5YlNCMGFHbHpJR0ZqZEdsdmJpQmhablJsY2lCdmJsTmhkbVZKYm5OMFlXNWpaVk4wWVhSbHg1ckZxOFNEeDVobXhJRT3DvMWrxItlY8SR", "YmTEj8O8xavEi1pHWEVsY2VheGF2RWcwTmhiaUJ1YjNRZ2NHVnlabTl5YlNCMGFHbHpJR0ZqZEdsdmJpQmhablJsY2lCdmJsTmhkbVZKYm5OMFlXNWpaVk4wWVhSbHg1ckZxOFNEeDVobXhJRT3DvMWrxItlY8SR");
				    // TextUtils.equals accepts a null message, and a null message never matches
				    // the decoded text, so it is rethrown.
				    if (!TextUtils.equals(msg, StringDecoder.decodeField(decodeText("YmTEj8O8xavEi1pHWEVsY2VheGF2RWcwTmhiaUJ1YjNRZ2NHVnlabTl5YlNCMGFHbHpJR0ZqZEdsdmJpQmhablJsY2lCdmJsTmhkbVZKYm5OMFlXNWpaVk4wWVhSbHg1ckZxOFNEeDVobXhJRT3DvMWrxItlY8SR")))) {
				        throw e;
				    }
				}
				marker();
				} break;
			
			case 4: {
				((androidx.fragment.app.FragmentManager) target).execPendingActions(true);
				marker();
				} break;

			case 5: {
				androidx.lifecycle.ProcessLifecycleOwner dispatcher = (androidx.lifecycle.ProcessLifecycleOwner) target;
				// ON_PAUSE is sent only while the resumed counter is 0. ON_STOP also needs the paused
				// flag, so ON_STOP is never sent before ON_PAUSE.
				if (dispatcher.resumedCounter == 0) {
					// pauseSent is set before ON_PAUSE is sent, which allows the ON_STOP check
					// below to pass in the same run.
					dispatcher.pauseSent = true;
					dispatcher.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
				}
				if (dispatcher.startedCounter == 0 && dispatcher.pauseSent) {
					dispatcher.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
					dispatcher.stopSent = true;
				}
				marker();
				} break;

			// Blocks the calling thread until the timer loop reports that no work is left.
			case 6: {	pumpDelayed(); marker(); } break;

			case 7: {
				((PanelHolder) ((ClickListener) target).owner).host.bottomBar.setVisibility(View.GONE);
				marker();
				} break;

			case 8: {
				PtrClassicFrameLayout layout = ((WebReloadTask) target).refreshLayout;
				// refreshComplete finishes now once the frame's minimum loading time has passed;
				// otherwise it posts the finish after the time still owed.
				layout.refreshComplete();
				marker();
				}break;

			case 9: {
				PtrClassicFrameLayout layout = ((WebReloadTask) target).refreshLayout;
				// Same as the case above.
				layout.refreshComplete();
				marker();
				}break;
				
			case 10: {
				// Reaches the activity through the runner's target and shows the same load-failure
				// toast as case 11.
				Context currentActivity = ((WebBrowserActivity)
						((app.callback.ClickListener) ((TaskRunner) target).target).payload).currentActivity;
				AppUtil.showToast(currentActivity, currentActivity.getString(R.string.page_not_load_url));
				marker();
				}break;
				
			case 11: {
				Context currentActivity = ((DownloadStartListener)
						((TaskRunner) target).target).owner.currentActivity;
				AppUtil.showToast(currentActivity, currentActivity.getString(R.string.page_not_load_url));
				marker();
				}break;
				
			case 12: {
				CameraActivity cameraActivity = (CameraActivity) target;
				Result result = null;  
				
				// A null or empty path skips decoding; result stays null and message 102 is sent.
				if (!TextUtils.isEmpty(cameraActivity.imagePath)) {
					QRCodeReader reader = new QRCodeReader();  
	                // 解码的参数  
					Hashtable<DecodeHintType, Object> hints = new Hashtable<>();  
					marker();
	                hints.put(DecodeHintType.CHARACTER_SET, StringDecoder.decodeField(decodeText("x5jDvMSNw7zFq8SLdzdwa3hKUEhtc1dyeElOVlZFWTR4NXJGcThTRFpNZWF4Sk09w7zFq8SLx5jHmMSP")));  
	                // 开始对图像资源解码  
	                BitmapFactory.Options options = new BitmapFactory.Options();  
	                // The first pass reads only the image size into options, without allocating
	                // pixels.
	                options.inJustDecodeBounds = true; 
	                BitmapFactory.decodeFile(cameraActivity.imagePath, options);  
	                options.inJustDecodeBounds = false; 
	                // Scales toward a height of about 200 px. For example, an outHeight of 1000
	                // gives 5, while an outHeight of 150 gives 0, which is raised to 1.
	                int sampleSize = (int) (options.outHeight / (float) 200);    
	                if (sampleSize <= 0)    
	                    sampleSize = 1;    
	                options.inSampleSize = sampleSize;     
	                Bitmap scanBitmap = BitmapFactory.decodeFile(cameraActivity.imagePath, options);  
	                
	                // A file that is not an image, or is gone, gives no bitmap; like a decode failure,
	                // it leaves result null and is reported the same way as an empty image path.
	                if (scanBitmap != null) {
	                    BitmapLuminance source = new BitmapLuminance(scanBitmap);
	                    BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
	                    try {
	                        // A not-found, checksum or format failure is printed and leaves result
	                        // null.
	                        result = reader.decode(bitmap1, hints);
	                    } catch (NotFoundException e) {
	                        e.printStackTrace();
	                    } catch (ChecksumException e) {
	                        e.printStackTrace();
	                    } catch (FormatException e) {
	                        e.printStackTrace();
	                    }
	                }
				}
                if (result != null) {
                	// what 101 carries the decoded text in obj, and what 102 carries no payload.
                	// Both are handled by cameraActivity.eventListener.
                	Message message = new Message();
                	message.what = 101;
                	message.obj = result.getText();
                	cameraActivity.eventListener.sendMessage(message);
                } else {
                	Message message = new Message();
                	message.what = 102;
                	cameraActivity.eventListener.sendMessage(message);
                }
                marker();
                }break;

			case 13: {
				Object listener = ((ListenerRef) target).listener;
				marker();
				}break;
			
			case 14: {
				final ListAutoScroller item = (ListAutoScroller) target;
				// Does nothing once animating is false, so a repost that arrives after stopping
				// simply ends.
				if (item.animating) {
					ScrollRamp state = item.ramp;
					// First frame after a reset: stopTime -1 means no stop has been requested yet.
					// deltaTime is set to startTime, so the first scroll step is measured from the
					// reset.
					if (item.needsReset) {
						item.needsReset = false;
						state.startTime = AnimationUtils.currentAnimationTimeMillis();
						state.stopTime = -1;
						state.deltaTime = state.startTime;
						state.stopValue = 0.5f;
					}
					// && binds tighter than ||, so scrolling stops when the ramp-down after a
					// requested stop has finished, or whenever shouldAnimate returns false.
					if ((state.stopTime > 0) &&
							(AnimationUtils.currentAnimationTimeMillis() > (state.stopTime + state.rampDownDuration)) || ! item.shouldAnimate()) {
						item.animating = false;
					} else {
						final View target = item.targetView;
						// A single synthetic ACTION_CANCEL is sent so the view drops the touch
						// gesture it is handling while the list scrolls itself.
						if (item.needsCancel) {
							item.needsCancel = false;
							final long now = SystemClock.uptimeMillis();
							final MotionEvent e = MotionEvent.obtain(now, now,
									MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
							target.onTouchEvent(e);
							e.recycle();
						}
						if (state.deltaTime == 0) {
							marker();
							throw new RuntimeException(StringDecoder.decodeField(decodeText("xavHnMSLw7zFq8SLeDVwbHhKSEhtc1dyeElORFlXNXViM1FnWTI5dGNIVjBaU0J6WTNKdmJHd2daR1ZzZEdFZ1ltVm1iM0psSUdOaGJHeHBibWNnYzNSaGNuUW9LY2VheGF2RWcyUER2TVNSw7zFq8SLw7zHmsSN")));
						}
						long curTime = AnimationUtils.currentAnimationTimeMillis();
						float normalizedTime = state.valueAt(curTime);
	
						// scale equals 4t(1 - t), which is 0 at t = 0 and t = 1 and peaks at 1.0
						// at t = 0.5; for example, t = 0.25 gives 0.75.
						float scale = (((-4.0f * normalizedTime * normalizedTime) +
								(4.0f * normalizedTime)));
	
						long deltams = curTime - state.deltaTime;
						state.deltaTime = curTime;
						// Pixels to scroll equal elapsed ms times scale times velocity, truncated.
						// For example, 16 ms × 0.75 × 2.0 gives 24.
						int deltay = (int) (deltams * scale * state.velocity);
						ListViewCompat.scrollListBy(item.list, deltay);
					
						WeakHashMap<?, ?> views = ViewRegistry.weakViews;
						// Reposts this same task for the next animation frame, which keeps the
						// loop going until animating is cleared.
						ViewCompat.postOnAnimation(target, this);									
					}
				}
				marker();
				} break;
		
			case 15: {
				((ToggleDrawable) target).setToggled(true);
				((ToggleDrawable) target).invalidateSelf();
				marker();
				} break;
				
			case 16: {
				StateView v = (StateView) target;
				// Clears the pending state before drawableStateChanged recomputes the view's
				// drawable state.
				v.pendingState = null;
				v.drawableStateChanged();
				marker();
				} break;
			
			default: {
				// Reached for any type not listed above, including negative values. A missing menu
				// view or presenter means nothing is triggered.
				Toolbar toolbar = (Toolbar) target;
				final ActionMenuView menuView = toolbar.menuView;
				if (menuView != null) {
					final MenuController outerPopup = menuView.presenter;
					if (outerPopup != null) {
						outerPopup.trigger(); 
					}
				}
				marker();
				}break;
		}
	}
}
