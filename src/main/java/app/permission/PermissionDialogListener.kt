package app.permission

import android.app.Dialog
import android.view.View

/** The rationale dialog's Allow button: closes the dialog, then runs the permission request. */
class PermissionDialogListener(private val block: () -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        block()
    }
}
