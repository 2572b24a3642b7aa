/*
 * Home menu screen. After the view is created it looks up six cards and a banner, fills the banner
 * from the hosting MainActivity's user info, and wires each card to open its own screen. Each
 * screen goes into fragmentContainerMain through the activity's fragment manager, with the same
 * enter and hold animations. The fragment keeps no state between clicks beyond the looked-up
 * views.
 */
package com.pelrivan.payment.app.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.google.android.material.card.MaterialCardView

class HomeFragment : Fragment(R.layout.main_fragment_home) {
    private lateinit var buyButton: MaterialCardView
    private lateinit var sellButton: MaterialCardView
    private lateinit var setCardButton: MaterialCardView
    private lateinit var chargeWalletButton: MaterialCardView
    private lateinit var withdrawButton: MaterialCardView
    private lateinit var supportButton: MaterialCardView
    private lateinit var banner: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buyButton = view.findViewById(R.id.buyButton)
        sellButton = view.findViewById(R.id.sellButton)
        setCardButton = view.findViewById(R.id.setCardButton)
        chargeWalletButton = view.findViewById(R.id.chargeWalletButton)
        withdrawButton = view.findViewById(R.id.withdrawButton)
        supportButton = view.findViewById(R.id.supportButton)
        banner = view.findViewById(R.id.bannerMessage)

        // The safe cast yields null if the host is not MainActivity. In that case, or if userInfo
        // or its banner is null or empty, the fixed fallback text is shown.
        val mainActivity = activity as? MainActivity
        banner.text = if(!mainActivity?.userInfo?.banner.isNullOrEmpty()) mainActivity?.userInfo?.banner else "اطلاعیه ای وجود ندارد"

        // Each click creates a new fragment instance, so a screen opened from here never reuses
        // state from an earlier visit.
        buyButton.setOnClickListener {
            Utils.switchFragment(requireActivity().supportFragmentManager, R.id.fragmentContainerMain, BuyFragment(), R.anim.animate_fade_up_enter, R.anim.hold)
        }
        sellButton.setOnClickListener {
            Utils.switchFragment(requireActivity().supportFragmentManager, R.id.fragmentContainerMain, SellFragment(), R.anim.animate_fade_up_enter, R.anim.hold)
        }
        setCardButton.setOnClickListener {
            Utils.switchFragment(requireActivity().supportFragmentManager, R.id.fragmentContainerMain, AddCardFragment(), R.anim.animate_fade_up_enter, R.anim.hold)
        }
        chargeWalletButton.setOnClickListener {
            Utils.switchFragment(requireActivity().supportFragmentManager, R.id.fragmentContainerMain, ChargeWalletFragment(), R.anim.animate_fade_up_enter, R.anim.hold)
        }
        withdrawButton.setOnClickListener {
            Utils.switchFragment(requireActivity().supportFragmentManager, R.id.fragmentContainerMain, WithdrawFragment(), R.anim.animate_fade_up_enter, R.anim.hold)
        }
        // Only the target class differs among these six listeners. A new card needs a view lookup
        // above and one more listener in this same pattern.
        supportButton.setOnClickListener {
            Utils.switchFragment(requireActivity().supportFragmentManager, R.id.fragmentContainerMain, TicketFragment(), R.anim.animate_fade_up_enter, R.anim.hold)
        }
    }
}
