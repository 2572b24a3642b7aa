/*
 * Shows the application log as a paged, vertically scrolling list. On view creation it builds the
 * API routes, attaches an adapter that starts empty, and fetches page one in the fragment's
 * coroutine scope. A scroll listener then fetches the next page once the last log row is fully
 * visible. getLogs is the single network path: it turns each failure into a toast and an empty
 * array, except error code -1, which goes to login and closes the activity. Back press replaces
 * this screen with MainFragment.
 */
package com.pelrivan.payment.app.main

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.LogData
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.adapter.LogAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import retrofit2.awaitResponse

class LogFragment : Fragment(R.layout.main_fragment_log) {
    private lateinit var progressMain: ProgressBar
    private lateinit var recyclerMain: RecyclerView
    private lateinit var adapter: LogAdapter
    private lateinit var myApi: ApiRoutes
    /**
     * Position of the last bottom row that started a fetch, so repeated scroll events at the same
     * row fetch once; because it starts at 0, a one-row list never pages from scrolling.
     */
    private var recyclerLastVisitedIndex: Int = 0
    /**
     * Last page requested: 1 for the initial load, then raised by the scroll listener.
     */
    internal var recyclerViewPageNumber: Int = 1
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressMain = view.findViewById(R.id.progress_bar_main)
        recyclerMain = view.findViewById(R.id.recycler_main)
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)
        val initialDataList = ArrayList<LogData>()
        adapter = LogAdapter(initialDataList, requireContext())

        recyclerMain.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerMain.adapter = adapter

        recyclerMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                val totalItemCount = recyclerView.adapter?.itemCount ?: 0

                // Fires only when the final adapter row is completely visible, differs from the
                // row that last fired and is a real position; with 20 rows, reaching index 19
                // fetches once, and index 39 can fire only after more rows arrive.
                if (lastVisibleItem == totalItemCount - 1 && lastVisibleItem != recyclerLastVisitedIndex && lastVisibleItem != RecyclerView.NO_POSITION) {
                    recyclerLastVisitedIndex = lastVisibleItem
                    val adapter = recyclerView.adapter as LogAdapter
                    // A log row is the only type that may trigger paging, so a bottom row of any
                    // other type starts no fetch.
                    if (adapter.getItemViewType(lastVisibleItem) == LogAdapter.VIEW_TYPE_ITEM) {
                        lifecycleScope.launch {
                            adapter.showLoading()
                            // The page number is advanced before the request and rolled back when
                            // the page comes back failed or empty, so later scrolls ask for it again.
                            recyclerViewPageNumber++
                            val data = getLogs(recyclerViewPageNumber)
                            if (data.isEmpty()) recyclerViewPageNumber--
                            adapter.hideLoading()
                            adapter.addItem(data)
                        }
                    }
                }
            }
        })

        // Initial fetch of page 1; unlike the scroll path, an empty result adds nothing to the
        // adapter.
        lifecycleScope.launch {
            adapter.showLoading()
            val logs = getLogs(recyclerViewPageNumber)
            adapter.hideLoading()
            if (logs.isNotEmpty()) {
                adapter.addItem(logs)
            }
        }


        // Back press swaps in a new MainFragment rather than popping the back stack.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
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
        }
        // Bound to the view's lifecycle, so the callback is removed when this fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }
    /**
     * Awaits the applicationLogs call and returns the page's entries, or an empty array on any
     * failure, so callers can read empty as nothing to add.
     */
    private suspend fun getLogs(logPage: Int = 1): Array<LogData> {
        try {
            val response =
                myApi.applicationLogs(page = logPage)
                    .awaitResponse()
            // An HTTP failure or a missing body shows the body's message when present, else the
            // generic unknown-error text.
            if (!response.isSuccessful || response.body() == null) {
                val errorMessage =
                    response.body()?.errorMessage ?: requireContext().getString(R.string.unknowError)
                Utils.showPopupToast(
                    errorMessage,
                    requireContext()
                )
                return emptyArray()
            }

            // The null check above returns early, so the body is non-null here.
            val body = response.body()!!
            if (body.status) {
                // A successful status with no log list still counts as an empty page.
                return body.log?.toTypedArray() ?: emptyArray()
            } else {
                // Error code -1 sends the user to login and finishes the activity; any other code
                // only shows a toast.
                if(body.errorCode!=-1) {
                    val errorMessage =
                        body.errorMessage ?: requireContext().getString(R.string.unknowError)
                    Utils.showPopupToast(
                        errorMessage,
                        requireContext()
                    )
                }else{
                    Utils.goToLogin(
                        requireContext(),
                        body.errorMessage ?: getString(R.string.unknowError)
                    )
                    requireActivity().finish()
                }
                return emptyArray()
            }

        } catch (e: CancellationException) {
            // Leaving the screen cancels the coroutine; that is no failure to report.
            throw e
        } catch (e: Exception) {
        }
        // Reached only after a swallowed non-cancellation exception, since each path inside the
        // try returns.
        Utils.showPopupToast(
            requireContext().getString(R.string.unknowError),
            requireContext()
        )
        return emptyArray()
    }
}
