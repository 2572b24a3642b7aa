/*
 * Shows the list of currencies to buy. Creating the view builds an ApiRoutes client, shows a
 * spinner and requests the currency list asynchronously. The callback then does one of three
 * things: fills the list with a CurrencyListBuyAdapter (which gets the client and this fragment's
 * lifecycleScope), sends the user to login and closes the activity, or shows an error popup. Back
 * presses swap a MainFragment into the main container.
 */
package com.pelrivan.payment.app.main

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.CurrencyListResponse
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.adapter.CurrencyListBuyAdapter
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BuyFragment : Fragment(R.layout.main_fragment_buy) {
    private lateinit var  actionBar: Toolbar
    private lateinit var myApi: ApiRoutes
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        actionBar = view.findViewById(R.id.actionBar)
        recyclerView = view.findViewById(R.id.RVMain)
        progressBar = view.findViewById(R.id.progress_bar)

        // A new client is built each time the view is created, and this same instance is later
        // handed to the adapter.
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        progressBar.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE

        Utils.setToolBarLogo(requireContext(), actionBar, R.mipmap.app_icon_foreground)
        myApi.getCurrencyList().enqueue(object : Callback<CurrencyListResponse> {
            override fun onResponse( call: Call<CurrencyListResponse>, response: Response<CurrencyListResponse> ) {
                // The user may have left the screen before the list came; a detached fragment has
                // no context to build the list with.
                if (!isAdded) return
                // A null body gives a null status, so it fails this check. With errorCode also
                // null, it falls to the generic error branch.
                if (response.body()?.status == true) {
                    recyclerView.adapter = CurrencyListBuyAdapter(response.body()?.currencyList ?: ArrayList(), requireContext() ,myApi ,lifecycleScope)
                    progressBar.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                } else if (response.body()?.errorCode == -1) {
                    lifecycleScope.launch(){
                        Utils.goToLogin(requireContext() ,response.body()?.errorMessage ?: getString(R.string.unknowError))
                        requireActivity().finish()
                    }
                }else {
                    // No adapter was set here, so the list shown beside the popup is empty.
                    progressBar.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    Utils.showPopupToast(response.body()?.errorMessage ?: getString(R.string.unknowError) ,requireContext())
                }
            }

            override fun onFailure(call: Call<CurrencyListResponse>, t: Throwable) {
                // With no body to read, the message is always the generic one.
                if (!isAdded) return
                progressBar.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                Utils.showPopupToast(getString(R.string.unknowError) ,requireContext())
            }
        })

        /* Navigation Event */
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Registered with viewLifecycleOwner, so it is removed with this view. Being
                // enabled, it takes every back press and replaces this screen instead of running
                // the default back behaviour.
                override fun handleOnBackPressed() {
                    Utils.switchFragment(parentFragmentManager, R.id.fragmentContainerMain, MainFragment(), R.anim.hold, R.anim.animate_fade_down_exit, 0, 0, true)
                }
            })
    }
}
