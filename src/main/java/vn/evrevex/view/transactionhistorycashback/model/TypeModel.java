/*
 * Pairs a detail value with a display name; only the name can be read back, and both are fixed at
 * construction.
 */
package vn.evrevex.view.transactionhistorycashback.model;

import java.io.Serializable;

public class TypeModel implements Serializable {

    private String detail;
    private String detailName;

    public TypeModel(String detail, String detailName) {
        this.detail = detail;
        this.detailName = detailName;
    }

    public String getDetailName() {
        return detailName;
    }
}
