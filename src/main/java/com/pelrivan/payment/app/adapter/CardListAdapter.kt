/*
 * Shows a user's saved bank cards in a RecyclerView and can optionally act as a picker for them.
 * It keeps its own copy of the card list, and it can add one extra spinner row after the cards
 * while more data is loading. Callers drive it through showLoading and hideLoading around a page
 * fetch, then addItem to append the page or insertCard to put a new card on top. When a target
 * EditText, a TextView and a BottomSheetDialog are all supplied, tapping a card copies its number
 * and id into them and closes the sheet.
 */
package com.pelrivan.payment.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.DataForms.CardInfoData
import com.pelrivan.payment.app.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class CardListAdapter(cards: ArrayList<CardInfoData>,
                      private val context: Context,
                      private val selectedCardNumber: EditText? = null,
                      private val selectedCardId: TextView? = null,
                      private val bottomSheetDialog: BottomSheetDialog? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * toMutableList makes a new list, so later changes to the caller's ArrayList are not seen here
     * and additions here do not reach it.
     */
    private val cardInfoData = cards.toMutableList()
    /**
     * While true, one spinner row sits at index cardInfoData.size, after every card.
     */
    private var isLoading = false

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val cardName: TextView = item.findViewById(R.id.cardNameTextView)
        val iban: TextView = item.findViewById(R.id.ibanTextView)
        val cardNumber: TextView = item.findViewById(R.id.cardNumberTextView)
        val isVerified: TextView = item.findViewById(R.id.verificationTextView)
        val mainCard: CardView = item.findViewById(R.id.main_card)
    }

    inner class LoadingViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Any view type other than VIEW_TYPE_ITEM gets the progress-bar layout.
         */
        return if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_payment_card, parent, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_progress_bar, parent, false)
            LoadingViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // With 5 cards and loading on, the count is 6 and position 5 is the spinner.
        return if (isLoading) cardInfoData.size + 1 else cardInfoData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the final slot is the spinner, and only while loading. Every other position maps
        // straight to a card index.
        return if (isLoading && position == cardInfoData.size) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder){
            // Only card rows reach this point, so position is always below cardInfoData.size.
            val data = cardInfoData[position]

            holder.cardName.text = data.name
            holder.cardNumber.text = data.cardNumber
            holder.iban.text = data.iban
            // -1 shows not verified and 1 shows verified. Any other value, such as 0, shows
            // pending.
            holder.isVerified.text = when (data.isVerify) {
                -1 -> {
                    context.getString(R.string.notVerified)
                }
                1 -> {
                    context.getString(R.string.verified)
                }
                else -> {
                    context.getString(R.string.pending)
                }
            }

            // The listener is set only when all three targets exist; without them the cards only
            // display.
            if(selectedCardId != null && selectedCardNumber != null && bottomSheetDialog != null){
                holder.mainCard.setOnClickListener{
                    selectedCardId.text = data.cardId.toString()
                    // The click handler holds the card object itself, not its position, so later
                    // inserts above it do not change which card is picked.
                    selectedCardNumber.setText(data.cardNumber)
                    bottomSheetDialog.dismiss()
                }
            }
        }
    }

    fun showLoading() {
        // The guard stops a second call from announcing an insert for a row that already exists.
        if(!isLoading){
            isLoading = true
            notifyItemInserted(cardInfoData.size)
        }
    }

    fun hideLoading() {
        if(isLoading){
            isLoading = false
            // The spinner was at the old size index, and no cards have moved it, so the removal is
            // announced at cardInfoData.size.
            notifyItemRemoved(cardInfoData.size)
        }
    }

    /**
     * Appended items go before the spinner. With 5 cards and loading on, adding 3 inserts at 5 to
     * 7, and the spinner moves to 8.
     */
    fun addItem(items: Array<CardInfoData>){
        val oldSize = cardInfoData.size
        cardInfoData.addAll(items)
        notifyItemRangeInserted(oldSize, items.size)
    }

    fun insertCard(card: CardInfoData?){
        // A null card is ignored. Otherwise the card goes to index 0 and every existing row shifts
        // down by one.
        if(card != null){
            cardInfoData.add(0, card)
            notifyItemInserted(0)
        }
    }
}
