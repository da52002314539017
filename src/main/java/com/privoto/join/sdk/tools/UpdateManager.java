package com.privoto.join.sdk.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellavel.lb.tyy.R;

/**
 * Tells a player whose account moved to the LB platform where it went: the LB account, its
 * original password, and links to the new client and the help centre.
 */
public class UpdateManager {
	private final Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void showTranslateDialog(String lbaccount, String original_password, final String downloadurl,
			final String helpcenter_url) {
		// The dialog needs a context with a window, so an activity context is expected.
		Dialog dialog = new Dialog(context);
		// requestWindowFeature must come before setContentView, which is why the title is removed
		// first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View root = LayoutInflater.from(context).inflate(R.layout.lb_user_translate, null);
		((TextView) root.findViewById(R.id.lb_account)).setText(lbaccount);
		((TextView) root.findViewById(R.id.lb_password)).setText(original_password);
		root.findViewById(R.id.lb_setup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(downloadurl);
			}
		});
		root.findViewById(R.id.lb_helpcenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(helpcenter_url);
			}
		});
		dialog.setContentView(root);
		dialog.show();
	}

	private void open(String url) {
		// Each URL is opened as given; if no installed app can view it, startActivity throws
		// ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
