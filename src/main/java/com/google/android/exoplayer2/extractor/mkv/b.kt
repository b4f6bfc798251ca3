/*
 * Adapts one held object in delegate to many unrelated interfaces, and kind, fixed by the
 * constructor, picks the behavior where several delegate types share a method. Most of the code is
 * a Matroska element handler. readMasterElement, readIntegerElement and readBlockData take element
 * ids and write into the extractor held in delegate: its current track u, block state G, J, K and
 * L, and segment fields q, w and x. The master handler must run first, because 174 creates the
 * track the other handlers fill and 408125543 sets the position that 21420 adds to. The remaining
 * methods cast delegate to whatever they need, so a call on a delegate of another type fails at
 * the cast.
 */
package com.google.android.exoplayer2.extractor.mkv

import android.os.Bundle
import android.telephony.CellIdentityGsm
import android.util.Log
import androidx.constraintlayout.core.parser.h
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.analytics.s
import com.google.android.exoplayer2.extractor.g
import com.google.android.exoplayer2.extractor.t
import com.google.android.exoplayer2.source.dash.DashSegmentIndex
import com.google.android.exoplayer2.source.dash.manifest.i
import com.google.android.exoplayer2.source.m
import com.google.android.exoplayer2.source.r
import com.google.android.exoplayer2.u0
import com.google.android.exoplayer2.util.v
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.cyleren.A5
import com.cyleren.M2
import com.cyleren.o5
import com.tappx.a.A3
import com.tappx.a.E3
import io.grpc.internal.h2
import kotlin.reflect.jvm.internal.impl.load.kotlin.o
import kotlin.reflect.jvm.internal.impl.name.f
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * Holds one delegate object and forwards calls to it; [kind] selects the behavior
 * of the methods that are shared between several delegate types.
 */
class b : DashSegmentIndex, com.google.firebase.crashlytics.internal.analytics.b,
    com.google.firebase.crashlytics.internal.breadcrumbs.a, OnSuccessListener<Any?>, OnFailureListener,
    OnCanceledListener, com.unity3d.scar.adapter.common.scarads.b, h2,
    io.reactivex.functions.d<Any, Any>, o {
    /**
     * Set only by the constructors. Only getDurationMs, getStartTimeUs, getEndTimeUs and onSuccess
     * read it; the other methods cast delegate without checking kind.
     */
    val kind: Int
    /**
     * Every method casts this to the type it expects. next() clears it and a(handler) replaces it
     * after construction.
     */
    var delegate: Any? = null

    /**
     * (kind == 14) <br>
     * service locator used by [run]
     */
    constructor(c: com.cyleren.m5) {
        kind = 14
        delegate = c
    }

    /**
     * (kind == 11) <br>
     * media load data delegate
     */
    constructor(d: r) {
        kind = 11
        delegate = d
    }

    /**
     * (kind == 12) <br>
     * load event info delegate
     */
    constructor(d: m) {
        kind = 12
        delegate = d
    }

    /**
     * Leaves the delegate unset.
     */
    constructor(kind: Int, flag: Boolean) {
        // The Boolean is never read. The delegate stays null until a(handler) assigns it, and
        // g(bundle, name) drops events while it is null.
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * (kind == 8) creates a latch, any other kind a listener list.
     */
    constructor(kind: Int) {
        this.kind = kind
        // The latch starts at count 1, so a single countDown from onSuccess, onFailure or
        // onCanceled releases any waiter. Every other kind gets the copy-on-write list that
        // notifyProgress and removeListener use.
        delegate = when (kind) {
            8 -> CountDownLatch(1)
            else -> CopyOnWriteArrayList<Any>()
        }
    }

    /**
     * Hands out the held stream once.
     */
    override fun next(): InputStream? {
        val c = delegate as InputStream?
        delegate = null
        return c
    }

    fun run() {
        (delegate as com.cyleren.m5).k0().e(com.cyleren.A4.RESCHEDULE_TASK_COMMAND_TRIGGER)
    }

    /**
     * Posts the values to every listener that has not been removed.
     */
    fun notifyProgress(intValue: Int, firstValue: Long, secondValue: Long) {
        // The loop runs over a snapshot of the copy-on-write list, so a removeListener on another
        // thread does not break it. The c check skips entries that removeListener has already
        // marked, even if they are still in this snapshot. Each remaining entry gets a post on its
        // a, carrying the three values and selector 3.
        for (listenerInvocation in (delegate as CopyOnWriteArrayList<com.google.android.exoplayer2.upstream.d>)) {
            if (!listenerInvocation.c) {
                listenerInvocation.a.post(
                    androidx.media3.exoplayer.audio.m(listenerInvocation, intValue, firstValue, secondValue, 3)
                )
            }
        }
    }

    /**
     * Handles a binary element for the extractor held in [delegate], including the
     * lacing of simple blocks and blocks.
     */
    @Throws(IOException::class)
    fun readBlockData(id: Int, contentSize: Int, input: g) {
        // Each block element id 161 or 163 goes through a state machine kept in the extractor's G:
        // 0 reads the track number, 1 parses the header and lace sizes, and 2 writes frames. A
        // call that finds G at 1 or 2 skips the steps already done. The other ids store or skip
        // one track or seek field.
        val extractor = delegate as d
        val tracks = extractor.c
        // Counts the header bytes consumed so far. Bytes 0 and 1 are the relative timecode, byte 2
        // holds the flags and byte 3 the frame count when the block is laced. Each lace-size byte
        // read moves it forward.
        var headerSize = 4
        when (id) {
            161, 163 -> {
                val blockState = extractor.G
                val scratch = extractor.g
                if (blockState == 0) {
                    val varintReader = extractor.b
                    extractor.M = varintReader.c(input, false, true, 8).toInt()
                    extractor.N = varintReader.c
                    extractor.I = -9223372036854775807L
                    extractor.G = 1
                    scratch.C(0)
                }
                val track = tracks.get(extractor.M) as c?
                if (track != null) {
                    // the track output must be initialized
                    track.X!!
                    if (extractor.G == 1) {
                        extractor.h(input, 3)
                        // Lacing comes from bits 1 and 2 of the flags byte. For example, flags
                        // 0x02 gives 1 (size bytes), 0x04 gives 2 (fixed) and 0x06 gives 3 (varint
                        // differences).
                        val lacing = (scratch.a[2].toInt() and 6) shr 1
                        if (lacing == 0) {
                            extractor.K = 1
                            val currentSizes = extractor.L
                            // The sizes array is reused when it is long enough. Otherwise it grows
                            // to the larger of double its length and the number needed, so length
                            // 4 grows to 8 for 6 frames and to 9 for 9 frames.
                            val sizes = if (currentSizes == null) {
                                IntArray(1)
                            } else if (currentSizes.size < 1) {
                                IntArray(Math.max(currentSizes.size * 2, 1))
                            } else {
                                currentSizes
                            }
                            extractor.L = sizes
                            // One frame takes all content after the track number and the 3 header
                            // bytes. For example, contentSize 500 with N 1 gives 496.
                            sizes[0] = contentSize - extractor.N - 3
                        } else {
                            extractor.h(input, 4)
                            // The stored count is one less than the real count, so byte 3 means 4
                            // frames and 255 means 256.
                            val frameCount = (scratch.a[3].toInt() and 0xff) + 1
                            extractor.K = frameCount
                            val currentSizes = extractor.L
                            val sizes = if (currentSizes == null) {
                                IntArray(frameCount)
                            } else if (currentSizes.size < frameCount) {
                                IntArray(Math.max(currentSizes.size * 2, frameCount))
                            } else {
                                currentSizes
                            }
                            extractor.L = sizes
                            when (lacing) {
                                1 -> {
                                    // each size is a run of bytes that ends with a byte below 255
                                    var frameIndex = 0
                                    var totalSize = 0
                                    while (frameIndex < extractor.K - 1) {
                                        extractor.L[frameIndex] = 0
                                        // The bytes at headerSize are added to the current size
                                        // until one is below 255. For example, the bytes 255, 255,
                                        // 20 give 530 and move headerSize on by three.
                                        while (true) {
                                            val nextOffset = headerSize + 1
                                            extractor.h(input, nextOffset)
                                            val byteValue = scratch.a[headerSize].toInt() and 0xff
                                            extractor.L[frameIndex] += byteValue
                                            val frameSize = extractor.L[frameIndex]
                                            if (byteValue != 255) {
                                                totalSize += frameSize
                                                frameIndex++
                                                headerSize = nextOffset
                                                break
                                            }
                                            headerSize = nextOffset
                                        }
                                    }
                                    // The last frame size is never coded and takes whatever is
                                    // left. For example, contentSize 1000, N 1, headerSize 7 and
                                    // totalSize 530 give 462.
                                    extractor.L[extractor.K - 1] = contentSize - extractor.N - headerSize - totalSize
                                }
                                3 -> {
                                    // the first size is a varint, later ones are signed varint differences
                                    var frameIndex = 0
                                    var totalSize = 0
                                    while (frameIndex < extractor.K - 1) {
                                        extractor.L[frameIndex] = 0
                                        var readOffset = headerSize + 1
                                        extractor.h(input, readOffset)
                                        // A zero first byte has no length bit, so its length
                                        // cannot be found.
                                        if (scratch.a[headerSize].toInt() == 0) {
                                            throw com.google.android.exoplayer2.ParserException.a(null, "No valid varint length mask found")
                                        }
                                        var maskIndex = 0
                                        var readValue = 0L
                                        while (true) {
                                            if (maskIndex >= 8) {
                                                readValue = 0L
                                                headerSize = readOffset
                                                break
                                            }
                                            // maskIndex counts the leading zero bits, which is the
                                            // number of extra bytes. For example, 0x40 0x10 gives
                                            // maskIndex 1: the marker bit is cleared to 0, then
                                            // shifted and combined with 0x10 to give 16.
                                            val lengthMask = 1 shl (7 - maskIndex)
                                            if ((scratch.a[headerSize].toInt() and lengthMask) == 0) {
                                                maskIndex++
                                                continue
                                            }
                                            val endOffset = readOffset + maskIndex
                                            extractor.h(input, endOffset)
                                            readValue = (scratch.a[headerSize].toInt() and 0xff and lengthMask.inv()).toLong()
                                            while (readOffset < endOffset) {
                                                readValue = (readValue shl 8) or (scratch.a[readOffset].toInt() and 0xff).toLong()
                                                readOffset++
                                            }
                                            if (frameIndex > 0) {
                                                // Differences after the first size are stored with a
                                                // bias of 2^(7n−1)−1 for n bytes, which is 63 for
                                                // one byte. So 0xBF gives 63 − 63 = 0, and 0x80
                                                // gives 0 − 63 = −63.
                                                readValue -= (1L shl (maskIndex * 7 + 6)) - 1L
                                            }
                                            headerSize = endOffset
                                            break
                                        }
                                        // A value outside the Int range cannot be a sample size,
                                        // so it throws instead of being truncated by toInt.
                                        if (readValue < Int.MIN_VALUE.toLong() || readValue > Int.MAX_VALUE.toLong()) {
                                            throw com.google.android.exoplayer2.ParserException.a(null, "EBML lacing sample size out of range.")
                                        }
                                        var frameSize = readValue.toInt()
                                        val laceSizes = extractor.L
                                        if (frameIndex != 0) {
                                            // Each difference is added to the previous frame's
                                            // size. For example, 300 followed by a difference of
                                            // −63 gives 237.
                                            frameSize += laceSizes[frameIndex - 1]
                                        }
                                        laceSizes[frameIndex] = frameSize
                                        totalSize += frameSize
                                        frameIndex++
                                    }
                                    extractor.L[extractor.K - 1] = contentSize - extractor.N - headerSize - totalSize
                                }
                                2 -> {
                                    // fixed-size lacing splits the remaining bytes evenly
                                    val remaining = contentSize - extractor.N - 4
                                    val count = extractor.K
                                    // All frames get the same share of the content after the 4
                                    // header bytes. For example, contentSize 105 with N 1 leaves
                                    // 100, so 4 frames are 25 each. The fill goes into sizes,
                                    // which was stored in L above.
                                    Arrays.fill(sizes, 0, count, remaining / count)
                                }
                                else -> throw com.google.android.exoplayer2.ParserException.a(null, "Unexpected lacing value: $lacing")
                            }
                        }
                        val header = scratch.a
                        // Byte 0 is sign-extended by toInt before the shift, so the timecode is a
                        // signed 16-bit value. For example, 0xFF 0xFE gives −2.
                        val timecode = (header[1].toInt() and 0xff) or (header[0].toInt() shl 8)
                        val clusterTimecode = extractor.B
                        // The block time is j applied to the relative timecode, plus B, which the
                        // integer element 231 sets through the same j.
                        extractor.H = extractor.j(timecode.toLong()) + clusterTimecode
                        // O is 1 when track.d is 2, whatever the flags, or when a 163 element has
                        // flag bit 0x80 set. Otherwise it is 0, so a 161 element on a track whose
                        // d is not 2 always gets 0 here.
                        extractor.O = if (track.d != 2 && (id != 163 || (scratch.a[2].toInt() and 0x80) != 128)) 0 else 1
                        // G at 2 marks the header as done, and J counts the frames already
                        // written, starting from the first.
                        extractor.G = 2
                        extractor.J = 0
                    }
                    if (id == 163) {
                        // Each frame is passed to k and then to f at time H + J × track.e / 1000.
                        // For example, track.e 20000 and J 2 give H + 40. J advances per frame, so
                        // a later call continues from J.
                        while (extractor.J < extractor.K) {
                            val sampleSize = extractor.k(input, track, extractor.L[extractor.J], false)
                            val blockTimeUs = extractor.H
                            extractor.f(track, extractor.J * track.e / 1000 + blockTimeUs, extractor.O, sampleSize, 0)
                            extractor.J++
                        }
                        // Resetting G makes the next block element read a fresh track number and
                        // header.
                        extractor.G = 0
                        return
                    }
                    // For 161 the stored sizes are replaced by what k returns, and f is not called
                    // here. Unlike the 163 path, G stays at 2.
                    while (extractor.J < extractor.K) {
                        val index = extractor.J
                        val laceSizes = extractor.L
                        laceSizes[index] = extractor.k(input, track, laceSizes[index], true)
                        extractor.J++
                    }
                    return
                }
                // A block for an unknown track skips the content left after the track number, then
                // returns G to 0 for the next block.
                input.skipFully(contentSize - extractor.N)
                extractor.G = 0
            }
            165 -> {
                // Additions are acted on only while G is 2, that is after a block header. They are
                // kept in n only when P, set by element 238, is 4 and the codec string is "V_VP9";
                // otherwise they are skipped. The !! throws if M has no track.
                if (extractor.G == 2) {
                    val track = tracks.get(extractor.M) as c?
                    if (extractor.P == 4 && "V_VP9" == track!!.b) {
                        val additionalData = extractor.n
                        additionalData.C(contentSize)
                        input.readFully(additionalData.a, 0, contentSize, false)
                    } else {
                        input.skipFully(contentSize)
                    }
                }
            }
            16877 -> {
                // Like every track-field handler here and in readIntegerElement, this calls e(id)
                // before touching u, the track created by master element 174.
                extractor.e(id)
                val track = extractor.u
                val codecTag = track.g
                // The bytes are kept only for the two tag values compared here, which element
                // 16871 stores in u.g. Any other tag skips the content.
                if (codecTag != 1685485123 && codecTag != 1685480259) {
                    input.skipFully(contentSize)
                } else {
                    val data = ByteArray(contentSize)
                    track.N = data
                    input.readFully(data, 0, contentSize, false)
                }
            }
            16981 -> {
                extractor.e(id)
                val data = ByteArray(contentSize)
                extractor.u.i = data
                input.readFully(data, 0, contentSize, false)
            }
            18402 -> {
                val keyId = ByteArray(contentSize)
                input.readFully(keyId, 0, contentSize, false)
                extractor.e(id)
                // The key id bytes are read first, then stored in u.j wrapped as t(1, keyId, 0,
                // 0).
                extractor.u.j = t(1, keyId, 0, 0)
            }
            21419 -> {
                val seekEntryId = extractor.i
                // A SeekID of 0 to 4 bytes is right-aligned in a zeroed 4-byte buffer. For
                // example, 2 bytes land at offsets 2 and 3 with zero high bytes. The value read
                // back from offset 0 becomes w, which master element 19899 resets to −1.
                if (contentSize < 0 || contentSize > 4) {
                    throw com.google.android.exoplayer2.ParserException.a(null, "Unexpected SeekID size: $contentSize")
                }
                Arrays.fill(seekEntryId.a, 0.toByte())
                input.readFully(seekEntryId.a, 4 - contentSize, contentSize, false)
                seekEntryId.F(0)
                extractor.w = seekEntryId.v().toInt()
            }
            25506 -> {
                extractor.e(id)
                val data = ByteArray(contentSize)
                extractor.u.k = data
                input.readFully(data, 0, contentSize, false)
            }
            30322 -> {
                extractor.e(id)
                val data = ByteArray(contentSize)
                extractor.u.v = data
                input.readFully(data, 0, contentSize, false)
            }
            else -> throw com.google.android.exoplayer2.ParserException.a(null, "Unexpected id: $id")
        }
    }

    fun getSegmentIndex(): Int {
        // Requires the r delegate of kind 11 and returns its a.
        return (delegate as r).a
    }

    /**
     * (kind == 9 || kind == 12) <br>
     */
    fun getDurationMs(): Long {
        return when (kind) {
            // Kind 9 converts the u0 delegate's o through v.V. Every other kind reads c from an m
            // delegate.
            9 -> v.V((delegate as u0).o)
            else -> (delegate as m).c
        }
    }

    /**
     * (kind == 9 || kind == 11 || kind == 12) <br>
     */
    fun getStartTimeUs(): Long {
        return when (kind) {
            // Kind 9 converts u0.i through v.x. Kind 11 reads r.f and any other kind reads m.b.
            9 -> v.x((delegate as u0).i)
            11 -> (delegate as r).f
            else -> (delegate as m).b
        }
    }

    /**
     * (kind == 9 || kind == 11 || kind == 12) <br>
     */
    fun getEndTimeUs(): Long {
        return when (kind) {
            9 -> (delegate as u0).h
            11 -> (delegate as r).g
            else -> (delegate as m).d
        }
    }

    /**
     * Requires the m delegate of kind 12 and wraps its a.a in a new o5.
     */
    fun getLoadEventInfo(): o5 {
        return o5(
            (delegate as m).a.a,
        )
    }

    override fun onAdLoaded() {
        // The delegate is an l. The map found at its f.b gets its c stored under the key d.a, so a
        // second load with the same key replaces the first entry.
        val activityManagerServiceVoid =
            (((delegate as androidx.core.provider.l).f as com.unity3d.scar.adapter.v2000.a)
                .b
                    ) as ConcurrentHashMap<Any, Any>

        activityManagerServiceVoid[((delegate as androidx.core.provider.l).d as com.unity3d.scar.adapter.common.scarads.c).a] =
            (delegate as androidx.core.provider.l).c as com.unity3d.scar.adapter.v2300.scarads.c
    }

    /**
     * (kind == 8) <br>
     */
    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * (kind == 8) <br>
     */
    override fun onFailure(exception: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    override fun onSuccess(obj: Any?) {
        // Kind 8 releases the latch. Kind 16 passes the A3 result to the E3 delegate through E3.a.
        // Any other kind calls a(true) on a delegate of type l0.c.
        when (kind) {
            8 -> (delegate as CountDownLatch).countDown()
            16 -> {
                val result = obj as A3
                E3.a(delegate as E3).a(result)
            }
            else -> (delegate as com.tappx.a.l0.c).a(true)
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(jsonValue: JSONObject): com.google.firebase.crashlytics.internal.settings.a {
        // getInt throws JSONException when settings_version is missing or not a number. Only
        // version 3 selects chunk.l(5); any other version is logged and falls back to source.h(5).
        val settingsVersion = jsonValue.getInt("settings_version")

        val settingsJsonTransform: com.google.firebase.crashlytics.internal.settings.b = if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.", null)
            com.google.android.exoplayer2.source.h(5) // DEFAULT
        } else {
            com.google.android.exoplayer2.source.chunk.l(5) // V3
        }

        // Whichever transform is chosen receives the delegate, cast to chunk.l, and the whole JSON
        // object.
        return settingsJsonTransform.a((delegate as com.google.android.exoplayer2.source.chunk.l), jsonValue)
    }

    /**
     * Marks every entry of [eventListener] as removed and drops it from the list.
     */
    fun removeListener(eventListener: s) {
        // Removing entries inside the loop is allowed because a copy-on-write iterator walks a
        // snapshot. Every entry whose b matches is removed, so duplicates go too. Setting c first
        // makes notifyProgress skip the entry if it is still iterating an older snapshot.
        val listeners = delegate as CopyOnWriteArrayList<com.google.android.exoplayer2.upstream.d>
        for (entry in listeners) {
            if (entry.b == eventListener) {
                entry.c = true
                listeners.remove(entry)
            }
        }
    }

    /**
     * The index describes exactly one segment. Its count is 1, its number is 0, it starts at time
     * 0 and its duration is the whole d passed in, so d 30000000 gives one segment lasting
     * 30000000.
     */
    override fun getSegmentCount(d: Long): Long {
        return 1L
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun getSegmentNum(j: Long, d: Long): Long {
        return 0
    }

    override fun getTimeUs(j: Long): Long {
        return 0L
    }

    override fun getDurationUs(j: Long, d: Long): Long {
        return d
    }

    /**
     * Returns the unset time value.
     */
    override fun getNextSegmentAvailableTimeUs(j: Long, d: Long): Long {
        return -9223372036854775807L
    }

    override fun getAvailableSegmentCount(j: Long, d: Long): Long {
        return 1L
    }

    override fun getFirstAvailableSegmentNum(j: Long, d: Long): Long {
        return 0L
    }

    override fun getFirstSegmentNum(): Long {
        return when(kind) {
            else -> 0
        }
    }

    /**
     * Every segment number maps to the same i held in delegate.
     */
    override fun getSegmentUrl(j: Long): i {
        return (delegate as i)
    }

    fun getTrackType(): Int {
        return (delegate as r).b
    }

    /**
     * (kind == 11) <br>
     */
    fun getMediaLoadData(): A5 {
        // Requires the r delegate of kind 11 and wraps its c in M2.
        return M2((delegate as r).c)
    }

    /**
     * Handles an unsigned integer element for the extractor held in [delegate].
     */
    @Throws(ParserException::class)
    fun readIntegerElement(id: Int, value: Long) {
        // Version and encoding ids throw unless the value is the single one accepted. Other ids
        // store the value on the extractor or its current track u. Unlisted ids are ignored.
        when (id) {
            20529 -> if (value != 0L) {
                throw com.google.android.exoplayer2.ParserException.a(null, "ContentEncodingOrder $value not supported")
            }

            20530 -> if (value != 1L) {
                throw com.google.android.exoplayer2.ParserException.a(null, "ContentEncodingScope $value not supported")
            }

            // u.d is the value readBlockData compares with 2 to mark every frame of the track with
            // O = 1.
            131 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.d = value.toInt()
            }

            136 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.V = value == 1L
            }

            155 -> delegate.let {
                val province = (delegate as d)

                province.I = province.j(value)
            }

            159 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.O = value.toInt()
            }

            176 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.m = value.toInt()
            }
            179 -> delegate.let {
                val province = (delegate as d)

                province.a(id)
                // After a(id), the converted time goes into C and the matching 241 value into D;
                // both are created fresh by master element 475249515.
                province.C.a(province.j(value))
            }

            186 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.n = value.toInt()
            }

            215 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.c = value.toInt()
            }

            231 -> delegate.let {
                val province = (delegate as d)

                // B is the base that readBlockData adds to every block's relative timecode.
                province.B = province.j(value)
            }

            238 -> delegate.let {
                val province = (delegate as d)

                // P is compared with 4 when element 165 decides whether to keep VP9 additions.
                province.P = value.toInt()
            }

            241 -> delegate.let {
                val province = (delegate as d)

                // Only the first 241 value after each 187 master element is recorded, because 187
                // clears E and this sets it. Later duplicates are ignored.
                if (!province.E) {
                    province.a(id)
                    province.D.a(value)
                    province.E = true
                }
            }

            251 -> delegate.let {
                val province = (delegate as d)

                // Q is cleared again by master element 160.
                province.Q = true
            }

            16871 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                // u.g is the tag that element 16877 checks before keeping its bytes.
                province.u.g = value.toInt()
            }

            16980 -> if (value != 3L) {
                throw com.google.android.exoplayer2.ParserException.a(null, "ContentCompAlgo $value not supported")
            }

            // DocTypeReadVersion 1 and 2 are accepted; anything else throws.
            17029 -> if (value < 1 || value > 2) {
                throw com.google.android.exoplayer2.ParserException.a(null, "DocTypeReadVersion $value not supported")
            }

            17143 -> if (value != 1L) {
                throw com.google.android.exoplayer2.ParserException.a(null, "EBMLReadVersion $value not supported")
            }

            18401 -> if (value != 5L) {
                throw com.google.android.exoplayer2.ParserException.a(null, "ContentEncAlgo $value not supported")
            }

            18408 -> if (value != 1L) {
                throw com.google.android.exoplayer2.ParserException.a(null, "AESSettingsCipherMode $value not supported")
            }

            21420 -> delegate.let {
                val province = (delegate as d)

                // The seek position is stored relative to q, the segment content position set by
                // master element 408125543. For example, q 48 and value 1000 give 1048. Element
                // 19899 resets x to −1.
                province.x = value + province.q
            }

            21432 -> delegate.let {
                val i2 = value.toInt()
                val province = (delegate as d)

                province.e(id)
                // Values 0, 1, 3 and 15 map to 0, 2, 1 and 3. Any other value keeps the earlier
                // setting, which is −1 on a track fresh from element 174.
                province.u.w = when (i2) {
                    0 -> 0
                    1 -> 2
                    3 -> 1
                    15 -> 3
                    else -> province.u.w
                }
            }

            21680 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.o = value.toInt()
            }

            21682 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.q = value.toInt()
            }

            21690 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.p = value.toInt()
            }

            21930 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.U = value == 1L
            }

            21998 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.f = value.toInt()
            }

            22186 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.R = value
            }

            22203 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.S = value
            }

            25188 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.P = value.toInt()
            }

            30114 -> delegate.let {
                val province = (delegate as d)

                province.R = value
            }

            30321 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                // Values 0 to 3 are stored unchanged, and any other value leaves u.r as it was.
                province.u.r = when (value.toInt()) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3

                    else -> province.u.r
                }
            }

            2352003 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.e = value.toInt()
            }

            2807729 -> delegate.let {
                val province = (delegate as d)

                province.r = value
            }

            21945 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                // Values 1 and 2 are swapped, and any other value keeps u.A unchanged.
                province.u.A = when (value.toInt()) {
                    1 -> 2
                    2 -> 1

                    else -> province.u.A
                }
            }

            21946 -> delegate.let {
                val i2 = value.toInt()
                val province = (delegate as d)

                province.e(id)
                // A result of −1 from video.b.c leaves u.z unchanged. Element 21947 works the same
                // way for u.y, but it sets u.x to true even when the value is rejected.
                val c = com.google.android.exoplayer2.video.b.c(i2)
                if (c != -1) { province.u.z = c }
            }

            21947 -> delegate.let {
                val i2 = value.toInt()
                val province = (delegate as d)

                province.e(id)
                province.u.x = true
                val b = com.google.android.exoplayer2.video.b.b(i2)
                if (b != -1) { province.u.y = b }
            }

            21948 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.B = value.toInt()
            }

            21949 -> delegate.let {
                val province = (delegate as d)

                province.e(id)
                province.u.C = value.toInt()
            }
        }
    }

    /**
     * Resolves a nested class through its outer class, a top-level class through its package.
     */
    fun resolveClassDescriptor(javaClass: kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.o): kotlin.reflect.jvm.internal.impl.descriptors.e? {
        // The name is taken before any lookup, because the package path comes from it for a
        // top-level class.
        val fqName = javaClass.c()

        val declaringClass = javaClass.a.declaringClass
        val outerClass: kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.o? =
            if (declaringClass != null) {
                kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.o(declaringClass)
            } else {
                null
            }

        if (outerClass != null) {
            // A nested class is found by resolving its declaring class recursively and then
            // looking up its simple name in that class's P() scope. For example, A.B.C resolves A,
            // then B, then C. The as? turns a result that is not a class descriptor into null.
            return resolveClassDescriptor(outerClass)?.P()?.d(javaClass.e(),
                kotlin.reflect.jvm.internal.impl.incremental.components.c.FROM_JAVA_LOADER)
                    as? kotlin.reflect.jvm.internal.impl.descriptors.e
        }

        val parent = fqName.e()
        // A top-level class is looked up in the fragment h0 picks from those the delegate's a
        // returns for the parent package. null comes back when there is no fragment.
        val packageFragment = kotlin.collections.n.h0(
            (delegate as kotlin.reflect.jvm.internal.impl.load.java.lazy.d).a(parent)
        ) as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.r?
        if (packageFragment != null) {
            return packageFragment.m.d.v(javaClass.e(), javaClass)
        }
        return null
    }

    /**
     * Handles the start of a master element for the extractor held in [delegate].
     */
    @Throws(ParserException::class)
    fun readMasterElement(id: Int, contentPosition: Long, contentSize: Long) {
        com.google.android.exoplayer2.util.a.k((delegate as d).b0)
        when (id) {
            475249515 -> delegate.let {
                val province = (delegate as d)

                // Both holders are replaced, so values recorded by 179 and 241 start over for each
                // element with this id.
                province.C = androidx.media3.common.util.o(0.toByte(), 1)
                province.D = androidx.media3.common.util.o(0.toByte(), 1)
            }

            408125543 -> delegate.let {
                val segmentPosition = (delegate as d).q
                // −1 means no segment has been seen yet. Reporting the same position again is
                // accepted, but a second segment at a different position throws.
                if (segmentPosition != -1L && segmentPosition != contentPosition) {
                    throw com.google.android.exoplayer2.ParserException.a(null, "Multiple Segment elements not supported")
                }

                (delegate as d).q = contentPosition
                (delegate as d).p = contentSize
            }

            524531317 -> delegate.let {
                val province = (delegate as d)

                // Runs at most once, because v is set afterwards. While d is set and z is not −1,
                // only y is set and v stays false, so a later element with this id runs the check
                // again.
                if (!province.v) {
                    if (province.d && province.z != -1L) {
                        province.y = true
                    } else {
                        province.b0!!.m(com.google.android.exoplayer2.extractor.n(province.t))
                        province.v = true
                    }
                }
            }

            174 -> {
                // A fresh track with defaults, stored in u. Field elements that come after it
                // write into this track, and any field they do not set keeps these values, such as
                // W "eng" or Q 8000.
                val track = c()
                track.m = -1
                track.n = -1
                track.o = -1
                track.p = -1
                track.q = 0
                track.r = -1
                track.s = 0f
                track.t = 0f
                track.u = 0f
                track.v = null
                track.w = -1
                track.x = false
                track.y = -1
                track.z = -1
                track.A = -1
                track.B = 1000
                track.C = 200
                track.D = -1.0f
                track.E = -1.0f
                track.F = -1.0f
                track.G = -1.0f
                track.H = -1.0f
                track.I = -1.0f
                track.J = -1.0f
                track.K = -1.0f
                track.L = -1.0f
                track.M = -1.0f
                track.O = 1
                track.P = -1
                track.Q = 8000
                track.R = 0L
                track.S = 0L
                track.V = true
                track.W = "eng"

                delegate.let {
                    val province = (delegate as d)

                    province.u = track
                }
            }

            160 -> delegate.let {
                val province = (delegate as d)

                // Clears Q and R before any 251 or 30114 element in this block group sets them
                // again.
                province.Q = false
                province.R = 0
            }

            21968 -> delegate.let {
                val province = delegate as d

                province.e(id)
                // Sets the same u.x flag that integer element 21947 sets.
                province.u.x = true
            }
            20533 -> delegate.let {
                val province = delegate as d

                province.e(id)
                province.u.h = true
            }

            187 -> delegate.let {
                val province = (delegate as d)

                // Clearing E lets the next 241 value be recorded again.
                province.E = false
            }

            19899 -> delegate.let {
                val province = (delegate as d)

                // Clears the pair that elements 21419 and 21420 fill, so a seek entry missing one
                // of them leaves it at −1.
                province.w = -1
                province.x = -1L
            }
        }
    }

    fun toJsonCell(input: CellIdentityGsm): JSONObject {
        val obj = JSONObject()
        obj.put("type", "gsm")
        // When g() is true the mcc and mnc strings are used; otherwise the ints are converted to
        // text. putOpt adds nothing for a null value, so a missing string leaves the key out.
        obj.putOpt("mcc", if ((delegate as h).g()) { input.mccString } else { input.mcc.toString() })
        obj.putOpt("mnc", if ((delegate as h).g()) { input.mncString } else { input.mnc.toString() })
        obj.put("lac", input.lac)
        obj.put("cid", input.cid)
        // arfcn and bsic are written only when e() is true; otherwise putOpt skips their null
        // values.
        obj.putOpt("arfcn", if ((delegate as h).e()) { input.arfcn } else { null })
        obj.putOpt("bsic", if ((delegate as h).e()) { input.bsic } else { null })
        val plmns =
            if ((delegate as h).j()) {
                input.additionalPlmns
            } else  {
                null
            }
        // The additional PLMNs become a JSON array only when j() is true and the set is non-null.
        // Otherwise the key is left out.
        obj.putOpt("additional_plmns", plmns?.let {
            JSONArray().apply {
                plmns.forEach {
                    put(it)
                }
            }
        })
        return obj
    }

    fun transform(input: Any?): Any {
        // Any input that is not a CellIdentityGsm fails the cast.
        return toJsonCell(input as CellIdentityGsm)
    }

    fun getOffsetMs(): Long {
        // Requires the u0 delegate and converts its p through v.V.
        return v.V((delegate as u0).p)
    }

    fun isActive(): Boolean {
        return (delegate as u0).a()
    }

    override fun a(handler: com.google.firebase.crashlytics.internal.common.o) {
        // Storing the handler enables g; events that arrive before this call are dropped.
        delegate = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Records the analytics event as a breadcrumb once a handler is registered.
     */
    override fun g(bundle: Bundle, name: String) {
        val handler = delegate as com.google.firebase.crashlytics.internal.common.o?
        if (handler != null) {
            try {
                // The breadcrumb is the JSON event with a "$A$:" prefix. For example, name "x"
                // with an empty bundle gives $A$:{"name":"x","parameters":{}}.
                val breadcrumb = "\$A\$:" + serializeEvent(bundle, name)
                val controller = handler.a
                // The time is taken relative to the controller's d, not as an absolute clock
                // value.
                val timestamp = System.currentTimeMillis() - controller.d
                // The recording is handed to controller.o.a.a as an n built from the controller,
                // time and text, instead of being done here.
                controller.o.a.a(com.google.firebase.crashlytics.internal.common.n(controller, timestamp, breadcrumb, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Builds the component from the module held in [delegate].
     */
    fun build(): com.criteo.publisher.csm.v {
        // Without a module, building stops with an IllegalStateException that names the module
        // class.
        val module = delegate as com.google.firebase.inappmessaging.display.internal.injection.modules.f?
            ?: throw IllegalStateException(
                com.google.firebase.inappmessaging.display.internal.injection.modules.f::class.java.canonicalName + " must be set"
            )
        val component = com.criteo.publisher.csm.v()
        // b, c and d must be set first, because f to i are built from them. f, g, h and i each
        // combine b, c and d through backends.e with selectors 4, 5, 2 and 3. All of these except
        // d are wrapped through dagger a.a.
        component.b = com.google.firebase.inappmessaging.display.dagger.internal.a.a(
            com.google.firebase.inappmessaging.display.internal.injection.modules.g(module, 0)
        )
        val secondProvider: javax.inject.a = com.google.firebase.inappmessaging.display.dagger.internal.a.a(
            com.google.firebase.inappmessaging.display.internal.injection.modules.g(module, 2)
        )
        component.c = secondProvider
        val thirdProvider = com.google.firebase.inappmessaging.display.internal.injection.modules.g(module, 1)
        component.d = thirdProvider
        val firstProvider = component.b as javax.inject.a
        component.f = com.google.firebase.inappmessaging.display.dagger.internal.a.a(
            com.google.android.datatransport.runtime.backends.e(firstProvider, secondProvider, thirdProvider, 4)
        )
        component.g = com.google.firebase.inappmessaging.display.dagger.internal.a.a(
            com.google.android.datatransport.runtime.backends.e(
                component.b as javax.inject.a,
                component.c as javax.inject.a,
                component.d as com.google.firebase.inappmessaging.display.internal.injection.modules.g,
                5
            )
        )
        component.h = com.google.firebase.inappmessaging.display.dagger.internal.a.a(
            com.google.android.datatransport.runtime.backends.e(
                component.b as javax.inject.a,
                component.c as javax.inject.a,
                component.d as com.google.firebase.inappmessaging.display.internal.injection.modules.g,
                2
            )
        )
        component.i = com.google.firebase.inappmessaging.display.dagger.internal.a.a(
            com.google.android.datatransport.runtime.backends.e(
                component.b as javax.inject.a,
                component.c as javax.inject.a,
                component.d as com.google.firebase.inappmessaging.display.internal.injection.modules.g,
                3
            )
        )
        return component
    }

    override fun apply(value: Any): Any {
        // The single value is wrapped in a one-element array so the delegate's zipper d can take
        // it. d.b is then given the result and the message before it is returned.
        val result = ((delegate as io.reactivex.internal.operators.maybe.h).d as io.reactivex.functions.d<Array<Any?>, Any>)
            .apply(arrayOf<Any?>(value))
        io.reactivex.internal.functions.d.b(result, "The zipper returned a null value")
        return result
    }

    override fun A0(name: f): kotlin.reflect.jvm.internal.impl.load.kotlin.p? {
        // Only the keys "d1" and "d2" get a header.b built on this, with index 0 or 1. Any other
        // array name returns null.
        val key = name.b()
        if ("d1" == key) {
            return kotlin.reflect.jvm.internal.impl.load.kotlin.header.b(this, 0)
        }
        if ("d2" == key) {
            return kotlin.reflect.jvm.internal.impl.load.kotlin.header.b(this, 1)
        }
        return null
    }

    override fun V(name: f, value: kotlin.reflect.jvm.internal.impl.resolve.constants.f) {}

    /**
     * Stores the recognized header arguments in the header held in [delegate].
     */
    override fun d0(name: f, value: Any?) {
        val key = name.b()
        // Only the keys "k", "mv", "xs" and "xi" are stored, and only when the value has the
        // expected type. An int for "k" with no entry in the map becomes UNKNOWN, and an empty
        // "xs" string is ignored.
        val isKind = "k" == key
        val header = delegate as kotlin.reflect.jvm.internal.impl.load.kotlin.header.d
        if (isKind) {
            if (value is Int) {
                val headerKind = kotlin.reflect.jvm.internal.impl.load.kotlin.header.a.d.get(value)
                    as kotlin.reflect.jvm.internal.impl.load.kotlin.header.a?
                header.i = headerKind ?: kotlin.reflect.jvm.internal.impl.load.kotlin.header.a.UNKNOWN
            }
        } else if ("mv" == key) {
            if (value is IntArray) {
                header.b = value
            }
        } else if ("xs" == key) {
            if (value is String && value.isNotEmpty()) {
                header.c = value
            }
        } else if ("xi" == key) {
            if (value is Int) {
                header.d = value
            }
        }
    }

    override fun e() {}

    /**
     * Returns null for every class id, so no nested annotation handler is given out.
     */
    override fun q(classId: kotlin.reflect.jvm.internal.impl.name.b, name: f): o? {
        return null
    }

    override fun s(name: f, classId: kotlin.reflect.jvm.internal.impl.name.b, entryName: f) {}

    companion object {
        /**
         * Serializes an analytics event as a JSON object with its name and parameters.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(bundle: Bundle, name: String): String {
            val event = JSONObject()
            val parameters = JSONObject()
            // Each bundle entry becomes a parameter under its own key. The name and the parameters
            // object are then added to the outer event.
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }
}
