package vn.evrevex.model.merchant;

import vn.evrevex.model.AbsRestEvreVexSeller;

/**
 * Seller response with no payload of its own. All of its fields come from AbsRestEvreVexSeller.
 */
public class BaseSellerResponse extends AbsRestEvreVexSeller {

}
