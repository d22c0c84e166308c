/*
 * Describes what kind of product is sold (physical, voucher or e-voucher) and whether it needs a
 * validity date range. The stored int productType is mapped to the nested ProductType enum on each
 * call, and unknown values become NONE. The enum supplies the labels that hasError splices into
 * its Vietnamese validation messages.
 */
package com.garlano.seller.baseui.model;

import androidx.annotation.NonNull;

import com.garlano.seller.core.model.Model;

import java.util.ArrayList;
import java.util.List;

public class ProductVoucher extends Model {

    public enum ProductType {
        NONE(0),
        PHYSICAL(1),
        VOUCHER(2),
        EVOUCHER(3);
        private final int mValue;

        ProductType(int value) {
            this.mValue = value;
        }

        /**
         * Compares by numeric value; the list must not be null, and an empty list gives false.
         */
        public static boolean checkList(@NonNull List<ProductType> cates, ProductType cateScope) {
            for (ProductType scope : cates) {
                if (scope.getValue() == cateScope.getValue()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Does a linear search over values(); any number without a match, such as 7 or -1, maps to
         * NONE rather than null.
         */
        public static ProductType from(int productType) {
            ProductType[] types = ProductType.values();
            for (int i = 0; i < types.length; i++) {
                if (types[i].getValue() == productType) {
                    return types[i];
                }
            }
            return ProductType.NONE;
        }

        /**
         * Keeps only the values 1, 2 and 3, in list order, and drops 0 and unknown numbers, so [3,
         * 0, 1, 9] becomes [EVOUCHER, PHYSICAL]. Duplicates are kept, and a null element would
         * fail on unboxing.
         */
        public static List<ProductType> makeFromIntList(List<Integer> list) {
            List<ProductType> value = new ArrayList<>();
            for (Integer productType : list) {
                if (productType == ProductType.EVOUCHER.getValue()) {
                    value.add(ProductType.EVOUCHER);
                }
                if (productType == ProductType.PHYSICAL.getValue()) {
                    value.add(ProductType.PHYSICAL);
                }
                if (productType == ProductType.VOUCHER.getValue()) {
                    value.add(ProductType.VOUCHER);
                }
            }
            return value;
        }

        public int getValue() {
            return mValue;
        }

        public boolean isEVoucher() {
            return (getValue() == ProductType.EVOUCHER.getValue());
        }

        public boolean isNone() {
            return (getValue() == ProductType.NONE.getValue());
        }

        public boolean isNotNone() {
            return (isEVoucher() || isPhysical() || isVoucher());
        }

        public boolean isPhysical() {
            return (getValue() == ProductType.PHYSICAL.getValue());

        }

        public boolean isVoucher() {
            return (getValue() == ProductType.VOUCHER.getValue());
        }

        /**
         * Only the two voucher kinds have labels; PHYSICAL and NONE give an empty string. The
         * leading space lets hasError append the text straight after a word.
         */
        public String nameOfProductTypeFull() {
            if (isEVoucher()) {
                return " E-voucher/Vé điện tử";
            } else if (isVoucher()) {
                return " Voucher/Vé giấy";
            }
            return "";
        }

        public String nameOfProductTypeSortEN() {
            if (isEVoucher()) {
                return "E-voucher";
            } else if (isVoucher()) {
                return "Voucher";
            }
            return "";
        }

        public String nameOfProductTypeSortVN() {
            if (isEVoucher()) {
                return "Vé điện tử";
            } else if (isVoucher()) {
                return "Vé giấy";
            }
            return "";
        }
    }

    private boolean isCheckDate;
    private int productType;
    private String startDate;
    private String endDate;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The enum is rebuilt on every call, so it always matches the current int set by
     * setProductType.
     */
    public ProductType createProductType() {
        return ProductType.from(productType);
    }

    public String getEndDate() {
        return endDate;
    }

    public int getProductType() {
        return productType;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns an error message, or an empty string when the voucher is valid. A type of zero or
     * below fails first, while a positive type that matches no enum value passes this check. Date
     * checks run only when isCheckDate is set, and a missing start and a missing end produce the
     * same message.
     */
    public String hasError() {
        if (getProductType() <= 0) {
            return "Bạn chưa chọn loại hình sản phẩm. Vui lòng kiểm tra lại.";
        }
        if (isCheckDate()) {
            if (getStartDate() == null || getStartDate().isEmpty()) {
                return "Bạn chưa chọn ngày hiệu lực" + nameOfProductTypeFull() + ". Vui lòng kiểm tra lại.";
            } else if (getEndDate() == null || getEndDate().isEmpty()) {
                return "Bạn chưa chọn ngày hiệu lực" + nameOfProductTypeFull() + ". Vui lòng kiểm tra lại.";
            }
        }
        return "";
    }

    /**
     * Unlike hasError, this ignores isCheckDate and only reports whether both dates are non-null
     * and non-empty.
     */
    public boolean hasStartAndEndDate() {
        boolean hasAll = ((getEndDate() != null && !getEndDate().isEmpty()) &&
                (getStartDate() != null && !getStartDate().isEmpty()));
        return hasAll;
    }

    public boolean isCheckDate() {
        return isCheckDate;
    }

    public String nameOfProductTypeFull() {
        return createProductType().nameOfProductTypeFull();
    }

    public String nameOfProductTypeSortEN() {
        return createProductType().nameOfProductTypeSortEN();
    }

    public String nameOfProductTypeSortVN() {
        return createProductType().nameOfProductTypeSortVN();
    }

    public void setCheckDate(boolean checkDate) {
        isCheckDate = checkDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
