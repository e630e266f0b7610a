package com.yy.live.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the live room's simple dialogs, one at a time.
 */
public class DialogFactory {
    private final Context mContext;
    private AlertDialog mDialog;

    public DialogFactory(Context context) {
        mContext = context;
    }

    /**
     * A message with a single button; the listener hears the button and closes the dialog with dismissDialog.
     */
    public void showOnlyOkDialog(String message, String okText, final OkDialogListener listener) {
        // Any open dialog is closed first, so only one shows at a time and mDialog always holds
        // the latest.
        dismissDialog();
        mDialog = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; the button then only closes the dialog.
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                })
                .show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even if the dialog was already hidden, so a stale dialog is never dismissed
        // later.
        mDialog = null;
    }

    public interface OkDialogListener {
        void onOk();
    }
}
