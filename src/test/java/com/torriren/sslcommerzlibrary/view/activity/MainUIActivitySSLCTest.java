package com.torriren.sslcommerzlibrary.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import support.PaymentTest;

public class MainUIActivitySSLCTest extends PaymentTest {
    @Test
    public void paymentScreenOpensWithItsPages() {
        MainUIActivitySSLC activity = startPayment("qwerty", "150", "01711111111").get();
        assertEquals(3, activity.pagerAdapter.getCount());
        assertNull(failure);
    }
}
