/*
 * Runs when the user confirms deleting a saved card. It dismisses the dialog, shows the loading
 * dialog and sends a delete_card POST carrying the stored token, registration id, encryption key,
 * language and the card's index. The reply goes to a CardDeleteResultListener built from this
 * instance, which is why the fragment, card list and position fields are package-visible.
 */
package app.payment.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;

import java.util.HashMap;
import java.util.List;

import api.CardDeleteViewModel;
import util.AppUtils;

public final class DeleteCardDialogListener implements DialogInterface.OnClickListener {
    /**
     * Shared with CardDeleteResultListener, which removes cards.get(position) after a successful
     * delete.
     */
    final EmiFragment fragment;
    final List<SSLCVerifyOtpAndLoginModel.CardNo> cards;
    final int position;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SSLCVerifyOtpAndLoginModel.CardNo card = cards.get(position);
        fragment.loadingDialog.show();
        CardDeleteViewModel viewModel = new CardDeleteViewModel(fragment.getActivity());
        String token = AppUtils.getToken(fragment.getActivity());
        String regId = AppUtils.getRegId(fragment.getActivity());
        String encKey = AppUtils.getEncKey(fragment.getActivity());
        String cardIndex = card.getCardindex();
        // The listener is attached before the request, so both the network reply and the offline
        // branch report through CardDeleteResultListener.
        viewModel.listener = new CardDeleteResultListener(DeleteCardDialogListener.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("card_index", cardIndex);
        params.put("reg_id", regId);
        params.put("enc_key", encKey);
        params.put("lang", AppUtils.getLanguage(viewModel.context));
        if (AppUtils.isNetworkAvailable(viewModel.context)) {
            Context context = viewModel.context;
            // Live or sandbox endpoint depending on the configured SDK environment
            viewModel.apiClient.request(context, AppUtils.getEnvironment(context).equals("LIVE") ? "https://api-epay.sslcommerz.com/securepay/api.php/"
                    : "https://sandbox.sslcommerz.com/securepay/api.php/", "delete_card", "POST", params, viewModel);
        } else {
            // With no network the failure callback is called directly, which also hides the
            // loading dialog shown above.
            viewModel.listener.cardDeleteFail(viewModel.context.getResources().getString(R.string.ssl_internet_connection));
        }
    }

    public DeleteCardDialogListener(EmiFragment fragment, List<SSLCVerifyOtpAndLoginModel.CardNo> cards, int position) {
        this.fragment = fragment;
        this.cards = cards;
        this.position = position;
    }
}
