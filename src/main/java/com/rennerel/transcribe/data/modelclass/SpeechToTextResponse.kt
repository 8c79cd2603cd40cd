/*
 * Holds a transcription result parsed from JSON by Gson: metadata about the request, plus
 * per-channel alternatives with their words, paragraphs and sentences. Every nested type also
 * implements Parcelable by hand. writeToParcel runs top-down: each type writes its own fields and
 * calls its children's writeToParcel inline, and each CREATOR reads the values back by calling the
 * child CREATORs in the same order. Lists go out as a count followed by the items, and nothing
 * marks where one type's block ends. So every reader must consume exactly the values its writer
 * produced, in the same order, or every later field is misread.
 */
package com.rennerel.transcribe.data.modelclass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The parcel form is the MetaData block followed directly by the Results block, with no count or
 * marker of its own.
 */
data class SpeechToTextResponse(
    @SerializedName("metadata") val metadata: MetaData,
    @SerializedName("results") val results: Results,
) : Parcelable {

    /**
     * Gson fills these fields by the annotated keys. The parcel layout is fixed by writeToParcel
     * and must match the argument order in CREATOR.createFromParcel.
     */
    data class MetaData(
        @SerializedName("channels") val channels: Int,
        @SerializedName("created") val created: String,
        @SerializedName("duration") val duration: Double,
        @SerializedName("model_info") val modelInfo: ModelInfos,
        @SerializedName("models") val models: ArrayList<String>,
        @SerializedName("request_id") val requestId: String,
        @SerializedName("sha256") val sha256: String,
        @SerializedName("transaction_key") val transactionKey: String
    ) : Parcelable {

        /**
         * Gson fills model only from the one fixed key in the annotation, so a model_info object
         * keyed any other way leaves it unset. In a parcel this type is nothing more than ModelI's
         * single string.
         */
        data class ModelInfos(
            @SerializedName("6f548761-c9c0-429a-9315-11a1d28499c8") val model: ModelI
        ) : Parcelable {
            /**
             * mdl has no SerializedName, so Gson matches it by its field name. It is a var and can
             * be replaced after parsing.
             */
            data class ModelI(
                var mdl : String
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(mdl)
                }

                companion object CREATOR : Parcelable.Creator<ModelI> {
                    override fun createFromParcel(parcel: Parcel): ModelI {
                        // The !! turns a null string at this position into a NullPointerException
                        // instead of a ModelI holding null.
                        return ModelI(parcel.readString()!!)
                    }

                    /**
                     * Required by Parcelable.Creator so typed arrays can be built; the slots start
                     * as null and are filled by the caller.
                     */
                    override fun newArray(size: Int): Array<ModelI?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Nothing of ModelInfos' own is written, so the reader must go straight to
                // ModelI's CREATOR.
                model.writeToParcel(parcel,flags)
            }

            companion object CREATOR : Parcelable.Creator<ModelInfos> {
                override fun createFromParcel(parcel: Parcel): ModelInfos {
                    // This reads exactly the one string ModelI wrote, keeping the enclosing
                    // MetaData read in step.
                    return ModelInfos(ModelI.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<ModelInfos?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here is the contract for createFromParcel below: int, string, double, the
         * model-info string, a string list, then three strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(channels)
            parcel.writeString(created)
            parcel.writeDouble(duration)
            // The model info is written inline, so its string sits between duration and the models
            // list with no marker.
            modelInfo.writeToParcel(parcel, flags)
            // writeStringList stores the size and then each string, and createStringArrayList
            // consumes that same block.
            parcel.writeStringList(models)
            parcel.writeString(requestId)
            parcel.writeString(sha256)
            parcel.writeString(transactionKey)
        }

        companion object CREATOR : Parcelable.Creator<MetaData> {
            override fun createFromParcel(parcel: Parcel): MetaData {
                // The arguments are positional and are read in write order, since Kotlin evaluates
                // them left to right.
                return MetaData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    ModelInfos.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList() as ArrayList<String>,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MetaData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The parcel form is the channel count, then each channel's block back to back.
     */
    data class Results(
        @SerializedName("channels") val channels: ArrayList<Channels>
    ) : Parcelable {

        /**
         * detectedLanguage is written after the whole alternatives list, so a reader reaches it
         * only after consuming every alternative.
         */
        data class Channels(
            @SerializedName("alternatives") val alternatives: ArrayList<Alternatives>,
            @SerializedName("detected_language") val detectedLanguage: String
        ) : Parcelable {

            /**
             * The parcel layout is confidence, the Paragraphs block, transcript, word count, then
             * each word's block.
             */
            data class Alternatives(
                @SerializedName("confidence") val confidence: Double,
                @SerializedName("paragraphs") val paragraphs: Paragraphs,
                @SerializedName("transcript") val transcript: String,
                @SerializedName("words") val words: ArrayList<Words>
            ) : Parcelable {

                /**
                 * isSelected has no SerializedName and defaults to false when built by the
                 * constructor. It still travels through the parcel, so its current value survives
                 * a round trip.
                 */
                data class Words(
                    @SerializedName("confidence") val confidence: Double,
                    @SerializedName("end") val end: Double,
                    @SerializedName("punctuated_word") val punctuatedWord: String,
                    @SerializedName("speakerConfidence") val speakerConfidence: Double,
                    @SerializedName("speaker") val speaker: Int,
                    @SerializedName("start") val start: Double,
                    @SerializedName("word") var word: String,
                    var isSelected: Boolean = false
                ) : Parcelable {

                    /**
                     * Eight values are written: the seven annotated fields in declaration order,
                     * then isSelected.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeDouble(confidence)
                        parcel.writeDouble(end)
                        parcel.writeString(punctuatedWord)
                        parcel.writeDouble(speakerConfidence)
                        parcel.writeInt(speaker)
                        parcel.writeDouble(start)
                        parcel.writeString(word)
                        // The Boolean is stored as an int. The reader treats any nonzero value as
                        // true, so 1 round-trips to true and 0 to false.
                        parcel.writeInt(if (isSelected) 1 else 0)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<Words> {
                        override fun createFromParcel(parcel: Parcel): Words {
                            // The reads mirror writeToParcel one for one. Swapping two doubles
                            // here would compile but silently exchange values such as start and
                            // end.
                            return Words(
                                parcel.readDouble(),
                                parcel.readDouble(),
                                parcel.readString()!!,
                                parcel.readDouble(),
                                parcel.readInt(),
                                parcel.readDouble(),
                                parcel.readString()!!,
                                parcel.readInt() != 0
                            )
                        }

                        override fun newArray(size: Int): Array<Words?> {
                            return arrayOfNulls(size)
                        }
                    }

                }

                /**
                 * The parcel layout is the paragraph count, each Paragraph block, then transcript.
                 */
                data class Paragraphs(
                    @SerializedName("paragraphs") val paragraphs: ArrayList<Paragraph>,
                    @SerializedName("transcript") val transcript: String
                ) : Parcelable {

                    /**
                     * Each Paragraph writes end, numWords, a sentence count with the sentences,
                     * start and speaker, in that order.
                     */
                    data class Paragraph(
                        @SerializedName("end") val end: Double,
                        @SerializedName("num_words") val numWords: Int,
                        @SerializedName("sentences") val sentences: ArrayList<Sentences>,
                        @SerializedName("start") val start: Double,
                        @SerializedName("speaker") val speaker: Int
                    ) : Parcelable {

                        /**
                         * isSelected, lineCount and isEdited carry no SerializedName and start at
                         * false, 0 and false in the constructor. All three are writable and are
                         * kept through parcelling.
                         */
                        data class Sentences(
                            @SerializedName("end") val end: Double,
                            @SerializedName("start") val start: Double,
                            @SerializedName("text") var text: String,
                            var isSelected: Boolean = false,
                            var lineCount : Int = 0,
                            var isEdited : Boolean = false
                        ) : Parcelable {

                            /**
                             * Six values per sentence: two doubles, the text, and three ints, the
                             * middle one being lineCount as is.
                             */
                            override fun writeToParcel(parcel: Parcel, flags: Int) {
                                parcel.writeDouble(end)
                                parcel.writeDouble(start)
                                parcel.writeString(text)
                                parcel.writeInt(if (isSelected) 1 else 0)
                                parcel.writeInt(lineCount)
                                parcel.writeInt(if (isEdited) 1 else 0)
                            }

                            override fun describeContents(): Int {
                                return 0
                            }

                            companion object CREATOR : Parcelable.Creator<Sentences> {
                                override fun createFromParcel(parcel: Parcel): Sentences {
                                    return Sentences(
                                        parcel.readDouble(),
                                        parcel.readDouble(),
                                        parcel.readString()!!,
                                        parcel.readInt() != 0,
                                        parcel.readInt(),
                                        parcel.readInt() != 0
                                    )
                                }

                                override fun newArray(size: Int): Array<Sentences?> {
                                    return arrayOfNulls(size)
                                }
                            }

                        }

                        /**
                         * For a paragraph with two sentences the stream is end, numWords, 2, six
                         * values for the first sentence, six for the second, then start and
                         * speaker: fifteen values in all.
                         */
                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                            parcel.writeDouble(end)
                            parcel.writeInt(numWords)
                            // Lists are written as their size followed by each item's fields
                            parcel.writeInt(sentences.size)
                            for (sentence in sentences) {
                                sentence.writeToParcel(parcel, flags)
                            }
                            parcel.writeDouble(start)
                            parcel.writeInt(speaker)
                        }

                        override fun describeContents(): Int {
                            return 0
                        }

                        companion object CREATOR : Parcelable.Creator<Paragraph> {
                            override fun createFromParcel(parcel: Parcel): Paragraph {
                                val end = parcel.readDouble()
                                val numWords = parcel.readInt()
                                // The count comes before the sentences and presizes the list. A
                                // count of 0 leaves the list empty and goes straight to start.
                                val sentencesCount = parcel.readInt()
                                val sentences = ArrayList<Sentences>(sentencesCount)
                                repeat(sentencesCount) {
                                    sentences.add(Sentences.CREATOR.createFromParcel(parcel))
                                }
                                // start and speaker are read only after every sentence has been
                                // consumed, matching their place at the end of the write.
                                val start = parcel.readDouble()
                                val speaker = parcel.readInt()
                                return Paragraph(end, numWords, sentences, start, speaker)
                            }

                            override fun newArray(size: Int): Array<Paragraph?> {
                                return arrayOfNulls(size)
                            }
                        }
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        // The count lets the reader know how many Paragraph blocks to consume
                        // before transcript.
                        parcel.writeInt(paragraphs.size)
                        for (paragraph in paragraphs) {
                            paragraph.writeToParcel(parcel, flags)
                        }
                        parcel.writeString(transcript)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<Paragraphs> {
                        override fun createFromParcel(parcel: Parcel): Paragraphs {
                            // The count must be read first; each Paragraph.CREATOR call then
                            // advances through one paragraph's nested sentences.
                            val paragraphCount = parcel.readInt()
                            val paragraphs = ArrayList<Paragraph>(paragraphCount)
                            repeat(paragraphCount) {
                                paragraphs.add(Paragraph.CREATOR.createFromParcel(parcel))
                            }
                            // transcript is read last because it was written after the paragraph
                            // list.
                            val transcript = parcel.readString()!!
                            return Paragraphs(paragraphs, transcript)
                        }

                        override fun newArray(size: Int): Array<Paragraphs?> {
                            return arrayOfNulls(size)
                        }
                    }

                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeDouble(confidence)
                    // The nested Paragraphs block is written inline between confidence and
                    // transcript, so its reader must consume it completely before transcript is
                    // read.
                    paragraphs.writeToParcel(parcel, flags)
                    parcel.writeString(transcript)
                    parcel.writeInt(words.size)
                    for (word in words) {
                        word.writeToParcel(parcel, flags)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Alternatives> {
                    override fun createFromParcel(parcel: Parcel): Alternatives {
                        val confidence = parcel.readDouble()
                        val paragraphs = Paragraphs.CREATOR.createFromParcel(parcel)
                        val transcript = parcel.readString()!!
                        // The word count follows transcript, and each Words block is eight values.
                        val wordCount = parcel.readInt()
                        val words = ArrayList<Words>(wordCount)
                        repeat(wordCount) {
                            words.add(Words.CREATOR.createFromParcel(parcel))
                        }
                        return Alternatives(confidence, paragraphs, transcript, words)
                    }

                    override fun newArray(size: Int): Array<Alternatives?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * The alternatives count precedes the blocks so CREATOR knows when to stop and read
             * detectedLanguage.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(alternatives.size)
                for (alternative in alternatives) {
                    alternative.writeToParcel(parcel, flags)
                }
                parcel.writeString(detectedLanguage)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Channels> {
                override fun createFromParcel(parcel: Parcel): Channels {
                    // A count of 0 yields an empty list, and the next string read is
                    // detectedLanguage.
                    val alternativeCount = parcel.readInt()
                    val alternatives = ArrayList<Alternatives>(alternativeCount)
                    repeat(alternativeCount) {
                        alternatives.add(Alternatives.CREATOR.createFromParcel(parcel))
                    }
                    // The !! throws if the string written here was null instead of building a
                    // Channels with a null language.
                    val detectedLanguage = parcel.readString()!!
                    return Channels(alternatives, detectedLanguage)
                }

                override fun newArray(size: Int): Array<Channels?> {
                    return arrayOfNulls(size)
                }
            }

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writing the count first lets CREATOR rebuild the list without any end marker.
            parcel.writeInt(channels.size)
            for (channel in channels) {
                channel.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Results> {
            override fun createFromParcel(parcel: Parcel): Results {
                // Each Channels.CREATOR call consumes one channel's full nested tree before the
                // next begins.
                val channelCount = parcel.readInt()
                val channels = ArrayList<Channels>(channelCount)
                repeat(channelCount) {
                    channels.add(Channels.CREATOR.createFromParcel(parcel))
                }
                // The result holds exactly channelCount channels in their written order.
                return Results(channels)
            }

            override fun newArray(size: Int): Array<Results?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // MetaData must come first; CREATOR reads it before Results, and swapping these lines
        // would misalign every later value.
        metadata.writeToParcel(parcel, flags)
        results.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpeechToTextResponse> {
        override fun createFromParcel(parcel: Parcel): SpeechToTextResponse {
            // Arguments are evaluated left to right, so MetaData is read before Results, the order
            // writeToParcel used.
            return SpeechToTextResponse(
                MetaData.CREATOR.createFromParcel(parcel),
                Results.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * newArray only allocates null slots; each one is filled later by createFromParcel.
         */
        override fun newArray(size: Int): Array<SpeechToTextResponse?> {
            return arrayOfNulls(size)
        }
    }


}
