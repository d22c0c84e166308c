/*
 * Holds string keys for image upload, image pick and attribute-value removal requests and
 * responses, each one equal to its own name. The private constructor stops the class from being
 * instantiated, so the keys are read through the companion.
 */
package com.garlano.module.features.common

class FlagConstant private constructor() {

  companion object {

    //Upload image to edit
    const val REQUEST_UPLOAD_IMAGE_TO_APP_FLAG = "REQUEST_UPLOAD_IMAGE_TO_APP_FLAG"
    const val REQUEST_UPLOAD_IMAGE_TO_APP_PATH = "REQUEST_UPLOAD_IMAGE_TO_APP_PATH"
    const val REQUEST_UPLOAD_IMAGE_TO_APP_KEY = "REQUEST_UPLOAD_IMAGE_TO_APP_KEY"
    /**
     * Senders and readers must use the same constant, because matching is done on these exact
     * string values.
     */
    const val RESPONSE_UPLOAD_IMAGE_TO_EDIT_FLAG = "RESPONSE_UPLOAD_IMAGE_TO_EDIT_FLAG"
    const val RESPONSE_UPLOAD_IMAGE_TO_EDIT_KEY = "RESPONSE_UPLOAD_IMAGE_TO_EDIT_KEY"
    const val RESPONSE_UPLOAD_IMAGE_TO_EDIT_URL = "RESPONSE_UPLOAD_IMAGE_TO_EDIT_URL"

    //End upload image to edit

    const val REQUEST_PICK_IMAGE_TO_EDIT_FLAG = "REQUEST_PICK_IMAGE_TO_EDIT_FLAG"
    const val REQUEST_PICK_IMAGE_TO_EDIT_KEY = "REQUEST_PICK_IMAGE_TO_EDIT_KEY"

    const val REQUEST_REMOVE_ATTRIBUTE_VALUE_FLAG = "REQUEST_REMOVE_ATTRIBUTE_VALUE_FLAG"
    const val REQUEST_REMOVE_ATTRIBUTE_VALUE_JSON = "REQUEST_REMOVE_ATTRIBUTE_VALUE_JSON"

  }

}
