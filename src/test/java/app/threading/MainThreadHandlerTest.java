/*
 * Prepares a looper on a separate thread and checks that MainThreadHandler.createAsync builds a
 * handler bound to it whose sent messages are marked asynchronous.
 */
package app.threading;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadHandlerTest {
    @Test
    public void createAsyncGivesAnAsyncHandlerOnThatLooper() throws Exception {
        // A one-slot array carries the looper out of the lambda, and join makes that write visible
        // here.
        Looper[] looper = new Looper[1];
        Thread thread = new Thread(() -> {
            Looper.prepare();
            looper[0] = Looper.myLooper();
        });
        thread.start();
        thread.join();

        Handler handler = MainThreadHandler.createAsync(looper[0]);
        assertSame(looper[0], handler.getLooper());
        Message message = Message.obtain();
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());
        looper[0].quit();
    }
}
