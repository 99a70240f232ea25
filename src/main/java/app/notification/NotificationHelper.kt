package app.notification

import algebra.BinaryMatrix
import algebra.FieldPolynomial
import algebra.FiniteField

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

import androidx.core.app.NotificationCompat

import app.crypto.CryptoConstants
import app.crypto.KeyParamsWithHeight
import app.crypto.KeyParamsWithLayers
import app.crypto.TreeDigestKeyParams
import app.crypto.XmssKeyData

import asn1.OctetString

import com.sec.penup.R
import digestkey.DigestPrivateKey

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import keyinfo.AlgorithmIdentifier
import keyinfo.PrivateKeyInfo

import org.bouncycastle.pqc.crypto.lms.c_2
import org.bouncycastle.pqc.crypto.lms.i_2
import org.bouncycastle.pqc.crypto.xmss.o_2
import org.bouncycastle.pqc.crypto.xmss.s_2

import params.KeyParameters

import paramsetkey.ParamSetPrivateKey

import pqc.PqcOids
import pqc.XmssMtKeyData

import rawkey.RawPrivateKey

import util.FileUtil
import util.GfMath

import xmssstate.XmssStateOids

object NotificationHelper {

    const val ARTWORKS_GROUP_ID = "ARTWORKS_GROUP_ID"
    const val ACTIVITIES_GROUP_ID = "ACTIVITIES_GROUP_ID"
    const val PROGRESS_GROUP_ID = "PROGRESS_GROUP_ID"
    const val OTHER_NOTIFICATION_GROUP_ID = "OTHER_NOTIFICATION_GROUP_ID"

    const val ADDED_TO_FAVORITES_CHANNEL_ID = "ADDED_TO_FAVORITES_CHANNEL_ID"
    const val COMMENTS_CHANNEL_ID = "COMMENTS_CHANNEL_ID"
    const val DOWNLOADS_CHANNEL_ID = "DOWNLOADS_CHANNEL_ID"
    const val NEW_FANBOOK_COMMENTS_CHANNEL_ID = "NEW_FANBOOK_COMMENTS_CHANNEL_ID"
    const val NEW_FOLLOWERS_CHANNEL_ID = "NEW_FOLLOWERS_CHANNEL_ID"
    const val NEW_MENTION_CHANNEL_ID = "NEW_MENTION_CHANNEL_ID"
    const val NEW_REMIX_CHANNEL_ID = "NEW_REMIX_CHANNEL_ID"
    const val REPOSTED_CHANNEL_ID = "REPOSTED_CHANNEL_ID"
    const val UPLOADS_CHANNEL_ID = "UPLOADS_CHANNEL_ID"

    const val ZERO = 0

    @JvmStatic
    fun copyToDocumentTree(context: Context, file: File, treeUri: Uri?): Int {
        val contentResolver = context.getContentResolver()
        var result = ZERO
        var copiedFileUri: Uri? = null

        if (file.isDirectory) {
            val directoryName = file.getName()
            try {
                copiedFileUri = DocumentsContract.createDocument(contentResolver, treeUri, DocumentsContract.Document.MIME_TYPE_DIR, directoryName)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // If the directory cannot be created, none of its contents are copied and it counts 0.
            if (copiedFileUri != null) {
                // A null from listFiles copies nothing.
                file.listFiles()?.forEach { nestedFile ->
                    result += copyToDocumentTree(context, nestedFile, copiedFileUri)
                }
            }
        } else {
            val fileName = file.getName()
            try {
                copiedFileUri = DocumentsContract.createDocument(contentResolver, treeUri, null, fileName)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (copiedFileUri != null) {
                try {
                    // A null output stream throws NullPointerException here, and the IOException
                    // handler does not catch it.
                    BufferedOutputStream(contentResolver.openOutputStream(copiedFileUri)!!).use { outputStream ->
                        if (FileUtil.copyFile(file, outputStream)) {
                            // A file counts as 1 only when FileUtil.copyFile returns true.
                            result = ZERO + 1
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * Builds a (t * degree)-row bit matrix with one column per field element, from the values of
     * gf at every element.
     */
    @JvmStatic
    fun buildCodeMatrix(classicParameter: FiniteField, gf: FieldPolynomial): BinaryMatrix {
        // There are n = 2^degree columns, one per field element. With t the degree of gf, the bit
        // form below has t * degree rows.
        val n = 1 shl classicParameter.degree
        val t = gf.getDegree()
        val h = Array(t) { IntArray(n) }
        for (i in 0 until n) {
            // evaluate the polynomial at i (Horner's scheme)
            var value = gf.coefficients[gf.degree]
            for (k in gf.degree - 1 downTo 0) {
                value = GfMath.gfMultiply(value, i, gf.field.polynomial) xor gf.coefficients[k]
            }
            // This is the inverse of gf evaluated at i, with i taken as a field element.
            h[0][i] = classicParameter.inverse(value)
        }
        val mt = classicParameter.polynomial
        for (row in 1 until t) {
            for (j in 0 until n) {
                // Each row multiplies the previous one by j once more, so row r holds j^r / gf(j).
                h[row][j] = GfMath.gfMultiply(h[row - 1][j], j, mt)
            }
        }
        val hPrime = Array(t) { IntArray(n) }
        for (row in 0 until t) {
            for (j in 0 until n) {
                // Row r sums h[k][j] times coefficient t + k - r of gf for k up to r. Row 0 uses
                // only the leading coefficient, and row t - 1 uses coefficients 1 through t.
                for (k in 0..row) {
                    hPrime[row][j] = hPrime[row][j] xor GfMath.gfMultiply(h[k][j], gf.getCoefficient(t + k - row), mt)
                }
            }
        }
        val mbits = classicParameter.degree
        val ncols = n + 31
        // each field element becomes mbits rows of packed bits
        val hb = Array(t * mbits) { IntArray(ncols ushr 5) }
        for (column in 0 until n) {
            val word = column ushr 5
            val bit = 1 shl (column and 31)
            for (row in 0 until t) {
                val value = hPrime[row][column]
                var l = 0
                while (l < mbits) {
                    if (value ushr l and 1 != 0) {
                        // Bit l of an element lands in row (row + 1) * mbits - l - 1, so the
                        // highest bit comes first within each block. With mbits = 4, bit 3 of row
                        // 0 goes to hb row 0 and bit 0 goes to hb row 3.
                        hb[(row + 1) * mbits - l - 1][word] = hb[(row + 1) * mbits - l - 1][word] xor bit
                    }
                    l++
                }
            }
        }
        val result = BinaryMatrix()
        val firstRow = hb[0]
        if (firstRow.size != ncols shr 5) {
            throw ArithmeticException("Int array does not match given number of columns.")
        }
        result.numColumns = n
        result.numRows = hb.size
        result.length = firstRow.size
        // clear the unused high bits of the last word in every row
        val rest = n and 0x1f
        // For n = 40, rest is 8 and the mask is 0xFF. When n is a multiple of 32 the last word is
        // full and every bit is kept.
        val mask = if (rest == 0) -1 else (1 shl rest) - 1
        for (row in 0 until result.numRows) {
            hb[row][result.length - 1] = hb[row][result.length - 1] and mask
        }
        result.matrix = hb
        return result
    }

    @JvmStatic
    @Throws(IOException::class)
    fun toPrivateKeyInfo(privateKey: KeyParameters): PrivateKeyInfo {
        // Branches are tested in this order, and the first matching key type decides the encoding.
        // Any other type ends in IOException.
        if (privateKey is ParamSetPrivateKey) {
            val sk = privateKey
            val params = KeyAlgorithms.parameterSetId(sk.parameterSet)
            val cA = org.bouncycastle.util.d_2.b(sk.keyData)
            return PrivateKeyInfo(params, cA)
        } else if (privateKey is DigestPrivateKey) {
            val privKey = privateKey
            val params = CryptoConstants.treeDigestKeyOid
            val treeDigest = KeyAlgorithms.digestId(privKey.treeDigest)
            val digParams = AlgorithmIdentifier(params, TreeDigestKeyParams(treeDigest))
            val cA = org.bouncycastle.util.d_2.b(privKey.keyData)
            return PrivateKeyInfo(digParams, cA)
        } else if (privateKey is RawPrivateKey) {
            val priv = privateKey
            val sigParams = CryptoConstants.rawKeyOid
            val indexParam = AlgorithmIdentifier(sigParams)
            val cA = org.bouncycastle.util.d_2.b(priv.keyData)
            return PrivateKeyInfo(indexParam, cA)
        } else if (privateKey is i_2) {
            val lmKey = privateKey
            val baos = ByteArrayOutputStream()

            // four-byte big-endian prefix, then the encoded key
            baos.write(ZERO shr 24)
            baos.write(ZERO shr 16)
            baos.write(ZERO shr 8)
            // The prefix encodes the value 1. write keeps only the low eight bits, so the shifted
            // zeros give the three leading zero bytes.
            baos.write(1)
            try {
                baos.write(lmKey.b())
            } catch (e: java.lang.Exception) {
                // Encoding failures leave as an unchecked RuntimeException, not as the IOException
                // this method declares.
                throw java.lang.RuntimeException(e.message, e)
            }
            val lmsKey = OctetString(baos.toByteArray())
            return PrivateKeyInfo(AlgorithmIdentifier(PqcOids.lmsOid), lmsKey)
        }

        if (privateKey is c_2) {
            val privKey = privateKey
            val baos = ByteArrayOutputStream()

            // privKey.b goes out as four big-endian bytes ahead of the key, so b = 2 gives 00 00
            // 00 02. write keeps only the low eight bits of each shifted value.
            baos.write(privKey.b shr 24)
            baos.write(privKey.b shr 16)
            baos.write(privKey.b shr 8)
            baos.write(privKey.b)
            try {
                baos.write(privKey.c.b())
            } catch (e: java.lang.Exception) {
                throw java.lang.RuntimeException(e.message, e)
            }
            val hssParams = PqcOids.lmsOid
            val lmsRfc8554PrivateKey = OctetString(baos.toByteArray())

            return PrivateKeyInfo(AlgorithmIdentifier(hssParams), lmsRfc8554PrivateKey)
        }

        if (privateKey is s_2) {
            val priv = privateKey
            val parser = org.slf4j.helpers.c_2.k(priv.f)
            val bos = org.slf4j.helpers.c_2.k(priv.e)

            val pkt = priv.encoded

            // If the encoding is longer than the two arrays from k together, the key carries more
            // than they hold. The whole encoding is then kept under XmssStateOids.xmss instead of
            // the structured form.
            if (pkt.size > parser.size + bos.size) {
                val id = XmssStateOids.xmss
                return PrivateKeyInfo(
                    AlgorithmIdentifier(id),
                    OctetString(pkt)
                )
            }

            val xmssParams = CryptoConstants.xmssOid
            val ctxXMTData = KeyParamsWithHeight(
                priv.c.b,
                KeyAlgorithms.treeDigestId(priv.b)
            )
            val params = AlgorithmIdentifier(xmssParams, ctxXMTData)

            val keyStruct = XmssKeyData(parser, bos)
            return PrivateKeyInfo(params, keyStruct)

        } else if (privateKey is o_2) {
            val priv = privateKey
            val parser = org.slf4j.helpers.c_2.k(priv.f)
            val bos = org.slf4j.helpers.c_2.k(priv.e)

            val pkt = priv.a()

            // This follows the same rule as the single-tree branch, but under
            // XmssStateOids.xmssMt.
            if (pkt.size > parser.size + bos.size) {
                val id = XmssStateOids.xmssMt
                return PrivateKeyInfo(
                    AlgorithmIdentifier(id),
                    OctetString(pkt)
                )
            }

            val xmssmtParams = CryptoConstants.xmssMtOid
            val ctxXMTData = priv.c
            val indexLayers = ctxXMTData.c
            val privKeyBytes = KeyAlgorithms.treeDigestId(priv.b)
            val globalTreeH = ctxXMTData.d
            val params = KeyParamsWithLayers(indexLayers, globalTreeH, privKeyBytes)
            val param1 = org.slf4j.helpers.c_2.k(priv.f)
            val param2 = org.slf4j.helpers.c_2.k(priv.e)

            val keyStruct = XmssMtKeyData(param1, param2)
            return PrivateKeyInfo(AlgorithmIdentifier(xmssmtParams, params), keyStruct)
        }
        throw IOException("key parameters not recognized")
    }

    @JvmStatic
    fun createNotificationBuilder(context: Context, channelId: String): Notification.Builder {
        // This runs on every builder creation, so the channel exists before anything is posted to
        // it. Re-creating an existing channel keeps settings the user has changed.
        ensureChannelFor(context, channelId)
        return Notification.Builder(context, channelId)
    }

    @JvmStatic
    fun createCompatBuilder(context: Context, channelId: String): NotificationCompat.Builder {
        ensureChannelFor(context, channelId)
        return NotificationCompat.Builder(context, channelId)
    }

    @JvmStatic
    fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @JvmStatic
    fun ensureChannelFor(context: Context, channelId: String) {
        when (channelId) {
            COMMENTS_CHANNEL_ID -> {
                val commentsChannelName = context.resources.getString(R.string.str_notification_channel_comments)
                createNotificationChannel(context, channelId, commentsChannelName, NotificationManager.IMPORTANCE_DEFAULT, ARTWORKS_GROUP_ID, true, true)
            }
            DOWNLOADS_CHANNEL_ID -> {
                val downloadsChannelName = context.resources.getString(R.string.str_notification_channel_downloads)
                // Progress channels use low importance, with no badge and no vibration.
                createNotificationChannel(context, channelId, downloadsChannelName, NotificationManager.IMPORTANCE_LOW, PROGRESS_GROUP_ID, false, false)
            }
            UPLOADS_CHANNEL_ID -> {
                val uploadsChannelName = context.resources.getString(R.string.str_notification_channel_uploads)
                createNotificationChannel(context, channelId, uploadsChannelName, NotificationManager.IMPORTANCE_LOW, PROGRESS_GROUP_ID, false, false)
            }
            REPOSTED_CHANNEL_ID -> {
                val repostedChannelName = context.resources.getString(R.string.str_notification_channel_reposted)
                createNotificationChannel(context, channelId, repostedChannelName, NotificationManager.IMPORTANCE_DEFAULT, ARTWORKS_GROUP_ID, true, true)
            }
            NEW_MENTION_CHANNEL_ID -> {
                val newMentionChannelName = context.resources.getString(R.string.str_notification_channel_new_mention)
                createNotificationChannel(context, channelId, newMentionChannelName, NotificationManager.IMPORTANCE_DEFAULT, ACTIVITIES_GROUP_ID, true, true)
            }
            NEW_REMIX_CHANNEL_ID -> {
                val newRemixChannelName = context.resources.getString(R.string.str_notification_channel_new_remix)
                createNotificationChannel(context, channelId, newRemixChannelName, NotificationManager.IMPORTANCE_DEFAULT, ARTWORKS_GROUP_ID, true, true)
            }
            ADDED_TO_FAVORITES_CHANNEL_ID -> {
                val addedToFavoritesChannelName = context.resources.getString(R.string.str_notification_channel_added_to_favorites)
                createNotificationChannel(context, channelId, addedToFavoritesChannelName, NotificationManager.IMPORTANCE_DEFAULT, ARTWORKS_GROUP_ID, true, true)
            }
            NEW_FOLLOWERS_CHANNEL_ID -> {
                val newFollowersChannelName = context.resources.getString(R.string.str_notification_channel_new_followers)
                createNotificationChannel(context, channelId, newFollowersChannelName, NotificationManager.IMPORTANCE_DEFAULT, ACTIVITIES_GROUP_ID, true, true)
            }
            NEW_FANBOOK_COMMENTS_CHANNEL_ID -> {
                val newFanbookCommentsChannelName = context.resources.getString(R.string.str_notification_channel_new_fanbook_comments)
                createNotificationChannel(context, channelId, newFanbookCommentsChannelName, NotificationManager.IMPORTANCE_DEFAULT, ACTIVITIES_GROUP_ID, true, true)
            }
            else -> {
                val otherNotificationsChannelName = context.resources.getString(R.string.str_notification_channel_other_notifications)
                createNotificationChannel(context, channelId, otherNotificationsChannelName, NotificationManager.IMPORTANCE_DEFAULT, OTHER_NOTIFICATION_GROUP_ID, true, true)
            }
        }
    }

    @JvmStatic
    fun createNotificationChannel(context: Context, id: String, name: String, importance: Int, groupId: String, showBadge: Boolean, enableVibration: Boolean) {
        val notificationChannel = NotificationChannel(id, name, importance).apply {
            this.enableVibration(enableVibration)
            enableLights(false)
            setShowBadge(showBadge)
            group = groupId
        }
        // The group is registered before the channel because the system rejects a channel whose
        // group id does not exist.
        ensureChannelGroup(context, groupId)
        getNotificationManager(context).createNotificationChannel(notificationChannel)
    }

    @JvmStatic
    fun ensureChannelGroup(context: Context, groupId: String) {
        val notificationChannelGroups = getNotificationManager(context).notificationChannelGroups

        val group = when (groupId) {
            ARTWORKS_GROUP_ID -> NotificationChannelGroup(groupId, context.resources.getString(R.string.str_notification_group_artworks))
            ACTIVITIES_GROUP_ID -> NotificationChannelGroup(groupId, context.resources.getString(R.string.str_notification_group_activities))
            PROGRESS_GROUP_ID -> NotificationChannelGroup(groupId, context.resources.getString(R.string.str_notification_group_progress))
            else -> NotificationChannelGroup(groupId, context.resources.getString(R.string.str_notification_group_other))
        }

        // A null group list from the manager is treated as having no groups.
        if (notificationChannelGroups == null || !notificationChannelGroups.contains(group)) {
            getNotificationManager(context).createNotificationChannelGroup(group)
        }
    }
}
