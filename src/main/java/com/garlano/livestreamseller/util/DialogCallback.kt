package com.garlano.livestreamseller.util

/**
 * A DialogListener to extend, overriding only the buttons a dialog needs.
 */
abstract class DialogCallback : DialogListener
