/*
 * Counts down the payment session once per second and shows the remaining minutes and seconds in
 * the activity's session text. When time runs out it resets the text and cancels the activity's
 * timer. It then restarts MainUIActivitySSLC on a cleared task with the Exit extra set to true,
 * and finishes the current activity.
 */
package app.client;

import android.content.Intent;
import android.os.CountDownTimer;

import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;

import java.util.concurrent.TimeUnit;

public final class SessionTimer extends CountDownTimer {

    public final MainUIActivitySSLC activity;

    public SessionTimer(MainUIActivitySSLC activity, long time) {
        // time is the total length in milliseconds, and a tick arrives every 1000 ms.
        super(time, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Minutes are taken modulo the hour and seconds modulo the minute. For example, 125000 ms
        // gives 2 and 5, shown as "02:05"; 3725000 ms also shows "02:05" because the hour is
        // dropped.
        String sessionTime = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes
                        (TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds
                        (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

        activity.sessionTimeText.setText(("Session Time: ") + sessionTime);
    }

    @Override
    public void onFinish() {
        activity.sessionTimeText.setText("00:00");
        activity.sessionTimer.cancel();
        Intent mainActivityIntent = new Intent(activity.getApplicationContext(), MainUIActivitySSLC.class);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainActivityIntent.putExtra(SSLCEnums.Common.Exit.name(), true);
        activity.startActivity(mainActivityIntent);
        activity.finish();
    }
}
