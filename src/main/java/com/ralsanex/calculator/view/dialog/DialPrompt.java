/*
 * Asks the user to confirm a phone number and, on confirm, places the call with ACTION_CALL. When
 * EmptyChecks reports the number empty, no dialog is shown.
 */
package com.ralsanex.calculator.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.view.AlertViewDialog;

public class DialPrompt {
	public static void showDialPrompt(final Activity activity, String dialNumber) {
		if (!EmptyChecks.isEmpty(dialNumber)) {
			// drop a leading "tel:" scheme
			if (dialNumber.startsWith("tel:")) {
				// For example, "tel:12345" becomes "12345"; the scheme is added back when the call
				// Uri is built.
				dialNumber = dialNumber.substring(dialNumber.indexOf(":") + 1);
			}
			final String number = dialNumber;
			new AlertViewDialog.AlertViewBuilder(activity).setMessage(activity.getString(R.string.dial_phone, number)).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_CALL starts the call at once instead of opening the dialer, which on
					// Android requires the CALL_PHONE permission.
					activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
					dialog.dismiss();
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
		}
	}
}
