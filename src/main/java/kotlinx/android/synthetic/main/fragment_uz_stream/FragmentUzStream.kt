/*
 * Getters, in Activity and Fragment form, that return the views with ids e_2, p, q, r,
 * uizalivestream and uzLiveStream of fragment_uz_stream, all typed as plain View.
 */
package kotlinx.android.synthetic.main.fragment_uz_stream

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.view.View

/* The views of fragment_uz_stream.xml that the code names (kotlinx.android.synthetic). */
val Activity.e_2: View get() = findViewById(R.id.e_2)
val Fragment.e_2: View get() = requireView().findViewById(R.id.e_2)
/**
 * Once this package is imported, p, q and r exist on every Activity and Fragment, so a local
 * variable with one of these names shadows the getter inside its scope.
 */
val Activity.p: View get() = findViewById(R.id.p)
val Fragment.p: View get() = requireView().findViewById(R.id.p)
val Activity.q: View get() = findViewById(R.id.q)
val Fragment.q: View get() = requireView().findViewById(R.id.q)
val Activity.r: View get() = findViewById(R.id.r)
val Fragment.r: View get() = requireView().findViewById(R.id.r)
val Activity.uizalivestream: View get() = findViewById(R.id.uizalivestream)
val Fragment.uizalivestream: View get() = requireView().findViewById(R.id.uizalivestream)
val Activity.uzLiveStream: View get() = findViewById(R.id.uzLiveStream)
val Fragment.uzLiveStream: View get() = requireView().findViewById(R.id.uzLiveStream)
