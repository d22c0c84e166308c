/*
 * Hosts the merchant account screens and opens one directly when the launching intent carries a
 * function code. On first creation it sets a cancelled result and either opens the requested
 * function or shows the functions menu. openFunction also serves that menu's clicks: it maps view
 * ids to an added fragment or to an "unavailable" toast.
 */
package vn.evrevex.view.account;

import android.content.Intent;
import android.os.Bundle;

import vn.evrevex.aia.R;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;
import vn.evrevex.ui.fragment.WebViewFragment;

public class MerchantAccountActivity extends EvreVexActionBarActivity {

    @Override
    protected void preInit() {
        super.preInit();

        setContentView(R.layout.evrevex_activity_account);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Skipped after recreation, so the restored fragments are not duplicated by a second open.
        if (savedInstanceState == null) {
            // Cancelled is the result until something else sets one.
            setResult(RESULT_CANCELED);

            Intent intent = getIntent();
            int func = intent.getIntExtra("requestFunctionCode", -1);
            // Codes below zero, including the -1 default when the extra is missing, fall back to
            // the menu.
            if (func > -1) {
                openFunction(func);
            } else {
                replaceFragment(MerchantAccountFunctionsFragment.newInstance());
            }

            // Removed so later reads of this intent see no function code.
            intent.removeExtra("requestFunctionCode");
        }
    }

    public void openFunction(int id) {
        // The user header and the information item open the same screen. Five other ids only show
        // an unavailable toast, and unknown ids do nothing.
        if (id == R.id.item_information || id == R.id.drawer_group_user) {
            addFragment(AccountInformationFragment.newInstance(), true);

        }   else if (id == R.id.item_tai_khoan_ngan_hang) {
            showToastResource(R.string.core_unavailable_feature_message);

        } else if (id == R.id.item_phan_quyen_tai_khoan) {
            showToastResource(R.string.core_unavailable_feature_message);

        } else if (id == R.id.item_chung_thuc_tai_khoan) {
            showToastResource(R.string.core_unavailable_feature_message);

        } else if (id == R.id.item_thay_doi_hinh_thuc_xac_minh) {
            showToastResource(R.string.core_unavailable_feature_message);

        } else if (id == R.id.item_chuyen_doi_loai_tai_khoan) {
            showToastResource(R.string.core_unavailable_feature_message);

        }  else if (id == R.id.item_doi_pin_code) {
            // Opens a web view titled with the PIN-change label, loaded with
            // CoreUserService.getFormattedUser().
            addFragment(WebViewFragment.newInstanceWithUrl(getString(R.string.evrevex_account_function_item_doi_pin_code), CoreUserService.getFormattedUser()), true);

        }
    }

}
