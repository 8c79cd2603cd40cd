/*
 * Shows transcribed sentences in a RecyclerView, one row per TranscribedSentenceModel, with
 * speaker name, text and edit, copy and share actions. The host pushes the list and theme through
 * addData and the playback highlight through highlightText, which stores text fragments and a row
 * index and then redraws every row. During bind, only the row whose position equals layoutPos
 * passes those fragments to HighlightTexObj.highlightWord. Row colours come from one of three
 * theme methods chosen by themeVal, and they alternate between even and odd positions. The context
 * used for colours, the clipboard and sharing is captured in onCreateViewHolder.
 */
package com.rennerel.transcribe.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.TranscribeAudioActivity
import com.rennerel.transcribe.data.modelclass.TranscribedSentenceModel
import com.rennerel.transcribe.databinding.ItemTranscribedSpeechBinding
import com.rennerel.transcribe.utils.mediautils.HighlightTexObj
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpeechToTextAdapter(private val parentActivity: Activity) : RecyclerView.Adapter<SpeechToTextAdapter.ViewHolder>() {
    /**
     * Assignments replace the reference and do not copy the list, so the caller and the adapter
     * share one list and the caller's edits appear on the next bind.
     */
    private var dataList = ArrayList<TranscribedSentenceModel>()
    private var currentPosition: Double = 0.0
    /**
     * This field and the four text fields below are set together by highlightText and passed
     * unchanged to highlightWord for the highlighted row.
     */
    private var highlightedWord = ""
    private var beforeText = ""
    private var afterText = ""
    private var afterText2 = ""
    private var beforeText2 = ""
    /**
     * This is the index of the row that gets the word highlight, and bind compares it with the
     * holder's layoutPosition. With the starting value of 0, row 0 goes through highlightWord with
     * empty fragments until highlightText is called.
     */
    private var layoutPos: Int = 0
    /**
     * The value picks the row styling: 0 uses initSystemTheme, 1 uses initDarkTheme and 2 uses
     * initLightTheme. For any other value, bind sets no colours and highlightBackground uses
     * transparent.
     */
    private var themeVal: Int = 0
    /**
     * This must be assigned before any row is tapped, or the first click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickItem: OnClick
    /**
     * onCreateViewHolder overwrites this with the parent's context, replacing anything passed to
     * setContext.
     */
    private var context: Context? = null

    interface OnClick {
        /**
         * The position is read when the tap happens, and speakerName is the trimmed text shown in
         * the row.
         */
        fun onClickItem(data: TranscribedSentenceModel, position: Int, speakerName: String)
    }

    fun getDataList(): ArrayList<TranscribedSentenceModel> {
        return dataList
    }

    /**
     * The adapter is not notified here, so the caller must trigger a redraw.
     */
    fun setDataList(dataList: ArrayList<TranscribedSentenceModel>) {
        this.dataList = dataList
    }

    fun getThemeVal(): Int {
        return themeVal
    }

    fun setThemeVal(themeVal: Int) {
        this.themeVal = themeVal
    }

    fun getLayoutPos(): Int {
        return layoutPos
    }

    /**
     * No redraw happens here, so the new row shows its highlight only after the next bind.
     */
    fun setLayoutPos(layoutPos: Int) {
        this.layoutPos = layoutPos
    }

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    inner class ViewHolder(val binding: ItemTranscribedSpeechBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: TranscribedSentenceModel) {
            binding.apply {
                // A space is added after each '.', '?' and '!', so "Hi.How" shows as "Hi. How".
                // Text that already has a space gets a second one.
                val parsedString =
                    data.transcribeSpeech.replace(".", ". ").replace("?", "? ").replace("!", "! ")
                textViewSpeechText.text = parsedString
                // highlightWord receives the whole list and the row index, not parsedString.
                if(layoutPos == layoutPosition) {
                    HighlightTexObj.highlightWord(
                        textViewSpeechText,
                        dataList,
                        layoutPos,
                        beforeText,
                        afterText,
                        highlightedWord,
                        beforeText2, afterText2,context
                    )
                }
                // The click listeners pass this trimmed speaker text as speakerName.
                binding.textViewSpeaker.text= data.speakerName.trim().toString()
                // This when has no else branch, so for an unknown themeVal a recycled row keeps
                // the colours of its earlier binding.
                when (themeVal) {
                    1 -> {
                        initDarkTheme(binding, layoutPosition)
                    }

                    0 -> {
                        initSystemTheme(binding, layoutPosition)
                    }

                    2 -> {
                        initLightTheme(binding, layoutPosition)
                    }
                }
                // The three tap targets forward identical arguments to the same callback.
                mainLayout.setOnClickListener {
                    onClickItem.onClickItem(data, layoutPosition,binding.textViewSpeaker.text.toString())
                }
                imageViewEdit.setOnClickListener {
                    onClickItem.onClickItem(data, layoutPosition,binding.textViewSpeaker.text.toString())
                }
                textViewSpeechText.setOnClickListener {
                    onClickItem.onClickItem(data, layoutPosition,binding.textViewSpeaker.text.toString())
                }
                // The row is tinted right away, and after 1200 ms the theme colours are restored
                // and the raw transcribeSpeech, without the added spaces, is copied.
                imageViewCopy.setOnClickListener {
                    highlightBackground(binding)
                    // Keep the highlight briefly, then restore the theme colours and copy
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(1200L)
                        when (themeVal) {
                            1 -> {
                                initDarkTheme(binding, layoutPosition)
                            }

                            0 -> {
                                initSystemTheme(binding, layoutPosition)
                            }

                            2 -> {
                                initLightTheme(binding, layoutPosition)
                            }
                        }
                        val clipboard: ClipboardManager? = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip = ClipData.newPlainText("text", data.transcribeSpeech)
                        // If context is null here, the !! throws.
                        clipboard!!.setPrimaryClip(clip)
                        android.widget.Toast.makeText(context, "Text Copied!", Toast.LENGTH_SHORT).show()
                    }
                }
                imageViewShare.setOnClickListener {
                    (parentActivity as TranscribeAudioActivity).handleShareClick()
                    try {
                                highlightBackground(binding)
                                // Keep the highlight briefly, then restore the theme colours and share
                                CoroutineScope(Dispatchers.Main).launch {
                                    delay(1200L)
                                    when (themeVal) {
                                        1 -> {
                                            initDarkTheme(binding, layoutPosition)
                                        }

                                        0 -> {
                                            initSystemTheme(binding, layoutPosition)
                                        }

                                        2 -> {
                                            initLightTheme(binding, layoutPosition)
                                        }
                                    }
                                    // After the 1200 ms highlight, the unmodified transcribeSpeech
                                    // is offered as plain text through a system chooser titled
                                    // "Share Text".
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, data.transcribeSpeech)
                                    sendIntent.type = "text/plain"
                                    context?.startActivity(
                                        Intent.createChooser(
                                            sendIntent,
                                            "Share Text"
                                        )
                                    )
                                }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
         val binding =
            ItemTranscribedSpeechBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every newly created holder refreshes the shared context field from its parent.
        context = parent.context
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Both the list and the theme are replaced, and then every row is rebound.
     */
    fun addData(speechToTextData: ArrayList<TranscribedSentenceModel>, value: Int) {
        dataList = speechToTextData
        themeVal = value
        notifyDataSetChanged()
    }

    /**
     * Theme 0 takes its colour from a resource and falls back to transparent when context is null,
     * while themes 1 and 2 use fixed colours. The theme methods called after the 1200 ms delay put
     * back the normal background.
     */
    private fun highlightBackground(binding: ItemTranscribedSpeechBinding) {
        val color = when (themeVal) {
            0 -> {
                context?.getColor(R.color.highlight_share_bg) ?: Color.TRANSPARENT
            }

            1 -> {
                Color.parseColor("#334050")
            }

            2 -> {
                Color.parseColor("#E5F0FF")
            }

            else -> {
                Color.TRANSPARENT
            }
        }
        binding.mainLayout.setBackgroundColor(color)
    }

    /**
     * Note the argument order: afterText2 comes before beforeText2. notifyDataSetChanged rebinds
     * all rows, so the previously highlighted row loses its highlight and the row at position
     * gains it.
     */
    fun highlightText(
        pos: Double,
        word: String?,
        position: Int,
        beforeWord: String,
        afterWord: String, afterText2: String, beforeText2: String
    ) {
        currentPosition = pos
        highlightedWord = word.toString()
        afterText = afterWord
        beforeText = beforeWord
        layoutPos = position
        this.afterText2 = afterText2
        this.beforeText2 = beforeText2
        notifyDataSetChanged()
    }

    internal fun initLightTheme(
        binding: ItemTranscribedSpeechBinding,
        layoutPosition: Int
    ) {
        // Rows 0, 2, 4 and so on get the first shade, and rows 1, 3, 5 and so on get the second.
        val bgColor = if (layoutPosition % 2 == 0) {
            "#F7F7F8"
        } else {
            "#FFFEFF"
        }
        binding.mainLayout.setBackgroundColor(Color.parseColor(bgColor))
        binding.imageViewPerson.setColorFilter(Color.parseColor("#191B1F"))
        binding.textViewSpeechText.setTextColor(Color.parseColor("#191B1F"))
        binding.imageViewPerson.setColorFilter(Color.parseColor("#191B1F"))
        binding.textViewSpeechText.setTextColor(Color.parseColor("#191B1F"))

        binding.textViewSpeaker.setTextColor(Color.parseColor("#191B1F"))
        // All three themes dim only the speech text to 0.8 alpha and leave the speaker name fully
        // opaque.
        binding.textViewSpeechText.alpha = 0.8f
    }
    internal fun initDarkTheme(
        binding: ItemTranscribedSpeechBinding,
        layoutPosition: Int
    ) {
        val bgColor = if (layoutPosition % 2 == 0) {
            "#363C44"
        } else {
            "#22252B"
        }
        binding.mainLayout.setBackgroundColor(Color.parseColor(bgColor))
        binding.imageViewPerson.setColorFilter(Color.parseColor("#F9FAFA"))
        binding.textViewSpeechText.setTextColor(Color.parseColor("#F9FAFA"))

        binding.textViewSpeaker.setTextColor(Color.parseColor("#F9FAFA"))
        binding.textViewSpeechText.alpha = 0.8f
    }

    internal fun initSystemTheme(
        binding: ItemTranscribedSpeechBinding,
        layoutPosition: Int
    ) {
        // These are resource ids, not colours, and they are resolved through context below.
        val bgColor = if (layoutPosition % 2 == 0) {
            R.color.recyclerview_1
        } else {
            R.color.layout_bg
        }
        // Each colour step is skipped when context is null, so only the alpha change takes effect
        // then.
        context?.apply {
            binding.mainLayout.setBackgroundColor(this.getColor(bgColor))

        }
        context?.apply {
            binding.imageViewPerson.setColorFilter(this.getColor(R.color.blackText))

        }
        context?.apply {
            binding.textViewSpeaker.setTextColor(this.getColor(R.color.blackText))
        }
        context?.apply {
            binding.textViewSpeechText.setTextColor(this.getColor(R.color.blackText))
        }

        binding.textViewSpeechText.alpha = 0.8f

    }
}
