package vn.evrevex.view.transactionhistorycashback;

import java.util.List;

import vn.evrevex.view.transactionhistorycashback.model.TypeModelAIA;

/**
 * The same bottom sheet as StatusPickFragmentAIA, over the merchant history's month list.
 */
public class TimePickFragmentAIA extends StatusPickFragmentAIA {
    public interface TimeSelectListener extends TypeSelectListener {
    }

    public static TimePickFragmentAIA newInstance(TimeSelectListener listener, List<TypeModelAIA> items) {
        TimePickFragmentAIA fragment = new TimePickFragmentAIA();
        fragment.listener = listener;
        fragment.items = items;
        return fragment;
    }
}
