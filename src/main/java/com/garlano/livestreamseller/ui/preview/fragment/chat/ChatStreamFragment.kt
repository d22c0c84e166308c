/*
 * Shows a live-stream chat overlay with two lists, incoming chat messages in recyclerChat and
 * loaded actions in recyclerAction, plus a top banner that flips between two text views to show
 * one event at a time. The shared view model's panelVisible flag chooses the mode: when it is
 * true, recyclerChat is shown and user actions feed the banner; otherwise recyclerAction is shown
 * and MUC messages feed the banner. Chat-session callbacks are posted onto the handler and put
 * into three queues. Each queue is drained one item per step through an Rx observable on the main
 * thread, and each step schedules the next from its completion callback until the queue is empty.
 * List heights are recomputed from the screen height after every screen-state change.
 */
package com.garlano.livestreamseller.ui.preview.fragment.chat

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.chatlt.model.ChatMessage
import com.garlano.chatlt.xmpp.MucChat
import com.garlano.core.util.DpUtils
import com.garlano.core.util.visible
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.ChatMessageItem
import com.garlano.livestreamseller.data.entity.response.ActionRes
import com.garlano.livestreamseller.data.entity.response.SessionInfoData
import com.garlano.livestreamseller.data.entity.response.UserAction
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.ui.preview.ScreenState
import com.garlano.livestreamseller.ui.preview.fragment.SBaseFragment
import com.garlano.livestreamseller.ui.preview.fragment.chat.action.ChatActionBottomSheet
import com.garlano.livestreamseller.ui.preview.fragment.chat.action.ChatActionListener
import com.garlano.livestreamseller.util.ColorPalette
import com.garlano.livestreamseller.util.DimensionUtils
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.invisible
import com.garlano.livestreamseller.util.extension.setOnClick
import com.garlano.livestreamseller.util.extension.show
import com.garlano.livestreamseller.util.widget.GridSpacingItemDecoration
import com.garlano.seller.core.network.RetrofitManager
import kotlinx.android.synthetic.main.fragment_chat_preview.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

class ChatStreamFragment : SBaseFragment(), ChatView, ChatActionListener {
	companion object {
		fun create() = ChatStreamFragment()
	}

	// Alternates between the two text views of the action switcher
	private var switcherIndex = 0
	private var chatAdapter: ChatMessageAdapter? = null
	private lateinit var layoutChatManager: LinearLayoutManager
	private var actionAdapter: ChatActionAdapter? = null
	/**
	 * Set to false when panelVisible turns true and to true otherwise. While true,
	 * enqueueUserAction drops actions and addMUCMessage queues messages for the banner. While
	 * false, the reverse holds.
	 */
	private var inActionMode = false
	private var joinCallback: ChatEventListener? = null
	/**
	 * enqueueUserAction starts a dispatch only when it finds this queue empty, because a non-empty
	 * queue already has a dispatch chain rescheduling itself every 2 s.
	 */
	private val userActionQueue = ConcurrentLinkedQueue<UserAction>()
	/**
	 * Same start-on-empty rule as userActionQueue, for MUC messages shown in the banner while
	 * inActionMode is true.
	 */
	private val mucMessageQueue = ConcurrentLinkedQueue<ChatMessage>()
	/**
	 * Buffers incoming chat messages so addQueuedMessageToChat adds them to the chat list one per
	 * dispatch step.
	 */
	private val queueMsgInComing = ConcurrentLinkedQueue<ChatMessage>()

	/**
	 * One drawable is shared by every banner event and recolored per event. An alpha of 204 out of
	 * 255 keeps it partly transparent.
	 */
	private val bubbleDrawable: GradientDrawable = GradientDrawable().apply {
		cornerRadius = 5f
		alpha = 204
	}
	/**
	 * Written by the chat scroll listener and read by updateLatestMessageIndicator to choose
	 * between scrolling to the end and raising the new-message banner.
	 */
	private var isAtBottom = true
	/**
	 * A 200 dp default until updateMaxHeight replaces it with 30 percent of the display height.
	 */
	private var maxHeight = DimensionUtils.dpToPx(200f)
	/**
	 * Bound to the looper of the thread that constructs the fragment. All chat callbacks post
	 * through it, so the queues and views are touched on that thread.
	 */
	private val handler = Handler()
	private val chatRect = Rect()
	private val actionRect = Rect()
	override fun getLayoutId() = R.layout.fragment_chat_preview

	override fun initViews() {
		// Drops user actions left over from a previous view so the first new action starts a fresh
		// dispatch chain.
		userActionQueue.clear()

		initClickListeners()
		initChatRecycler()
		initActionRecycler()
	}


	override fun initData() {
		sharedViewModel.sessionInfo.observe(this, ::onRoomInfoLoaded)
		sharedViewModel.panelVisible.observe(this, ::onChatEnabledChanged)
		sharedViewModel.actionList.observe(this, ::onUserActionsUpdated)
		sharedViewModel.loadingEvents.observe(this, ::onActionLoadingChanged)
		sharedViewModel.screenStates.observe(this) {
			// Each screen-state change re-measures all list heights after a 500 ms delay.
			handler.postDelayed({ refreshLayouts() }, 500)
		}
	}

	override fun onUserAction(action: UserAction) {
		// The action is queued on the handler thread rather than on the calling thread.
		handler.post { enqueueUserAction(action) }
	}

	override fun onNewMessage(message: ChatMessage?) {
		handler.post { addMUCMessage(message) }
	}

	fun clearChatList() {
		// Replaces the adapter data and discards unshown incoming messages, so nothing from the
		// previous room is appended later.
		chatAdapter?.setNewData(ArrayList())
		queueMsgInComing.clear()
	}

	override fun onUserBlocked(id: String?) {
		Timber.d("UserBlocked: " + id)
		chatAdapter?.removeMessagesByUser(id)
	}

	override fun addActionMessage(action: UserAction) {
		handler.post { addUserAction(action) }
	}

	override fun addMessage(message: ChatMessage) {
		Timber.d(message.text)
		handler.post { enqueueChatAction(message) }
	}

	private fun addUserAction(action: UserAction) {
		// The banner views are only revealed when panelVisible was true at the last change. The
		// view model receives the action in every case.
		if (!inActionMode) {
			updateTopActionUI(action)
		}
		sharedViewModel.addUserAction(action)
	}

	private fun addMUCMessage(message: ChatMessage?) {
		// With the panel hidden, the banner views are revealed even when the message is null. A
		// null message is then not queued.
		if (inActionMode) {
			updateTopActionUI(mucMessage = message)
			groupAction?.visible()
		}
		if (message == null || !inActionMode) return
		// An empty queue means no dispatch chain is running, so one is started. Otherwise the
		// running chain will reach this message.
		if (mucMessageQueue.isEmpty()) {
			mucMessageQueue.add(message)
			handler.post { sendMessageChat() }
		} else {
			mucMessageQueue.add(message)
		}
	}

	private fun sendMessageChat() {
		dispatchQueuedMucMessage()
	}

	private fun retryMucMessage() {
		// Re-runs the dispatch 2 s later. It stops by itself once the queue is empty, the mode
		// changes or the panel becomes visible.
		handler.postDelayed({ dispatchQueuedMucMessage() }, 2000)
	}

	private fun showChatList() {
		// Hides recyclerChat, shows recyclerAction, then sizes that list and scrolls it to its
		// last item.
		imgBkgUserJoinRoom?.setBackgroundResource(R.drawable.s_ic_speech_bubbles_comment_option)
		recyclerChat?.invisible()
		recyclerAction?.visible()
		updateActionListHeight()
		scrollToLatestAction()
	}

	private fun showChatActionSheet(
		userId: String?, userName: String?, message: String?, position: Int?,
	) {
		val actionSheet = ChatActionBottomSheet.newInstance(userId, userName, message, position)
		actionSheet.setChatActionListener(this)
		actionSheet.show(childFragmentManager, "ChatActionBottomSheet")
	}

	private fun showActionMode() {
		// Shows recyclerChat and hides recyclerAction, then sizes the chat list and jumps to the
		// newest message.
		imgBkgUserJoinRoom?.setBackgroundResource(R.drawable.s_ic_alert_action_chat_3)
		recyclerChat?.visible()
		recyclerAction?.invisible()
		updateChatListHeight()
		scrollToLatestMessage()
	}

	private fun updateMaxHeight() {
		val dm = DisplayMetrics()
		activity?.windowManager?.defaultDisplay?.getMetrics(dm)
		// Uses integer division before multiplying, so a height of 1920 px gives 19 * 30 = 570 px.
		maxHeight = dm.heightPixels / 100 * 30
	}

	private fun observeScreenState() {
		// Each call registers another screenStates observer that re-measures the chat list height
		// 500 ms after every change.
		userActionQueue.clear()
		sharedViewModel.screenStates.observe(this@ChatStreamFragment) {
			handler.postDelayed({
				updateMaxHeight()
				updateChatListHeight()
			}, 500)
		}
	}

	private fun scrollToLatestMessage() {
		chatMessages?.let { recyclerChat?.scrollToPosition(it.size - 1) }
	}

	private fun scrollToLatestAction() {
		userActions?.let { recyclerAction?.scrollToPosition(it.size - 1) }
	}

	private fun showPrimaryAction() {
		// Converts the newest loaded item with the view model and routes it through the normal
		// user-action queue, so it is shown like a live event.
		val action = userActions?.lastOrNull()?.let { sharedViewModel.toUserAction(it) }
		updateTopActionUI(action)
		action?.let { onUserAction(it) }
	}

	private fun initClickListeners() {
		groupAction?.setOnClick { sharedViewModel.togglePanel() }
		llNewMessage?.setOnClick {
			recyclerChat?.smoothScrollToPosition(chatMessages?.size ?: 0)
		}
	}

	/**
	 * Portrait allows 6 rows before the list is treated as full, and other states allow 2. A full
	 * list is pinned to maxHeight.
	 */
	private fun hasManyChatMessages(): Boolean {
		val size = chatMessages?.size ?: 0
		return when (sharedViewModel.currentScreenState) {
			ScreenState.SCREEN_ORIENTATION_PORTRAIT -> size >= 7
			else -> size >= 3
		}
	}

	private fun updateChatListHeight() {
		recyclerChat?.getGlobalVisibleRect(chatRect)
		// Example with maxHeight 570 in portrait: a 300 px list with 5 messages stays unpinned and
		// gets a 20 dp fade only if its visible part exceeds 285 px. With 7 messages it is pinned
		// to 570 px with no fade.
		if (recyclerChat?.height ?: 0 < maxHeight && !hasManyChatMessages()) {
			if (chatRect.height() > maxHeight / 2) fadingEdgeLayout?.setFadeLength(
				DimensionUtils.dpToPx(20f), 0, 0, 0)
		} else {
			val params = recyclerChat?.layoutParams
			params?.height = maxHeight
			recyclerChat?.layoutParams = params
			fadingEdgeLayout?.setFadeLength(DimensionUtils.dpToPx(0f), 0, 0, 0)
		}
	}

	private fun onRoomInfoLoaded(data: SessionInfoData?) {
		// A new listener is created for each room-info update, so the `let` below always runs.
		// Missing room, profile or token values are passed as empty strings.
		joinCallback = ChatEventListener(this)
		val profileInfo = RetrofitManager.currentUser
		joinCallback?.let {
			clearChatList()
			val roomId = data?.roomName ?: ""
			val simpleProfile = profileInfo?.getSimpleProfile()
			val room = simpleProfile?.note ?: ""
			val token = profileInfo?.accessToken ?: ""
			val domain = data?.shopName ?: ""
			MucChat.Session.join(mGroupName = roomId,
				fptId = room,
				userToken = token,
				userFullname = domain,
				mRoomOwner = true,
				it)
			// Actions are requested only after the join call has been issued.
			sharedViewModel.loadActions(true)
		}
	}

	/**
	 * Unchecked cast of the adapter's backing list. It is null until the matching init method has
	 * created the adapter.
	 */
	private val chatMessages: MutableList<ChatMessageItem>? get() = chatAdapter?.data as MutableList<ChatMessageItem>?

	private val userActions: MutableList<ActionRes.Data.Item>? get() = actionAdapter?.data as MutableList<ActionRes.Data.Item>?

	private fun onChatEnabledChanged(value: Boolean?) {
		if (value == true) {
			// Panel shown: stale user actions are dropped, the chat list is revealed and the
			// newest loaded action is queued for the banner.
			userActionQueue.clear()
			inActionMode = false
			showActionMode()
			showPrimaryAction()
		} else {
			// Panel hidden: stale MUC messages are dropped, actions are reloaded, and the last
			// chat message is fed back in so the banner shows it right away.
			mucMessageQueue.clear()
			inActionMode = true
			sharedViewModel.loadActions()
			switchToChatList()
			val lastMessage = chatMessages?.lastOrNull()?.mucMessage
			onNewMessage(lastMessage)
			updateLatestMessageIndicator()
		}
	}

	private fun switchToChatList() {
		observeScreenState()
		showChatList()
	}

	private fun updateActionListHeight() {
		recyclerAction?.getGlobalVisibleRect(actionRect)
		if (recyclerAction?.height ?: 0 < maxHeight && !hasManyActions()) {
			if (actionRect.height() > maxHeight / 2) fadingEdgeLayout?.setFadeLength(
				DimensionUtils.dpToPx(20f), 0, 0, 0)
		} else {
			val params = recyclerAction?.layoutParams
			params?.height = maxHeight
			recyclerAction?.layoutParams = params
			fadingEdgeLayout?.setFadeLength(DimensionUtils.dpToPx(0f), 0, 0, 0)
		}
	}

	private fun onUserActionsUpdated(actions: List<ActionRes.Data.Item>?) {
		actions?.let {
			// The first load appends into the empty adapter, and later loads replace its whole
			// list.
			if (actionAdapter?.data.isNullOrEmpty()) {
				actionAdapter?.addData(it)
			} else {
				actionAdapter?.setNewData(it)
			}
		}
		recyclerAction?.scrollToPosition(actions?.lastIndex ?: 0)
		updateActionListHeight()
		// Refreshes the banner from the newest action only while the panel is visible.
		if (sharedViewModel.panelVisible.value == true) showPrimaryAction()
	}

	private fun onActionLoadingChanged(loading: Resource<Boolean>?) {
		val progress = progressBarAction
		// The spinner is shown only when the resource carries true. Null, false or missing data
		// hides it.
		if (loading != null && loading.data == true) {
			progress?.show()
		} else {
			progress?.invisible()
		}
	}

	private fun initChatRecycler() {
		chatAdapter = ChatMessageAdapter(ArrayList()).apply { setEnableLoadMore(false) }
		chatAdapter?.setOnItemClickListener { adapter, view, position ->
			val dataItem = adapter.getItem(position) as ChatMessageItem
			val data = dataItem.mucMessage
			// The row position is handed to the bottom sheet so a later action can refer back to
			// that row.
			showChatActionSheet(data.user.id, data.user.name, data.text, position)
		}

		recyclerChat?.apply {
			adapter = chatAdapter
			val manager = LinearLayoutManager(context)
			manager.orientation = LinearLayoutManager.VERTICAL
			// Items stack from the bottom, so a short list sits against the lower edge like a
			// chat.
			manager.stackFromEnd = true
			layoutChatManager = manager
			layoutManager = layoutChatManager
			addItemDecoration(GridSpacingItemDecoration(DpUtils.dpToPx(3, context), false))
			smoothScrollToPosition(if ((chatMessages?.size ?: 0) > 0) chatMessages?.size ?: 0 else 0)
		}

		val onScrollListener = object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// The last item counts as seen only when it is fully visible. With 10 items, last
				// visible index 8 gives 10 > 10 (false) and index 9 gives 11 > 10 (true). An empty
				// list always counts as at the bottom.
				val totalItemCount = layoutChatManager.findLastCompletelyVisibleItemPosition() + 2
				isAtBottom = totalItemCount > (chatAdapter?.data?.size ?: 0)
				if (isAtBottom) {
					llNewMessage?.invisible()
				}
			}
		}

		recyclerChat?.addOnScrollListener(onScrollListener)
	}

	private fun initActionRecycler() {
		actionAdapter = ChatActionAdapter(ArrayList(), sharedViewModel)
		recyclerAction?.apply {
			adapter = actionAdapter
			val manager = LinearLayoutManager(context)
			manager.orientation = LinearLayoutManager.VERTICAL
			manager.stackFromEnd = true
			layoutManager = manager
			addItemDecoration(GridSpacingItemDecoration(DpUtils.dpToPx(3, context), false))
			smoothScrollToPosition(if ((chatMessages?.size ?: 0) > 0) chatMessages?.size ?: 0 else 0)
		}
		// Called with no arguments, so the banner views start hidden.
		updateTopActionUI()
	}

	private fun updateTopActionUI(data: UserAction? = null, mucMessage: ChatMessage? = null) {
		// With nothing to show, all three banner views are hidden.
		if (data == null && mucMessage == null) {
			viewActionDivider?.invisible()
			actionSwitcher?.invisible()
			groupAction?.invisible()
			return
		}

		// Show the action views again if any of them is not visible
		val hasHiddenView = viewActionDivider?.visibility != View.VISIBLE ||
			actionSwitcher?.visibility != View.VISIBLE ||
			groupAction?.visibility != View.VISIBLE

		if (hasHiddenView) {
			groupAction?.visible()
			viewActionDivider?.visible()
			actionSwitcher?.visible()
		}
	}

	private fun showQueuedAction(data: UserAction? = null, mucMessage: ChatMessage? = null) {
		if (data == null && mucMessage == null) return
		// Banner text needs a live context, so an event arriving after detach is dropped.
		if (context == null) return
		var colorId = -1
		var actionString: Pair<String?, SpannableStringBuilder?>? = null
		if (data != null) {
			actionString = sharedViewModel.buildUserActionLabel(data)
			// A missing fptId falls back to color 0. For MUC messages, the sender id is parsed as
			// an Int to pick the color.
			colorId = data.fptId ?: 0
		} else if (mucMessage != null) {
			actionString = sharedViewModel.buildMucLabel(mucMessage)
			colorId = mucMessage.user.id.toInt()
		}
		val color = ColorPalette.getMaterialColor(colorId)
		// switcherIndex alternates 0, 1, 0. Each action fills the text view not currently shown, then
		// showNext flips the switcher to it.
		if (switcherIndex == 0) {
			if (data != null) {
				// A fixed fallback text is appended when the view model gives no action verb.
				tvUserJoinRoom2?.text = actionString?.second?.append(
					if (actionString?.first.isNullOrEmpty()) "vừa vào" else actionString?.first)
			} else if (mucMessage != null) {
				tvUserJoinRoom2?.text = actionString?.second?.append(mucMessage.text)
			}
			bubbleDrawable.setColor(color)
		}
		if (switcherIndex == 1) {
			if (data != null) {
				tvUserJoinRoom1?.text = actionString?.second?.append(
					if (actionString?.first.isNullOrEmpty()) "vừa vào" else actionString?.first)
			} else if (mucMessage != null) {
				tvUserJoinRoom1?.text = actionString?.second?.append(mucMessage.text)
			}
			bubbleDrawable.setColor(color)
		}
		// Wraps 0, 1, 0, so consecutive events fill tvUserJoinRoom2 and then tvUserJoinRoom1 in
		// turn.
		switcherIndex++
		if (switcherIndex == 2) switcherIndex = 0
		groupAction?.show()
		actionSwitcher?.showNext()
		bubbleDrawable.setColor(color)
		if (data != null) {
			// Only user actions replay the background animation. A running animation is stopped
			// first so start() plays it again from the first frame, once.
			imgBkgUserJoinRoom?.setBackgroundResource(R.drawable.s_ic_alert_action_chat_morph)
			val animation = imgBkgUserJoinRoom?.background as AnimationDrawable?
			if (animation?.isRunning == true) {
				animation.stop()
			}
			animation?.isOneShot = true
			animation?.start()
		}
	}

	private fun refreshLayouts() {
		// maxHeight must be refreshed first because both height updates compare against it.
		updateMaxHeight()
		updateChatListHeight()
		updateActionListHeight()
	}

	private fun hasManyActions(): Boolean {
		val size = userActions?.size ?: 0
		return when (sharedViewModel.currentScreenState) {
			ScreenState.SCREEN_ORIENTATION_PORTRAIT -> size >= 7
			else -> size >= 3
		}
	}

	@SuppressLint("SetTextI18n")
	private fun updateLatestMessageIndicator(message: ChatMessage? = null) {
		// When the panel is hidden the chat list is not shown, so the banner is always hidden.
		if (sharedViewModel.panelVisible.value == false) {
			llNewMessage?.invisible()
			return
		}

		// Messages received in guest mode never raise the new-message banner; the list is just scrolled
		// to the end.
		val didShowLastMessage = isAtBottom || (message != null && message.user?.isGuestMode == true)
		if (didShowLastMessage) {
			llNewMessage?.invisible()
			recyclerChat?.scrollToPosition(
				if ((chatMessages?.size ?: 0) > 0) chatMessages?.size?.minus(1) ?: 0 else 0)
		} else {
			llNewMessage?.visible()
			val lastMessage = chatAdapter?.data?.lastOrNull()?.mucMessage?.text
			val newMessage = tvNewMessage ?: return
			newMessage.text = lastMessage
		}
	}

	private fun dispatchQueuedMucMessage() {
		// Skipped when the activity is destroyed, when the panel is visible, or when not in the
		// mode that shows MUC messages.
		val activity = activity as? PreviewActivity
		if (activity?.isDestroyedState() == true) return
		if (!inActionMode || mucMessageQueue.isEmpty()) return
		if (sharedViewModel.panelVisible.value == true) return
		// The item is shown from onNext. Completion schedules the next step 2 s later, and the
		// error path also retries.
		Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(
			{ showQueuedAction(mucMessage = mucMessageQueue.poll()) },
			{ ignoreMucError(it); retryMucMessage() },
			{ retryMucMessage() })
	}

	private fun dispatchNextMessage() {
		if (queueMsgInComing.isEmpty()) return
		// Adds one queued message, then completion decides how soon the next one follows.
		Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(
			{ addQueuedMessageToChat() },
			{ ignoreQueueError(it) },
			{ scheduleNextMessage() })
	}

	private fun scheduleNextMessage() {
		val currentMucMessageCount = chatMessages?.size ?: 0
		// With more than 7 rows, messages are added one per second. With fewer, the next is posted
		// right away, so a short list fills quickly.
		if (currentMucMessageCount > 7) handler.postDelayed({ dispatchNextMessage() },
			1000) else handler.post { resumeMessageDispatch() }
	}

	private fun resumeMessageDispatch() {
		dispatchNextMessage()
	}

	private fun scheduleUserActionDispatch() {
		handler.postDelayed({ dispatchUserAction() }, 2000)
	}

	private fun dispatchUserAction() {
		val activity = activity as? PreviewActivity
		if (activity?.isDestroyedState() == true) return
		// The panel-visible check only stops the chain on an explicit false. A null value lets the
		// action through.
		if (inActionMode || userActionQueue.isEmpty()) return
		if (sharedViewModel.panelVisible.value == false) return
		// Completion always schedules another attempt in 2 s, which returns early once the queue
		// is empty.
		Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(
			{ showNextUserAction() },
			{ ignoreUserActionError(it) },
			{ scheduleUserActionDispatch() })
	}

	private fun addQueuedMessageToChat() {
		if (queueMsgInComing.isEmpty()) return
		val chat = chatAdapter
		val dataSize = chatAdapter?.data?.size ?: 0
		// Keeps the list at 51 rows at most. At 51 rows the oldest is removed before the new one
		// is added, and at 50 the new one makes 51.
		if (dataSize > 50) {
			chat?.remove(0)
		}
		chat?.addData(ChatMessageItem(mucMessage = queueMsgInComing.poll()))
		// Called without a message, so the guest-mode exception in updateLatestMessageIndicator
		// never applies here.
		updateLatestMessageIndicator()
		updateChatListHeight()
	}

	private fun enqueueUserAction(action: UserAction) {
		if (inActionMode) return
		if (userActionQueue.isEmpty()) {
			userActionQueue.add(action)
			dispatchUserAction()
		} else {
			userActionQueue.add(action)
		}
	}

	private fun enqueueChatAction(action: ChatMessage) {
		// Only the first message into an empty queue passes itself to
		// updateLatestMessageIndicator, so only it can skip the banner for a guest sender.
		if (queueMsgInComing.isEmpty()) {
			queueMsgInComing.add(action)
			dispatchNextMessage()
			updateLatestMessageIndicator(action)
		} else {
			queueMsgInComing.add(action)
		}
	}

	private fun showNextUserAction() {
		// poll may return null if the queue was emptied meanwhile, and showQueuedAction returns
		// early on null.
		val action = userActionQueue.poll()
		showQueuedAction(action)
	}

	private fun ignoreQueueError(error: Throwable) {
		//No-op
	}

	private fun ignoreUserActionError(e: Throwable) {
		//No-op
	}

	private fun ignoreMucError(e: Throwable) {
		//No-op
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
