/*
 * Parses a server response's result JSON with the app-wide Gson instance into ShopTypes. It then
 * converts the brand shop type and business type lists into a ShopTypeList of OptionItem pairs. A
 * null response, null server model or null parsed object gives two empty lists rather than null.
 */
package com.garlano.selleroauth.shop.create.mapper;

import com.garlano.module.features.base.response.model.SDBaseResponseModel;
import com.garlano.seller.core.CoreApp;
import com.garlano.selleroauth.common.convert.StringUtilsKt;
import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.shop.model.KeyValue;
import com.garlano.selleroauth.shop.model.ShopTypes;
import com.garlano.selleroauth.shoptypes.model.OptionItem;
import com.garlano.selleroauth.shoptypes.model.ShopTypeList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SellerListMapper extends Converter<SDBaseResponseModel, ShopTypeList> {

    /**
     * Copies each key/value pair into a new list in the same order, turning null keys or values
     * into empty strings. For example, a pair with key "1" and a null value becomes
     * OptionItem("1", ""). A null list returns an empty list.
     */
    private List<OptionItem> mapSellerList(List<KeyValue> list) {
        List<OptionItem> items = new ArrayList<>();
        if (list != null) {
            Iterator<KeyValue> iterator = list.iterator();

            while(iterator.hasNext()) {
                KeyValue item = iterator.next();
                items.add(new OptionItem(StringUtilsKt.orEmpty(item.getKey()), StringUtilsKt.orEmpty(item.getValue())));
            }
        }

        return items;
    }

    /**
     * Same conversion as mapSellerList, applied to business types. Each call returns a fresh
     * ArrayList, so changes to it do not affect the source list.
     */
    private List<OptionItem> mapBusinessTypeList(List<KeyValue> list) {
        List<OptionItem> items = new ArrayList<>();
        if (list != null) {
            Iterator<KeyValue> iterator = list.iterator();

            while(iterator.hasNext()) {
                KeyValue item = iterator.next();
                items.add(new OptionItem(StringUtilsKt.orEmpty(item.getKey()), StringUtilsKt.orEmpty(item.getValue())));
            }
        }

        return items;
    }

    @Override
    public ShopTypeList convert(SDBaseResponseModel sdBaseResponseModel) {
         ShopTypes shopTypes =  CoreApp.getInstance().getGson().fromJson(sdBaseResponseModel != null
                 && sdBaseResponseModel.getServerModel() != null ? sdBaseResponseModel.getServerModel().getResultJson() : null, ShopTypes.class);
        return new ShopTypeList(this.mapSellerList(shopTypes != null ? shopTypes.getBrandShopTypes() : null),
                this.mapBusinessTypeList(shopTypes != null ? shopTypes.getBusinessTypes() : null));
    }
}
