/*
 * Shows a paged list of support tickets: page 1 loads when the view is created, and each further
 * page is appended when the last ticket row becomes fully visible. A floating button opens a
 * dialog that checks the subject and description, posts a new ticket, inserts it at the top and
 * opens ChatFragment for it. Both loaders go through getTickets. It returns an empty array for
 * every failure other than cancellation, and callers treat that the same as no more tickets. While
 * the view is alive, the back button goes to MainFragment.
 */
package com.pelrivan.payment.app.main

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.CreateTicketRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.TicketData
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.adapter.TicketListAdapter
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

class TicketFragment : Fragment(R.layout.main_fragment_ticket) {


    /**
     * The current page, starting at 1. The scroll loader raises it and rolls it back; the first
     * load only reads it.
     */
    var recyclerViewPageNumber: Int = 1
    lateinit var recyclerView: RecyclerView
    lateinit var myApi: ApiRoutes
    private lateinit var actionBar: Toolbar
    private lateinit var addFab: ExtendedFloatingActionButton
    /**
     * The bottom position that last started a load, so repeated onScrolled calls at the same
     * bottom row do not request the same page twice. It starts at 0, so position 0 never counts as
     * a new bottom row.
     */
    private var recyclerLastVisitedIndex: Int = 0
    lateinit var ticketAdapter: TicketListAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBar = view.findViewById(R.id.actionBar)
        recyclerView = view.findViewById(R.id.RVMain)
        addFab = view.findViewById(R.id.addFab)
        // The Retrofit service is built again each time the view is created, and getTickets and
        // the add dialog share it.
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)
        Utils.setToolBarLogo(requireContext(), actionBar, R.mipmap.app_icon_foreground)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())//vertical
        // The adapter starts empty and gets rows only through addItem and insertNewItem.
        ticketAdapter = TicketListAdapter(arrayListOf(), requireContext(), requireActivity())
        recyclerView.adapter = ticketAdapter

        //set first item
        lifecycleScope.launch {
            ticketAdapter.showLoading()
            val first = getTickets(recyclerViewPageNumber)
            ticketAdapter.hideLoading()
            if (first.isNotEmpty()) {
                ticketAdapter.addItem(first)
            }
        }

        this.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Loading starts only once the bottom row is fully on screen, not when it is
                // partly visible.
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                // With 10 rows, position 9 being fully visible matches 10 - 1. An empty list gives
                // 0 - 1 = -1, which equals NO_POSITION, and the check below excludes that case.
                if (lastVisibleItemPosition == (recyclerView.adapter?.itemCount?:0) - 1) {
                    if (lastVisibleItemPosition != recyclerLastVisitedIndex && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                        recyclerLastVisitedIndex = lastVisibleItemPosition

                        val adapterLocal = recyclerView.adapter as TicketListAdapter
                        val viewType = adapterLocal.getItemViewType(lastVisibleItemPosition)
                        // Only a ticket row at the bottom starts a load; any other type, such as
                        // the loading row, is skipped.
                        if (viewType == TicketListAdapter.VIEW_TYPE_ITEM) {
                            lifecycleScope.launch {
                                adapterLocal.showLoading()
                                // The page number is raised before the request and rolled back
                                // when the page comes back failed or empty, so the next load asks
                                // for it again.
                                recyclerViewPageNumber++
                                val tickets = getTickets(recyclerViewPageNumber)
                                // For example, a request for page 3 that returns nothing sets the
                                // number back to 2, so the next bottom scroll asks for page 3
                                // again.
                                if (tickets.isEmpty()) recyclerViewPageNumber--
                                adapterLocal.hideLoading()
                                adapterLocal.addItem(tickets)
                            }
                        }
                    }
                }

            }
        })

        addFab.setOnClickListener {
            //create dialog view
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_ticket, null)
            val supportUnit = dialogView.findViewById<AutoCompleteTextView>(R.id.supportUnitDropdownMenu)
            val addSubject = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutSubject)
            val addDescription = dialogView.findViewById<TextInputLayout>(R.id.TextInputLayoutDescription)
            val addTicketButton = dialogView.findViewById<Button>(R.id.createTicketButton)
            val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_bar)


            var sendRequest=false
            //create dialog
            val alertDialog =
                AlertDialog.Builder(context, R.style.VoucherCardDialogTheme)
                    .setView(dialogView)
                    .setCancelable(true)
                    .create()
            //show dialog
            alertDialog.show()

            // The width is 75% of the screen, for example 810 px on a screen 1080 px wide; the
            // height follows the content.
            alertDialog.window?.setLayout(
                (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )//set size

            val supportUnitItems = resources.getStringArray(R.array.supportUnitItems)
            val supportUnitAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, supportUnitItems)
            supportUnit.setAdapter(supportUnitAdapter)
            // The first entry of supportUnitItems is the default category sent with the ticket
            // unless the user picks another.
            supportUnit.setText(supportUnitItems[0], false) // Set default selection without filtering

            //on add click
            addTicketButton.setOnClickListener {
                //check requests
                sendRequest = true

                // Both TextInputLayouts must contain an EditText, or the !! throws. isEmpty does
                // not trim, so a subject of only spaces passes.
                val emptySubject=addSubject.editText!!.text.isEmpty()
                val emptyDescription=addDescription.editText!!.text.isEmpty()

                if (emptyDescription || emptySubject) {
                    sendRequest = false
                    Utils.showPopupToast(getString(R.string.fillFields), requireContext())
                }
                //send request
                if (sendRequest) {
                    Utils.buttonToProgress(addTicketButton, progressBar, true)
                    lifecycleScope.launch {
                        // The request is sent 300 ms after the tap, inside the same coroutine.
                        delay(300)
                        var errorText: String? = null
                        try {
                            Toast.makeText(requireContext(), supportUnit.text.toString(), Toast.LENGTH_SHORT).show()
                            val response = myApi.addTicket(
                                CreateTicketRequest(
                                    subject = addSubject.editText!!.text.toString(),
                                    category = supportUnit.text.toString(),
                                    description = addDescription.editText!!.text.toString(),

                                )
                            ).awaitResponse()

                            if (response.isSuccessful) {
                                // A successful response without a ticket keeps the dialog open and
                                // shows no message; only the button is restored.
                                if (response.body()?.ticket != null) {
                                    alertDialog.dismiss()
                                    // The new ticket goes to the top of the list, and the list
                                    // scrolls to position 0 to show it.
                                    ticketAdapter.insertNewItem(response.body()?.ticket!!)
                                    recyclerView.smoothScrollToPosition(0)
                                    val newBundle = Bundle().apply {
                                        // ChatFragment receives the new ticket's id under the key
                                        // "chat_id".
                                        putInt("chat_id", response.body()?.ticket!!.ticketId)
                                    }
                                    // This uses the activity's fragment manager, unlike the back
                                    // handler, which uses parentFragmentManager.
                                    Utils.switchFragment(
                                        requireActivity().supportFragmentManager,
                                        R.id.fragmentContainerMain,
                                        ChatFragment(),
                                        R.anim.animate_fade_up_enter,
                                        R.anim.hold,
                                        0,
                                        0,
                                        false,
                                        newBundle
                                    )
                                }
                            } else {
                                // Only a failed HTTP status reaches this branch; the message comes
                                // from the body's errorMessage when present, otherwise the generic
                                // text.
                                errorText =
                                    response.body()?.errorMessage ?: getString(R.string.unknowError)
                                Utils.showPopupToast(errorText, requireContext())
                            }

                        } catch (e: CancellationException) {
                            // Leaving the screen cancels the coroutine; that is no failure to report.
                            throw e
                        } catch (e: Exception) {
                            // A network or parsing failure in the request shows the generic
                            // message, and the dialog stays open for another try.
                            Utils.showPopupToast(getString(R.string.unknowError), requireContext())
                        }
                        // This runs after success, an HTTP error and a caught exception alike;
                        // after success the dialog is already dismissed.
                        Utils.buttonToProgress(addTicketButton, progressBar, false)
                    }
                }
            }
        }

        // Because the callback is bound to viewLifecycleOwner, it is removed when the view is
        // destroyed. Created enabled, it takes every back press until then.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Utils.switchFragment(
                        parentFragmentManager,
                        R.id.fragmentContainerMain,
                        MainFragment(),
                        R.anim.hold,
                        R.anim.animate_fade_down_exit,
                        0,
                        0,
                        true
                    )
                }
            })

    }

    /**
     * This is the one fetch path for both loaders: a ticket list for the requested page, or an
     * empty array after the failure has been reported to the user.
     */
    suspend fun getTickets(
        page: Int = 1
    ): Array<TicketData> {
        // Any other exception, such as a network failure, shows the generic message and becomes
        // an empty array; a cancelled request is passed on.
        try {
            val response = myApi.getTickets(page).awaitResponse()
            if (response.isSuccessful) {
                // A body with status true but no ticketList returns an empty array, which looks
                // the same as a last page.
                if (response.body()?.status == true) {
                    return response.body()?.ticketList?.toTypedArray() ?: arrayOf()
                } else if (response.body()?.errorCode == -1) {
                    Utils.goToLogin(
                        requireContext(),
                        response.body()?.errorMessage ?: getString(R.string.unknowError)
                    )
                    requireActivity().finish()
                } else {
                    Utils.showPopupToast(
                        response.body()?.errorMessage ?: getString(R.string.unknowError),
                        requireContext()
                    )
                }
            } else {
                // A failed HTTP status is reported with the body's errorMessage if present,
                // otherwise the generic text.
                Utils.showPopupToast(
                    response.body()?.errorMessage ?: getString(R.string.unknowError),
                    requireContext()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (ex: Exception) {
            Utils.showPopupToast(getString(R.string.unknowError), requireContext())
        }
        // Every branch that did not return tickets, including the login redirect and each reported
        // error, ends here with an empty array.
        return arrayOf()
    }


}
