/*
 * Opens the export preview with the extras the transcription screen sends for a TXT export and
 * checks that the editable preview shows the transcript unchanged. It then presses export and
 * follows the share chain: a chooser wrapping an ACTION_SEND whose stream is a content URI under
 * the app's file provider, whose bytes read back as the same transcript. LocalServers is started
 * before the activity is built.
 */
package com.rennerel.transcribe.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.rennerel.transcribe.R
import com.rennerel.transcribe.standin.LocalServers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The export preview as the transcription screen's export menu opens it for TXT. */
@RunWith(RobolectricTestRunner::class)
class ExportPreviewActivityTest {

    @Test
    fun theTxtPreviewShowsTheTranscriptAndSharesItAsAFile() {
        LocalServers.start()
        clearFileProviderCache()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Two speaker blocks, each name and line followed by a blank line, so a lost or doubled
        // newline anywhere fails the equality checks.
        val transcript = "Speaker 0\n\nGood morning.\n\nSpeaker 1\n\nHello there.\n\n"
        // The extras TranscribeAudioActivity.startExportPreviewActivity puts.
        val intent = Intent(context, ExportPreviewActivity::class.java)
            .putExtra("previewString", transcript).putExtra("type", context.getString(R.string.txt_))
            .putExtra("isLiveTranscribe", false)
        val activity = Robolectric.buildActivity(ExportPreviewActivity::class.java, intent).setup().get()
        assertEquals(transcript, activity.binding.etPreviewtext.text.toString())

        activity.binding.btnExport.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real share intent as EXTRA_INTENT, read here with the typed
        // getParcelableExtra overload.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val file = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.rennerel.transcribe.provider", file.authority)
        // Reading through the activity's content resolver shows that the file behind the provider
        // URI holds exactly the previewed text, not only that a URI was shared.
        assertEquals(transcript, activity.contentResolver.openInputStream(file)!!.reader().readText())
    }
}
