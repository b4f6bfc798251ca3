/*
 * Reads the long setting for the server timestamp from the database, passing 0L as its default.
 */
package com.tordato.countryradios.screens.home.tabitem

import com.garlano.mytuner.dataprovider.db.objects.Setting
import androidx.versionedparcelable.a_2

suspend fun serverTimestampLambda() = Setting.getLong(a_2.j().getDatabase(), "setting_key.server_timestamp", 0L)
