/*
 * Caches the voucher prefix and the voucher in use, under keys tied to the current account. Keys
 * are rebuilt on every call from the stored auth data, so reads and writes follow whichever
 * account is stored at that moment.
 */
package com.garlano.livestreamseller.voucher.api

import com.garlano.livestreamseller.cache.CacheStore
import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher
import com.garlano.livestreamseller.util.AuthPreferences

class VoucherLocalStoreImpl(private val cache: CacheStore,
                            private val shared: AuthPreferences) : VoucherContract {
    override fun getPrefix(): PrefixVoucher? {
        val key = buildKey("PREFIX_KEY_")
        return if (cache.contains(key)) {
            cache.get(key, PrefixVoucher::class.java)
        } else null
    }

    override fun setPrefix(prefixVoucher: PrefixVoucher?) {
        // A null argument leaves the cached entry untouched; otherwise the old entry is deleted
        // before the new one is put.
        prefixVoucher?.let {
            val key = buildKey("PREFIX_KEY_")
            cache.delete(key)
            cache.put(key, prefixVoucher)
        }
    }

    override fun setVoucher(voucher: Voucher?) {
        voucher?.let {
            val key = buildKey("VOUCHER_USE_")
            cache.delete(key)
            cache.put(key, voucher)
        }
    }

    // Cache keys are suffixed with the signed-in account's id
    private fun buildKey(key: String):String{
        // For example, the prefix "PREFIX_KEY_" with an id of 123 gives the key PREFIX_KEY_123.
        return key + shared.getAuthData().sendoId
    }

}
