/*
 * Robolectric tests that drive the home screen's add-media sheet through ScreenProbe: live
 * recording, audio upload trimmed by a real ffmpeg process, video upload with a duplicate check,
 * the pro-only microphone and camera, and the rate-us grant. Before each test the device is reset,
 * a fake media provider is registered and the media permissions are granted. Pickers are answered
 * by pick, which puts the file in that provider and then returns the GET_CONTENT result. Each test
 * then checks the started intent's target class and its MediaType, MediaPath and duration extras.
 * Clearing the preference store after each test keeps saved flags from reaching the next one.
 */
package com.rennerel.transcribe.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.rennerel.transcribe.R
import com.rennerel.transcribe.ScreenProbe
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import java.io.File
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The add-media sheet of the home screen: live meeting, audio and video upload, the pro-only recorders. */
@RunWith(RobolectricTestRunner::class)
class AddMediaTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shared with the tests: it saves the S1R2 flag before the rating test and is wiped in forget.
     */
    private val store = DataStorePreferenceHelper(context)

    /** The device's media store as the pickers answer: a type, a name and a MediaStore row per id. */
    class Media : ContentProvider() {
        // Maps each id to its mime type and file. pick fills it before the app sees the uri, so a
        // lookup for an id not yet added throws from getValue.
        val files = mutableMapOf<Long, Pair<String, File>>()
        override fun onCreate() = true
        // An id that is not in files gives a null type.
        override fun getType(uri: Uri) = files[ContentUris.parseId(uri)]?.first
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(ContentUris.parseId(uri)).second, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply {
                val id = args?.get(0)?.toLong() ?: ContentUris.parseId(uri)
                val (mime, file) = files.getValue(id)
                // Callers must pass a projection. Each requested column gets one value, in the
                // order it was asked for.
                addRow(projection!!.map {
                    when (it) {
                        MediaStore.MediaColumns._ID -> id
                        MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                        MediaStore.MediaColumns.DATA -> file.path
                        MediaStore.MediaColumns.MIME_TYPE -> mime
                        // Every row reports 8000 ms, whatever the real file length is; this is why
                        // the video test expects a duration of 8.
                        MediaStore.MediaColumns.DURATION -> 8000L
                        // The real byte count, so seen.mp4 reports 1024 and talk.mp4 reports 2048.
                        MediaStore.MediaColumns.SIZE -> file.length()
                        else -> 0
                    }
                })
            }
        // Writes do nothing, which leaves files as the only state the provider has.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    private lateinit var media: Media

    @Before
    fun device() {
        freshDevice(context)
        media = Robolectric.buildContentProvider(Media::class.java).create("media").get()
        // Granting these up front means no runtime permission prompt interrupts a recording or a
        // pick.
        shadowOf(context).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    @After
    fun forget() = runBlocking { store.clearAllData() }

    /** A returning, unpaid user on the home screen with the add-media sheet open. */
    private fun openSheet(): Activity {
        val activity = startAsReturningUser(context)
        // The sheet counts as open only once its first option is shown.
        ScreenProbe.clickDescribed("Add Icon")
        assertTrue(ScreenProbe.waitFor("Live Transcription"))
        return activity
    }

    /** Picks [file] as [mime] in the picker the sheet opened, as the system's GetContent answers. */
    private fun pick(activity: Activity, id: Long, mime: String, file: File) {
        // The id goes last in the uri, so ContentUris.parseId in the provider gets the same id
        // back.
        val uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id)
        // This must happen before receiveResult, because the app queries the uri while it handles
        // the result.
        media.files[id] = mime to file
        // Takes the activity the sheet launched for a result and checks that it is a content
        // picker.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        // Gives the app time to query, and possibly copy, the picked media before the test goes
        // on.
        ScreenProbe.idle(600)
    }

    /** The activity the app started last. */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun aLiveMeetingRecordedForMoreThanFiveSecondsGoesToTranscription() {
        val activity = openSheet()
        ScreenProbe.click("Live Transcription")
        ScreenProbe.click("Start")
        // 6.5 s is past the five-second threshold, so the duration extra must come out above 5.
        ScreenProbe.idle(6_500)
        ScreenProbe.click("Pause")
        ScreenProbe.click("Use")
        val intent = started(activity)
        assertEquals(TranscribeAudioActivity::class.java.name, intent.component!!.className)
        assertEquals(context.getString(R.string.live_transcribe), intent.getStringExtra("MediaType"))
        // The recording must be saved directly under the app's Recorded Audio external directory.
        assertEquals(context.getExternalFilesDir("Recorded Audio")!!.path, File(intent.getStringExtra("MediaPath")!!).parent)
        assertTrue(intent.getIntExtra("duration", 0) > 5)
    }

    /** A microphone that another app holds: MediaRecorder.start fails as it does on a device. */
    @Implements(MediaRecorder::class)
    class BusyMicrophone : ShadowMediaRecorder() {
        /**
         * Throwing here mimics a device where the microphone is busy.
         */
        @Implementation
        override fun start(): Unit = throw IllegalStateException("start failed")
    }

    @Test
    @Config(shadows = [BusyMicrophone::class])
    fun aLiveMeetingWhoseRecorderCannotStartKeepsItsTimerStillAndSaysSo() {
        openSheet()
        ScreenProbe.click("Live Transcription")
        ScreenProbe.click("Start")
        // After 2.1 s the timer still reads 00:00, which shows it never started, and the app has
        // shown its generic error toast.
        ScreenProbe.idle(2_100)
        assertEquals(context.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(ScreenProbe.texts().toString(), "ⓘ Recording is in progress 00:00" in ScreenProbe.texts())
    }

    @Test
    fun anUploadedAudioFileIsTrimmedByFfmpegAndGoesToTranscription() {
        val sine = File(context.cacheDir, "sine.mp3")
        // Needs an ffmpeg binary on the host's PATH. It writes an 8-second 440 Hz sine tone, and
        // exit code 0 confirms that the file exists.
        val ffmpeg = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=8", sine.path).start()
        assertEquals(0, ffmpeg.waitFor())
        // Robolectric's media shadows know a file's length only when told.
        val cached = File(context.getExternalFilesDir("Media Data"), "sine.mp3").path
        // Both the retriever and the player are told the file is 8000 ms long, so trimming sees an
        // 8-second clip.
        ShadowMediaMetadataRetriever.addMetadata(cached, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(cached)), ShadowMediaPlayer.MediaInfo(8000, 0))
        val activity = openSheet()
        ScreenProbe.click(context.getString(R.string.upload_audio))
        pick(activity, 21, "audio/mpeg", sine)
        assertTrue(ScreenProbe.waitFor("Trim Audio"))
        ScreenProbe.click("Trim")
        ScreenProbe.idle(2_500)
        val intent = started(activity)
        assertEquals(TranscribeAudioActivity::class.java.name, intent.component!!.className)
        assertEquals("audio", intent.getStringExtra("MediaType"))
        val trimmed = File(intent.getStringExtra("MediaPath")!!)
        // The trimmed output must be a new, non-empty file, not the cached copy.
        assertTrue(trimmed.path, trimmed.length() > 0 && trimmed.path != cached)
    }

    @Test
    fun anUploadedVideoGoesToTranscriptionWithItsPathUnlessItIsAlreadyStored() {
        // Stores a row whose name, size and type match seen.mp4 as written on the next line, so
        // picking it counts as already stored.
        storedRealm().executeTransaction { it.insertOrUpdate(FileEntry().apply { id = "seen"; fileName = "seen.mp4"; fileSize = 1024; fileType = "video"; currentDate = Date() }) }
        val seen = File(context.cacheDir, "seen.mp4").apply { writeBytes(ByteArray(1024)) }
        val video = File(context.cacheDir, "talk.mp4").apply { writeBytes(ByteArray(2048)) }
        val activity = openSheet()
        ScreenProbe.click(context.getString(R.string.upload_video))
        pick(activity, 41, "video/mp4", seen)
        assertEquals(context.getString(R.string.file_already_exist), ShadowToast.getTextOfLatestToast())
        // No transcriber starts for a duplicate; the next started activity is another content
        // picker.
        assertEquals(Intent.ACTION_GET_CONTENT, started(activity).action)
        // The sheet closed after the first pick, so it is opened again.
        ScreenProbe.clickDescribed("Add Icon")
        ScreenProbe.click(context.getString(R.string.upload_video))
        pick(activity, 42, "video/mp4", video)
        val intent = started(activity)
        assertEquals(TranscribeAudioActivity::class.java.name, intent.component!!.className)
        assertEquals("video", intent.getStringExtra("MediaType"))
        // The path comes from the provider's DATA column, the cache file itself, and is not
        // copied.
        assertEquals(video.path, intent.getStringExtra("MediaPath"))
        // 8000 ms from the provider's DURATION column, sent on in whole seconds.
        assertEquals(8, intent.getIntExtra("duration", 0))
    }

    @Test
    fun theMicrophoneAndCameraSendAnUnpaidUserToThePlans() {
        openSheet()
        ScreenProbe.click("Microphone")
        assertTrue(ScreenProbe.waitFor("Continue to purchase"))
        // Both buttons lead to the premium_screen route; the close icon returns to home before the
        // camera is tried.
        assertEquals("premium_screen", ScreenProbe.route())
        ScreenProbe.clickDescribed("close")
        ScreenProbe.clickDescribed("Add Icon")
        ScreenProbe.click("Camera")
        assertTrue(ScreenProbe.waitFor("Continue to purchase"))
        assertEquals("premium_screen", ScreenProbe.route())
    }

    @Test
    fun rateUsGivesAnUnpaidUserOneMicrophoneRecordingWithAThreeMinuteCountdownForTheTranscriber() {
        // The remote settings' rating offer (S1R2): "Rate Now" grants one recording.
        runBlocking { store.saveS1R2status(true) }
        val activity = openSheet()
        ScreenProbe.click("Microphone")
        // Tapping Rate Now in the rating dialog grants the one recording.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        ScreenProbe.idle(600)
        ScreenProbe.click("Start")
        ScreenProbe.idle(2_100)
        // A three-minute limit, counted down by two whole seconds during the 2.1 s wait.
        assertTrue(ScreenProbe.texts().toString(), "Time limit is 02:58 Minutes" in ScreenProbe.texts())
        ScreenProbe.click("Pause")
        ScreenProbe.click("Use")
        // Unlike a live meeting, the microphone recording starts the transcriber for a result,
        // which is delivered back below.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TranscribeAudioActivity::class.java.name, intent.component!!.className)
        assertEquals(context.getString(R.string.mic_recording), intent.getStringExtra("MediaType"))
        assertEquals(context.getExternalFilesDir("Recorded Audio")!!.path, File(intent.getStringExtra("MediaPath")!!).parent)
        // Roughly 2.1 s of recording is reported as 2.
        assertEquals(2, intent.getIntExtra("duration", 0))
        // The transcriber's premium result lands on the plans.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(context.getString(R.string.resultkey), context.getString(R.string.premium)))
        // Handling that result must open the plans screen.
        assertTrue(ScreenProbe.waitFor("Continue to purchase"))
        assertEquals("premium_screen", ScreenProbe.route())
    }
}
