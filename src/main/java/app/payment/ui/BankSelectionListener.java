package app.payment.ui;

import android.view.View;

import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;

import java.util.List;

import app.adapter.MobileBankingAdapter;

/**
 * Hears that a mobile banking method was selected or deselected in the list.
 */
public interface BankSelectionListener extends MobileBankingAdapter.MobileBankingSelectionListener {
    void onBankSelected(View checkIcon, int position, List<SSLCSdkMainResponseModel.Desc> items, boolean selected);
}
