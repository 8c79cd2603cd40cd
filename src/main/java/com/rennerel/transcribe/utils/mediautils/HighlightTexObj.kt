/*
 * Highlights one spoken word inside a transcribed sentence shown in a TextView, picking the right
 * occurrence by the words around it. highlightWord builds two copies of the sentence: a spaced
 * copy that backs the SpannableString and that getIndexOfHighlightedText walks word by word to
 * find character offsets, and a compact copy without spaces, dots or question marks that
 * findWordIndices and getWord use to check that the neighbouring words occur. A background-color
 * span is set over the returned range, and the TextView text is only replaced when a span is
 * applied.
 */
package com.rennerel.transcribe.utils.mediautils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.Log
import android.widget.TextView
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.TranscribedSentenceModel
import com.rennerel.transcribe.data.modelclass.WordModel

object HighlightTexObj {

    /**
     * beforeText2 and afterText2 are the words two places before and after highlightedWord; they
     * only matter in the five-word match inside getIndexOfHighlightedText.
     */
    fun highlightWord(
        textView: TextView,
        dataList: ArrayList<TranscribedSentenceModel>,
        layoutPos: Int,
        beforeText: String,
        afterText: String,
        highlightedWord: String,
        beforeText2: String,
        afterText2: String,
        context: Context?
    ) {

        val highlightColor = context?.getColor(R.color.highlightColor)
        var sentence = dataList[layoutPos].transcribeSpeech
        // Adds a space after each ., ? and ! so punctuation joined to the next word splits apart;
        // text that already had a space there now has two, and split(" ") turns that into an empty
        // token that still keeps the offsets aligned.
        sentence = sentence.replace(".", ". ").replace("?", "? ").replace("!", "! ")
        val spannableString = SpannableString(sentence)
        // The compact copy drops spaces, dots and question marks but keeps '!', and is used only
        // for the presence checks below, never for span offsets.
        sentence = sentence.replace(" ", "")
        sentence = sentence.replace(".", "")
        sentence = sentence.replace("?", "")
        // Each list holds the index of the first matching WordModel, if any, then the target's
        // character offset in the compact copy; so size > 1 means a word matched, and element 1 is
        // that offset (-1 when absent).
        val beforePositions = findWordIndices(sentence, dataList[layoutPos].words, beforeText)
        val afterPositions =  findWordIndices(sentence, dataList[layoutPos].words, afterText)

        // Branch order: both neighbours present, then only afterText, then only beforeText; an
        // offset of 0, where the compact sentence starts with the word, counts as absent.
        if(afterPositions.size > 1 && afterPositions[1] != 0 && beforePositions.size > 1 && beforePositions[1] != 0) {
            val beforeTextFound = getWord(sentence, beforePositions[1], beforeText.length)
            val afterTextFound = getWord(sentence, afterPositions[1], afterText.length)
            val positions = getIndexOfHighlightedText(
                spannableString.toString(),
                beforeText,
                highlightedWord,
                afterText,
                afterText2,
                beforeText2
            )

            // The three inner cases set the same span; together they need a non-zero range and at
            // least one of the two neighbour checks to hold, so a match on the first word (start
            // 0) is not highlighted here.
            if (positions.first != 0 && positions.second != 0 && (afterTextFound.equals(afterText, true)) && (beforeTextFound.equals(beforeText, true))) {
                val foregroundColorSpan =
                    highlightColor?.let { BackgroundColorSpan(it) }     // set highlight color
                spannableString.setSpan(
                    foregroundColorSpan,
                    positions.first,
                    positions.second,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                textView.text = spannableString
            } else if (positions.first != 0 && positions.second != 0 && (afterTextFound.equals(afterText, true))) {                // Check for After Text
                val foregroundColorSpan =
                    highlightColor?.let { BackgroundColorSpan(it) }     // set highlight color
                spannableString.setSpan(
                    foregroundColorSpan,
                    positions.first,
                    positions.second,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                textView.text = spannableString
            }else if (positions.first != 0 && positions.second != 0 && (beforeTextFound.equals(beforeText, true))) {                // Check for Before Text
                val foregroundColorSpan =
                    highlightColor?.let { BackgroundColorSpan(it) }     // set highlight color
                spannableString.setSpan(
                    foregroundColorSpan,
                    positions.first,
                    positions.second,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                textView.text = spannableString
            }
        }else if (afterPositions.size > 1 && afterPositions[1] != 0) {
            val afterTextFound = getWord(sentence, afterPositions[1], afterText.length)
            val positions = getIndexOfHighlightedText(
                spannableString.toString(),
                beforeText,
                highlightedWord,
                afterText,
                afterText2,
                beforeText2
            )

            // Unlike the other branches only end is tested, so a match on the very first word
            // (start 0) can still be highlighted here.
            if (positions.second != 0 && (afterTextFound.equals(afterText, true))) {                // Check for After Text
                val foregroundColorSpan =
                    highlightColor?.let { BackgroundColorSpan(it) }     // set highlight color
                spannableString.setSpan(
                    foregroundColorSpan,
                    positions.first,
                    positions.second,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                textView.text = spannableString
            }
        }else if (beforePositions.size > 1 && beforePositions[1] != 0) {
            val beforeTextFound = getWord(sentence, beforePositions[1], beforeText.length)
            val positions = getIndexOfHighlightedText(
                spannableString.toString(),
                beforeText,
                highlightedWord,
                afterText,
                afterText2,
                beforeText2
            )

            if (positions.first != 0 && positions.second != 0 && (beforeTextFound.equals(beforeText, true))) {                // Check for Before Text
                val foregroundColorSpan =
                    highlightColor?.let { BackgroundColorSpan(it) }     // set highlight color
                spannableString.setSpan(
                    foregroundColorSpan,
                    positions.first,
                    positions.second,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                textView.text = spannableString
            }
        }
    }

    /**
     * Returns the length-long substring at startIndex, or an empty string when any part falls
     * outside input, e.g. for a -1 offset from findWordIndices.
     */
    private fun getWord(input: String, startIndex: Int, length: Int): String {
        if (startIndex < 0 || startIndex >= input.length) return "" // Check if startIndex is within bounds
        if (startIndex + length > input.length) return "" // Check if the substring exceeds bounds

        return input.substring(startIndex, startIndex + length)
    }

    /**
     * Returns the start and exclusive end of the first matching occurrence of highlightedWord in
     * text, or (0, 0) when nothing matches.
     */
    private fun getIndexOfHighlightedText(
        text: String,
        beforeText: String,
        highlightedWord: String,
        afterText: String,
        afterText2: String,
        beforeText2: String
    ): Pair<Int, Int> {

        var start = 0
        var end = 0
        var currentText = ""
        // Removes every non-alphanumeric character before comparing, so together with lowercase()
        // punctuation and case are ignored: "Hello," matches "hello".
        val regex = Regex("[^a-zA-Z0-9]")

        val words: List<String> = text.split(" ")
        Log.d("First >>>", "WordList SIZE : ${words.size}")
        // Traverse the positions in the text
         for (index in words.indices) {
            //run the loop through all words
            if (index > 0) { //start count from second word
                 Log.d("First >>>", "index : $index ::: "+"currentText ::: "+words[index])

                // The context required depends on position: word 0, size-2 and size-1 need only
                // the word itself; indices from 2 to size-5 need the full five-word window; the
                // rest (index 1, size-4, size-3) need one matching word on each side.
                if ((index>=2) && (index < words.size - 4)) {
                    if(regex.replace(words[index - 1].lowercase(), "").trim() == regex.replace(beforeText.lowercase(), "").trim()
                        && regex.replace(words[index].lowercase(), "").trim() == regex.replace(highlightedWord.lowercase(), "").trim()
                        && regex.replace(words[index + 1].lowercase(), "").trim() == regex.replace(afterText.lowercase(), "").trim()
                        && regex.replace(words[index + 2].lowercase(), "").trim() == regex.replace(afterText2.lowercase(), "").trim()
                        && regex.replace(words[index - 2].lowercase(), "").trim() == regex.replace(beforeText2.lowercase(), "").trim()) {

                        start = if (currentText.isNotEmpty()) {
                            currentText.length - 1
                        } else 0
                        val cText = currentText.plus(" ${words[index]}")
                        end = cText.length - 1
                        break
                    }
                }else if (index == words.size - 2){
                    if(regex.replace(words[index].lowercase(), "").trim() == regex.replace(highlightedWord.lowercase(), "").trim()){

                        start = if (currentText.isNotEmpty()) {
                            currentText.length - 1
                        } else 0
                        val cText = currentText.plus(" ${words[index]}")
                        end = cText.length - 1
                        break
                    }
                } else if (index < words.size - 2) {                                // 0<index<text.size-2 // index is not last position(only if index greater than 0)
                    if(regex.replace(words[index - 1].lowercase(), "").trim() == regex.replace(beforeText.lowercase(), "").trim()
                        && regex.replace(words[index].lowercase(), "").trim() == regex.replace(highlightedWord.lowercase(), "").trim()
                        && regex.replace(words[index + 1].lowercase(), "").trim() == regex.replace(afterText.lowercase(), "").trim()){

                        start = if (currentText.isNotEmpty()) {
                            currentText.length - 1
                        } else 0
                        val cText = currentText.plus(" ${words[index]}")
                        end = cText.length - 1
                        break
                    }
                } else if(index == words.size-1){
                    if(regex.replace(words[index].lowercase(), "").trim() == regex.replace(highlightedWord.lowercase(), "").trim()) {

                        start = if (currentText.isNotEmpty()) {
                            currentText.length - 1
                        } else 0
                        val cText = currentText.plus(" ${words[index]}")
                        end = cText.length - 1
                        break
                    }
                }
            }else{               // index == first word
                // If the current text matches the highlighted word, set start value else continue
                if (regex.replace(words[index].lowercase(), "").trim() == regex.replace(highlightedWord.lowercase(), "").trim()) {
                    // currentText is still empty here, so start is 0 and end is the word's length:
                    // "I" gives (0, 1).
                    start = if (currentText.isNotEmpty()) {
                        currentText.length - 1
                    } else 0
                    val cText = currentText.plus(" ${words[index]}")
                    end = cText.length - 1
                    Log.d("Index 0 >>>", "getPositions: $cText and $start:$end and $beforeText  :  $afterText  :  $highlightedWord")
                    break
                }

            }
            // Reached only when no match broke the loop, so currentText stays the exact prefix for
            // the next index.
            currentText= currentText.plus(" ${words[index]}")
        }
        return Pair(start, end)
    }

    /**
     * Builds the list of at most two entries read by highlightWord; only its size and element 1
     * are used there.
     */
    private fun findWordIndices(
        paragraph: String,
        wordArray: ArrayList<WordModel>,
        targetWord: String
    ): List<Int> {

        val indices = mutableListOf<Int>()
        // Only the first matching WordModel is recorded; its index marks that a match exists
        // rather than serving as a position.
        for ((index, wordModel) in wordArray.withIndex()) {                 // Find the first word index in the wordArray
            if (wordModel.word.lowercase() == targetWord.lowercase()) {     // Check if the word matches (case-insensitive)
                indices.add(index)
                break                                                       // Stop at the first match
            }
        }
        if(!indices.contains(-1)){
            // indexOf gives -1 when the target is absent; this offset is appended whether or not a
            // WordModel matched, so the list's size depends only on that match.
            val index = paragraph.lowercase().indexOf(targetWord.lowercase()) // Check if the word is in the paragraph
            indices.add(index)
        }
        return indices
    }

}
