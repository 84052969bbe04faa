/*
 * Handles a tap on the alias dialog's positive button. An empty alias shows a toast and leaves the
 * dialog open. Otherwise a saving toast is shown, and a SaveAliasTask is launched in the view
 * model's coroutine scope with the typed alias and a SaveAliasAction built from the same dialog
 * and screen.
 */
package app.map;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calronix.runningmeter.R;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AliasSaveClickListener implements View.OnClickListener {
    public final EditText aliasField;

    public final AlertDialog dialog;

    public final MapFragment screen;

    public AliasSaveClickListener(AlertDialog alertDialog, EditText editText, MapFragment mapFragment) {
        this.aliasField = editText;
        this.screen = mapFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog's title string is reused as the prompt. Returning here keeps the dialog open,
        // because this listener replaced its default dismissal.
        if (this.aliasField.getText().length() <= 0) {
            Toast.makeText(this.screen.getContext(), this.screen.getString(R.string.nameDialogTitle), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.screen.getContext(), this.screen.getString(R.string.saving), Toast.LENGTH_SHORT).show();
        RunViewModel viewModel = this.screen.viewModel;
        String alias = this.aliasField.getText().toString();
        SaveAliasAction onSaved = new SaveAliasAction(this.dialog, this.screen);
        // The task runs in viewModelScope, so it is tied to the view model's lifetime rather than
        // to the fragment's view.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveAliasTask(viewModel, alias, onSaved));
    }
}
