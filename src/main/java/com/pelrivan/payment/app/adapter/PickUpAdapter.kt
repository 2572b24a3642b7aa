/*
 * Feeds a RecyclerView with pick-up records, one card each, plus an optional progress row kept
 * after the last record while more data is loading. The constructor copies the given list into its
 * own mutable list, so changes made to the caller's list afterwards are not seen here. The
 * isLoading flag decides both the item count and which position is the progress row. showLoading,
 * addItem and hideLoading each change the list or the flag and then report only the affected
 * positions, so a paging caller can show the spinner, append a page and hide it again.
 */
package com.pelrivan.payment.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.payment.app.ApiFiles.DataForms.PickUpData
import com.pelrivan.payment.app.R

class PickUpAdapter(pickUps: ArrayList<PickUpData>, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }

    private val pickUps: MutableList<PickUpData> = pickUps.toMutableList()

    /**
     * True while the progress row is shown; that row sits at index pickUps.size, just past the
     * last record.
     */
    private var isLoading: Boolean = false

    inner class LoadingViewHolder(item: View) : RecyclerView.ViewHolder(item)

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val date: TextView = item.findViewById(R.id.dateTextView)
        val cardNumber: TextView = item.findViewById(R.id.cardNumberTextView)
        val status: TextView = item.findViewById(R.id.statusTextView)
        val mainCard: CardView = item.findViewById(R.id.main_card)
        val amount: TextView = item.findViewById(R.id.amountTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = if (viewType == VIEW_TYPE_ITEM) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.card_pickup, parent, false)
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
            pickUps.size + 1 // Add 1 for loading item
        } else {
            pickUps.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the slot just past the last record is the progress row; with 10 records and
        // isLoading set, the count is 11 and position 10 gets VIEW_TYPE_LOADING.
        return if (isLoading && position == pickUps.size) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row's holder has nothing to bind, so only record holders are filled.
        if (holder is ViewHolder) {
            val pickUpData = pickUps[position]
            holder.date.text = pickUpData.date
            holder.cardNumber.text = pickUpData.targetCardNumber
            holder.amount.text = pickUpData.amount
            // An isDone of -1 shows the rejected text, 1 the success text, and any other value,
            // such as 0, the pending text; the card colour below follows the same three cases with
            // red, green and yellow.
            holder.status.text = when (pickUpData.isDone) {
                -1 -> context.getString(R.string.pickUpReject)
                1 -> context.getString(R.string.pickUpSuccess)
                else -> context.getString(R.string.pickUpPending)
            }
            holder.mainCard.setCardBackgroundColor(
                when (pickUpData.isDone) {
                    -1 -> context.resources.getColor(R.color.powderRed)
                    1 -> context.resources.getColor(R.color.powderGreen)
                    else -> context.resources.getColor(R.color.powderYellow)
                }
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showLoading() {
        // The guard keeps a second call from reporting a second progress row that getItemCount
        // would not count.
        if (!isLoading) {
            isLoading = true
            notifyItemInserted(pickUps.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun hideLoading() {
        if (isLoading) {
            isLoading = false
            // The flag is cleared first so the count is already one lower when the removal at
            // index pickUps.size is reported.
            notifyItemRemoved(pickUps.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(items: Array<PickUpData>) {
        // New records go after the last one; a showing progress row is pushed down and stays last,
        // so hideLoading still removes index pickUps.size. With 5 records and 3 added, positions 5
        // to 7 are reported as inserted.
        val startPosition = pickUps.size
        pickUps.addAll(items)
        notifyItemRangeInserted(startPosition, items.size)
    }
}
