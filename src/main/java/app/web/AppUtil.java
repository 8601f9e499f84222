package app.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import app.callback.ClickListener;
import androidx.core.content.ContextCompat;
import app.graphics.ColorState;
import androidx.core.app.ActivityCompat;
import app.util.ActivityRunnable;
import app.ui.ActionClickListener2;
import app.ui.ShareDialogListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class AppUtil {
	public static int maxCacheSize=100;
	public static SharedPreferences preferences;
	public static Toast toast;
	
	
	static {
		getTag();//获取TAG
	}

	public static String getTag() {
		return "xkgqj0fmoz9pmt0jzni";
	}

	public static String decodeText(String s) {
		try {
			String decoded=new String(Base64.decode(s, Base64.DEFAULT)).split("\u01d4\u00fa\u010d")[1];
			checkPair("'", "'");
			decoded = decoded.replace("\\'", "'");
			checkPair("\\n", "\\n");
			checkPair("\n", "\n");
			decoded = decoded.replace("\\n", "\n");
			checkPair("\\r", "\\r");
			checkPair("", "");
			return decoded.replace("\\r", "");
			 
		} catch (Exception e) {getTag();
			return s;
		}
		
	}
	
    
	
	public static void checkPair(String str1, String str2) {
	}
	 
	/**
     * 格式化文件大小
     */
    public static String formatSize(long size) {
    	String pattern = StringDecoder.decodeField(decodeText(""));
		checkPair("Y2PEj8eUw7rEjXg1aGl4SVhIbXNXcnhJTWpMakF3eDVyRnE4U0R3N25IbU1TSMeUw7rEjcO5w7zEjw==","Y2PEj8eUw7rEjXg1aGl4SVhIbXNXcnhJTWpMakF3eDVyRnE4U0R3N25IbU1TSMeUw7rEjcO5w7zEjw==");
		NumberFormat format = new DecimalFormat(pattern);
        if (size == 0) {getTag();
        	checkPair("0B", "0B");
        	return "0B";
        }
        if (size < 1024) {getTag();
            return format.format((double) (size)) + "B";
        } else if (size < 1048576) {
            return format.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {getTag();
            return format.format((double) size / 1048576) + "MB";
        } else {
            return format.format((double) size / 1073741824) + "GB";
        }
    }
    

	public static ClickListener executor;
    public static final Object lock=new Object();
    public static final HelperHolder helper=new HelperHolder();
	public static ClickListener getExecutor() {
		synchronized(lock) {
			if(executor==null) {
				executor=new ClickListener(20, false);
			}
			return executor;
		}
	}

	public static String getDeviceId(Activity activity) {
		ContentResolver cr = activity.getContentResolver();
		checkPair("x5THlMSRx5TDusSNN3ArSVpjU0h4NXJGcThTRFlXNWtjbTlwWkY5cFpNZWF4YXZFZzJWbXhJaz3HlMO6xI3HlMeUxJE=","x5THlMSRx5TDusSNN3ArSVpjU0h4NXJGcThTRFlXNWtjbTlwWkY5cFpNZWF4YXZFZzJWbXhJaz3HlMO6xI3HlMeUxJE=");
		String deviceInfo = Settings.Secure.getString(cr, StringDecoder.decodeField(decodeText(""))) + Build.SERIAL;
		try {checkPair("MD5", "MD5");
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] md5Array = md.digest(deviceInfo.getBytes());
			StringBuilder md5Builder = new StringBuilder();
			for (int i = 0; i < md5Array.length; i ++) {
				String temp = Integer.toHexString(md5Array[i] & 0xFF); 
				if(temp.length()<2) {
					md5Builder.append(0);
				}
				md5Builder.append(temp);
			}
			deviceInfo = md5Builder.toString();
			deviceInfo = deviceInfo.substring(0, 6);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}getTag();
		return deviceInfo;
	}

	public static void requestAppPermissions(Activity activity) {
		int sdkInt = android.os.Build.VERSION.SDK_INT;
		if (sdkInt>21) { 
			String permission0 = StringDecoder.decodeField(decodeText(""));
			int status0 = ContextCompat.checkSelfPermission(activity, permission0);
			checkPair("w7run4jEk8eUw7rEjXg1VER2TVNKeDVyRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUVVSZlJWaFVSVkpPUVV4ZlUxUlBVa0ZIUmNlYXhhdkVnMlpoeElzPceUw7rEjceWYsST","w7run4jEk8eUw7rEjXg1VER2TVNKeDVyRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUVVSZlJWaFVSVkpPUVV4ZlUxUlBVa0ZIUmNlYXhhdkVnMlpoeElzPceUw7rEjceWYsST");
			String permission1 = StringDecoder.decodeField(decodeText(""));
			checkPair("w7rHlMSVx5TDusSNN3ArSXg1akVpOGVheGF2RWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNUJRME5GVTFOZlJrbE9SVjlNVDBOQlZFbFBUc2VheGF2RWcySEhsTVNOx5TDusSNx5xmxIE=","w7rHlMSVx5TDusSNN3ArSXg1akVpOGVheGF2RWcyRnVaSEp2YVdRdWNHVnliV2x6YzJsdmJpNUJRME5GVTFOZlJrbE9SVjlNVDBOQlZFbFBUc2VheGF2RWcySEhsTVNOx5TDusSNx5xmxIE=");
			String permission2 = StringDecoder.decodeField(decodeText(""));
			checkPair("7p+Ix5zEg8eUw7rEjVk4ZVl4STNIbXNXcnhJTmhibVJ5YjJsa0xuQmxjbTFwYzNOcGIyNHVRVU5EUlZOVFgwTlBRVkpUUlY5TVQwTkJWRWxQVHNlYXhhdkVnMmJEdWNTUMeUw7rEjWVmxIM=","7p+Ix5zEg8eUw7rEjVk4ZVl4STNIbXNXcnhJTmhibVJ5YjJsa0xuQmxjbTFwYzNOcGIyNHVRVU5EUlZOVFgwTlBRVkpUUlY5TVQwTkJWRWxQVHNlYXhhdkVnMmJEdWNTUMeUw7rEjWVmxIM=");
			String permission3 = StringDecoder.decodeField(decodeText(""));
			checkPair("Y8O8xIXHlMO6xI1aY2VVeEkvSG1zV3J4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1VjFKSlZFVmZSVmhVUlZKT1FVeGZVMVJQVWtGSFJjZWF4YXZFZzhPNnhhdkVrUT09x5TDusSNZceYxIU=","Y8O8xIXHlMO6xI1aY2VVeEkvSG1zV3J4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1VjFKSlZFVmZSVmhVUlZKT1FVeGZVMVJQVWtGSFJjZWF4YXZFZzhPNnhhdkVrUT09x5TDusSNZceYxIU=");
			if(status0!=0||ContextCompat.checkSelfPermission(activity, permission3)!=0||ContextCompat.checkSelfPermission(activity, permission2)!=0||ContextCompat.checkSelfPermission(activity, permission1)!=0) {
				ActivityCompat.requestPermissions(activity, new String[]{permission2,permission1,permission0,permission3}, 1);
			}
		}getTag();
	}
	public static boolean checkPermissions(Context context,String[] permissions) {
		boolean result=false;
		if(context!=null) {
			for (String p : permissions) {
				if(p!=null) {checkPair("", "");
					if(!p.equals("")) {
						result = context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
						checkPair(":", ":");
						Log.i(StringDecoder.decodeField(decodeText("")), p+":"+result);
						if(!result) {
							break;
						}
					}
				}
			}
		}
		return result;
	}


	public static void requestPermissions(Activity activity, ClickListener cb,String... permissions) {
		if(activity==null) {getTag();
			return;
		}
        boolean noPermissions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                	ActivityCompat.requestPermissions(activity, permissions, 1);
                    noPermissions = false;
                    break;
                }
            }
        }
        cb.onPermissionResult(noPermissions);
        getTag();
    }
    
    public static void setStatusBarColor(Activity activity,int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        // 将状态栏颜色由 sRGB 转为 XYZ，按亮度 Y 选择状态栏图标颜色
        ThreadLocal<double[]> tempArray = ColorState.tempArray;
        double[] XYZ = tempArray.get();
        if (XYZ == null) {
            XYZ = new double[3];
            tempArray.set(XYZ);
        }
        int red = Color.red(statusColor);
        int green = Color.green(statusColor);
        int blue = Color.blue(statusColor);
        if (XYZ.length != 3) {
            checkPair("ZmTEiceUw7rEjVpzTzV4SlBIbXNXcnhJTnZkWFJZZVhvZ2JYVnpkQ0JvWVhabElHRWdiR1Z1WjNSb0lHOW1JRE11eDVyRnE4U0R4NWpIbU1TVseUw7rEjcO5x5rEiQ==","ZmTEiceUw7rEjVpzTzV4SlBIbXNXcnhJTnZkWFJZZVhvZ2JYVnpkQ0JvWVhabElHRWdiR1Z1WjNSb0lHOW1JRE11eDVyRnE4U0R4NWpIbU1TVseUw7rEjcO5x5rEiQ==");
            throw new IllegalArgumentException(StringDecoder.decodeField(decodeText("")));
        }
        double r = red / 255.0;
        r = r < 0.04045 ? r / 12.92 : Math.pow((r + 0.055) / 1.055, 2.4);
        double g = green / 255.0;
        g = g < 0.04045 ? g / 12.92 : Math.pow((g + 0.055) / 1.055, 2.4);
        double b = blue / 255.0;
        b = b < 0.04045 ? b / 12.92 : Math.pow((b + 0.055) / 1.055, 2.4);
        XYZ[0] = 100 * (r * 0.4124 + g * 0.3576 + b * 0.1805);
        XYZ[1] = 100 * (r * 0.2126 + g * 0.7152 + b * 0.0722);
        XYZ[2] = 100 * (r * 0.0193 + g * 0.1192 + b * 0.9505);
        if((XYZ[1]/100)>=((double)0.5)) {
        	window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//浅色背景，深色图标
        }else {
        	window.getDecorView().setSystemUiVisibility(0);//深色背景
        }getTag();
    }

    
	public static void showInfoDialog(final WebBrowserActivity activity, final String url, final String xpath) {
		LinearLayout layout =new LinearLayout(activity);
		TextView t1=new TextView(activity);
		checkPair("YceaxIvHlMO6xI13N3p1bjRqRWdjZWF4YXZFZzF4dVhITEhtc1dyeElQSGxNV3J4SU09x5TDusSNY8eWxIs=","YceaxIvHlMO6xI13N3p1bjRqRWdjZWF4YXZFZzF4dVhITEhtc1dyeElQSGxNV3J4SU09x5TDusSNY8eWxIs=");
		t1.setText(url.concat(StringDecoder.decodeField(decodeText(""))));
		layout.addView(t1);
		TextView t2=new TextView(activity);
		t2.setText(StringDecoder.decodeField(decodeText("")));
		layout.addView(t2);
		final EditText deviceIdText=new EditText(activity);
		deviceIdText.setText(AppUtil.getDeviceId(activity));
		deviceIdText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		deviceIdText.setInputType(InputType.TYPE_NULL); 
		deviceIdText.setKeyListener(null); 
		deviceIdText.setTextIsSelectable(true);
		deviceIdText.setOnClickListener(new ActionClickListener2(activity, deviceIdText, 1));
		layout.addView(deviceIdText);
		TextView t3=new TextView(activity);
		t3.setText(StringDecoder.decodeField(decodeText("")));
		layout.addView(t3);
		final EditText codeText=new EditText(activity);
		codeText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.addView(codeText);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(10, 10, 10, 10);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		AlertDialog dialog = builder.create();
		dialog.setTitle(StringDecoder.decodeField(decodeText("")));
		
		dialog.setView(layout);
		
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, StringDecoder.decodeField(decodeText("")), new UnlockDialogListener(codeText, activity, deviceIdText,xpath));
	    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, StringDecoder.decodeField(decodeText("")),  new ShareDialogListener(activity,4));
	    getTag();
	    dialog.setCancelable(false);
	    dialog.setOnKeyListener(new KeyDismissListener(1));
	    dialog.show();getTag();
	}
	public static void showToastOnUiThread(Activity activity,final String message) {
		 
		activity.runOnUiThread(new ActivityRunnable(activity, message,1));
		getTag();
	}
	public static void showToast(final Context context, final String message) {
		try {
			if(toast!=null) {
				toast.setText(message);
			}else {
				toast=Toast.makeText(context, message, Toast.LENGTH_SHORT);
			}
			toast.show();
		}catch(Exception e) {
			// A thread without a looper cannot show a toast: the main thread shows it.
			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
		}
		getTag();
	}
	 
 
	
}
