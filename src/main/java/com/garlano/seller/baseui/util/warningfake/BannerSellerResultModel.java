package com.garlano.seller.baseui.util.warningfake;

import java.io.Serializable;

/**
 * One entry of the "data" array of BannerSellerResponseModel.
 */
public final class BannerSellerResultModel implements Serializable {
}
