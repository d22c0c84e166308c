package com.garlano.module.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.module.R;
import com.garlano.module.features.label.edit.EditLabelActivity;
import com.garlano.module.features.product.attribute.add.AddAttributeDetailActivity;
import com.garlano.module.features.product.attribute.detail.AttributeDetail;
import com.garlano.module.features.product.attribute.edit.EditAttributeDetailActivity;
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail;
import com.garlano.module.features.product.attribute.value.AttributeValue;
import com.garlano.module.features.label.list.ListLabelActivity;
import com.garlano.module.features.label.list.ListLabelRecyclerAdapter;
import com.garlano.module.features.label.model.LabelModel;
import com.garlano.module.features.user.manager.SDUserManager;
import com.garlano.module.features.user.model.UserModel;
import com.garlano.module.features.web.WebActivity;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/** The module screens that other parts open: order labels, product attributes and the in-app web page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ModuleScreensTest {
    private SellerBackendServer server;
    private String token;

    @Before
    public void signIn() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        token = server.issueToken("seller.demo");
        UserModel user = new UserModel();
        user.setToken(token);
        SDUserManager.Companion.setUserModel(user);
    }

    @After
    public void stopServer() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aLabelCreatedFromAnOrderIsListedOnItAndComesOffWhenTapped() throws Exception {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditLabelActivity.class).putExtra("ID", 7);
        EditLabelActivity editor = Robolectric.buildActivity(EditLabelActivity.class, edit).setup().visible().get();
        RecyclerView colors = editor.findViewById(R.id.rvColorLabelEdit);
        await(() -> colors.getAdapter().getItemCount() > 2);

        ((EditText) editor.findViewById(R.id.etNameLabelEdit)).setText("Gift wrap");
        holder(colors, 2).itemView.performClick();
        editor.findViewById(R.id.tvSaveOrCreateLabelEdit).performClick();
        await(editor::isFinishing);

        Intent list = new Intent(RuntimeEnvironment.getApplication(), ListLabelActivity.class).putExtra("ID", 7);
        ListLabelActivity labels = Robolectric.buildActivity(ListLabelActivity.class, list).setup().visible().get();
        RecyclerView rows = labels.findViewById(R.id.rvLabelList);
        ListLabelRecyclerAdapter adapter = (ListLabelRecyclerAdapter) rows.getAdapter();
        await(() -> adapter.getItemCount() == 1);
        LabelModel label = adapter.modelList().get(0);
        assertEquals("Gift wrap", label.getName());
        assertTrue(label.isActive());

        holder(rows, 0).itemView.findViewById(R.id.llActionLabelItem).performClick();
        await(() -> adapter.getItemCount() == 1 && !adapter.modelList().get(0).isActive());
    }

    @Test
    public void theWebPageSendsTheSellerTokenAsHeaderAndCookie() throws Exception {
        CoreApp.getInstance().getSessionManager().setToken(token);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.url() + "/help";
        WebActivity.Companion.open(opener, "Help", url, null);

        Intent started = shadowOf(opener).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.wvWeb);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(token, shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token_seller_api=" + token));
        assertFalse(page.isFinishing());
    }

    @Test
    public void anAttributeAddedOnItsScreenJoinsTheProductUnlessItsNameIsTaken() throws Exception {
        AttributeDetail colour = new AttributeDetail("mau_sac", "CheckBox", 1, "Màu sắc", true);
        colour.getValueList().add(new AttributeValue(11, "Đỏ", 1, true));
        ArrayList<String> attributes = new ArrayList<>();
        attributes.add(new Gson().toJson(InputAttributeDetail.Companion.copy(colour)));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditAttributeDetailActivity.class)
                .putStringArrayListExtra("DATA", attributes).putExtra("EDITABLE", true);
        EditAttributeDetailActivity editor = Robolectric.buildActivity(EditAttributeDetailActivity.class, open).setup().visible().get();
        RecyclerView rows = editor.findViewById(R.id.rvEditAttributeDetail);
        assertEquals(1, rows.getAdapter().getItemCount());

        editor.findViewById(R.id.btnAddAttributeDetail).performClick();
        Intent add = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AddAttributeDetailActivity.class.getName(), add.getComponent().getClassName());
        AddAttributeDetailActivity adder = Robolectric.buildActivity(AddAttributeDetailActivity.class, add).setup().visible().get();
        EditText name = holder(adder.findViewById(R.id.rvAddAttributeDetail), 0).itemView.findViewById(R.id.etValueInputAttributeDetailItem);

        // A name the product already has (case aside) is refused, and the screen stays.
        name.setText(" màu sắc ");
        adder.findViewById(R.id.btnSaveAddAttributeDetail).performClick();
        assertFalse(adder.isFinishing());

        name.setText("Chất liệu");
        adder.findViewById(R.id.btnSaveAddAttributeDetail).performClick();
        assertTrue(adder.isFinishing());
        shadowOf(editor).receiveResult(add, Activity.RESULT_OK, shadowOf(adder).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
