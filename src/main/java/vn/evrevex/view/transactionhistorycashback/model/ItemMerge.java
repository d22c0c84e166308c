/*
 * Serializable holder of a title, an amount, a status, a date and a main flag, with no accessors.
 */
package vn.evrevex.view.transactionhistorycashback.model;

import java.io.Serializable;

public class ItemMerge implements Serializable {
    private String title;
    private double amount;
    private String status;
    private long date;
    private boolean isMain;
}
