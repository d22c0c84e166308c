/*
 * Extension properties that look up the schedule sheet's buttons, banner image, banner progress
 * bar and date labels by id. Each view has an Activity getter, which searches the activity's
 * window, and a Fragment getter, which searches the fragment's own view. Every read runs
 * findViewById again, so no view is cached.
 */
package kotlinx.android.synthetic.main.s_fragment_schedule

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton

/* The views of s_fragment_schedule.xml that the code names (kotlinx.android.synthetic). */
val Activity.btnCloseScheduleSheet: MaterialButton get() = findViewById(R.id.btnCloseScheduleSheet)
/**
 * requireView() throws IllegalStateException when the fragment has no view, before onCreateView
 * returns or after onDestroyView, so read these only while the view exists.
 */
val Fragment.btnCloseScheduleSheet: MaterialButton get() = requireView().findViewById(R.id.btnCloseScheduleSheet)
/**
 * Like the other Activity getters here, this searches the activity's whole content hierarchy, so
 * it also finds the view when the layout sits inside a fragment that this activity hosts.
 */
val Activity.btnSaveSchedule: MaterialButton get() = findViewById(R.id.btnSaveSchedule)
val Fragment.btnSaveSchedule: MaterialButton get() = requireView().findViewById(R.id.btnSaveSchedule)
val Activity.buttonAddUpComingImage: MaterialButton get() = findViewById(R.id.buttonAddUpComingImage)
val Fragment.buttonAddUpComingImage: MaterialButton get() = requireView().findViewById(R.id.buttonAddUpComingImage)
val Activity.buttonSchedule: MaterialButton get() = findViewById(R.id.buttonSchedule)
val Fragment.buttonSchedule: MaterialButton get() = requireView().findViewById(R.id.buttonSchedule)
val Activity.ivBanner: AppCompatImageView get() = findViewById(R.id.ivBanner)
val Fragment.ivBanner: AppCompatImageView get() = requireView().findViewById(R.id.ivBanner)
val Activity.llButtonAddBanner: LinearLayout get() = findViewById(R.id.llButtonAddBanner)
val Fragment.llButtonAddBanner: LinearLayout get() = requireView().findViewById(R.id.llButtonAddBanner)
val Activity.progressBarImageBanner: ProgressBar get() = findViewById(R.id.progressBarImageBanner)
val Fragment.progressBarImageBanner: ProgressBar get() = requireView().findViewById(R.id.progressBarImageBanner)
val Activity.tvDateSelected: TextView get() = findViewById(R.id.tvDateSelected)
val Fragment.tvDateSelected: TextView get() = requireView().findViewById(R.id.tvDateSelected)
val Activity.tvLabelDatePicker: TextView get() = findViewById(R.id.tvLabelDatePicker)
val Fragment.tvLabelDatePicker: TextView get() = requireView().findViewById(R.id.tvLabelDatePicker)
