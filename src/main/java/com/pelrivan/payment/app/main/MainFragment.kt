/*
 * Hosts the main screen: a toolbar and an AnimatedBottomBar whose three tabs (0 wallet, 1 home, 2
 * profile) each swap a page into fragmentContainerPages through Utils.switchFragment on the child
 * fragment manager. When the view is created, the home page is shown with the hold animation.
 * After that, the tab-select listener sets the toolbar title from the new index and picks the page
 * and slide direction from the last and new index together. Back on the home tab closes the
 * activity; on any other tab it selects home instead.
 */
package com.pelrivan.payment.app.main

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import nl.joery.animatedbottombar.AnimatedBottomBar

class MainFragment : Fragment(R.layout.main_fragment_main) {

    /**
     * Assigned in onViewCreated before the listener and back callback read it; the callback uses
     * its selectedIndex to choose between leaving and returning home.
     */
    private lateinit var bottomBar : AnimatedBottomBar
    /**
     * Its title is rewritten on each tab selection, in every branch of the title switch.
     */
    private lateinit var actionBar : Toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bottom bar tabs
        this.bottomBar = view.findViewById(R.id.bottom_bar)
        // Action Bar
        this.actionBar = view.findViewById(R.id.actionBar)
        // Toolbar logo
        Utils.setToolBarLogo(requireContext(), actionBar, R.mipmap.app_icon_foreground)
        // Home is the tab selected first, so its page is shown at start.
        Utils.switchFragment(childFragmentManager, R.id.fragmentContainerPages, HomeFragment(), R.anim.hold, R.anim.hold)




        this.bottomBar.setOnTabSelectListener(object : AnimatedBottomBar.OnTabSelectListener{
            override fun onTabSelected(
                lastIndex: Int,
                lastTab: AnimatedBottomBar.Tab?,
                newIndex: Int,
                newTab: AnimatedBottomBar.Tab
            ) {
                // Title of the selected tab
                when(newIndex){
                    // Index 0 titles the wallet tab and 2 the profile tab; any other index, home
                    // at 1 included, shows the app name.
                    0 -> {
                        actionBar.title = getString(R.string.wallet)
                    }
                    2 -> {
                        actionBar.title = getString(R.string.profile)
                    }
                    else -> {
                        actionBar.title = getString(R.string.app_farsi_name)
                    }
                }


                // The page comes from the last index and the new one together: moving to a higher
                // index slides with animate_slide_left, and moving to a lower one with
                // slide_right. For example, 0 to 2 shows ProfileFragment sliding left, and 2 to 0
                // shows WalletFragment sliding right.
                when(lastIndex){
                    // Wallet
                    0 -> {
                        if(newIndex == 1){
                            Utils.switchFragment(childFragmentManager, R.id.fragmentContainerPages, HomeFragment(),
                                R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit)
                        }else{
                            Utils.switchFragment(childFragmentManager, R.id.fragmentContainerPages, ProfileFragment(),
                                R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit)
                        }
                    }
                    1 -> {
                        if(newIndex == 0){
                            Utils.switchFragment(childFragmentManager, R.id.fragmentContainerPages, WalletFragment(), R.anim.slide_right_enter, R.anim.slide_right_exit)
                        }else{
                            Utils.switchFragment(childFragmentManager, R.id.fragmentContainerPages, ProfileFragment(), R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit)
                        }
                    }
                    else -> {
                        // Any last index other than 0 or 1 is handled here as the profile tab.
                        if(newIndex == 1){
                            Utils.switchFragment(childFragmentManager, R.id.fragmentContainerPages, HomeFragment(), R.anim.slide_right_enter, R.anim.slide_right_exit)
                        }else{
                            Utils.switchFragment(childFragmentManager, R.id.fragmentContainerPages, WalletFragment(), R.anim.slide_right_enter, R.anim.slide_right_exit)
                        }
                    }
                }
            }

        })
        // Back Dispatcher
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,object : OnBackPressedCallback(true){
            // Enabled from the start and tied to viewLifecycleOwner, so it takes the back key only
            // while this fragment's view exists.
            override fun handleOnBackPressed() {
                if(bottomBar.selectedIndex == 1){ // Home tab
                    requireActivity().finish()
                }else{
                    // tabs[1] is the home tab, the same index checked above.
                    bottomBar.selectTab(bottomBar.tabs[1])
                }
            }
        } )

    }


}
