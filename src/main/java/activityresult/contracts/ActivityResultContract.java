package activityresult.contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contract defining the inputs and outputs for a new Activity.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Create an intent that can be used to start an Activity for result
     *
     * @param context 发起请求的活动
     * @param input   合约的输入
     */
    public abstract Intent createIntent(ComponentActivity context, Object input);

    /**
     * Convert result obtained from
     * {@link android.app.Activity#onActivityResult Activity#onActivityResult}
     * to an output type.
     *
     * @param intent     目标活动返回的intent
     * @param resultCode The integer result code returned from {@code onActivityResult()}.
     * @return 合约的输出
     */
    public abstract Object parseResult(Intent intent, int resultCode);

    /**
     * Optional method that allows Contracts to offer a synchronous
     * {@linkplain ActivityResultContract.SynchronousResult result}
     * for given input without having to launch another activity.
     *
     * @param context 发起请求的活动
     * @param input   合约的输入
     * @return 同步结果，没有时为null
     */
    public ActivityResultContract.SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        //检查上下文非空
        Intrinsics.checkNotNullParameter(context, "context");
        // Default: no synchronous answer, so the caller always launches the activity. The context
        // check still throws on null even though the result ignores it.
        return null;
    }

    /**
     * Wraps a result that a contract can give without starting an activity.
     *
     * @param <T> 同步结果的类型
     */
    public static final class SynchronousResult<T> {

        //同步得到的结果值
        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }
}
