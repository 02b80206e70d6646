/*
 * Shows at most one toast at a time from any thread. The static methods hand every call to one
 * lazily created ToastProvider, which posts each show and clear to a Handler bound to the main
 * looper. Each posted show cancels the toast it last created before it makes and shows a new one,
 * so a quick series of calls leaves only the latest visible. The toast field is read and written
 * only inside these posted runnables, so it is touched only on the main thread and in the order
 * the calls were posted.
 */
package com.hikvision.mylibrary.ui.utillib;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.hikvision.mylibrary.App;

public class ToastUtils {
    /**
     * A text toast defaults to the short duration, while the resource-id overload below defaults
     * to the long one.
     */
    public static void show(String text) {
        ToastProvider.get().show(text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        ToastProvider.get().show(resId, Toast.LENGTH_LONG);
    }

    public static void show(String text, int duration) {
        ToastProvider.get().show(text, duration);
    }

    public static void show(@StringRes int resId, int duration) {
        ToastProvider.get().show(resId, duration);
    }

    public static void show(@StringRes int resId, int duration, int gravity) {
        ToastProvider.get().show(resId, duration, gravity);
    }

    public static void show(String text, int duration, int gravity) {
        ToastProvider.get().show(text, duration, gravity);
    }

    public static void clear(){
        ToastProvider.get().clear();
    }

    static class ToastProvider {
        /**
         * Bound to the main looper, so every toast operation runs on the UI thread whichever
         * thread calls show or clear.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private static ToastProvider instance;
        /**
         * The last toast made by a show runnable, kept so the next show or clear can cancel it;
         * null before the first show and after clear.
         */
        private Toast toast;

        private ToastProvider() {
        }

        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * creating a provider.
         */
        public static ToastProvider get() {
            if (instance == null) {
                synchronized (ToastProvider.class) {
                    if (instance == null) {
                        instance = new ToastProvider();
                    }
                }
            }
            return instance;
        }

        public void show(final String text, final int duration) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(App.INSTANCE, text, duration);
                    toast.show();
                }
            });
        }

        public void show(final int resid, final int duration) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(App.INSTANCE, resid, duration);
                    toast.show();
                }
            });
        }

        /**
         * The string is resolved on the calling thread before posting; the display then goes
         * through the text-and-gravity path.
         */
        public void show(@StringRes int resId, final int duration, final int gravity) {
            show(App.INSTANCE.getString(resId), duration, gravity);
        }

        public void show(final String text, final int duration, final int gravity) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(App.INSTANCE, text, duration);
                    // Gravity is applied with zero x and y offsets; the other show paths keep the
                    // toast's default position.
                    toast.setGravity(gravity, 0, 0);
                    toast.show();
                }
            });
        }

        /**
         * Posted to the handler like show, so it runs on the main thread after any pending show
         * and cancels that toast too.
         */
        public void clear(){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast!=null){
                        toast.cancel();
                        // Nulled so that a later show skips cancelling a toast that is already
                        // gone.
                        toast=null;
                    }
                }
            });
        }
    }
}
