/*
 * Removes a saved bKash wallet once an OTP is submitted. It dismisses the dialog and shows the
 * fragment's progress dialog. It then builds a POST request from the stored token, registration id
 * and encryption key, the fragment's gateway and login sessions, and the wallet's index. The
 * request goes through a CardDeleteViewModel whose listener is set first. That listener hides the
 * progress dialog and, on a success status, removes the wallet from the shared list and updates
 * the fragment's views; otherwise it shows the returned message.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCCardDeleteModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCCardDeleteListener;

import util.AppUtils;
import api.CardDeleteViewModel;
import callback.OtpSubmitListener;

import java.util.HashMap;
import java.util.List;

public final class WalletRemoveHandler implements OtpSubmitListener {
    /**
     * Index into cards, used both to read the wallet sent for removal and to remove it after
     * success, so the list must keep the same order in between.
     */
    public final int position;
    public final List<SSLCVerifyLoginSessionModel.bKashWT> cards;
    public final PaymentMethodDialog dialog;
    public final MobileBankingFragment fragment;

    public WalletRemoveHandler(MobileBankingFragment fragment, PaymentMethodDialog dialog, List<SSLCVerifyLoginSessionModel.bKashWT> cards, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.cards = cards;
        this.position = position;
    }

    @Override
    public final void onOtpSubmit(final String countryCode, final String otp) {

        dialog.dismiss();
        final SSLCVerifyLoginSessionModel.bKashWT card = cards.get(position);

        fragment.progressDialog.show();
        CardDeleteViewModel viewModel = new CardDeleteViewModel(fragment.getActivity());


        String token = AppUtils.getToken(fragment.getActivity());
        String reg_id = AppUtils.getRegId(fragment.getActivity());
        String enc_key = AppUtils.getEncKey(fragment.getActivity());
        String index = card.getIndex();
        String session_key = fragment.mainResponse.getSessionkey();
        String login_session_id = fragment.mainResponse.getLoginTransSession();


        // The listener is assigned before either branch below runs, because the offline branch
        // calls cardDeleteFail on it directly.
        viewModel.listener = new SSLCCardDeleteListener() {
            @Override
            public final void cardDeleteFail(String msg) {
                fragment.progressDialog.hide();
                AppUtils.showToast(fragment.getActivity(), msg);
            }

            @Override
            public final void cardDeleteSuccess(SSLCCardDeleteModel model) {
                fragment.progressDialog.hide();
                // Unlike the bKash init check, this status comparison is a case-insensitive exact
                // match.
                if (model.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
                    AppUtils.showToast(fragment.getActivity(), model.getMessage());
                    cards.remove(position);
                    // If exactly one entry is left after removal, the fragment switches to its
                    // empty view, marks the selected description inactive, hides the logo and
                    // disables the pay button. For example, three wallets minus one leaves two,
                    // which only refreshes the adapter.
                    if (cards.size() == 1) {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.cardsView.setVisibility(View.GONE);
                        fragment.descriptions.get(fragment.selectedIndex).setStatus(false);
                        fragment.logoView.setVisibility(View.GONE);
                        fragment.payListener.onBtnPayActive(false, "");
                    } else {
                        fragment.cardsAdapter.notifyDataSetChanged();
                    }
                } else {
                    AppUtils.showToast(fragment.getActivity(), model.getMessage());
                }

            }
        };


        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("reg_id", reg_id);
        map.put("enc_key", enc_key);
        map.put("gw_session_key", session_key);
        map.put("wallet_index", index);
        map.put("session_id", login_session_id);
        map.put("is_save", "1");
        map.put("lang", AppUtils.getLanguage(viewModel.context));
        // Without a network connection no request is made, and the failure path runs at once with
        // a localized message, so the progress dialog is hidden on both paths.
        if (AppUtils.isNetworkAvailable(viewModel.context)) {
            Context context = viewModel.context;
            // live SDK type goes to the production endpoint, anything else to the sandbox
            viewModel.apiClient.request(context, AppUtils.getEnvironment(context).equals("LIVE") ? "https://api-epay.sslcommerz.com/securepay/api.php/"
                    : "https://sandbox.sslcommerz.com/securepay/api.php/", "bkash/remove-saved-wallet", "POST", map, viewModel);
        } else {
            viewModel.listener.cardDeleteFail(viewModel.context.getResources().getString(R.string.ssl_internet_connection));
        }

    }

}
