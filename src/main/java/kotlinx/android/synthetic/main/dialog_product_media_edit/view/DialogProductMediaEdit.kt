package kotlinx.android.synthetic.main.dialog_product_media_edit.view

import android.view.View
import com.garlano.seller.sku.R

// View accessors for layout dialog_product_media_edit (on its inflated view), which
// kotlin-android-extensions used to make.
val View.btnAddVideoGallery: View? get() = findViewById(R.id.btnAddVideoGallery)
val View.btnAddVideo: View? get() = findViewById(R.id.btnAddVideo)
val View.btnAddImage: View? get() = findViewById(R.id.btnAddImage)
val View.btnExit: View? get() = findViewById(R.id.btnExit)
