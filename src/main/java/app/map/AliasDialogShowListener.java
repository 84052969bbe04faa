/*
 * Once the alias dialog is on screen, its positive button gets an AliasSaveClickListener in place
 * of the dialog's default close-on-click handling.
 */
package app.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

public final class AliasDialogShowListener implements DialogInterface.OnShowListener {
    public final EditText aliasField;

    public final AlertDialog dialog;

    public final MapFragment screen;

    public AliasDialogShowListener(AlertDialog alertDialog, EditText editText, MapFragment mapFragment) {
        this.dialog = alertDialog;
        this.aliasField = editText;
        this.screen = mapFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Button -1 is the positive button, and getButton only returns it after the dialog has
        // been shown.
        this.dialog.getButton(-1).setOnClickListener(new AliasSaveClickListener(this.dialog, this.aliasField, this.screen));
    }
}
