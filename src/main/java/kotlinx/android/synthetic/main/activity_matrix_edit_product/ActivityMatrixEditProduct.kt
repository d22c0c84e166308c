/*
 * Activity-only getters for the edit fields and two buttons of activity_matrix_edit_product; each
 * is a fresh findViewById on every read, with its result cast to the declared type.
 */
package kotlinx.android.synthetic.main.activity_matrix_edit_product

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.garlano.seller.sku.R

// View accessors for layout activity_matrix_edit_product, which kotlin-android-extensions used to make.
val Activity.etGia: EditText get() = findViewById(R.id.etGia)
val Activity.etGiaKm: EditText get() = findViewById(R.id.etGiaKm)
val Activity.etNgayKm: EditText get() = findViewById(R.id.etNgayKm)
val Activity.etTonKho: EditText get() = findViewById(R.id.etTonKho)
/**
 * btnContinue and btnBack are typed as plain View, so callers get only View members such as click
 * listeners and visibility without a cast.
 */
val Activity.btnContinue: View get() = findViewById(R.id.btnContinue)
val Activity.btnBack: View get() = findViewById(R.id.btnBack)
