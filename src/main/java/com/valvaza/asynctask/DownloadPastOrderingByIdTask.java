/*
 * Shows a spinner while it constructs PastOrderingByID for the first integer on a background
 * thread. It then hands the result to PastOrderPreview.setDisplayPastOrder and closes the spinner.
 * setContext must be called before execute.
 */
package com.valvaza.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.valvaza.PastOrderPreview;
import com.valvaza.server.PastOrderingByID;

public class DownloadPastOrderingByIdTask extends AsyncTask<Integer, Void, Void> {

	private Context context;
	ProgressDialog progress;
	PastOrderingByID pastorderng;

	@Override
	protected void onPreExecute() {
		progress = new ProgressDialog(context);
		progress.setMessage("Please wait...");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
	}

	@Override
	protected Void doInBackground(Integer... params) {
		// Only the first id passed to execute is used.
		pastorderng = new PastOrderingByID(params[0]);
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
            // The preview receives the order before the dialog is dismissed.
            PastOrderPreview.setDisplayPastOrder(pastorderng);
            if(progress.isShowing()) {
                progress.dismiss();
            }
	}

	
	public Context getContext() {
		return context;
	}

	
	public void setContext(Context context) {
		this.context = context;
	}

	
	
}
