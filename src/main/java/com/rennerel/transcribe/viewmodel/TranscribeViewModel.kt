/*
 * Asks the repository to transcribe audio at a storage URL and reports the outcome through two
 * observable fields: isLoader for status and speechToTextResponse for the body. The launched
 * coroutine sets SUCCESS before reading the body. It then walks channels, alternatives, words,
 * paragraphs and sentences into local model lists, and finally posts the unmodified body. A
 * non-successful response or any exception thrown along the way sets FAIL. The returned Job lets
 * the caller wait for or cancel the request.
 */
package com.rennerel.transcribe.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennerel.transcribe.data.DataWrapper
import com.rennerel.transcribe.data.LiveData
import com.rennerel.transcribe.data.modelclass.ParagraphModel
import com.rennerel.transcribe.data.modelclass.SentenceModel
import com.rennerel.transcribe.data.modelclass.SpeechToTextRequest
import com.rennerel.transcribe.data.modelclass.SpeechToTextResponse
import com.rennerel.transcribe.data.modelclass.TranscribedSentenceModel
import com.rennerel.transcribe.data.modelclass.WordModel
import com.rennerel.transcribe.repository.TranscribeRepository
import com.rennerel.transcribe.utils.Util
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TranscribeViewModel @Inject constructor(
    private val transcribeRepository: TranscribeRepository
) : ViewModel() {

    /**
     * This is the app's own LiveData type from the data package; it receives DataWrapper(body,
     * null) only after a successful response.
     */
    var speechToTextResponse: LiveData<SpeechToTextResponse> = LiveData()
    /**
     * Starts at NONE; writing through value works here because viewModelScope runs on the main
     * dispatcher.
     */
    val isLoader: MutableLiveData<Util.ResponseFlag> = MutableLiveData(Util.ResponseFlag.NONE)


    fun getAudioTranscribed(storageUrl: String): Job {
        return viewModelScope.launch {
            try {
                val response = transcribeRepository.getAudioTranscribed(SpeechToTextRequest("android", storageUrl))
                if (response.isSuccessful) {
                    isLoader.value = Util.ResponseFlag.SUCCESS
                    val transcribedSentenceModelArrayList = ArrayList<TranscribedSentenceModel>()
                    val wordModelArrayList = ArrayList<WordModel>()
                    val paragraphModelArrayList = ArrayList<ParagraphModel>()
                    val sentenceModelArrayList = ArrayList<SentenceModel>()
                    // An empty body makes this throw NullPointerException, which the catch turns
                    // into FAIL even though SUCCESS was already set.
                    val result: SpeechToTextResponse = response.body()!!

                    for (i in result.results.channels.indices) {
                        val channel = result.results.channels[i]
                        for (j in channel.alternatives.indices) {
                            val alternative = channel.alternatives[j]
                            // Words from every channel and alternative are appended to one shared
                            // list in response order.
                            for (k in alternative.words.indices) {
                                val word = alternative.words[k]
                                val wordModel = WordModel()
                                wordModel.confidence = word.confidence
                                wordModel.end = word.end
                                wordModel.punctuatedWord = word.punctuatedWord
                                wordModel.speaker = word.speaker
                                wordModel.speakerConfidence = word.speakerConfidence
                                wordModel.start = word.start
                                wordModel.word = word.word
                                wordModelArrayList.add(wordModel)
                            }
                            for (m in alternative.paragraphs.paragraphs.indices) {
                                val paragraph = alternative.paragraphs.paragraphs[m]
                                val sb = StringBuffer()
                                // Sentence texts are joined with no separator, so "Hi." and "Bye."
                                // give "Hi.Bye.".
                                for (n in paragraph.sentences.indices) {
                                    sb.append(paragraph.sentences[n].text)
                                    val sentenceModel = SentenceModel()
                                    sentenceModel.end = paragraph.sentences[n].end
                                    sentenceModel.start = paragraph.sentences[n].start
                                    sentenceModel.text = paragraph.sentences[n].text
                                    sentenceModelArrayList.add(sentenceModel)
                                }
                                val paragraphModel = ParagraphModel()
                                paragraphModel.end = paragraph.end
                                paragraphModel.numWords = paragraph.numWords
                                // This assigns the shared sentence list itself, not a copy, so
                                // sentences added for later paragraphs also appear here.
                                paragraphModel.sentences = sentenceModelArrayList
                                paragraphModel.start = paragraph.start
                                paragraphModel.transcript = sb.toString()
                                // The speaker value is appended directly, so speaker 0 becomes
                                // "speaker0".
                                paragraphModel.speakerName = "speaker" + paragraph.speaker
                                paragraphModelArrayList.add(paragraphModel)
                                // One entry is added per paragraph, and each entry refers to the
                                // same word and paragraph lists.
                                transcribedSentenceModelArrayList.add(
                                    TranscribedSentenceModel(
                                        paragraphModel.speakerName,
                                        sb.toString(),
                                        wordModelArrayList,
                                        paragraphModelArrayList
                                    )
                                )
                            }
                        }
                    }
                    // The raw body is posted again instead of the models built above.
                    speechToTextResponse.postValue(DataWrapper(response.body(), null))
                } else {
                    // Any non-2xx HTTP status lands here.
                    isLoader.value = Util.ResponseFlag.FAIL
                }
            } catch (e: Exception) {
                isLoader.value = Util.ResponseFlag.FAIL
            }
        }
    }
}
