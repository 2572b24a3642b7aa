/*
 * Runs a chat screen. It reads a chat id from the arguments, loads that chat's messages page by
 * page into a list drawn in reverse, fetches the next page when the user scrolls to the far end,
 * and posts new messages typed into the input field. getMessages and sendMessage make the network
 * calls and turn every failure into an empty array or null, so the callers in onViewCreated only
 * check for empty or null. The page counter and the last visited index are shared by the first
 * load and the scroll listener, and all calls run in lifecycleScope.
 */
package com.pelrivan.payment.app.main

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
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
import com.pelrivan.payment.app.ApiFiles.DataForms.ChatMessagesData
import com.pelrivan.payment.app.ApiFiles.DataForms.SendMessageRequest
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils.goToLogin
import com.pelrivan.payment.app.Utils.imageButtonToProgress
import com.pelrivan.payment.app.Utils.setToolBarLogo
import com.pelrivan.payment.app.Utils.showPopupToast
import com.pelrivan.payment.app.Utils.switchFragment
import com.pelrivan.payment.app.adapter.ChatAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

class ChatFragment : Fragment(R.layout.main_fragment_chat) {
    private lateinit var actionBar: Toolbar
    lateinit var recyclerView: RecyclerView
    lateinit var sendButton: ImageButton
    lateinit var inputMessage: EditText
    lateinit var adapter: ChatAdapter
    lateinit var progressBar: ProgressBar
    private lateinit var myApi: ApiRoutes
    /**
     * Last end position that already started a load. A later scroll event at the same position is
     * skipped, so one end item starts at most one fetch until the list grows.
     */
    private var recyclerLastVisitedIndex = 0
    /**
     * Page last requested from the server, starting at 1 for the first load.
     */
    var recyclerViewPageNumber =1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the id falls back to 0, and getInt also gives 0 when the key is
        // missing.
        val chatId = arguments?.getInt("chat_id") ?: 0

        actionBar = view.findViewById(R.id.actionBar)
        recyclerView = view.findViewById(R.id.RVMain)
        sendButton = view.findViewById(R.id.buttonSend)
        inputMessage = view.findViewById(R.id.editTextMessage)
        progressBar = view.findViewById(R.id.progress_bar)
        adapter = ChatAdapter(arrayListOf(),requireContext())
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)
        showPopupToast(chatId.toString(),requireContext())

        setToolBarLogo(requireContext(),actionBar,R.mipmap.app_icon_foreground) //set action bar icon

        // Setup RecyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.stackFromEnd = false
        // Reverse layout draws adapter position 0 at the bottom, so the highest position is the
        // top of the screen. That is why the scroll check compares against itemCount minus one,
        // and why scrolling to position 0 after a send shows the new message.
        layoutManager.reverseLayout = true
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        lifecycleScope.launch {
            // The loading row wraps the first fetch. An empty result adds nothing and leaves the
            // list empty.
            adapter.showLoading()
            val fetchData= getMessages(recyclerViewPageNumber,chatId)
            adapter.hideLoading()
            if (fetchData.isNotEmpty()) adapter.addItem(fetchData)
        }
        //use load more items when user comes to last item in currently loaded data
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Example: with 20 items, this holds when position 19, the item furthest from the
                // bottom, is fully visible. With no adapter the safe call yields null and the
                // comparison is false.
                if (lastVisibleItemPosition == recyclerView.adapter?.itemCount?.minus(1)) {
                    if (lastVisibleItemPosition != recyclerLastVisitedIndex  //if user is on end and user not show last page here
                        && (lastVisibleItemPosition != RecyclerView.NO_POSITION)) {  //if a position is available
                        // Example: the end is at 19 and the next page comes back empty. The index
                        // stays 19, so scrolling back to that same end does not fetch again until
                        // the item count changes.
                        recyclerLastVisitedIndex = lastVisibleItemPosition
                        // A load is started only when the end item is a sent or received message,
                        // so an end item of any other type triggers nothing.
                        if (adapter.getItemViewType(lastVisibleItemPosition)==ChatAdapter.VIEW_TYPE_RECEIVE_ITEM || adapter.getItemViewType(lastVisibleItemPosition)==ChatAdapter.VIEW_TYPE_SEND_ITEM){
                            lifecycleScope.launch {
                                adapter.showLoading()
                                // The page number is raised before the call and lowered again
                                // when the page comes back empty or failed, so the next load asks
                                // for the same page.
                                recyclerViewPageNumber++
                                val fetchData= getMessages(recyclerViewPageNumber,chatId)
                                if (fetchData.isEmpty()) recyclerViewPageNumber--
                                adapter.hideLoading()
                                // Unlike the first load, addItem is called even with an empty
                                // array.
                                adapter.addItem(fetchData)
                            }
                        }

                    }
                }
            }
        })

        sendButton.setOnClickListener{
            // Only an empty field is skipped, so text made only of spaces is still sent.
            if (inputMessage.text.isNotEmpty()) {
                // The button is swapped for the progress bar while the request runs. It is swapped
                // back after the call whether or not the send worked.
                imageButtonToProgress(sendButton, progressBar, true)
                lifecycleScope.launch {
                    delay(300)
                    // The text is read after the pause, so edits made during those 300 ms are part
                    // of what is sent.
                    val message = inputMessage.text.toString()
                    val messageData = sendMessage(message, chatId)
                    if (messageData != null) {
                        // The adapter gets the message object returned by the server, not the
                        // typed string.
                        adapter.insertMessage(messageData)
                        recyclerView.smoothScrollToPosition(0)
                        inputMessage.setText("")
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.messageNotSend),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    imageButtonToProgress(sendButton, progressBar, false)
                }
            }
        }

        //on back press detection
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is tied to viewLifecycleOwner, so it acts only while this view
                    // exists. It replaces this screen with a new TicketFragment instead of popping
                    // the back stack.
                    switchFragment(
                        parentFragmentManager, R.id.fragmentContainerMain, TicketFragment(),
                        R.anim.hold, R.anim.animate_fade_down_exit,
                        isRemove = true
                    )
                }
            })

    }
    /**
     * Returns an empty array on any failure, including exceptions, so callers cannot tell an error
     * from an empty page; errors are shown as a toast, not thrown, and only a cancelled request is
     * thrown on.
     */
    suspend fun getMessages(page:Int=1,chatId:Int): Array<ChatMessagesData>{
        try {
            val response = myApi.getChat(page,chatId).awaitResponse()
            if (response.isSuccessful){
                response.body()?.let {
                    if (it.status){
                        // A status of true counts as success, and a null message list becomes an
                        // empty page.
                        return it.messages?.toTypedArray() ?: arrayOf()
                    }
                    else if (it.errorCode ==-1){ //token is expired
                        val message = response.body()?.errorMessage ?:  getString(R.string.unknowError)
                        // Sends the user to login with the server's message and closes the
                        // activity. The empty array returned afterward reaches a screen that is
                        // closing.
                        goToLogin(requireContext(),message)
                        requireActivity().finish()
                        return arrayOf()
                    }
                }
                // Reached when the body is null, or when status is false with any error code other
                // than -1. The server's error message is shown if present.
                val message = response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError)
                showPopupToast(message, requireContext())
                return  arrayOf()
            }
            else{
                // Retrofit gives a null body for an unsuccessful HTTP response, so this path shows
                // the generic unknown-error text.
                val message = response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError)
                showPopupToast(message, requireContext())
                return  arrayOf()
            }
        }
        catch (e: CancellationException) {
            // Leaving the screen cancels the coroutine; that is no failure to report.
            throw e
        }
        catch (e:Exception){
            showPopupToast(getString(R.string.unknowError), requireContext())
            return arrayOf()
        }
    }
    /**
     * Same decision path as getMessages, but it returns the created message or null. Another
     * exception returns null without a toast here; the click handler then shows its own not-sent
     * toast.
     */
    suspend fun sendMessage(messageText:String,chatId:Int): ChatMessagesData?{
        try {
            val response = myApi.sendMessage(SendMessageRequest(chatId,messageText)).awaitResponse()
            if (response.isSuccessful){
                response.body()?.let {
                    if (it.status){
                        return it.message
                    }
                    else if (it.errorCode ==-1){ //token is expired
                        val message = response.body()?.errorMessage ?:  getString(R.string.unknowError)
                        goToLogin(requireContext(),message)
                        requireActivity().finish()
                        return null
                    }
                }
                val message = response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError)
                showPopupToast(message, requireContext())
                return  null
            }
            else{
                val message = response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError)
                showPopupToast(message, requireContext())
                return  null
            }
        }
        catch (e: CancellationException) {
            // Rethrowing lets a cancelled coroutine stop rather than return null into a view that
            // is gone.
            throw e
        }
        catch (e:Exception){
            return null
        }
    }
}
