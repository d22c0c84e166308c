package com.garlano.livestreamseller.ui.preview.fragment.wowza

import android.content.Context
import android.view.GestureDetector
import com.lanteza.gocoder.sdk.api.devices.WOWZCameraView

/**
 * The camera preview's gesture listener.
 */
internal class PreviewGestureListener(
    private val context: Context?,
    private val cameraView: WOWZCameraView?
) : GestureDetector.SimpleOnGestureListener()
