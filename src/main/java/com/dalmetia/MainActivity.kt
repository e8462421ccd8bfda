/*
 * Hosts the React Native main component and connects the activity lifecycle to deep-link,
 * back-navigation and window-inset handling. Before the React delegate is created in
 * super.onCreate, the launch URI is handed to CleverTap and the back callback is registered. New
 * intents and each onStart go to Branch. The backPressArmed flag is shared between the dispatcher
 * callback and a delayed reset.
 */
package com.dalmetia

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.clevertap.react.CleverTapModule
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

import io.branch.rnbranch.RNBranchModule

class MainActivity : ReactActivity() {
  // On the task root, the first back press arms the exit and the second one within 3 seconds
  // sends the task to the background.
  private val backPressCallback =
    object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        if (isTaskRoot) {
          if (backPressArmed) {
            moveTaskToBack(true)
          } else {
            backPressArmed = true
            showExitToast()
            // The reset runs 3000 ms later on this thread's looper; e.g. presses at 0 s and 2 s
            // exit, while presses at 0 s and 4 s just show the toast twice.
            Handler().postDelayed({ backPressArmed = false }, 3000)
          }
        } else {
          // Without a prompt, a non-root activity sends the whole task back instead of finishing.
          moveTaskToBack(true)
        }
      }
    }

  private var backPressArmed: Boolean = false

  private fun showExitToast() {
    Toast.makeText(
        this,
        getString(R.string.toast_back_exit),
        Toast.LENGTH_SHORT
    ).show()
  }

  /**
   * Creates the delegate that renders the main component, with Fabric enabled as configured by
   * the new architecture entry point.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
    DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  override fun getMainComponentName(): String = "DalmeTia"

  override fun onCreate(savedInstanceState: Bundle?) {
    // intent?.data is null when the app starts without a link.
    CleverTapModule.setInitialUri(intent?.data)
    onBackPressedDispatcher.addCallback(this, backPressCallback)
    // Passing null drops any saved state, so recreation starts the React view from scratch.
    super.onCreate(null)

    // From API 35 windows draw edge-to-edge, so content is padded by the system bar insets to stay
    // clear of them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      val contentView = findViewById<View>(android.R.id.content)
      ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        contentView.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Returning the insets unconsumed lets child views still receive them.
        insets
      }
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Lets Branch handle a link that arrives while the activity is already running.
    RNBranchModule.onNewIntent(intent)
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, not only the first, using the URI of the activity's current intent.
    RNBranchModule.initSession(intent?.data, this)
  }
}
