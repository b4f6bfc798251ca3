package com.garlano.mytuner.dataprovider.db

import android.content.Context
import com.garlano.mytuner.dataprovider.db.greendao.DaoMaster

/**
 * Opens the app's database, ituner.sqlite, which is copied in from the app's assets before it is
 * first opened; a missing file gets the schema's empty tables.
 */
class DatabaseOpenHelper(context: Context) : DaoMaster.OpenHelper(context, "ituner.sqlite")
