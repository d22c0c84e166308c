/*
 * Gson payload under a game event's data key, carrying the action read from seller_game_action.
 */
package com.garlano.livestreamseller.data.entity.response.game;

import com.google.gson.annotations.SerializedName;

public final class GameActionData {

    public final SellerGameAction getSellerGameAction() {
        return sellerGameAction;
    }

    @SerializedName("seller_game_action")

    private SellerGameAction sellerGameAction;

}
