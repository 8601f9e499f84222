package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

public final class AlertContentDialog extends Dialog {

    public int dialogWidth;

    public int dialogHeight;

    public String title;

    public String htmlMessage;

    public String rightButtonText;

    public String leftButtonText;

    public DialogInterface.OnClickListener rightListener;

    public DialogInterface.OnClickListener leftListener;

    public Activity activity;

    public AlertContentDialog(Activity activity) {
        super(activity, R.style.AlertDialogTheme);
        this.dialogWidth = 0;
        this.dialogHeight = 300;
        this.title = null;
        this.htmlMessage = null;
        this.rightButtonText = null;
        this.leftButtonText = null;
        this.rightListener = null;
        this.leftListener = null;
        try {
            this.activity = activity;
            activity.getResources();
            Window window = getWindow();
            int _dialogWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            this.dialogWidth = _dialogWidth;
            this.dialogHeight = -2;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = _dialogWidth;
            attributes.height = -2;
            window.setAttributes(attributes);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception e) {
            showErrorDialog(activity, e.getLocalizedMessage());
        }
    }

    public static void showErrorDialog(Activity activity, String errorMessage) {
        if (activity == null) return;

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.alert))
                .setMessage(errorMessage)
                .setIcon(R.drawable.dialog_icon)
                .setPositiveButton(
                        activity.getString(R.string.ok),
                        new DismissDialogListener(3)
                )
                .create();

        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        View inflatedView = View.inflate(this.activity, R.layout.dialog_alert, null);
        TextView leftBtn = (TextView) inflatedView.findViewById(R.id.alert_btn_left);
        TextView titleTv = (TextView) inflatedView.findViewById(R.id.alert_title);
        TextView rightBtn = (TextView) inflatedView.findViewById(R.id.alert_btn_right);

        TextView contentTv = (TextView) inflatedView.findViewById(R.id.alert_msg);
        contentTv.setText(Html.fromHtml(htmlMessage));

        titleTv.setText(this.title);
        leftBtn.setOnClickListener(new DialogButtonListener(this, 0));
        rightBtn.setOnClickListener(new DialogButtonListener(this, 1));

        leftBtn.setText(this.leftButtonText);
        rightBtn.setText(this.rightButtonText);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(this.dialogWidth, this.dialogHeight);
        addContentView(inflatedView, layoutParams);
    }

    @Override
    public final void show() {
        if (this.activity == null ||
                (!this.activity.isFinishing() && !this.activity.isDestroyed())) {
            super.show();
        }
    }

    public AlertContentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
