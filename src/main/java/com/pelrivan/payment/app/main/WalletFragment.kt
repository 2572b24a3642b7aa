/*
 * Shows the wallet screen: a balance with a refresh button, and one RecyclerView that holds a
 * paged list of pick-ups, wallet history or vouchers, chosen by tab. onViewCreated binds the
 * views, builds the API service and loads page 1 of pick-ups. Each tab tap installs a fresh empty
 * adapter and loads its first page. A scroll listener fetches the next page when the last row is
 * fully visible. All list loading runs in coroutines and goes through three fetch helpers that
 * turn every error into a toast and an empty array. A page counter and a last-paged index are
 * shared by the click handlers and the scroll listener, and results are added only while their
 * adapter is still shown.
 */
package com.pelrivan.payment.app.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.LoginResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.PickUpData
import com.pelrivan.payment.app.ApiFiles.DataForms.UserInfoParcelable
import com.pelrivan.payment.app.ApiFiles.DataForms.VoucherData
import com.pelrivan.payment.app.ApiFiles.DataForms.WalletHistoryData
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.adapter.PickUpAdapter
import com.pelrivan.payment.app.adapter.VoucherAdapter
import com.pelrivan.payment.app.adapter.WalletHistoryAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

class WalletFragment : Fragment(R.layout.main_fragment_wallet) {
    /**
     * 1-based page of the list now shown. Tab handlers set it to 1, and the scroll listener raises
     * it before each next-page request.
     */
    var recyclerViewPageNumber: Int = 1
    /**
     * Position of the last row that started a next-page request. onScrolled fires many times while
     * the list rests at the bottom, and this stops each of those calls from starting another
     * request. Example: with 10 rows the last index is 9; the first time 9 is fully visible, 9 is
     * stored and page 2 is requested, and later calls at 9 are ignored until the list grows.
     */
    private var recyclerLastVisitedIndex: Int = 0
    private lateinit var currency: TextView
    private lateinit var pickUp: TextView
    private lateinit var voucher: TextView
    private lateinit var walletHistory: TextView
    private lateinit var refresh: ImageView
    private lateinit var balance: TextView
    private lateinit var balanceProgressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    /**
     * Comes from the host activity; refresh writes the new balance into this object.
     */
    private var userInfo: UserInfoParcelable? = null
    private var pickUpAdapter: PickUpAdapter? = null
    private var walletHistoryAdapter: WalletHistoryAdapter? = null
    private var voucherAdapter: VoucherAdapter? = null
    /**
     * Built in onViewCreated, so the fetch helpers and refresh must not run before the view
     * exists.
     */
    private lateinit var myApi: ApiRoutes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        walletHistory = view.findViewById(R.id.walletHistory)
        pickUp = view.findViewById(R.id.pickUp)
        voucher = view.findViewById(R.id.voucher)
        currency = view.findViewById(R.id.currency)
        recyclerView = view.findViewById(R.id.RVMain)
        refresh = view.findViewById(R.id.refreshBalanceButton)
        balance = view.findViewById(R.id.balanceTextView)
        balanceProgressBar = view.findViewById(R.id.balanceProgressBar)
        // The host must be MainActivity; the cast gives null otherwise and the !! throws.
        userInfo = (activity as? MainActivity)!!.userInfo
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)

        // Pick-ups start selected to match the adapter installed below.
        pickUp.isSelected = true
        // Shows the stored balance until a refresh brings a newer one.
        balance.text = userInfo?.balance
        val linearLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        pickUpAdapter = PickUpAdapter(arrayListOf(), requireContext())
        recyclerView.adapter = pickUpAdapter

        // lifecycleScope is cancelled when the fragment is destroyed; that arrives in the fetch
        // helpers as the CancellationException they rethrow.
        lifecycleScope.launch {
            // The adapter is captured before the suspension so the identity check below compares
            // against this exact instance, not a later one held in the field.
            val adapter = pickUpAdapter!!
            // The loading indicator is hidden whatever the fetch returns, including an empty or
            // failed page.
            adapter.showLoading()
            val pickUps = getPickUps(recyclerViewPageNumber)
            adapter.hideLoading()
            // The user may switch tabs, or tap this one again, while this first page loads. Items
            // are added only if this adapter is still the one shown.
            if (recyclerView.adapter === adapter) adapter.addItem(pickUps)
        }

        walletHistory.setOnClickListener {
            changeState(walletHistory)
            // Paging restarts for the new list; the last-paged index is cleared so the first
            // bottom reach of this list can page.
            recyclerViewPageNumber = 1
            recyclerLastVisitedIndex = 0
            // A new adapter on every tap, even on the tab already shown, so a slower load from an
            // earlier tap fails the identity check.
            walletHistoryAdapter = WalletHistoryAdapter(arrayListOf(), requireContext())
            recyclerView.adapter = walletHistoryAdapter
            lifecycleScope.launch {
                val adapter = walletHistoryAdapter!!
                adapter.showLoading()
                val histories = getWalletHistories(recyclerViewPageNumber)
                adapter.hideLoading()
                // The result is discarded if another tab was chosen while waiting, or a second tap
                // put a newer adapter in this one's place.
                if (recyclerView.adapter === adapter) adapter.addItem(
                    histories
                )
            }
        }

        pickUp.setOnClickListener {
            changeState(pickUp)
            recyclerLastVisitedIndex = 0
            recyclerViewPageNumber = 1
            pickUpAdapter = PickUpAdapter(arrayListOf(), requireContext())
            recyclerView.adapter = pickUpAdapter
            lifecycleScope.launch {
                val adapter = pickUpAdapter!!
                adapter.showLoading()
                val pickUps = getPickUps(recyclerViewPageNumber)
                adapter.hideLoading()
                if (recyclerView.adapter === adapter) adapter.addItem(pickUps)
            }
        }

        voucher.setOnClickListener {
            changeState(voucher)
            recyclerLastVisitedIndex = 0
            recyclerViewPageNumber = 1
            voucherAdapter = VoucherAdapter(arrayListOf(), requireContext())
            recyclerView.adapter = voucherAdapter
            lifecycleScope.launch {
                val adapter = voucherAdapter!!
                adapter.showLoading()
                val vouchers = getVouchers(recyclerViewPageNumber)
                adapter.hideLoading()
                if (recyclerView.adapter === adapter) adapter.addItem(vouchers)
            }
        }

        // Only moves the highlight. The adapter is not swapped, so the previous tab's list stays
        // on screen and keeps paging.
        currency.setOnClickListener { changeState(currency) }

        refresh.setOnClickListener {
            lifecycleScope.launch {
                // Swaps the balance text for the progress bar; the 300 ms delay keeps the spinner
                // on screen briefly before the request starts.
                Utils.textViewToProgress(balance, balanceProgressBar, true)
                delay(300)
                // Callback-based call; Retrofit on Android runs these callbacks on the main
                // thread, so views can be touched directly.
                myApi.getUserInfo().enqueue(object : Callback<LoginResponse> {
                    override fun onResponse(
                        call: Call<LoginResponse>,
                        response: Response<LoginResponse>
                    ) {
                        // The user may have left the wallet while the balance was on its way.
                        if (!isAdded) return
                        // Only an isLogin of true updates the balance; the spinner is turned back
                        // into text afterwards.
                        if (response.body()?.isLogin == true) {
                            userInfo?.balance = response.body()?.userInfo!!.balance
                            balance.text = userInfo?.balance
                            Utils.textViewToProgress(balance, balanceProgressBar, false)
                        } else if (response.body()?.errorCode == -1) {
                            lifecycleScope.launch {
                                Utils.goToLogin(
                                    requireContext(),
                                    response.body()?.errorMessage ?: getString(R.string.unknowError)
                                )
                                requireActivity().finish()
                            }
                        } else {
                            // Any other reply restores the balance text and shows the server
                            // message, or the generic text when there is none.
                            Utils.textViewToProgress(balance, balanceProgressBar, false)
                            Utils.showPopupToast(
                                response.body()?.errorMessage ?: getString(R.string.unknowError),
                                requireContext()
                            )
                        }
                    }

                    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                        // A detached fragment would make requireContext throw, so late failures
                        // are dropped.
                        if (!isAdded) return
                        Utils.textViewToProgress(balance, balanceProgressBar, false)
                        Utils.showPopupToast(getString(R.string.unknowError), requireContext())
                    }
                })
            }
        }

        // Loads the next page once the last item becomes fully visible
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Reads the layout manager and adapter from the view passed in, so it always pages
            // whichever tab's adapter is installed at that moment.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                // An empty adapter gives -1 here, and findLastCompletelyVisibleItemPosition
                // returns NO_POSITION, also -1, when no row is fully visible. The NO_POSITION test
                // below is what stops an empty list from paging.
                val lastItem = (recyclerView.adapter?.itemCount ?: 0) - 1

                if (lastVisibleItem == lastItem && lastVisibleItem != recyclerLastVisitedIndex && lastVisibleItem != RecyclerView.NO_POSITION) {
                    // Stored before the coroutine starts, so scroll events during the await see
                    // this index as already paged.
                    recyclerLastVisitedIndex = lastVisibleItem

                    if (recyclerView.adapter is VoucherAdapter) {
                        val adapter = recyclerView.adapter as VoucherAdapter
                        // The type of the bottom row decides whether paging may start.
                        val viewType = adapter.getItemViewType(lastVisibleItem)

                        // A voucher row is required before paging. If the last row is of any
                        // other type, such as the loading row, no request starts, so a second
                        // request is not stacked while one is pending.
                        if (viewType == VoucherAdapter.VIEW_TYPE_ITEM) {
                            lifecycleScope.launch {
                                adapter.showLoading()
                                // The page counter is bumped before the await, so the next scroll
                                // event already sees the new page, and taken back when the page
                                // comes back empty or failed while its list is still shown. It is
                                // shared by all three tabs and is reset to 1 on every tab switch.
                                recyclerViewPageNumber++
                                val vouchers = getVouchers(recyclerViewPageNumber)
                                // Example: the counter goes from 1 to 2 before the request. If
                                // page 2 comes back empty, it returns to 1, so a later attempt
                                // asks for page 2 again rather than 3.
                                if (vouchers.isEmpty() && recyclerView.adapter === adapter) recyclerViewPageNumber--
                                adapter.hideLoading()
                                if (recyclerView.adapter is VoucherAdapter) adapter.addItem(vouchers)
                            }
                        }
                    } else if (recyclerView.adapter is PickUpAdapter) {
                        val adapter = recyclerView.adapter as PickUpAdapter
                        val viewType = adapter.getItemViewType(lastVisibleItem)

                        // Same rule as for vouchers: paging starts only when the bottom row is a
                        // pick-up item.
                        if (viewType == PickUpAdapter.VIEW_TYPE_ITEM) {
                            lifecycleScope.launch {
                                adapter.showLoading()
                                recyclerViewPageNumber++
                                val pickUps = getPickUps(recyclerViewPageNumber)
                                // The same rollback as for vouchers, so an empty or failed page
                                // does not skip a page number.
                                if (pickUps.isEmpty() && recyclerView.adapter === adapter) recyclerViewPageNumber--
                                adapter.hideLoading()
                                if (recyclerView.adapter is PickUpAdapter) adapter.addItem(pickUps)
                            }
                        }
                    } else if (recyclerView.adapter is WalletHistoryAdapter) {
                        val adapter = recyclerView.adapter as WalletHistoryAdapter
                        val viewType = adapter.getItemViewType(lastVisibleItem)

                        // Same rule for wallet history rows.
                        if (viewType == WalletHistoryAdapter.VIEW_TYPE_ITEM) {
                            lifecycleScope.launch {
                                adapter.showLoading()
                                recyclerViewPageNumber++
                                val walletHistories = getWalletHistories(recyclerViewPageNumber)
                                // The same rollback for wallet history pages.
                                if (walletHistories.isEmpty() && recyclerView.adapter === adapter) recyclerViewPageNumber--
                                adapter.hideLoading()
                                if (recyclerView.adapter is WalletHistoryAdapter) adapter.addItem(
                                    walletHistories
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Exactly one of the four tabs ends up selected: the one passed in. A view that is none of
     * them clears all four. The comparison uses equals, which for views is identity.
     */
    private fun changeState(textView: TextView) {
        if (textView == walletHistory) walletHistory.isSelected = true
        else walletHistory.isSelected = false
        if (textView == pickUp) pickUp.isSelected = true
        else pickUp.isSelected = false
        if (textView == voucher) voucher.isSelected = true
        else voucher.isSelected = false
        if (textView == currency) currency.isSelected = true
        else currency.isSelected = false
    }

    /**
     * Every failure path returns an empty array instead of throwing; only a cancelled request is
     * thrown on. Callers therefore always get a list to add, and an empty result adds nothing.
     */
    private suspend fun getPickUps(page: Int): Array<PickUpData> {
        try {
            // Suspends until the reply arrives; network or parsing errors thrown here go to the
            // generic catch below.
            val response = myApi.getPickUps(page).awaitResponse()
            // Retrofit gives no body for a non-2xx reply, so this toast falls back to the generic
            // unknowError text.
            if (!response.isSuccessful) {
                Utils.showPopupToast(
                    response.body()?.errorMessage ?: getString(R.string.unknowError),
                    requireContext()
                )
                return arrayOf()
            } else {
                // Only a status of true yields data; a missing list is turned into an empty array.
                if (response.body()?.status == true) {
                    return response.body()?.pickUps?.toTypedArray() ?: arrayOf()
                } else {
                    // errorCode -1 sends the user through Utils.goToLogin and finishes the
                    // activity, yet still returns an empty array so the caller can hide its
                    // loading row and finish.
                    if (response.body()?.errorCode == -1) {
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
                    return arrayOf()
                }
            }
        } catch (e: CancellationException) {
            // Leaving the screen cancels the coroutine; that is no failure to report.
            throw e
        } catch (e: Exception) {
            // Any other exception shows only the generic message; the cause is not shown.
            Utils.showPopupToast(getString(R.string.unknowError), requireContext())
            return arrayOf()
        }
    }

    /**
     * Follows the same steps as getPickUps, with the same toasts and the same -1 handling, but
     * reads the walletHistories list from the reply.
     */
    private suspend fun getWalletHistories(page: Int): Array<WalletHistoryData> {
        try {
            val response = myApi.getWalletHistory(page).awaitResponse()
            if (!response.isSuccessful) {
                Utils.showPopupToast(
                    response.body()?.errorMessage ?: getString(R.string.unknowError),
                    requireContext()
                )
                return arrayOf()
            } else {
                if (response.body()?.status == true) {
                    // A missing list becomes an empty array, which makes the scroll listener roll
                    // its page counter back.
                    return response.body()?.walletHistories?.toTypedArray() ?: arrayOf()
                } else {
                    if (response.body()?.errorCode == -1) {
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
                    return arrayOf()
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation stops the caller's coroutine instead of becoming an
            // empty page and a toast.
            throw e
        } catch (e: Exception) {
            Utils.showPopupToast(getString(R.string.unknowError), requireContext())
            return arrayOf()
        }
    }

    /**
     * Follows the same steps as getPickUps, but reads the vouchers list from the reply.
     */
    private suspend fun getVouchers(page: Int): Array<VoucherData> {
        try {
            val response = myApi.getVouchers(page).awaitResponse()
            if (!response.isSuccessful) {
                Utils.showPopupToast(
                    response.body()?.errorMessage ?: getString(R.string.unknowError),
                    requireContext()
                )
                return arrayOf()
            } else {
                if (response.body()?.status == true) {
                    // A missing list becomes an empty array, which makes the scroll listener roll
                    // its page counter back.
                    return response.body()?.vouchers?.toTypedArray() ?: arrayOf()
                } else {
                    if (response.body()?.errorCode == -1) {
                        Utils.goToLogin(
                            requireContext(),
                            response.body()?.errorMessage ?: getString(R.string.unknowError)
                        )
                        // The activity is finished after the login handoff; the empty array
                        // returned below still lets the caller finish.
                        requireActivity().finish()
                    } else {
                        Utils.showPopupToast(
                            response.body()?.errorMessage ?: getString(R.string.unknowError),
                            requireContext()
                        )
                    }
                    return arrayOf()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures while loading vouchers end in the same generic toast and empty result as
            // the other helpers.
            Utils.showPopupToast(getString(R.string.unknowError), requireContext())
            return arrayOf()
        }
    }
}
