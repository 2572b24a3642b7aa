/*
 * Shows chat messages in a RecyclerView. Each message is drawn as a sent or a received bubble
 * according to its isSend flag. As in the other list adapters, a spinner row can be shown after
 * the last message while more messages load. Callers use showLoading and hideLoading around a
 * fetch, then addItem to append older pages or insertMessage to put a new message at index 0.
 */
package com.pelrivan.payment.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.DataForms.ChatMessagesData
import com.pelrivan.payment.app.R

class ChatAdapter(messages: ArrayList<ChatMessagesData>, private val context: Context)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is a separate copy of the list passed in, so only this adapter's methods change it.
     */
    private val messagesData = messages.toMutableList()
    private var isLoading = false

    companion object {
        /**
         * Send is 0, receive is 1 and loading is 2. onCreateViewHolder matches send and receive by
         * value and sends every other value to the progress layout.
         */
        const val VIEW_TYPE_RECEIVE_ITEM = 1
        const val VIEW_TYPE_SEND_ITEM = 0
        const val VIEW_TYPE_LOADING = 2
    }

    class SendViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val message: TextView = item.findViewById(R.id.messageSend)
        val sendTime: TextView = item.findViewById(R.id.sendTime)
    }

    class ReceiveViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val message: TextView = item.findViewById(R.id.messageReceive)
        val sendTime: TextView = item.findViewById(R.id.sendTime)
    }

    inner class LoadingViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SEND_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.card_chat_send, parent, false)
                SendViewHolder(view)
            }
            VIEW_TYPE_RECEIVE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.card_chat_receive, parent, false)
                ReceiveViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_progress_bar, parent, false)
                LoadingViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (isLoading) messagesData.size + 1 else messagesData.size
    }

    override fun getItemViewType(position: Int): Int {
        // The loading check comes first so that messagesData is never indexed at size, which would
        // be past the end.
        return if (isLoading && position == messagesData.size) {
            VIEW_TYPE_LOADING
        } else {
            if(messagesData[position].isSend){
                VIEW_TYPE_SEND_ITEM
            } else {
                VIEW_TYPE_RECEIVE_ITEM
            }
        }
    }

    /**
     * The send and receive holders bind the same two fields into different layouts. The spinner
     * holder has nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is SendViewHolder){
            val data = messagesData[position]
            holder.message.text = data.text
            holder.sendTime.text = data.createTime
        } else if(holder is ReceiveViewHolder){
            val data = messagesData[position]
            holder.message.text = data.text
            holder.sendTime.text = data.createTime
        }
    }

    fun showLoading() {
        if(!isLoading){
            isLoading = true
            // The spinner takes the slot just after the last message, which is index
            // messagesData.size.
            notifyItemInserted(messagesData.size)
        }
    }

    fun hideLoading() {
        if(isLoading){
            isLoading = false
            notifyItemRemoved(messagesData.size)
        }
    }

    /**
     * The new messages are inserted just before the spinner, if one is showing. The spinner then
     * shifts to the new end.
     */
    fun addItem(items: Array<ChatMessagesData>){
        val oldSize = messagesData.size
        messagesData.addAll(items)
        notifyItemRangeInserted(oldSize, items.size)
    }

    /**
     * Unlike addItem, this puts the message at the front, and all other rows move down one
     * position.
     */
    fun insertMessage(message: ChatMessagesData){
        messagesData.add(0, message)
        notifyItemInserted(0)
    }
}
