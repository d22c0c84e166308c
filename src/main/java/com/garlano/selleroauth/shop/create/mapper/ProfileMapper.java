/*
 * Turns a base server response into a shop creation request. It parses the server model's result
 * JSON with the app-wide Gson instance into ShopInfo, then copies six of its fields into the
 * request.
 */
package com.garlano.selleroauth.shop.create.mapper;

import com.garlano.module.features.base.response.model.SDBaseResponseModel;
import com.garlano.seller.core.CoreApp;
import com.garlano.selleroauth.common.convert.NullableIntKt;
import com.garlano.selleroauth.common.convert.StringUtilsKt;
import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.shop.info.ShopInfo;
import com.garlano.selleroauth.createsenmall.request2.CreateSenMallRequestModel;

public final class ProfileMapper extends Converter<SDBaseResponseModel, CreateSenMallRequestModel> {

    @Override
    public CreateSenMallRequestModel convert(SDBaseResponseModel sdBaseResponseModel) {
        // Gson throws JsonSyntaxException on malformed text, and nothing here catches it, so the
        // exception reaches the caller of convert.
        ShopInfo shopInfo = CoreApp.getInstance().getGson().fromJson(sdBaseResponseModel != null && sdBaseResponseModel.getServerModel() != null ? sdBaseResponseModel.getServerModel().getResultJson() : null, ShopInfo.class);
        // Missing strings become empty and missing type ids become 0, so the request carries no
        // nulls. The argument order must match the CreateSenMallRequestModel constructor.
        return new CreateSenMallRequestModel(
                StringUtilsKt.orEmpty(shopInfo.getShopRepresentative()),
                StringUtilsKt.orEmpty(shopInfo.getTaxNumber()),
                StringUtilsKt.orEmpty(shopInfo.getCompanyName()),
                StringUtilsKt.orEmpty(shopInfo.getBusinessLicenseNumber()),
                NullableIntKt.intOrZero(shopInfo.getBusinessType()),
                NullableIntKt.intOrZero(shopInfo.getBrandShopType())
        );
    }
}
