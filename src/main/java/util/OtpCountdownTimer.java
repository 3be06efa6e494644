/*
 * Counts down the wait before an OTP can be resent, ticking once a second. Each tick disables the
 * resend link and the other given views and writes the remaining whole seconds after the resend
 * label. On finish, each non-null view is enabled and recoloured, and the plain label comes back.
 * Nothing runs until the caller starts the timer.
 */
package util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.torriren.sslcommerzlibrary.R;

/**
 * Keeps the resend link and the other given views disabled while it counts down on the resend
 * link, then re-enables them in the given colour.
 */
public final class OtpCountdownTimer extends CountDownTimer {
    private final TextView resendView;
    private final TextView[] views;
    private final int color;
    private final Activity activity;

    public OtpCountdownTimer(long millis, TextView resendView, TextView secondView, TextView thirdView, int color, Activity activity) {
        super(millis, 1000);
        this.resendView = resendView;
        this.views = new TextView[]{resendView, secondView, thirdView};
        this.color = color;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        for (TextView view : views) {
            if (view != null) view.setEnabled(false);
        }
        // Integer division floors, so 20999 ms left shows (20).
        resendView.setText(activity.getString(R.string.ssl_resend_otp) + " (" + (millisUntilFinished / 1000) + ")");
    }

    @Override
    public void onFinish() {
        for (TextView view : views) {
            if (view != null) {
                view.setEnabled(true);
                view.setTextColor(color);
            }
        }
        resendView.setText(R.string.ssl_resend_otp);
    }
}
