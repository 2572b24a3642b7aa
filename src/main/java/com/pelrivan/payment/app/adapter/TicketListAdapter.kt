/*
 * Feeds a RecyclerView with support tickets, one card each, plus an optional progress row after
 * the last ticket while more tickets load. The constructor copies the given list into a private
 * mutable list, and isLoading decides the extra row in both the count and the view type. Tapping a
 * card builds a bundle holding the ticket's id and passes it with a new ChatFragment, the
 * activity's fragment manager and the main container id to Utils.switchFragment. Pages are
 * appended with addItem between showLoading and hideLoading, while insertNewItem puts a single
 * ticket at the top.
 */
package com.pelrivan.payment.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.payment.app.ApiFiles.DataForms.TicketData
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.main.ChatFragment

class TicketListAdapter(
    tickets: ArrayList<TicketData>,
    private val context: Context,
    private val activity: FragmentActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }

    private val ticketList: MutableList<TicketData> = tickets.toMutableList()

    /**
     * True while the progress row is shown at index ticketList.size.
     */
    private var isLoading: Boolean = false

    inner class LoadingViewHolder(item: View) : RecyclerView.ViewHolder(item)

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val subject: TextView = item.findViewById(R.id.subjectTextView)
        val status: TextView = item.findViewById(R.id.statusTextView)
        val supportUnit: TextView = item.findViewById(R.id.unitTextView)
        val createTime: TextView = item.findViewById(R.id.timeTextView)
        val mainCard: CardView = item.findViewById(R.id.main_card)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = if (viewType == VIEW_TYPE_ITEM) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.card_ticket, parent, false)
            ViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycle_progress_bar, parent, false)
            LoadingViewHolder(view)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return if (isLoading) {
            ticketList.size + 1 // Add 1 for loading item
        } else {
            ticketList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 8 tickets and isLoading set, the count is 9 and only position 8 is the progress
        // row.
        return if (isLoading && position == ticketList.size) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row has no data, so only ticket holders are bound.
        if (holder is ViewHolder) {
            val ticketData = ticketList[position]
            holder.subject.text = ticketData.subject
            // A status of -1 shows the waiting-for-answer text, 1 the answered text, and any other
            // value the closed text.
            holder.status.text = when (ticketData.status) {
                -1 -> context.getString(R.string.waitingForAnswer)
                1 -> context.getString(R.string.answered)
                else -> context.getString(R.string.closed)
            }
            holder.supportUnit.text = ticketData.supportUnit
            holder.createTime.text = ticketData.ticketCreateTime
            // The listener is set on every bind, replacing the one left from the ticket this
            // recycled card showed before, so a tap opens the ticket currently bound.
            holder.mainCard.setOnClickListener {

                val bundle = Bundle()
                // The chat screen gets the ticket id under the key chat_id in its arguments.
                bundle.putInt("chat_id", ticketData.ticketId)
                Utils.switchFragment(
                    activity.supportFragmentManager,
                    R.id.fragmentContainerMain,
                    ChatFragment(),
                    R.anim.animate_fade_up_enter,
                    R.anim.hold,
                    args = bundle
                )
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showLoading() {
        // Without this guard a second call would report an insert that getItemCount does not
        // reflect.
        if (!isLoading) {
            isLoading = true
            notifyItemInserted(ticketList.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun hideLoading() {
        // Clearing the flag before the notify makes the count already one lower when the removal
        // at index ticketList.size is reported.
        if (isLoading) {
            isLoading = false
            notifyItemRemoved(ticketList.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(items: Array<TicketData>) {
        // Appended tickets start at the old size, so with 8 tickets and 4 new ones positions 8 to
        // 11 are reported; a showing progress row moves down and stays last.
        val startPosition = ticketList.size
        ticketList.addAll(items)
        notifyItemRangeInserted(startPosition, items.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun insertNewItem(ticket: TicketData) {
        // Putting the ticket at index 0 shifts every other ticket, and the progress row if shown,
        // down by one, which notifyItemInserted(0) reports in one step.
        ticketList.add(0, ticket)
        notifyItemInserted(0)
    }
}
