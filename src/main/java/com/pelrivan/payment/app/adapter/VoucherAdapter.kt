/*
 * Feeds a RecyclerView with voucher orders, one card each, plus an optional progress row after the
 * last voucher while more load. The constructor copies the given list into a private mutable list,
 * and isLoading decides the extra row in the count and the view type. Each card is coloured by its
 * numeric status but shows the status text as received. Tapping a card builds an AlertDialog with
 * that voucher's details and a button that copies its code to the clipboard. Pages are appended
 * with addItem between showLoading and hideLoading.
 */
package com.pelrivan.payment.app.adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.pelrivan.payment.app.ApiFiles.DataForms.VoucherData
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils

class VoucherAdapter(vouchers: ArrayList<VoucherData>, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }

    private val vouchers: MutableList<VoucherData> = vouchers.toMutableList()

    /**
     * True while the progress row is shown at index vouchers.size.
     */
    private var isLoading: Boolean = false

    class LoadingViewHolder(item: View) : RecyclerView.ViewHolder(item)

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val date: TextView = item.findViewById(R.id.dateTextView)
        val voucherKind: TextView = item.findViewById(R.id.voucherKindTextView)
        val status: TextView = item.findViewById(R.id.statusTextView)
        val mainCard: CardView = item.findViewById(R.id.main_card)
        val amount: TextView = item.findViewById(R.id.amountTextView)
        val orderType: TextView = item.findViewById(R.id.order_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = if (viewType == VIEW_TYPE_ITEM) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.card_voucher, parent, false)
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
            vouchers.size + 1// Add 1 for loading item
        } else {
            vouchers.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 12 vouchers and isLoading set, the count is 13 and only position 12 is the progress
        // row.
        return if (isLoading && position == vouchers.size) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row carries no voucher, so only voucher holders are bound.
        if (holder is ViewHolder) {
            val voucherData = vouchers[position]
            holder.date.text = voucherData.date
            holder.voucherKind.text = voucherData.voucherKind
            holder.amount.text = voucherData.amountRial
            // Only the exact string sell shows the sell label; any other value, including a
            // different letter case, shows buy.
            holder.orderType.text =
                if (voucherData.orderType == "sell") context.getString(R.string.sell) else context.getString(
                    R.string.buy
                )
            // The label is the text as received, while the colour below comes from the numeric
            // status: -1 red, 1 green, any other value yellow.
            holder.status.text = voucherData.statusString
            holder.mainCard.setCardBackgroundColor(
                when (voucherData.status) {
                    -1 -> context.resources.getColor(R.color.powderRed)
                    1 -> context.resources.getColor(R.color.powderGreen)
                    else -> context.resources.getColor(R.color.powderYellow)
                }
            )
            // Each bind replaces the listener, so the dialog opens for the voucher this card
            // currently shows.
            holder.mainCard.setOnClickListener {
                showCustomDialog(voucherData)
            }

        }
    }

    /**
     * Builds and shows a detail dialog for one voucher on each tap; nothing is kept between calls,
     * so every tap inflates a fresh view and creates a fresh dialog.
     */
    private fun showCustomDialog(voucher: VoucherData) {
        // Inflate the custom layout
        val inflater = LayoutInflater.from(context)
        // The view is inflated without a parent because the builder's setView attaches it to the
        // dialog later.
        val dialogView = inflater.inflate(R.layout.dialog_voucher_card, null)

        // Get references to the views
        val voucherKindTextView =
            dialogView.findViewById<TextView>(R.id.voucherKindTextView)
        val orderIdTextView = dialogView.findViewById<TextView>(R.id.orderIdTextView)
        val dollarPriceTextView =
            dialogView.findViewById<TextView>(R.id.dollarPriceTextView)
        val voucherCodeTextView =
            dialogView.findViewById<TextView>(R.id.voucherCodeTextView)
        val copyButton = dialogView.findViewById<ImageView>(R.id.copyButton)
        val wagePercentTextView =
            dialogView.findViewById<TextView>(R.id.wagePercentTextView)
        val orderTypeTextView: TextView = dialogView.findViewById(R.id.order_type)

        // Set data to the views
        voucherKindTextView.text = voucher.voucherKind
        // The order id is written as a plain integer with no grouping, so 12345 reads 12345.
        orderIdTextView.text = "%d".format(voucher.orderID)
        dollarPriceTextView.text = voucher.amountDollar
        voucherCodeTextView.text = voucher.code
        orderTypeTextView.text =
            if (voucher.orderType == "sell") context.getString(R.string.sell) else context.getString(
                R.string.buy
            )
        // Two decimals are always shown: a wage of 2.5 reads 2.50 and 1.234 reads 1.23.
        wagePercentTextView.text = "%.2f".format(voucher.wage)

        // Set up copy functionality
        copyButton.setOnClickListener {
            // The copied code is the one captured when this dialog was built, and the toast
            // confirms the copy.
            Utils.copyToClipboard(context, voucher.code)
            Toast.makeText(
                context,
                context.getString(R.string.copied),
                Toast.LENGTH_SHORT
            )
                .show()
        }

        // Build the dialog
        val dialogBuilder = AlertDialog.Builder(context, R.style.VoucherCardDialogTheme)
            .setView(dialogView)
            .setCancelable(true)

        // Create and show the dialog
        val dialog = dialogBuilder.create()
        dialog.show()

        // Adjust dialog size
        val displayMetrics = context.resources.displayMetrics
        // The width is applied after show() so the default size set while showing does not
        // override it; on a 1080-pixel-wide screen the dialog is 918 pixels wide and as tall as
        // its content.
        val width = (displayMetrics.widthPixels * 0.85).toInt() // 85% of screen width
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun showLoading() {
        // The guard keeps a second call from reporting an insert that getItemCount does not
        // reflect.
        if (!isLoading) {
            isLoading = true
            notifyItemInserted(vouchers.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun hideLoading() {
        if (isLoading) {
            isLoading = false
            // Clearing the flag first makes the count already one lower when the removal at index
            // vouchers.size is reported.
            notifyItemRemoved(vouchers.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(items: Array<VoucherData>) {
        // The start is worked out after addAll: with 20 vouchers and 10 added, the size is 30 and
        // positions 20 to 29 are reported; an empty array reports an empty range.
        vouchers.addAll(items)
        notifyItemRangeInserted(vouchers.size - items.size, items.size)
    }


}
