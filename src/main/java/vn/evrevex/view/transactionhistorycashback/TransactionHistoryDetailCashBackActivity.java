/*
 * Shows the detail of one cashback-wallet transaction, filled from serializable intent extras. The
 * two static starters put different extras on the intent. initData picks a path by which keys are
 * present, splits the detail payload into its info, cashback and origin parts, and hands off to
 * bindExampleDetail or bindOrderDetail. If neither set of extras is present, it finishes the
 * screen. Both binders write only into views that preInit looked up, so preInit must run before
 * initData. The order path also fills an order section and, when the order holds cards, a list
 * whose rows copy or share a card's PIN.
 */
package vn.evrevex.view.transactionhistorycashback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import vn.draririx.core.ui.EditText;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.CurrencyFormat;
import vn.draririx.core.utils.DateFormatter2;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.TopUpMulti;
import vn.evrevex.model.payment.history.OrderHistory;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;
import vn.evrevex.view.transactionhistorycashback.adapter.PhoneCardAdapter;
import vn.evrevex.view.transactionhistorycashback.model.Content;
import vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback.CashbackTransactionDetailCashBack;
import vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback.ExampleDetailCashBack;
import vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback.InfoDetailCashBack;
import vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback.OriginTransactionDetailCashBack;

public class TransactionHistoryDetailCashBackActivity extends EvreVexActionBarActivity {
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    private LinearLayout orderSection, lnPhoneCard;
    private RecyclerView rcvPhoneCard;
    /**
     * Holds the formatted total used by every type case in bindExampleDetail. It is set only when
     * the info has an amount. The order path does not use it; it formats content's amount
     * directly.
     */
    private String amount;
    private PhoneCardAdapter phoneCardAdapter;
    /**
     * These start as empty instances but are replaced in initData by getter results that may be
     * null, which is why each binder checks them for null before use.
     */
    private OrderHistory orderHistory = new OrderHistory();
    private Content content = new Content();
    private InfoDetailCashBack infoDetail = new InfoDetailCashBack();
    private OriginTransactionDetailCashBack originTransaction = new OriginTransactionDetailCashBack();
    private CashbackTransactionDetailCashBack cashbackTransaction = new CashbackTransactionDetailCashBack();
    /**
     * This field is static, so every instance of this screen shares it. initData replaces it
     * on each launch that carries a detail extra.
     */
    private static ExampleDetailCashBack exampleDetail =new ExampleDetailCashBack();
    /**
     * Replaced by the order's card list in bindOrderDetail and handed to the PhoneCardAdapter as
     * its data.
     */
    private List<TopUpMulti> topUpMultis = new ArrayList<>();
    /**
     * These are section containers whose visibility the binders switch per transaction type, per
     * status and per part being present.
     */
    private LinearLayout lnFive,lnRefundMoneySource,lnCashbackAccount,lnMainAccount;
    private TextView tvTotalMoney,tvDescreption,tvStatus,tvTransactionId,tvMoneySource,tvCreateDate,tvCashBackAmount,tvMainAmount,tvSourceOrderCode,
            service,tvSuppliers,tvDenominations,tvCreateDateTitle,tvEmployeeID,tvApprovedOrCancel,tvApprovedOrCancelValue,tvDiscount,tvApprovedDateValue,tvApprovedDateTitle;
    private EditText edtReason;


    /**
     * initData takes the order path only when all three extras are present. Their keys must
     * match the ones read there.
     */
    public static void startWithOrder(Activity currentActivity, OrderHistory orderHistory,Content content,ExampleDetailCashBack exampleDetailCashBack) {
        Intent starter = new Intent(currentActivity, TransactionHistoryDetailCashBackActivity.class);
        starter.putExtra("content", content);
        starter.putExtra("orderHistoryCashBack", orderHistory);
        starter.putExtra("exampleDetail",exampleDetailCashBack);
        currentActivity.startActivity(starter);
    }

    /**
     * initData checks this key first, so an intent with this extra binds as an example even if
     * it also carries the order extras.
     */
    public static void startWithExample(Activity currentActivity, ExampleDetailCashBack exampleDetailCashBack) {
        Intent starter = new Intent(currentActivity, TransactionHistoryDetailCashBackActivity.class);
        starter.putExtra("exampleDetailCashBack", exampleDetailCashBack);
        currentActivity.startActivity(starter);
    }

    /**
     * The bind methods write into these fields, so every view must be looked up here before
     * initData binds data.
     */
    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R.layout.evrevex_activity_transaction_history_detail_cash_back);
        LinearLayout lnOne = findViewById(R.id.lnOne);
        LinearLayout lnTwo = findViewById(R.id.lnTwo);
        // The layout's lnThree is held as orderSection and lnFour as lnPhoneCard; the binders
        // refer to them only through these field names.
        orderSection = findViewById(R.id.lnThree);
        lnPhoneCard = findViewById(R.id.lnFour);
        lnFive = findViewById(R.id.lnFive);
        lnRefundMoneySource = findViewById(R.id.lnRefundMoneySource);
        lnCashbackAccount = findViewById(R.id.lnCashbackAccount);
        lnMainAccount = findViewById(R.id.lnMainAccount);
        tvTotalMoney = findViewById(R.id.tvTotalMoney);
        tvDescreption = findViewById(R.id.tvDescreption);
        tvStatus = findViewById(R.id.tvStatus);
        tvTransactionId = findViewById(R.id.tvTransactionId);
        tvMoneySource = findViewById(R.id.tvMoneySource);
        tvCreateDate = findViewById(R.id.tvCreateDate);
        tvCashBackAmount = findViewById(R.id.tvCashBackAmount);
        tvMainAmount = findViewById(R.id.tvMainAmount);
        tvSourceOrderCode = findViewById(R.id.tvSourceOrderCode);
        service = findViewById(R.id.service);
        tvSuppliers = findViewById(R.id.tvSuppliers);
        tvDenominations = findViewById(R.id.tvDenominations);
        tvDiscount = findViewById(R.id.tvDiscount);
        rcvPhoneCard = findViewById(R.id.rcvPhoneCard);
        tvCreateDateTitle = findViewById(R.id.tvCreateDateTitle);
        tvEmployeeID = findViewById(R.id.tvEmployeeID);
        tvApprovedOrCancel = findViewById(R.id.tvApprovedOrCancel);
        tvApprovedOrCancelValue = findViewById(R.id.tvApprovedOrCancelValue);
        edtReason = findViewById(R.id.edtReason);
        // lnApprovedDate is declared after this method but is still an instance field, so it is
        // assigned here like the others.
        lnApprovedDate = findViewById(R.id.lnApprovedDate);
        tvApprovedDateValue = findViewById(R.id.tvApprovedDateValue);
        tvApprovedDateTitle = findViewById(R.id.tvApprovedDateTitle);
    }

    /**
     * This is the row for the approved or cancelled time. The type switch sets its visibility
     * first, and the transaction-status check in bindExampleDetail may then override it.
     */
    private LinearLayout lnApprovedDate;


    @Override
    protected void initData(Bundle intent) {
        super.initData(intent);
        setTitle(R.string.evrevex_transaction_history_detail_title);
        // The Bundle argument is not consulted; all extras are read from getIntent().
        Intent i = getIntent();
        if (i.hasExtra("exampleDetailCashBack")) {
            // Assigning the static field leaves this payload visible to any other instance of the
            // screen. Both paths call getData() on the payload directly, so the payload must carry
            // data. The info, cashback and origin parts may each be null, and the binders check
            // them.
            exampleDetail = (ExampleDetailCashBack) getIntent().getSerializableExtra("exampleDetailCashBack");
            infoDetail = exampleDetail.getData().getInfo();
            cashbackTransaction = exampleDetail.getData().getCashbackTransaction();
            originTransaction = exampleDetail.getData().getOriginTransaction();
            bindExampleDetail();
        } else if(i.hasExtra("orderHistoryCashBack")&&i.hasExtra("content")&&i.hasExtra("exampleDetail")) {
            orderHistory = (OrderHistory) getIntent().getSerializableExtra("orderHistoryCashBack");
            content = (Content) getIntent().getSerializableExtra("content");
            exampleDetail = (ExampleDetailCashBack) getIntent().getSerializableExtra("exampleDetail");
            infoDetail = exampleDetail.getData().getInfo();
            cashbackTransaction = exampleDetail.getData().getCashbackTransaction();
            originTransaction = exampleDetail.getData().getOriginTransaction();
            bindOrderDetail();

        } else {
            // When neither set of extras is present, the screen closes without binding anything.
            finish();
        }
    }
    /**
     * Fills the screen from the detail payload alone. The info type decides the sign and
     * description of the total and which optional rows show. Status, ids, times, approver and note
     * then come from the info. The cashback and origin parts fill the two account amounts, without
     * the minus prefix used on the order path.
     */
    private  void bindExampleDetail(){
        if (infoDetail != null && infoDetail.getAmount()!=null){
            // formatWithDongSymbol receives an int here, so only the integer part of the amount is
            // shown.
            amount = CurrencyFormat.formatWithDongSymbol(infoDetail.getAmount().intValue());
        }
        // With no info the switch gets an empty string, and an unknown type also matches no case;
        // either way the header rows keep their layout defaults. Only COLLECT shows lnFive and the
        // approved-date row and sets its own create-time title. COLLECT, PAYOUT and TRANSFER
        // prefix the total with a minus sign, REFUND and TOPUP with a plus.
        switch (infoDetail != null ? exampleDetail.getData().getInfo().getType() : "") {
            case "COLLECT":
                tvTotalMoney.setText(String.format("- %s", amount));
                tvDescreption.setText(R.string.evrevex_cash_back_collect);
                lnFive.setVisibility(View.VISIBLE);
                lnApprovedDate.setVisibility(View.VISIBLE);
                tvCreateDateTitle.setText("Thời gian tạo");
                break;
            case "PAYOUT":
                tvTotalMoney.setText(String.format("- %s", amount));
                tvDescreption.setText(R.string.evrevex_cash_back_payout);
                lnFive.setVisibility(View.GONE);
                lnApprovedDate.setVisibility(View.GONE);
                tvCreateDateTitle.setText("Thời gian");
                break;
            case "TRANSFER":
                tvTotalMoney.setText(String.format("- %s", amount));
                tvDescreption.setText(R.string.evrevex_cash_back_transfer);
                lnFive.setVisibility(View.GONE);
                lnApprovedDate.setVisibility(View.GONE);
                tvCreateDateTitle.setText("Thời gian");
                break;
            case "REFUND":
                tvTotalMoney.setText(String.format("+ %s", amount));
                tvDescreption.setText(R.string.evrevex_cash_back_refund);
                lnFive.setVisibility(View.GONE);
                lnApprovedDate.setVisibility(View.GONE);
                tvCreateDateTitle.setText("Thời gian");
                break;
            case "TOPUP":
                tvTotalMoney.setText(String.format("+ %s", amount));
                tvDescreption.setText(R.string.evrevex_cash_back_topup);
                lnFive.setVisibility(View.GONE);
                lnApprovedDate.setVisibility(View.GONE);
                tvCreateDateTitle.setText("Thời gian");
                break;
        }
        if (infoDetail != null) {
            // Status 0 shows cancelled in the fail colour, 1 approved in the finish colour and 2
            // on hold in the pending colour. Any other code shows N/A and leaves the text colour
            // as it was.
            switch (infoDetail.getStatus().intValue()) {
                case 0:
                    tvStatus.setText(R.string.evrevex_status_cancel);
                    tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.evrevex_status_fail));
                    break;
                case 1:
                    tvStatus.setText(R.string.evrevex_status_approved);
                    tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.evrevex_status_finish));
                    break;
                case 2:
                    tvStatus.setText(R.string.evrevex_status_hold);
                    tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.evrevex_status_pending));
                    break;
                default:
                    tvStatus.setText("N/A");
                    break;
            }


            tvTransactionId.setText(infoDetail.getTransactionID() != null ? String.valueOf(infoDetail.getTransactionID()) : "N/A");
            tvCreateDate.setText(infoDetail.getCreatedTime() != null ? DateFormatter2.formatDateTime(infoDetail.getCreatedTime()) : "N/A");
            tvSourceOrderCode.setText(infoDetail.getSourceOrderCode() != null ? String.valueOf(infoDetail.getSourceOrderCode()) : "N/A");
            // This runs after the type switch, so it can re-show or hide the approved-date row.
            // APPROVED and CANCEL show it with the matching time, and any other non-null status
            // hides it. A null status leaves the type switch's choice in place.
            if (infoDetail.getTransactionStatus()!=null){
                if (infoDetail.getTransactionStatus().equals("APPROVED")){
                    lnApprovedDate.setVisibility(View.VISIBLE);
                    tvApprovedDateTitle.setText("Thời gian duyệt");
                    tvApprovedDateValue.setText(infoDetail.getApprovedTime() != null ? DateFormatter2.formatDateTime(infoDetail.getApprovedTime()) : "");
                }else if (infoDetail.getTransactionStatus().equals("CANCEL")){
                    lnApprovedDate.setVisibility(View.VISIBLE);
                    tvApprovedDateTitle.setText("Thời gian hủy");
                    tvApprovedDateValue.setText(infoDetail.getCanceledTime() != null ? DateFormatter2.formatDateTime(infoDetail.getCanceledTime()) : "");
                }else {
                    lnApprovedDate.setVisibility(View.GONE);
                    tvApprovedDateTitle.setText("");
                    tvApprovedDateValue.setText("");
                }
            }
            tvEmployeeID.setText(infoDetail.getEmployeeId() != null ? infoDetail.getEmployeeId() : "");
            // An approver takes precedence over a canceller, so if both ids are set only the
            // approver is shown.
            if (infoDetail.getApprovedEmployeeId()!=null){
                tvApprovedOrCancel.setText("Người duyệt");
                tvApprovedOrCancelValue.setText(infoDetail.getApprovedEmployeeId());
            }else if (infoDetail.getCanceledEmployeeId()!=null){
                tvApprovedOrCancel.setText("Người hủy");
                tvApprovedOrCancelValue.setText(infoDetail.getCanceledEmployeeId());
            }else {
                tvApprovedOrCancel.setText("");
                tvApprovedOrCancelValue.setText("");
            }
            edtReason.setText(infoDetail.getNote()!=null ? infoDetail.getNote() : "");
        }
        // When the cashback part exists, only the refund-source row is toggled and the cashback
        // row keeps its current visibility; when the part is absent, both rows are hidden.
        if (cashbackTransaction != null) {
            if (cashbackTransaction.getPayTypeName() != null) {
                tvMoneySource.setText(cashbackTransaction.getPayTypeName());
                lnRefundMoneySource.setVisibility(View.VISIBLE);
            } else {
                lnRefundMoneySource.setVisibility(View.GONE);
            }
            tvCashBackAmount.setText(cashbackTransaction.getTotalAmount() != null ? CurrencyFormat.formatWithDongSymbol(cashbackTransaction.getTotalAmount().intValue()) : "N/A");
        } else {
            lnCashbackAccount.setVisibility(View.GONE);
            lnRefundMoneySource.setVisibility(View.GONE);
        }
        // The origin amount is shown without a sign here, whereas bindOrderDetail prefixes it with
        // a minus.
        if (originTransaction != null) {
            tvMainAmount.setText(originTransaction.getTotalAmount() != null ? CurrencyFormat.formatWithDongSymbol(originTransaction.getTotalAmount().intValue()) : "N/A");
        } else {
            lnMainAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the screen from the order history, its list content item and the detail payload.
     * Unlike the example path, it prefixes both account amounts with a minus sign, shows the order
     * section and can fill the card list. The transaction id is set twice: first from info, then
     * from content when orderHistory is present.
     */
    private void bindOrderDetail() {
        if (infoDetail != null) {
            // Whenever orderHistory is non-null, the order block below replaces this text with
            // content's transaction id.
            tvTransactionId.setText(String.valueOf(infoDetail.getTransactionID()));
            switch (infoDetail.getStatus().intValue()) {
                case 0:
                    tvStatus.setText(R.string.evrevex_status_cancel);
                    tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.evrevex_status_fail));
                    break;
                case 1:
                    tvStatus.setText(R.string.evrevex_status_approved);
                    tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.evrevex_status_finish));
                    break;
                case 2:
                    tvStatus.setText(R.string.evrevex_status_hold);
                    tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), R.color.evrevex_status_pending));
                    break;
                default:
                    tvStatus.setText("N/A");
            }
        }
        if (originTransaction != null) {
            // This path sets both account rows to VISIBLE explicitly, whereas bindExampleDetail
            // only ever hides them.
            lnMainAccount.setVisibility(View.VISIBLE);
            tvMainAmount.setText(originTransaction.getTotalAmount() != null ? "- " + CurrencyFormat.formatWithDongSymbol(originTransaction.getTotalAmount().intValue()) : "N/A");
        } else {
            lnMainAccount.setVisibility(View.GONE);
        }
        if (cashbackTransaction != null) {
            lnCashbackAccount.setVisibility(View.VISIBLE);

            if (cashbackTransaction.getPayTypeName() != null) {
                tvMoneySource.setText(cashbackTransaction.getPayTypeName() != null ? cashbackTransaction.getPayTypeName() : "N/A");
                lnRefundMoneySource.setVisibility(View.VISIBLE);
            } else {
                lnRefundMoneySource.setVisibility(View.GONE);
            }
            tvCashBackAmount.setText(cashbackTransaction.getTotalAmount() != null ? "- " + CurrencyFormat.formatWithDongSymbol(cashbackTransaction.getTotalAmount().intValue()) : "N/A");
        } else {
            lnCashbackAccount.setVisibility(View.GONE);
            lnRefundMoneySource.setVisibility(View.GONE);
        }
        // The type here comes from content rather than info, and the create-time title is left
        // unchanged. Every matched case reads content.getAmount(), so content must carry an amount
        // when its type matches one of the five values.
        if (content != null) {
            switch (content.getTypeCashBack()) {
                case "COLLECT":
                    tvTotalMoney.setText(String.format("- %s", CurrencyFormat.formatWithDongSymbol(content.getAmount().intValue())));
                    tvDescreption.setText(R.string.evrevex_cash_back_collect);
                    lnFive.setVisibility(View.VISIBLE);
                    lnApprovedDate.setVisibility(View.VISIBLE);
                    break;
                case "PAYOUT":
                    tvTotalMoney.setText(String.format("- %s", CurrencyFormat.formatWithDongSymbol(content.getAmount().intValue())));
                    tvDescreption.setText(R.string.evrevex_cash_back_payout);
                    lnFive.setVisibility(View.GONE);
                    lnApprovedDate.setVisibility(View.GONE);
                    break;
                case "TRANSFER":
                    tvTotalMoney.setText(String.format("- %s", CurrencyFormat.formatWithDongSymbol(content.getAmount().intValue())));
                    tvDescreption.setText(R.string.evrevex_cash_back_transfer);
                    lnFive.setVisibility(View.GONE);
                    lnApprovedDate.setVisibility(View.GONE);
                    break;
                case "REFUND":
                    tvTotalMoney.setText(String.format("+ %s", CurrencyFormat.formatWithDongSymbol(content.getAmount().intValue())));
                    tvDescreption.setText(R.string.evrevex_cash_back_refund);
                    lnFive.setVisibility(View.GONE);
                    lnApprovedDate.setVisibility(View.GONE);
                    break;
                case "TOPUP":
                    tvTotalMoney.setText(String.format("+ %s", CurrencyFormat.formatWithDongSymbol(content.getAmount().intValue())));
                    tvDescreption.setText(R.string.evrevex_cash_back_topup);
                    lnFive.setVisibility(View.GONE);
                    lnApprovedDate.setVisibility(View.GONE);
                    break;
            }
        }
        // orderHistory starts as an empty instance and is replaced by the extra, so this block
        // runs whenever the extra deserialises to an object.
        if (orderHistory != null) {
            orderSection.setVisibility(View.VISIBLE);
            tvTransactionId.setText(content.getTransactionID() != null ? content.getTransactionID().toString() : "N/A");
            tvSourceOrderCode.setText(orderHistory.getId() != null ? orderHistory.getId() : "N/A");
            // getCategory() must return non-null, because its name is read without a check.
            service.setText(orderHistory.getCategory().getName() != null ? orderHistory.getCategory().getName() : "N/A");
            tvSuppliers.setText(orderHistory.getProviderName() != null ? orderHistory.getProviderName() : "N/A");
            // A price of zero or less shows as zero. For example, quantity 3 and price 50000
            // render as the quantity, two spaces, an asterisk and the price formatted with the
            // dong symbol.
            double pricePerItem = 0;
            if (orderHistory.getPricePerItem() > 0) {
                pricePerItem = orderHistory.getPricePerItem();
            }
            tvDenominations.setText(String.format("%s  * %s",
                    String.valueOf(orderHistory.getQuantities()),
                    CurrencyFormat.formatWithDongSymbol(pricePerItem)));
            // A null promo rate shows 0 %. Otherwise the rate is cut to its integer part, so 12.5
            // shows as 12 %.
            Double discount = 0d;
            if (orderHistory.getPromoRate() != null) {
                discount = orderHistory.getPromoRate().doubleValue();
            }
            tvDiscount.setText(String.format("%s %%", String.valueOf(discount.intValue())
            ));
            // The formatted time is used only when both the parsed and the raw created-at times
            // are positive, and the field goes blank if the formatter throws. When the parsed time
            // is not positive, the createdAt string is shown as stored, or N/A if it is null.
            if (orderHistory.getParsedCreatedAtTime() > 0) {
                try {
                    tvCreateDate.setText(orderHistory.getCreatedAtTime() > 0 ? DateFormatter2.formatDateTimeLogged(orderHistory.getCreatedAtTime()) : "");
                } catch (Exception e) {
                    tvCreateDate.setText("");
                }
            } else {
                tvCreateDate.setText(orderHistory.getCreatedAt() != null ? orderHistory.getCreatedAt() : "N/A");
            }
            // A non-null card list shows the card section even if the list is empty; only a null
            // list hides it.
            if (orderHistory.getCards() != null) {
                lnPhoneCard.setVisibility(View.VISIBLE);
                topUpMultis = orderHistory.getCards();
                // The top-up action copies the card PIN to the clipboard under the label "pin".
                // The share action fills a string template with PIN and serial and passes the text
                // to the share helper. Both use the core application context, and the local named
                // content in onShareClick hides the field of the same name.
                phoneCardAdapter = new PhoneCardAdapter(getBaseContext(), this.topUpMultis, new PhoneCardAdapter.OnPhoneCardActionListener() {
                    @Override
                    public void onTopUpClick(TopUpMulti topUp) {
                        ActivityUtils.copyToClipboard(EvreVexCore.getInstance().getApplication(), "pin", topUp.getPin());
                    }

                    @Override
                    public void onShareClick(TopUpMulti topUp) {
                        String content = getApplication().getString(R.string.evrevex_mobile_card_share_template, topUp.getPin(), topUp.getSerial());
                        ActivityUtils.shareText(EvreVexCore.getInstance().getApplication(), content);
                    }
                });
                rcvPhoneCard.setAdapter(phoneCardAdapter);
                rcvPhoneCard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            } else {
                lnPhoneCard.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the history list title when this screen goes away; it pairs with the setTitle
        // call in initData.
        setTitle(R.string.evrevex_transaction_history_title);
    }

}
