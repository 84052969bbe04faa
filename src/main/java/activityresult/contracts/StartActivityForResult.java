package activityresult.contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * An {@link ActivityResultContract} to start new Activity for a result.
 * <p>
 * It does not define any transformation for the incoming intent.
 */
public final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {

    @Override
    public final Intent createIntent(ComponentActivity context, Object input) {
        // The caller's intent is launched as given; no extras or flags are added.
        Intent intent = (Intent) input;
        Intrinsics.checkNotNullParameter(context, "context");
        //返回意图信息
        return intent;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        // Intent and result code are passed on as received, even when the intent is null or the
        // code is not RESULT_OK.
        return new ActivityResult(resultCode, intent);
    }
}
