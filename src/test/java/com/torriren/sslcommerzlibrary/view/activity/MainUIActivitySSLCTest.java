/*
 * Robolectric tests of the payment screen's start and session timer. Each starts a payment through
 * the inherited helper and advances the main looper to move time forward.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import support.PaymentTest;

public class MainUIActivitySSLCTest extends PaymentTest {
    @Test
    public void paymentScreenOpensWithItsPagesAndTimer() {
        MainUIActivitySSLC activity = startPayment("qwerty", "150", "01711111111").get();
        assertEquals(3, activity.pagerAdapter.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds in, the ten-minute countdown reads 09:5x.
        assertTrue(activity.sessionTimeText.getText().toString().startsWith("Session Time: 09:5"));
        assertNull(failure);
    }

    @Test
    public void sessionEndClosesTheScreenAndReportsFailure() {
        MainUIActivitySSLC activity = startPayment("qwerty", "150", "").get();
        // 601 seconds passes the ten-minute session; the screen finishes and starts an intent
        // that, once launched, closes at once and reports the expiry as the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        assertTrue(activity.isFinishing());
        Intent exit = shadowOf(activity).getNextStartedActivity();
        MainUIActivitySSLC relaunched = Robolectric.buildActivity(MainUIActivitySSLC.class, exit).setup().get();
        assertTrue(relaunched.isFinishing());
        assertEquals("The payment session has expired.", failure);
    }

    @Test
    public void refusedStartReportsFailure() {
        // Wrong store credentials end the screen at once with the gateway's message.
        MainUIActivitySSLC activity = startPayment("wrong", "150", "").get();
        assertTrue(activity.isFinishing());
        assertEquals("Invalid store credentials", failure);
    }
}
