/*
 * Holds shared static helpers: database validation, rebuild and opening for the bundled
 * "ituner.sqlite", Bundle building, closing with a pending error, themed color and drawable
 * lookup, NavController lookup, AVC decoder probing, Glide module loading and argument checks. The
 * database path runs from r to B, which judges the file on disk, then to e, which copies the asset
 * through a temporary file and carries saved rows over, and ends with DatabaseOpenHelper and
 * DaoMaster returning a session. The validation and copy steps open files through y, and u mirrors
 * progress into the Crashlytics log. The abstract class itself only bases toString and hashCode on
 * a.
 */
package com.google.firebase

import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.navigation.fragment.NavHostFragment

import com.garlano.mytuner.dataprovider.db.DatabaseOpenHelper
import com.garlano.mytuner.dataprovider.db.DatabaseValidator
import com.garlano.mytuner.dataprovider.db.errors.DatabaseError
import com.garlano.mytuner.dataprovider.db.errors.RadiosDatabaseException
import com.garlano.mytuner.dataprovider.db.greendao.DaoMaster
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.tordato.countryradios.fragments.FragmentUtils
import com.bumptech.glide.module.GlideModule
import com.facebook.FacebookSdkNotInitializedException
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

import timber.log.Timber

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.InvocationTargetException

/**
 * The constructor value a picks the identity rules: with a == 15, toString is the subclass's
 * simple name and hashCode comes from that string, so two instances of one subclass hash alike;
 * any other value keeps the default identity behavior.
 */
abstract class b(@JvmField val a: Int) {
	open fun n(): String? = null

	open fun p(): String? = null

	override fun hashCode(): Int = when (a) {
		15 -> toString().hashCode()
		else -> super.hashCode()
	}

	override fun toString(): String = when (a) {
		// simpleName is null for anonymous classes, so an anonymous subclass with a == 15 throws
		// here.
		15 -> this::class.simpleName!!
		else -> super.toString()
	}

	companion object {
		const val b = 0

		@JvmStatic
		fun A() {
			// Call this before any Facebook SDK work; it throws unless the SDK reports itself
			// initialized.
			if (!com.facebook.FacebookSdk.isInitialized()) {
				throw FacebookSdkNotInitializedException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.")
			}
		}

		/**
		 * Verdicts: DB_MISSING when there is no file, WRONG_SCHEMA when the version is not
		 * 1050000, SETTINGS_ERROR without a server timestamp, OTHER on any exception, and
		 * NO_ERRORS otherwise; r copies the asset for anything but NO_ERRORS.
		 */
		@JvmStatic
		fun B(databasePath: String): DatabaseError {
			// Check if file exists
			val assetFile = File(databasePath)
			if (!assetFile.exists()) return DatabaseError.DB_MISSING // There's no file, replace

			var db: SQLiteDatabase? = null
			try {
				// Check if correct database, correct version, and valid data
				db = y(databasePath)
				if (DatabaseValidator.getDatabaseVersion(db) != 1050000) return DatabaseError.WRONG_SCHEMA

				if (!DatabaseValidator.hasServerTimestamp(db)) return DatabaseError.SETTINGS_ERROR
				if (DatabaseValidator.isTableMissingOrEmpty(db, "radio")) return DatabaseError.NO_ERRORS
				if (DatabaseValidator.isTableMissingOrEmpty(db, "radios_cities")) return DatabaseError.NO_ERRORS
				if (DatabaseValidator.isTableMissingOrEmpty(db, "radios_genres")) return DatabaseError.NO_ERRORS
				if (DatabaseValidator.isTableMissingOrEmpty(db, "country")) return DatabaseError.NO_ERRORS
				if (DatabaseValidator.isTableMissingOrEmpty(db, "city")) return DatabaseError.NO_ERRORS
				if (DatabaseValidator.isTableMissingOrEmpty(db, "state")) return DatabaseError.NO_ERRORS
				if (DatabaseValidator.isTableMissingOrEmpty(db, "settings")) return DatabaseError.NO_ERRORS
				// Its result is not used; only an exception thrown here counts, and it turns into
				// OTHER.
				DatabaseValidator.checkGeolocationQuery(db)

				// No errors
				return DatabaseError.NO_ERRORS
			} catch (e: Exception) {
				e.printStackTrace()
				return DatabaseError.OTHER
			} finally {
				// Close file to release it from memory
				db?.close()
			}
		}

		/**
		 * Returns Nothing, so each catch branch in z can call it as the value of the try
		 * expression.
		 */
		@JvmStatic
		fun C(moduleClass: Class<*>, e: ReflectiveOperationException): Nothing {
			throw RuntimeException("Unable to instantiate GlideModule implementation for $moduleClass", e)
		}

		/** Builds a [Bundle] from key/value pairs, choosing the matching put method for each value type. */
		@Suppress("UNCHECKED_CAST")
		@JvmStatic
		fun c(vararg pairs: Pair<*, *>): Bundle {
			val bundle = Bundle(pairs.size)
			for (pair in pairs) {
				// A key that is not a String fails this cast with ClassCastException.
				val key = pair.first as String
				val value = pair.second
				// Branch order matters: String values match CharSequence before Parcelable, and
				// arrays are tested before the Serializable branch because Java arrays are
				// Serializable.
				when (value) {
					// A null value is stored as a null String entry, so the key exists with no
					// value.
					null -> bundle.putString(key, null)
					is Boolean -> bundle.putBoolean(key, value)
					is Byte -> bundle.putByte(key, value)
					is Char -> bundle.putChar(key, value)
					is Double -> bundle.putDouble(key, value)
					is Float -> bundle.putFloat(key, value)
					is Int -> bundle.putInt(key, value)
					is Long -> bundle.putLong(key, value)
					is Short -> bundle.putShort(key, value)
					is Bundle -> bundle.putBundle(key, value)
					is CharSequence -> bundle.putCharSequence(key, value)
					is Parcelable -> bundle.putParcelable(key, value)
					is BooleanArray -> bundle.putBooleanArray(key, value)
					is ByteArray -> bundle.putByteArray(key, value)
					is CharArray -> bundle.putCharArray(key, value)
					is DoubleArray -> bundle.putDoubleArray(key, value)
					is FloatArray -> bundle.putFloatArray(key, value)
					is IntArray -> bundle.putIntArray(key, value)
					is LongArray -> bundle.putLongArray(key, value)
					is ShortArray -> bundle.putShortArray(key, value)
					is Array<*> -> {
						val componentType = value.javaClass.componentType!!
						when {
							// String is checked before CharSequence because String implements
							// CharSequence and needs putStringArray.
							Parcelable::class.java.isAssignableFrom(componentType) ->
								bundle.putParcelableArray(key, value as Array<Parcelable>)
							String::class.java.isAssignableFrom(componentType) ->
								bundle.putStringArray(key, value as Array<String>)
							CharSequence::class.java.isAssignableFrom(componentType) ->
								bundle.putCharSequenceArray(key, value as Array<CharSequence>)
							// Other Serializable element types, for example Array<Int> (boxed
							// Integer), are stored as the whole array through putSerializable.
							Serializable::class.java.isAssignableFrom(componentType) ->
								bundle.putSerializable(key, value)
							else -> {
								val canonicalName = componentType.canonicalName
								throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
							}
						}
					}
					is Serializable -> bundle.putSerializable(key, value)
					is IBinder -> bundle.putBinder(key, value)
					is Size -> bundle.putSize(key, value)
					is SizeF -> bundle.putSizeF(key, value)
					else -> {
						val canonicalName = value.javaClass.canonicalName
						throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
					}
				}
			}
			return bundle
		}

		/** Closes [closeable]; a failure while closing is attached to [cause] when there is one. */
		@JvmStatic
		fun d(closeable: Closeable?, cause: Throwable?) {
			if (closeable != null) {
				// With no pending cause a close failure propagates; with one, the close failure
				// goes to FragmentUtils.addSuppressed instead of being thrown, so the caller can
				// rethrow the original error.
				if (cause == null) {
					closeable.close()
				} else {
					try {
						closeable.close()
					} catch (closeException: Throwable) {
						FragmentUtils.addSuppressed(cause, closeException)
					}
				}
			}
		}

		/**
		 * Replaces the database at [databasePath] with the bundled asset, keeping saved user rows.
		 * @return whether the copy matched the asset size and was moved into place
		 */
		@Throws(IOException::class)
		@JvmStatic
		fun e(context: Context?, databasePath: String): Boolean {
			// Retrieve migration
			val migration: MutableMap<String, List<ContentValues>> = HashMap()
			val oldDatabaseFile = File(databasePath)
			// Rows are only kept from an existing file; each table is read in its own try, so a
			// missing table skips just that map entry.
			if (oldDatabaseFile.exists()) {
				try {
					// Load cursor values into map so they can be persisted for migration
					val oldDatabase = y(databasePath)
					try {
						val cursor = oldDatabase.query("user_selected_entities", arrayOf("*"), null, null, null, null, null)
						// use closes the cursor after t copies every row into ContentValues.
						migration["user_selected_entities"] = cursor.use { t(it) }
					} catch (e: Exception) {
						e.printStackTrace()
					}

					try {
						val cursor = oldDatabase.query("podcasts", arrayOf("*"), null, null, null, null, null)
						migration["podcasts"] = cursor.use { t(it) }
					} catch (e: Exception) {
						e.printStackTrace()
					}
					oldDatabase.close()
				} catch (e: Exception) {
					Timber.e(e, "Exception loadMigrationCursors")
				}
			}

			// Persist temporarily while we write to another file
			val temporaryDatabaseFile = File(File(databasePath).parent, "temp-" + File(databasePath).name).absolutePath
			// Example: ".../databases/ituner.sqlite" gives ".../databases/temp-ituner.sqlite", in
			// the same directory as the final file for the later renameTo.
			val dbPathTemporary = File(temporaryDatabaseFile)
			// Clears a temp file left by an earlier run before creating a fresh empty one.
			dbPathTemporary.delete()
			dbPathTemporary.parentFile!!.mkdirs()
			dbPathTemporary.createNewFile()
			run {
				val assets = context!!.assets
				// Copies in 131072-byte chunks (8192 * 16) through an 8192-byte buffered output;
				// both streams are closed by use.
				assets.open("ituner.sqlite").use { assetFile ->
					BufferedOutputStream(FileOutputStream(temporaryDatabaseFile), 8192).use { buffer ->
						assetFile.copyTo(buffer, 8192 * 16)
					}
				}
			}

			// Assets and temporary files exist, check that byte count is the same
			var sameByteCount: Boolean
			try {
				// Reads to end of stream and sums the read counts into an Int; only lengths are
				// compared, not contents.
				val readByteCount: InputStream.() -> Int = {
					var byteCount = 0
					val bytes = ByteArray(8192 * 16)
					var bytesRead = 0
					while (this.read(bytes).also { bytesRead = it } != -1) byteCount += bytesRead
					byteCount
				}
				// The asset is opened again because the stream used for the copy was already
				// consumed and closed.
				val assetByteCount = context!!.assets.open("ituner.sqlite").use(readByteCount)
				val tempFileByteCount = BufferedInputStream(FileInputStream(dbPathTemporary), 8192).use(readByteCount)
				sameByteCount = assetByteCount == tempFileByteCount
			} catch (ex: Exception) {
				Timber.e("Error counting bytes")
				ex.printStackTrace()
				// Any failure while counting counts as a mismatch, so the old database is left in
				// place.
				sameByteCount = false
			}

			// Persist the saved rows into the new database
			if (migration.isNotEmpty()) {
				// Saved rows go into the temporary copy whether or not the sizes matched, and
				// before the rename, so the moved file carries them.
				try {
					val database = y(dbPathTemporary.absolutePath)
					for (table in migration.keys) {
						val cursorRows = migration[table]!!
						for (cursorRow in cursorRows) {
							try {
								// replace inserts or overwrites on a key conflict, so an old row
								// wins over an asset row with the same key; a failing row is
								// handed on and the rest continue.
								database.replace(table, null, cursorRow)
								Timber.d("saving table: $table")
							} catch (e: Throwable) {
								com.criteo.publisher.logging.c.e(e)
							}
						}
					}
					database.close()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			// Replace database in expected path
			if (sameByteCount) {
				"Deleted old database? ${oldDatabaseFile.delete()}".also { m -> Timber.i(m); u(m) }
				"Created parent dirs? ${oldDatabaseFile.parentFile!!.mkdirs()}".also { m -> Timber.i(m); u(m) }
				"Created empty database file? ${oldDatabaseFile.createNewFile()}".also { m -> Timber.i(m); u(m) }
				"Renaming final database? ${dbPathTemporary.renameTo(oldDatabaseFile)}".also { m -> Timber.i(m); u(m) }
			}
			// When false, the old file is untouched and the temp file stays on disk.
			return sameByteCount
		}

		/**
		 * Builds a newline-separated debug description: the type, its hash and class, then one
		 * fqName and class pair for each enclosing declaration.
		 */
		@JvmStatic
		fun f(type: TypeConstructor): String {
			val builder = StringBuilder()
			g("type: $type", builder)
			g("hashCode: ${type.hashCode()}", builder)
			g("javaClass: ${type.javaClass.canonicalName}", builder)
			// Walk up the containing declarations
			var descriptor: kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor? = type.declarationDescriptor
			// The walk ends when containingDeclaration is null, at the top of the chain.
			while (descriptor != null) {
				g("fqName: " + kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer.FQ_NAMES_IN_TYPES.render(descriptor), builder)
				g("javaClass: ${descriptor.javaClass.canonicalName}", builder)
				descriptor = descriptor.containingDeclaration
			}
			return builder.toString()
		}

		/**
		 * Every appended line ends in '\n', including the last one.
		 */
		@JvmStatic
		fun g(line: String, builder: StringBuilder) {
			builder.append(line)
			builder.append('\n')
		}

		/** Returns 2 if an AVC decoder covers the required performance point, 1 if none does, 0 if unknown. */
		@JvmStatic
		fun h(secure: Boolean): Int {
			try {
				val format = androidx.media3.common.Format.Builder().setSampleMimeType("video/avc").build()
				if (format.sampleMimeType != null) {
					// secure is passed on to the decoder query; the final false is the tunneling
					// argument.
					val decoderInfos = MediaCodecUtil.getDecoderInfosSoftMatch(
						androidx.media3.exoplayer.mediacodec.MediaCodecSelector.DEFAULT, format, secure, false
					)
					for (index in 0 until decoderInfos.size) {
						val decoderInfo = decoderInfos[index]
						// Decoders without video capabilities are skipped.
						if (decoderInfo.capabilities?.videoCapabilities != null) {
							val supportedPerformancePoints = decoderInfo.capabilities!!.videoCapabilities.supportedPerformancePoints
							// The first decoder with a non-empty list decides the result; later
							// decoders are not looked at, and null or empty lists fall through to
							// the next decoder.
							if (supportedPerformancePoints != null && !supportedPerformancePoints.isEmpty()) {
								// Target point is 1280x720 at 60 frames per second.
								val point = android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60)
								for (pointIndex in 0 until supportedPerformancePoints.size) {
									if (supportedPerformancePoints[pointIndex].covers(point)) {
										return 2
									}
								}
								return 1
							}
						}
					}
				}
			} catch (e: MediaCodecUtil.DecoderQueryException) {
				// Decoder information is unavailable
			}
			// Reached when no decoder reports performance points or the query throws
			// DecoderQueryException.
			return 0
		}

		@JvmStatic
		fun i(
			annotations: kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations,
			fqName: kotlin.reflect.jvm.internal.impl.name.FqName
		): kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor? {
			// Linear scan that returns the first annotation whose fqName equals the one asked for,
			// or null when none does.
			val iterator = annotations.iterator()
			while (iterator.hasNext()) {
				val annotation = iterator.next()
				if (annotation.fqName == fqName) {
					return annotation
				}
			}
			return null
		}

		/**
		 * Lookup order: a NavHostFragment among the fragment and its ancestors, or the parent
		 * manager's primary navigation fragment at each level, then the fragment's view, then a
		 * dialog's decor view; otherwise IllegalStateException.
		 */
		@JvmStatic
		fun j(fragment: Fragment): androidx.navigation.NavController {
			var current: Fragment? = fragment
			while (current != null) {
				if (current is NavHostFragment) {
					return current.navController
				}
				// At each level the parent manager's primary navigation fragment also counts when it
				// is a NavHostFragment.
				val primaryNavigationFragment = current.parentFragmentManager.primaryNavigationFragment
				if (primaryNavigationFragment is NavHostFragment) {
					return primaryNavigationFragment.navController
				}
				current = current.parentFragment
			}
			// Used only after the whole parent chain held no NavHostFragment.
			val view = fragment.view
			if (view != null) {
				return androidx.navigation.Navigation.findNavController(view)
			}
			// Only a DialogFragment whose dialog has a window supplies a decor view here.
			val dialogFragment = fragment as? androidx.fragment.app.DialogFragment
			val dialogView = dialogFragment?.dialog?.window?.decorView
				?: throw IllegalStateException("Fragment $fragment does not have a NavController set")
			return androidx.navigation.Navigation.findNavController(dialogView)
		}

		@JvmStatic
		fun l(context: Context, array: TypedArray, index: Int): ColorStateList? {
			// A resource id resolved through ContextCompat wins; id 0 (for example an inline
			// color) or a null result falls back to the array's own getColorStateList.
			if (array.hasValue(index)) {
				val resourceId = array.getResourceId(index, 0)
				if (resourceId != 0) {
					val colorStateList = androidx.core.content.ContextCompat.getColorStateList(context, resourceId)
					if (colorStateList != null) {
						return colorStateList
					}
				}
			}
			return array.getColorStateList(index)
		}

		@JvmStatic
		fun m(
			context: Context,
			tintTypedArray: androidx.appcompat.widget.TintTypedArray,
			index: Int
		): ColorStateList? {
			// Presence and id checks use the wrapped TypedArray, but the fallback goes through the
			// TintTypedArray itself.
			val array = tintTypedArray.wrappedTypeArray
			if (array.hasValue(index)) {
				val resourceId = array.getResourceId(index, 0)
				if (resourceId != 0) {
					val colorStateList = androidx.core.content.ContextCompat.getColorStateList(context, resourceId)
					if (colorStateList != null) {
						return colorStateList
					}
				}
			}
			return tintTypedArray.getColorStateList(index)
		}

		@JvmStatic
		fun o(context: Context, array: TypedArray, index: Int): Drawable? {
			// Same order as l, but the drawable is loaded through AppCompatResources before
			// falling back to array.getDrawable.
			if (array.hasValue(index)) {
				val resourceId = array.getResourceId(index, 0)
				if (resourceId != 0) {
					val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId)
					if (drawable != null) {
						return drawable
					}
				}
			}
			return array.getDrawable(index)
		}

		/**
		 * Same test as i, done through findAnnotation.
		 */
		@JvmStatic
		fun q(
			annotations: kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations,
			fqName: kotlin.reflect.jvm.internal.impl.name.FqName
		): Boolean = annotations.findAnnotation(fqName) != null

		@JvmStatic
		fun r(context: Context): DaoSession {
			Timber.d("Creating database file...")

			// Test database if this is a debug build
			if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
				// Deleted right away so e finds no old file and skips row migration.
				val testRecord = File.createTempFile("test-ituner-sqlite", ".sqlite")
				try {
					testRecord.delete()
					e(context, testRecord.absolutePath)
					val db = y(testRecord.absolutePath)

					try {
						val databaseVersion: Int = DatabaseValidator.getDatabaseVersion(db)
						if (databaseVersion != 1050000) {
							val message = "DaoMaster.SCHEMA_VERSION is 1050000, but code returned $databaseVersion"
							Timber.e(message)
							throw Error("Wrong database in use. Did you forget to update DATABASE_VERSION? - $message")
						}
					} catch (e: Throwable) {
						// Closes the database with d so a close failure does not hide the version
						// error, then rethrows.
						d(db, e)
						throw e
					}
					d(db, null)
				} finally {
					// The throwaway file is removed whether the check passed or threw.
					testRecord.delete()
				}
			}

			// Maybe replace and prepare DB
			var shouldCopyDatabase: DatabaseError
			var databaseReady = false
			// At most two passes; only a NO_ERRORS verdict from B sets databaseReady. Example: the
			// first pass reports WRONG_SCHEMA and e copies the asset, then the second pass checks
			// the file again.
			for (j in 2 downTo 1) {
				try {
					// Retrieve database from filesystem
					val databasePath = context.getDatabasePath("ituner.sqlite")
					shouldCopyDatabase = B(databasePath.absolutePath)
					Timber.d("shouldCopyDb() => $shouldCopyDatabase")
					u("shouldCopyDb() => $shouldCopyDatabase")
					if (shouldCopyDatabase == DatabaseError.NO_ERRORS) {
						databaseReady = true
						break
					}

					if (!e(context, databasePath.absolutePath)) {
						Timber.w("Database not initialized successfully, retrying...")
						u("Database not initialized successfully, retrying...")
					} else {
						Timber.d("Database replaced successfully")
						u("Database replaced successfully")
					}
				} catch (e: IOException) {
					// IOException and SQLiteException are logged and the loop goes on; other
					// exceptions leave r.
					Timber.w(e, "Exception while initializing database")
					u("Exception while initializing database => $e")
				} catch (e: SQLiteException) {
					Timber.w(e, "Exception while initializing database")
					u("Exception while initializing database => $e")
				}
			}
			if (!databaseReady) {
				throw RadiosDatabaseException("Could not create database, check error logs for details", 2)
			}
			Timber.d("Creating DaoSession...")
			val databaseFile = File(context.getDatabasePath("ituner.sqlite").absolutePath)
			val databaseWriteAheadLogFile = File(databaseFile.parentFile, "ituner.sqlite-wal")
			val databaseSharedMemoryFile = File(databaseFile.parentFile, "ituner.sqlite-shm")
			// When WAL or shared-memory files remain, the database is opened through y and closed
			// through d before the helper opens it.
			if (databaseWriteAheadLogFile.exists() || databaseSharedMemoryFile.exists()) {
				val database = y(context.getDatabasePath("ituner.sqlite").absolutePath)
				try {
					Timber.d("Synchronizing WAL from previous session...")
				} catch (e: Throwable) {
					d(database, e)
					throw e
				}
				d(database, null)
				Timber.d("WAL from previous session completed. Database should be consistent after this.")
			}
			val database: SQLiteDatabase = DatabaseOpenHelper(context).writableDatabase
			// With write-ahead logging on, synchronous=NORMAL avoids a disk sync on every commit.
			database.enableWriteAheadLogging()
			database.execSQL("PRAGMA synchronous=NORMAL")
			database.execSQL("PRAGMA auto_vacuum=INCREMENTAL") // Reclaim extra space gradually
			val daoMaster = DaoMaster(database)
			return daoMaster.newSession()
		}

		/**
		 * True from 130% font scale up: 1.3 gives true, 1.15 gives false.
		 */
		@JvmStatic
		fun s(context: Context): Boolean = context.resources.configuration.fontScale >= 1.3f

		@JvmStatic
		fun t(cursor: Cursor): List<ContentValues> {
			val rows = ArrayList<ContentValues>()
			// On an empty cursor moveToFirst fails and isAfterLast is true, so the result is an
			// empty list; the caller closes the cursor.
			cursor.moveToFirst()
			while (!cursor.isAfterLast) {
				val values = ContentValues()
				val numberOfColumns = cursor.columnCount
				for (i in 0 until numberOfColumns) {
					// Every column is read with getString, so all values are stored as strings.
					values.put(cursor.getColumnName(i), cursor.getString(i))
				}
				rows.add(values)
				cursor.moveToNext()
			}
			return rows
		}

		@JvmStatic
		fun u(message: String?) {
			// Each message gets the "DatabaseManager: " prefix; a null message is logged as
			// "null".
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("DatabaseManager: $message")
		}

		@JvmStatic
		fun v(arg: String, name: String?) {
			// Only an empty arg is rejected; name only appears in the message.
			if (arg.length <= 0) {
				throw IllegalArgumentException("Argument '$name' cannot be empty")
			}
		}

		@JvmStatic
		fun w(container: Collection<*>) {
			// Nulls are checked before emptiness; the messages always name 'requests', whatever
			// the collection is.
			for (element in container) {
				if (element == null) {
					throw NullPointerException("Container 'requests' cannot contain null values")
				}
			}
			if (container.isEmpty()) {
				throw IllegalArgumentException("Container 'requests' cannot be empty")
			}
		}

		@JvmStatic
		fun x(arg: String?, name: String?) {
			// Null and empty arg both raise IllegalArgumentException.
			if (arg == null || arg.length <= 0) {
				throw IllegalArgumentException("Argument '$name' cannot be null or empty")
			}
		}

		/**
		 * Opens read-write with write-ahead logging and no create flag, so a missing file throws
		 * SQLiteException rather than creating one.
		 */
		@JvmStatic
		fun y(databaseLocation: String): SQLiteDatabase =
			SQLiteDatabase.openDatabase(databaseLocation, null, SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING)

		@JvmStatic
		fun z(className: String): GlideModule {
			// An unknown class name becomes IllegalArgumentException with the cause kept.
			val moduleClass: Class<*> = try {
				Class.forName(className)
			} catch (e: ClassNotFoundException) {
				throw IllegalArgumentException("Unable to find GlideModule implementation", e)
			}
			val module: Any = try {
				// Needs a no-argument constructor; reflection failures are wrapped by C into
				// RuntimeException.
				moduleClass.getDeclaredConstructor().newInstance()
			} catch (e: InstantiationException) {
				C(moduleClass, e)
			} catch (e: IllegalAccessException) {
				C(moduleClass, e)
			} catch (e: NoSuchMethodException) {
				C(moduleClass, e)
			} catch (e: InvocationTargetException) {
				C(moduleClass, e)
			}
			// The type is checked only after the instance is built, so a non-GlideModule class is
			// still constructed before this throws.
			if (module !is GlideModule) {
				throw RuntimeException("Expected instanceof GlideModule, but found: $module")
			}
			return module
		}
	}
}
