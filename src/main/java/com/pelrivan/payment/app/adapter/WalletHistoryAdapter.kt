/*
 * Fills a RecyclerView with wallet history cards and, while more data is loading, one extra
 * progress-bar row after the last card. The isLoading flag controls that row: getItemCount adds
 * one slot for it, and getItemViewType marks the slot at index walletHistories.size as the loading
 * type. onCreateViewHolder then inflates the matching layout. Callers show or hide the row with
 * showLoading and hideLoading, and append pages with addItem. Each of these notifies only the
 * positions that changed.
 */
package com.pelrivan.payment.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.DataForms.WalletHistoryData
import com.pelrivan.payment.app.R

class WalletHistoryAdapter(
    walletHistories: ArrayList<WalletHistoryData>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var isLoading = false
    /**
     * toMutableList makes a new list, so items appended by addItem change this copy and not the
     * caller's ArrayList.
     */
    private val walletHistories = walletHistories.toMutableList()

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_wallet_history, parent, false)
            ViewHolder(view)
        } else {
            // برای نمایش لودینگ
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_progress_bar, parent, false)
            LoadingViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // For example, 10 items while loading gives a count of 11, and index 10 is the loading
        // row.
        return if (isLoading) walletHistories.size + 1 else walletHistories.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the slot one past the last item, and only while loading, counts as the loading row.
        return if (isLoading && position == walletHistories.size) {
            VIEW_TYPE_LOADING // نوع ویو برای نمایش لودینگ
        } else {
            VIEW_TYPE_ITEM // نوع ویو برای نمایش آیتم
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading holder shows a fixed progress layout, so it needs no binding.
        if (holder is ViewHolder) {
            // بایند کردن داده‌ها به ویو
            val walletHistory = walletHistories[position]

            holder.date.text = walletHistory.date
            holder.description.text = walletHistory.description
            holder.amount.text = walletHistory.amount
            // Both branches set the colour and the icon, so a recycled card never keeps the look
            // of its previous entry.
            if (walletHistory.isAdd)
            {
                holder.mainCard.setCardBackgroundColor(ResourcesCompat.getColor(context.resources , R.color.powderGreen, context.theme))
                holder.actionImage.setImageDrawable((ResourcesCompat.getDrawable(context.resources , R.drawable.deposit, context.theme)))
            }
            else
            {
                holder.mainCard.setCardBackgroundColor(ResourcesCompat.getColor(context.resources , R.color.powderRed, context.theme))
                holder.actionImage.setImageDrawable(ResourcesCompat.getDrawable(context.resources , R.drawable.pick_up, context.theme))
            }

        }
    }

    fun showLoading() {
        if (!isLoading) {
            isLoading = true
            // The guard stops a second insert from listing the loading row twice; its position
            // equals the current item count.
            notifyItemInserted(walletHistories.size)
        }
    }

    fun hideLoading() {
        if (isLoading) {
            isLoading = false
            // This removes the loading row at the same index where showLoading inserted it.
            notifyItemRemoved(walletHistories.size)
        }
    }

    fun addItem(items: Array<WalletHistoryData>) {
        val lastSize = walletHistories.size
        walletHistories.addAll(items)
        // For example, with 10 existing items and 5 new ones, positions 10 to 14 are reported as
        // inserted.
        notifyItemRangeInserted(lastSize, items.size)
    }

    inner class LoadingViewHolder(item: View) : RecyclerView.ViewHolder(item)


    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val date: TextView = item.findViewById(R.id.dateTextView)
        val amount: TextView = item.findViewById(R.id.amountTextView)
        val description: TextView = item.findViewById(R.id.descriptionTextView)
        val actionImage: ImageView = item.findViewById(R.id.actionImageView)
        val mainCard: CardView = item.findViewById(R.id.main_card)
    }
}
