/*
 * Shows a dialog where the discount amount, minimum order and validity length of a voucher are
 * entered, checked and sent to ChatManager.createVoucher. Each input listener stores the dotted
 * text in moneyOffValue or minOrderValue, runs validateInputs to enable or disable the add button,
 * and reformats the field. The click handler reads those same strings and the spinner-driven days
 * field. On success the returned voucher goes into a chat payload for the Listener. The created
 * flag then decides whether dismiss also reports a plain close.
 */
package com.renrilor.voucher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.garlano.sdds_component.sddsComponent.SddsTextfield;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.core.utils.ThrottledClickListener;
import com.garlano.seller.order.features.model.OrderAttribute;
import com.renrilor.R;
import com.renrilor.framework.managers.ChatManager;
import com.renrilor.model.ChatMessageBot;
import com.renrilor.model.ChatMessageBotAttachment;
import com.renrilor.model.ChatMessageBotButton;
import com.renrilor.model.ChatMessageBotExtra;
import com.renrilor.model.ChatMessageBotExtraData;
import com.renrilor.model.ChatMessageBotExtraDataVoucher;
import com.renrilor.model.ChatMessageBotMessaging;
import com.renrilor.model.ChatMessageBotPayload;
import com.renrilor.model.ChatMessageBotRecipient;
import com.renrilor.model.ChatMessageBotVoucher;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatOrderVoucher;
import com.renrilor.model.VoucherAttribute;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Also acts as the day spinner's selection listener, so choosing an entry rewrites days before the
 * add button is pressed.
 */
public class AddVoucherDialog2 extends Dialog implements AdapterView.OnItemSelectedListener {
  private AppCompatSpinner day_spinner;
  /**
   * Replaced by onItemSelected with the spinner position plus 7, so 1 is only the value if no
   * selection callback has run yet.
   */
  private int days = 1;
  /**
   * Picks which message shape the success callback builds: 2 builds a ChatMessageBot, 1 fills the
   * order item's voucher attributes; nothing in this class assigns it after this.
   */
  private int type = 2;
  private Listener listener;
  private SddsTextfield moneyOffInput;
  private SddsTextfield minOrderInput;
  private TextView errorText;
  private RelativeLayout addVoucherButton;
  /**
   * Recomputed on every validateInputs call from the two fields' error styles.
   */
  private boolean valid = true;
  /**
   * Set once the dialog is first shown and never reset, so later show calls do nothing even after
   * a dismiss.
   */
  private boolean shown = false;
  /**
   * Holds the field text with dot separators; every numeric use strips the dots first, so "10.000"
   * means 10000.
   */
  private String moneyOffValue = "10.000";
  private String minOrderValue = "20.000";
  /**
   * Set only after a voucher is created and handed to the listener, which stops dismiss from also
   * reporting a plain close.
   */
  private boolean created = false;
  private ChatMessageObjectItem orderItem;

  public AddVoucherDialog2(Activity activity, ChatMessageObjectItem orderItem, Listener listener) {
    super(activity);
    this.orderItem = orderItem;
    this.listener = listener;

    // The no-title feature has to be requested before setContentView, and initViews must run after
    // it so findViewById can find the layout's views.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_add_vouchers);

    initViews();
  }


  /**
   * Checks are ordered, so each field shows only the first rule it breaks. Style 1 marks an error
   * and style 6 marks a valid field.
   */
  private void validateInputs(){
    if (moneyOffValue.isEmpty()) {
      moneyOffInput.setStyle(1);
      moneyOffInput.setErrorMessage(this.getContext().getString(R.string.voucher_list_money_off_empty_error));
    } else {
      // Dots are stripped before parsing, e.g. "30.000" becomes 30000; that must be at least
      // 10000, at most half the minimum order, and a multiple of 10000.
      float moneyOffNumber = Float.parseFloat(moneyOffValue.replace(".", ""));
      if (moneyOffNumber < 10000) {
        moneyOffInput.setStyle(1);
        moneyOffInput.setErrorMessage(this.getContext().getString(R.string.voucher_list_money_off_invalid_error_1));
      }else if(moneyOffNumber > Float.parseFloat(minOrderValue.replace(".", "")) / 2){
        moneyOffInput.setStyle(1);
        moneyOffInput.setErrorMessage(this.getContext().getString(R.string.voucher_list_money_off_invalid_error_3));
      } else if (moneyOffNumber % 10000 != 0) {
        moneyOffInput.setStyle(1);
        moneyOffInput.setErrorMessage(this.getContext().getString(R.string.voucher_list_money_off_invalid_error_2));
      } else {
        moneyOffInput.setStyle(6);
        moneyOffInput.setErrorMessage("");
      }
    }

    // The minimum order must be at least 20000, greater than the discount, and a multiple of
    // 10000. For example, 25000 fails only the last rule.
    if (minOrderValue.isEmpty()) {
      minOrderInput.setStyle(1);
      minOrderInput.setErrorMessage(this.getContext().getString(R.string.voucher_list_min_order_empty_error));
    } else {
      float minOrderNumber = Float.parseFloat(minOrderValue.replace(".", ""));
      if (minOrderNumber < 20000) {
        minOrderInput.setStyle(1);
        minOrderInput.setErrorMessage(this.getContext().getString(R.string.voucher_list_min_order_invalid_error_1));
      }  else if (minOrderNumber <= Float.parseFloat(moneyOffValue.replace(".", ""))) {
        minOrderInput.setStyle(1);
        minOrderInput.setErrorMessage(this.getContext().getString(R.string.voucher_list_money_off_invalid_error_3));
      }else if (minOrderNumber % 10000 != 0) {
        minOrderInput.setStyle(1);
        minOrderInput.setErrorMessage(this.getContext().getString(R.string.voucher_list_error_5));
      } else {
        minOrderInput.setStyle(6);
        minOrderInput.setErrorMessage("");
      }
    }
    // The button state comes only from the two fields' current styles, so both fields are checked
    // on every call even when only one changed.
    if (minOrderInput.getStyle() == 1 || moneyOffInput.getStyle() == 1) {
      valid = false;
    }else{
      valid = true;
    }

    if (!valid) {
      errorText.setVisibility(View.VISIBLE);
      addVoucherButton.setEnabled(false);
      addVoucherButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.common_button_disabled));
    } else {
      errorText.setVisibility(View.GONE);
      addVoucherButton.setEnabled(true);
      addVoucherButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.common_button));
    }

  }

  /**
   * Rewrites the field with NumberFormatter's dotted form of its digits and keeps the cursor at
   * the same place relative to the end of the text. Long.parseLong throws on empty or non-digit
   * text, so callers pass only non-empty text.
   */
  public static void formatMoneyInput(CharSequence charSequence, EditText editText) {
    String originString = charSequence.toString();

    String newString = NumberFormatter.formatLongWithDots(Long.parseLong(originString.trim().replace(".", "")));

    // end is read before setText, so it is the length of the unformatted text.
    int start = editText.getSelectionStart();
    int end = editText.getText().length();

    if (!newString.equals(originString)) {
      editText.setText(newString);

      // The cursor moves by the change in length. For example, "10000" with the cursor at 5
      // becoming "10.000" gives 5 + 6 - 5 = 6, just after the last digit.
      int moveStart = start + newString.length() - end;
      try {
        // A result out of range puts the cursor before the last character instead; any exception
        // from setSelection is swallowed and the text stays formatted.
        if (moveStart <= 0 || moveStart > editText.length()) {
          editText.setSelection(newString.length() - 1);
        } else {
          editText.setSelection(moveStart);
        }
      } catch (Exception ev) {//ignore
      }
    }
  }

  private void initViews() {
    moneyOffInput = findViewById(R.id.edt_money_off_input);
    minOrderInput = findViewById(R.id.edt_order_min_price);

    // Numeric input keeps the keyboard to digits, which the parsing in validateInputs and
    // formatMoneyInput relies on.
    moneyOffInput.getEdittext().setInputType(InputType.TYPE_CLASS_NUMBER);
    minOrderInput.getEdittext().setInputType(InputType.TYPE_CLASS_NUMBER);
    errorText = findViewById(R.id.tv_error);
    addVoucherButton = findViewById(R.id.btn_add_voucher);
    day_spinner = findViewById(R.id.day_spinner);

    findViewById(R.id.close_btn).setOnClickListener(v -> {
      dismiss();
    });

    // Validation runs on the raw text before formatting, which is fine because the numeric checks
    // strip dots anyway.
    moneyOffInput.setListener((charSequence, i, i1, i2) -> {
      if (charSequence.length() != 0) {
        moneyOffValue = charSequence.toString();
        validateInputs();
        if (charSequence.length() > 0) {
          formatMoneyInput(charSequence, moneyOffInput.getEdittext());
        }
      } else {
        // Clearing the field writes "0" back instead of leaving it empty, so a cleared field shows
        // the "too small" error rather than the empty-field error.
        moneyOffInput.setText("0");
      }
    });

    minOrderInput.setListener((charSequence, i, i1, i2) -> {
      if (charSequence.length() != 0) {
        minOrderValue = charSequence.toString();
        validateInputs();
        if (charSequence.length() > 0) {
          formatMoneyInput(charSequence, minOrderInput.getEdittext());
        }
      } else {
        minOrderInput.setText("0");
      }

    });

    moneyOffInput.getEdittext().setImeOptions(EditorInfo.IME_ACTION_NEXT);
    minOrderInput.getEdittext().setImeOptions(EditorInfo.IME_ACTION_DONE);

    // Touching the content area closes the keyboard for both fields; returning false leaves the
    // touch unconsumed so other views still get it.
    findViewById(R.id.layout_content).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
      KeyboardUtils2.hideKeyboardFromEditText(getContext(), moneyOffInput.getEdittext());
      KeyboardUtils2.hideKeyboardFromEditText(getContext(), minOrderInput.getEdittext());
      return false;
      }
    });

    addVoucherButton.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onSingleClick(View v) {
      // The button can only be pressed while validation passed, so the stored strings are dotted
      // digits here and parse after their dots are removed.
      String minOrder = minOrderValue.replace(".", "");

      // Sends the discount, the day count and the minimum order as plain numbers; the result
      // arrives in onSucceed or onFailed below.
      ChatManager.getInstance().createVoucher(Long.parseLong(moneyOffValue.replace(".", "")), days, Long.parseLong(minOrder) , new ResultCallback2<ChatOrderVoucher>() {
        @Override
        public void onSucceed(ChatOrderVoucher data) {
          // A response without a code is treated as a failure: it shows the generic error toast
          // and leaves the dialog open.
          if (!TextUtils.isEmpty(data.getCode())) {
            if (type == 2) {
              ChatMessageBot chatMessage = new ChatMessageBot();
              ChatMessageBotMessaging chatMessageBotMessaging = new ChatMessageBotMessaging();
              ChatMessageBotAttachment chatMessageBotAttachment = new ChatMessageBotAttachment();
              chatMessageBotAttachment.setType("template");

              ChatMessageBotPayload chatMessageBotPayload = new ChatMessageBotPayload();

              chatMessageBotPayload.setTemplateType("button");
              // The title, text and content are fixed rating-request wording; text and content
              // insert the order id through %s.
              chatMessageBotPayload.setTitle(  "Cảm ơn bạn đã ủng hộ Shop");
              chatMessageBotPayload.setText(
                  String.format(
                      "Cảm ơn bạn đã ủng hộ Shop\n" +
                          " Nếu hài lòng với sản phẩm của đơn hàng #%s nhờ bạn đánh giá 5 sao giúp Shop nha. Shop sẽ tặng bạn mã giảm giá cho đơn hàng tiếp theo ạ.",
                      orderItem.getId()
                  )
              );
              chatMessageBotPayload.setContent(
                  String.format(
                      "Nếu hài lòng với sản phẩm của đơn hàng #%s nhờ bạn đánh giá 5 sao giúp Shop nha. Shop sẽ tặng bạn mã giảm giá cho đơn hàng tiếp theo ạ.",
                      orderItem.getId()
                  )
              );

              chatMessageBotPayload.setTemplateType("button");

              ChatMessageBotVoucher chatOrderVoucher = new ChatMessageBotVoucher();
              ArrayList<ChatMessageBotExtra> chatMessageBotExtras = new ArrayList<>();
              ChatMessageBotExtra chatMessageBotExtra = new ChatMessageBotExtra();
              chatMessageBotExtra.setType("order_rating");
              ChatMessageBotExtraData chatMessageBotExtraData = new ChatMessageBotExtraData();
              ChatMessageBotExtraDataVoucher chatMessageBotExtraDataVoucher = new ChatMessageBotExtraDataVoucher();


              // Stays 0 when the order id is not a plain number, and that 0 is what goes into the
              // extra data's increment id.
              long incrementId  = 0;
              try{
                incrementId = Long.valueOf(orderItem.getId());
              }catch (Exception e){

              }

              ArrayList<ChatMessageBotButton> buttons = new ArrayList<>();

              try {
                // The external id is copied before the order item's field is cleared, so the
                // rating URL built below still carries it even though the shared orderItem no
                // longer does.
                String externalId = new String(orderItem.getExternalId());
                orderItem.setExternalId(null);
                ChatMessageBotButton chatMessageBotButton = new ChatMessageBotButton();
                chatMessageBotButton.setPayloadTracking("tracking_campaign_cta_private_shop_request_rating");
                chatMessageBotButton.setDisplayInvert(true);
                chatMessageBotButton.setTitle("Đánh giá ngay");
                chatMessageBotButton.setType("web_url");
                String productId = "0";
                if(orderItem.getProducts() != null && orderItem.getProducts().size() > 0){
                  productId = orderItem.getProducts().get(0).getProductId();
                }
                // The URL takes the profile base URL, the external id, the first product's id ("0"
                // when there are no products) and the order id, in that order.
                chatMessageBotButton.setUrl(
                    String.format("%1$s/chi-tiet-don-hang/rating?order_id=%2$s&product_id=%3$s&increment_id=%4$s"
                        ,DefineManager.getProfileUrl(),externalId, productId, orderItem.getId()));

                chatOrderVoucher.setButton(chatMessageBotButton);
                chatOrderVoucher.setDetailLabel("Chi tiết");
                chatOrderVoucher.setDiscountText(String.format("Giảm %1$s.\n Áp dụng cho đơn hàng từ %2$s đối với tất cả sản phẩm của Shop.",
                        NumberFormatter.formatLong(Long.valueOf(data.getVoucherValue())) + "đ",
                        NumberFormatter.formatLong(Long.valueOf(data.getMinOrderAmount())) + "đ"));
                chatOrderVoucher.setMinOrder(Long.valueOf(data.getMinOrderAmount()));
                chatOrderVoucher.setMaxDiscount(data.getVoucherValue());
                chatOrderVoucher.setMaxDiscountValue(Long.valueOf(data.getVoucherValue()));
                chatOrderVoucher.setDiscountValue(Long.valueOf(data.getVoucherValue()));

                chatOrderVoucher.setCode(data.getCode());
                chatOrderVoucher.setDiscount("Giảm giá");
                chatOrderVoucher.setType("shop");
                chatOrderVoucher.setCode(data.getCode());
                // The expiry string is parsed in the device's default time zone and stored in
                // whole seconds since the epoch, with the start time set to now in the same unit.
                chatOrderVoucher.setEndAt(String.valueOf(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(data.getExpireDate()).getTime() / 1000));
                chatOrderVoucher.setStartAt(String.valueOf(new Date().getTime() / 1000));



                // Reached only if the date parses, so a ParseException leaves the buttons list
                // empty even though the voucher already holds the button and amounts.
                buttons.add(chatMessageBotButton);
              } catch (ParseException e) {
                e.printStackTrace();
                java.util.Date currentTime = new java.util.Date();
                // On a bad expiry date both start and end are set to the current second, giving a
                // voucher that ends the moment it starts.
                chatOrderVoucher.setEndAt(String.valueOf(currentTime.getTime() / 1000));
                chatOrderVoucher.setStartAt(String.valueOf(currentTime.getTime() / 1000));
              }

              chatMessageBotExtraData.setLabel("Đánh giá đơn hàng");
              // Items are attached only when the order has products; otherwise the voucher extra
              // keeps whatever default it has.
              if(orderItem.getProducts() != null && orderItem.getProducts().size() > 0){
                chatMessageBotExtraDataVoucher.setItems(orderItem.getProducts());
              }

              chatMessageBotExtraDataVoucher.setIncrementId(incrementId);

              chatMessageBotExtraData.setOrder(chatMessageBotExtraDataVoucher);

              chatMessageBotExtra.setData(chatMessageBotExtraData);
              chatMessageBotExtras.add(chatMessageBotExtra);

              chatMessageBotPayload.setVoucher(chatOrderVoucher);
              chatMessageBotPayload.setButtons(buttons);
              chatMessageBotPayload.setExtra(chatMessageBotExtras);

              chatMessageBotAttachment.setPayload(chatMessageBotPayload);

              chatMessageBotMessaging.setAttachment(chatMessageBotAttachment);

              chatMessage.setMessage(chatMessageBotMessaging);

              ChatMessageBotRecipient chatMessageBotRecipient = new ChatMessageBotRecipient();
              // The message is addressed using the order id as the recipient id.
              chatMessageBotRecipient.setId(orderItem.getId());
              chatMessage.setRecipient(chatMessageBotRecipient);
              if(listener != null){
                listener.sendVoucherMessV2(chatMessage);
              }
            } else if (type == 1) {
              // Here the voucher details are written onto the order item itself, and the same
              // object is then passed to sendVoucherMess.
              VoucherAttribute voucherAttribute = new VoucherAttribute();
              voucherAttribute.setVoucherCode(data.getCode());
              voucherAttribute.setVoucherStt("available");
              voucherAttribute.setVoucherVal(data.getVoucherValue());
              voucherAttribute.setRequirePrice(data.getMinOrderAmount());

              OrderAttribute orderParseAttribute = new OrderAttribute();
              orderParseAttribute.setRating(0.0f);
              try {

                // Unlike the other branch, this keeps milliseconds, and "0" stands in when the
                // expiry date can't be parsed.
                voucherAttribute.setExpiredTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(data.getExpireDate()).getTime() + "");
              } catch (ParseException e) {
                e.printStackTrace();
                voucherAttribute.setExpiredTime("0");
              }

              orderItem.setVoucherAttribute(voucherAttribute);
              orderItem.setOrderAttribute(orderParseAttribute);

              if (listener != null) {
                listener.sendVoucherMess(orderItem);
              }
            }
            // created is set before dismiss so the override below skips the closeDialog callback
            // for a successful creation.
            created = true;
            dismiss();
          } else {
            onFailed("", getContext().getString(R.string.common_error_message));
          }
        }

        @Override
        public void onFailed(String errorResponse, String errorMessage) {
          SToast sToast = new SToast(getContext());
          sToast.makeFailureView(errorMessage);
        }
      });
      }});
    // Entries come from the count_day array resource; onItemSelected maps a position to a day
    // count.
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.count_day, R.layout.select_item_highlight);
    day_spinner.setAdapter(adapter);
    day_spinner.setOnItemSelectedListener(this);

    // Centered text alignment is only applied on API levels that have setTextAlignment.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      day_spinner.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
    }

    setDefaultValues();
  }

  @Override
  public void dismiss() {
    if (!created) {
      if (listener != null) {
        listener.closeDialog();
      }
    }
    super.dismiss();
  }

  /**
   * These match the initial field values, so the shown text and the stored strings agree before
   * any edit.
   */
  public void setDefaultValues() {
    moneyOffInput.setText("10.000");
    minOrderInput.setText("20.000");
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // The selected entry's text is only logged; the day count comes from its position, not from
    // that text.
    Logger.info(adapterView.getItemAtPosition(i).toString());
    // the first spinner entry stands for 7 days
    days = i + 7;
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

  /**
   * Lets a caller change which order the next created voucher is attached to.
   */
  public void setOrderItem(ChatMessageObjectItem orderItem) {
    this.orderItem = orderItem;
  }

  /**
   * Blocks repeat showing: once shown, this dialog instance cannot be shown again.
   */
  @Override
  public void show() {
    if (shown) {
      return;
    }
    super.show();
    shown = true;
  }

  /**
   * closeDialog reports a dismissal without a voucher; sendVoucherMess receives the order item
   * carrying the voucher attributes when type is 1; sendVoucherMessV2 receives the built bot
   * message when type is 2.
   */
  public interface Listener {
    void closeDialog();
    void sendVoucherMess(ChatMessageObjectItem orderPushParse);
    void sendVoucherMessV2(ChatMessageBot chat);
  }
}
