/*
 * A fragment that lists the user's saved cards page by page and lets the user add a card through a
 * dialog. onViewCreated wires the views, builds the API client and loads page 1 through getCards
 * into CardListAdapter. A scroll listener then fetches later pages when the last fully visible row
 * is the final card, tracking progress in recyclerViewPageNumber and recyclerLastVisitedIndex. The
 * floating button opens a dialog whose fields are validated on focus loss, on typing and on
 * submit. A valid form is sent to addCard, and a returned card is inserted into the same adapter.
 */
package com.pelrivan.payment.app.main

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.AddCardRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.CardInfoData
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.adapter.CardListAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

/**
 * Passing the layout id to the Fragment constructor lets Fragment inflate it, so only
 * onViewCreated is overridden.
 */
class AddCardFragment: Fragment(R.layout.main_fragment_add_card){

    private lateinit var actionBar: Toolbar
    private lateinit var fab: FloatingActionButton
    lateinit var recyclerView: RecyclerView
    lateinit var emptyListMessage: TextView
    /**
     * Page most recently requested. The first load uses 1, each scroll load adds one first, and an
     * empty page takes the increment back so the same page is asked for again.
     */
    var recyclerViewPageNumber = 1
    lateinit var myApi: ApiRoutes
    /**
     * Position of the row that last started a scroll load, so repeated onScrolled calls at the
     * same bottom row start no duplicate request. It starts at 0, so a list whose only row is at
     * position 0 starts no load.
     */
    private var recyclerLastVisitedIndex = 0

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBar = view.findViewById(R.id.actionBar)
        recyclerView = view.findViewById(R.id.RVMain)
        emptyListMessage = view.findViewById(R.id.messageTextView)
        fab = view.findViewById(R.id.addFab)
        // getCards and addCard both use myApi, so it must be built before the first launch below.
        myApi = ApiConnection(requireContext()).retrofit.create(
            ApiRoutes::class.java)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        Utils.setToolBarLogo(requireContext(), actionBar, R.mipmap.app_icon_foreground)
        // The adapter is handed this list. Later pages go in through addItem and new cards through
        // insertCard.
        val cardList = ArrayList<CardInfoData>()
        val adapter = CardListAdapter(cardList, requireContext())
        recyclerView.adapter = adapter
        // lifecycleScope is cancelled when the fragment is destroyed. getCards returns an empty
        // array both for no cards and for a failed request, so either case shows the cardNotFound
        // message in place of the list.
        lifecycleScope.launch {
            adapter.showLoading()
            val arr = getCards(recyclerViewPageNumber)
            adapter.hideLoading()
            if(arr.isNotEmpty()){
                adapter.addItem(arr)
            }
            else{
                recyclerView.visibility = View.GONE
                emptyListMessage.text = requireContext().getString(R.string.cardNotFound)
                emptyListMessage.visibility = View.VISIBLE
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast holds because a LinearLayoutManager is set on this view above.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val adapter = recyclerView.adapter
                if (adapter != null) {
                    // A load needs three things: the last fully visible row is the adapter's final
                    // row, it is not the row that already triggered a load, and it is a real
                    // position (NO_POSITION when no row is fully visible). Example: 20 rows with
                    // row 19 fully shown starts a load and stores 19.
                    if (lastVisibleItemPosition == adapter.itemCount - 1 && lastVisibleItemPosition != recyclerLastVisitedIndex && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                        recyclerLastVisitedIndex = lastVisibleItemPosition
                        val cardAdapter = recyclerView.adapter as CardListAdapter
                        // Load the next page only when the last visible item is a card
                        if (cardAdapter.getItemViewType(lastVisibleItemPosition) == CardListAdapter.VIEW_TYPE_ITEM) {
                            lifecycleScope.launch {
                                cardAdapter.showLoading()
                                // The page number is incremented before the request, so the first
                                // scroll load asks for page 2 after the initial page 1. It is
                                // taken back when a page comes back empty or failed.
                                recyclerViewPageNumber++
                                val data = getCards(recyclerViewPageNumber)
                                if (data.isEmpty()) recyclerViewPageNumber--
                                cardAdapter.hideLoading()
                                cardAdapter.addItem(data)
                            }
                        }
                    }
                }
            }
        })
        fab.setOnClickListener {
            // A null parent is passed because the dialog supplies the container, which is why the
            // method suppresses InflateParams.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_card, null)
            val editCardName = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutCardName)
            val editOwnerName = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutOwnerName)
            val editCardNo = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutCardNumber)
            val editIBAN = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutIbanNumber)
            val button = dialogView.findViewById<Button>(R.id.addCardButton)
            val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_bar)
            // This is created per button click, so each dialog has its own flag. It is true only
            // while every field passes on submit.
            var sendRequest = false
            // Both name fields use checkName. The listeners are attached before the dialog is
            // shown so focus changes validate from the first edit.
            setupInputValidation(editOwnerName.editText, editOwnerName, ::checkName)
            setupInputValidation(editCardName.editText, editCardName, ::checkName)
            setupInputValidation(editCardNo.editText, editCardNo, ::checkCardNumber)
            setupInputValidation(editIBAN.editText, editIBAN, ::checkIban)
            val dialog = AlertDialog.Builder(context, R.style.VoucherCardDialogTheme)
                .setView(dialogView)
                .setCancelable(true)
                .create()
            // Each check runs on its own rather than stopping at the first failure, so every
            // invalid field is marked in one press.
            button.setOnClickListener {
                sendRequest = true
                if (!checkName(editCardName.editText?.text.toString())) {
                    sendRequest = false
                    setInValid(editCardName,R.string.wrongValue)
                }
                if (!checkName(editOwnerName.editText?.text.toString())) {
                    sendRequest = false
                    setInValid(editOwnerName,R.string.wrongValue)
                }
                if (!checkCardNumber(editCardNo.editText?.text.toString())) {
                    sendRequest = false
                    setInValid(editCardNo,R.string.wrongValue)
                }
                if (!checkIban(editIBAN.editText?.text.toString())) {
                    sendRequest = false
                    setInValid(editIBAN,R.string.wrongValue)
                }
                if (sendRequest) {
                    // The button is swapped for the progress bar and swapped back after the
                    // request finishes, whatever the outcome, unless the coroutine is cancelled.
                    Utils.buttonToProgress(button, progressBar, true)
                    lifecycleScope.launch {
                        delay(300)
                        try {
                            val response = myApi.addCard(
                                AddCardRequest(
                                    editCardName.editText?.text.toString(),
                                    editCardNo.editText?.text.toString(),
                                    editIBAN.editText?.text.toString(),
                                    editOwnerName.editText?.text.toString()
                                )
                            ).awaitResponse()
                            // On status true the dialog closes and the card is added. errorCode -1
                            // sends the user to login and finishes the activity. Any other server
                            // refusal shows the server message, or a generic one.
                            if (response.isSuccessful) {
                                if (response.body()?.status == true) {
                                    dialog.dismiss()
                                    Utils.showPopupToast(
                                        requireContext().getString(R.string.cardAdded),
                                        requireContext()
                                    )
                                    adapter.insertCard(response.body()?.card)
                                    // The list is shown again here because an empty first load may
                                    // have hidden it behind the message.
                                    recyclerView.visibility = View.VISIBLE
                                    emptyListMessage.visibility = View.GONE
                                } else if (response.body()?.errorCode == -1) {
                                    Utils.goToLogin(
                                        requireContext(),
                                        response.body()?.errorMessage ?: getString(R.string.unknowError)
                                    )
                                    requireActivity().finish()
                                } else {
                                    Utils.showPopupToast(
                                        response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError),
                                        requireContext()
                                    )
                                }
                            } else {
                                // For a non-2xx response Retrofit's body() is null, so this shows
                                // the generic unknowError text.
                                Utils.showPopupToast(
                                    response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError),
                                    requireContext()
                                )
                            }
                        } catch (e: CancellationException) {
                            // Leaving the screen cancels the coroutine; that is no failure to report.
                            throw e
                        } catch (_: Exception) {
                            Utils.showPopupToast(requireContext().getString(R.string.unknowError), requireContext())
                        }
                        Utils.buttonToProgress(button, progressBar, false)
                    }
                }
            }
            dialog.show()
            // The dialog width is set to 75% of the screen width after show, e.g. 1080 px gives
            // 810 px, and its height wraps the content.
            dialog.window?.setLayout((requireContext().resources.displayMetrics.widthPixels * 0.75).toInt(),ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view. Back replaces this
        // fragment with a new MainFragment rather than popping the stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Utils.switchFragment(parentFragmentManager, R.id.fragmentContainerMain, MainFragment(), R.anim.hold, R.anim.animate_fade_down_exit, 0, 0, true, null)
            }
        })
    }
    /**
     * Returns an empty array on every failure path (server status false, session error, HTTP error
     * or exception), so callers cannot tell "no cards" from "request failed". Every error path
     * shows a toast; only a cancelled request is thrown on.
     */
    suspend fun getCards(page:Int = 1): Array<CardInfoData> {
        try {
            val response = myApi.getCards(
                page, false
            ).awaitResponse()
            if (response.isSuccessful) {
                // A true status with a null card list still returns an empty array rather than
                // null.
                return if (response.body()?.status == true) {
                    response.body()?.cardInfoList?.toTypedArray()?: arrayOf()
                } else if(response.body()?.errorCode == -1){
                    Utils.goToLogin(
                        requireContext(),
                        response.body()?.errorMessage ?: getString(R.string.unknowError)
                    )
                    requireActivity().finish()
                    arrayOf()
                }else {
                    Utils.showPopupToast(
                        response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError),
                        requireContext()
                    )
                    arrayOf()
                }
            } else {
                // As in the add flow, body() is null for a non-2xx response, so the generic text
                // is shown.
                Utils.showPopupToast(
                    response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError),
                    requireContext()
                )
                return arrayOf()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // A request that never got an answer is reported like any other failure.
            Utils.showPopupToast(requireContext().getString(R.string.unknowError), requireContext())
            return arrayOf()
        }
    }

    /**
     * Sets the helper text and animates the stroke from oceanBlue to red only when it is still
     * oceanBlue. Repeated invalid calls therefore do not replay the animation.
     */
    private fun setInValid(layout:TextInputLayout,@StringRes stringID:Int){
        layout.helperText = getString(stringID)
        if (layout.boxStrokeColor == resources.getColor(R.color.oceanBlue, null)) {
            Utils.animateStrokeColor(
                layout,
                R.color.oceanBlue,
                R.color.red,
                resources
            )
        }
    }

    /**
     * Mirror of setInValid: clears the helper text and animates red back to oceanBlue only when
     * the stroke is currently red.
     */
    fun setValid(layout:TextInputLayout){
        layout.helperText = null
        if (layout.boxStrokeColor == resources.getColor(R.color.red, null)) {
            Utils.animateStrokeColor(
                layout,
                R.color.red,
                R.color.oceanBlue,
                resources
            )
        }
    }

    /**
     * Checks only length: "Ana" (3) fails and "Anna" (4) passes. The card and IBAN checks likewise
     * count characters, needing exactly 16 and 24, without looking at which characters they are.
     */
    fun checkName(input:String):Boolean{
        return input.length >= 4
    }
    fun checkCardNumber(input: String):Boolean{
        return input.length == 16
    }
    fun checkIban(input: String):Boolean{
        return input.length == 24
    }

    /**
     * Gaining focus widens the stroke from 2 to 6, and losing focus narrows it back and validates.
     * Typing only clears an error once the text passes and never marks a field invalid. Errors
     * therefore appear on leaving a field or on submit.
     */
    private fun setupInputValidation(
        editText: EditText?,
        textInputLayout: TextInputLayout,
        checkFunction: (String) -> Boolean
    ) {
        editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Utils.animateStrokeWidth(
                    textInputLayout,
                    2F,
                    6F,
                    true
                )
            } else {
                Utils.animateStrokeWidth(
                    textInputLayout,
                    6F,
                    2F,
                    false
                )
                // On leaving a failing field the hint shakes before the error is shown, so each
                // blur of a bad field shakes again.
                if (!checkFunction(editText.text.toString())){
                    Utils.shakeHint(textInputLayout)
                    setInValid(textInputLayout, R.string.wrongValue)
                } else {
                    setValid(textInputLayout)
                }
            }
        }
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if(checkFunction(s.toString()))
                    setValid(textInputLayout)
            }
        })
    }
}
