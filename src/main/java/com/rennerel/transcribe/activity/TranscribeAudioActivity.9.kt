package com.rennerel.transcribe.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.rennerel.transcribe.adapter.SpeechToTextAdapter
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.ParagraphModel
import com.rennerel.transcribe.data.modelclass.Sentence
import com.rennerel.transcribe.utils.jsonConversion.JsonConversion
import dagger.hilt.android.AndroidEntryPoint
import io.realm.RealmList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TranscribeAudioActivity : AppCompatActivity(), View.OnClickListener,
    SpeechToTextAdapter.OnClick {
    private var connectivityManager: ConnectivityManager? = null
    private lateinit var networkCallBack: NetworkCallback
    private var isNetworkCallbackRegistered = false
    lateinit var fileId: String
    lateinit var userId: String
    lateinit var fileEntry: FileEntry

    private fun convertMapToJson() {
        val paragraphArray = RealmList<Paragraph>()
        var updatedParagraph = ""
        var srtTranscript = ""
        // Read before the background work starts and saved unchanged, so the stored word data
        // always matches the entry as loaded.
        val updatedWords = fileEntry.wordsDataStr
        showLoaderView()
        val dataBaseJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                for (topList in 0 until getAdapter().dataList.size) {
                    val itemData = getAdapter().dataList[topList]
                    // The paragraph list of each adapter item is indexed by the item's own
                    // position, so item n must hold at least n+1 paragraphs or this line throws
                    // and the rest of the conversion is skipped.
                    val paragraphModel: ParagraphModel = itemData.paragraph[topList]
                    val fullTranscription = StringBuffer()
                    val sentenceArray = RealmList<Sentence>()
                    for (sentenceID in 0 until paragraphModel.sentences.size) {
                        val sentenceModel = paragraphModel.sentences[sentenceID]
                        fullTranscription.append(sentenceModel.text)
                        val sentenceData = Sentence()
                        sentenceData.end = sentenceModel.end
                        sentenceData.start = sentenceModel.start
                        sentenceData.text = sentenceModel.text
                        sentenceArray.add(sentenceData)
                    }
                    paragraphArray.add(Paragraph().apply {
                        end = paragraphModel.end
                        numWords = paragraphModel.numWords
                        sentences = sentenceArray
                        // The paragraph text comes from the adapter item's transcribeSpeech, not
                        // from the joined sentence texts, so the user's edits on that item are
                        // what is saved.
                        transcript = getAdapter().dataList[topList].transcribeSpeech
                        start = paragraphModel.start
                        speakerName = getAdapter().dataList[topList].speakerName
                    })
                }
                val (updateData, _, srtFileData) = JsonConversion().convertListToJsonStream(
                    paragraphArray
                )
                updatedParagraph = updateData
                srtTranscript = srtFileData
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Once the conversion is done, store the result locally and remotely, then close the screen
        dataBaseJob.invokeOnCompletion {
            try {
                getDatabaseViewModel().updateTranscribedDataInFileEntry(
                    fileId, updatedWords, updatedParagraph, "", srtTranscript
                )
                // The same paragraphArray that was converted to JSON is also sent to Firestore, so
                // both stores get identical paragraphs.
                getFirebaseFirestoreModel().updateParagraphData(
                    userId, fileId, paragraphArray
                )
                // Loader and finish touch views, so they are posted to the UI thread because the
                // completion handler may run on an IO thread.
                runOnUiThread {
                    hideLoaderView()
                    finishActivity()
                }
            } catch (e: Exception) {
                // This path calls the view methods directly on the completion thread, without
                // runOnUiThread.
                hideLoaderView()
                finishActivity()
            }
        }
    }

    private fun showKeyboard(view: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun setConnectivityManager() {
        connectivityManager = getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Must run before registerConnectivityManager, which reads this lateinit callback.
        networkCallBack = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Network callbacks arrive on a system thread, so the handlers are moved to the
                // main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    handleNetworkAvailable(this@TranscribeAudioActivity)
                }
            }

            override fun onLost(network: Network) {
                CoroutineScope(Dispatchers.Main).launch {
                    handleNetworkLost(this@TranscribeAudioActivity)
                }
            }
        }
    }

    private fun registerConnectivityManager() {
        try {
            // The flag keeps the callback from being registered twice, so later register or
            // unregister calls are ignored rather than reaching ConnectivityManager.
            if (!isNetworkCallbackRegistered) {
                connectivityManager?.registerDefaultNetworkCallback(networkCallBack)
                isNetworkCallbackRegistered = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterConnectivityManager() {
        try {
            if (isNetworkCallbackRegistered) {
                connectivityManager?.unregisterNetworkCallback(networkCallBack)
                isNetworkCallbackRegistered = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
