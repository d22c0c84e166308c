package com.garlano.core.animation

import com.garlano.core.CoreConfig

/** The length of the chat's fades (WidgetChatBotButtons): the same 500 ms the other chat widgets fade with. */
object AnimationDuration {
    fun defaultDuration(): Int = CoreConfig.MaxSizeHolder.INSTANCE.maxSize
}
