/*
 * Supplies a list-style widget with four fixed prompt suggestions, each made of a localized string
 * and an icon. The strings are resolved once, when the adapter is constructed, from the context it
 * is given. getView fills one row per suggestion in list order and reuses convertView when one is
 * passed in.
 */
package com.rennerel.transcribe.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.rennerel.transcribe.R
import com.rennerel.transcribe.data.modelclass.Suggestion

class SuggestionAdapter(private val context: Context) : BaseAdapter() {

    private val suggestions = listOf(
        Suggestion(context.getString(R.string.what_are_the_key_points_from_this_meeting), R.drawable.sugg2),
        Suggestion(context.getString(R.string.list_down_any_action_items_mentioned), R.drawable.sugg1),
        Suggestion(context.getString(R.string.identify_recurring_topics_in_the_transcription), R.drawable.sugg3),
        Suggestion(context.getString(R.string.summarize_the_above_transcription_in_upto_100_words), R.drawable.sugg4)
    )

    override fun getCount(): Int = suggestions.size

    /**
     * The returned item is a Suggestion, typed as Any, so callers must cast it.
     */
    override fun getItem(position: Int): Any = suggestions[position]

    /**
     * There are no stable ids, so each item's id is simply its position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused when available. When inflating, attachToRoot is false because
        // the list widget attaches the row itself.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false)

        // The child views are looked up on every call because no view holder caches them.
        val ivSuggestionIcon: ImageView = view.findViewById(R.id.ivSuggestionIcon)
        val tvSuggestion: TextView = view.findViewById(R.id.tvSuggestion)

        val suggestion = suggestions[position]
        tvSuggestion.text = suggestion.text
        ivSuggestionIcon.setImageResource(suggestion.iconResId)

        return view
    }
}
