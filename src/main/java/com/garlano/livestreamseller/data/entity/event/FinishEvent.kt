package com.garlano.livestreamseller.data.entity.event

/**
 * Posted on the event bus to close the live-setup screens.
 */
class FinishEvent
