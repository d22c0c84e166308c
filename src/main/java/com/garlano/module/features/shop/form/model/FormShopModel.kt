package com.garlano.module.features.shop.form.model

/**
 * One choice of the create-shop form (a business type or a brand shop type): the key the form
 * sends and the text it shows.
 */
class FormShopModel(var key: String? = null, var value: String? = null)
