/*
 * Converts transcript paragraphs and words between Realm lists and JSON strings with Gson's
 * streaming JsonWriter and JsonReader, and also renders paragraphs as plain speaker-labelled text
 * and as SRT subtitle text. Each paragraph's sentences travel as a JSON array held in a string
 * field, so reading a paragraph back takes a second reader over that string. Both text renderers
 * format times through the same private SRT helper. The class has no fields, so its methods can be
 * called in any order and on any instance.
 */
package com.rennerel.transcribe.utils.jsonConversion

import android.util.Log
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.Sentence
import com.rennerel.transcribe.data.modelclass.Word
import io.realm.RealmList
import java.io.StringReader
import java.io.StringWriter
import java.util.concurrent.TimeUnit

class JsonConversion {

    // Returns the paragraphs as JSON, as plain transcript text and as SRT text.
    fun convertListToJsonStream(list: RealmList<Paragraph>): Triple<String, String, String> {
        // Plain transcript text: for each paragraph, a newline, the speaker name on its own line,
        // then the transcript and a newline.
        val stringBuilder = StringBuffer()
        // SRT text: each block is a newline, the cue number, a "start --> end" time line, then the
        // transcript followed by three newlines.
        val speakerListBuilder = StringBuffer()
        val stringWriter = StringWriter()
        val jsonWriter = JsonWriter(stringWriter)
        var i = 0
        var speakerStartTime = 0.0
        var srtFileStartTime1 = ""
        var srtFileStartTime2 = ""

        // The JSON output is one array with one object per paragraph, in list order; an empty list
        // gives "[]".
        jsonWriter.beginArray()
        val size = list.size

        while (i < size) {
            // The !! throws NullPointerException if the RealmList holds a null entry at this
            // index, which ends the whole conversion.
            val data = list[i]!!

            jsonWriter.beginObject()
            jsonWriter.name("id").value(data.id)
            jsonWriter.name("end").value(data.end)
            jsonWriter.name("numWords").value(data.numWords)
            // value() writes the inner array text as an escaped JSON string rather than a nested
            // array, which is why convertParagraphJsonToListStream parses this field with a second
            // reader.
            jsonWriter.name("sentences").value(convertSentenceListToJsonStream(data.sentences))
            jsonWriter.name("start").value(data.start)
            jsonWriter.name("speakerName").value(data.speakerName)
            jsonWriter.name("transcript").value(data.transcript)
            jsonWriter.name("isLikeOrDislike").value(data.isLikeOrDislike)
            jsonWriter.endObject()

            Log.d("convertMapToJson", "data.speakerName: ${data.speakerName}")
            stringBuilder.append("\n")
            stringBuilder.append("${list[i]?.speakerName}" + "\n")
            stringBuilder.append(list[i]?.transcript)
            stringBuilder.append("\n")
            // If the entry or its time is null, the time falls back to 0.0, which formats as
            // 00:00:00,000.
            speakerStartTime = list[i]?.start ?: 0.0
            srtFileStartTime1 = convertSecondsToSRTFormat(speakerStartTime)
            srtFileStartTime2 = convertSecondsToSRTFormat( list[i]?.end ?: 0.0)
            speakerListBuilder.append("\n")
            // The cue number is the loop index, so the first block is numbered 0.
            speakerListBuilder.append(i).append("\n")
            speakerListBuilder.append("${srtFileStartTime1} --> ${srtFileStartTime2}").append("\n")
            speakerListBuilder.append(list[i]?.transcript).append("\n\n\n")
            i++
        }

        jsonWriter.endArray()
        // Closing the writer makes the StringWriter hold the finished array; JsonWriter.close
        // throws if an array or object is still open.
        jsonWriter.close()

        // The order is JSON first, plain text second and SRT third, and callers read the Triple by
        // position.
        return Triple(stringWriter.toString(), stringBuilder.toString(), speakerListBuilder.toString())

    }

    // Returns the paragraphs as plain transcript text and as SRT text.
    fun appendStr(list: RealmList<Paragraph>): Pair<String, String> {
        // Repeats the text-building steps of convertListToJsonStream without the JSON output, so a
        // change to either text format made in only one of the two loops makes the two methods
        // return different text for the same list.
        val stringBuilder = StringBuffer()
        val speakerListBuilder = StringBuffer()
        var i = 0
        var speakerStartTime = 0.0
        var srtFileStartTime1 = ""
        var srtFileStartTime2 = ""
        val size = list.size

        // On an empty list, both returned strings are empty.
        while(i < size) {
            stringBuilder.append("\n")
            stringBuilder.append("${list[i]?.speakerName}" + "\n")
            stringBuilder.append(list[i]?.transcript)
            stringBuilder.append("\n")
            speakerStartTime = list[i]?.start ?: 0.0
            srtFileStartTime1 = convertSecondsToSRTFormat(speakerStartTime)
            srtFileStartTime2 = convertSecondsToSRTFormat( list[i]?.end ?: 0.0)
            speakerListBuilder.append("\n")
            speakerListBuilder.append(i).append("\n")
            speakerListBuilder.append("${srtFileStartTime1} --> ${srtFileStartTime2}").append("\n")
            speakerListBuilder.append(list[i]?.transcript).append("\n\n\n")
            i++
        }

        return Pair(stringBuilder.toString(), speakerListBuilder.toString())

    }

    /**
     * Splits seconds into SRT's HH:MM:SS,mmm form; e.g. 3725.5 s becomes 3725500 ms, which gives 1
     * h, 62 % 60 = 2 min, 3725 % 60 = 5 s and 500 ms, so the output is 01:02:05,500.
     */
    private fun convertSecondsToSRTFormat(seconds: Double): String {
        // toLong truncates toward zero, so anything below a millisecond is dropped; e.g. 1.2345 s
        // becomes 1234 ms.
        val milliseconds = (seconds * 1000).toLong()
        // Hours are not wrapped, so 100 hours or more prints with three or more digits.
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1)
        val secs =
            TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1)
        val ms = milliseconds % 1000
        return String.format("%02d:%02d:%02d,%03d", hours, minutes, secs, ms)
    }

    /**
     * Writes each sentence as an {end, start, text} object and returns the array as text, ready to
     * be stored as a string field of its paragraph.
     */
    private fun convertSentenceListToJsonStream(list: RealmList<Sentence>): String {

        val stringWriter = StringWriter()
        val jsonWriter = JsonWriter(stringWriter)

        jsonWriter.beginArray()
        for (data in list) {
            jsonWriter.beginObject()
            jsonWriter.name("end").value(data.getEnd())
            jsonWriter.name("start").value(data.getStart())
            jsonWriter.name("text").value(data.getText())
            jsonWriter.endObject()
        }

        jsonWriter.endArray()
        jsonWriter.close()

        return stringWriter.toString()

    }

    /**
     * Writes each word's eight fields as one object in a JSON array, and
     * convertWordJsonToListStream reads back the same key names.
     */
    fun convertWordListToJsonStream(list: RealmList<Word>): String {

        val stringWriter = StringWriter()
        val jsonWriter = JsonWriter(stringWriter)

        jsonWriter.beginArray()
        var i = 0
        val size = list.size

        while (i < size) {
            // A null entry makes the !! throw and aborts the conversion.
            val data = list[i]!!

            jsonWriter.beginObject()
            jsonWriter.name("id").value(data.id)
            jsonWriter.name("confidence").value(data.confidence)
            jsonWriter.name("end").value(data.end)
            jsonWriter.name("punctuatedWord").value(data.punctuatedWord)
            jsonWriter.name("speaker").value(data.speaker)
            jsonWriter.name("speakerConfidence").value(data.speakerConfidence)
            jsonWriter.name("start").value(data.start)
            jsonWriter.name("word").value(data.word)
            jsonWriter.endObject()
            Log.d("Words", "Words pos: $i ")
            i++

        }

        jsonWriter.endArray()
        jsonWriter.close()

        return stringWriter.toString()

    }


    /**
     * Rebuilds paragraphs from JSON shaped like convertListToJsonStream's output. Keys are matched
     * by name, so their order does not matter, and keys it does not know are skipped.
     */
    fun convertParagraphJsonToListStream(jsonString: String): RealmList<Paragraph> {

        val jsonReader = JsonReader(StringReader(jsonString))

        val list = RealmList<Paragraph>()
        // Reading the JsonArray
        jsonReader.beginArray()
        // Check if array has next element
        while (jsonReader.hasNext()) {
            // Read the Object
            jsonReader.beginObject()
            // These defaults stay in place for any key missing from the object, so a paragraph
            // without "start" comes back with start 0.0.
            var endVal = 0.0
            var idVal = ""
            var numWordsVal = 0
            var sentencesVal = ""
            var startVal = 0.0
            var speakerNameVal = ""
            var transcriptVal = ""

            var likeOrDislikeVal = 0

            // Now we process the name and value pairs
            while (jsonReader.hasNext()) {
                val name = jsonReader.nextName()
                // A value of the wrong JSON type, such as null for "transcript", makes the reader
                // throw here; this read is outside the try below, so it aborts the whole
                // conversion.
                when (name) {
                    "end" -> endVal = jsonReader.nextDouble()
                    "id" -> idVal = jsonReader.nextString()
                    "numWords" -> numWordsVal = jsonReader.nextInt()
                    "sentences" -> sentencesVal = jsonReader.nextString()
                    "start" -> startVal = jsonReader.nextDouble()
                    "speakerName" -> speakerNameVal = jsonReader.nextString()
                    "transcript" -> transcriptVal = jsonReader.nextString()
                    "isLikeOrDislike" -> likeOrDislikeVal = jsonReader.nextInt()
                    else -> // values of unknown names are skipped
                        jsonReader.skipValue()
                }
            }

            jsonReader.endObject()

            // Filled by the nested parse, and the paragraph is added even when that parse fails,
            // keeping whatever sentences were read before the error.
            val list1 = RealmList<Sentence>()


            // Parse errors are only logged: text that is not a JSON array, including the default
            // when the "sentences" key is absent, makes beginArray throw and leaves the sentence
            // list empty.
            try {

                // The sentences are stored as a nested JSON string
                val jReader = JsonReader(StringReader(sentencesVal))

                jReader.beginArray()
                // Check if array has next element
                while (jReader.hasNext()) {
                    // Read the Object
                    jReader.beginObject()
                    var end = 0.0
                    var tex = ""
                    var start = 0.0


                    // Now we process the name and value pairs
                    while (jReader.hasNext()) {
                        val name = jReader.nextName()
                        when (name) {
                            "end" -> end = jReader.nextDouble()
                            "text" -> tex = jReader.nextString()
                            "start" -> start = jReader.nextDouble()
                            else -> // values of unknown names are skipped
                                jReader.skipValue()
                        }
                    }

                    jReader.endObject()
                    list1.add(
                        Sentence(
                            end,
                            start,
                            tex
                        )
                    )

                }
                // Here we close the array
                jReader.endArray()

                // Close the JsonReader
                jReader.close()
            } catch (e: Exception) {
                Log.d("Dev_test", "error : ${e.message}")
            }
            // Paragraph is built by position (id, end, numWords, sentences, start, speakerName,
            // transcript, likeOrDislike), so swapping same-typed values such as endVal and
            // startVal would compile and go unnoticed.
            list.add(
                Paragraph(
                    idVal,
                    endVal,
                    numWordsVal,
                    list1,
                    startVal,
                    speakerNameVal,
                    transcriptVal,
                    likeOrDislikeVal
                )
            )


        }
        // Closing the JSONArray
        jsonReader.endArray()
        // Closing JSONReader
        jsonReader.close()

        // Paragraphs come back in array order in a RealmList made with the no-argument
        // constructor, which is not tied to any Realm until it is stored.
        return list

    }

    /**
     * Reads the array written by convertWordListToJsonStream; keys may come in any order, unknown
     * ones are skipped, and missing ones keep the defaults below.
     */
    fun convertWordJsonToListStream(jsonString: String): RealmList<Word> {

        val jsonReader = JsonReader(StringReader(jsonString))

        val list = RealmList<Word>()
        // Reading the JsonArray
        jsonReader.beginArray()
        // Check if array has next element
        while (jsonReader.hasNext()) {
            // Read the Object
            jsonReader.beginObject()
            var idVal = ""
            var confidenceVal = 0.0
            var endVal = 0.0
            var punctuatedVal = ""
            var speakerVal = 0
            var speakerConfVal = 0.0
            var startVal = 0.0
            var wordVal = ""

            // Now we process the name and value pairs
            while (jsonReader.hasNext()) {
                val name = jsonReader.nextName()
                when (name) {
                    "speaker" -> speakerVal = jsonReader.nextInt()
                    "speakerConfidence" -> speakerConfVal = jsonReader.nextDouble()
                    "id" -> idVal = jsonReader.nextString()
                    "end" -> endVal = jsonReader.nextDouble()
                    "word" -> wordVal = jsonReader.nextString()
                    "start" -> startVal = jsonReader.nextDouble()
                    "punctuatedWord" -> punctuatedVal = jsonReader.nextString()
                    "confidence" -> confidenceVal = jsonReader.nextDouble()
                    else -> // values of unknown names are skipped
                        jsonReader.skipValue()
                }
            }

            jsonReader.endObject()

            // Word is built by position; confidence, end, speakerConfidence and start are all
            // doubles, so getting their order wrong would still compile but store the values in
            // the wrong fields.
            list.add(
                Word(
                    idVal,
                    confidenceVal,
                    endVal,
                    punctuatedVal,
                    speakerVal,
                    speakerConfVal,
                    startVal,
                    wordVal
                )
            )

        }
        // Closing the JSONArray
        jsonReader.endArray()
        // Closing JSONReader
        jsonReader.close()

        // Words come back in the order they appear in the JSON array.
        return list

    }



}
