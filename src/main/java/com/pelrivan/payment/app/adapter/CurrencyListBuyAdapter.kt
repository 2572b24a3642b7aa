/*
 * Shows the buyable currencies in a RecyclerView and runs the whole purchase from a tapped row.
 * Tapping opens a method chooser, which opens either the wallet dialog or the gateway dialog. Both
 * dialogs share addAmountWatcher, which keeps the parsed unit count in a local variable that the
 * pay button reads. The gateway dialog also needs a card picked in a paged bottom sheet, which is
 * fed by getCards, and an amount dropdown fed by getAmounts. Every request suspends in the given
 * scope, and an error code of -1 sends the user to login.
 */
package com.pelrivan.payment.app.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.CardInfoData
import com.pelrivan.payment.app.ApiFiles.DataForms.CurrencyListData
import com.pelrivan.payment.app.ApiFiles.DataForms.GateWayPayModeRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.WalletPayModeRequest
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

/**
 * Lists currencies to buy. Tapping one that can be bought asks how to pay: from the wallet or
 * through the bank gateway. Requests run in the scope passed in, so they end with its owner.
 */
class CurrencyListBuyAdapter(currencyList: ArrayList<CurrencyListData>,
                             private val context: Context,
                             private val myApi: ApiRoutes,
                             private val scope: CoroutineScope) :
    RecyclerView.Adapter<CurrencyListBuyAdapter.ViewHolder>() {

    /**
     * A private mutable copy, so later changes to the caller's list do not reach the adapter and
     * getItemCount stays consistent with what was bound.
     */
    private val currencyList = currencyList.toMutableList()

    /**
     * Caches the four views of card_currency_list once per holder, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val name: TextView = item.findViewById(R.id.currencyNameTextView)
        val image: ImageView = item.findViewById(R.id.currencyImageView)
        val price: TextView = item.findViewById(R.id.currencyPriceTextView)
        val layout: RelativeLayout = item.findViewById(R.id.cardLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyListBuyAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_currency_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return currencyList.size
    }

    /**
     * The click listener captures this position's data object; a recycled holder gets a new
     * listener on its next bind, so a tap always acts on the row currently shown.
     */
    override fun onBindViewHolder(holder: CurrencyListBuyAdapter.ViewHolder, position: Int) {
        val data = currencyList[position]

        holder.name.text = data.name
        holder.price.text = data.price
        // Picasso loads asynchronously into the ImageView, and a new load on a recycled holder
        // replaces the request for the row it showed before.
        Picasso.get().load(data.imageUrl).into(holder.image)

        holder.layout.setOnClickListener {
            // Only rows flagged isBuy open the purchase flow; any other row just shows the
            // not-for-sale toast.
            if (data.isBuy) {
                showChoosePayMethodDialog(data)
            } else {
                Utils.showPopupToast(context.getString(R.string.currencyNotForSell), context)
            }
        }
    }

    /**
     * Asks which payment path to use. Each button dismisses this dialog before opening the next
     * one, so only one purchase dialog is on screen at a time.
     */
    private fun showChoosePayMethodDialog(data: CurrencyListData) {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_choose_pay_method, null)

        val buyDetails = dialogView.findViewById<TextView>(R.id.buyDetails)
        val walletPayModeButton = dialogView.findViewById<Button>(R.id.walletPayModeButton)
        val gateWayPayModeButton = dialogView.findViewById<Button>(R.id.gateWayPayModeButton)

        // The list row shows the raw price string, while the dialogs pass it through
        // Utils.formatAmount.
        buyDetails.text = context.getString(R.string.buyDetails, data.name, Utils.formatAmount(data.price))

        val dialog = AlertDialog.Builder(context, R.style.VoucherCardDialogTheme)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        walletPayModeButton.setOnClickListener {
            dialog.dismiss()
            showWalletPayModeDialog(data)
        }

        gateWayPayModeButton.setOnClickListener {
            dialog.dismiss()
            showGateWayPayModeDialog(data)
        }

        dialog.show()

        // The size is set after show() because the window is sized here once the dialog is
        // showing. At 85% of a 1080 px wide screen the dialog is 918 px wide.
        dialog.window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.85).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Wallet purchase: the user types a unit count, sees its toman equivalent, and the wallet
     * balance pays for it.
     */
    private fun showWalletPayModeDialog(data: CurrencyListData) {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_wallet_paymode, null)

        val buyDetails = dialogView.findViewById<TextView>(R.id.buyDetails)
        val amountEditTextView = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutAmount)
        val currencyEquateTextView = dialogView.findViewById<TextView>(R.id.textViewCurrencyEquate)
        val payButton = dialogView.findViewById<Button>(R.id.walletPayButton)
        val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_bar)

        // Each dialog keeps its own amount, so a new dialog starts from zero.
        var realAmount: Long = 0

        buyDetails.text = context.getString(R.string.buyDetails, data.name, Utils.formatAmount(data.price))
        // The lambda writes into the local realAmount captured by the pay button's listener, so
        // the click always sees the latest parsed value.
        addAmountWatcher(amountEditTextView, currencyEquateTextView, data.price) { realAmount = it }

        val dialog = AlertDialog.Builder(context, R.style.VoucherCardDialogTheme)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        payButton.setOnClickListener {

            // Ten units is the smallest accepted purchase. For example, typed "9" parses to 9 and
            // is refused, and a cleared field reports 0 and is refused too.
            if (realAmount < 10) {
                Utils.showPopupToast(context.getString(R.string.fillFields), context)
                return@setOnClickListener
            }

            // The button turns into a progress bar before the coroutine starts. The last line of
            // the coroutine turns it back on every path, because the request is wrapped in
            // try/catch.
            Utils.buttonToProgress(payButton, progressBar, true)

            scope.launch {
                // Suspends for 300 ms before the request, so the progress bar is visible for at
                // least that long.
                delay(300)

                try {
                    // awaitResponse suspends instead of blocking the thread. Network and parsing
                    // exceptions land in the catch below.
                    val walletPayModeResponse = myApi.walletPayMode(
                        WalletPayModeRequest(data.currencyID, realAmount)
                    ).awaitResponse()

                    // Retrofit leaves body() null on an unsuccessful HTTP response, so this branch
                    // normally shows the unknowError text.
                    if (!walletPayModeResponse.isSuccessful) {
                        Utils.showPopupToast(
                            walletPayModeResponse.body()?.errorMessage ?: context.getString(R.string.unknowError),
                            context
                        )
                    } else if (walletPayModeResponse.body()?.status == true) {
                        dialog.dismiss()
                        Utils.showPopupToast(context.getString(R.string.buyCompleted), context)
                    } else if (walletPayModeResponse.body()?.errorCode == -1) {
                        Utils.goToLogin(context, walletPayModeResponse.body()?.errorMessage ?: context.getString(R.string.unknowError))
                        (context as? Activity)?.finish()
                    } else {
                        Utils.showPopupToast(
                            walletPayModeResponse.body()?.errorMessage ?: context.getString(R.string.unknowError),
                            context
                        )
                    }
                } catch (e: Exception) {
                    Utils.showPopupToast(context.getString(R.string.unknowError), context)
                }

                // Runs after either the try or the catch, so the button is restored on success, on
                // an error reply and on an exception alike.
                Utils.buttonToProgress(payButton, progressBar, false)
            }
        }

        dialog.show()

        dialog.window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.85).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Gateway purchase: the user needs a unit count and a card from the picker. On success the
     * returned gateway link is opened.
     */
    private fun showGateWayPayModeDialog(data: CurrencyListData) {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_gateway_paymode, null)

        val buyDetails = dialogView.findViewById<TextView>(R.id.buyDetails)
        val amountEditTextView = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutAmount)
        val autoCompleteTextView = dialogView.findViewById<AutoCompleteTextView>(R.id.autoCompleteAmount)
        val currencyEquateTextView = dialogView.findViewById<TextView>(R.id.textViewCurrencyEquate)
        val cardNumberEditTextView = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutCardNumber)
        val cardIdTextView = dialogView.findViewById<TextView>(R.id.hiddenCardIdTextView)
        val payButton = dialogView.findViewById<Button>(R.id.gateWayPayButton)
        val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_bar)

        // A separate amount per dialog, set by the watcher and read by the pay button.
        var realAmount: Long = 0

        buyDetails.text = context.getString(R.string.buyDetails, data.name, Utils.formatAmount(data.price))

        // Dropdown of the amounts the server offers. The amounts are counts of currency units,
        // so they are shown as plain numbers.
        val amountList = mutableListOf<String>()

        // The dropdown adapter wraps amountList itself, and the same list object is handed to
        // Utils.setupAmountDropdown.
        autoCompleteTextView.setAdapter(
            ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, amountList)
        )

        // The loader lambda runs getAmounts in the adapter's scope and gives the result to
        // callback. Because getAmounts reports its own errors and returns an empty list, callback
        // receives an empty list on failure.
        Utils.setupAmountDropdown(context, autoCompleteTextView, amountList) { callback ->
            scope.launch {
                // Each amount becomes a plain string; for example [5, 10, 20] becomes ["5", "10",
                // "20"].
                val amounts = getAmounts().map { it.toString() }.toMutableList()
                callback(amounts)
            }
        }

        addAmountWatcher(amountEditTextView, currencyEquateTextView, data.price) { realAmount = it }

        val dialog = AlertDialog.Builder(context, R.style.VoucherCardDialogTheme)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        payButton.setOnClickListener {

            // The hidden TextView is filled only by the card picker adapter.
            if (realAmount < 10 || cardIdTextView.text.isNullOrEmpty()) {
                Utils.showPopupToast(context.getString(R.string.fillFields), context)
                return@setOnClickListener
            }

            // Same button-to-progress swap as the wallet dialog. The coroutine's last line undoes
            // it.
            Utils.buttonToProgress(payButton, progressBar, true)

            scope.launch {
                delay(300)

                try {
                    // The hidden card id is parsed with toInt inside the try, so text that is not
                    // a number raises NumberFormatException, which the catch reports as
                    // unknowError.
                    val gateWayPayModeResponse = myApi.gateWayPayMode(
                        GateWayPayModeRequest(
                            cardIdTextView.text.toString().toInt(),
                            data.currencyID,
                            realAmount
                        )
                    ).awaitResponse()

                    if (!gateWayPayModeResponse.isSuccessful) {
                        Utils.showPopupToast(
                            gateWayPayModeResponse.body()?.errorMessage ?: context.getString(R.string.unknowError),
                            context
                        )
                    } else if (gateWayPayModeResponse.body()?.status == true) {
                        // The dialog is dismissed before the link opens. A reply without gateway
                        // data passes an empty string on.
                        dialog.dismiss()
                        val gateWayLink = gateWayPayModeResponse.body()?.gateWayData?.gateWayLink ?: ""
                        Utils.openUrl(context, gateWayLink)
                    } else if (gateWayPayModeResponse.body()?.errorCode == -1) {
                        Utils.goToLogin(context, gateWayPayModeResponse.body()?.errorMessage ?: context.getString(R.string.unknowError))
                        (context as? Activity)?.finish()
                    } else {
                        Utils.showPopupToast(
                            gateWayPayModeResponse.body()?.errorMessage ?: context.getString(R.string.unknowError),
                            context
                        )
                    }
                } catch (e: Exception) {
                    Utils.showPopupToast(context.getString(R.string.unknowError), context)
                }

                Utils.buttonToProgress(payButton, progressBar, false)
            }
        }

        // Each tap builds a fresh bottom sheet, adapter and paging counters, so no state is kept
        // between pickers. The !! requires the card TextInputLayout to wrap an EditText.
        cardNumberEditTextView.editText!!.setOnClickListener {
            val bottomSheetDialog = BottomSheetDialog(context)
            val bottomSheetView = LayoutInflater.from(context)
                .inflate(R.layout.bottom_sheet_dialog_cards, null)

            val recyclerView = bottomSheetView.findViewById<RecyclerView>(R.id.RVMain)
            val messageTextView = bottomSheetView.findViewById<TextView>(R.id.messageTextView)
            // Paging starts again from page 1 each time the picker opens.
            var recyclerViewPageNumber = 1
            // Holds the position that last triggered a page load, so repeated scroll events at the
            // same bottom row do not request the same page twice.
            var recyclerLastVisitedIndex = 0

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            // The adapter is created only once the sheet is showing. It receives the card
            // EditText, the hidden id TextView and the sheet itself.
            bottomSheetDialog.setOnShowListener {
                val adapter = CardListAdapter(
                    arrayListOf(),
                    context,
                    cardNumberEditTextView.editText!!,
                    cardIdTextView,
                    bottomSheetDialog
                )

                recyclerView.adapter = adapter

                // An empty first page swaps the list for the cardNotFound message. Because
                // getCards returns an empty array on any error, a failed request also ends here
                // after its own toast.
                scope.launch {
                    adapter.showLoading()
                    val initialCards = getCards(recyclerViewPageNumber)

                    adapter.hideLoading()

                    if (initialCards.isNotEmpty()) {
                        adapter.addItem(initialCards)
                    } else {
                        recyclerView.visibility = View.GONE
                        messageTextView.text = context.getString(R.string.cardNotFound)
                        messageTextView.visibility = View.VISIBLE
                    }
                }
            }

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // The cast holds because this RecyclerView was given a LinearLayoutManager
                    // above. findLastCompletelyVisibleItemPosition returns -1 while no row is
                    // fully visible.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val totalItems = recyclerView.adapter?.itemCount ?: 0

                    // Load the next page once the last card is fully visible.
                    if (lastCompletelyVisibleItemPosition == totalItems - 1 &&
                        lastCompletelyVisibleItemPosition != recyclerLastVisitedIndex &&
                        lastCompletelyVisibleItemPosition != -1) {

                        // For example, with 10 cards, position 9 fully visible and a last visited
                        // index of 0, page 2 is requested and 9 is stored. With a single card,
                        // position 0 equals the initial index of 0, so no load is made.
                        recyclerLastVisitedIndex = lastCompletelyVisibleItemPosition
                        val adapter = recyclerView.adapter as CardListAdapter

                        // Pages load only when the bottom row's view type is VIEW_TYPE_ITEM; a
                        // bottom row of any other type triggers nothing.
                        if (adapter.getItemViewType(lastCompletelyVisibleItemPosition) == CardListAdapter.VIEW_TYPE_ITEM) {
                            scope.launch {
                                adapter.showLoading()
                                // The pre-increment moves the page number before the fetch, so the
                                // first scroll load asks for page 2. A failed page still advances
                                // the counter and adds an empty array.
                                val newCards = getCards(++recyclerViewPageNumber)
                                adapter.hideLoading()
                                adapter.addItem(newCards)
                            }
                        }
                    }
                }
            })

            // The content view is set before show() so the sheet opens with the list and its
            // scroll listener in place.
            bottomSheetDialog.setContentView(bottomSheetView)
            bottomSheetDialog.setCancelable(true)

            bottomSheetDialog.show()
        }

        dialog.show()

        dialog.window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.85).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Groups the typed amount with commas, hands the parsed number to onAmount and shows what it
     * costs at the currency's price. Text that does not parse leaves the last amount in place.
     */
    private fun addAmountWatcher(amountEditTextView: TextInputLayout,
                                 currencyEquateTextView: TextView,
                                 price: String,
                                 onAmount: (Long) -> Unit) {
        // A price string that does not parse as a Long gives a unit price of 0. For example,
        // "12,500" yields null here, so the equivalent reads 0 while the amount itself still
        // passes.
        val unitPrice = price.toLongOrNull() ?: 0L

        // Because of the safe call, the watcher object, including the !! inside it, is built only
        // when the layout has an EditText.
        amountEditTextView.editText?.addTextChangedListener(object : TextWatcher {
            // The guard is true only while this watcher rewrites the text.
            private var isEditing = false
            private val editText: EditText = amountEditTextView.editText!!

            override fun afterTextChanged(s: Editable?) {
                if (isEditing) return
                // Cleared units leave no amount and no toman equivalent, so pay refuses instead of
                // buying the old number.
                if (s.isNullOrEmpty()) { onAmount(0L); currencyEquateTextView.text = ""; return }

                // setText below fires this watcher again; the guard stops the nested call.
                isEditing = true

                // Remove separators and the word 'تومان'
                val original = s.toString().replace(Regex("[ \u066c,.تومان]"), "")

                try {
                    // For example, typed "1,250" becomes "1250" after the regex and then 1250.
                    // With a unit price of 3000, formatAmount receives "3750000". Text that still
                    // has other characters, or a number beyond the Long range, throws and skips
                    // every update below.
                    val realAmount = with(Utils) { original.toEnglishDigits() }.toLong()
                    onAmount(realAmount)
                    currencyEquateTextView.text = Utils.formatAmount((realAmount * unitPrice).toString())

                    // Locale.US symbols keep the grouping separator a comma whatever the device
                    // locale, so 1250 always formats as "1,250" and matches the regex that strips
                    // it.
                    val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))
                    val formatted = formatter.format(realAmount)

                    // The text is rewritten only when it differs from the grouped form, and the
                    // cursor moves to the end. "1,250" typed as-is triggers no rewrite.
                    if (formatted != s.toString()) {
                        editText.setText(formatted)
                        editText.setSelection(formatted.length)
                    }

                } catch (e: Exception) {
                    // do nothing
                }

                // Because the catch swallows parse failures, this line runs on every path past the
                // guard, so the flag never stays stuck at true.
                isEditing = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Returns an empty array on every failure path after showing the error to the user. Error
     * code -1 also sends the user to login and closes the activity.
     */
    private suspend fun getCards(page: Int = 1): Array<CardInfoData> {
        // The try covers both the request and reading the body, so any throw comes back as an
        // empty array after the unknowError toast.
        return try {
            val cardsRequestResponse = myApi.getCards(page).awaitResponse()

            if (cardsRequestResponse.isSuccessful) {
                if (cardsRequestResponse.body()?.status == true) {
                    // A successful reply whose card list is null also yields an empty array, which
                    // the picker treats as no cards.
                    cardsRequestResponse.body()?.cardInfoList?.toTypedArray() ?: emptyArray()
                } else {
                    // An error code of -1 leads to login and finishing the activity instead of a
                    // toast. Either way the caller gets an empty array.
                    if (cardsRequestResponse.body()?.errorCode == -1) {
                        Utils.goToLogin(context, cardsRequestResponse.body()?.errorMessage ?: context.getString(R.string.unknowError))
                        (context as? Activity)?.finish()
                    } else {
                        Utils.showPopupToast(
                            cardsRequestResponse.body()?.errorMessage ?: context.getString(R.string.unknowError),
                            context
                        )
                    }
                    emptyArray()
                }
            } else {
                // A non-2xx reply normally has a null body, so the unknowError text is shown.
                Utils.showPopupToast(
                    cardsRequestResponse.body()?.errorMessage ?: context.getString(R.string.unknowError),
                    context
                )
                emptyArray()
            }
        } catch (e: Exception) {
            Utils.showPopupToast(context.getString(R.string.unknowError), context)
            emptyArray()
        }
    }

    /**
     * Same contract as getCards: errors are reported here and an empty list is returned, so the
     * dropdown simply shows nothing.
     */
    private suspend fun getAmounts(): MutableList<Int> {
        return try {
            val amountsCallResponse = myApi.getAmounts().awaitResponse()

            if (amountsCallResponse.isSuccessful) {
                if (amountsCallResponse.body()?.status == true) {
                    // A successful reply without an amount list gives an empty list, which leaves
                    // the dropdown empty.
                    amountsCallResponse.body()?.amountList?.toMutableList() ?: mutableListOf()
                } else {
                    // Same rule as getCards: -1 goes to login and finishes the activity, and any
                    // other code shows the server's message.
                    if (amountsCallResponse.body()?.errorCode == -1) {
                        Utils.goToLogin(context, amountsCallResponse.body()?.errorMessage ?: context.getString(R.string.unknowError))
                        (context as? Activity)?.finish()
                    } else {
                        Utils.showPopupToast(
                            amountsCallResponse.body()?.errorMessage ?: context.getString(R.string.unknowError),
                            context
                        )
                    }
                    mutableListOf()
                }
            } else {
                Utils.showPopupToast(
                    amountsCallResponse.body()?.errorMessage ?: context.getString(R.string.unknowError),
                    context
                )
                mutableListOf()
            }
        } catch (e: Exception) {
            // Exceptions from the call or from reading the body end here with a toast and an empty
            // list.
            Utils.showPopupToast(context.getString(R.string.unknowError), context)
            mutableListOf()
        }
    }
}
