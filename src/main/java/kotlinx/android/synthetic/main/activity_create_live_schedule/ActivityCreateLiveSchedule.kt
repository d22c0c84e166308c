/*
 * Extension properties that look up the views of activity_create_live_schedule by id, with one
 * getter for an Activity and one for a Fragment per view. Each read calls findViewById again, so
 * nothing is cached and a caller that reads a property in a loop repeats the search of the view
 * tree every time. The property type fixes the cast, because findViewById's type argument is
 * inferred from it, so a layout view of another class fails with ClassCastException where the
 * value is used.
 */
package kotlinx.android.synthetic.main.activity_create_live_schedule

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton

/* The views of activity_create_live_schedule.xml that the code names (kotlinx.android.synthetic). */
val Activity.btnContinues: MaterialButton get() = findViewById(R.id.btnContinues)
/**
 * The Fragment twin searches only the fragment's own root view. requireView() throws
 * IllegalStateException when the fragment has no view, which is before onCreateView returns or
 * after onDestroyView, so read it only between those points.
 */
val Fragment.btnContinues: MaterialButton get() = requireView().findViewById(R.id.btnContinues)
val Activity.buttonAddBanner: MaterialButton get() = findViewById(R.id.buttonAddBanner)
val Fragment.buttonAddBanner: MaterialButton get() = requireView().findViewById(R.id.buttonAddBanner)
val Activity.buttonAddCover: LinearLayout get() = findViewById(R.id.buttonAddCover)
val Fragment.buttonAddCover: LinearLayout get() = requireView().findViewById(R.id.buttonAddCover)
val Activity.buttonSchedule: MaterialButton get() = findViewById(R.id.buttonSchedule)
val Fragment.buttonSchedule: MaterialButton get() = requireView().findViewById(R.id.buttonSchedule)
/**
 * ivBanner is typed AppCompatImageView while ivCover below is a plain ImageView; changing a tag in
 * the layout means changing the type here to the same class or one of its supertypes.
 */
val Activity.ivBanner: AppCompatImageView get() = findViewById(R.id.ivBanner)
val Fragment.ivBanner: AppCompatImageView get() = requireView().findViewById(R.id.ivBanner)
val Activity.ivCover: ImageView get() = findViewById(R.id.ivCover)
val Fragment.ivCover: ImageView get() = requireView().findViewById(R.id.ivCover)
val Activity.llButtonAddBanner: LinearLayout get() = findViewById(R.id.llButtonAddBanner)
val Fragment.llButtonAddBanner: LinearLayout get() = requireView().findViewById(R.id.llButtonAddBanner)
val Activity.progressBarImage: ProgressBar get() = findViewById(R.id.progressBarImage)
val Fragment.progressBarImage: ProgressBar get() = requireView().findViewById(R.id.progressBarImage)
val Activity.progressBarImageBanner: ProgressBar get() = findViewById(R.id.progressBarImageBanner)
val Fragment.progressBarImageBanner: ProgressBar get() = requireView().findViewById(R.id.progressBarImageBanner)
val Activity.rectAddCover: View get() = findViewById(R.id.rectAddCover)
val Fragment.rectAddCover: View get() = requireView().findViewById(R.id.rectAddCover)
val Activity.tvDateSelected: TextView get() = findViewById(R.id.tvDateSelected)
val Fragment.tvDateSelected: TextView get() = requireView().findViewById(R.id.tvDateSelected)
val Activity.tvLabelDatePicker: TextView get() = findViewById(R.id.tvLabelDatePicker)
val Fragment.tvLabelDatePicker: TextView get() = requireView().findViewById(R.id.tvLabelDatePicker)
val Activity.txtDescriptionPreview: EditText get() = findViewById(R.id.txtDescriptionPreview)
val Fragment.txtDescriptionPreview: EditText get() = requireView().findViewById(R.id.txtDescriptionPreview)
