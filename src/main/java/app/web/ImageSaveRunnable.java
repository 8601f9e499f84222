/*
 * Does one of two jobs, chosen by kind. With kind 0, source is an image URL and extra is the
 * Activity. A data URL's Base64 payload, or the body of an HTTP GET, is decoded to a Bitmap and
 * written as a PNG under /sdcard/Pictures, and a toast announces the result. The file is then
 * registered with the gallery (shareTarget 0) or sent by an ACTION_SEND intent to a fixed external
 * share screen (1 friend, 2 timeline). Any other kind treats source as a TextView, extra as a
 * Typeface and shareTarget as the style passed to setTypeface.
 */
package app.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import gallery.ImageViewer;

public final class ImageSaveRunnable implements Runnable {
    /**
     * Its type depends on kind: an image URL String for kind 0, a TextView otherwise. Likewise
     * extra is the Activity for kind 0 and a Typeface otherwise.
     */
    public final Object source;
    public final Object extra;
    /**
     * A share choice from 0 to 2 for kind 0, a Typeface style constant otherwise.
     */
    public final int shareTarget;


    /**
     * The argument order puts the share/style value before kind.
     */
    public ImageSaveRunnable(Object source, Object extra, int shareType, int kind) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
        this.shareTarget = shareType;
    }

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:

                String url = (String) source;
                Bitmap bm = null;
                // For a data URL such as data:image/png;base64,AAAA, splitting on commas and
                // taking [1] keeps AAAA. A decode error is only logged and leaves bm null.
                if (url.contains("base64,")) {
                    String base64 = url.split(",")[1];
                    try {
                        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                        bm = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    ByteArrayOutputStream baos = null;
                    try {
                        URL url2 = new URL(url);
                        conn =
                                (HttpURLConnection) url2.openConnection();
                        conn.setRequestMethod("GET");
                        // Only a read timeout is set, 2000 ms per read; the connect step uses the
                        // default.
                        conn.setReadTimeout(2000);
                        conn.connect();
                        // Any status other than 200 leaves bm null and shows no toast.
                        if (conn.getResponseCode() == 200) {

                            is = conn.getInputStream();
                            baos = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = is.read(buffer)) != -1) {
                                baos.write(buffer, 0, len);
                            }
                            byte[] result = baos.toByteArray();
                            // decodeByteArray returns null when the bytes are not a decodable
                            // image.
                            bm = BitmapFactory.decodeByteArray(result, 0, result.length);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtil.showToastOnUiThread((Activity) extra, "图片保存失败");
                    } finally {
                        if (is != null)
                            try {
                                is.close();
                            } catch (IOException e) {
                                AppUtil.showToastOnUiThread((Activity) extra, "图片保存失败");
                                e.printStackTrace();
                            }
                        if (baos != null)
                            try {
                                baos.close();
                            } catch (IOException e) {
                                AppUtil.showToastOnUiThread((Activity) extra, "图片保存失败");
                                e.printStackTrace();
                            }
                    }
                }
                // Every path reaches this write. A null bm makes compress throw, so the catch
                // below toasts a failure and returns without sharing. mkdir creates only the last
                // directory level.
                File appDir = new File("/sdcard/Pictures");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // The name comes from the current milliseconds, e.g. 123.png. Two saves in the
                // same millisecond share a name, and the later one overwrites the file, since
                // createNewFile is skipped and FileOutputStream truncates.
                String fileName = System.currentTimeMillis() + ".png";
                File file = new File(appDir, fileName);
                FileOutputStream fos = null;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument 100 is ignored.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // The success toast depends on shareTarget. A value outside 0 to 2 writes the
                    // file silently and then does nothing further.
                    if (this.shareTarget == 0) {
                        AppUtil.showToastOnUiThread((Activity) extra, "图片保存成功");
                    }
                    if (this.shareTarget == 1) {
                        AppUtil.showToastOnUiThread((Activity) extra, "图片发送给朋友");
                    }
                    if (this.shareTarget == 2) {
                        AppUtil.showToastOnUiThread((Activity) extra, "图片发送到朋友圈");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.showToastOnUiThread((Activity) extra, "图片保存失败");
                    // A failed write is neither announced nor shared.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                    return;
                }

                // Only a plain save registers the file with the gallery; the two share choices
                // hand it to the other app instead.
                if (this.shareTarget == 0) {
                    ImageViewer.notifyGallery((Activity) extra,file);
                }
                if (this.shareTarget == 1) {
                    try {
                        Intent intent = new Intent();
                        // The intent names an explicit component. If that app is not installed,
                        // startActivity throws and the catch toasts the exception message.
                        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TEXT, "分享图片");
                        // The authority is the package name plus .fileProvider. It must match a
                        // declared FileProvider whose paths cover /sdcard/Pictures; otherwise
                        // getUriForFile throws IllegalArgumentException, which is caught below.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile((Activity) extra, ((Activity) extra).getPackageName() + ".fileProvider", file));
                        ((Activity) extra).startActivity(intent);
                    } catch (Exception e) {
                        AppUtil.showToast((Activity) extra, e.getMessage());
                    }
                }
                if (this.shareTarget == 2) {
                    try {
                        Intent intent = new Intent();
                        // The timeline intent carries only the stream, without the EXTRA_TEXT
                        // caption that the friend share adds.
                        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        intent.setComponent(componentName);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile((Activity) extra, ((Activity) extra).getPackageName() + ".fileProvider", file));
                        intent.setType("image/*");
                        ((Activity) extra).startActivity(intent);
                        return;
                    } catch (Exception e) {
                        AppUtil.showToast((Activity) extra, e.getMessage());
                        return;
                    }
                }
                return;
            default:
                ((TextView) source).setTypeface((Typeface) extra,shareTarget);
                return;
        }
    }
}
