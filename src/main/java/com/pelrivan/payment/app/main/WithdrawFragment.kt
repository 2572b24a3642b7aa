/*
 * Runs a withdrawal screen: the user types an amount, picks a card from a paged bottom sheet, and
 * taps the register button to post a withdrawal request. The amount field's text watcher groups
 * the digits with commas and stores their numeric value in realAmount. checkAmount and the request
 * both read realAmount, never the field text. CardListAdapter is handed the card field and the
 * hidden id view, and the request reads the card id back from that hidden view. Every network call
 * goes through myApi, which onViewCreated creates, and a server error code of -1 sends the user to
 * login and finishes the activity.
 */
package com.pelrivan.payment.app.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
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
import com.pelrivan.payment.app.ApiFiles.DataForms.CardInfoResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.WithdrawRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.WithdrawResponse
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.adapter.CardListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response
import retrofit2.awaitResponse
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Its lateinit view fields are set only in onViewCreated, so none of the listeners or checks below
 * may run before the view exists.
 */
class WithdrawFragment : Fragment(R.layout.main_fragment_withdraw) {
    lateinit var registerButton: Button
    private lateinit var withdrawAmount:TextInputLayout
    private lateinit var cardNumber:TextInputLayout
    lateinit var description:TextInputLayout
    lateinit var cardIdTextView:TextView

    private lateinit var actionBar: Toolbar
    lateinit var progressBar: ProgressBar
    /**
     * Each click sets it to true, and either failed check clears it, so it stays true only when
     * both the amount and the card pass.
     */
    private var sendRequestFlag:Boolean=false

    /**
     * Numeric amount without grouping commas, written only by the amount field's watcher; e.g. the
     * text "250,000" leaves 250000 here.
     */
    var realAmount:Long=0L
    lateinit var myApi: ApiRoutes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerButton= view.findViewById(R.id.registerButton)
        withdrawAmount=view.findViewById(R.id.TextInputLayoutAmount)
        cardNumber=view.findViewById(R.id.TextInputLayoutCardNumber)
        description=view.findViewById(R.id.TextInputLayoutDescription)
        progressBar=view.findViewById(R.id.progressBar)
        actionBar=view.findViewById(R.id.actionBar)
        cardIdTextView=view.findViewById(R.id.hiddenCardIdTextView)



        // Built once per view creation from the app's Retrofit instance; getCards and the register
        // click both depend on it.
        myApi=ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)

        Utils.setToolBarLogo(requireContext(),actionBar,R.mipmap.app_icon_foreground)
        // Only the amount field passes isComma as true, so only its edits reformat the text and
        // write realAmount.
        setupInputValidation(withdrawAmount.editText,withdrawAmount,::checkAmount,R.string.amountMostBigger,true)
        setupInputValidation(cardNumber.editText,cardNumber,::checkCardNumber,R.string.chooseCardNumber)



        registerButton.setOnClickListener {
            sendRequestFlag=true
            // checkAmount reads realAmount, so the empty string passed here has no effect on the
            // result.
            if(!checkAmount("")){
                sendRequestFlag=false
                setInValid(withdrawAmount,R.string.amountMostBigger)
            }
            // Both checks run before the flag is tested, so an empty form marks both fields as
            // invalid at once.
            if(!checkCardNumber(cardNumber.editText?.text.toString())){
                sendRequestFlag=false
                setInValid(cardNumber,R.string.chooseCardNumber)
            }



            if(sendRequestFlag){
                // Swaps the button for the progress bar; the coroutine swaps it back after any
                // outcome except cancellation.
                Utils.buttonToProgress(registerButton,progressBar,true)


                lifecycleScope.launch {
                    // The request starts 300 ms after the button turns into the progress bar.
                    delay(300)
                    try {
                        // cardId comes from the hidden text view; if its text is not a whole
                        // number, toInt throws and the generic catch below shows the unknown-error
                        // toast.
                        val res:Response<WithdrawResponse> = myApi.registerWithdrawRequest(
                            WithdrawRequest(
                                cardId = cardIdTextView.text.toString().toInt(), amount = realAmount, description = description.editText?.text.toString()
                            )
                        ).awaitResponse()

                        // A non-2xx reply shows its error text or the unknown-error text; a body
                        // with status true shows the success toast; anything else, including a
                        // missing body, falls to the error-code branch.
                        if(!res.isSuccessful){
                            val errorMessage=res.body()?.errorMessage?:(requireContext().getString(R.string.unknowError))
                            Utils.showPopupToast(errorMessage,requireContext())
                        }
                        else if(res.body()?.status==true){
                            Utils.showPopupToast(requireContext().getString(R.string.withdrawRequestSucsses),requireContext())
                        }else{
                            // Error code -1 opens login with the server message and finishes this
                            // activity instead of showing a toast.
                            if(res.body()?.errorCode==-1){
                                val errorMessage=res.body()?.errorMessage?:(getString(R.string.unknowError))
                                Utils.goToLogin(requireContext(),errorMessage)
                                requireActivity().finish()
                            }else{
                                val errorMessage=res.body()?.errorMessage?:(requireContext().getString(R.string.unknowError))
                                Utils.showPopupToast(errorMessage,requireContext())
                            }
                        }



                    } catch (e: CancellationException) {
                        // Leaving the screen cancels the coroutine; that is no failure to report.
                        throw e
                    }catch (ex:Exception){

                        Utils.showPopupToast(requireContext().getString(R.string.unknowError),requireContext())
                    }

                    // Runs after a success and after every handled failure, but not on
                    // cancellation, because that exception is rethrown before this line.
                    Utils.buttonToProgress(registerButton,progressBar,false)



                }



            }


        }




        // Each tap builds a fresh dialog, RecyclerView, scroll listener and page counter, so every
        // opening of the sheet starts again from page 1.
        cardNumber.editText!!.setOnClickListener {




            // Create BottomSheetDialog
            val bottomSheetDialog = BottomSheetDialog(requireContext())
            val bottomSheetView: View = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_dialog_cards, null)
            val recyclerView:RecyclerView=bottomSheetView.findViewById(R.id.RVMain)
            val message:TextView=bottomSheetView.findViewById(R.id.messageTextView)

            // Index of the last row that already started a load; comparing against it stops one
            // scroll position from loading twice. Because it starts at 0, a list whose last row is
            // at index 0 starts no further page.
            var recyclerLastVisitedIndex:Int=0


            // Shared by the first load and the scroll loads; the scroll listener increments it
            // before each further request.
            var page:Int=1
            recyclerView.layoutManager= LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,false)
            bottomSheetDialog.setOnShowListener {

                val cardDataList= ArrayList<CardInfoData>()
                val adapter= CardListAdapter(cardDataList,requireContext(),cardNumber.editText!!,cardIdTextView,bottomSheetDialog)
                recyclerView.adapter=adapter

                // The adapter and its list are created anew each time the sheet is shown, and the
                // loading row is hidden before the result is examined.
                lifecycleScope.launch {
                    adapter.showLoading()
                    val data: Array<CardInfoData> = getCards(page)
                    adapter.hideLoading()
                    // An empty first page, which getCards also returns after any error, hides the
                    // list and shows the no-cards message instead.
                    if(data.isNotEmpty()){
                        adapter.addItem(data)
                    }else{
                        recyclerView.visibility=View.GONE
                        message.text= requireContext().getString(R.string.cardNotFound)
                        message.visibility=View.VISIBLE
                    }
                }

            }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager=recyclerView.layoutManager as LinearLayoutManager
                    val lastCompleteVisible=layoutManager.findLastCompletelyVisibleItemPosition()
                    val lastItemIndex=(recyclerView.adapter?.itemCount?:0)-1
                    // Loads only when the last row is fully visible, differs from the row that
                    // started the previous load, and is a real position; e.g. with 20 rows,
                    // reaching row 19 loads once, and later scrolls that end at row 19 again do
                    // nothing.
                    if( lastCompleteVisible == lastItemIndex && lastCompleteVisible!=recyclerLastVisitedIndex && lastCompleteVisible != RecyclerView.NO_POSITION){
                        recyclerLastVisitedIndex = lastCompleteVisible
                        val adapter= recyclerView.adapter as CardListAdapter
                        // The row type is checked before loading, so a load is only started when
                        // the last row is a card.
                        if(adapter.getItemViewType(lastCompleteVisible)==CardListAdapter.VIEW_TYPE_ITEM){

                            lifecycleScope.launch {
                                adapter.showLoading()
                                // The counter is incremented before the call, and it does not go
                                // back if that page comes back empty or fails.
                                page += 1
                                val data: Array<CardInfoData> = getCards(page)
                                adapter.hideLoading()
                                adapter.addItem(data)

                            }

                        }
                    }
                }

            })


            // The inflated view becomes the sheet content before show(), which then fires the show
            // listener that loads page 1.
            bottomSheetDialog.setContentView(bottomSheetView)

            // Customize and show the bottom sheet dialog
            bottomSheetDialog.setCancelable(true) // Make the dialog cancelable
            bottomSheetDialog.show()

        }





        // Registered with viewLifecycleOwner, so the callback is dropped when this view is
        // destroyed; back switches to MainFragment through Utils.switchFragment rather than
        // leaving the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                Utils.switchFragment(parentFragmentManager,R.id.fragmentContainerMain,MainFragment(),R.anim.hold,R.anim.animate_fade_down_exit, 0,0,true,null)
            }
        })





    }
    /**
     * Validity depends only on realAmount, which the amount watcher keeps current, so the argument
     * does not matter; e.g. "99,999" gives 99999 and fails, while "100,000" passes.
     */
    fun checkAmount(amount:String):Boolean{
        return realAmount>=100000L
    }
    /**
     * Passes only for text of exactly 16 characters, compared as given, without removing spaces.
     */
    fun checkCardNumber(cardNumber:String):Boolean{
        return cardNumber.length==16
    }
    /**
     * The helper text is always set, but the stroke turns red only when it is currently ocean
     * blue, so repeated invalid marks do not animate again.
     */
    private fun setInValid(textInputLayout: TextInputLayout,stringID:Int){
        textInputLayout.helperText = getString(stringID)
        if(textInputLayout.boxStrokeColor == resources.getColor(R.color.oceanBlue)){
            Utils.animateStrokeColor(textInputLayout, R.color.oceanBlue, R.color.red,resources)
        }
    }

    /**
     * Mirrors setInValid: it clears the helper text and animates back to ocean blue only from red.
     */
    fun setValid(textInputLayout: TextInputLayout){
        textInputLayout.helperText = null
        if(textInputLayout.boxStrokeColor == resources.getColor(R.color.red)){
            Utils.animateStrokeColor(textInputLayout, R.color.red, R.color.oceanBlue,resources)
        }
    }
    /**
     * checkFunction decides validity on focus loss and on each edit; stringID is the helper message
     * when invalid, defaulting to wrongValue. isComma turns on thousands grouping and the
     * realAmount update.
     */
    private fun setupInputValidation(editText: EditText?, textInputLayout: TextInputLayout, checkFunction: (String) -> Boolean,stringID: Int?= null,isComma:Boolean=false) {
        // Focus widens the outline from 2 to 6, and focus loss narrows it back; here validity is
        // checked only on focus loss, and the hint shakes when the check fails.
        editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Utils.animateStrokeWidth(textInputLayout,2.0f, 6.0f, true)
            } else {
                Utils.animateStrokeWidth(textInputLayout,6.0f, 2.0f, false)
                if (!checkFunction(editText.text.toString())) {
                    Utils.shakeHint(textInputLayout)
                    setInValid(textInputLayout,stringID?:R.string.wrongValue)
                }else{
                    setValid(textInputLayout)
                }

            }
        }
        // The watcher can only clear an error, in afterTextChanged; a field is marked invalid only
        // on focus loss and on submit.
        editText?.addTextChangedListener(object : TextWatcher{
            // Set while the watcher rewrites the text, because setText calls onTextChanged again;
            // without it, the reformat would recurse.
            private var isEditing = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A cleared field leaves no amount, so the minimum check fails on submit.
                if (isComma && s.isNullOrEmpty()) realAmount = 0L
                if (isComma && !isEditing && !s.isNullOrEmpty()) {
                    isEditing = true
                    // Both commas and dots are stripped, so a typed decimal point is dropped; e.g.
                    // "12.5" becomes 125.
                    val cleanString = s.toString().replace(Regex("[,.]"), "")
                    try {
                        // realAmount is set here, or to 0 when the field is cleared or unreadable.
                        realAmount = cleanString.toLong()
                        val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))
                        val formattedString = formatter.format(realAmount)
                        // Rewrites only when grouping changed the text; e.g. typing "1234" gives
                        // "1,234", and the cursor moves to the end.
                        if (formattedString != s.toString()) {
                            editText.setText(formattedString)
                            editText.setSelection(formattedString.length)
                        }
                    } catch (e: Exception) {
                        // Invalid input (e.g., a number too long for a Long) leaves no amount.
                        realAmount = 0L
                    }
                    isEditing = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // afterTextChanged runs after onTextChanged has updated realAmount, so the amount
                // check sees the new value.
                if(checkFunction(s.toString())){
                    setValid(textInputLayout)
                }
            }

        })
    }

    /**
     * Returns one page of cards, or an empty array after any failure once the user has been shown
     * a toast or sent to login; callers cannot tell an empty page from an error.
     */
    suspend fun getCards(page:Int=1):Array<CardInfoData>{

        try {

            val res:Response<CardInfoResponse> = myApi.getCards(page).awaitResponse()

            if(!res.isSuccessful){
                val errorMessage=res.body()?.errorMessage?:(requireContext().getString(R.string.unknowError))
                Utils.showPopupToast(errorMessage,requireContext())
                return emptyArray()
            }
            else if(res.body()?.status==true){
                // A successful reply with no card list also yields an empty array.
                return res.body()?.cardInfoList?.toTypedArray() ?: emptyArray()
            }else{
                if(res.body()?.errorCode==-1){
                    val errorMessage=res.body()?.errorMessage?:(getString(R.string.unknowError))
                    Utils.goToLogin(requireContext(),errorMessage)
                    requireActivity().finish()
                }else{
                    val errorMessage=res.body()?.errorMessage?:(requireContext().getString(R.string.unknowError))
                    Utils.showPopupToast(errorMessage,requireContext())
                }
                return emptyArray()
            }



        } catch (e: CancellationException) {
            // Cancellation propagates, so a closed screen does not show an error toast.
            throw e
        }catch (ex:Exception){
            Utils.showPopupToast(requireContext().getString(R.string.unknowError),requireContext())
        }
        // Reached only after the generic catch, because every path inside the try returns.
        return emptyArray()

    }




}
