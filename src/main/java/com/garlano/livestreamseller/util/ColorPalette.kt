/*
 * Maps integers to ARGB colors from two fixed hex palettes, a large pastel set and a
 * thirteen-entry material set. Each lookup wraps the number by taking it modulo the palette's
 * size, then parses the chosen string with Color.parseColor on every call.
 */
package com.garlano.livestreamseller.util

import android.graphics.Color
import android.util.SparseIntArray

// Fixed color palettes used for avatars and accents.
object ColorPalette {

    private var colorCache  = SparseIntArray()

    init {
        colorCache.clear()
    }

    /**
     * Read only by getAvatarColor; its length is the modulus, so adding or removing entries
     * changes which color a given number gets.
     */
    private val pastelColors = arrayOf("#FFDAB3E1", "#FFC6F3DE", "#FFCAF4ED", "#FFC2B7F3", "#FFFEDFD9", "#FFFEFFE8", "#FFC992BB", "#FF45D9A6", "#FFC58FC7", "#FFFCF8E2", "#FFEAC7E8", "#FFFCEF7B", "#FFC4FFB5", "#FF79C5BE", "#FFA686EC", "#FFB3ED99", "#FFD6D9FD", "#FF4BB8DD", "#FFF59BFE", "#FFFBE2D9", "#FFE0C3E9", "#FFF7C5B4", "#FFD2FE97", "#FFD7FEB0", "#FFA0FE88", "#FF90D3B7", "#FFFCC677", "#FFEBF0B5", "#FFD7FEB9", "#FFFFEDDE","#FFEEFEAC","#FF7E9DE9","#FFF9D1DE","#FFCEF3BC","#FFF5E5E4","#FFFDC0FE","#FFF8DCB9","#FFA1F0B8","#FF98A1D5","#FFC9EC95","#FFFEF2B5","#FF8382EB","#FFD2C0E7","#FFCCA1DB","#FF7CACF7","#FF48DBD5","#FF7CB8C7","#FFFDD8A3","#FF8DD0A0","#FFF9F0BD","#FFF0D9EC","#FFFFCAE0","#FFC4F5D2","#FFFDDAB0","#FFC389FA","#FFC2F0BF","#FFC3BDE5","#FF7BBBE8","#FF9ED0A0","#FF99BAD9","#FFF3E0E4","#FFA1D3B2","#FFC3F2CE","#FFF6B0B3","#FFB3BBF2","#FFFDC78A","#FFE7BDC7","#FFEBD6EE","#FFEFDFFE","#FFF2DDE8","#FFA4D5C3","#FFFDFAB0","#FFffebc6","#FF8C84CF","#FFC1F4C0","#FFB392FD","#FF8190CC","#FFC1FE84","#FF9DEE9D","#FFFDF4A7","#FF9E8AC2","#FFE2FFBE","#FFA9CED9","#FFDDA4DA","#FFFED5DB","#FF77DAE6","#FFB0CBF1","#FF5267E1","#FF8AACFC","#FFD597FE","#FFFFF8E3","#FF93D5CD","#FFF5ACC5","#FFACDCF0","#FFCCEDFC","#FFEAFDB4","#FFB18DC4","#FF96CBD7","#FFFAD5D6","#FF8E8EFD","#FFFDBFAB","#FFF5FEB9","#FFE3B6DC","#FFE5BAD1","#FF7FA4CA","#FFA39BD7","#FFA8EEED","#FFE2EA92","#FFFCA286","#FFB89DD9","#FFE4FD7F","#FFD1E2FD","#FFE9BCFE","#FFD2B7FD","#FFCC95AD","#FF4F8FDF","#FFBABFE3","#FF78CFF6","#FF9D84F9","#FFE2DAFE","#FFFDEB8E","#FFA6D7D4","#FF808AF8","#FFEFFE93","#FFFBEEDE","#FFC6FEBE","#FFFEC5EE","#FFCEEFBB","#FFE9C2C0","#FFC3FFCD")

    /**
     * Thirteen entries, so getMaterialColor repeats every thirteen numbers.
     */
    private val materialColors = arrayOf("#FFf44336","#FFE91E63","#FF9C27B0","#FF673AB7","#FF3F51B5","#FF2196F3","#FF03A9F4","#FF00BCD4","#FF009688","#FF4CAF50","#FF8BC34A","#FFFF9800","#FFFF5722")

    /**
     * Example: 15 % 13 gives index 2, the third entry. There is no range guard here, so num is
     * expected to be zero or more, because Kotlin's % keeps the sign of the dividend.
     */
    fun getMaterialColor(num: Int):Int {
        return Color.parseColor(materialColors[ (num % materialColors.size)])
    }

    /**
     * The same num always gives the same pastel, and a num equal to the palette size wraps back to
     * index 0.
     */
    fun getAvatarColor(num: Int, userName: String, userMoney: Int): Int {
        var index = num % pastelColors.size
        // Only the negative case can trigger this: -3 % size is -3, which falls back to the first
        // entry instead of indexing out of range.
        if (index <0 || index>= pastelColors.size) index = 0
        return Color.parseColor( pastelColors[index])
    }

}
