package com.garlano.livestreamseller

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlano.livestreamseller.data.entity.response.PinProduct
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.ui.manage.list.ManageListLiveActivity
import com.garlano.livestreamseller.ui.product.ProductActivity
import com.garlano.livestreamseller.ui.product.ProductAdapter
import com.garlano.livestreamseller.ui.product.ProductViewModel
import com.garlano.livestreamseller.ui.product.add.AddProductActivity
import com.garlano.livestreamseller.ui.product.add.AddProductIntent
import com.garlano.livestreamseller.ui.product.add.OnClickApplyDestination
import com.garlano.livestreamseller.ui.product.add.ProductAddViewModel
import com.garlano.livestreamseller.util.widget.SLoading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rx.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Products for a live (ProductActivity, opened from the managed lives): picked on AddProductActivity
 * with a search, a filter and two picks, then reordered, pinned and removed; and the order and pin
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LiveProductsTest : LiveTestBase() {
    private fun names(list: RecyclerView): List<String?> =
        (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as Product).name }

    /** The row at [position] once the list has laid it out. */
    private fun row(list: RecyclerView, position: Int): View =
        await { list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.height > 0 } }

    /**
     * A drag of row [from] onto row [to] by its handle, as ProductActivity's ItemTouchHelper gives it
     * to its callback: the pick-up, the move, the drop. (A finger's moves are not replayed: at the
     * list's edge the helper's auto-scroll reposts itself at once, which never settles here.)
     */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.first { it is ItemTouchHelper }
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        val dragged = list.findViewHolderForAdapterPosition(from)!!
        callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG)
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(to)!!)
        shadowOf(Looper.getMainLooper()).idle()
        callback.clearView(list, dragged)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun menuSheet(products: ProductActivity, position: Int): View {
        row(products.findViewById(R.id.recyclerView), position).performClick()
        return await {
            products.supportFragmentManager.findFragmentByTag("MenuProductBottomSheet")?.view?.takeIf { it.isAttachedToWindow }
        }
    }

    @Test
    fun productsArePickedWithASearchAndAFilterThenReorderedPinnedAndRemoved() {
        post("sendo-stream/selling/info/mark-as-read", "")
        post("sendo-stream/selling/upcoming-livestreams", "title=Autumn+sale&start_time=${System.currentTimeMillis() / 1000 + 3600}")
        val lives = clickLive() as ManageListLiveActivity
        row(lives.findViewById(R.id.recyclerView), 0).performClick()
        val products = next(lives) as ProductActivity

        // the add page: the shop's first page, a search, a pick, then a filter and a second pick
        products.findViewById<View>(R.id.btnAddProduct).performClick()
        val addIntent = await { shadowOf(products).nextStartedActivityForResult }
        val add = Robolectric.buildActivity(AddProductActivity::class.java, addIntent.intent).setup().get()
        val page = add.supportFragmentManager.findFragmentByTag("AddProductFragment")!!.requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        await { names(list).takeIf { it.size == 5 } }

        val search = page.findViewById<EditText>(R.id.etSearch)
        search.setText("shirt")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { names(list).takeIf { it == listOf("Linen shirt") } }
        row(list, 0).performClick()

        search.setText("")
        shadowOf(add).clickMenuItem(R.id.itemFilter)
        val filters = add.supportFragmentManager.findFragmentById(R.id.bottomSheetContainer)!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        val categories = await { (filters.adapter as BaseQuickAdapter<*, *>).data.takeIf { it.isNotEmpty() } }
        row(filters, categories.indexOfFirst { it.toString().contains("Shoes & accessories") }).performClick()
        add.findViewById<View>(R.id.btnApplyFilter).performClick()
        await { names(list).takeIf { it == listOf("Canvas sneakers", "Leather belt") } }
        row(list, 1).performClick()

        page.findViewById<View>(R.id.btnApplySelected).performClick()
        assertTrue(add.isFinishing)
        shadowOf(products).receiveResult(addIntent.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        val picked = products.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Linen shirt", "Leather belt"), await { names(picked).takeIf { it.isNotEmpty() } })

        // reorder: the shirt dragged below the belt
        row(picked, 1)
        drag(picked, 0, 1)
        assertEquals(listOf("Leather belt", "Linen shirt"), names(picked))

        // pin the shirt from its menu: it goes first, marked
        menuSheet(products, 1).findViewById<View>(R.id.llPin).performClick()
        await { names(picked).takeIf { it == listOf("Linen shirt", "Leather belt") } }
        assertEquals(View.VISIBLE, row(picked, 0).findViewById<View>(R.id.ivPin).visibility)

        // remove the belt from its menu
        menuSheet(products, 1).findViewById<View>(R.id.llRemove).performClick()
        assertEquals(listOf("Linen shirt"), await { names(picked).takeIf { it.size == 1 } })
    }

    @Test
    fun theFilterSheetSaysSoWhenNoCategoryCanBeHad() {
        val add = Robolectric.buildActivity(AddProductActivity::class.java,
            AddProductIntent(arrayListOf()).createIntent(RuntimeEnvironment.getApplication())).setup().get()
        server.stop() // the categories cannot be had
        shadowOf(add).clickMenuItem(R.id.itemFilter)
        val filters = add.supportFragmentManager.findFragmentById(R.id.bottomSheetContainer)!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        val words = await { filters.findViewById<TextView>(R.id.tvEmptyView)?.takeIf { it.height > 0 } }
        assertEquals(add.getString(R.string.s_text_cate_not_found), words.text.toString())
    }

    @Test
    fun aLoadingSpinnerTakenOffTheScreenStopsTurning() {
        val add = Robolectric.buildActivity(AddProductActivity::class.java,
            AddProductIntent(arrayListOf()).createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val loading = await { add.findViewById<SLoading>(R.id.progressBarLoading) }
        (loading.parent as ViewGroup).removeView(loading)
        val angle = loading.getChildAt(0).rotation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(angle, loading.getChildAt(0).rotation)
    }

    private fun product(name: String, id: Int, pinned: Boolean = false) = Product(
        id = id, productId = id, name = name,
        pinStatus = if (pinned) PinProduct.PIN.content else PinProduct.NO_PIN.content
    )

    private val api = Proxy.newProxyInstance(LiveStreamApi::class.java.classLoader, arrayOf(LiveStreamApi::class.java)) { _, _, _ -> null } as LiveStreamApi

    @Test
    fun pinningPutsTheProductFirstAndLeavesOnlyOnePin() {
        val adapter = ProductAdapter(arrayListOf(product("A", 1), product("B", 2), product("C", 3)))
        adapter.togglePin(2)
        assertEquals(listOf("C", "B", "A"), adapter.data.map { it.name })
        adapter.togglePin(1)
        assertEquals(listOf("B", "C", "A"), adapter.data.map { it.name })
        assertEquals(listOf(PinProduct.PIN.content, PinProduct.NO_PIN.content, PinProduct.NO_PIN.content), adapter.data.map { it.pinStatus })
        // a second pin on the pinned product takes the pin off and keeps the order
        adapter.togglePin(0)
        assertEquals(listOf("B", "C", "A"), adapter.data.map { it.name })
        assertTrue(adapter.data.none { it.pinStatus == PinProduct.PIN.content })
    }

    @Test
    fun aDropOntoThePinnedFirstRowIsTakenBackAndOtherDropsStay() {
        // the drag has moved C (row 2) onto the pinned P: the pinned product goes back first
        val pinned = ProductAdapter(arrayListOf(product("C", 3), product("P", 9, pinned = true), product("A", 1), product("B", 2)))
        pinned.setFromPosition(2)
        pinned.setToPosition(0)
        pinned.applyPendingMove()
        assertEquals(listOf("P", "A", "C", "B"), pinned.data.map { it.name })

        // nothing pinned: the dropped order stands
        val free = ProductAdapter(arrayListOf(product("C", 3), product("A", 1), product("B", 2)))
        free.setFromPosition(2)
        free.setToPosition(0)
        free.applyPendingMove()
        assertEquals(listOf("C", "A", "B"), free.data.map { it.name })
    }

    @Test
    fun nextAsksForAPinOnlyWhenProductsAreListedAndNoneIsPinned() {
        val model = ProductViewModel(api, Schedulers.immediate())
        model.validateProductPinned(emptyList())
        assertEquals(ProductViewModel.DestinationNextScreen.GOTO_REVIEW_STREAM, model.nextScreen.value?.first)
        model.validateProductPinned(listOf(product("A", 1), product("B", 2)))
        assertEquals(ProductViewModel.DestinationNextScreen.SHOW_DIALOG_IF_NO_PIN, model.nextScreen.value?.first)
        model.validateProductPinned(listOf(product("A", 1), product("B", 2, pinned = true)))
        assertEquals(ProductViewModel.DestinationNextScreen.GOTO_REVIEW_STREAM, model.nextScreen.value?.first)
    }

    @Test
    fun aLiveTakesAtMostFiftyPickedProductsAndAPickIsUndoneById() {
        val model = ProductAddViewModel(api, Schedulers.immediate())
        model.selectedCount.observeForever(Observer { })
        model.setSelectedProducts(ArrayList((1..49).map { product("P$it", it) }))
        model.toggleSelection(product("P50", 50))
        assertEquals(50, model.selectedCount.value)
        model.toggleSelection(product("P51", 51))
        assertEquals(50, model.selectedCount.value)
        assertEquals(OnClickApplyDestination.LIMIT_SELECTED_SIZE, model.navigation.value)

        // the same product as listed again (another object) comes off the selection
        model.toggleSelection(product("P7 as listed again", 7))
        assertEquals(49, model.selectedCount.value)
        assertTrue(!model.isProductSelected(product("P7", 7)))
        model.onApplyClick()
        assertEquals(OnClickApplyDestination.GO_TO_PRODUCT_ACTIVITY, model.navigation.value)
    }
}
