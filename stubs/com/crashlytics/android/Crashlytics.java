// Stand-in for Fabric's com.crashlytics.android.Crashlytics, which no registry here serves: once
// Fabric.with has started it, it logs an uncaught exception and hands it on to the handler that
// was there before. No crash server is reached.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    @Override
    protected void onStart(Context context) {
        // Each activity start calls Fabric.with again; the reporter is put in place only once.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (!(previous instanceof Reporter))
            Thread.setDefaultUncaughtExceptionHandler(new Reporter(previous));
    }

    private static class Reporter implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        Reporter(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e("Crashlytics", "Crash in " + thread.getName(), throwable);
            if (previous != null)
                previous.uncaughtException(thread, throwable);
        }
    }
}
