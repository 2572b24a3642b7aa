/*
 * Lets the user charge a wallet. The user types an amount or picks one from a server-supplied
 * list, chooses a saved card from a paged bottom sheet, then sends a charge request and opens the
 * gateway link it returns. The amount field's watcher parses the text into realAmount, which the
 * pay button later reads; the chosen card's id is read from a hidden TextView that is handed to
 * CardListAdapter along with the card field. getCards, getAmounts and the charge call share one
 * error pattern: errorCode -1 sends the user to login and finishes the activity, and other
 * failures show a toast. The two loaders return empty collections instead of throwing, except on
 * coroutine cancellation, which they rethrow.
 */
package com.pelrivan.payment.app.main

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.CardInfoData
import com.pelrivan.payment.app.ApiFiles.DataForms.ChargeWalletRequest
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.adapter.CardListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

class ChargeWalletFragment : Fragment(R.layout.main_fragment_charge_wallet) {

    lateinit var amountEditTextView: TextInputLayout
    internal lateinit var myApi: ApiRoutes
    private lateinit var gatewayButton: Button
    private lateinit var actionBar: Toolbar
    /**
     * Parsed amount as a whole number, or 0 when the field holds no valid amount; the pay button
     * rejects anything below 10.
     */
    var realAmount: Long = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assign the amount EditText view
        amountEditTextView = view.findViewById(R.id.TextInputLayoutAmount)

        // Built on each view creation; getCards, getAmounts and the charge request all use it, so
        // none of them may run before onViewCreated.
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)

        gatewayButton = view.findViewById(R.id.gateWayPayButton)
        actionBar = view.findViewById(R.id.actionBar)

        // Show ActionBar logo of Application
        Utils.setToolBarLogo(requireContext(), actionBar, R.mipmap.app_icon_foreground)

        gatewayButton.setOnClickListener { showGateWayDialog() }

        // Dropdown suggestions for amount

        val autoCompleteTextView =
            view.findViewById<AutoCompleteTextView>(R.id.autoCompleteAmount)

        // Backing list shared by the adapter and Utils.setupAmountDropdown, which receives it
        // together with the loading lambda below.
        val amountList = mutableListOf<String>()

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            amountList
        )

        autoCompleteTextView.setAdapter(adapter)

        // The lambda fetches amounts on the fragment's lifecycleScope and formats each with
        // Utils.formatAmount before passing them on; because getAmounts returns an empty list on
        // any failure, the callback then receives an empty list rather than an exception.
        Utils.setupAmountDropdown(requireContext(), autoCompleteTextView, amountList) { callback -> // This is the actual logic to load data
            lifecycleScope.launch {
                val amounts = getAmounts().map { Utils.formatAmount(it.toString()) }.toMutableList()
                callback(amounts)
            }
        }

        amountEditTextView.editText?.addTextChangedListener(object : TextWatcher {
            // setText inside afterTextChanged fires this watcher again; the flag makes that nested
            // call return at once, so reformatting cannot recurse.
            private var isEditing = false
            // The listener is only attached when editText is non-null (safe call above), so this
            // non-null assertion does not throw.
            private val editText: EditText = amountEditTextView.editText!!

            override fun afterTextChanged(s: Editable?) {
                if (isEditing) return
                // A cleared field leaves no amount, so the pay check fails instead of sending the
                // last one.
                if (s.isNullOrEmpty()) {
                    realAmount = 0
                    return
                }

                isEditing = true

                // Remove separators and the word 'تومان'
                val original = s.toString().replace(Regex("[ \u066c,.تومان]"), "")

                try {
                    // Convert to English digits in case of Persian digits
                    val rawNumber = with(Utils) { original.toEnglishDigits() }

                    // If parsing fails (text with other letters, or a number too large for Long),
                    // realAmount is set to 0 below and the field is left unformatted.
                    realAmount = rawNumber.toLong()

                    // Locale.US symbols give comma grouping and ASCII digits whatever the device
                    // locale; for example 12500 formats as "12,500". The result carries no
                    // currency word, so a typed one disappears once the text is reformatted.
                    val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))
                    val formatted = formatter.format(realAmount)

                    // setText is only called when the text actually changes, and the cursor is
                    // then moved to the end so typing continues after the last digit.
                    if (formatted != s.toString()) {
                        editText.setText(formatted)
                        editText.setSelection(formatted.length)
                    }

                } catch (e: Exception) {
                    // The text is no amount, so none is left to pay.
                    realAmount = 0
                }

                // Also reached after the catch block, so a parse failure never leaves the watcher
                // stuck in editing mode.
                isEditing = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The callback is bound to viewLifecycleOwner, so it is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back always replaces this screen with a new MainFragment and removes this
                    // one, rather than popping.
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

    /**
     * Builds a new dialog on every tap. The card field opens the card picker, and the pay button
     * validates the input, sends the request and handles the response.
     */
    private fun showGateWayDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_gateway_paymode_charge_wallet, null)

        val payButton = dialogView.findViewById<Button>(R.id.gateWayPayButton)
        val cardNumberEditTextView = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutCardNumber)
        // Holds the selected card's id as text; it is parsed to Int only when the request is sent.
        val cardIdTextView = dialogView.findViewById<TextView>(R.id.hiddenCardIdTextView)
        val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_bar)

        val dialog = AlertDialog.Builder(requireContext(), R.style.VoucherCardDialogTheme)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        payButton.setOnClickListener {

            // Both a cleared field (0) and a typed "9" fail this check; a missing card id fails it
            // too.
            if (realAmount < 10 || cardIdTextView.text.isNullOrEmpty()) {
                // Amount or card is missing
                val message = requireContext().getString(R.string.fillFields)
                Utils.showPopupToast(
                    message,
                    requireContext()
                )
                return@setOnClickListener
            }

            // Swaps the button for the progress bar; it is restored at the end of the coroutine on
            // every path except cancellation, which rethrows before reaching it.
            Utils.buttonToProgress(payButton, progressBar, isButtonFade = true)

            // Use lifecycleScope for automatic cancellation when lifecycle ends
            lifecycleScope.launch {
                delay(300)

                try {
                    // If the card id text is not an integer, toInt throws, and the generic catch
                    // below shows the unknown-error toast.
                    val chargeWalletCall = myApi.chargeWallet(
                        ChargeWalletRequest(
                            cardIdTextView.text.toString().toInt(),
                            realAmount
                        )
                    )
                    val chargeWalletCallResponse = chargeWalletCall.awaitResponse()


                    // For non-2xx responses, Retrofit's body() is null, so this message always
                    // falls back to the unknown-error string.
                    if (!chargeWalletCallResponse.isSuccessful) {
                        val errorMessage = chargeWalletCallResponse.body()?.errorMessage
                            ?: requireContext().getString(R.string.unknowError)
                        Utils.showPopupToast(
                            errorMessage,
                            requireContext()
                        )
                    } else if (chargeWalletCallResponse.body()?.status == true) {
                        // On success the dialog closes and the gateway link opens; an empty string
                        // is passed when the response has no link.
                        dialog.dismiss()
                        val gateWayLink = chargeWalletCallResponse.body()?.chargeWalletData?.gateWayLink ?: ""
                        Utils.openUrl(requireContext(), gateWayLink)
                    } else {
                        val errorCode = chargeWalletCallResponse.body()?.errorCode
                        // Only errorCode -1 leads to the login screen and finishes the activity;
                        // any other code, or none, shows the message as a toast.
                        if (errorCode == null || errorCode != -1) {
                            val errorMessage = chargeWalletCallResponse.body()?.errorMessage
                                ?: requireContext().getString(R.string.unknowError)
                            Utils.showPopupToast(
                                errorMessage,
                                requireContext()
                            )
                        } else {
                            val errorMessage = chargeWalletCallResponse.body()?.errorMessage
                                ?: getString(R.string.unknowError)
                            Utils.goToLogin(requireContext(), errorMessage)
                            requireActivity().finish()
                        }
                    }
                } catch (e: CancellationException) {
                    // Leaving the screen cancels the coroutine; that is no failure to report.
                    throw e
                } catch (e: Exception) {
                    Utils.showPopupToast(requireContext().getString(R.string.unknowError), requireContext())
                }

                Utils.buttonToProgress(payButton, progressBar, isButtonFade = false)

            }

        }

        val cardNumberEditText = cardNumberEditTextView.editText!!
        // Each tap creates a fresh sheet, adapter and paging state, so no pages carry over between
        // openings.
        cardNumberEditText.setOnClickListener {
            val bottomSheetDialog = BottomSheetDialog(requireContext())
            val bottomSheetView = LayoutInflater.from(requireContext())
                .inflate(R.layout.bottom_sheet_dialog_cards, null)

            val recyclerView = bottomSheetView.findViewById<RecyclerView>(R.id.RVMain)
            val messageTextView = bottomSheetView.findViewById<TextView>(R.id.messageTextView)
            // Page counter and the index that last triggered a load; both are local to this sheet.
            var recyclerViewPageNumber = 1
            var recyclerLastVisitedIndex = 0

            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

            // Listen for when the sheet is shown to configure behavior
            bottomSheetDialog.setOnShowListener {
                // The adapter starts empty and is created once the sheet is shown, then fills as
                // pages arrive.
                val adapter = CardListAdapter(
                    arrayListOf(),
                    requireContext(),
                    cardNumberEditTextView.editText!!,
                    cardIdTextView,
                    bottomSheetDialog
                )

                recyclerView.adapter = adapter

                // Load initial data
                lifecycleScope.launch {
                    adapter.showLoading()
                    // getCards returns an empty array on any failure, so after an error the "card
                    // not found" message appears alongside the error toast.
                    val initialCards = getCards(recyclerViewPageNumber)

                    adapter.hideLoading()

                    if (initialCards.isNotEmpty()){
                        adapter.addItem(initialCards)
                    }else{
                        recyclerView.visibility = View.GONE
                        messageTextView.text = requireContext().getString(R.string.cardNotFound)
                        messageTextView.visibility = View.VISIBLE
                    }

                }
            }

            // Infinite scroll: a new page is requested when the last item becomes completely
            // visible.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Example: with 10 cards loaded, index 9 becoming fully visible triggers page
                    // 2. Scrolling again while 9 is still last does nothing, because it equals
                    // recyclerLastVisitedIndex.
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // With no items, totalItems - 1 is -1, which equals NO_POSITION, so the check
                    // below also rules out an empty list.
                    val totalItems = recyclerView.adapter?.itemCount ?: 0

                    // Check if we've reached the last item and it's not a loading item
                    if (lastCompletelyVisibleItemPosition == totalItems - 1 &&
                        lastCompletelyVisibleItemPosition != recyclerLastVisitedIndex &&
                        lastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {

                        recyclerLastVisitedIndex = lastCompletelyVisibleItemPosition
                        val adapter = recyclerView.adapter as CardListAdapter

                        // Only load more if the last item is not a loading item
                        if (adapter.getItemViewType(lastCompletelyVisibleItemPosition) == CardListAdapter.VIEW_TYPE_ITEM) {
                            lifecycleScope.launch {
                                adapter.showLoading()
                                // The page number is incremented before the call, so the first
                                // scroll load asks for page 2. An empty page adds nothing, so the
                                // last index stays equal to recyclerLastVisitedIndex and no
                                // further request fires from that position.
                                val newCards = getCards(++recyclerViewPageNumber)
                                adapter.hideLoading()
                                adapter.addItem(newCards)
                            }
                        }
                    }
                }
            })

            // Set the content view
            bottomSheetDialog.setContentView(bottomSheetView)
            bottomSheetDialog.setCancelable(true)

            bottomSheetDialog.show()
        }

        // The window size is set after show; the width is 85% of the screen, for example 918 px on
        // a 1080 px wide display.
        dialog.show()

        // Adjust dialog size
        dialog.window?.setLayout(
            (requireContext().resources.displayMetrics.widthPixels * 0.85).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

    }

    /**
     * Returns one page of saved cards, or an empty array after any failure. Errors are reported as
     * a side effect (toast, or login and finishing the activity), and only cancellation
     * propagates.
     */
    internal suspend fun getCards(page: Int = 1): Array<CardInfoData> {
        return try {

            val cardsRequestResponse = myApi.getCards(page).awaitResponse()

            if (cardsRequestResponse.isSuccessful) {
                if (cardsRequestResponse.body()?.status == true) {
                    cardsRequestResponse.body()?.cardInfoList?.toTypedArray() ?: emptyArray()
                } else {
                    // errorCode -1 on an unsuccessful status sends the user to login and finishes
                    // the activity, yet the method still returns an empty array to its caller.
                    if (cardsRequestResponse.body()?.errorCode == -1) {
                        val errorMessage = cardsRequestResponse.body()?.errorMessage
                            ?: getString(R.string.unknowError)
                        Utils.goToLogin(requireContext(), errorMessage)
                        requireActivity().finish()
                    } else {
                        val errorMessage = cardsRequestResponse.body()?.errorMessage
                            ?: requireContext().getString(R.string.unknowError)
                        Utils.showPopupToast(
                            errorMessage,
                            requireContext()
                        )
                    }

                    emptyArray()
                }
            } else {
                // Reached for non-2xx responses, where body() is null, so the toast shows the
                // unknown-error string.
                val errorMessage =
                    cardsRequestResponse.body()?.errorMessage ?: requireContext().getString(
                        R.string.unknowError
                    )
                Utils.showPopupToast(
                    errorMessage,
                    requireContext()
                )
                emptyArray()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Utils.showPopupToast(requireContext().getString(R.string.unknowError), requireContext())
            emptyArray()
        }
    }

    /**
     * Fetches the suggested charge amounts using the same success, error-code and exception
     * handling as getCards, returning an empty list on any failure.
     */
    internal suspend fun getAmounts(): MutableList<Int> {
        return try {
            val amountsCallResponse = myApi.getAmounts().awaitResponse()

            if (amountsCallResponse.isSuccessful) {
                if (amountsCallResponse.body()?.status == true) {
                    amountsCallResponse.body()?.amountList?.toMutableList() ?: mutableListOf()
                } else {
                    if (amountsCallResponse.body()?.errorCode == -1) {
                        val errorMessage = amountsCallResponse.body()?.errorMessage
                            ?: getString(R.string.unknowError)
                        Utils.goToLogin(requireContext(), errorMessage)
                        requireActivity().finish()
                    } else {
                        val errorMessage = amountsCallResponse.body()?.errorMessage
                            ?: requireContext().getString(R.string.unknowError)
                        Utils.showPopupToast(
                            errorMessage,
                            requireContext()
                        )
                    }
                    mutableListOf()
                }
            } else {
                val errorMessage =
                    amountsCallResponse.body()?.errorMessage ?: requireContext().getString(
                        R.string.unknowError
                    )
                Utils.showPopupToast(
                    errorMessage,
                    requireContext()
                )
                mutableListOf()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Utils.showPopupToast(requireContext().getString(R.string.unknowError), requireContext())
            mutableListOf()
        }
    }
}
