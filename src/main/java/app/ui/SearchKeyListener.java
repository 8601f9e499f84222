package app.ui;

import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import app.bootstrap.WebBrowserActivity;

public final class SearchKeyListener implements View.OnKeyListener {
	public final WebBrowserActivity searchPage;

	public SearchKeyListener(WebBrowserActivity page) {
		this.searchPage = page;
		tag();
	}

	public static void skipTrace(String no, String yes) {
	}

	public static String decodeLabel(String source) {
		try {
			byte[] data = Base64.decode(source, Base64.DEFAULT);

			String text = new String(data);
			tag();
			skipTrace("\\'", "\\'");
			String decoded = text.split("fcć")[1];

			tag();
			String run = decoded;

			tag();
			run = run.replace("\\'", "'");
			tag();
			run = run.replace("\\n", "\n");
			tag();
			run = run.replace("\\r", "");
			tag();
			return run;

		} catch (Exception e) {
			tag();
			return source;
		}
	}

	public static String tag() {
    return "olbkpn72t7rn4o19nudhrjj";
  }

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {// enter
			searchPage.loadUrl(searchPage.urlEditText.getText().toString());
		}

		return false;
	}
}
