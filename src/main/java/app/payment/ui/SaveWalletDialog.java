/*
 * Shows a confirmation dialog that asks the user to save a wallet or delete a saved one, choosing
 * its title, message and confirm label from an integer UI type read from the fragment arguments.
 * onCreate reads the cancellable flag and that type, onCreateView fills in the text and wires the
 * buttons, and onStart applies cancelability and a full-width layout. Confirming reports through
 * saveListener with an empty first argument and either the Save or the Delete name, declining
 * calls cancelListener, and the terms link opens an FAQ activity. The host has to set both
 * listener fields before the user taps a button.
 */
package app.payment.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import callback.DialogCancelListener;
import callback.OtpSubmitListener;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;

public class SaveWalletDialog extends DialogFragment {

    /**
     * Stays false unless the arguments carry "isCancellable"; it is applied to the dialog in
     * onStart.
     */
    public boolean cancellable;
    public OtpSubmitListener saveListener;
    public DialogCancelListener cancelListener;
    /**
     * Compared against SSLCEnums.UIType ordinals, so reordering that enum changes which wording
     * and action a stored value selects; 0 is used when no Type argument is given.
     */
    public int uiType = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An arguments Bundle has to be set on the fragment before it is created, because it is
        // read here without a null check.
        if (getArguments().containsKey("isCancellable")) {
            cancellable = getArguments().getBoolean("isCancellable");
        }

        if (getArguments().containsKey(SSLCEnums.Common.Type.name())) {
            uiType = getArguments().getInt(SSLCEnums.Common.Type.name());
        }

        // Portrait stays requested on the host activity after the dialog closes.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mfs_save_sslc, container, false);

        // Window features have to be requested before the dialog's content is attached, which is
        // why the title bar is removed here and not in onStart.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvYes = view.findViewById(R.id.tvYes);
        TextView title = view.findViewById(R.id.tvTitle);
        TextView tvNo = view.findViewById(R.id.tvNo);
        TextView tvTerms = view.findViewById(R.id.tvTerms);


        if (uiType == SSLCEnums.UIType.bKash.ordinal()) {
            title.setText(getString(R.string.ssl_save_bkash_wallet));
            tvMessage.setText(getString(R.string.ssl_want_to_save_bkash_wallet));
            tvYes.setText(getString(R.string.ssl_yes_save_it));
        } else if (uiType == SSLCEnums.UIType.nagad.ordinal()) {
            title.setText(getString(R.string.ssl_save_nagad_wallet));
            tvMessage.setText(getString(R.string.ssl_want_to_save_nagad_wallet));
            tvYes.setText(getString(R.string.ssl_yes_save_it));
        } else if (uiType != SSLCEnums.UIType.other.ordinal()) {
            title.setText(getString(R.string.ssl_delete));
            tvMessage.setText(getString(R.string.ssl_delete_wallet_message));
            tvYes.setText(getString(R.string.ssl_delete_it));
        } else {
            // The terms link is hidden only for the generic other type and stays visible in the
            // delete case.
            tvTerms.setVisibility(View.GONE);
            title.setText(getString(R.string.ssl_save_wallet));
            tvMessage.setText(getString(R.string.ssl_want_to_save_wallet));
            tvYes.setText(getString(R.string.ssl_yes_save_it));
        }

        tvYes.setOnClickListener(v -> {
            // This mirrors the branches above: the three save types send Save and every other type
            // sends Delete.
            if (uiType == SSLCEnums.UIType.bKash.ordinal() || uiType == SSLCEnums.UIType.nagad.ordinal() ||
                    uiType == SSLCEnums.UIType.other.ordinal())
                saveListener.onOtpSubmit("", SSLCEnums.UIType.Save.name());
            else
                saveListener.onOtpSubmit("", SSLCEnums.UIType.Delete.name());
        });

        tvNo.setOnClickListener(v -> {
            cancelListener.onCancel();
        });

        tvTerms.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FAQActivitySSLC.class);
            // For types other than the two wallet types no url extra is added, so the activity
            // only receives a checker of 3.
            if (uiType == SSLCEnums.UIType.bKash.ordinal())
                intent.putExtra("url", getActivity().getString(R.string.ssl_bkash_terms));
            else if (uiType == SSLCEnums.UIType.nagad.ordinal())
                intent.putExtra("url", getActivity().getString(R.string.ssl_nagad_terms));
            intent.putExtra("checker", 3);
            getActivity().startActivity(intent);
        });

        return view;
    }


    @Override
    public final void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog exists by onStart, so cancelability set here controls back-press and
            // outside-touch dismissal.
            dialog.setCancelable(cancellable);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
