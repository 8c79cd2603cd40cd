/*
 * Displays AI chat messages from the view model's chatData value in a RecyclerView, with an
 * optional trailing loader row while a reply is pending. Every bind and count reads that list
 * again, so the adapter keeps no copy of its own. Only the showLoader flag changes the item count.
 * Each row's three-dots button opens a bot or user popup menu over a dimmed window, offering copy,
 * share, speak, resend and delete. Delete changes the local database and Firestore. The adapter
 * also owns a TextToSpeech engine, created at construction and shut down when the adapter is
 * detached.
 */
package com.rennerel.transcribe.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.AiChatActivity
import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.databinding.BotMenuBinding
import com.rennerel.transcribe.databinding.ItemAiChatBinding
import com.rennerel.transcribe.databinding.UserMenuBinding
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * parentActivity is cast to AiChatActivity in most click paths and in showLoading, so it must be
 * that activity. The adapter is its own TextToSpeech init listener.
 */
class ChatAdapter(
    private val parentActivity: Activity,
    private val firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    private val databaseFileEntryViewModel: DatabaseFileEntryViewModel,
    private val fileId: String,
    private val userId: String
) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>(), TextToSpeech.OnInitListener {


    /**
     * When true, one extra row follows the last chat message, and getItemCount reports list size
     * plus one.
     */
    private var showLoader = false
    /**
     * Applied to every bound message row's three-dots button.
     */
    private var threeDotsEnabled = true
    /**
     * Construction starts the engine asynchronously, and onInit later sets its language.
     */
    private var textToSpeech: TextToSpeech? = TextToSpeech(parentActivity, this)


    /**
     * A full rebind is needed so every visible holder picks up the new enabled state in bind.
     */
    fun setThreeDotsEnabled(enabled: Boolean) {
        threeDotsEnabled = enabled
        notifyDataSetChanged()
    }

    fun stopTextToSpeech() {
        textToSpeech?.stop()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val binding = ItemAiChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatViewHolder(binding)
    }

    /**
     * The loader row exists only at position equal to the list size. For example, with 3 messages
     * and showLoader true, there are 4 items and position 3 shows the loader.
     */
    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chatList = databaseFileEntryViewModel.chatData.value ?: emptyList()
        if (showLoader && position == chatList.size) {
            holder.showLoader()
        } else {
            holder.bind(chatList[position])
        }
    }

    /**
     * Missing chat data counts as empty, so the result is then 0, or 1 with the loader.
     */
    override fun getItemCount(): Int {
        val chatList = databaseFileEntryViewModel.chatData.value ?: emptyList()
        return chatList.size + if (showLoader) 1 else 0
    }

    /**
     * The flag is set before notifying, so itemCount already reflects it. With 3 messages,
     * show=true gives itemCount 4 and inserts at 3. show=false gives itemCount 3 and removes at 3,
     * the loader's old index. The activity's back control is disabled while loading.
     */
    fun showLoading(show: Boolean) {
        showLoader = show
        if (show) {
            notifyItemInserted(itemCount - 1)
            (parentActivity as AiChatActivity).llBack.isEnabled =false
        } else {
            notifyItemRemoved(itemCount)
            (parentActivity as AiChatActivity).llBack.isEnabled =true

        }
    }

    inner class ChatViewHolder(private val binding: ItemAiChatBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Registered once per holder. bindingAdapterPosition is read at click time, so the menu
         * targets the row's current position.
         */
        init {
            binding.threeDots.setOnClickListener { view ->
                stopTextToSpeech()
                (parentActivity as AiChatActivity).hideSoftKeyboard()
                showPopupMenu(view, bindingAdapterPosition)
            }
        }

        /**
         * Holders are recycled between message and loader rows, so this undoes everything
         * showLoader changes: visibility, the image margin and the CENTER_VERTICAL rule.
         */
        fun bind(chatData: ChatDataModel) {
            binding.messageText.text = chatData.value
            binding.messageTime.text = formatDate(chatData.date)
            binding.chatLoader.visibility = View.GONE
            binding.messageContainer.visibility = View.VISIBLE
            binding.threeDots.isEnabled = threeDotsEnabled
            // The menu is hidden only for the row whose text equals the welcome string resource.
            binding.threeDots.visibility =
                if (chatData.value != parentActivity.getString(R.string.hello_there_welcome_to_ai_chatbot_v1_0_0_how_can_i_help_you_today_please_note_you_can_get_only_response_regarding_your_transcribed_data))
                    View.VISIBLE
                else
                    View.GONE
            val params = binding.messageImage.layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd =
                binding.root.context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._12sdp)
            binding.messageImage.layoutParams = params

            (binding.messageImage.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.CENTER_VERTICAL)

            // Only the bot raw value gets bot styling; any other sender value is styled as the
            // user.
            binding.chatMain.setBackgroundColor(
                if (chatData.sender == ChatDataModel.Sender.BOT.rawValue)
                    ContextCompat.getColor(parentActivity, R.color.ai_chat_bg_bot)
                else
                    ContextCompat.getColor(parentActivity, R.color.ai_chat_bg_user)
            )

            binding.messageImage.setImageResource(
                if (chatData.sender == ChatDataModel.Sender.BOT.rawValue)
                    R.drawable.aichat_robot_profile
                else
                    R.drawable.ic_user_profile
            )
        }

        /**
         * Shows the pending-reply row with bot colours and avatar, zero end margin and the image
         * centred vertically.
         */
        fun showLoader() {
            binding.messageContainer.visibility = View.GONE
            binding.chatLoader.visibility = View.VISIBLE

            val params = binding.messageImage.layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd = 0
            binding.messageImage.layoutParams = params

            binding.messageImage.setImageResource(R.drawable.aichat_robot_profile)
            binding.chatMain.setBackgroundColor(
                ContextCompat.getColor(parentActivity, R.color.ai_chat_bg_bot)
            )

            (binding.messageImage.layoutParams as RelativeLayout.LayoutParams).addRule(
                RelativeLayout.CENTER_VERTICAL
            )
        }

        /**
         * Pattern gives 24-hour time, abbreviated weekday, then day, short month and four-digit
         * year in the default locale. A new formatter is built on each call.
         */
        private fun formatDate(date: Date): String {
            val sdf = SimpleDateFormat("HH:mm, E \u00b7 dd MMM yyyy", Locale.getDefault())
            return sdf.format(date)
        }

        /**
         * The menu type follows the clicked item's sender. Only the bot menu receives the
         * three-dots view, which its share action uses as an anchor.
         */
        private fun showPopupMenu(view: View, position: Int) {
            val chatList = databaseFileEntryViewModel.chatData.value!!
            val clickedItem = chatList[position]
            val inflater = LayoutInflater.from(view.context)
            val popupView: View
            val popupWindow: PopupWindow

            if (clickedItem.sender == ChatDataModel.Sender.BOT.rawValue) {
                val binding = BotMenuBinding.inflate(inflater)
                popupView = binding.root
                popupWindow = PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setupBotMenuActions(binding, clickedItem, popupWindow, this.binding.threeDots)
            } else {
                val binding = UserMenuBinding.inflate(inflater)
                popupView = binding.root
                popupWindow = PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setupUserMenuActions(binding, clickedItem, popupWindow)
            }

            // Measuring before showing makes measuredHeight available for the vertical placement
            // below.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val paddingInPixels = 30
            val popupHeight = popupView.measuredHeight
            val position1 = IntArray(2)
            view.getLocationOnScreen(position1)

            // Show the popup below the anchor, but keep it within the screen height
            val screenHeight = view.context.resources.displayMetrics.heightPixels
            // The popup normally sits 30 px below the anchor's top. For example, with the anchor
            // at y=1800, a popup height of 400 and a screen height of 2000, 2230 exceeds 2000, so
            // y becomes 1600. An anchor at y=500 gives y=530.
            val yOffset = if (position1[1] + paddingInPixels + popupHeight > screenHeight) {
                screenHeight - popupHeight
            } else {
                position1[1] + paddingInPixels
            }

            // The dim is drawn on the decor view's root overlay. The dismiss listener clears it,
            // and each action also clears it right after dismissing.
            val rootView = parentActivity.window.decorView.rootView
            applyDim(rootView as ViewGroup)

            popupWindow.setOnDismissListener {
                clearDim(parentActivity.window.decorView.rootView as ViewGroup)
            }
            // Focusable lets the popup take input focus and key events while shown.
            popupWindow.isFocusable = true
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, position1[0], yOffset)
        }

        private fun setupBotMenuActions(
            binding: BotMenuBinding,
            chatData: ChatDataModel,
            popupWindow: PopupWindow,
            threeDots: ImageView
        ) {
            // Sharing is delegated to the activity with the three-dots button's screen location
            // and a true flag, then this popup is closed.
            binding.actionShare.setOnClickListener {

                val analyticsUtil=AnalyticsUtil()
                analyticsUtil.analytics(parentActivity as AiChatActivity,"aichat_item_export")

                val position = IntArray(2)
                threeDots.getLocationOnScreen(position)
                (parentActivity as AiChatActivity).openPopupMenu(threeDots, true, position, chatData)
                popupWindow.dismiss()
                clearDim(parentActivity.window.decorView.rootView as ViewGroup)
            }
            binding.actionCopy.setOnClickListener {

                val analyticsUtil=AnalyticsUtil()
                analyticsUtil.analytics(parentActivity as AiChatActivity,"aichat_item_copy")

                copyToClipboard(chatData.value)
                popupWindow.dismiss()
                clearDim(parentActivity.window.decorView.rootView as ViewGroup)
            }
            binding.actionSpeak.setOnClickListener {

                val analyticsUtil=AnalyticsUtil()
                analyticsUtil.analytics(parentActivity as AiChatActivity,"aichat_item_speak")

                // QUEUE_FLUSH drops any speech already queued or playing, so only this message is
                // spoken.
                textToSpeech?.speak(chatData.value, TextToSpeech.QUEUE_FLUSH, null, null)
                popupWindow.dismiss()
                clearDim(parentActivity.window.decorView.rootView as ViewGroup)
            }
            binding.actionDelete.setOnClickListener {

                val analyticsUtil=AnalyticsUtil()
                analyticsUtil.analytics(parentActivity as AiChatActivity,"aichat_item_delete")

                // Deletion also writes to Firestore, so it runs only when connected. Otherwise the
                // activity shows its no-internet layout. The popup closes in both cases.
                if (NoInternetUtil.isConnectedToInternet(parentActivity)) {
                    removeChatItem(chatData)
                } else {
                   (parentActivity as AiChatActivity).showNoInternetLayout()
                }
                popupWindow.dismiss()
                clearDim(parentActivity.window.decorView.rootView as ViewGroup)
            }
        }

        private fun setupUserMenuActions(
            binding: UserMenuBinding,
            chatData: ChatDataModel,
            popupWindow: PopupWindow
        ) {
            binding.actionCopy.setOnClickListener {

                val analyticsUtil=AnalyticsUtil()
                analyticsUtil.analytics(parentActivity as AiChatActivity,"aichat_item_copy")

                copyToClipboard(chatData.value)
                popupWindow.dismiss()
                clearDim(parentActivity.window.decorView.rootView as ViewGroup)
            }
            // Speech is stopped before the activity resends this message.
            binding.actionResend.setOnClickListener {

                val analyticsUtil=AnalyticsUtil()
                analyticsUtil.analytics(parentActivity as AiChatActivity,"aichat_item_resend")

                stopTextToSpeech()
                (parentActivity as AiChatActivity).resendMessage(chatData)
                popupWindow.dismiss()
                clearDim(parentActivity.window.decorView.rootView as ViewGroup)
            }
            binding.actionDelete.setOnClickListener {

                val analyticsUtil=AnalyticsUtil()
                analyticsUtil.analytics(parentActivity as AiChatActivity,"aichat_item_delete")

                if (NoInternetUtil.isConnectedToInternet(parentActivity)) {
                    removeChatItem(chatData)
                } else {
                    (parentActivity as AiChatActivity).showNoInternetLayout()
                }
                popupWindow.dismiss()
                clearDim(parentActivity.window.decorView.rootView as ViewGroup)
            }
        }

        /**
         * Works on a mutable copy, so the view model's list is changed only through
         * deleteChatData. Firestore receives the remaining list and the activity reloads. The
         * index is taken before removal, so the removal animation targets the old row. The full
         * refresh that follows rebinds every row. If the item is not in the list, nothing happens.
         */
        private fun removeChatItem(chatData: ChatDataModel) {
            val chatList = databaseFileEntryViewModel.chatData.value?.toMutableList()
            if (chatList?.contains(chatData) == true) {
                val removedIndex = chatList.indexOf(chatData)
                chatList.remove(chatData)
                databaseFileEntryViewModel.deleteChatData(fileId, chatData)
                firebaseFirestoreViewModel.updateAiChatData(userId, fileId, chatList)
                (parentActivity as AiChatActivity).loadData()
                notifyItemRemoved(removedIndex)
                notifyDataSetChanged()
            }
        }

        /**
         * Half-opaque black: 0.5 × 255 = 127.5, truncated to alpha 127. The dim is sized to the
         * parent's current bounds and added to its overlay, and the parent is marked not clickable
         * and disabled.
         */
        private fun applyDim(parent: ViewGroup) {
            val dim = ColorDrawable(Color.BLACK)
            dim.setBounds(0, 0, parent.width, parent.height)
            dim.alpha = (0.5f * 255).toInt()
            parent.isClickable = false
            parent.isEnabled = false
            parent.overlay.add(dim)
        }

        /**
         * Clears the whole overlay, which removes every drawable added to it, not just this dim.
         */
        private fun clearDim(parent: ViewGroup) {
            parent.overlay.clear()
        }

        /**
         * Replaces the primary clip with a plain-text clip labelled "Copied Text".
         */
        private fun copyToClipboard(text: String) {
            val clipboard =
                parentActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied Text", text)
            clipboard.setPrimaryClip(clip)
        }
    }


    /**
     * The language is set to the device default only after a successful init; on any other status
     * nothing is changed.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech?.language = Locale.getDefault()
        }
    }


    /**
     * Stops speech and releases the engine when the adapter leaves its RecyclerView, before the
     * base class handles detachment.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        textToSpeech?.stop()

        textToSpeech?.shutdown()
        super.onDetachedFromRecyclerView(recyclerView)
    }

}
