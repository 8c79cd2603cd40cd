/*
 * Turns a finished speech-to-text response into a speaker-labelled transcript, stores it in the
 * local Room database and moves the user on. Working off the main thread, it numbers speakers by
 * first appearance while filling chatGptText and appSpeakerList. It then builds a copy of the
 * response that carries this text, runs the time deduction and the analysis setters in a fixed
 * order, inserts the record, and either refreshes the screen or redirects. Any failure, including
 * running out of memory, still leads to the export screen unless a redirect has already happened.
 */
package com.rennerel.transcribe.activity

import android.util.Log
import com.rennerel.transcribe.data.modelclass.SpeechToTextResponse
import com.rennerel.transcribe.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun TranscribeAudioActivity.saveResponseLocally(body: SpeechToTextResponse) {
    try {
        withContext(Dispatchers.Default) {
            val utterances = body.utterances
            if (body.utterances.size > 0) {
                Log.wtf("transcript", "Utterances Size is : ${body.utterances.size}")
                // speakerList maps each raw speaker label to its number and only grows; new
                // numbers come from its size, so they stay dense, starting at 1.
                val speakerPair = Pair(body.utterances[0].speaker, 1)
                val speakerList = mutableListOf<Pair<String, Int>>()
                speakerList.add(speakerPair)
                for (j in utterances.indices) {
                    val currentUtterance = utterances[j]
                    // Empty utterances are skipped, but they still serve as the previous utterance
                    // when the next one's speaker is compared.
                    if (currentUtterance.text.isNotEmpty()) {
                        // The first utterance always belongs to speaker 1
                        if (j == 0) {
                            val speaker = currentUtterance.speaker
                            val speakerNumber = Pair(speaker, 1)
                            speakerList[j] = speakerNumber
                            val number = speakerList[j].second
                            val s = "Speaker ${number}: "+currentUtterance.text+"\n"
                            chatGptText.append(s)
                        } else {
                            val currentSpeaker = currentUtterance.speaker
                            val previousSpeaker = utterances[j-1].speaker
                            // A change of speaker starts a new labelled paragraph after a blank
                            // line; for labels A, B, A, C the headings read Speaker 1, 2, 1, 3.
                            if (currentSpeaker != previousSpeaker) {
                                var isSpeakerUniq = false
                                var speakerNumber = 1
                                // isSpeakerUniq ends true only when no entry matches, because a
                                // match resets it to false and breaks out of the loop.
                                for (i in speakerList.indices) {
                                    val element = speakerList[i].first
                                    if (element == currentSpeaker) {
                                        speakerNumber = speakerList[i].second
                                        isSpeakerUniq = false
                                        break
                                    } else {
                                        isSpeakerUniq = true
                                    }
                                }
                                if (isSpeakerUniq) {
                                    speakerNumber = speakerList.size + 1
                                    val speaker = currentUtterance.speaker
                                    val newSpeakerNumber = Pair(speaker, speakerNumber)
                                    speakerList.add(newSpeakerNumber)
                                }
                                val s = "\n\nSpeaker ${speakerNumber}: "+currentUtterance.text
                                chatGptText.append(s)
                                appSpeakerList.appendSpeakersParChunk(s)
                            } else {
                                // When the same speaker continues, the text is appended directly,
                                // with no space or label.
                                val s = currentUtterance.text
                                chatGptText.append(s)
                                appSpeakerList.appendSpeakersParChunk(s)
                            }
                        }
                    }
                }
            } else {
                Log.wtf("transcript", "NO Data FOUND")
            }
            // Most fields are copied from the response; speakerPair, chatText and speakerId come
            // from this activity's state instead.
            val transcriptModel = SpeechToTextResponse(
                id = body.id,
                reqId = body.reqId,
                audioUrl = body.audioUrl,
                isTranscribed = body.isTranscribed,
                status = body.status,
                text = body.text,
                utterances = utterances,
                fileName = body.fileName,
                wordCount = body.wordCount,
                mediaDuration = body.mediaDuration,
                speakerPair = appSpeakerList,
                mediaType = body.mediaType,
                nSpeakers = body.nSpeakers,
                chatText = chatGptText.toString(),
                speakerId = transcriptId,
                isEmotionAnalyse = body.isEmotionAnalyse
            )
            // With emotion detection on, no time is deducted at this point.
            if (!isEmotionDetection) {
                deductTimeLimit()
            }
            setSentimentAnalysis()
            setChapterList()
            setHighLight()
            setSummary()
            delay(600)
            Log.wtf("adavcne", Utils.isEnglish(this@saveResponseLocally).toString())
            // isEnglishDone limits entity detection to a single run even if this function is
            // called again.
            if (Utils.isEnglish(this@saveResponseLocally) && !isEnglishDone) {
                setEntityDetection()
                isEnglishDone = true
            }
            setContentSafety()
            initRoomDb()
            // initRoomDb runs first so that database is set; if it is still null, the !! throws
            // and the generic catch below redirects instead.
            database!!.transcriptDataBaseDao.insert(transcriptModel)
            transcriptionData = transcriptModel
            showTranscriptionMessage()
            if (Utils.isEnglish(this@saveResponseLocally)) {
                Log.wtf("TranscriptIssue", "2")
                // Abstractive summary and topic detection start in separate coroutines after 600
                // and 300 ms, so this function does not wait for them to finish.
                GlobalScope.launch {
                    delay(600)
                    setAbstractiveSummary()
                }
                GlobalScope.launch {
                    delay(300)
                    setTopicDetection()
                }
            }
            checker = true
            // If the screen has already redirected, it is only refilled with the new data;
            // otherwise the redirect happens here.
            if (isRedirected) {
                setTranscriptData()
            } else {
                redirectExportScreen()
            }
        }
    } catch (e: OutOfMemoryError) {
        // Leave the transcription screen even when saving fails
        withContext(Dispatchers.Main) {
            if (!isRedirected) {
                redirectExportScreen()
            }
        }
    } catch (e: Exception) {
        // Other exceptions are logged and then follow the same main-thread redirect path as
        // running out of memory.
        Log.e("transcript", "Saving transcript failed", e)
        withContext(Dispatchers.Main) {
            if (!isRedirected) {
                redirectExportScreen()
            }
        }
    }

}
