/*
 * Shows a fixed sequence of eight pages in a vertical RecyclerView that snaps one page at a time,
 * with two bottom buttons whose labels and visibility follow the current page. The shared position
 * field is written by onIntroPageChangeBottomButton and onScrollIntroPageListener, and both click
 * handlers read it to decide where to jump next. When a scroll settles on index 2, list scrolling
 * is locked through IntroPageSevenLinearLayout and that page's inner scroll view is remembered;
 * onEnableScrollRecyclerView can unlock it again. Finishing records the intro as shown, returns
 * RESULT_OK and closes the activity.
 */
package com.garlano.module.features.intro.activity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.garlano.module.R
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.intro.IntroPageSevenLinearLayout
import com.garlano.module.features.intro.OnItemIntroPageListener
import com.garlano.module.features.intro.adapter.IntroductionAdapter
import com.garlano.module.features.intro.model.IntroductionModel
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.utils.extension.valueOrZero

class IntroActivity : AppCompatActivity(), OnItemIntroPageListener {

    /**
     * Kept as a field so onDestroy can forward to it.
     */
    private var mPagerAdapter: IntroductionAdapter? = null
    /**
     * The same instance is attached to the list and later toggled, so scroll locking acts on the
     * live layout manager.
     */
    private var mLinearLayoutManager: IntroPageSevenLinearLayout? = null
    /**
     * Zero-based index of the page the buttons currently reflect; it starts at 0 to match the
     * first page.
     */
    private var position = 0
    /**
     * Inner scroll view of page index 2, captured when that page settles; it stays null until
     * then.
     */
    private var nestedScrollView: NestedScrollView? = null

    /**
     * The intro is marked as shown before the result is set and the activity finishes, so the
     * caller receives RESULT_OK.
     */
    private fun goToRegisterShop() {
        SDUserManager.setIntroShowed(true)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_2)

        // On API 19–20 a translucent status bar lets content draw beneath it.
        if (Build.VERSION.SDK_INT in 19..20) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        // Layout-stable plus layout-fullscreen extends the layout under the status bar from API 19
        // on.
        if (Build.VERSION.SDK_INT >= 19) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // From API 21 the translucent flag is cleared again, because statusBarColor only takes
        // effect without FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            window.statusBarColor = Color.TRANSPARENT
        }

        // List order sets the adapter indices 0–7: PAGE_8 sits at index 3 and PAGE_9 at index 7.
        // The index-based switches below refer to these positions, not to the constant names.
        val values = mutableListOf<IntroductionModel>()
        values.add(IntroductionModel(RequestCodeConstant.INTRODUCTION_PAGE_1))
        values.add(IntroductionModel(RequestCodeConstant.INTRODUCTION_PAGE_2))
        values.add(IntroductionModel(RequestCodeConstant.INTRODUCTION_PAGE_3))
        values.add(IntroductionModel(RequestCodeConstant.INTRODUCTION_PAGE_8))
        values.add(IntroductionModel(RequestCodeConstant.INTRODUCTION_PAGE_4))
        values.add(IntroductionModel(RequestCodeConstant.INTRODUCTION_PAGE_5))
        values.add(IntroductionModel(RequestCodeConstant.INTRODUCTION_PAGE_6))
        values.add(IntroductionModel(RequestCodeConstant.INTRODUCTION_PAGE_9))

        mLinearLayoutManager = IntroPageSevenLinearLayout(this)
        mPagerAdapter = IntroductionAdapter(this)
        mPagerAdapter?.setData(values)
        mPagerAdapter?.setOnItemIntroPageListener(this)

        findViewById<RecyclerView>(R.id.verticalViewPager).layoutManager = mLinearLayoutManager
        findViewById<RecyclerView>(R.id.verticalViewPager).adapter = mPagerAdapter
        // Reacts only when a scroll comes to rest (IDLE), so page-dependent state changes once per
        // settled page rather than on every frame.
        findViewById<RecyclerView>(R.id.verticalViewPager).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = findViewById<RecyclerView>(R.id.verticalViewPager).layoutManager
                    val managerVS = layoutManager as? LinearLayoutManager
                    val firstVisibleItemPosition = managerVS?.findFirstVisibleItemPosition()

                    // Settling on index 2 locks vertical scrolling and captures that page's
                    // nsvContentCompareShop. For example, settle on 2: scrolling is off and
                    // nestedScrollView is set; later settle on 4: that view is scrolled back to
                    // (0, 0).
                    if (firstVisibleItemPosition.valueOrZero() == 2) {
                        this@IntroActivity.onEnableScrollRecyclerView(false)
                        val view = mLinearLayoutManager?.findViewByPosition(firstVisibleItemPosition.valueOrZero())
                        nestedScrollView = view?.findViewById(R.id.nsvContentCompareShop)
                    } else {
                        // Any other settled page returns the captured inner view to its top, so
                        // index 2 starts at the top when shown again. It does nothing while the
                        // view is null.
                        nestedScrollView?.scrollTo(0, 0)
                    }
                    // Button state follows the settled index on every idle event, including index
                    // 2.
                    this@IntroActivity.onIntroPageChangeBottomButton(firstVisibleItemPosition.valueOrZero())
                }
            }
        })
        // The snap helper stops each drag or fling on a single page, which gives the list
        // pager-like behaviour.
        PagerSnapHelper().attachToRecyclerView(findViewById(R.id.verticalViewPager))

        // On index 0 or 1 this button advances one page; on any other index it finishes. The
        // button state is set explicitly alongside each scrollToPosition jump.
        findViewById<AppCompatButton>(R.id.btnFirstIntroScreen)?.setOnClickListener {
            when(position) {
                0 -> {
                    this.onIntroPageChangeBottomButton(1)
                    findViewById<RecyclerView>(R.id.verticalViewPager).scrollToPosition(1)
                }
                1 -> {
                    this.onIntroPageChangeBottomButton(2)
                    findViewById<RecyclerView>(R.id.verticalViewPager).scrollToPosition(2)
                }
                else -> {
                    goToRegisterShop()
                }
            }
        }

        // Advances one page from index 2 through 6. At indices 0, 1 and 7 no branch matches and
        // the click does nothing.
        findViewById<AppCompatButton>(R.id.btnSecondIntroScreen)?.setOnClickListener {
            when(position) {
                2 -> {
                    this.onIntroPageChangeBottomButton(3)
                    findViewById<RecyclerView>(R.id.verticalViewPager).scrollToPosition(3)
                }
                3 -> {
                    this.onIntroPageChangeBottomButton(4)
                    findViewById<RecyclerView>(R.id.verticalViewPager).scrollToPosition(4)
                }
                4 -> {
                    this.onIntroPageChangeBottomButton(5)
                    findViewById<RecyclerView>(R.id.verticalViewPager).scrollToPosition(5)
                }
                5 -> {
                    this.onIntroPageChangeBottomButton(6)
                    findViewById<RecyclerView>(R.id.verticalViewPager).scrollToPosition(6)
                }
                6 -> {
                    this.onIntroPageChangeBottomButton(7)
                    findViewById<RecyclerView>(R.id.verticalViewPager).scrollToPosition(7)
                }
            }
        }
    }

    /**
     * Sets the given bits (on = true, OR) or clears them (on = false, AND with the inverse),
     * leaving all other flags untouched.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        // Writing the attributes back is what makes the window apply the changed flags.
        win.attributes = winParams
    }

    override fun onDestroy() {
        super.onDestroy()
        mPagerAdapter?.onDestroy()
    }

    /**
     * Callers pass false from the scroll listener when index 2 settles; the adapter can also reach
     * this through the listener it was given.
     */
    override fun onEnableScrollRecyclerView(enable: Boolean) {
        mLinearLayoutManager?.setScrollVertical(enable)
    }

    override fun onFinishIntroScreen() {
        goToRegisterShop()
    }

    /**
     * Listener callback: it records the index and jumps the list to it. Button state changes only
     * for indices 0, 1 and 3, and for 3 the second button is hidden; other indices leave the
     * buttons as they were.
     */
    override fun onScrollIntroPageListener(position: Int) {
        this.position = position
        findViewById<RecyclerView>(R.id.verticalViewPager).scrollToPosition(position)
        if (position == 0) {
            findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_one_button_bottom)
        }
        if (position == 1) {
            findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_two_button_bottom)
        }
        if (position == 3) {
            findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_two_button_bottom)
        }
    }

    /**
     * Shifts the zero-based index to one-based (positionValue) before matching. Cases 1–2 (indices
     * 0–1) hide the second button. Cases 3–7 (indices 2–6) show it with a page-specific label and
     * give the first button the create-shop label. Case 8 (index 7) hides it again. For example,
     * index 4 gives case 5, which shows the second button.
     */
    fun onIntroPageChangeBottomButton(position: Int) {
        // Stored before the switch, so even an index outside 0–7 updates the value the click
        // handlers read, while the buttons stay unchanged.
        this.position = position
        val positionValue = position + 1
        when(positionValue) {
            1 -> {
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.GONE
                findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_one_button_bottom)
            }
            2 -> {
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.GONE
                findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_two_button_bottom)
            }
            3 -> {
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).text = getString(R.string.intro_page_three_button_bottom_sen_do_create_shop)
                findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_button_bottom_create_shop)
            }
            4 -> {
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).text = getString(R.string.intro_page_three_button_bottom_sen_do_support)
                findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_button_bottom_create_shop)
            }
            5 -> {
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).text = getString(R.string.intro_page_three_button_bottom_good_partner)
                findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_button_bottom_create_shop)
            }
            6 -> {
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).text = getString(R.string.intro_page_five_button_bottom_seller_say)
                findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_button_bottom_create_shop)
            }
            7 -> {
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).text = getString(R.string.intro_page_seven_button_bottom_contact_support)
                findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_button_bottom_create_shop)
            }
            8 -> {
                findViewById<AppCompatButton>(R.id.btnSecondIntroScreen).visibility = View.GONE
                findViewById<AppCompatButton>(R.id.btnFirstIntroScreen).text = getString(R.string.intro_page_button_bottom_create_shop)
            }
        }
    }

}
