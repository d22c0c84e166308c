/*
 * Supplies the pages of the introduction screen as RecyclerView items. Each IntroductionModel's
 * typeIntroductionPage chooses both the layout inflated in onCreateViewHolder and the branch of
 * onBindViewHolder that wires that layout. Binding fills each page from local drawables and string
 * resources, attaches inner ViewPager adapters with dot indicators, and sends skip, back and
 * navigation clicks to the OnItemIntroPageListener. Page 1 runs an Rx interval that flips its
 * banner; the timer is held in a CompositeDisposable that onDestroy disposes. Page 3 tells the
 * listener whether the outer list may scroll, based on its inner scroll position and the drag
 * direction. The list stays empty until setData is called, and every callback is skipped while no
 * listener is set.
 */
package com.garlano.module.features.intro.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.rd.PageIndicatorView
import com.garlano.module.R
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.intro.OnItemIntroPageListener
import com.garlano.module.features.intro.activity.IntroActivity
import com.garlano.module.features.intro.model.InfoSellerQuestionModel
import com.garlano.module.features.intro.model.IntroPartnerImage
import com.garlano.module.features.intro.model.IntroductionModel
import com.garlano.module.features.intro.viewholder.VHIntroductionPageEight
import com.garlano.module.features.intro.viewholder.VHIntroductionPageFive
import com.garlano.module.features.intro.viewholder.VHIntroductionPageFour
import com.garlano.module.features.intro.viewholder.VHIntroductionPageNine
import com.garlano.module.features.intro.viewholder.VHIntroductionPageOne
import com.garlano.module.features.intro.viewholder.VHIntroductionPageSix
import com.garlano.module.features.intro.viewholder.VHIntroductionPageThree
import com.garlano.module.features.intro.viewholder.VHIntroductionPageTwo
import com.garlano.module.features.utils.extension.valueOrZero
import com.garlano.module.features.web.WebActivity
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

/**
 * mContext inflates every layout and resolves all colors, drawables and strings. Page 9 also casts
 * it to IntroActivity when it opens web pages, so the cast gives null when the adapter is built
 * with any other Context.
 */
class IntroductionAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own backing list. setData replaces its contents, and its size and element
     * types drive getItemCount and getItemViewType.
     */
    private var mTypeIntroductionPage: MutableList<IntroductionModel> = mutableListOf()
    /**
     * The delay between banner flips on page 1, in milliseconds: 6000 ms is 6 seconds.
     */
    private val INTERVAL_DURATION = 6000L
    /**
     * Holds every banner timer started by page 1 binds, so onDestroy can stop all of them with one
     * call.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * The most recent banner timer. A new page 1 bind uses it to remove the previous timer from
     * the composite before starting its own.
     */
    private var mBannerDisposable: Disposable? = null
    private var mOnItemIntroPageListener: OnItemIntroPageListener? = null
    private var isEnableViewOnWebView = false

    /**
     * Wraps content in a builder whose color span, and optional bold span, cover the whole text
     * from 0 to content.length. For a 6-character title the spans run from 0 to 6.
     * SPAN_INCLUSIVE_EXCLUSIVE keeps the spans from growing over text appended after the end.
     * colorTxt is a color resource id, resolved through ContextCompat.
     */
    private fun makeStyleText(content: String, colorTxt: Int, isBold: Boolean): SpannableStringBuilder {
        val spanTxt = SpannableStringBuilder()
        spanTxt.append(content)
        spanTxt.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext, colorTxt)), 0, 0 + content.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Bold is added only on request. Page 9 uses this to make its titles bold and leave its
        // contents at normal weight.
        if (isBold) spanTxt.setSpan(
                StyleSpan(Typeface.BOLD), 0, 0 + content.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spanTxt
    }

    /**
     * Counts the pages currently held in mTypeIntroductionPage. It is 0 until setData runs, or
     * after it is given an empty list.
     */
    override fun getItemCount(): Int {
        return mTypeIntroductionPage.size
    }

    /**
     * The page type stored on the model is the RecyclerView view type. The same integer therefore
     * selects the layout in onCreateViewHolder and the binding branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mTypeIntroductionPage[position].typeIntroductionPage
    }

    /**
     * Maps each known page type to its layout and view holder. Each inflate passes false for
     * attachToRoot, so RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            RequestCodeConstant.INTRODUCTION_PAGE_1 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.page_fragment_1, parent, false)
                return VHIntroductionPageOne(view)
            }
            RequestCodeConstant.INTRODUCTION_PAGE_2 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.page_fragment_2, parent, false)
                return VHIntroductionPageTwo(view)
            }
            RequestCodeConstant.INTRODUCTION_PAGE_3 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.page_fragment_3, parent, false)
                return VHIntroductionPageThree(view)
            }
            RequestCodeConstant.INTRODUCTION_PAGE_4 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.page_fragment_4, parent, false)
                return VHIntroductionPageFour(view)
            }
            RequestCodeConstant.INTRODUCTION_PAGE_5 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.page_fragment_5, parent, false)
                return VHIntroductionPageFive(view)
            }
            RequestCodeConstant.INTRODUCTION_PAGE_6 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.page_fragment_6, parent, false)
                return VHIntroductionPageSix(view)
            }
            RequestCodeConstant.INTRODUCTION_PAGE_8 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.page_fragment_8, parent, false)
                return VHIntroductionPageEight(view)
            }
            RequestCodeConstant.INTRODUCTION_PAGE_9 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.page_fragment_9, parent, false)
                return VHIntroductionPageNine(view)
            }
            else -> {
                // Any type not listed above falls back to the page 1 layout and holder.
                // onBindViewHolder has no branch for such a type, so that view is inflated but
                // never wired.
                val view = LayoutInflater.from(mContext).inflate(R.layout.page_fragment_1, parent, false)
                return VHIntroductionPageOne(view)
            }
        }
    }

    /**
     * Re-reads the view type for the position and attaches content and listeners to views found by
     * id inside itemView. A holder that comes back for the same page type is wired again on each
     * bind, and the new listeners replace the old ones.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            RequestCodeConstant.INTRODUCTION_PAGE_1 -> {
                // Every page's skip label ends the introduction through the listener. When no
                // listener is set, the click does nothing.
                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSkipPageOne).apply {
                    setOnClickListener {
                        mOnItemIntroPageListener?.onFinishIntroScreen()
                    }
                }

                // Asks the listener to move to the page at index 1.
                viewHolder.itemView.findViewById<ConstraintLayout>(R.id.ctlDiscovery).apply {
                    setOnClickListener {
                        mOnItemIntroPageListener?.onScrollIntroPageListener(1)
                    }
                }

                // Three banner drawables, shown in this order.
                val bannerPage1List: MutableList<Int> = mutableListOf()
                bannerPage1List.apply {
                    add(R.drawable.banner_one)
                    add(R.drawable.banner_two)
                    add(R.drawable.banner_three)
                }

                val mAdapter = IntroPageOneViewPageAdapter(mContext, bannerPage1List)
                viewHolder.itemView.findViewById<ViewPager>(R.id.bannerPageOne).adapter = mAdapter
                // Auto-advances the banner, wrapping back to the first page after the last one
                mBannerDisposable?.let { mCompositeDisposable.remove(it) }
                // The interval first fires after 6000 ms and then every 6000 ms, and is observed
                // on the main thread because it changes a view. With three banners, currentItem
                // goes 0 → 1 → 2. At 2 it equals count - 1, so the next tick sets it back to 0.
                val disposable: Disposable = Observable.interval(INTERVAL_DURATION, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (viewHolder.itemView.findViewById<ViewPager>(R.id.bannerPageOne).currentItem < mAdapter.count - 1) {
                                viewHolder.itemView.findViewById<ViewPager>(R.id.bannerPageOne).currentItem = viewHolder.itemView.findViewById<ViewPager>(R.id.bannerPageOne).currentItem + 1
                            } else {
                                viewHolder.itemView.findViewById<ViewPager>(R.id.bannerPageOne).currentItem = 0
                            }
                        }

                // The page indicator is bound after the adapter is set on the banner pager, so it
                // can read the page count.
                viewHolder.itemView.findViewById<PageIndicatorView>(R.id.dotsIndicatorPageOne).apply { setViewPager(viewHolder.itemView.findViewById<ViewPager>(R.id.bannerPageOne)) }

                // Once onDestroy has disposed the composite, RxJava disposes any further add right
                // away, so a later page 1 bind no longer advances the banner.
                mCompositeDisposable.add(disposable)
                // Keeping this reference lets the next page 1 bind remove the timer first.
                // CompositeDisposable.remove also disposes it, so only the newest timer moves the
                // banner.
                mBannerDisposable = disposable
            }

            RequestCodeConstant.INTRODUCTION_PAGE_2 -> {
                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSkipPageTwo).apply {
                    setOnClickListener {
                        mOnItemIntroPageListener?.onFinishIntroScreen()
                    }
                }
            }

            RequestCodeConstant.INTRODUCTION_PAGE_3 -> {
                // Selecting the first tab makes its label bold red with a red underline, greys out
                // the other tab, and sets all five comparison icons to ic_no.
                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenDo).apply {
                    setOnClickListener {
                        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenDo).typeface = Typeface.DEFAULT_BOLD
                        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenDo).setTextColor(ContextCompat.getColor(mContext, R.color.red500))
                        viewHolder.itemView.findViewById<View>(R.id.lineSenDo).setBackgroundColor(ContextCompat.getColor(mContext, R.color.red500))

                        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenMall).typeface = Typeface.DEFAULT
                        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenMall).setTextColor(ContextCompat.getColor(mContext, R.color.gray500))
                        viewHolder.itemView.findViewById<View>(R.id.lineSenMall).setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray050))

                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvDisplayInSenDoShopNormalNo).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_no
                                )
                        )
                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvDisplayInSenDoShopReputationNo).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_no
                                )
                        )
                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvDisplayInSenMallShopReputationNo).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_no
                                )
                        )
                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvDisplayInSenMallShopNormalNo).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_no
                                )
                        )
                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvRequireDocuments).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_no
                                )
                        )
                    }
                }

                // Selecting the second tab mirrors the first: its label and underline turn red,
                // the first tab is greyed out, and the same five icons switch to ic_yes.
                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenMall).apply {
                    setOnClickListener {
                        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenDo).typeface = Typeface.DEFAULT
                        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenDo).setTextColor(ContextCompat.getColor(mContext, R.color.gray500))
                        viewHolder.itemView.findViewById<View>(R.id.lineSenDo).setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray050))

                        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenMall).typeface = Typeface.DEFAULT_BOLD
                        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSenMall).setTextColor(ContextCompat.getColor(mContext, R.color.red500))
                        viewHolder.itemView.findViewById<View>(R.id.lineSenMall).setBackgroundColor(ContextCompat.getColor(mContext, R.color.red500))

                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvDisplayInSenDoShopNormalNo).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_yes
                                )
                        )
                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvDisplayInSenDoShopReputationNo).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_yes
                                )
                        )
                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvDisplayInSenMallShopReputationNo).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_yes
                                )
                        )
                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvDisplayInSenMallShopNormalNo).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_yes
                                )
                        )
                        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imvRequireDocuments).setImageDrawable(
                                ContextCompat.getDrawable(
                                        mContext,
                                        R.drawable.ic_yes
                                )
                        )
                    }
                }

                // The Y position where the last touch went down. Each ACTION_DOWN writes it and
                // the following ACTION_UP reads it. It lives in this bind's closure, so each bind
                // of page 3 starts its own copy at 0.0.
                var touchY = 0.0
                val nsvContentParent = viewHolder.itemView.findViewById<NestedScrollView>(R.id.nsvContentCompareShop)
                // The touch listener is installed from inside the scroll callback and replaced on
                // each scroll event. That way it captures the latest bottom flag (distanceScroll)
                // and scrollY. The bottom check compares the last child's bottom with height +
                // scrollY: with a bottom of 1500, a height of 600 and a scrollY of 900, the
                // difference is 0 and the flag is true.
                nsvContentParent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
                    val view = scrollView?.getChildAt(viewHolder.itemView.findViewById<NestedScrollView>(R.id.nsvContentCompareShop).childCount - 1)
                    // True when the content is scrolled to its bottom
                    val distanceScroll =
                            if (view?.bottom.valueOrZero() - (scrollView?.height.valueOrZero() + scrollY) == 0) true else false

                    // Lets the outer list scroll again once the user drags past the top or bottom edge
                    viewHolder.itemView.findViewById<NestedScrollView>(R.id.nsvContentCompareShop).setOnTouchListener { view, event ->
                        when (event.action) {
                            // Records where the finger went down, so the drag direction can be
                            // measured when it lifts.
                            MotionEvent.ACTION_DOWN -> {
                                touchY = event.y.toDouble()
                            }

                            // Decides about the outer list only when the finger lifts, using the
                            // scroll state captured at the last scroll event.
                            MotionEvent.ACTION_UP -> {
                                // A positive tb means the finger moved up. A touch that goes down
                                // at y = 800 and lifts at y = 500 gives tb = 300.
                                val tb = touchY - event.y
                                // An upward drag while the content is already at its bottom hands
                                // scrolling back to the outer list.
                                if (tb > 0 && distanceScroll) {
                                    mOnItemIntroPageListener?.onEnableScrollRecyclerView(true)
                                } else if (tb < 0 && scrollY == 0) {
                                    // A downward drag (tb < 0) while the content sits at its top
                                    // (scrollY == 0) also hands scrolling back to the outer list.
                                    mOnItemIntroPageListener?.onEnableScrollRecyclerView(true)
                                } else {
                                    // Any other release, including a tap with no movement (tb ==
                                    // 0), keeps the outer list locked so the inner content keeps
                                    // the gestures.
                                    mOnItemIntroPageListener?.onEnableScrollRecyclerView(false)
                                }
                            }
                        }
                        // Returning false leaves the event unconsumed, so the NestedScrollView
                        // still scrolls itself after this check.
                        return@setOnTouchListener false
                    }
                })

                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSkipPageThree).apply {
                    setOnClickListener {
                        mOnItemIntroPageListener?.onFinishIntroScreen()
                    }
                }
            }

            RequestCodeConstant.INTRODUCTION_PAGE_4 -> {
                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSkipPageFour).apply {
                    setOnClickListener {
                        mOnItemIntroPageListener?.onFinishIntroScreen()
                    }
                }
            }

            RequestCodeConstant.INTRODUCTION_PAGE_5 -> {
                // Builds three groups of eight partner drawables, each wrapped in an
                // IntroPartnerImage, and hands the three-entry list to the page 5 pager adapter.
                val introPartnerImageList: MutableList<IntroPartnerImage> = mutableListOf()
                val introPartnerImage1List: MutableList<Int> = mutableListOf()
                introPartnerImage1List.apply {
                    add(R.drawable.img_partner_budweiser)
                    add(R.drawable.img_partner_loreal_paris)
                    add(R.drawable.img_partner_energizer)
                    add(R.drawable.img_partner_huggies)

                    add(R.drawable.img_partner_rohto)
                    add(R.drawable.img_partner_pg)
                    add(R.drawable.img_partner_oppo)
                    add(R.drawable.img_partner_unilever)
                }

                val introPartnerImage2List: MutableList<Int> = mutableListOf()
                introPartnerImage2List.apply {
                    add(R.drawable.img_partner_abbott)
                    add(R.drawable.img_partner_triumph)
                    add(R.drawable.img_partner_sunhouse)
                    add(R.drawable.img_partner_joway)

                    add(R.drawable.img_partner_dienquang)
                    add(R.drawable.img_partner_nacific)
                    add(R.drawable.img_partner_bobby)
                    add(R.drawable.img_partner_nacific)
                }

                val introPartnerImage3List: MutableList<Int> = mutableListOf()
                introPartnerImage3List.apply {
                    add(R.drawable.img_partner_vinamilk)
                    add(R.drawable.img_partner_gumac)
                    add(R.drawable.img_partner_senka)
                    add(R.drawable.img_partner_anessa)

                    add(R.drawable.img_partner_za)
                    add(R.drawable.img_partner_tsubaki)
                    add(R.drawable.img_partner_nestle)
                    add(R.drawable.img_partner_fresh)
                }

                introPartnerImageList.apply {
                    add(IntroPartnerImage(introPartnerImage1List))
                    add(IntroPartnerImage(introPartnerImage2List))
                    add(IntroPartnerImage(introPartnerImage3List))
                }

                // The dots indicator is bound after the adapter is set on its pager, as on page 1.
                val pageFiveAdapterViewPager = IntroPageFiveViewPagerAdapter(mContext, introPartnerImageList)
                viewHolder.itemView.findViewById<ViewPager>(R.id.viewpager).adapter = pageFiveAdapterViewPager
                viewHolder.itemView.findViewById<DotsIndicator>(R.id.dots_indicator).setViewPager(viewHolder.itemView.findViewById<ViewPager>(R.id.viewpager))

                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSkipPageFive).apply {
                    setOnClickListener {
                        mOnItemIntroPageListener?.onFinishIntroScreen()
                    }
                }
            }

            RequestCodeConstant.INTRODUCTION_PAGE_6 -> {
                // Collects five seller entries for the page 6 pager. Each entry reads its avatar,
                // comment, shop name and user name from string resources.
                val introInfoSellerQuestionList: MutableList<InfoSellerQuestionModel> = mutableListOf()
                val avatarPage6Pager1 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_avatar_one)
                val questionPage6Pager1 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_comment_one)
                val shopNamePage6Pager1 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_shop_name_one)
                val userNamePage6Pager1 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_user_name_one)
                // The values are read in one order but passed as avatar, user name, shop name,
                // comment, which is the order this constructor takes.
                introInfoSellerQuestionList.add(
                        InfoSellerQuestionModel(
                                avatarPage6Pager1,
                                userNamePage6Pager1,
                                shopNamePage6Pager1,
                                questionPage6Pager1
                        )
                )

                val avatarPage6Pager2 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_avatar_two)
                val questionPage6Pager2 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_comment_two)
                val shopNamePage6Pager2 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_shop_name_two)
                val userNamePage6Pager2 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_user_name_two)
                introInfoSellerQuestionList.add(
                        InfoSellerQuestionModel(
                                avatarPage6Pager2,
                                userNamePage6Pager2,
                                shopNamePage6Pager2,
                                questionPage6Pager2
                        )
                )

                val avatarPage6Pager3 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_avatar_three)
                val questionPage6Pager3 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_comment_three)
                val shopNamePage6Pager3 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_shop_name_three)
                val userNamePage6Pager3 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_user_name_three)
                introInfoSellerQuestionList.add(
                        InfoSellerQuestionModel(
                                avatarPage6Pager3,
                                userNamePage6Pager3,
                                shopNamePage6Pager3,
                                questionPage6Pager3
                        )
                )

                val avatarPage6Pager4 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_avatar_four)
                val questionPage6Pager4 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_comment_four)
                val shopNamePage6Pager4 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_shop_name_four)
                val userNamePage6Pager4 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_user_name_four)
                introInfoSellerQuestionList.add(
                        InfoSellerQuestionModel(
                                avatarPage6Pager4,
                                userNamePage6Pager4,
                                shopNamePage6Pager4,
                                questionPage6Pager4
                        )
                )

                // Unlike the other four entries, the fifth avatar is an inline string literal
                // rather than a string resource.
                val avatarPage6Pager5 = "https://i-kinhdoanh.vnecdn.net/2016/10/18/18-10-20165-958403430-2437-1476777140.jpg"
                val questionPage6Pager5 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_comment_five)
                val shopNamePage6Pager5 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_shop_name_five)
                val userNamePage6Pager5 = mContext.getString(R.string.intro_page_six_info_seller_question_pager_one_user_name_five)
                introInfoSellerQuestionList.add(
                        InfoSellerQuestionModel(
                                avatarPage6Pager5,
                                userNamePage6Pager5,
                                shopNamePage6Pager5,
                                questionPage6Pager5
                        )
                )

                val pageSixAdapterViewPager = IntroPageSixViewPagerAdapter(mContext, introInfoSellerQuestionList)
                viewHolder.itemView.findViewById<ViewPager>(R.id.viewpagerIntroPage6).adapter = pageSixAdapterViewPager
                viewHolder.itemView.findViewById<DotsIndicator>(R.id.dotsIndicatorPage6).setViewPager(viewHolder.itemView.findViewById<ViewPager>(R.id.viewpagerIntroPage6))

                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSkipPageSix).apply {
                    setOnClickListener {
                        mOnItemIntroPageListener?.onFinishIntroScreen()
                    }
                }
            }

            RequestCodeConstant.INTRODUCTION_PAGE_8 -> {

                // The five integers 1 to 5 form the data for the page 8 pager adapter, so that
                // pager gets one entry per number.
                val fiveSteps5: MutableList<Int> = mutableListOf()
                fiveSteps5.apply {
                    add(1)
                    add(2)
                    add(3)
                    add(4)
                    add(5)
                }

                val pagerEightAdapterViewPager = IntroPageEightViewPagerAdapter(mContext, fiveSteps5)
                viewHolder.itemView.findViewById<ViewPager>(R.id.vp5StepsCreateShop).adapter = pagerEightAdapterViewPager
                viewHolder.itemView.findViewById<DotsIndicator>(R.id.dotsIndicatorStepsCreateShop).setViewPager(viewHolder.itemView.findViewById<ViewPager>(R.id.vp5StepsCreateShop))

                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSkipPageEight).apply {
                    setOnClickListener {
                        mOnItemIntroPageListener?.onFinishIntroScreen()
                    }
                }
            }

            RequestCodeConstant.INTRODUCTION_PAGE_9 -> {
                // Each contact line is a bold grey title followed by a normal-weight grey content.
                // The two link labels are blue and not bold.
                val contactSupportHotLineTitle = mContext.getString(R.string.intro_page_nine_hot_line_title)
                val contactSupportHotLineTitleSpan = makeStyleText(contactSupportHotLineTitle, R.color.gray500, true)

                val contactSupportHotLineContent = mContext.getString(R.string.intro_page_nine_hot_line_content)
                val contactSupportHotLineContentSpan = makeStyleText(contactSupportHotLineContent, R.color.gray500, false)

                val contactSupportEmailTitle = mContext.getString(R.string.intro_page_nine_email_title)
                val contactSupportEmailTitleSpan = makeStyleText(contactSupportEmailTitle, R.color.gray500, true)

                val contactSupportEmailContent = mContext.getString(R.string.intro_page_nine_email_content)
                val contactSupportEmailContentSpan = makeStyleText(contactSupportEmailContent, R.color.gray500, false)

                val contactSupportFacebookTitle = mContext.getString(R.string.intro_page_nine_facebook_title)
                val contactSupportFacebookTitleSpan = makeStyleText(contactSupportFacebookTitle, R.color.gray500, true)

                val contactSupportFacebookContent = mContext.getString(R.string.intro_page_nine_facebook_content)
                val contactSupportFacebookContentSpan = makeStyleText(contactSupportFacebookContent, R.color.gray500, false)

                val tvSeeRegularSell = mContext.getString(R.string.see_regular_sell)
                val tvSeeRegularSellSpan = makeStyleText(tvSeeRegularSell, R.color.blue700, false)

                val tvGuideCreateShop = mContext.getString(R.string.guide_create_shop)
                val tvGuideCreateShopSpan = makeStyleText(tvGuideCreateShop, R.color.blue700, false)

                // append adds the content to the title builder itself and keeps the content's own
                // spans. Because the title spans end exclusively, the title's bold does not spread
                // over the content.
                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvContactSupportHotLine).text = contactSupportHotLineTitleSpan
                        .append(contactSupportHotLineContentSpan)

                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvContactSupportEmail).text = contactSupportEmailTitleSpan
                        .append(contactSupportEmailContentSpan)

                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvContactSupportFacebook).text = contactSupportFacebookTitleSpan
                        .append(contactSupportFacebookContentSpan)

                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSeeRegularSell).text = tvSeeRegularSellSpan
                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSeeCreateShop).text = tvGuideCreateShopSpan

                // Going back re-enables outer scrolling, which page 3 may have turned off, and
                // then asks the listener to move to the page at index 0.
                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvBackHomePage9).apply {
                    setOnClickListener {
                        mOnItemIntroPageListener?.onEnableScrollRecyclerView(true)
                        mOnItemIntroPageListener?.onScrollIntroPageListener(0)
                    }
                }

                // Opens a web page whose title and link both come from string resources. The
                // context is passed through as? IntroActivity, so it is null when mContext is any
                // other Context.
                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSeeRegularSell).apply {
                    setOnClickListener {
                        WebActivity.open(
                                mContext as? IntroActivity,
                                mContext.getString(R.string.see_regular_sell),
                                mContext.getString(R.string.intro_page_nine_see_regular_sell_link_ref)
                        )
                    }
                }

                viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvSeeCreateShop).apply {
                    setOnClickListener {
                        WebActivity.open(
                                mContext as? IntroActivity,
                                mContext.getString(R.string.guide_create_shop),
                                mContext.getString(R.string.intro_page_nine_see_guide_create_shop_link_ref)
                        )
                    }
                }
            }
        }
    }

    /**
     * Stops every banner timer still held in the composite. After this call the composite stays
     * disposed, so later binds cannot start a working timer on this adapter.
     */
    fun onDestroy() {
        mCompositeDisposable.dispose()
    }

    /**
     * Copies the given pages into the adapter's own list, so later changes to the caller's list do
     * not affect the adapter. notifyDataSetChanged then rebinds everything. An empty list leaves
     * zero pages.
     */
    fun setData(typeIntroductionPage: List<IntroductionModel>) {
        mTypeIntroductionPage.clear()
        mTypeIntroductionPage.addAll(typeIntroductionPage)
        notifyDataSetChanged()
    }

    /**
     * Every callback in this adapter goes through ?. on this field, so clicks and scroll handovers
     * are ignored until a listener is set here.
     */
    fun setOnItemIntroPageListener(onItemIntroPageListener: OnItemIntroPageListener) {
        this.mOnItemIntroPageListener = onItemIntroPageListener
    }
}
