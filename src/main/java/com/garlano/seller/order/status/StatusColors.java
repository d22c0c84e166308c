/*
 * Maps order status ids to hex color strings for status badges. getStatusColor compares the id
 * against OrderDeliveryStatusEnum values, while the other two methods switch on raw ids to pick a
 * badge's fill and text color. Each method falls back to "#04a89f" for unmatched ids.
 * OrderItemViewModel passes these results to Color.parseColor, so every returned string must
 * remain a valid color literal.
 */
package com.garlano.seller.order.status;

import com.garlano.seller.order.features.model.OrderDeliveryStatusEnum;

public class StatusColors {
    public static String getStatusColor(int statusId) {
        // Checks run in order and the first match wins. NEW and ONLY_FOR_SEARCH share one color,
        // and that color is also the fallback for unmatched ids.
        if (statusId == OrderDeliveryStatusEnum.NEW.getValue() || statusId == OrderDeliveryStatusEnum.ONLY_FOR_SEARCH.getValue()) {
            return "#04a89f";
        } else if (statusId == OrderDeliveryStatusEnum.PROCESSING.getValue()) {
            return "#00b5d0";
        } else if (statusId == OrderDeliveryStatusEnum.PICKED.getValue()) {
            return "#035865";
        } else if (statusId == OrderDeliveryStatusEnum.SORTED.getValue()) {
            return "#22808E";
        } else if (statusId == OrderDeliveryStatusEnum.SHIPPED.getValue()) {
            return "#006599";
        } else if (statusId == OrderDeliveryStatusEnum.DELIVERIED.getValue()) {
            return "#669966";
        } else if (statusId == OrderDeliveryStatusEnum.RETURN_SELLER.getValue()) {
            return "#ffc107";
        } else if (statusId == OrderDeliveryStatusEnum.RETURN_SELLER_RECEIVED.getValue()) {
            return "#ea736a";
        }
        return "#04a89f";
    }

    // Keyed by the raw order status id.
    public static String getStatusBackground(int statusId) {
        String color_background = "#04a89f";
        // getStatusForeground uses the same id groups, so keep the two switches in step when
        // adding ids. For example, id 15 gets fill "#e2e6f2" and text "#133096".
        switch (statusId) {
            case 2:
                color_background = "#eaf6ee";
                break;
            case 3:
            case 15:
            case 19:
                color_background = "#e2e6f2";
                break;
            case 6:
            case 7:
                color_background = "#e2f6f7";
                break;
            case 8:
            case 10:
            case 13:
                color_background = "#e7e8ea";
                break;
            case 11:
            case 12:
                color_background = "#fdede2";
                break;
        }
        return color_background;
    }

    // Keyed by the raw order status id.
    public static String getStatusForeground(int statusId) {
        String color_cancel = "#04a89f";
        // Ids not listed here, such as 4, keep the initial value.
        switch (statusId) {
            case 2:
                color_cancel = "#55ba78";
                break;
            case 3:
            case 15:
            case 19:
                color_cancel = "#133096";
                break;
            case 6:
            case 7:
                color_cancel = "#14babd";
                break;
            case 8:
            case 10:
            case 13:
                color_cancel = "#6f787e";
                break;
            case 11:
            case 12:
                color_cancel = "#ee6c0e";
                break;
        }
        return color_cancel;
    }
}
