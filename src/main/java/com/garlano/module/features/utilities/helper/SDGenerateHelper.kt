/*
 * Builds ids from the current epoch milliseconds cut to Int and codes as "name_id".
 */
package com.garlano.module.features.utilities.helper

import java.util.Date

class SDGenerateHelper private constructor() {

    companion object {
        fun generateId(): Int {
            // toInt keeps only the low 32 bits, so ids can be negative.
            return Date().time.toInt()
        }

        fun generateCode(name: String): String {
            return "${name}_${generateId()}"
        }
    }
}
