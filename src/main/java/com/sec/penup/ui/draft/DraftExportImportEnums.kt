/*
 * Groups the types used by draft export and import. ActionType gives each direction its own
 * notification id, channel id, and plural and singular progress titles. ExportResult and
 * ImportResult carry the outcome as Parcelables: a result type plus success and total counts.
 * failCount is never written; both constructors compute it as total minus success. Writing and
 * reading must keep the same order: type value, success count, then total count.
 */
package com.sec.penup.ui.draft

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import com.sec.penup.R

object DraftExportImportEnums {

	/**
	 * Each action has a different notification id and channel, so export and import progress can
	 * show as separate notifications.
	 */
	enum class ActionType(
		val notificationId: Int,
		val notificationChannelId: String,
		@StringRes val pluralProgressTitleRes: Int,
		@StringRes val singularProgressTitleRes: Int
	) {
		EXPORT(
			2,
			"EXPORT_DRAFT_CHANNEL_ID",
			R.string.exporting_drafts,
			R.string.exporting_draft
		),
		IMPORT(
			3,
			"IMPORT_DRAFT_CHANNEL_ID",
			R.string.importing_drafts,
			R.string.importing_draft
		),
	}

	class ExportResult : Parcelable {

		val type: ExportResultType
		val successCount: Int
		val totalCount: Int
		val failCount: Int

		constructor(type: ExportResultType, successCount: Int, totalCount: Int) {
			this.type = type
			this.successCount = successCount
			this.totalCount = totalCount
			// For example, 5 drafts with 3 successes give a failCount of 2.
			failCount = totalCount - successCount
		}

		constructor(source: Parcel) {
			// Fields are read in the same order writeToParcel writes them.
			type = readType(source)
			successCount = source.readInt()
			totalCount = source.readInt()
			failCount = totalCount - successCount
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// The enum's value field is stored instead of its ordinal, and readType maps it back
			// by that value.
			dest.writeInt(type.value)
			dest.writeInt(successCount)
			dest.writeInt(totalCount)
		}

		companion object {
			// Unknown stored values fall back to ERROR_GENERAL
			private fun readType(source: Parcel): ExportResultType {
				return source.readInt().let { value ->
					ExportResultType.entries.firstOrNull { it.value == value }
						?: ExportResultType.ERROR_GENERAL
				}
			}

			@JvmField
			val CREATOR = DraftExportResultCreator()
		}
	}

	/**
	 * value is what goes into the parcel. It must be unique for each entry, because readType takes
	 * the first entry that matches.
	 */
	enum class ExportResultType(val value: Int) {
		SUCCESS(0),
		ERROR_GENERAL(1),
		ERROR_NOT_ENOUGH_SPACE(2), ;

		companion object
	}

	class ImportResult : Parcelable {

		val type: ImportResultType
		val successCount: Int
		val totalCount: Int
		val failCount: Int

		constructor(type: ImportResultType, successCount: Int, totalCount: Int) {
			this.type = type
			this.successCount = successCount
			this.totalCount = totalCount
			failCount = totalCount - successCount
		}

		constructor(source: Parcel) {
			// Like ExportResult, this reads the type, success count and total count in write order
			// and derives failCount.
			type = readType(source)
			successCount = source.readInt()
			totalCount = source.readInt()
			failCount = totalCount - successCount
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeInt(type.value)
			dest.writeInt(successCount)
			dest.writeInt(totalCount)
		}

		companion object {
			// Unknown stored values fall back to ERROR_GENERAL
			private fun readType(source: Parcel): ImportResultType {
				// An unknown stored value falls back to ERROR_GENERAL instead of throwing.
				return source.readInt().let { value ->
					ImportResultType.entries.firstOrNull { it.value == value }
						?: ImportResultType.ERROR_GENERAL
				}
			}

			@JvmField
			val CREATOR = ImportResultCreator()
		}
	}

	enum class ImportResultType(val value: Int) {
		SUCCESS(0),
		ERROR_GENERAL(1),
		ERROR_NOT_ENOUGH_SPACE(2),
		/**
		 * Import has an app-version incompatibility result that the export type does not have.
		 */
		ERROR_INCOMPATIBLE_APP_VERSION(3), ;

		companion object
	}
}
