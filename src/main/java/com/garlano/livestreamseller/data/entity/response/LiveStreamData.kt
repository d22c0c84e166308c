/*
 * Holds one live stream record that Gson fills from JSON through the SerializedName keys, and
 * carries it across Android Parcels with hand-written Parcelable code. The avatar and sessionId
 * properties also accept the alternate keys "image" and "id". writeToParcel writes the properties
 * one after another in constructor order. CREATOR.createFromParcel reads them back in that same
 * order and passes them by position to the primary constructor. The two sides must stay in step
 * field by field, and so must the writeToParcel and CREATOR of the nested Product, DisplayImage,
 * DeviceInfo, GameDndInfo and StreamInfo types.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garlano.livestreamseller.data.entity.DisplayImage

/**
 * Live stream data mapped from JSON, parcelable field by field.
 */
data class LiveStreamData(
        @SerializedName(
                value = "avatar",
                alternate = ["image"]
        )
        val avatar: String? = null,

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("entity_id")
        var entityId: String? = null,

        @SerializedName(
                value = "session_id",
                alternate = ["id"]
        )
        var sessionId: String? = null,

        @SerializedName("product_ids")
        val productIds: List<Int?>? = null,

        @SerializedName("products")
        val productList: List<Product>? = null,

        @SerializedName("room_name")
        val roomName: String? = null,

        @SerializedName("shop_id")
        val shopId: Int? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("device_id")
        var deviceId: String? = null,

        @SerializedName("source")
        var source: String? = null,

        @SerializedName("display_images")
        val displayImages: List<DisplayImage>? = null,

        @SerializedName("warning_message")
        val warningMessage: String? = null,

        @SerializedName("waiting_image")
        val waitingImage: String? = null,

        @SerializedName("device_info")
        val deviceInfo: DeviceInfo? = null,

        @SerializedName("status")
        val status: Int? = null,

        @SerializedName("start_time")
        val startTime: Long? = null,

        @SerializedName("api_version")
        val apiVersion: Int? = null,

        @SerializedName("created_at")
        val createdAt: Int? = null,

        @SerializedName("denied_reason")
        val deniedReason: String? = null,

        @SerializedName("denied_type")
        val deniedType: Int? = null,

        @SerializedName("display_mode")
        val displayMode: Int? = null,

        @SerializedName("end_time")
        val endTime: Int? = null,

        @SerializedName("game_dnd_info")
        val gameDndInfo: GameDndInfo? = null,

        @SerializedName("heart_reaction")
        val heartReaction: Int? = null,

        @SerializedName("is_playback")
        val isPlayback: Int? = null,

        @SerializedName("list_voucher_code")
        val listVoucherCode: List<String>? = null,

        @SerializedName("num_of_notify")
        val numOfNotify: Int? = null,

        @SerializedName("num_of_views")
        val numOfViews: Int? = null,

        @SerializedName("on_listing")
        val onListing: Int? = null,

        @SerializedName("on_listing_times")
        val onListingTimes: Int? = null,

        @SerializedName("phone")
        val phone: String? = null,

        @SerializedName("pin")
        val pin: Int? = null,

        @SerializedName("pin_at")
        val pinAt: Int? = null,

        @SerializedName("pinned_product_ids")
        val pinnedProductIds: List<Int?>? = null,

        @SerializedName("register_notification")
        val registerNotification: Int? = null,

        @SerializedName("shop_external_id")
        val shopExternalId: Int? = null,

        @SerializedName("shop_link")
        val shopLink: String? = null,

        @SerializedName("shop_logo")
        val shopLogo: String? = null,

        @SerializedName("shop_name")
        val shopName: String? = null,

        @SerializedName("shop_type")
        val shopType: Int? = null,

        @SerializedName("stop_by_operation")
        val stopByOperation: Int? = null,

        @SerializedName("stopped_by")
        val stoppedBy: String? = null,

        @SerializedName("stream_info")
        val streamInfo: StreamInfo? = null,

        @SerializedName("stream_service")
        val streamService: Int? = null,

        @SerializedName("time_sort")
        val timeSort: Int? = null,

        @SerializedName("total_shares")
        val totalShares: Int? = null,

        @SerializedName("updated_at")
        val updatedAt: Int? = null,

        @SerializedName("user_wanna_playback")
        val userWannaPlayback: Int? = null,

        @SerializedName("waiting_livestream")
        val waitingLivestream: Int? = null
) : Parcelable {
    // Returns 0, so the parcel is not marked as holding special contents such as file descriptors.
    override fun describeContents() = 0

    // Each nullable Int, Long, list or nested object gets a leading int flag: 0 means null and
    // nothing else follows, 1 means the value comes next. For example, shopId = 42 writes 1 then
    // 42, and a null shopId writes only 0. Reordering, adding or removing a write here without the
    // same change in createFromParcel shifts every later read onto the wrong bytes.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings need no flag because Parcel.writeString records null itself and readString
        // returns it.
        out.writeString(avatar)
        out.writeString(description)
        out.writeString(entityId)
        out.writeString(sessionId)
        // The layout is a presence flag, then the size, then a flag and value for each element,
        // because elements may be null. For example, [5, null] writes 1, 2, 1, 5, 0.
        if (productIds == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(productIds.size)
            for (productIdsValue in productIds) {
                if (productIdsValue == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    out.writeInt(productIdsValue)
                }
            }
        }
        // Elements are non-null by type, so there is no per-element flag. Each Product writes its
        // own fields inline, and the reader must take exactly that many values before moving on.
        if (productList == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(productList.size)
            for (productListValue in productList) {
                productListValue.writeToParcel(out, flags)
            }
        }
        out.writeString(roomName)
        // This is the nullable-Int pattern that most numeric fields below repeat: flag, then the
        // value only when present.
        if (shopId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(shopId)
        }
        out.writeString(title)
        out.writeString(deviceId)
        out.writeString(source)
        // This uses the same size-prefixed layout as productList, with each DisplayImage writing
        // its own fields inline.
        if (displayImages == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(displayImages.size)
            for (displayImagesValue in displayImages) {
                displayImagesValue.writeToParcel(out, flags)
            }
        }
        out.writeString(warningMessage)
        out.writeString(waitingImage)
        // The nested object is flagged, then written through its own writeToParcel into the same
        // parcel.
        if (deviceInfo == null) out.writeInt(0)
        else {
            out.writeInt(1)
            deviceInfo.writeToParcel(out, flags)
        }
        if (status == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(status)
        }
        // startTime is the only Long field, so it is written with writeLong and must be read with
        // readLong at this position. The other time-like fields here are Int.
        if (startTime == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(startTime)
        }
        if (apiVersion == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(apiVersion)
        }
        if (createdAt == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(createdAt)
        }
        out.writeString(deniedReason)
        if (deniedType == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(deniedType)
        }
        if (displayMode == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(displayMode)
        }
        if (endTime == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(endTime)
        }
        // GameDndInfo follows the same flag-then-inline layout as deviceInfo.
        if (gameDndInfo == null) out.writeInt(0)
        else {
            out.writeInt(1)
            gameDndInfo.writeToParcel(out, flags)
        }
        if (heartReaction == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(heartReaction)
        }
        if (isPlayback == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(isPlayback)
        }
        // There is no flag here, because writeStringList encodes a null list itself and
        // createStringArrayList on the read side turns it back into null.
        out.writeStringList(listVoucherCode)
        if (numOfNotify == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(numOfNotify)
        }
        if (numOfViews == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(numOfViews)
        }
        if (onListing == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(onListing)
        }
        if (onListingTimes == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(onListingTimes)
        }
        out.writeString(phone)
        if (pin == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(pin)
        }
        if (pinAt == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(pinAt)
        }
        // This uses the same per-element flagged layout as productIds, so [3, null, 7] writes 1,
        // 3, 1, 3, 0, 1, 7.
        if (pinnedProductIds == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(pinnedProductIds.size)
            for (pinnedProductIdsValue in pinnedProductIds) {
                if (pinnedProductIdsValue == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    out.writeInt(pinnedProductIdsValue)
                }
            }
        }
        if (registerNotification == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(registerNotification)
        }
        if (shopExternalId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(shopExternalId)
        }
        out.writeString(shopLink)
        out.writeString(shopLogo)
        out.writeString(shopName)
        if (shopType == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(shopType)
        }
        if (stopByOperation == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(stopByOperation)
        }
        out.writeString(stoppedBy)
        // StreamInfo is flagged and then written inline by its own writeToParcel.
        if (streamInfo == null) out.writeInt(0)
        else {
            out.writeInt(1)
            streamInfo.writeToParcel(out, flags)
        }
        if (streamService == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(streamService)
        }
        if (timeSort == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(timeSort)
        }
        if (totalShares == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(totalShares)
        }
        if (updatedAt == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(updatedAt)
        }
        if (userWannaPlayback == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(userWannaPlayback)
        }
        // This is the last value written. Any new field added after it must also be read after the
        // final argument in createFromParcel.
        if (waitingLivestream == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(waitingLivestream)
        }
    }

    // The CREATOR object is the Parcelable.Creator that rebuilds instances written by
    // writeToParcel.
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which the Android framework needs to
         * find under that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LiveStreamData> = object : Parcelable.Creator<LiveStreamData> {
            // Kotlin evaluates constructor arguments left to right, so the reads happen in
            // constructor order and match the write order. Each `if (source.readInt() == 0) null
            // else ...` consumes the presence flag before the value.
            override fun createFromParcel(source: Parcel) = LiveStreamData(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null
                    else ArrayList<Int?>().apply {
                        // This reads the size, then for each element a flag and an optional Int.
                        // For example, the sequence 2, 1, 5, 0 yields [5, null].
                        repeat(source.readInt()) {
                            add(if (source.readInt() == 0) null else source.readInt())
                        }
                    },
                    if (source.readInt() == 0) null
                    else ArrayList<Product>().apply {
                        repeat(source.readInt()) {
                            // Product.CREATOR must take exactly the values Product.writeToParcel
                            // produced, or the reads after this list drift.
                            add(Product.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null
                    else ArrayList<DisplayImage>().apply {
                        repeat(source.readInt()) {
                            // Each DisplayImage is rebuilt by its own CREATOR, in step with
                            // DisplayImage.writeToParcel.
                            add(DisplayImage.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else DeviceInfo.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else GameDndInfo.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.createStringArrayList(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null
                    else ArrayList<Int?>().apply {
                        repeat(source.readInt()) {
                            // This mirrors the productIds read for pinnedProductIds: one flag per
                            // element, and null when the flag is 0.
                            add(if (source.readInt() == 0) null else source.readInt())
                        }
                    },
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else StreamInfo.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt()
            )

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires for typed array reads.
            override fun newArray(size: Int) = arrayOfNulls<LiveStreamData>(size)
        }
    }
}
