/*
 * Gson model of a game question, made Parcelable by writing every field in declaration order and
 * reading each one back by position into the constructor. Nullable Ints use a presence flag plus
 * value, the answer list uses a flag, a size and each Answer's own parcel form, and strings use
 * Parcel's built-in null handling. If a field is added, removed or reordered on one side only,
 * every later read is misaligned.
 */
package com.garlano.livestreamseller.data.entity.response.game

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Question(
	@SerializedName("id") val id: String?,
	@SerializedName("name") val name: String?,
	@SerializedName("answer") val answer: List<Answer>?,
	@SerializedName("created_at") private val createdAt: Int?,
	@SerializedName("end_time") private val endTime: Int?,
	@SerializedName("final_answer") val finalAnswer: String?,
	@SerializedName("final_price") private val finalPrice: Int?,
	@SerializedName("image") val image: List<String>?,
	@SerializedName("is_demo") val isDemo: Int?,
	@SerializedName("option") private val option: Int?,
	@SerializedName("product_id") private val productId: Int?,
	@SerializedName("session_id") private val sessionId: String?,
	@SerializedName("sort") val sort: Int?,
	@SerializedName("start_time") private val startTime: Int?,
	@SerializedName("status") private val status: Int?,
	@SerializedName("time_answer") private val timeAnswer: Int?,
	@SerializedName("type") val type: Int?,
	@SerializedName("description") val description: String?
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(id)
		out.writeString(name)
		// Presence flag, then size, then each answer
		val answers = answer
		if (answers == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(answers.size)
			for (item in answers) {
				// Elements carry no per-item flag because the list type does not allow null
				// entries; each Answer writes its code, its value and its own valueFloat flag.
				item.writeToParcel(out, flags)
			}
		}
		// Each of the eleven nullable Ints from here on uses the same pattern: null writes 0, and
		// a value such as 30 writes 1 then 30.
		createdAt?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		endTime?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		out.writeString(finalAnswer)
		finalPrice?.let { f ->
			out.writeInt(1)
			out.writeInt(f)
		} ?: out.writeInt(0)
		// writeStringList records null separately from empty, and createStringArrayList in CREATOR
		// restores it the same way.
		out.writeStringList(image)
		isDemo?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		option?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		productId?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		out.writeString(sessionId)
		sort?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		startTime?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		status?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		timeAnswer?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		type?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: out.writeInt(0)
		out.writeString(description)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Question> = object : Parcelable.Creator<Question> {
			// Arguments are positional, so each read below fills the constructor parameter at the
			// same position as the field written at that step.
			override fun createFromParcel(source: Parcel): Question = Question(
				source.readString(),
				source.readString(),
				if (source.readInt() == 0) {
					null
				} else {
					val size = source.readInt()
					ArrayList<Answer>(size).apply {
						repeat(size) {
							add(Answer.CREATOR.createFromParcel(source))
						}
					}
				},
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readString(),
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.createStringArrayList(),
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readString(),
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readInt().let {
					if (it == 0) null else source.readInt()
				},
				source.readString()
			)

			override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
		}
	}
}
