package com.garlano.seller.sku.features.fragments.newdetail

import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.model.FileModel
import java.util.ArrayList

/**
 * Gson type token that keeps the FileModel element type of the list.
 */
class FileModelListToken : TypeToken<ArrayList<FileModel>>()
