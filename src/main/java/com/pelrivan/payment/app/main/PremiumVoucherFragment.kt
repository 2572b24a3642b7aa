/*
 * Shows one currency passed in through the fragment arguments (id, name, price and image URL) and
 * sells a voucher code for it. Tapping the sell button shows the progress state and waits 300 ms.
 * It then sends a SellRequest through ApiRoutes.sellCurrency on lifecycleScope and reports the
 * outcome with a popup toast. For error code -1 it instead moves to login and finishes the
 * activity. Back swaps SellFragment into fragmentContainerMain of the parent fragment manager.
 */
package com.pelrivan.payment.app.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.SellRequest
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

class PremiumVoucherFragment : Fragment(R.layout.main_fragment_premium_voucher) {


    private lateinit var currencyImage: ImageView
    private lateinit var sellPriceText: TextView
    private lateinit var nameText : TextView
    lateinit var progressBar : ProgressBar
    lateinit var voucherCode : TextInputLayout
    lateinit var sellButton : Button
    /**
     * Built anew from ApiConnection's Retrofit instance each time the view is created.
     */
    lateinit var myApi : ApiRoutes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt gives 0 for a missing key, so this is null only when there are no
        // arguments at all; that null case is sent as -1 in the request.
        val currencyId = arguments?.getInt("currencyId")
        val name = arguments?.getString("name")
        val sellPrice = arguments?.getString("price")
        val imageUrl = arguments?.getString("imageUrl")
        // Image View
        this.currencyImage = view.findViewById(R.id.currencyImageView)
        // Voucher Code
        this.voucherCode = view.findViewById(R.id.TextInputLayoutVoucherCode)
        // Sell Price
        this.sellPriceText = view.findViewById(R.id.sellPriceTextView)
        // Sell Button
        this.sellButton = view.findViewById(R.id.sellButton)
        // Name
        this.nameText = view.findViewById(R.id.currencyNameTextView)
        // Progress Bar
        this.progressBar = view.findViewById(R.id.progress_bar)
        // Init Api
        this.myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)

        // Image View
        Picasso.get().load(imageUrl).into(currencyImage)
        // Sell Price
        sellPriceText.text = getString(R.string.sellPrice,sellPrice)
        // Name
        this.nameText.text = name

        this.sellButton.setOnClickListener {
            Utils.buttonToProgress(sellButton,progressBar,true)
            // Runs on the fragment's lifecycleScope, so the coroutine is cancelled if the fragment
            // is destroyed while the call is pending.
            lifecycleScope.launch {
                // Delay
                delay(300)
                try{
                    val currencyId = currencyId ?: -1
                    val voucherCode = this@PremiumVoucherFragment.voucherCode.editText?.text.toString()
                    val sellRequest = SellRequest(currencyId,voucherCode)



                    // Response
                    val result = myApi.sellCurrency(sellRequest).awaitResponse()
                    // A non-successful HTTP status still tries the body's errorMessage before
                    // falling back to the generic unknown-error text.
                    if(!result.isSuccessful){
                        Utils.showPopupToast(
                            result.body()?.errorMessage ?: requireContext().getString(R.string.unknowError),
                            requireContext()
                        )
                    }else{
                        // A null body makes this comparison false, so that case falls into the
                        // error branch below.
                        if(result.body()?.isCorrect() == true){ // Correct Call
                            //  Toast
                            Utils.showPopupToast(getString(R.string.sellCompleted, result.body()?.sellInfo?.rialAmount.toString()),requireContext())
                        }else{ //  Error
                            // A null body also passes this check, since null != -1, and shows the
                            // generic text.
                            if(result.body()?.errorCode != -1){ // -1 sends the user back to login
                                Utils.showPopupToast(result.body()?.errorMessage ?: requireContext().getString(R.string.unknowError),requireContext())
                            }else{
                                Utils.goToLogin(requireContext(),result.body()?.errorMessage ?: getString(R.string.unknowError))
                                requireActivity().finish()
                            }
                        }
                    }

                } catch (e: CancellationException) {
                    // Leaving the screen cancels the coroutine; that is no failure to report.
                    throw e
                }catch(e : Exception){
                    // Any other exception, such as a network failure thrown by awaitResponse,
                    // shows only the generic error.
                    Utils.showPopupToast(requireContext().getString(R.string.unknowError),requireContext())
                }
                // Restores the button after every outcome except cancellation, whose rethrow skips
                // this call.
                Utils.buttonToProgress(sellButton,progressBar,false)
            }

        }

        // ====================== Back Press Dispatcher ===========================================
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true){
            // Enabled at registration and scoped to viewLifecycleOwner, so it overrides back only
            // while this view exists.
            override fun handleOnBackPressed() {
                // Back returns to the sell list and removes this fragment with isRemove, rather
                // than popping it.
                Utils.switchFragment(parentFragmentManager, R.id.fragmentContainerMain,SellFragment(),R.anim.hold,R.anim.animate_fade_down_exit, isRemove = true)
            }
        })


    }
}
