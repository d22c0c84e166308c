/*
 * Selectable option that carries a detail value, a display name and a from/to time range.
 * Everything except the selection flag is fixed at construction, so setSelected is the only way to
 * change it. The constructor stores fromTime and toTime as given and does not compare them.
 */
package vn.evrevex.view.transactionhistorycashback.model;

import java.io.Serializable;

public class TypeModelAIA implements Serializable {

    private String detail;
    private String detailName;
    private boolean isSelected;
    private long fromTime;
    private long toTime;

    public TypeModelAIA(String detail, String detailName, boolean isSelected, long fromTime, long toTime) {
        this.detail = detail;
        this.detailName = detailName;
        this.isSelected = isSelected;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailName() {
        return detailName;
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
