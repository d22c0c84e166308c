/*
 * Gson answer option whose code, value and optional integer "value_float" are written to a Parcel
 * and read back in that same order.
 */
package com.garlano.livestreamseller.data.entity.response.game

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Answer(
	@SerializedName("code") val code: String?,
	@SerializedName("value") val value: String?,
	@SerializedName("value_float") private val valueFloat: Int?,
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(code)
		out.writeString(value)
		// The nullable Int is written as a flag, then the value only when present: null writes 0,
		// and 7 writes 1 then 7.
		valueFloat?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Answer> = object : Parcelable.Creator<Answer> {
			override fun createFromParcel(source: Parcel): Answer = Answer(
				source.readString(), source.readString(), source.readInt().let {
					if (it == 0) null else source.readInt()
				}
			)

			override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
		}
	}
}
