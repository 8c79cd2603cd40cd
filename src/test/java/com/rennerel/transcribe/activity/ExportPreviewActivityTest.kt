package com.rennerel.transcribe.activity

import android.content.Intent
import android.net.Uri
import com.rennerel.transcribe.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The export preview as the transcription screen's export menu opens it for TXT. */
@RunWith(RobolectricTestRunner::class)
class ExportPreviewActivityTest {

    @Test
    fun theTxtPreviewShowsTheTranscriptAndSharesItAsAFile() {
        val app = AppViewModels()
        val transcript = "Speaker 0\n\nGood morning.\n\nSpeaker 1\n\nHello there.\n\n"
        // The extras TranscribeAudioActivity.startExportPreviewActivity puts.
        val intent = Intent(app.context, ExportPreviewActivity::class.java)
            .putExtra("previewString", transcript).putExtra("type", app.context.getString(R.string.txt_))
            .putExtra("isLiveTranscribe", false)
        val activity = app.launch(ExportPreviewActivity::class.java, intent, app.dataStore).get()
        assertEquals(transcript, activity.binding.etPreviewtext.text.toString())

        activity.binding.btnExport.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val file = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.rennerel.transcribe.provider", file.authority)
        assertEquals(transcript, activity.contentResolver.openInputStream(file)!!.reader().readText())
    }
}
