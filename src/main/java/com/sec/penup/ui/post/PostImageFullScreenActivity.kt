/*
 * Shows one Contents.Content full screen with zoom and pan, and adds rotate buttons when the
 * caller marks it editable. The content, its adapter index and the editable flag arrive as Intent
 * extras, and the screen closes at once if the content or index is missing. Done returns the index
 * and degree with RESULT_OK, while Up and back return RESULT_CANCELED. degree survives recreation
 * through the saved-instance Bundle.
 */
package com.sec.penup.ui.post

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.databinding.ActivityPostImageFullScreenBinding
import com.sec.penup.ui.common.BaseActivity
import app.artwork.ZoomPanTouchListener

class PostImageFullScreenActivity : BaseActivity() {
    var content: Contents.Content? = null
    private var adapterIndex = NO_RESULT_CODE
    /**
     * RotateClickListener receives this activity. This value is what Done reports as extra_degree
     * and what is saved on recreation.
     */
    var degree = NO_RESULT_CODE
    lateinit var binding: ActivityPostImageFullScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPostImageFullScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.setupToolbar()

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(false)
        }

        content = intent.getParcelableExtra("extra_content")
        adapterIndex = intent.getIntExtra("extra_adapter_index", -1)
        // -1 marks a missing index, so this check can close the screen. The return stops the rest
        // of setup from running on a finishing activity.
        if (adapterIndex == -1 || content == null) {
            finish()
            return
        }

        with (binding) {
            if (intent.getBooleanExtra("extra_editable", false)) {
                clockwiseRotateImage.setOnClickListener(RotateClickListener(this@PostImageFullScreenActivity, 0))
                counterclockwiseRotateImage.setOnClickListener(RotateClickListener(this@PostImageFullScreenActivity, 1))
            } else {
                // Read-only view: the rotate buttons get no listeners and their container is
                // hidden.
                buttonContainer.visibility = View.GONE
            }

            // set TTS
            clockwiseRotateImage.contentDescription = resources.getString(R.string.rotate_right)
            counterclockwiseRotateImage.contentDescription = resources.getString(R.string.rotate_left)

            content?.draw(this@PostImageFullScreenActivity, imageView)
            frameLayout.setOnTouchListener(ZoomPanTouchListener(imageView, frameLayout))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> handleBackNavigation()
            R.id.done -> {
                val intent = Intent()
                // The index is sent back unchanged from extra_adapter_index, together with the
                // current degree.
                intent.putExtra("extra_adapter_index", adapterIndex)
                intent.putExtra("extra_degree", degree)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        // Both handled cases still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.done)?.let { item ->
            item.actionView?.let { view ->
                view.findViewById<TextView>(R.id.btnAction).let { textView ->
                    textView.text = resources.getString(R.string.done)
                    AccessibilityUtils.highlightButtonInAccessibilityMode(this@PostImageFullScreenActivity, textView)
                    AccessibilityUtils.setDefaultAccessibilityDelegate(textView)
                    // A menu item with an action view does not pass its clicks to
                    // onOptionsItemSelected by itself, so the view forwards them here to reach the
                    // Done branch.
                    view.setOnClickListener { onOptionsItemSelected(item) }
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate. A missing key yields 0, the same value as NO_RESULT_CODE.
        degree = savedInstanceState.getInt("KEY_DEGREE")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("KEY_DEGREE", degree)
    }

    override fun handleBackNavigation() {
        // Set before the superclass handles back, so Up and back both report cancellation with no
        // extras.
        setResult(RESULT_CANCELED)
        super.handleBackNavigation()
    }

    companion object {
        // The no-result code (no index or degree) the activity starts its fields from.
        const val NO_RESULT_CODE = 0
    }
}
