/*
 * Exposes the app's comment and product Q&A HTTP calls as static companion functions that report
 * back through a ResultCallback2. Each function builds an endpoint from DefineManager's base URL
 * and issues it through a CommentService obtained from ApiServiceFactory. The request runs off the
 * main thread (a new thread, or the io scheduler for the config call), and results are observed on
 * the Android main thread, so callbacks may update UI directly. The JSON handlers read the needed
 * part of the response envelope with org.json and convert it to a model with Gson or a model
 * parser. Transport errors, parse exceptions and null bodies all end in onFailed with an empty
 * first argument.
 */
package com.renrilor.framework.managers

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.model.ServerModel2
import com.renrilor.feature.comment.model.NewCommentDetailModel
import com.renrilor.feature.comment.model.NewCommentModel
import com.renrilor.model.CommentConfigModel
import com.renrilor.network.ApiServiceFactory
import com.renrilor.network.JsonResultSubscriber
import com.renrilor.network.ServerModelSubscriber
import com.renrilor.network.comment.CommentService
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds no state; every function lives in the companion object, so callers invoke them on the
 * class name without creating an instance.
 */
class CommentManager {
    companion object {
        fun getComments(shopid: String, page: Int, size: Int, callback: ResultCallback2<String>) {
            // Paging is passed as query parameters, for example shopid "42", page 1, size 20 gives
            // the base URL followed by mob/shop/42/comments?p=1&s=20.
            val url = DefineManager.getMapiUrl() + "mob/shop/$shopid/comments?p=$page&s=$size"
            ApiServiceFactory
                .create(CommentService::class.java)
                .getUrl(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonResultSubscriber() {
                    // Both error hooks forward to the caller's onFailed with an empty first
                    // argument. This one receives a message string, and the onFailed override
                    // below receives a Throwable.
                    override fun onError(s: String?) {
                        callback.onFailed("", s)
                    }

                    override fun onCompleted(json: String?) {
                        // The elvis branch runs only when json is null. A body that fails to
                        // parse is reported by the catch below.
                        json?.run {
                            try {
                                // optString hands back the data value as JSON text, so the caller
                                // receives the raw payload to parse itself. A missing data key
                                // does not throw, so it still reaches onSucceed.
                                val jArray = JSONObject(this).optString("data")

                                callback.onSucceed(jArray)

                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                callback.onFailed("", ex.message)
                            }
                        } ?: callback.onFailed("", "Gửi câu trả lời không thành công")

                    }

                    override fun onFailed(e: Throwable?) {
                        callback.onFailed("", e?.message)
                    }
                })
        }


        fun getCommentDetail(productId: String, commentId: String, callback: ResultCallback2<NewCommentDetailModel>) {
            val url = DefineManager.getMapiUrl() + "mob/product/$productId/comment/$commentId/info"

            ApiServiceFactory
                .create(CommentService::class.java)
                .getUrl(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonResultSubscriber() {
                    override fun onError(s: String?) {
                        callback.onFailed("", s)
                    }

                    override fun onCompleted(json: String?) {
                        json?.run {
                            try {
                                // The body is parsed once, and both the data and meta_data
                                // sections are taken from the same object as strings.
                                val jObject = JSONObject(this)
                                val jObjectData = jObject.optString("data")
                                val jObjectMeta = jObject.optString("meta_data")

                                // NewCommentDetailModel.parseDetail builds the model from the two
                                // JSON strings. Anything it throws lands in the catch below and is
                                // reported as a failure.
                                callback.onSucceed(NewCommentDetailModel.parseDetail(jObjectData, jObjectMeta))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                callback.onFailed("", ex.message)
                            }

                        } ?: callback.onFailed("", "Lỗi dữ liệu")
                    }

                    override fun onFailed(e: Throwable?) {
                        callback.onFailed("", e?.message)
                    }
                })
        }

        fun addComment(productId: String, parentId: String, content: String, callback: ResultCallback2<NewCommentModel>) {
            val url = DefineManager.getMapiUrl() + "mob/product/$productId/comment/insert"
            // The POST body is a Gson JsonObject carrying the comment text and the parent comment
            // id.
            val body = JsonObject()
            body.addProperty("content", content)
            body.addProperty("parent_id", parentId)

            ApiServiceFactory.create(CommentService::class.java).postUrlWithBody(url, body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonResultSubscriber() {
                    override fun onError(s: String?) {
                        callback.onFailed("", s)
                    }

                    override fun onCompleted(json: String?) {
                        json?.run {
                            try {
                                val data = JSONObject(this).optString("data")
                                // Only the data section of the response is mapped by Gson to a
                                // NewCommentModel, which is returned as the newly created comment.
                                callback.onSucceed(Gson().fromJson<NewCommentModel>(data, NewCommentModel::class.java))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                callback.onFailed("", ex.message)
                            }
                        } ?: callback.onFailed("", "Lỗi dữ liệu")
                    }

                    override fun onFailed(e: Throwable?) {
                        callback.onFailed("", e?.message)
                    }
                })
        }

        fun removeComment(productId: String, commentId: String, callback: ResultCallback2<String>) {
            val url = DefineManager.getMapiUrl() + "mob/product/$productId/comment/remove"
            // The removal request identifies the comment by id in the body, while the product id
            // goes in the URL path.
            val body = JsonObject()
            body.addProperty("comment_id", commentId)

            ApiServiceFactory.create(CommentService::class.java).postUrlWithBody(url, body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonResultSubscriber() {
                    override fun onError(s: String?) {
                        callback.onFailed("", s)
                    }

                    override fun onCompleted(json: String?) {
                        json?.run {
                            try {
                                // The status sits two levels deep, under result and then data. If
                                // either object is absent, optJSONObject yields null, and the next
                                // dereference throws into the catch, which reports the exception
                                // message.
                                val data = JSONObject(this)
                                    .optJSONObject("result")
                                    .optJSONObject("data")
                                // optBoolean defaults to false when err_code is missing or not a
                                // boolean, which counts as success. For example,
                                // {"result":{"data":{"err_code":false,"message":"ok"}}} calls
                                // onSucceed("ok"), and err_code true sends the message to
                                // onFailed.
                                val error = data.optBoolean("err_code")
                                val message = data.optString("message")
                                if (!error) {
                                    callback.onSucceed(message)
                                } else {
                                    callback.onFailed("", message)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                callback.onFailed("", ex.message)
                            }
                        } ?: callback.onFailed("", "Lỗi dữ liệu")
                    }

                    override fun onFailed(e: Throwable?) {
                        callback.onFailed("", e?.message)
                    }
                })
        }


        // Q&A
        fun getListQuestionFromProduct(productId: String, callback: ResultCallback2<ArrayList<NewCommentModel>>) {
            // The questions list uses the mob_v2 path together with the v=2 query flag, unlike the
            // mob paths above.
            val url = DefineManager.getMapiUrl() + "mob_v2/product/$productId/comments?v=2"
            ApiServiceFactory.create(CommentService::class.java).getUrl(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : JsonResultSubscriber() {
                    override fun onCompleted(s: String?) {
                        s?.run {
                            try {
                                val data = JSONObject(this).optString("data")
                                // A TypeToken keeps the generic element type, which erasure would
                                // otherwise drop. Passing ArrayList::class.java alone would make
                                // Gson fill the list with maps instead of NewCommentModel objects.
                                callback.onSucceed(Gson().fromJson<ArrayList<NewCommentModel>>(data, object : TypeToken<ArrayList<NewCommentModel>>() {
                                }.type))

                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                callback.onFailed("", ex.message)
                            }
                        } ?: callback.onFailed("", "Lỗi dữ liệu")
                    }

                    override fun onError(message: String?) {
                        callback.onFailed("", message)
                    }

                    override fun onFailed(e: Throwable?) {
                        callback.onFailed("", e?.message)
                    }
                })
        }

        fun getCommentConfig(callback: ResultCallback2<CommentConfigModel>) {
            val url = ApiServiceFactory.create(CommentService::class.java).getCommentConfig()
            // The config request is served by CommentService.getCommentConfig rather than a URL
            // built here. It subscribes on the io scheduler instead of a new thread.
            url.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ServerModelSubscriber() {
                    // ServerModelSubscriber supplies an already unwrapped ServerModel2, and its
                    // result field is mapped straight to CommentConfigModel.
                    override fun onCompleted(result: ServerModel2) {
                        val item = Gson().fromJson<CommentConfigModel>(result.result, CommentConfigModel::class.java)
                        callback.onSucceed(item)
                    }

                    override fun onError(message: String?) {
                        // A null message is replaced by an empty string, so the callback always
                        // receives non-null text on this path.
                        message?.run {
                            callback.onFailed("", message)
                        } ?: callback.onFailed("", "")
                    }

                    override fun onFailed(e: Throwable?) {
                        // The Throwable's message is forwarded when one exists, and a null
                        // Throwable falls back to an empty string, matching onError above.
                        e?.run {
                            callback.onFailed("", e.message)
                        } ?: callback.onFailed("", "")
                    }
                })
        }
    }
}
