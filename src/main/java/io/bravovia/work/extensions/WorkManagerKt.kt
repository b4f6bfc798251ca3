/*
 * Returns the WorkManager instance, or null when getInstance throws, for example before
 * initialization.
 */
package io.bravovia.work.extensions

import android.content.Context
import androidx.work.WorkManager

internal fun getWorkManager(context: Context): WorkManager? {
  return runCatching { WorkManager.getInstance(context) }.getOrNull()
}
