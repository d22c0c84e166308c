/*
 * Serializable base for server response models, holding a status code, a record total, a success
 * flag and an optional error. It offers two copies: a shallow reflective one (cloneModel, which
 * relies on updateData) and a deep one made by a serialization round trip. toJson and toString
 * both render the object with Gson.
 */
package com.garlano.seller.core.model

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.Field

open class Model : Serializable{
    data class Error(val message: String, val details: String, val errorDetails: List<ErrorDetail>) : Serializable
    data class ErrorDetail(val propertyName: String, val message: String, val code: String) : Serializable

    @Expose
    var statusCode: Int = 0
    @Expose
    var totalRecords: Int = 0
    @Expose
    var success: Boolean = false
    @Expose
    var error: Error? = null

    /**
     * Needs a public no-argument constructor on the runtime class. Data classes such as
     * SellerResultResponse have none, so the caught InstantiationException ends in null.
     */
    fun cloneModel(): Model? {
        try {
            return javaClass.newInstance()?.apply {
                updateData(this@Model)
            }
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Writing and then reading the object graph gives fully independent nested objects. A
     * non-serializable field or any stream failure is caught and yields null.
     */
    open fun deepClone(): Model? {
        return try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            ObjectOutputStream(byteArrayOutputStream).apply {
                writeObject(this@Model)
            }

            val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
            ObjectInputStream(byteArrayInputStream).run {
                readObject() as Model
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    fun toJson() : String{
        return Gson().toJson(this@Model)
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    fun updateData(data: Model) {

        // Reflected fields belong to one class, so when the classes differ nothing is copied.
        if (this.javaClass != data.javaClass) {
            return
        }

        // declaredFields lists only the runtime class's own fields. Inherited ones such as
        // statusCode and error keep the target's values.
        val fields = javaClass.declaredFields
        for (field in fields) {
            updateData(data, field)
        }
    }

    private fun updateData(model: Model, field: Field) {
        try {
            field.isAccessible = true
            // Copies the reference, so nested objects end up shared between the source and the
            // copy.
            field.set(this, field.get(model))
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }

}
