/*
 * Lists the seller's notes for one order and lets the seller add new ones. Once the orderNumber
 * argument passes, onCreate loads the notes, converts each result map into an OrderSellerNote and
 * shows either the list or an empty message. The send button posts a trimmed note and inserts the
 * returned note at the top of the list the adapter reads. The sellerNotes field is shared by both
 * callbacks and onDestroy, which broadcasts it as JSON under the update_note action.
 */
package com.garlano.seller.order.features.view.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import com.garlano.seller.baseui.dataservice.CustomizedObserver;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.common.TextWatcherAdapter;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.model.SellerResultResponse;
import com.garlano.seller.order.R;
import com.garlano.seller.order.api.request.OrderApiProvider;
import com.garlano.seller.order.api.request.OrderRequests.OrderDetailRequest;
import com.garlano.seller.order.api.request.OrderRequests.OrderNoteRequest;
import com.garlano.seller.order.features.app.sellernote.NoteAdapter;
import com.garlano.seller.order.features.model.OrderSellerNote;

import java.util.ArrayList;
import java.util.List;

public class OrderSellerNoteDetailFragment extends SFragment {

    /**
     * One LayoutInfo shared by every instance; getLayoutInfo rewrites its fields and returns that
     * same object.
     */
    private static LayoutInfo layoutInfoCache = new LayoutInfo();

    /**
     * Switches to the list; each view changes only when it is in the opposite state, and a view
     * that was not found is skipped.
     */
    private void showList() {
        if (emptyNoteTextView != null && emptyNoteTextView.getVisibility() == View.VISIBLE)
            emptyNoteTextView.setVisibility(View.GONE);
        if (noteRecyclerView != null && noteRecyclerView.getVisibility() == View.GONE)
            noteRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showList: shows the empty message and hides the list, skipping views that were not
     * found.
     */
    private void showEmptyState() {
        if (emptyNoteTextView != null && emptyNoteTextView.getVisibility() == View.GONE)
            emptyNoteTextView.setVisibility(View.VISIBLE);
        if (noteRecyclerView != null && noteRecyclerView.getVisibility() == View.VISIBLE)
            noteRecyclerView.setVisibility(View.GONE);
    }

    public static LayoutInfo getLayoutInfo() {
        layoutInfoCache.setLayoutId(R.layout.fragment_order_seller_note_detail);
        layoutInfoCache.setShowBackBtn(true);
        layoutInfoCache.setTitle(R.string.order_seller_note_title);
        return layoutInfoCache;
    }

    private String orderNumber;
    private RecyclerView noteRecyclerView;
    private EditText inputEditText;

    /**
     * Only orderNumber is required; an empty value sends onCreate back through the router.
     */
    private boolean parseArguments() {

        orderNumber = getArguments().getString("orderNumber", "");
        return !orderNumber.equals("");
    }

    /**
     * Starts empty so the send callback and onDestroy have a list before the load finishes; a
     * successful load replaces this object.
     */
    private List<OrderSellerNote> sellerNotes = new ArrayList<>();
    private NoteAdapter noteAdapter;
    private TextView sendTextView;
    private CoreButton sendButton;
    private STextView emptyNoteTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
    }

    /**
     * Reports the same screen name to Google Analytics and Firebase.
     */
    @Override
    public void invokeSendTrackingInformation() {
        GoogleAnalyticsTracker.getInstance().sendScreen("order_detail_note_of_shop_screen");
        FirebaseTracker.getInstance().logScreenWithShop("order_detail_note_of_shop_screen", null, null);
    }

    @Override
    protected void onCreate() {

        // Looked up before the argument check so the load callbacks below can hide it; it stays
        // shown until the load answers.
        View loadingView = findViewById(R.id.filter_relativeLayout_loading);

        if (!parseArguments()) {
            router.back();
            return;
        }
        noteRecyclerView = (RecyclerView) findViewById(R.id.rv_seller_note);
        inputEditText = (EditText) findViewById(R.id.input_content);
        sendButton = (CoreButton) findViewById(R.id.send);
        sendTextView = (TextView) findViewById(R.id.txt_send);
        emptyNoteTextView = (STextView) findViewById(R.id.tv_empty_note);
        // Each listener is attached only when its view exists in the inflated layout.
        if (inputEditText != null) {
            inputEditText.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    // Highlights the send label only for a trimmed length of 3 to 1000 inclusive:
                    // "  ab " trims to 2 characters and stays grey, "abc" turns red. The click
                    // handler checks the same bounds again.
                    if (s.toString().trim().length() >= 3 && s.toString().trim().length() <= 1000) {
                        sendTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    } else {
                        sendTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.greyText));
                    }
                }
            });
        }

        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same 3 to 1000 trimmed-length rule gates the request; outside it a tap
                    // does nothing, not even tracking.
                    if (inputEditText != null && !inputEditText.getText().toString().trim().equals("") && inputEditText.getText().toString().trim().length() >= 3 && inputEditText.getText().toString().trim().length() <= 1000) {
                        // Stays disabled until a response or error arrives, so repeated taps
                        // cannot send the same note twice.
                        sendButton.setEnabled(false);
                        OrderNoteRequest orderNoteRequest = OrderApiProvider.getInstance().newOrderNoteRequest();
                        orderNoteRequest.setOrderNumber(orderNumber);
                        orderNoteRequest.setNote(inputEditText.getText().toString().trim());
                        orderNoteRequest.execute().subscribe(new CustomizedObserver<SellerResultResponse>() {
                            @Override
                            public void onNext(SellerResultResponse sellerResultResponse) {
                                super.onNext(sellerResultResponse);
                                sendButton.setEnabled(true);
                                if (sellerResultResponse.getSuccess()) {
                                    Gson gson = new Gson();
                                    // The result arrives as a Gson map; converting it to a JSON
                                    // tree and back yields a typed OrderSellerNote.
                                    JsonElement element = gson.toJsonTree((LinkedTreeMap) sellerResultResponse.getResult()).getAsJsonObject();
                                    inputEditText.setText("");
                                    // Index 0 puts the new note first in the list.
                                    sellerNotes.add(0, gson.fromJson(element.toString(), OrderSellerNote.class));
                                    // After a load, the adapter holds the same list object as
                                    // sellerNotes, so the insert above shows up once notified.
                                    // Without a load yet, the adapter is built on sellerNotes here.
                                    if (noteAdapter == null) {
                                        noteAdapter = new NoteAdapter(sellerNotes);
                                        noteRecyclerView.setLayoutManager(new LinearLayoutManager(OrderSellerNoteDetailFragment.this.getContext(), LinearLayoutManager.VERTICAL, false));
                                        noteRecyclerView.setAdapter(noteAdapter);
                                    }
                                    noteAdapter.notifyDataSetChanged();
                                    // Replaces the empty message when this is the first note.
                                    if (!sellerNotes.isEmpty()) showList();
                                    //tracking
                                    GoogleAnalyticsTracker.getInstance().sendEvent("order_detail_note_of_shop", "api_add_note_success", "api_add_note_success");
                                    FirebaseTracker.getInstance().logEvent("api_add_note_success", "order_detail_note_of_shop", null, null);
                                } else if (sellerResultResponse.getError() != null) {
                                    // A failed response carrying an error goes through onError,
                                    // which reports it via the base observer; a failure without an
                                    // error only has the button re-enabled above.
                                    onError(new Throwable(sellerResultResponse.getError().getMessage()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                sendButton.setEnabled(true);
                            }
                        }.setContext(OrderSellerNoteDetailFragment.this.getContext()));
                        //tracking
                        GoogleAnalyticsTracker.getInstance().sendEvent("order_detail_note_of_shop", "touch_add_note", "touch_add_note");
                        FirebaseTracker.getInstance().logEvent("touch_add_note", "order_detail_note_of_shop", null, null);
                    }
                }
            });
        }

        // Notes are requested only when the list view was found.
        if (noteRecyclerView != null) {
            OrderDetailRequest request = OrderApiProvider.getInstance().newOrderDetailRequest();
            request.setOrderNumber(orderNumber);
            request.execute().subscribe(new CustomizedObserver<SellerResultResponse>() {
                @Override
                public void onNext(SellerResultResponse sellerResultResponse) {
                    super.onNext(sellerResultResponse);
                    if (sellerResultResponse.getSuccess()) {
                        Gson gson = new Gson();
                        List<OrderSellerNote> sellerNotes = new ArrayList<>();
                        // A successful result is a list of maps, one per note, each converted by
                        // the same JSON round trip as in the send callback.
                        List<LinkedTreeMap> fees = (List<LinkedTreeMap>) sellerResultResponse.getResult();
                        for (int i = 0; i < fees.size(); i++) {
                            JsonElement element = gson.toJsonTree(fees.get(i)).getAsJsonObject();
                            sellerNotes.add(gson.fromJson(element.toString(), OrderSellerNote.class));
                        }
                        // The old list is emptied before the field points at the new one; the
                        // adapter built next wraps this new list, which the send callback then
                        // extends in place.
                        OrderSellerNoteDetailFragment.this.sellerNotes.clear();
                        OrderSellerNoteDetailFragment.this.sellerNotes = sellerNotes;
                        noteAdapter = new NoteAdapter(sellerNotes);
                        noteRecyclerView.setLayoutManager(new LinearLayoutManager(OrderSellerNoteDetailFragment.this.getContext(), LinearLayoutManager.VERTICAL, false));
                        noteRecyclerView.setAdapter(noteAdapter);
                        if (OrderSellerNoteDetailFragment.this.sellerNotes.isEmpty()) showEmptyState();
                        else showList();
                    } else if (sellerResultResponse.getError() != null) {
                        // Calls the base onError directly, so the override below and its
                        // showEmptyState do not run; the empty state is set on the next line
                        // instead.
                        super.onError(new Throwable(sellerResultResponse.getError().getMessage()));
                        showEmptyState();
                    }
                    // Reached on success and failure alike; a failure without an error object
                    // leaves the list views unchanged but still hides loading.
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showEmptyState();
                    loadingView.setVisibility(View.GONE);
                }
            }.setContext(getContext()));
        }

    }

    @Override
    public void onDestroy() {
        // Sent before super.onDestroy, with the current notes, including ones added on this
        // screen, serialized by Gson under data_note.
        Intent intent = new Intent("update_note");
        intent.putExtra("data_note", new Gson().toJson(sellerNotes));
        LocalBroadcastManager.getInstance(getNewActivity()).sendBroadcast(intent);
        super.onDestroy();
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }
}
