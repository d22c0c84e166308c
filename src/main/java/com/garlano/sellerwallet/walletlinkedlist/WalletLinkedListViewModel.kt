/*
 * Loads the wallet links for a wallet and publishes them through modelView as one shared
 * WalletLinksModel instance. The init block publishes an empty list with hasMore true. Each load
 * republishes the current items before the use case runs. On SUCCESS the cached items are replaced
 * by the mapped response, and on FAILED an empty list with hasMore false is published.
 */
package com.garlano.sellerwallet.walletlinkedlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model.WalletLinkItemModel
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model.WalletLinksModel
import com.garlano.sellerwallet.model.walletlink.WalletLinkListResponse
import com.garlano.sellerwallet.walletlink.WalletLinkListUseCase
import com.garlano.sellerwallet.walletlinkedlist.mapper.WalletLinkedListMapper
import io.reactivex.observers.DisposableSingleObserver

class WalletLinkedListViewModel(private val mWalletLinkedListUseCase: WalletLinkListUseCase,
                                private val mWalletLinkListModelViewMapper: WalletLinkedListMapper) : ViewModel() {

    /**
     * Cache of the last successful load, republished at the start of each reload so the previous
     * list stays visible while loading.
     */
    private val items = mutableListOf<WalletLinkItemModel>()
    private val listModelView = WalletLinksModel()
    private val mutableModelView = MutableLiveData<WalletLinksModel>()
    val modelView: LiveData<WalletLinksModel> = mutableModelView

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableErrorMessage = MutableLiveData<String>()

    init {
        updateList(true, mutableListOf())
    }

    fun setLoading(isLoading: Boolean) {
        mutableLoading.value = isLoading
    }

    /**
     * Mutates and re-emits the single listModelView instance instead of creating a new one;
     * setValue notifies observers even though the reference is unchanged.
     */
    private fun updateList(hasMore: Boolean, walletLinks: List<WalletLinkItemModel>) {
        listModelView.apply {
            setWalletLinks(walletLinks)
            setHasMore(hasMore)
        }
        mutableModelView.value = listModelView
    }

    fun loadWalletLinks(walletId: String) {
        mutableLoading.value = true

        updateList(true, items)

        mWalletLinkedListUseCase.execute(object : DisposableSingleObserver<WalletLinkListResponse>() {
            override fun onSuccess(t: WalletLinkListResponse) {
                mutableLoading.value = false

                when (t.statusResponseAPI) {
                    StatusResponseAPI.SUCCESS -> {
                        items.clear()
                        items.addAll(mWalletLinkListModelViewMapper.map(t))
                        updateList(true, items)
                    }
                    StatusResponseAPI.FAILED -> updateList(false, mutableListOf())
                    else -> Unit
                }

            }

            // On error only loading is cleared, and the list published before the call stays as it
            // was.
            override fun onError(e: Throwable) {
                mutableLoading.value = false
            }

        }, walletId)
    }

}
