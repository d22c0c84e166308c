/*
 * Shows a scrollable list of fixed transaction-detail JSON responses and, when one is picked,
 * parses it and opens a detail screen for it. initViews fills the shared items list through
 * loadSampleItems, gives that list to an ExampleAdapter, and attaches the adapter to the
 * RecyclerView that createView found in the inflated layout, so createView has to run first. A
 * click passes a JSON string back through the adapter's listener, and Gson turns it into a
 * ModelTransaction. The DataTransactionDetail taken from that result is stored in a field and
 * sent, with an empty TransactionHistory, to MerchantTransactionHistoryFragmentAIA. newInstance is
 * the factory that packs an optional DataTransactionDetail into the fragment's arguments.
 */
package vn.evrevex.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.evrevex.core.R;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.transactiondetail.DataTransactionDetail;
import vn.evrevex.model.transactiondetail.ModelTransaction;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.view.main.adapter.ExampleAdapter;

/**
 * Fragment whose createView and initViews hooks share state through the fields below: the view
 * found in one is used by the other.
 */
public class ExampleFragmentAIA extends EvreVexFragment {

    /**
     * Given to the adapter in initViews after loadSampleItems has filled it; it starts empty, and
     * in this code only loadSampleItems appends to it, in call order.
     */
    private List<SampleItem> items = new ArrayList<>();


    /**
     * Set in createView from the layout's rcv view and used in initViews; it is null until
     * createView has run.
     */
    private RecyclerView recyclerView;
    /**
     * Built in initViews over items; its click callback is what leads to the detail screen.
     */
    private ExampleAdapter adapter;
    /**
     * Assigned a new Gson on every item click and used only to parse that click's JSON.
     */
    private Gson gson;
    /**
     * Holds the result of the most recent click's parse; each click overwrites it and passes it
     * straight on, so it always reflects the last item picked.
     */
    private DataTransactionDetail transactionDetail;

    /**
     * Appends nine entries, each a full response string plus a display title. Every entry has the
     * same outer shape: an error object with status 1 and a message, and a data object with ids,
     * category, provider, phone number, quantities, pricing, timestamps, order and payment status,
     * and a metadata object. The category field and the metadata are what differ, and the metadata
     * ranges from a flight itinerary to bill details, card serials, or nothing at all.
     */
    private void loadSampleItems(){
        // Flight booking entry with the richest metadata. extraInfo holds passenger counts and
        // fares per passenger type. ticketInfo has departure and return legs, each with flight,
        // departure and arrival blocks, warnings and a passengers array. Its flightDuration of 50
        // matches the 50-minute gap between the leg's two times, for example 07:20 to 08:10.
        // promoRate 0 leaves priceAfterPromo equal to pricePerItem at 3580000.
        items.add(new SampleItem("{\n" +
                "    \"error\": {\n" +
                "        \"status\": 1,\n" +
                "        \"message\": \"Successful\"\n" +
                "    },\n" +
                "    \"data\": {\n" +
                "        \"_id\": \"5b4829341585545bf6d131a0\",\n" +
                "        \"category\": \"air-ticket\",\n" +
                "        \"provider\": \"vn\",\n" +
                "        \"providerName\": \"redcross\",\n" +
                "        \"product\": \"air_ticket_vn\",\n" +
                "        \"phoneNumber\": \"0900000001\",\n" +
                "        \"quantities\": 1,\n" +
                "        \"pricePerItem\": 3580000,\n" +
                "        \"priceAfterPromo\": 3580000,\n" +
                "        \"promoRate\": 0,\n" +
                "        \"createdAt\": \"2018-07-13T04:23:16.332Z\",\n" +
                "        \"paymentId\": \"10029244\",\n" +
                "        \"serviceId\": \"5b482934da0801581419aa43\",\n" +
                "        \"orderStatus\": \"success\",\n" +
                "        \"paymentStatus\": \"success\",\n" +
                "        \"metadata\": {\n" +
                "            \"bookingID\": \"180713I0000010\",\n" +
                "            \"paymentType\": \"ATM\",\n" +
                "            \"orderId\": \"5b4829341585545bf6d131a0\",\n" +
                "            \"extraInfo\": {\n" +
                "                \"bookingID\": \"180713I0000010\",\n" +
                "                \"status\": \"CONFIRMED\",\n" +
                "                \"PNR\": \"SRLFVR\",\n" +
                "                \"providerName\": \"VN\",\n" +
                "                \"totalSSR\": 0,\n" +
                "                \"totalAdult\": 1,\n" +
                "                \"adultFare\": 2800000,\n" +
                "                \"totalChild\": 0,\n" +
                "                \"childFare\": 0,\n" +
                "                \"totalInfant\": 0,\n" +
                "                \"infantFare\": 0,\n" +
                "                \"totalMarkup\": 100000,\n" +
                "                \"priceAfterPromo\": 3580000,\n" +
                "                \"promoRate\": 0\n" +
                "            },\n" +
                "            \"ticketInfo\": {\n" +
                "                \"departure\": {\n" +
                "                    \"bookingID\": \"180713I0000010\",\n" +
                "                    \"PNR\": \"SRLFVR\",\n" +
                "                    \"flight\": {\n" +
                "                        \"airlineName\": \"Vietnam Airlines\",\n" +
                "                        \"flightNo\": \"1380\",\n" +
                "                        \"className\": \"Economy Standard\"\n" +
                "                    },\n" +
                "                    \"departureTime\": {\n" +
                "                        \"date\": \"2018-07-14T07:20:00\",\n" +
                "                        \"terminal\": \"Sân bay Tân Sơn Nhất\",\n" +
                "                        \"city\": \"Hồ Chí Minh\",\n" +
                "                        \"airportCode\": \"SGN\"\n" +
                "                    },\n" +
                "                    \"arrivalTime\": {\n" +
                "                        \"date\": \"2018-07-14T08:10:00\",\n" +
                "                        \"terminal\": \"Sân bay Liên Khương\",\n" +
                "                        \"city\": \"Đà Lạt\",\n" +
                "                        \"airportCode\": \"DLI\"\n" +
                "                    },\n" +
                "                    \"flightDuration\": 50,\n" +
                "                    \"warnings\": [\n" +
                "                        \"Chuẩn bị vé điện tử  và giấy tờ cá nhân (CMND hoặc Hộ Chiếu (đối với chuyến bay quốc tế)) tại quầy check-in.\",\n" +
                "                        \"Làm thủ tục check-in trước giờ khởi hành tối thiểu 90 phút.\"\n" +
                "                    ],\n" +
                "                    \"passengers\": [\n" +
                "                        {\n" +
                "                            \"passengerName\": \"Mr NGUYEN VAN A\",\n" +
                "                            \"passengerText\": \"Người lớn\",\n" +
                "                            \"ssrName\": \"0kg ký gửi\"\n" +
                "                        }\n" +
                "                    ]\n" +
                "                },\n" +
                "                \"return\": {\n" +
                "                    \"bookingID\": \"180713I0000010\",\n" +
                "                    \"PNR\": \"SRLFVR\",\n" +
                "                    \"flight\": {\n" +
                "                        \"airlineName\": \"Vietnam Airlines\",\n" +
                "                        \"flightNo\": \"1381\",\n" +
                "                        \"className\": \"Economy Standard\"\n" +
                "                    },\n" +
                "                    \"departureTime\": {\n" +
                "                        \"date\": \"2018-07-20T08:55:00\",\n" +
                "                        \"terminal\": \"Sân bay Liên Khương\",\n" +
                "                        \"city\": \"Đà Lạt\",\n" +
                "                        \"airportCode\": \"DLI\"\n" +
                "                    },\n" +
                "                    \"arrivalTime\": {\n" +
                "                        \"date\": \"2018-07-20T09:45:00\",\n" +
                "                        \"terminal\": \"Sân bay Tân Sơn Nhất\",\n" +
                "                        \"city\": \"Hồ Chí Minh\",\n" +
                "                        \"airportCode\": \"SGN\"\n" +
                "                    },\n" +
                "                    \"flightDuration\": 50,\n" +
                "                    \"warnings\": [\n" +
                "                        \"Chuẩn bị vé điện tử  và giấy tờ cá nhân (CMND hoặc Hộ Chiếu (đối với chuyến bay quốc tế)) tại quầy check-in.\",\n" +
                "                        \"Làm thủ tục check-in trước giờ khởi hành tối thiểu 90 phút.\"\n" +
                "                    ],\n" +
                "                    \"passengers\": [\n" +
                "                        {\n" +
                "                            \"passengerName\": \"Mr NGUYEN VAN A\",\n" +
                "                            \"passengerText\": \"Người lớn\",\n" +
                "                            \"ssrName\": \"0kg ký gửi\"\n" +
                "                        }\n" +
                "                    ]\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "    }\n" +
                "}", "Mua vé máy bay"));
        // Electricity bill entry. Its metadata holds a customer code, a supplier, a serviceFee of
        // 0, a month array with two billing periods, and a misc.addInfo array of label:value
        // strings.
        items.add(new SampleItem("{\n" +
                "    \"error\": {\n" +
                "        \"status\": 1,\n" +
                "        \"message\": \"Successful\"\n" +
                "    },\n" +
                "    \"data\": {\n" +
                "        \"_id\": \"5c25c8073b92344e77445ac9\",\n" +
                "        \"category\": \"electric-bill\",\n" +
                "        \"provider\": \"evnsg\",\n" +
                "        \"providerName\": \"redcross\",\n" +
                "        \"product\": \"electric_bill_evnsg\",\n" +
                "        \"phoneNumber\": \"0900000002\",\n" +
                "        \"quantities\": 1,\n" +
                "        \"pricePerItem\": 70000,\n" +
                "        \"priceAfterPromo\": 70000,\n" +
                "        \"promoRate\": 0,\n" +
                "        \"createdAt\": \"2018-12-28T06:51:51.102Z\",\n" +
                "        \"paymentId\": \"10037063\",\n" +
                "        \"serviceId\": \"5c25c80729f218292f799b0b\",\n" +
                "        \"orderStatus\": \"success\",\n" +
                "        \"paymentStatus\": \"success\",\n" +
                "        \"metadata\": {\n" +
                "            \"providerName\": \"Điện lực Hồ Chí Minh\",\n" +
                "            \"customerCode\": \"PE454873543\",\n" +
                "            \"customerName\": \"Nguyễn Văn B\",\n" +
                "            \"serviceId\": \"DIEN5c25c80729f218292f799b0b\",\n" +
                "            \"partnerOrderNumber\": \"result.PayBillBEResult.OrderNo\",\n" +
                "            \"serviceFee\": 0,\n" +
                "            \"supplier\": \"Payoo\",\n" +
                "            \"month\": [\n" +
                "                \"01/2018\",\n" +
                "                \"02/2018\"\n" +
                "            ],\n" +
                "            \"misc\": {\n" +
                "                \"addInfo\": [\n" +
                "                    \"TỪ NGÀY:14/12/2017\",\n" +
                "                    \"ĐẾN NGÀY:17/01/2018\",\n" +
                "                    \"SỐ HỘ:01\",\n" +
                "                    \"CSĐK:120\",\n" +
                "                    \"CSCK:150\"\n" +
                "                ]\n" +
                "            }\n" +
                "        }\n" +
                "    }\n" +
                "}", "Thanh toán hóa đơn điện"));
        // Same body as the electricity entry, except that category is water-bill and the title
        // differs.
        items.add(new SampleItem("{\n" +
                "    \"error\": {\n" +
                "        \"status\": 1,\n" +
                "        \"message\": \"Successful\"\n" +
                "    },\n" +
                "    \"data\": {\n" +
                "        \"_id\": \"5c25c8073b92344e77445ac9\",\n" +
                "        \"category\": \"water-bill\",\n" +
                "        \"provider\": \"evnsg\",\n" +
                "        \"providerName\": \"redcross\",\n" +
                "        \"product\": \"electric_bill_evnsg\",\n" +
                "        \"phoneNumber\": \"0900000002\",\n" +
                "        \"quantities\": 1,\n" +
                "        \"pricePerItem\": 70000,\n" +
                "        \"priceAfterPromo\": 70000,\n" +
                "        \"promoRate\": 0,\n" +
                "        \"createdAt\": \"2018-12-28T06:51:51.102Z\",\n" +
                "        \"paymentId\": \"10037063\",\n" +
                "        \"serviceId\": \"5c25c80729f218292f799b0b\",\n" +
                "        \"orderStatus\": \"success\",\n" +
                "        \"paymentStatus\": \"success\",\n" +
                "        \"metadata\": {\n" +
                "            \"providerName\": \"Điện lực Hồ Chí Minh\",\n" +
                "            \"customerCode\": \"PE454873543\",\n" +
                "            \"customerName\": \"Nguyễn Văn B\",\n" +
                "            \"serviceId\": \"DIEN5c25c80729f218292f799b0b\",\n" +
                "            \"partnerOrderNumber\": \"result.PayBillBEResult.OrderNo\",\n" +
                "            \"serviceFee\": 0,\n" +
                "            \"supplier\": \"Payoo\",\n" +
                "            \"month\": [\n" +
                "                \"01/2018\",\n" +
                "                \"02/2018\"\n" +
                "            ],\n" +
                "            \"misc\": {\n" +
                "                \"addInfo\": [\n" +
                "                    \"TỪ NGÀY:14/12/2017\",\n" +
                "                    \"ĐẾN NGÀY:17/01/2018\",\n" +
                "                    \"SỐ HỘ:01\",\n" +
                "                    \"CSĐK:120\",\n" +
                "                    \"CSCK:150\"\n" +
                "                ]\n" +
                "            }\n" +
                "        }\n" +
                "    }\n" +
                "}", "Thanh toán hóa đơn nước"));
        // The electricity body again, now with category internet-bill; its ids, amounts and
        // metadata are the same as in the two entries above.
        items.add(new SampleItem("{\n" +
                "    \"error\": {\n" +
                "        \"status\": 1,\n" +
                "        \"message\": \"Successful\"\n" +
                "    },\n" +
                "    \"data\": {\n" +
                "        \"_id\": \"5c25c8073b92344e77445ac9\",\n" +
                "        \"category\": \"internet-bill\",\n" +
                "        \"provider\": \"evnsg\",\n" +
                "        \"providerName\": \"redcross\",\n" +
                "        \"product\": \"electric_bill_evnsg\",\n" +
                "        \"phoneNumber\": \"0900000002\",\n" +
                "        \"quantities\": 1,\n" +
                "        \"pricePerItem\": 70000,\n" +
                "        \"priceAfterPromo\": 70000,\n" +
                "        \"promoRate\": 0,\n" +
                "        \"createdAt\": \"2018-12-28T06:51:51.102Z\",\n" +
                "        \"paymentId\": \"10037063\",\n" +
                "        \"serviceId\": \"5c25c80729f218292f799b0b\",\n" +
                "        \"orderStatus\": \"success\",\n" +
                "        \"paymentStatus\": \"success\",\n" +
                "        \"metadata\": {\n" +
                "            \"providerName\": \"Điện lực Hồ Chí Minh\",\n" +
                "            \"customerCode\": \"PE454873543\",\n" +
                "            \"customerName\": \"Nguyễn Văn B\",\n" +
                "            \"serviceId\": \"DIEN5c25c80729f218292f799b0b\",\n" +
                "            \"partnerOrderNumber\": \"result.PayBillBEResult.OrderNo\",\n" +
                "            \"serviceFee\": 0,\n" +
                "            \"supplier\": \"Payoo\",\n" +
                "            \"month\": [\n" +
                "                \"01/2018\",\n" +
                "                \"02/2018\"\n" +
                "            ],\n" +
                "            \"misc\": {\n" +
                "                \"addInfo\": [\n" +
                "                    \"TỪ NGÀY:14/12/2017\",\n" +
                "                    \"ĐẾN NGÀY:17/01/2018\",\n" +
                "                    \"SỐ HỘ:01\",\n" +
                "                    \"CSĐK:120\",\n" +
                "                    \"CSCK:150\"\n" +
                "                ]\n" +
                "            }\n" +
                "        }\n" +
                "    }\n" +
                "}", "Thanh toán hóa đơn Internet"));
        // Direct top-up entry with an empty metadata object, so code reading its metadata finds
        // none of the keys the other entries carry. Its prices show the promotion rule: 20000 at
        // promoRate 12 gives 20000 × (100 − 12) / 100 = 17600, the priceAfterPromo.
        items.add(new SampleItem("{\n" +
                "    \"error\": {\n" +
                "        \"status\": 1,\n" +
                "        \"message\": \"Successful\"\n" +
                "    },\n" +
                "    \"data\": {\n" +
                "        \"_id\": \"59a65fb190df5562be545812\",\n" +
                "        \"category\": \"topup\",\n" +
                "        \"provider\": \"viettel\",\n" +
                "        \"providerName\": \"redcross\",\n" +
                "        \"product\": \"topup_viettel_20000\",\n" +
                "        \"phoneNumber\": \"0900000003\",\n" +
                "        \"quantities\": 1,\n" +
                "        \"pricePerItem\": 20000,\n" +
                "        \"priceAfterPromo\": 17600,\n" +
                "        \"promoRate\": 12,\n" +
                "        \"createdAt\": \"2017-08-30T06:48:17.776Z\",\n" +
                "        \"paymentId\": \"10018379\",\n" +
                "        \"serviceId\": \"59a65fb1bd0dff668e9f62d6\",\n" +
                "        \"orderStatus\": \"success\",\n" +
                "        \"paymentStatus\": \"success\",\n" +
                "        \"metadata\": {}\n" +
                "    }\n" +
                "}", "Nạp tiền trực tiếp"));
        // Scratch-card entry whose metadata holds a cards array of Serial and Pin objects; 10000
        // at promoRate 5 gives 10000 × 95 / 100 = 9500. This string is indented with two spaces
        // instead of four, which makes no difference to JSON parsing.
        items.add(new SampleItem("{\n" +
                "  \"error\": {\n" +
                "    \"status\": 1,\n" +
                "    \"message\": \"Successful\"\n" +
                "  },\n" +
                "  \"data\": {\n" +
                "    \"_id\": \"5c063bc04739403eff0ee0cc\",\n" +
                "    \"category\": \"scratch-card\",\n" +
                "    \"provider\": \"mobifone\",\n" +
                "    \"providerName\": \"redcross\",\n" +
                "    \"product\": \"scratch_card_mobifone_10000\",\n" +
                "    \"phoneNumber\": \"0900000004\",\n" +
                "    \"quantities\": 1,\n" +
                "    \"pricePerItem\": 10000,\n" +
                "    \"priceAfterPromo\": 9500,\n" +
                "    \"promoRate\": 5,\n" +
                "    \"createdAt\": \"2018-12-04T08:33:04.845Z\",\n" +
                "    \"paymentId\": \"10035996\",\n" +
                "    \"serviceId\": \"5c063bc0fcbbeb6d5f4bdb4b\",\n" +
                "    \"orderStatus\": \"success\",\n" +
                "    \"paymentStatus\": \"success\",\n" +
                "    \"metadata\": {\n" +
                "      \"cards\": [\n" +
                "        {\n" +
                "          \"Serial\": \"076061000000247\",\n" +
                "          \"Pin\": \"000000000000\"\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  }\n" +
                "}", "Mua thẻ cào"));

        // The scratch-card body with category data-card; the product value and card list are
        // unchanged.
        items.add(new SampleItem("{\n" +
                "  \"error\": {\n" +
                "    \"status\": 1,\n" +
                "    \"message\": \"Successful\"\n" +
                "  },\n" +
                "  \"data\": {\n" +
                "    \"_id\": \"5c063bc04739403eff0ee0cc\",\n" +
                "    \"category\": \"data-card\",\n" +
                "    \"provider\": \"mobifone\",\n" +
                "    \"providerName\": \"redcross\",\n" +
                "    \"product\": \"scratch_card_mobifone_10000\",\n" +
                "    \"phoneNumber\": \"0900000004\",\n" +
                "    \"quantities\": 1,\n" +
                "    \"pricePerItem\": 10000,\n" +
                "    \"priceAfterPromo\": 9500,\n" +
                "    \"promoRate\": 5,\n" +
                "    \"createdAt\": \"2018-12-04T08:33:04.845Z\",\n" +
                "    \"paymentId\": \"10035996\",\n" +
                "    \"serviceId\": \"5c063bc0fcbbeb6d5f4bdb4b\",\n" +
                "    \"orderStatus\": \"success\",\n" +
                "    \"paymentStatus\": \"success\",\n" +
                "    \"metadata\": {\n" +
                "      \"cards\": [\n" +
                "        {\n" +
                "          \"Serial\": \"076061000000247\",\n" +
                "          \"Pin\": \"000000000000\"\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  }\n" +
                "}", "Mua thẻ 3G/4G"));

        // The scratch-card body once more, with category game-card and its own title.
        items.add(new SampleItem("{\n" +
                "  \"error\": {\n" +
                "    \"status\": 1,\n" +
                "    \"message\": \"Successful\"\n" +
                "  },\n" +
                "  \"data\": {\n" +
                "    \"_id\": \"5c063bc04739403eff0ee0cc\",\n" +
                "    \"category\": \"game-card\",\n" +
                "    \"provider\": \"mobifone\",\n" +
                "    \"providerName\": \"redcross\",\n" +
                "    \"product\": \"scratch_card_mobifone_10000\",\n" +
                "    \"phoneNumber\": \"0900000004\",\n" +
                "    \"quantities\": 1,\n" +
                "    \"pricePerItem\": 10000,\n" +
                "    \"priceAfterPromo\": 9500,\n" +
                "    \"promoRate\": 5,\n" +
                "    \"createdAt\": \"2018-12-04T08:33:04.845Z\",\n" +
                "    \"paymentId\": \"10035996\",\n" +
                "    \"serviceId\": \"5c063bc0fcbbeb6d5f4bdb4b\",\n" +
                "    \"orderStatus\": \"success\",\n" +
                "    \"paymentStatus\": \"success\",\n" +
                "    \"metadata\": {\n" +
                "      \"cards\": [\n" +
                "        {\n" +
                "          \"Serial\": \"076061000000247\",\n" +
                "          \"Pin\": \"000000000000\"\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  }\n" +
                "}", "Mua thẻ Game"));

        // Donation entry whose metadata carries only a providerName display string; promoRate 0
        // keeps priceAfterPromo equal to pricePerItem at 20000.
        items.add(new SampleItem("{\n" +
                "    \"error\": {\n" +
                "        \"status\": 1,\n" +
                "        \"message\": \"Successful\"\n" +
                "    },\n" +
                "    \"data\": {\n" +
                "        \"_id\": \"59edcb2cf394466bccfe75bd\",\n" +
                "        \"category\": \"donation\",\n" +
                "        \"provider\": \"redcross\",\n" +
                "        \"providerName\": \"redcross\",\n" +
                "        \"product\": \"donation_redcross_20000\",\n" +
                "        \"phoneNumber\": \"0900000005\",\n" +
                "        \"quantities\": 1,\n" +
                "        \"pricePerItem\": 20000,\n" +
                "        \"priceAfterPromo\": 20000,\n" +
                "        \"promoRate\": 0,\n" +
                "        \"createdAt\": \"2017-10-23T10:57:48.287Z\",\n" +
                "        \"paymentId\": \"10021468\",\n" +
                "        \"serviceId\": \"59edcb2c681a914d2f05304e\",\n" +
                "        \"orderStatus\": \"success\",\n" +
                "        \"paymentStatus\": \"success\",\n" +
                "        \"metadata\": {\n" +
                "            \"providerName\": \"Hội chữ thập đỏ Việt Nam\"\n" +
                "        }\n" +
                "    }\n" +
                "}", "Ủng hộ từ thiện"));
    }

    /**
     * Pairs one raw JSON string with the title shown for it; both are fixed at construction and
     * exposed only through getters. Because it is a non-static inner class, each instance also
     * holds a reference to the enclosing fragment, so it can only be created from an instance
     * context such as loadSampleItems.
     */
    public class SampleItem{
        private String json;
        private String title;

        /**
         * Stores both arguments as given, with no validation; the json is parsed only when its row
         * is clicked.
         */
        public SampleItem(String json, String title) {
            this.json = json;
            this.title = title;
        }

        public String getJson() {
            return json;
        }

        public String getTitle() {
            return title;
        }
    }


    /**
     * Stores the given detail under the key dataTransactionDetail in a new Bundle and attaches it
     * as the fragment's arguments. Null is accepted, which is what ExampleActivityAIA passes. Any
     * reader of this argument has to use the same key.
     */
    public static ExampleFragmentAIA newInstance(DataTransactionDetail data){
        ExampleFragmentAIA fragment = new ExampleFragmentAIA();

        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so this call compiles only because
        // DataTransactionDetail is one; a null value is stored as a null entry.
        bundle.putSerializable("dataTransactionDetail", data);

        // The framework keeps arguments set this way and restores them when it recreates the
        // fragment, which constructor parameters would not survive.
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Inflates the list layout, keeps the RecyclerView for initViews, and returns the inflated
     * view.
     */
    @Override
    protected View createView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout parameters and the view is
        // returned instead of being added to viewGroup here.
        View v = layoutInflater.inflate(R.layout.evrevex_example_aia, viewGroup, false);
        // Marks this fragment as contributing to the options menu, so the host asks it for menu
        // items.
        setHasOptionsMenu(true);


        LinearLayout llView = (LinearLayout) v.findViewById(R.id.container);

        // Stored in a field because initViews, not this method, attaches the adapter and the
        // layout manager.
        recyclerView = (RecyclerView) v.findViewById(R.id.rcv);


        return v;
    }

    /**
     * Sets the title, fills the list and wires the RecyclerView; it reads recyclerView, so
     * createView must have run before it.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Uses the detail title resource, while the hosting activity sets the history title in its
        // own initData.
        setTitle(R.string.evrevex_transaction_history_detail_title);

        // Must come before the adapter is built, so that the adapter is given a list that already
        // holds all nine entries.
        loadSampleItems();
        // This anonymous listener is the only path from a tapped row to the detail screen; the
        // String it receives must be a ModelTransaction-shaped JSON document, such as a
        // SampleItem's json.
        adapter = new ExampleAdapter(getContext(), items, new ExampleAdapter.OnExampleClickListener() {
            @Override
            public void onItemClick(String data) {
                // A plain Gson has no custom configuration, so JSON keys map to ModelTransaction
                // fields by Gson's default name matching.
                gson = new Gson();

                // Parses the whole response, with its error and data objects; a string that is not
                // valid JSON makes Gson throw a JsonSyntaxException, which nothing here catches.
                ModelTransaction modelTransaction = gson.fromJson(data, ModelTransaction.class);
                // Only the DataTransactionDetail returned by getDataAIA is kept; the enclosing
                // ModelTransaction is not referenced after this line.
                transactionDetail = modelTransaction.getDataAIA();


                // A new TransactionHistory with no properties set here is passed alongside the
                // parsed detail.
                TransactionHistory history = new TransactionHistory();

                // Asks the host activity, through addFragment, to show a detail fragment built
                // from the parsed transaction and the empty history.
                getBaseActivity().addFragment(MerchantTransactionHistoryFragmentAIA.newInstance(transactionDetail, history));
            }
        });
        // The adapter and the layout manager both have to be set before the list can show any
        // rows.
        recyclerView.setAdapter(adapter);
        // A vertical, non-reversed layout, so rows appear top to bottom in the order
        // loadSampleItems added them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }


}
