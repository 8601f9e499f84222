/*
 * Handles clicks for two different dialogs, and the constructor used picks which. Mode 0 checks an
 * unlock code typed into a dialog; mode 1 backs a spinner's single-choice popup through the
 * ListPopup methods. In mode 0 a click reads the code field, optionally checks an expiry suffix,
 * hashes the second field plus the stored token, compares the result, records success in the
 * activity's private preferences and shows an alert. In mode 1, show2 builds and shows the list
 * dialog with this object as its listener, and a click selects the row and dismisses it. The
 * untyped fields hold different objects in each mode.
 */
package app.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import app.dialog.DialogBuilder;
import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import gallery.ImageViewer;
import app.dialog.AlertDialogImpl;
import app.alert.DialogParams;
import app.ui.DismissDialogListener;
import app.widget.ListPopup;
import app.widget.PopupUtils;
import app.widget.SpinnerAdapter;
import app.widget.SpinnerView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public final class UnlockDialogListener implements DialogInterface.OnClickListener, ListPopup
{
  /**
   * 0 for the unlock-code handler and 1 for the spinner popup; onClick sends any value other than
   * 0 down the spinner path.
   */
  public final int mode;
  /**
   * The code EditText in mode 0; in mode 1 the AlertDialogImpl made by show2, or null before show2
   * runs and after dismiss.
   */
  public KeyEvent.Callback owner;
  /**
   * The WebBrowserActivity in mode 0; in mode 1 the popup title as a CharSequence, set through
   * setTitle.
   */
  public Object title;
  /**
   * The EditText whose text is hashed in mode 0; in mode 1 the SpinnerAdapter given to setAdapter.
   */
  public Object adapter;
  /**
   * The token appended to the hashed text in mode 0; the SpinnerView in mode 1.
   */
  public final Object data;

  public UnlockDialogListener(final EditText codeInput, final WebBrowserActivity activity, final EditText saltInput, final String initialData)
  {
    super();
    this.mode = 0;
    this.owner = codeInput;
    this.title = activity;
    this.adapter = saltInput;
    this.data = initialData;
    checkPair(emptyString() , emptyString());
  }

  /**
   * Leaves owner, title and adapter null, so setAdapter must be called before show2 will build a
   * dialog.
   */
  public UnlockDialogListener(final SpinnerView spinner)
  {
    super();
    this.mode = 1;
    this.data = spinner;
    checkPair(emptyString() , emptyString());
  }

  public static String emptyString()
  {
    return "";
  }

  public static void checkPair(final String first, final String second)
  {
  }

  /**
   * Base64-decodes the argument with default flags, picks one piece of a split of the decoded
   * text, and applies replacements, including turning a backslash-escaped quote into a plain
   * quote.
   */
  public static String decodeText(final String encodedText)
  {
    try
    {
      final String text = new String(android.util.Base64.decode(encodedText, 0));
      emptyString();
      return text.split("")[1].replace("\\'", "'").replace("", "\n").replace("", "");
    }

    catch (final Exception ex)
    {
      checkPair(emptyString() , emptyString() );
      // Any exception, such as one from invalid Base64, returns the argument unchanged.
      return encodedText;
    }
  }

  @Override
  public void dismiss()
  {
    final AlertDialogImpl dialog = (AlertDialogImpl) owner;
    if (dialog != null)
    {
      dialog.dismiss();
      // Cleared so that isShowing reports false and a second dismiss does nothing.
      owner = null;
    }

    checkPair(emptyString(), emptyString());
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    final Object selectedItem = data;
    switch (mode)
    {
      case 0:
      {
        // Only the first six characters are the code; anything after them is read as an expiry
        // suffix.
        String inputCode = ((EditText) owner).getText().toString().trim();
        final int inputCodeLen = inputCode.length();
        final WebBrowserActivity activity = (WebBrowserActivity) title;
        final String failureMessage = StringDecoder.decodeField(decodeText(""));
        checkPair(emptyString(), emptyString() );
        final String buttonText = StringDecoder.decodeField(decodeText(""));
        checkPair(emptyString(), emptyString());
        final String dialogTitle = StringDecoder.decodeField(decodeText(""));
        String alertMessage;
        // A code of six characters or fewer skips the expiry check and uses a fixed success
        // message.
        if (inputCodeLen > 6)
        {
          final String expCode = inputCode.substring(6);
          inputCode = inputCode.substring(0, 6);
          final Calendar calendar = Calendar.getInstance();
          checkPair(emptyString(), emptyString());
          // The expiry is counted from a fixed base date parsed from a decoded string, not from
          // the current date.
          calendar.setTime(new Date(StringDecoder.decodeField(decodeText(""))));
          int expDays;
          try
          {
            final int tmpExpDays = Integer.parseInt(expCode, 16);
            // The hex suffix must be a multiple of 23, and the quotient is the day count: suffix
            // "450" is 1104, which gives 48 days, while "451" is not divisible and gives -1.
            expDays = tmpExpDays % 23 == 0 ? tmpExpDays / 23 : -1;
          }

          catch (final NumberFormatException e)
          {
            expDays = -1;
          }

          // A failed parse or a non-multiple adds -1 day, which moves the date before the base
          // date.
          calendar.add(Calendar.DAY_OF_YEAR, expDays);
          final java.util.Date expDate = calendar.getTime();
          // An expiry at or before now shows the failure alert and returns before the code itself
          // is hashed.
          if (expDate.compareTo(new java.util.Date()) <= 0)
          {  // code was expired
            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setMessage(failureMessage);
            alertDialog.setTitle(dialogTitle);
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText , new DismissDialogListener(6));
            alertDialog.show();
            emptyString();
            return;
          }

          // The expiry is stored as Date.toString() text and is also shown, formatted, in the
          // success message.
          final String expTimeValue = expDate.toString();
          final int preferenceMode = ImageViewer.preferenceMode;
          SharedPreferences.Editor sp = activity.getPreferences(0).edit();
          emptyString();
          sp.putString(StringDecoder.decodeField(decodeText("")), expTimeValue);
          sp.commit();
          checkPair( emptyString() , emptyString());
          String  expDateFormatted =
            StringDecoder.decodeField(decodeText("")) +
              new java.text.SimpleDateFormat(StringDecoder.decodeField(decodeText(""))).format(expDate) +
              StringDecoder.decodeField(decodeText(""));
          alertMessage = expDateFormatted;
        }

        else
        {
          checkPair(emptyString(), emptyString());
          alertMessage = StringDecoder.decodeField(decodeText(""));
        }

        String validateUserPassword;
        try
        {
          final java.lang.String accessCode = ((EditText) adapter).getText().toString();
          final String specialToken = (String) selectedItem;
          // The hashed input is the second field's text followed by the token passed to the first
          // constructor.
          final String data = accessCode + specialToken;
          checkPair(emptyString(), emptyString());
          final MessageDigest messageDigest = MessageDigest.getInstance("");
          messageDigest.update(data.getBytes());
          final byte[] passIdx = messageDigest.digest();
          StringBuilder builder = new StringBuilder();
          for (int i = 0; i < passIdx.length; i++)
          {
            // Adding 0x100 forces three hex digits, and substring(1) keeps the low two: byte 0x0A
            // becomes 266, then "10a", then "0a". So each byte yields exactly two lowercase
            // digits.
            builder.append(Integer.toString((passIdx[i] & 0xff) + 0x100, 16).substring(1));
          }

          // Only the first six hex digits of the digest are compared with the typed code.
          validateUserPassword = builder.toString().substring(0, 6);
        }

        catch (final NoSuchAlgorithmException e)
        {
          e.printStackTrace();
          validateUserPassword = null;
        }

        // The comparison is exact and case-sensitive, so uppercase hex in the typed code does not
        // match.
        if (validateUserPassword.equals(inputCode))
        {
          final int preferenceMode = ImageViewer.preferenceMode;
          SharedPreferences.Editor sp = activity.getPreferences(0).edit();
          checkPair(emptyString(), emptyString());
          // Preferences are opened in private mode (0) and committed synchronously. The success
          // path stores a flag value, then stores the device id under a second key, before it
          // shows the success alert.
          sp.putString(StringDecoder.decodeField(decodeText("")), decodeText(""));
          sp.commit();
          final String deviceId = AppUtil.getDeviceId(activity);
          sp = activity.getPreferences(0).edit();
          sp.putString( StringDecoder.decodeField(decodeText("")) , deviceId);
          sp.commit();
          final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
          alertDialog.setMessage(alertMessage);
          alertDialog.setTitle(dialogTitle);
          alertDialog.setCancelable(false);
          alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText, new DismissDialogListener(7));
          alertDialog.show();
        }

        else
        {
          final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
          alertDialog.setMessage(failureMessage);
          alertDialog.setTitle(dialogTitle);
          alertDialog.setCancelable(false);
          alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText , new DismissDialogListener(8));
          alertDialog.show();
        }

        checkPair(emptyString(), emptyString());
        return;
      }

      default:
      {
        // Setting the selection and then calling performItemClick mirrors a normal spinner tap;
        // the click is forwarded only when an item-click listener is set.
        final SpinnerView _parent = (SpinnerView) selectedItem;
        _parent.setSelection(which);
        if (_parent.getOnItemClickListener() != null)
        {
          _parent.performItemClick(null, which, ((SpinnerAdapter) adapter).getItemId(which));
        }

        // The popup closes after every selection.
        dismiss();
        checkPair(emptyString(), emptyString());
      }
    }
  }

  @Override
  public boolean isShowing()
  {
    final AlertDialogImpl dialog = (AlertDialogImpl) owner;
    // False when show2 has not built a dialog, or after dismiss.
    return dialog != null ? dialog.isShowing() : false;
  }

  @Override
  public void logUnsupportedIcon(int i)
  {
    checkPair(emptyString(), emptyString());
    // The argument is ignored, and a fixed error entry is logged.
    android.util.Log.e(StringDecoder.decodeField(decodeText("")), StringDecoder.decodeField(decodeText("")));
    checkPair(emptyString(), emptyString());
  }

  @Override
  public int getCheckedItem()
  {
    // Returns 0 whatever the spinner's selection; show2 reads the current position from the
    // spinner itself.
    return 0;
  }

  @Override
  public void show2(int i, int i1)
  {
    // Without an adapter nothing is shown and owner is left unchanged.
    if (((SpinnerAdapter) adapter) == null)
    {
      checkPair(emptyString(), emptyString());
    }

    else
    {
      final SpinnerView spinner = (SpinnerView) data;
      DialogBuilder builder = new DialogBuilder(spinner.getPopupContext());
      final CharSequence text = (java.lang.CharSequence) title;
      DialogParams params = (DialogParams) builder.params;
      if (text != null)
      {
        params.title = text;
      }

      final SpinnerAdapter adapter = (SpinnerAdapter) this.adapter;
      final int currentIndex = spinner.getSelectedItemPosition();
      params.adapter = adapter;
      params.onClickListener = this;
      // The spinner's current position is pre-checked, and this object receives the row clicks
      // handled in onClick's default branch.
      params.checkedItem = currentIndex;
      params.isSingleChoice = true;
      owner = builder.create();
      // The list view exists only after create(), so direction and alignment are applied between
      // create and show.
      final AlertController.RecycleListView viewLayout = ((AlertDialogImpl) owner).alert.listView;
      PopupUtils.setTextDirection(viewLayout, i);
      PopupUtils.setTextAlignment(viewLayout, i1);
      ((AlertDialogImpl) owner).show();
      checkPair(emptyString(), emptyString());
    }
  }

  @Override
  public int getListPosition()
  {
    return 0;
  }

  @Override
  public android.graphics.drawable.Drawable getIcon()
  {
    checkPair( emptyString()  , emptyString());
    return null;
  }

  @Override
  public java.lang.CharSequence getTitle()
  {
    java.lang.CharSequence titleText = (java.lang.CharSequence) title;
    checkPair( emptyString()  , emptyString());
    return titleText;
  }

  @Override
  public void setTitle(final java.lang.CharSequence title)
  {
    this.title = title;
    checkPair( emptyString()  , emptyString());
  }

  @Override
  public void logUnsupportedDrawable(android.graphics.drawable.Drawable drawable)
  {
    checkPair( emptyString()  , emptyString());
    android.util.Log.e(StringDecoder.decodeField(decodeText("")), StringDecoder.decodeField(decodeText("")));
    checkPair( emptyString()  , emptyString());
  }

  @Override
  public void logUnsupportedTitle(int i)
  {
    checkPair( emptyString()  , emptyString());
    android.util.Log.e(StringDecoder.decodeField(decodeText("")), StringDecoder.decodeField(decodeText("")));
    checkPair( emptyString()  , emptyString());
  }

  @Override
  public void setAdapter(android.widget.ListAdapter listAdapter)
  {
    // The cast throws ClassCastException for adapters that are not a SpinnerAdapter.
    adapter = (SpinnerAdapter) listAdapter;
    checkPair( emptyString() , emptyString());
  }

  @Override
  public void logUnsupportedMessage(int i)
  {
    checkPair( emptyString() , emptyString());
    android.util.Log.e(StringDecoder.decodeField(decodeText("")), StringDecoder.decodeField(decodeText("")));
    checkPair( emptyString() , emptyString());
  }
}
