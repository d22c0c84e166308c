/*
 * Connects to an XMPP server through Smack, joins one multi-user chat room, and turns room traffic
 * into MucListener callbacks. join() stores the user's identity, builds a nickname and resource,
 * then on a background thread reuses, rebuilds or opens the connection. Once connected,
 * ConnectionMonitor runs connectAndJoin, which logs in, asks the server for a room-name suffix by
 * IQ, and then enters the room. processChatMessage sorts room-originated bodies (view counts,
 * events, reaction totals) from occupant chat, and the participant listener turns presences into
 * joins, departures and view-count changes. Per-session state lives on the single instance, while
 * reaction totals, baselines, viewCount and guestMode live on the companion and are reset on each
 * room entry.
 */
package com.garlano.chatlt.xmpp

import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.garlano.chatlt.model.ChatFlags
import com.garlano.chatlt.model.ChatMessage
import com.garlano.chatlt.model.ChatUser
import com.garlano.chatlt.model.Status2
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.MessageListener
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jivesoftware.smackx.muc.ParticipantStatusListener

/**
 * The constructor is private; the companion creates the only instance in its instance field, and
 * every public entry point reaches it through that field.
 */
class MucChat private constructor() {
    /**
     * Set in enterRoom, first from groupName (plus shardSuffix unless roomOwner), then overwritten
     * with the address Smack reports. Senders equal to it are treated as the room itself in
     * processChatMessage.
     */
    private var roomJid: String? = null
    private var groupName: String? = null
    /**
     * When true, enterRoom leaves shardSuffix out of the room address.
     */
    private var roomOwner = false
    /**
     * Built in join as id, "_", current millis, "-", display name; the presence and message
     * parsers read peers' nicknames by the "-" and "_" separators.
     */
    private var nickname: String? = null
    /**
     * Created by connect(); join drops it when the user changes or guestMode is set, so the next
     * login uses the new credentials.
     */
    private var connection: AbstractXMPPConnection? = null
    /**
     * Assigned in enterRoom and cleared by leaveRoom.
     */
    private var room: MultiUserChat? = null
    /**
     * Set by join and cleared by disconnect; every callback goes through a null check, so events
     * arriving after disconnect are dropped.
     */
    private var listener: MucListener? = null
    /**
     * Obtained right after login, so enterRoom can only build a room once loginAndFetchSuffix has
     * run.
     */
    private var chatManager: MultiUserChatManager? = null
    /**
     * Created once by initListeners and reused for every room, so leaveRoom removes the same
     * objects enterRoom added.
     */
    private var messageListener: MessageListener? = null
    private var participantListener: ParticipantStatusListener? = null
    /**
     * Stays false until our own presence is seen; other occupants' joins and departures are
     * ignored while false. leaveRoom resets it.
     */
    private var joined = false
    /**
     * Set when the connection drops; processChatMessage then discards delayed messages until the
     * first undelayed one clears it. join also clears it.
     */
    private var connectionLost = false

    private var username = ""
    private var displayName = ""
    /**
     * Used as the password in login.
     */
    private var token = ""
    private var resource = ""
    /**
     * Filled from the server's IQ reply during login and appended to the room name for non-owners.
     */
    private var shardSuffix = ""

    /**
     * Registered on every connection that connect() builds.
     */
    private val connectionMonitor = ConnectionMonitor()


    /**
     * Callbacks are called straight from Smack listeners and from the background task; this code
     * posts none of them to the main thread.
     */
    interface MucListener {
        fun onError(mFlag: ChatFlags)
        fun onRoomJoined(roomName: String)
        fun onUserLeft(id: String)
        // type is one of TYPE_HEART, TYPE_LIKE or TYPE_ANGRY; total is the server's count and
        // delta the rise since the last reported total, or 0 when a baseline absorbs the rise.
        fun onReaction(type: Int, total: Long, delta: Long)
        fun onUserJoined(mUser: ChatUser)
        fun onConnectionLost()

        fun onViewCountChanged(count: Long)

        // Receives the text after the last ";;" of an event body from the room.
        fun onEvent(event: String)

        fun onMessage(mMessage: ChatMessage)

        // Used when the join sequence throws or the room could not be entered.
        fun onFailure(status: Status2)
    }


    /**
     * Each listener is created only if absent, so calling join again keeps the existing instances.
     */
    private fun initListeners() {
        if (messageListener == null)
            messageListener = MessageListener { processChatMessage(it) }

        if (participantListener == null)
            participantListener = object : ParticipantStatusListener {
                override fun joined(str: String?) {
                    Log.d(tag, "processIncomingPresence Joined: $str")
                    // str is an occupant JID. Our own occupant JID or the bare room JID goes to
                    // the else branch; anything else is another occupant.
                    if (str == null || (str != "${instance?.roomJid}/${instance?.nickname}" &&
                                str != instance?.roomJid)
                    ) {
                        // Presences that arrive before our own are skipped, so occupants already
                        // in the room are neither counted nor reported.
                        if (!joined) return
                        // A JID without both "/" and "-" is ignored without any callback.
                        if (str != null && str.contains("/") && str.contains("-")) {
                            val nickname = str.substringAfterLast("/")
                            // Anonymous guests only raise the view count; no onUserJoined is sent
                            // for them.
                            if (nickname.startsWith("Guest-ano-")) {
                                // viewCount is -1 until the room sends a count, so joins before
                                // that leave it untouched.
                                if (viewCount >= 0) {
                                    viewCount += 1
                                    listener?.onViewCountChanged(viewCount)
                                }
                            } else if (nickname.contains("-")) {
                                if (viewCount >= 0) {
                                    viewCount += 1
                                    listener?.onViewCountChanged(viewCount)
                                }
                                // Example: nickname "Ann-x_42" gives display name "Ann" and user
                                // id "42". "Ann-x" has no "_", so substringAfter returns the whole
                                // string, which is not an integer and becomes "1".
                                var displayname = nickname.substringBefore("-").trim()
                                var username = nickname.substringAfter("_")
                                if (username.toIntOrNull() == null) {
                                    username = "1"
                                }

                                // Because a non-integer id is already replaced with "1", only an
                                // empty display name (a nickname starting with "-") reaches this
                                // error.
                                if (TextUtils.isEmpty(displayname) || TextUtils.isEmpty(username)) {
                                    listener?.onError(ChatFlags(ChatFlags.invalidNickname, "Nickname invalid form - Username or UserId Empty"))
                                } else {
                                    // Another occupant: isSelf is false, and the user counts as
                                    // the same user only when the parsed id equals ours.
                                    listener?.onUserJoined(
                                        ChatUser(
                                            username,
                                            displayname, false,
                                            username == instance?.username, guestMode
                                        )
                                    )
                                }
                            } else {
                                // Reached when the "-" sits in the room part of the JID but not in
                                // the nickname.
                                listener?.onError(ChatFlags(ChatFlags.invalidNickname, "Nickname invalid form - Can not parse"))
                            }
                        }
                    } else {
                        // Our own presence in the room: report ourselves once
                        if (!joined) {
                            // Our own entry is built from the stored identity rather than parsed
                            // from the nickname.
                            val current = instance
                            if (current != null) {
                                listener?.onUserJoined(
                                    ChatUser(
                                        current.username, current.displayName,
                                        true, true, guestMode
                                    )
                                )
                            }
                            // Setting joined here means later presences for our own JID are
                            // ignored and notifyRoomJoined does not report us twice.
                            joined = true
                        }
                    }
                }

                override fun left(str: String?) {
                    Log.d(tag, "processIncomingPresence Left: $str")
                    // Departures before our own join are ignored, matching joined().
                    if (!joined) return
                    if (str != null && str.contains("/") && str.contains("-")) {
                        val nickname = str.substringAfterLast("/")
                        // Every nickname with "-" is reported by the part before its first "-",
                        // guests included, and lowers the view count.
                        if (nickname.contains("-")) {
                            listener?.onUserLeft(
                                nickname.substringBefore("-")
                            )
                            // The > 0 test keeps the count from going negative and leaves the -1
                            // "no count yet" state alone.
                            if (viewCount > 0) {
                                viewCount -= 1
                                listener?.onViewCountChanged(viewCount)
                            }
                        }
                    }
                }

                // These participant changes are accepted and ignored.
                override fun kicked(participant: String?, actor: String?, reason: String?) {}

                override fun voiceGranted(participant: String?) {}

                override fun voiceRevoked(participant: String?) {}

                override fun banned(participant: String?, actor: String?, reason: String?) {}

                override fun membershipGranted(participant: String?) {}

                override fun membershipRevoked(participant: String?) {}

                override fun moderatorGranted(participant: String?) {}

                override fun moderatorRevoked(participant: String?) {}

                override fun ownershipGranted(participant: String?) {}

                override fun ownershipRevoked(participant: String?) {}

                override fun adminGranted(participant: String?) {}

                override fun adminRevoked(participant: String?) {}

                override fun nicknameChanged(participant: String?, newNickname: String?) {}
            }
    }

    /**
     * Only builds the connection and its reconnection settings; the caller must still call
     * connect() on it.
     */
    private fun connect() {
        Log.d(tag, "Connection Initializing!")
        val config = XMPPTCPConnectionConfiguration.builder()
        // No STARTTLS is negotiated. In the default path encryption comes from the TLS sockets of
        // the factory below, and with the address override the socket is plain.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
        // serviceName is fixed, while host and port come from switchEnvironment, read at the time
        // this runs.
        config.setServiceName(serviceName)

        config.setHost(host)
        config.setPort(port)

        config.setDebuggerEnabled(false)
        config.setCompressionEnabled(false)
        // The setting "seller.xmpp.address" (host:port) points at a local server, which takes
        // plain TCP.
        val address = System.getProperty(ADDRESS_PROPERTY)
        if (address.isNullOrEmpty()) {
            // The TLS handshake checks the server's name against its certificate, as HTTPS does.
            config.setSocketFactory(object : SocketFactory() {
                private val tls = SSLSocketFactory.getDefault()
                private fun verified(socket: Socket) = socket.also {
                    // On API level N and up, setting endpointIdentificationAlgorithm to "HTTPS"
                    // turns on the hostname check. Below that the socket is returned as created.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val ssl = it as SSLSocket
                        ssl.sslParameters = ssl.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
                    }
                }
                // Each overload wraps the default TLS factory, so whatever socket Smack asks for
                // gets the same setting.
                override fun createSocket() = verified(tls.createSocket())
                override fun createSocket(host: String?, port: Int) = verified(tls.createSocket(host, port))
                override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int) =
                    verified(tls.createSocket(host, port, localHost, localPort))
                override fun createSocket(host: InetAddress?, port: Int) = verified(tls.createSocket(host, port))
                override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int) =
                    verified(tls.createSocket(address, port, localAddress, localPort))
            })
        } else {
            // Splits at the last ":", e.g. "myhost:5222" gives host "myhost" and port 5222. A
            // non-numeric port throws NumberFormatException, which join's try block reports
            // through onFailure.
            config.setHost(address.substringBeforeLast(":"))
            config.setPort(address.substringAfterLast(":").toInt())
        }
        connection = XMPPTCPConnection(config.build())

        // Automatic reconnection retries at a fixed delay of 2 seconds; each successful connect
        // fires ConnectionMonitor.connected, which logs in and joins again.
        val reconManager = ReconnectionManager.getInstanceFor(connection)
        reconManager.setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY)
        reconManager.setFixedDelay(2)
        reconManager.enableAutomaticReconnection()
        // Synchronous replies such as login and room join wait up to 30000 ms.
        connection?.packetReplyTimeout = 30000L
        connection?.addConnectionListener(connectionMonitor)
    }

    /**
     * Runs for each message in the joined room. Room-originated bodies and occupant messages take
     * separate paths, and all failures go to onError rather than being thrown.
     */
    private fun processChatMessage(message: Message) {
        Log.d(tag, "processIncomingChatMessage: $message")
        // After a drop, messages with a delay extension are skipped. The first one without it
        // clears the flag, so delayed messages after that pass through.
        if (connectionLost) {
            // Skip the delayed history replayed after a reconnect
            if (message.getExtension<ExtensionElement>("delay", "urn:xmpp:delay") != null) return
            connectionLost = false
        }

        val bodies: Collection<Message.Body>
        val from = message.from
        bodies = message.bodies

        // roomJid equals room.room after enterRoom, so this matches messages sent under the bare
        // room address.
        if (from == roomJid) {
            // Messages from the room itself carry view counts, events and reaction totals
            for (body in bodies) {
                val bodyText = body.message
                if (TextUtils.isEmpty(bodyText)) continue

                // Markers are checked in order: views, event, reactions. A body with none of them
                // is reported as invalidMessage.
                if (bodyText.contains(";;views;;")) {
                    try {
                        // The count is the text after the last ";;". A body ending ";;views;;42"
                        // sets viewCount to 42. A non-numeric tail throws and is reported as
                        // exceptionThrown.
                        val extractView = bodyText.substringAfterLast(";;")
                        viewCount = extractView.toLong()
                        if (listener != null) {
                            listener!!.onViewCountChanged(viewCount)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (listener != null) {
                            listener!!.onError(ChatFlags(ChatFlags.exceptionThrown, e.toString()))
                        }
                    }

                } else if (bodyText.contains(";;event;;")) {
                    try {
                        // Example: ";;event;;start" yields "start". Data that itself holds ";;"
                        // keeps only the part after its last ";;".
                        val extractData = bodyText.substringAfterLast(";;")
                        if (listener != null) {
                            listener!!.onEvent(extractData)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (listener != null) {
                            listener!!.onError(ChatFlags(ChatFlags.exceptionThrown, e.toString()))
                        }
                    }

                } else if (bodyText.contains(";;reactions;;")) {
                    try {
                        // Example: ";;reactions;;heart-5,like-3" splits into "heart-5" and
                        // "like-3", each read as type and total.
                        val formatReaction = bodyText.substringAfterLast(";;")
                        val reactions = formatReaction.split(",")

                        for (reaction in reactions) {
                            if (TextUtils.isEmpty(reaction)) {
                                if (listener != null) {
                                    listener!!.onError(ChatFlags(ChatFlags.invalidMessage, "Msg invalid form - Can not parse"))
                                }
                                continue
                            }

                            // Parts after the second are ignored. A non-numeric total throws, and
                            // the outer catch then skips the remaining reactions of this body.
                            val elements = reaction.split("-")

                            if (elements.size < 2) {
                                if (listener != null) {
                                    listener!!.onError(ChatFlags(ChatFlags.invalidMessage, "Msg invalid form - Can not parse"))
                                }
                                continue
                            }

                            val type = elements[0]
                            val total = elements[1].toLong()

                            // Negative totals are dropped without a callback.
                            if (total < 0L) continue

                            // Reaction types other than heart, like and angry are ignored.
                            when (type) {
                                "heart" -> {
                                    // Example: heartTotal 5, baseline 0, total 8 gives delta 3,
                                    // then onReaction(TYPE_HEART, 8, 3) and heartTotal becomes 8.
                                    // A total below the stored one is ignored. If the baseline
                                    // exceeds the rise, the total is reported with delta 0 and the
                                    // stored total stays, so the next rise is measured from the
                                    // old value.
                                    var delta = total - heartTotal
                                    if (delta >= 0) {
                                        delta -= heartBaseline
                                        if (delta < 0) {
                                            if (listener != null) {
                                                listener!!.onReaction(TYPE_HEART, total, 0)
                                            }
                                        } else {
                                            heartBaseline = 0
                                            if (listener != null) {
                                                listener!!.onReaction(TYPE_HEART, total, delta)
                                            }
                                            heartTotal = total
                                        }
                                    }
                                }

                                "like" -> {
                                    // Same rules as heart, applied to likeTotal and likeBaseline.
                                    var delta = total - likeTotal
                                    if (delta >= 0) {
                                        delta -= likeBaseline
                                        if (delta < 0) {
                                            if (listener != null) {
                                                listener!!.onReaction(TYPE_LIKE, total, 0)
                                            }
                                        } else {
                                            likeBaseline = 0
                                            if (listener != null) {
                                                listener!!.onReaction(TYPE_LIKE, total, delta)
                                            }
                                            likeTotal = total
                                        }
                                    }
                                }

                                "angry" -> {
                                    // Same rules as heart, applied to angryTotal and
                                    // angryBaseline.
                                    var delta = total - angryTotal
                                    if (delta >= 0) {
                                        delta -= angryBaseline
                                        if (delta < 0) {
                                            if (listener != null) {
                                                listener!!.onReaction(TYPE_ANGRY, total, 0)
                                            }
                                        } else {
                                            angryBaseline = 0
                                            if (listener != null) {
                                                listener!!.onReaction(TYPE_ANGRY, total, delta)
                                            }
                                            angryTotal = total
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (listener != null) {
                            listener!!.onError(ChatFlags(ChatFlags.exceptionThrown, e.toString()))
                        }
                    }

                } else {
                    if (listener != null) {
                        listener!!.onError(ChatFlags(ChatFlags.invalidMessage, "Msg invalid form - Can not parse"))
                    }
                }
            }
        } else {
            // A sender that is neither the room nor an occupant JID with "/" is ignored.
            if (from.contains("/")) {
                val nickname = from.substringAfterLast("/")
                if (nickname.contains("-")) {
                    // Parsed the same way as in the presence handler: display name before the
                    // first "-", user id after the first "_", "1" when not an integer.
                    val displayname = nickname.substringBefore("-").trim()
                    var username = nickname.substringAfter("_")
                    if (username.toIntOrNull() == null) {
                        username = "1"
                    }

                    // isSelf holds only when the sender is our exact occupant JID. isSameUser is also
                    // true when the parsed user id equals ours.
                    val isSelf = from == "${instance?.roomJid}/${instance?.nickname}"
                    val isSameUser = isSelf || username == instance?.username

                    // A bad nickname yields one error for the whole message, whatever the number
                    // of bodies.
                    if (TextUtils.isEmpty(displayname) || TextUtils.isEmpty(username)) {
                        listener?.onError(ChatFlags(ChatFlags.invalidNickname, "Nickname invalid form - Username or UserId Empty"))
                    } else {
                        for (body in bodies) {
                            val bodyText = body.message
                            if (TextUtils.isEmpty(bodyText)) continue
                            if (listener == null) continue
                            // A fresh ChatUser is built for each non-empty body, each carrying the
                            // same identity flags.
                            val user = ChatUser(
                                username, displayname, isSelf,
                                isSameUser, guestMode
                            )
                            listener!!.onMessage(ChatMessage(user, bodyText))
                        }
                    }
                } else {
                    listener?.onError(ChatFlags(ChatFlags.invalidNickname, "Nickname invalid form - Can not parse"))
                }
            }
        }
    }

    /**
     * joined is cleared first so presences during the leave are ignored. Listeners are removed
     * before leave(), so nothing reaches the old room's handlers afterwards. Any exception skips
     * the remaining steps and is only printed.
     */
    private fun leaveRoom() {
        try {
            joined = false
            room?.removeMessageListener(messageListener)
            room?.removeParticipantStatusListener(participantListener)
            room?.leave()
            room = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Inner class, so it reads and writes the outer instance's connection, connectionLost and
     * listener.
     */
    internal inner class ConnectionMonitor : ConnectionListener {

        override fun connected(connection: XMPPConnection) {
            Log.i(tag, "ConnectionConnected!")
            // Login and room entry run on the thread Smack calls this from.
            connectAndJoin()
        }

        override fun authenticated(xmppConnection: XMPPConnection, resumed: Boolean) {
            // Logs the user of the stored connection, not of the xmppConnection argument.
            Log.i(tag, "Authenticated -> " + connection?.user)
        }

        override fun connectionClosed() {
            Log.i(tag, "ConnectionClosed!")
        }

        override fun connectionClosedOnError(exception: Exception) {
            Log.i(tag, "ConnectionClosedOnError!")
            exception.printStackTrace()
            // The flag is set before the listener hears of the drop, so replayed history is
            // already filtered when messages resume.
            connectionLost = true
            listener?.onConnectionLost()
        }

        override fun reconnectingIn(seconds: Int) {
            Log.i(tag, "ReconnectingIn $seconds")
        }

        /**
         * Only logged; further attempts follow the reconnection policy set in connect().
         */
        override fun reconnectionFailed(exception: Exception) {
            Log.i(tag, "ReconnectionFailed!")
        }

        override fun reconnectionSuccessful() {
            Log.i(tag, "ReconnectionSuccessful")

        }
    }

    /**
     * Runs work on AsyncTask's thread pool so network calls leave the caller's thread; before
     * Honeycomb it falls back to execute().
     */
    object Dispatcher {

        fun execute(runnable: Runnable) {
            val task = BackgroundTask(runnable)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                task.execute()
            }
        }

        private class BackgroundTask(private val runnable: Runnable) :
            AsyncTask<Void, Void, Void>() {

            /**
             * The task has no parameters, progress or result; it only runs the runnable.
             */
            override fun doInBackground(vararg params: Void): Void? {
                runnable.run()
                return null
            }
        }
    }

    /**
     * The companion holds the public API and the single instance; all state it changes is shared
     * by every caller.
     */
    companion object Session {
        /**
         * Returns the companion object itself.
         */
        val session: Session get() = this

        private val serviceName = "chat.example"
        const val ADDRESS_PROPERTY = "seller.xmpp.address"
        /**
         * Defaults match the test environment; switchEnvironment changes them, and only
         * connections built afterwards see the change.
         */
        private var host = "test.chat.example"
        private var port = 3013
        /**
         * Embedded in the resource string built by join.
         */
        private var version = "1.0"
        private val TAG = "MUCXmpp"
        /**
         * Last totals reported per reaction type; a new total is compared with these to get the
         * delta.
         */
        private var heartTotal: Long = 0
        private var likeTotal: Long = 0
        private var angryTotal: Long = 0
        /**
         * Subtracted from each rise before reporting; enterRoom and any accepted rise reset them
         * to 0.
         */
        private var heartBaseline: Long = 0
        private var likeBaseline: Long = 0
        private var angryBaseline: Long = 0
        private var guestMode = false
        /**
         * Environment codes accepted by switchEnvironment and exposed through the env getters.
         */
        private val ENV_TEST = 1
        private val ENV_PILOT = 2
        private val ENV_PROD = 3
        private val ENV_STG = 4
        /**
         * Reaction type codes passed to onReaction.
         */
        private val TYPE_HEART = 0
        private val TYPE_LIKE = 1
        private val TYPE_ANGRY = 2
        /**
         * join removes any pending leaveTask from this handler, so a queued disconnect cannot undo
         * a new join.
         */
        private val mainHandler = Handler()
        private val leaveTask = Runnable { disconnect() }
        /**
         * -1 means no count has arrived from the room; join and leave presences change it only
         * when it is not negative.
         */
        private var viewCount: Long = -1
            private set
        private var instance: MucChat? = MucChat()

        val envProd: Int
            get() = ENV_PROD

        val envStg: Int
            get() = ENV_STG

        val envPilot: Int
            get() = ENV_PILOT

        val envTest: Int
            get() = ENV_TEST

        val tag: String
            get() = TAG

        /**
         * Builds the configuration and connection but does not open it.
         */
        private fun startConnection() {
            instance?.connect()
        }

        private val isConnectedToServer: Boolean
            get() = instance?.connection?.isConnected ?: false

        /**
         * Logs in when needed, then enters the room once the suffix reply, its error or its
         * timeout comes back, or at once when already authenticated.
         */
        fun connectAndJoin() {
            loginAndFetchSuffix(Runnable { notifyRoomJoined() })
        }

        fun join(
            mGroupName: String, fptId: String, userToken: String, userFullname: String,
            mRoomOwner: Boolean, mMUCSendoListener: MucListener
        ) {
            // Captured before username is overwritten; the background step compares it with the
            // new id to decide whether to reconnect.
            val oldUsername = instance?.username

            mainHandler.removeCallbacks(leaveTask)

            instance?.connectionLost = false
            instance?.roomOwner = mRoomOwner
            // The current room is left before the identity changes, so the old listeners are
            // removed.
            instance?.leaveRoom()
            instance?.username = fptId
            instance?.token = userToken

            // A blank or whitespace-only full name falls back to the id.
            if (TextUtils.isEmpty(userFullname.trim())) {
                instance?.displayName = fptId
            } else {
                instance?.displayName = userFullname.trim()
            }

            // Example: id "42", display name "Ann", millis T gives "42_T-Ann". The timestamp makes
            // each join's nickname different.
            instance?.nickname =
                fptId + "_" + System.currentTimeMillis() + "-" + instance?.displayName
            // Example: version "1.0", id "42", millis T gives "a-v1.0-b-42T", with the millis
            // appended right after the id.
            instance?.resource =
                "a-v" + version + "-b-" + instance?.username + System.currentTimeMillis()
            instance?.listener = mMUCSendoListener
            // Spaces become "-", e.g. "My Group" becomes "My-Group".
            instance?.groupName = mGroupName.replace(" ", "-")
            instance?.initListeners()

            Dispatcher.execute(Runnable {
                try {
                    // A different user or guestMode drops a live connection so the next login uses
                    // the new credentials. A null old username never equals fptId.
                    if (guestMode || !oldUsername.equals(fptId)) {
                        guestMode = false
                        // Only a connected connection is dropped and nulled; an unconnected one is
                        // kept and reused below.
                        if (isConnectedToServer) {
                            instance?.connection?.disconnect()
                            instance?.connection = null
                        }
                    }

                    if (instance?.connection == null) {
                        startConnection()
                    }

                    // An unconnected connection is opened, and ConnectionMonitor.connected then
                    // joins; an open one goes straight to connectAndJoin.
                    if (instance?.connection?.isConnected == false) {
                        instance?.connection?.connect()
                    } else {
                        connectAndJoin()
                    }
                } catch (e: Exception) {
                    // Failures anywhere in the sequence reach onFailure on the background thread.
                    mMUCSendoListener.onFailure(Status2(Status2.failed, e.toString()))
                    Log.e(tag, e.message)
                }
            })
        }

        fun disconnect() {
            // The listener is released at once; the rest does nothing when no connection is up.
            instance?.listener = null
            if (isConnectedToServer) {
                // Leaving and disconnecting run in the background, and errors are only logged.
                Dispatcher.execute(Runnable {
                    try {
                        instance?.leaveRoom()
                        instance?.connection?.disconnect()
                    } catch (e: Exception) {
                        Log.e(tag, e.message)
                    }
                })
            }
        }

        /**
         * Leaves any room, enters the new one, and judges success by a non-empty room address. If
         * not authenticated, enterRoom does nothing, room stays null after leaveRoom, and
         * onFailure is sent.
         */
        private fun notifyRoomJoined() {
            instance?.leaveRoom()
            enterRoom()

            if (!TextUtils.isEmpty(instance?.room?.room)) {
                // Smack may have taken our own presence as a status change (it knows the nickname
                // once the join returns), so it is reported here if the listener has not seen it.
                if (instance?.joined == false) instance?.participantListener?.joined("${instance?.roomJid}/${instance?.nickname}")
                // Reported after our own join, so the listener sees the user before the room.
                instance?.listener?.onRoomJoined(instance?.room?.room!!)
            } else {
                instance?.listener?.onFailure(Status2(Status2.failed, "Can not joined room"))
            }
        }

        /**
         * Returns null when the message was handed to the room, otherwise a Status2 giving the
         * first check that failed: empty input, guest mode, not joined, or a send error.
         */
        fun sendEvent(eventName: String?, eventData: String?): Status2? {
            if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventData)) {
                return Status2(
                    Status2.emptyEvent,
                    "Empty EventName or EventData"
                )
            } else if (guestMode) {
                return Status2(
                    Status2.guestCannotSend,
                    "Guest can't answer"
                )
            } else if (instance != null && !instance!!.joined ||
                instance?.room?.isJoined == false
            ) {
                return Status2(
                    Status2.notJoined,
                    "Not joined room"
                )
            }

            try {
                // Example: name "vote" and data "3" send ";;event4b;;vote;;3" as a room message.
                instance?.room?.sendMessage(";;event4b;;$eventName;;$eventData")
                return null
            } catch (e: Exception) {
                return Status2(Status2.failed, e.toString())
            }
        }

        /**
         * Does nothing unless the connection is authenticated.
         */
        private fun enterRoom() {
            if (instance?.connection?.isAuthenticated == true) {
                if (instance?.roomOwner == true)
                    // Owners use "<group>@conference-" plus serviceName; others add the suffix,
                    // e.g. group "My-Group" with suffix "-sharding2" gives
                    // "My-Group-sharding2@conference-" plus serviceName.
                    instance?.roomJid = "${instance?.groupName}@conference-$serviceName"
                else instance?.roomJid =
                    "${instance?.groupName}${instance?.shardSuffix}@conference-$serviceName"

                // Counters are reset so totals from an earlier room are not compared with the new
                // room's.
                heartBaseline = 0L
                likeBaseline = 0L
                angryBaseline = 0L
                viewCount = -1L
                heartTotal = 0L
                likeTotal = 0L
                angryTotal = 0L
                // Listeners are attached before createOrJoin so presences and messages sent during
                // the join are caught.
                instance?.room = instance?.chatManager?.getMultiUserChat(instance?.roomJid)
                instance?.room?.addMessageListener(instance?.messageListener)
                instance?.room?.addParticipantStatusListener(instance?.participantListener)
                // Waits for the server's reply within the reply timeout; exceptions propagate to
                // the caller of enterRoom.
                instance?.room?.createOrJoin(instance?.nickname)
                // Replaced with the address Smack holds, so later sender comparisons use exactly
                // that string.
                instance?.roomJid = instance?.room?.room
                Log.d(
                    tag,
                    "Joined: ${instance?.room?.isJoined}, Room: ${instance?.room?.room}"
                )
            }
        }

        /**
         * When not authenticated: logs in, fetches the chat manager, registers the IQ provider and
         * asks for the suffix; r runs once from whichever IQ callback fires. Otherwise r runs at
         * once.
         */
        private fun loginAndFetchSuffix(r: Runnable) {
            if (instance?.connection?.isAuthenticated == false) {
                Log.i(
                    tag,
                    "Chat username -> " + instance?.username
                )

                Log.i(
                    tag,
                    "Chat password -> ***"
                )

                Log.i(
                    tag,
                    "Chat resource -> " + instance?.resource
                )

                // Cleared before each login, so a failed or missing reply leaves no suffix from an
                // earlier session.
                instance?.shardSuffix = ""

                // The suffix reply is awaited for at most 5000 ms before the error callback runs.
                val timequery = 5000L
                // Blocks until login finishes; bad credentials throw to the caller.
                instance?.connection?.login(
                    instance?.username,
                    instance?.token,
                    instance?.resource
                )
                instance?.chatManager = MultiUserChatManager.getInstanceFor(instance?.connection)
                // Registered on every login; a provider with the same element and namespace
                // replaces the earlier one.
                ProviderManager.addIQProvider(
                    MucRoomIq.ELEMENT_NAME,
                    MucRoomIq.CLIENT_NAMESPACE,
                    ChatIqProvider(MucRoomIq.ELEMENT_NAME)
                )
                val iq = MucRoomIq(MucRoomIq.ELEMENT_NAME)
                iq.putParam(MucRoomIq.ACTION_ATTRIBUTE, "get_room_suffix")
                instance?.connection?.sendIqWithResponseCallback(iq,
                    { stanza ->
                        try {
                            val responseStr = stanza.toString()
                            // Only a reply whose string form starts with "-sharding" is taken as
                            // the suffix; any other leaves it empty.
                            if (responseStr.startsWith("-sharding")) {
                                Log.d(tag, "IQ ROOM SUFFIX: $responseStr")
                                instance?.shardSuffix = responseStr
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // r runs on success and on error, so the join continues without a suffix
                        // when the query fails or times out.
                        r.run()
                    }
                    ,
                    { exception ->
                        exception.printStackTrace()
                        r.run()
                    }
                    , timequery
                )
            } else r.run()
        }

        /**
         * Unknown modes leave host and port unchanged. The values take effect only when connect()
         * next builds a connection.
         */
        fun switchEnvironment(mode: Int) {
            when (mode) {
                envTest -> {
                    host = "test.chat.example"
                    port = 3013
                }

                envStg -> {
                    host = "stg.chat.example"
                    port = 443
                }

                envPilot -> {
                    host = "pilot.chat.example"
                    port = 5222
                }

                envProd -> {
                    host = "chat.example"
                    port = 443
                }
            }
        }
    }
}
