/*
 * On any click, calls DataUtils.release and then dismisses the CoreSdk instance returned by
 * getInstance.
 */
package com.privoto.def.sdk.code.utils;

import android.view.View;

import com.privoto.def.sdk.code.CoreSdk;

final class ButtonClickListener implements android.view.View.OnClickListener {

	ButtonClickListener(DataUtils utils) {
		
	}

	@Override
	public final void onClick(View v) {
		DataUtils.release();
		CoreSdk.getInstance().dismiss();
	}
}
