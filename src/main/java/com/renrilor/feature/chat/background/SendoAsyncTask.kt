package com.renrilor.feature.chat.background

import android.os.AsyncTask

/**
 * The chat's background task (GalleryCollection's device-image loads): doInBackground runs off the
 * main thread and onPostExecute gets its result back on it, as the platform's AsyncTask does.
 */
abstract class SendoAsyncTask<Params, Progress, Result> : AsyncTask<Params, Progress, Result>()
