/*
 * Lists currencies with their name, price and image from a URL. Each row is clickable. A tap opens
 * PremiumVoucherFragment in the main container, handing over the row's details as arguments, but
 * only for sellable currencies whose code is "UV" or "PremiumV". Every other tap shows a
 * not-for-sale popup. There is no loading row, and no method here changes the list after
 * construction.
 */
package com.pelrivan.payment.app.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.DataForms.CurrencyListData
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.main.PremiumVoucherFragment
import com.squareup.picasso.Picasso

class CurrencyListSellAdapter(currencyList: ArrayList<CurrencyListData>,
                              private val context: Context,
                              private val activity: FragmentActivity) :
    RecyclerView.Adapter<CurrencyListSellAdapter.ViewHolder>() {

    /**
     * This copy shadows the constructor parameter, so the rest of the class reads only this list.
     */
    private val currencyList = currencyList.toMutableList()

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val name: TextView = item.findViewById(R.id.currencyNameTextView)
        val image: ImageView = item.findViewById(R.id.currencyImageView)
        val price: TextView = item.findViewById(R.id.currencyPriceTextView)
        val layout: RelativeLayout = item.findViewById(R.id.cardLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyListSellAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_currency_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return currencyList.size
    }

    override fun onBindViewHolder(holder: CurrencyListSellAdapter.ViewHolder, position: Int) {
        val data = currencyList[position]

        holder.name.text = data.name
        holder.price.text = data.price
        // Picasso fetches the image asynchronously and places it into the row's ImageView when it
        // arrives.
        Picasso.get().load(data.imageUrl).into(holder.image)

        // A new bundle is built on every bind and captured by this row's click listener. It
        // carries the name, price, image URL and currency id under fixed keys.
        val bundle = Bundle()

        bundle.putString("name", data.name)
        bundle.putString("price", data.price)
        bundle.putString("imageUrl", data.imageUrl)
        bundle.putInt("currencyId", data.currencyID)

        holder.layout.setOnClickListener {
            // Two conditions must both hold to open the voucher screen. If either fails, the same
            // not-for-sale message is shown.
            if (data.isSell) {
                if (data.codeName == "UV" || data.codeName == "PremiumV") {
                    Utils.switchFragment(activity.supportFragmentManager,
                        R.id.fragmentContainerMain,
                        PremiumVoucherFragment(),
                        R.anim.animate_fade_up_enter,
                        R.anim.hold, args = bundle)
                } else {
                    Utils.showPopupToast(context.getString(R.string.currencyNotForSell), context)
                }
            } else {
                Utils.showPopupToast(context.getString(R.string.currencyNotForSell), context)
            }
        }
    }
}
