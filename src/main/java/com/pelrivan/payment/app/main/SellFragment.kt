/*
 * Loads the currencies offered for selling from the API and shows them in a vertical list through
 * CurrencyListSellAdapter. A spinner stands in for the list until the asynchronous callback
 * arrives. A successful status fills the list, error code -1 sends the user to login and closes
 * the activity, and any other error or network failure hides the spinner and shows a toast.
 * Pressing back replaces this screen with MainFragment.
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
import com.pelrivan.payment.app.adapter.CurrencyListSellAdapter

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SellFragment : Fragment(R.layout.main_fragment_sell) {

    private lateinit var actionBar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var myApi: ApiRoutes
    private lateinit var progressBar: ProgressBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBar = view.findViewById(R.id.actionBar)
        recyclerView = view.findViewById(R.id.RVMain)
        progressBar = view.findViewById(R.id.progress_bar)

        // Builds a new Retrofit service each time the view is created; nothing is kept between
        // views.
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)

        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Starting state: spinner shown and list hidden, so an empty list never flashes before the
        // response.
        progressBar.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE

        // Set app toolbar logo
        Utils.setToolBarLogo(requireContext(), actionBar, R.mipmap.app_icon_foreground)

        // The request runs asynchronously and is not cancelled when the view goes away, which is
        // why both callbacks first check isAdded.
        myApi.getCurrencyList("sell").enqueue(object : Callback<CurrencyListResponse> {
            override fun onResponse(call: Call<CurrencyListResponse>, response: Response<CurrencyListResponse>) {
                // The user may have left the screen before the list came; a detached fragment has
                // no context to build the list with.
                if (!isAdded) return
                if (response.body()?.status == true) {
                    // A true status with a missing list falls back to an empty list, giving an
                    // empty screen instead of a crash.
                    val currencyList = response.body()?.currencyList ?: arrayListOf()
                    recyclerView.adapter = CurrencyListSellAdapter(currencyList, requireContext(), requireActivity())

                    progressBar.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                } else {
                    // Error code -1 is handled as an ended session: the server's message, or a
                    // generic one, goes to the login screen and the activity finishes, so the
                    // spinner is left as it is.
                    if (response.body()?.errorCode == -1) {
                        lifecycleScope.launch {
                            Utils.goToLogin(
                                requireContext(),
                                response.body()?.errorMessage ?: getString(R.string.unknowError)
                            )

                            requireActivity().finish()
                        }
                    } else {
                        // Any other error reveals the list view, which has no adapter yet and so
                        // is empty, and shows the server's message.
                        progressBar.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        Utils.showPopupToast(
                            response.body()?.errorMessage ?: getString(R.string.unknowError),
                            requireContext()
                        )
                    }
                }
            }
            // Network or parsing failures take the same path as a non-session error but always
            // show the generic message.
            override fun onFailure(call: Call<CurrencyListResponse>, t: Throwable) {
                if (!isAdded) return
                progressBar.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                Utils.showPopupToast(
                    getString(R.string.unknowError),
                    requireContext()
                )
            }
        })

        // Tied to viewLifecycleOwner, so the callback is removed with the view; passing true
        // enables it at once, taking over the back press from the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Utils.switchFragment(
                    parentFragmentManager,
                    R.id.fragmentContainerMain,
                    MainFragment(),
                    R.anim.hold,
                    R.anim.animate_fade_down_exit,
                    isRemove = true
                )
            }
        })
    }
}
