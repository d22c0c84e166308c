/*
 * Supplies the two pages of the escrows pager, creating a new packet fragment for position 0 and a
 * new manager fragment for position 1, hosted by the given activity.
 */
package vn.garlano.sellerwallet.data.ui.escrows;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerFragment;
import vn.garlano.sellerwallet.data.ui.escrows.packet.EscrowPacketFragment;

public class EscrowsPagerAdapter extends FragmentStateAdapter {

    public EscrowsPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position order must match the tab labels and the tab indexes selected in
        // EscrowsFragment.
        switch (position) {
            case 0:
                return new EscrowPacketFragment();
            case 1:
                return new EscrowManagerFragment();
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // Fixes the page count at two, so the pager only asks for positions 0 and 1.
        return 2;
    }
}
