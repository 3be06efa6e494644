/*
 * Opens the FAQ activity from the EMI fragment's FAQ popup, passing the configured more-info URL
 * and a checker value of 2.
 */
package app.payment.ui;

import android.content.Intent;
import android.view.View;

import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;

public final class FaqLinkClickListener implements View.OnClickListener {
    private final EmiFragment fragment;

    public FaqLinkClickListener(EmiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the new activity is started.
        fragment.faqPopupWindow.dismiss();
        Intent intent = new Intent(fragment.getActivity(), FAQActivitySSLC.class);
        intent.putExtra("url", fragment.sdkConfig.getMoreInfoURL());
        intent.putExtra("checker", 2);
        fragment.startActivity(intent);
    }
}
