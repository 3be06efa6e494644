/*
 * Builds the cards page from the session JSON passed as the "main_response" argument, and sends
 * every card request the page needs. onCreate parses the session. onViewCreated finds the views,
 * wires the method list, form watchers and login buttons, and, when the offer or EMI status is 1,
 * fetches data into offerModel and emiModel; the BIN popup, saved-card list and EMI chooser read
 * these later. Every request starts from sessionParams, whose cust_session comes from default
 * shared preferences. pay() chooses a saved card, a card method or the form, and may first pass
 * through a save-card code or the UnionPay dialog, which calls pay() again.
 */
package app.payment.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCLogOutModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.model.util.SSLCProgressBarHandler;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCEMIListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCGetOfferListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCLogOutListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithStoredCardListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.CardPaymentViewModel;
import api.EmiViewModel;
import api.GetOfferViewModel;
import api.LogOutViewModel;
import api.ResendOtpViewModel;
import api.SendOtpToRegisterRequest;
import api.StoredCardViewModel;
import api.VerifyOtpRequest;
import app.adapter.BankAdapter;
import app.adapter.SavedBankCardAdapter;
import app.widget.TextChangeListener;
import util.AppUtils;
import util.CardTypeChecker;

/**
 * The cards page: the card methods, the new card form (with its BIN offers, and a code step to save
 * the card), the card holder's login and saved cards (with CVC, EMI, delete and log out), and the
 * card payments that Pay sends.
 */
public class EmiFragment extends Fragment implements SSLCGetOfferListener, SSLCEMIListener, SSLCLogOutListener, SSLCPayWithStoredCardListener {
    /**
     * The session as JSON, handed to the payment page.
     */
    public static String sdkMainResponse;
    /**
     * Parsed in onCreate. onViewCreated reads the colour, amount, card methods and offer/EMI flags
     * from it, so it must exist before the view is set up.
     */
    public SSLCSdkMainResponseModel sdkConfig;
    /**
     * Null until the offer request succeeds; showBinPopup does nothing while it is null, and the
     * saved-card adapter gets whatever value it holds when the list is built.
     */
    public SSLCOfferModel offerModel;
    /**
     * Null until the EMI banks arrive; while it is null, getEmiBanks returns an empty list.
     */
    public SSLCEMIModel emiModel;
    public List<String> popupItems = new ArrayList<>();
    /**
     * Sent as discount_id and bin with each form or card method payment.
     */
    public String selectedDiscountId = "0";
    public String selectedBin = "";
    public SSLCProgressBarHandler loadingDialog;
    /**
     * Taken from the activity in onViewCreated; checkCardForm and logOutSuccess call it to turn
     * Pay on or off and to report the card brand.
     */
    public PayButtonListener paymentListener;
    public UserVerifyCallback userVerifyCallback;
    public CheckBox saveCardCheckBox;
    public View saveCardLayout, cardLayout, cardSelectionLayout, emptyCardLayout, cardListLayout;
    public RecyclerView cardListView;
    public SavedBankCardAdapter savedCardAdapter;
    public View cardDetailsLayout, otpLayout, otpInputLayout, sendOtpLayout, dobLayout, bankLayout, mobileLayout, resendLayout;
    public TextView resendText, resendOtpText, changeNumberText, maskedCardText, emiText, amountInput;
    public EditText otpEditText, cardNumberInput, binEditText, cvcInput, loginMobileInput, saveMobileInput, expiryInput, newCardCvcInput;
    public String cardNumber;
    public LinearLayout discountLayout;
    public ImageView cardImage;
    public PopupWindow faqPopupWindow;
    public View focusedView;
    /**
     * Recomputed by checkCardForm on every edit of the new card form.
     */
    public boolean cardInputValid;
    public boolean payActive;
    /**
     * Sent as emi_option with a saved-card payment; it stays "0" until a tenure is picked in
     * chooseEmi.
     */
    public String selectedEmiOption = "0";
    /**
     * selectedCardIndex is sent as card_index with a saved-card payment.
     */
    public String selectedCardIndex, selectedCardType, selectedCardBin;
    public View cvcLayout, anotherCardLayout, anotherCardForm, savedCardsHeader, savedCardsFooter;
    public List<SSLCEMIModel.EmiBank> emiBankList;
    /**
     * Null when no method is selected. pay() treats null, or a method whose RFlag is "0", as
     * paying by the new card form.
     */
    public SSLCSdkMainResponseModel.Desc selectedMethod;
    /**
     * The mobile number the last code was sent to.
     */
    public String otpMobile;
    /**
     * unionPayMobile is the country code joined to the number from the dialog. unionPayOtp is null
     * until a code is entered, and pay() resets it after each card/pay request, so every UnionPay
     * payment asks for a fresh code.
     */
    public String unionPayMobile, unionPayOtp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "main_response", or this line fails. The field is static, so all
        // instances of this page share the latest session string.
        sdkMainResponse = getArguments().getString("main_response");
        sdkConfig = new SSLCSdkMainResponseModel().fromJSON(sdkMainResponse);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emi_sslc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity must be a MainUIActivitySSLC that also implements UserVerifyCallback, or
        // these casts throw ClassCastException.
        paymentListener = ((MainUIActivitySSLC) getActivity()).payButtonFor(this);
        userVerifyCallback = (UserVerifyCallback) getActivity();
        // The primary colour is stored without "#", so for example "1A2B3C" becomes "#1A2B3C";
        // parseColor throws on a value it cannot read.
        loadingDialog = new SSLCProgressBarHandler(getActivity(), Color.parseColor("#" + sdkConfig.getPrimaryColor()));
        focusedView = view;
        cardSelectionLayout = view.findViewById(R.id.layout_card_methods);
        anotherCardLayout = view.findViewById(R.id.layout_new_card);
        // One form view fills both cardLayout and anotherCardForm.
        cardLayout = anotherCardForm = view.findViewById(R.id.layout_card_form);
        cardNumberInput = view.findViewById(R.id.et_card_number);
        expiryInput = view.findViewById(R.id.et_card_expiry);
        newCardCvcInput = view.findViewById(R.id.et_new_card_cvc);
        bankLayout = view.findViewById(R.id.layout_bin);
        binEditText = view.findViewById(R.id.et_bin);
        emiText = view.findViewById(R.id.tv_emi);
        discountLayout = view.findViewById(R.id.layout_discount);
        saveCardCheckBox = view.findViewById(R.id.cb_save_card);
        saveCardLayout = view.findViewById(R.id.layout_save_card);
        saveMobileInput = view.findViewById(R.id.et_save_mobile);
        cardDetailsLayout = view.findViewById(R.id.layout_card_details);
        cardImage = view.findViewById(R.id.iv_card_brand);
        maskedCardText = view.findViewById(R.id.tv_masked_card);
        otpLayout = view.findViewById(R.id.layout_login);
        dobLayout = view.findViewById(R.id.tv_login_title);
        mobileLayout = view.findViewById(R.id.layout_login_mobile);
        loginMobileInput = view.findViewById(R.id.et_login_mobile);
        sendOtpLayout = view.findViewById(R.id.layout_send_otp);
        otpInputLayout = view.findViewById(R.id.layout_otp_input);
        otpEditText = view.findViewById(R.id.et_otp);
        resendLayout = view.findViewById(R.id.layout_resend);
        resendText = view.findViewById(R.id.tv_resend);
        resendOtpText = view.findViewById(R.id.tv_resend_label);
        changeNumberText = view.findViewById(R.id.tv_login_change_number);
        cardListLayout = view.findViewById(R.id.layout_card_list);
        savedCardsHeader = view.findViewById(R.id.tv_saved_cards_header);
        cardListView = view.findViewById(R.id.rv_saved_cards);
        cardListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        savedCardsFooter = view.findViewById(R.id.tv_log_out);
        emptyCardLayout = view.findViewById(R.id.tv_no_saved_card);
        amountInput = view.findViewById(R.id.tv_amount);
        // The formatted session amount is followed by the currency word, for example "500.00" plus
        // a space and the taka string.
        amountInput.setText(AppUtils.formatAmount(sdkConfig.getAmount()) + " " + getString(R.string.ssl_taka));

        CardSelectionListener cardSelection = new CardSelectionListener(this, sdkConfig.getCards());
        RecyclerView methodsView = view.findViewById(R.id.rv_card_methods);
        methodsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The lambda sets selectedMethod before forwarding, so CardSelectionListener and pay()
        // both see the new selection.
        methodsView.setAdapter(new BankAdapter(getLayoutInflater(), sdkConfig.getCards(), (position, items, isSelected) -> {
            selectedMethod = isSelected ? items.get(position) : null;
            cardSelection.onItemSelected(position, items, isSelected);
        }));
        // A single watcher is shared by the number, expiry and CVC inputs, so any change rechecks
        // the whole form; the before-change hook does nothing.
        TextChangeListener formWatcher = new TextChangeListener() {
            @Override
            public void onEditableChanged(Editable editable) {
                checkCardForm();
            }

            @Override
            public void onBeforeTextChanged() {
            }
        };
        cardNumberInput.addTextChangedListener(formWatcher);
        expiryInput.addTextChangedListener(formWatcher);
        newCardCvcInput.addTextChangedListener(formWatcher);
        // The mobile field for saving a card is visible only while the box is checked.
        saveCardCheckBox.setOnCheckedChangeListener((box, checked) -> saveCardLayout.setVisibility(checked ? View.VISIBLE : View.GONE));
        binEditText.setOnClickListener(v -> showBinPopup());
        view.findViewById(R.id.btn_send_otp).setOnClickListener(v -> sendLoginOtp());
        view.findViewById(R.id.btn_verify_otp).setOnClickListener(v -> {
            loadingDialog.show();
            // Verification uses otpMobile, the number the code was sent to, so editing the mobile
            // field after sending does not change which number is checked.
            new VerifyOtpRequest(getActivity()).verifyOtp(otpMobile, sdkConfig, otpEditText.getText().toString(), "card/verify-otp", new OtpLoginListener(this));
        });
        resendText.setOnClickListener(v -> resendOtp());
        // Returns to number entry with an empty field; otpMobile keeps the old number until the
        // next send.
        changeNumberText.setOnClickListener(v -> {
            otpInputLayout.setVisibility(View.GONE);
            sendOtpLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.VISIBLE);
            loginMobileInput.getText().clear();
        });
        savedCardsFooter.setOnClickListener(v -> logOut());
        view.findViewById(R.id.tv_faq).setOnClickListener(this::showFaq);

        // Offers and EMI banks are fetched only when their status is 1. Replies arrive later, so
        // the models stay null until then.
        if (sdkConfig.getOfferStatus() == 1) {
            GetOfferViewModel offerViewModel = new GetOfferViewModel(getActivity());
            offerViewModel.listener = this;
            // The view model is passed as the JSON callback and is given this page as its
            // listener, so the reply reaches getOfferSuccess or getOfferFail.
            offerViewModel.apiClient.request(getActivity(), AppUtils.getBaseUrl(getActivity()), "offer/get-offers", "POST", sessionParams(), offerViewModel);
        }
        if (sdkConfig.getEmiStatus() == 1) {
            EmiViewModel emiViewModel = new EmiViewModel(getActivity());
            emiViewModel.listener = this;
            emiViewModel.apiClient.request(getActivity(), AppUtils.getBaseUrl(getActivity()), "emi/get-banks", "POST", sessionParams(), emiViewModel);
        }
    }

    /**
     * Each call builds a new map, so callers can add keys such as mobile or card_index without
     * changing other requests. cust_session is "" when none is stored, and pay() reads that as not
     * logged in.
     */
    private HashMap<String, String> sessionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_key", sdkConfig.getSessionkey());
        params.put("token", AppUtils.getToken(getActivity()));
        params.put("lang", AppUtils.getLanguage(getActivity()));
        params.put("cust_session", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("cust_session", ""));
        return params;
    }

    /**
     * Pay stays on while the new card form holds a card number, an MM/YY expiry and a CVC.
     */
    private void checkCardForm() {
        // Spaces are removed before the length and brand checks, so "4111 1111 1111" counts as 12
        // digits.
        String number = cardNumberInput.getText().toString().replace(" ", "");
        // The form is valid with at least 12 digits, an MM/YY expiry and a CVC of at least 3
        // characters; for example "07/27" passes, while "13/27" and "7/27" fail.
        cardInputValid = number.length() >= 12 && expiryInput.getText().toString().matches("(0[1-9]|1[0-2])/\\d\\d")
                && newCardCvcInput.length() >= 3;
        String brand = "";
        // Every brand is tested and the last match in enum order wins; an empty number leaves the
        // brand as "".
        for (SSLCEnums.CardType type : SSLCEnums.CardType.values()) {
            if (!number.isEmpty() && CardTypeChecker.matches(type, number)) brand = type.name();
        }
        // Called on every edit, so Pay turns off again as soon as the form becomes invalid.
        paymentListener.onBtnPayActive(cardInputValid, brand);
    }

    private void sendLoginOtp() {
        // Stored so that the verify and resend steps use the same number.
        otpMobile = loginMobileInput.getText().toString();
        loadingDialog.show();
        new SendOtpToRegisterRequest(getActivity()).sendOtp(otpMobile, sdkConfig.getSessionkey(), "card/send-otp", new RegisterOtpListener(this));
    }

    private void resendOtp() {
        loadingDialog.show();
        ResendOtpViewModel viewModel = new ResendOtpViewModel(getActivity());
        viewModel.listener = new ResendOtpListener(this);
        HashMap<String, String> params = sessionParams();
        // The resend goes to the number from the last send, not to the current field text.
        params.put("mobile", otpMobile);
        viewModel.apiClient.request(getActivity(), AppUtils.getBaseUrl(getActivity()), "card/resend-otp", "POST", params, viewModel);
    }

    /**
     * Shows the holder's saved cards with a last row for another card.
     */
    public void showCardList(List<SSLCVerifyOtpAndLoginModel.CardNo> cards) {
        // A copy is used, so appending the extra row leaves the caller's list unchanged.
        List<SSLCVerifyOtpAndLoginModel.CardNo> shown = new ArrayList<>(cards);
        // The extra row is built from JSON with type "another", the localized label as cardNo and
        // an empty bank name. pay() skips the saved-card path when the selected row's type
        // contains "another".
        shown.add(new Gson().fromJson("{\"type\":\"another\",\"cardNo\":\"" + getString(R.string.ssl_pay_using_another_card)
                + "\",\"bankName\":\"\"}", SSLCVerifyOtpAndLoginModel.CardNo.class));
        savedCardAdapter = new SavedBankCardAdapter(getActivity(), shown, sdkConfig, offerModel);
        // The click handler and the delete dialog share the adapter's list, so a row position
        // means the same card in all three.
        savedCardAdapter.itemListener = new EmiCardClickHandler(this, shown);
        savedCardAdapter.emiListener = (emiLayout, offerLayout, availEmiText, cardNo) -> chooseEmi(availEmiText, cardNo);
        // Deleting needs confirmation: Yes hands the list and position to
        // DeleteCardDialogListener, and No only dismisses.
        savedCardAdapter.deleteListener = position -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ssl_delete_card_message)
                .setPositiveButton(R.string.ssl_yes, new DeleteCardDialogListener(this, shown, position))
                .setNegativeButton(R.string.ssl_no, new DismissDialogListener())
                .show();
        // Showing the list also shows the header and log-out footer and hides the no-card message.
        cardListView.setAdapter(savedCardAdapter);
        cardListView.setVisibility(View.VISIBLE);
        savedCardsHeader.setVisibility(View.VISIBLE);
        savedCardsFooter.setVisibility(View.VISIBLE);
        emptyCardLayout.setVisibility(View.GONE);
    }

    /**
     * The EMI banks that take cards of this 6-digit BIN.
     */
    public List<SSLCEMIModel.EmiBank> getEmiBanks(String bin) {
        List<SSLCEMIModel.EmiBank> banks = new ArrayList<>();
        // Returns an empty list, never null, when EMI data has not arrived.
        if (emiModel == null) return banks;
        for (SSLCEMIModel.EmiBank bank : emiModel.getBanks()) {
            // A bank is kept when its allowed-BIN collection contains the given BIN.
            if (bank.getAllowedBIN().contains(bin)) banks.add(bank);
        }
        return banks;
    }

    private void chooseEmi(TextView availEmiText, String cardNo) {
        List<String> options = new ArrayList<>();
        List<String> tenures = new ArrayList<>();
        // The first six characters of the card number are used as the BIN; a card number shorter
        // than six characters throws here.
        for (SSLCEMIModel.EmiBank bank : getEmiBanks(cardNo.substring(0, 6))) {
            // One option is made for each bank and tenure pair, and tenures runs parallel to
            // options so the dialog index maps to a tenure. For example, a bank with tenures 3 and
            // 6 gives "name - 3 months" and "name - 6 months".
            for (String tenure : bank.getTenures()) {
                options.add(bank.getBankName() + " - " + tenure + " " + getString(R.string.ssl_months));
                tenures.add(tenure);
            }
        }
        // With no matching bank, a toast is shown and selectedEmiOption keeps its old value.
        if (options.isEmpty()) {
            AppUtils.showToast(getActivity(), getString(R.string.ssl_no_emi));
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.ssl_avail_emi)
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    selectedEmiOption = tenures.get(which);
                    availEmiText.setText(options.get(which));
                }).show();
    }

    private void showBinPopup() {
        // Does nothing until the offers have loaded.
        if (offerModel == null) return;
        cardNumber = cardNumberInput.getText().toString().replace(" ", "");
        // A number of at least six digits adds a final "my card offer" entry and uses a handler
        // that receives the card number.
        boolean withCard = cardNumber.length() >= 6;
        popupItems = new ArrayList<>();
        // The first entry is a prompt, and each discount adds one "BIN-title" entry for every
        // allowed BIN.
        popupItems.add(getString(R.string.ssl_choose_bin));
        for (SSLCOfferModel.DiscountList discount : offerModel.getData().getData().getDiscountList()) {
            for (String bin : discount.getAllowedBIN()) popupItems.add(bin + "-" + discount.getDiscountTitle());
        }
        if (withCard) popupItems.add(getString(R.string.ssl_my_card_offer));
        ListPopupWindow popup = new ListPopupWindow(getActivity());
        popup.setAnchorView(binEditText);
        popup.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, popupItems));
        if (withCard) {
            popup.setOnItemClickListener(new BinDiscountItemClickListener(this, discountLayout, binEditText, cardNumber, popup));
            // The popup is shown through a post on the anchor, so it opens after the current click
            // has been handled.
            binEditText.post(new ShowPopupRunnable(popup));
        } else {
            popup.setOnItemClickListener(new PopupItemClickListener(this, popup));
            binEditText.post(new ShowPopupRunnable(popup));
        }
    }

    private void showFaq(View anchor) {
        View content = getLayoutInflater().inflate(R.layout.popup_faq_sslc, null);
        content.findViewById(R.id.tv_more_info).setOnClickListener(new FaqLinkClickListener(this));
        faqPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        faqPopupWindow.showAsDropDown(anchor);
    }

    /**
     * Pays with the selected saved card, the chosen card method, or the new card form; saving the
     * new card takes a code first, and a UnionPay card its holder's mobile number and code.
     */
    public void pay() {
        // The saved-card path needs an adapter, a selected row, and a row that is not the
        // "another" row; it returns so that no form payment is sent as well.
        if (savedCardAdapter != null && savedCardAdapter.selectedPosition >= 0
                && !savedCardAdapter.cards.get(savedCardAdapter.selectedPosition).getType().contains("another")) {
            loadingDialog.show();
            StoredCardViewModel viewModel = new StoredCardViewModel(getActivity());
            viewModel.listener = this;
            HashMap<String, String> params = sessionParams();
            params.put("card_index", selectedCardIndex);
            params.put("cvv", cvcInput.getText().toString());
            params.put("emi_option", selectedEmiOption);
            viewModel.apiClient.request(getActivity(), AppUtils.getBaseUrl(getActivity()), "card/pay-stored", "POST", params, viewModel);
            return;
        }
        cardNumber = cardNumberInput.getText().toString().replace(" ", "");
        // Example: a selected method with RFlag "1" sends its name with an empty card_no, while no
        // method sends the form's card number.
        boolean byForm = selectedMethod == null || "0".equals(selectedMethod.getRFlag());
        // Saving a card with no stored cust_session first sends a code to the save-card mobile
        // number, and no payment is sent here.
        if (byForm && saveCardCheckBox.isChecked() && sessionParams().get("cust_session").isEmpty()) {
            otpMobile = saveMobileInput.getText().toString();
            loadingDialog.show();
            new SendOtpToRegisterRequest(getActivity()).sendOtp(otpMobile, sdkConfig.getSessionkey(), "card/send-otp", new RegisterOtpCardListener(this));
        } else if (byForm && CardTypeChecker.matches(SSLCEnums.CardType.Unionpay, cardNumber) && unionPayOtp == null) {
            askUnionPay(SSLCEnums.UIType.Mobile);
        } else {
            loadingDialog.show();
            CardPaymentViewModel viewModel = new CardPaymentViewModel(getActivity());
            viewModel.listener = new CardPaymentResultListener(this);
            HashMap<String, String> params = sessionParams();
            params.put("method", byForm ? "" : selectedMethod.getName());
            params.put("card_no", byForm ? cardNumber : "");
            params.put("exp", expiryInput.getText().toString());
            params.put("cvv", newCardCvcInput.getText().toString());
            params.put("save_card", saveCardCheckBox.isChecked() ? "1" : "0");
            params.put("discount_id", selectedDiscountId);
            params.put("bin", selectedBin);
            // String.valueOf turns a null field into the text "null", so a payment with no
            // UnionPay step sends "null" for both keys.
            params.put("unionpay_mobile", String.valueOf(unionPayMobile));
            params.put("unionpay_otp", String.valueOf(unionPayOtp));
            // Cleared after the params are built, so the next UnionPay payment asks for a new
            // code.
            unionPayOtp = null;
            viewModel.apiClient.request(getActivity(), AppUtils.getBaseUrl(getActivity()), "card/pay", "POST", params, viewModel);
        }
    }

    /**
     * Asks a UnionPay card's holder for the mobile number, which gets a code, then for that code.
     */
    private void askUnionPay(SSLCEnums.UIType type) {
        UnionPayOtpDialog dialog = new UnionPayOtpDialog();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isCancellable", true);
        // The UI type is passed as its ordinal, under the name of the Common.Type constant.
        arguments.putInt(SSLCEnums.Common.Type.name(), type.ordinal());
        dialog.setArguments(arguments);
        dialog.cancelListener = dialog::dismiss;
        // A non-empty country code marks the mobile step; an empty one means value is the entered
        // code.
        dialog.otpListener = (countryCode, value) -> {
            dialog.dismiss();
            if (!countryCode.isEmpty()) {
                // Example: country code "+44" and number "7000" give "+447000".
                unionPayMobile = countryCode + value;
                loadingDialog.show();
                new SendOtpToRegisterRequest(getActivity()).sendOtp(unionPayMobile, sdkConfig.getSessionkey(), "unionpay/send-otp", new SSLCSendOtpToRegisterListener() {
                    @Override
                    public void sendOtpToRegSuccess(SSLCSendOtpToRegisterModel model) {
                        loadingDialog.hide();
                        // A success status reopens the dialog in "other" mode for the code; any
                        // other status shows the server's message.
                        if (model.getStatus().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name())) askUnionPay(SSLCEnums.UIType.other);
                        else AppUtils.showToast(getActivity(), model.getMessage());
                    }

                    @Override
                    public void sendOtpToRegFail(String message) {
                        loadingDialog.hide();
                        AppUtils.showToast(getActivity(), message);
                    }
                });
            } else {
                unionPayOtp = value;
                // unionPayOtp is now set, so pay() skips the dialog and sends card/pay.
                pay();
            }
        };
        dialog.show(getParentFragmentManager(), "unionpay");
    }

    private void logOut() {
        loadingDialog.show();
        LogOutViewModel viewModel = new LogOutViewModel(getActivity());
        viewModel.listener = this;
        viewModel.apiClient.request(getActivity(), AppUtils.getBaseUrl(getActivity()), "card/logout", "POST", sessionParams(), viewModel);
    }

    @Override
    public void logOutSuccess(SSLCLogOutModel model) {
        loadingDialog.hide();
        AppUtils.showToast(getActivity(), model.getMessage());
        // The message is shown whatever the status, but only a success clears the login and resets
        // the page.
        if (!model.getStatus().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name())) return;
        // With cust_session removed, sessionParams sends "" from now on, and saving a card needs a
        // code again.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("cust_session").remove("customer_name").apply();
        // Clearing the adapter stops pay() from taking the saved-card path.
        savedCardAdapter = null;
        cardListLayout.setVisibility(View.GONE);
        cardSelectionLayout.setVisibility(View.VISIBLE);
        anotherCardLayout.setVisibility(View.VISIBLE);
        otpLayout.setVisibility(View.VISIBLE);
        dobLayout.setVisibility(View.VISIBLE);
        mobileLayout.setVisibility(View.VISIBLE);
        sendOtpLayout.setVisibility(View.VISIBLE);
        otpInputLayout.setVisibility(View.GONE);
        resendLayout.setVisibility(View.VISIBLE);
        otpEditText.getText().clear();
        // Pay is turned off after logging out, with no card brand.
        paymentListener.onBtnPayActive(false, "");
    }

    @Override
    public void logOutFail(String message) {
        loadingDialog.hide();
        AppUtils.showToast(getActivity(), message);
    }

    @Override
    public void getOfferSuccess(SSLCOfferModel model) {
        // Only stored here; a saved-card adapter built earlier keeps the offer model it was given.
        offerModel = model;
    }

    @Override
    public void getOfferFail(String message) {
        AppUtils.showToast(getActivity(), message);
    }

    @Override
    public void emiSuccess(SSLCEMIModel model) {
        emiModel = model;
    }

    @Override
    public void emiFail(String message) {
        AppUtils.showToast(getActivity(), message);
    }

    /**
     * A saved card's reply is handled as a new card's is.
     */
    @Override
    public void payWithStoredCardInfoSuccess(SSLCTransactionInfo transactionInfo) {
        // A new result listener is made for each reply and given this page.
        new CardPaymentResultListener(this).payWithCardInfoSuccess(transactionInfo);
    }

    @Override
    public void payWithStoredCardInfoValidationError(String message) {
        new CardPaymentResultListener(this).payWithCardInfoValidationError(message);
    }
}
