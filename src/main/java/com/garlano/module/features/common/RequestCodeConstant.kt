/*
 * Hands out request codes. A lazily built singleton counter starts at 999, and each companion val
 * takes the next number in declaration order, next to some fixed constants. Because the values
 * follow that order, inserting or moving a declaration shifts every later code.
 */
package com.garlano.module.features.common

class RequestCodeConstant private constructor() {

    private var mGenerate = 999

    /**
     * Post-increment returns the current value and then raises it: the first call gives 999 and
     * the second gives 1000.
     */
    fun generate(): Int {
        return mGenerate++
    }

    companion object {

        /**
         * PUBLICATION mode may run the initializer more than once on concurrent first access, but
         * only one instance is ever returned.
         */
        val instance: RequestCodeConstant by lazy(LazyThreadSafetyMode.PUBLICATION) {
            RequestCodeConstant()
        }

        // NON-CONSTANCE REQUEST CODE
        val ADD_ATTRIBUTE = instance.generate()
        val CREATE_SHOP = instance.generate()
        val END_DATE = instance.generate()
        val MATRIX_ATTRIBUTE = instance.generate()
        val PICK_IMAGE_FOR_ATTRIBUTE_VALUE = instance.generate()
        val SEARCH_ATTRIBUTE_VALUE = instance.generate()
        val EDIT_ATTRIBUTE = instance.generate()
        val START_DATE = instance.generate()
        val START_NEW_SIGN_IN_SIGN_UP = instance.generate()
        val VALIDATE_BRAND_SHOP_TYPE: Int = instance.generate()
        val VALIDATE_BUSINESS_LICENSE_NUMBER: Int = instance.generate()
        val VALIDATE_BUSINESS_TYPE: Int = instance.generate()
        val VALIDATE_CODE = instance.generate()
        val VALIDATE_COMPANY_NAME: Int = instance.generate()
        val VALIDATE_EMAIL = instance.generate()
        val VALIDATE_EMAIL_OR_NUMBER_PHONE: Int = instance.generate()
        val VALIDATE_NAME = instance.generate()
        val VALIDATE_NUMBER_PHONE = instance.generate()
        val VALIDATE_PASSWORD = instance.generate()
        val VALIDATE_STORE_NAME = instance.generate()
        val VALIDATE_SHOP_REPRESENTATIVE: Int = instance.generate()
        val VALIDATE_TAX_NUMBER: Int = instance.generate()
        val VALIDATE_VERIFY_CODE = instance.generate()
        val VALIDATE_VERIFY_PASSWORD = instance.generate()
        val SELECTED_SHOP_TYPE = instance.generate()
        val REQUEST_CLOSE_APP = instance.generate()

        /**
         * DELETE_LABEL and the introduction page numbers are fixed and lie outside the generated
         * range of 999 to 1024.
         */
        const val DELETE_LABEL = 222

        const val INTRODUCTION_PAGE_1 = 1
        const val INTRODUCTION_PAGE_2 = 2
        const val INTRODUCTION_PAGE_3 = 3
        const val INTRODUCTION_PAGE_4 = 4
        const val INTRODUCTION_PAGE_5 = 5
        const val INTRODUCTION_PAGE_6 = 6
        const val INTRODUCTION_PAGE_7 = 7
        const val INTRODUCTION_PAGE_8 = 8
        const val INTRODUCTION_PAGE_9 = 9

        const val APP_ANDROID_SELLER    = 6
        const val LIMIT_LOGIN_FAIL_CODE = 999
        const val SHOP_TYPE_KEY         = "SHOP_TYPE_KEY"
        const val CREATE_SHOP_KEY       = "CREATE_SHOP_KEY"


    }

}
