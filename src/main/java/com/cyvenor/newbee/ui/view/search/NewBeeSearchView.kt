/*
 * A search bar view that inflates its layout and forwards what the user types and submits to a
 * single optional SearchListener. Every text change toggles the clear and search buttons together
 * and reports the new text through onSearchKeyChange. A search is submitted by a matching keyboard
 * action or by the search button, and it is reported through onSearch. Focus changes on the input
 * show or hide the soft keyboard. Events that happen before registerListener is called are
 * dropped.
 */
package com.cyvenor.newbee.ui.view.search

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.ui.base.OnNoFastClickListenerProxy
import com.cyvenor.newbee.ui.view.TextWatcherAdapter
import com.cyvenor.newbee.utils.AppUtil
import skin.support.widget.SkinCompatFrameLayout

/**
 * Only the (ctx, attrs) and (ctx, attrs, defAttr) constructors are generated, because attrs has no
 * default value.
 */
class NewBeeSearchView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?, defAttr: Int = 0
): SkinCompatFrameLayout(ctx, attrs, defAttr){
    private lateinit var etSearch: EditText
    init {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls here and in initListener can find them.
        LayoutInflater.from(context).inflate(R.layout.newbee_view_search, this)
        etSearch = findViewById(R.id.input)
        with(etSearch){
            isFocusable = true
            isFocusableInTouchMode = true
            // This focus request runs before initListener installs the focus listener, so it does
            // not show the keyboard through that listener.
            requestFocus()
            findFocus()
        }
        initListener()
    }
    interface SearchListener{
        fun onSearch(key: String)
        fun onSearchKeyChange(key:String)
    }
    /**
     * Holds one listener; registering again replaces the previous one.
     */
    private var listener: SearchListener? = null

    fun registerListener(listener: SearchListener) {
        this.listener = listener
    }
    fun setSearchKeyword(word: String){
        // setText triggers afterTextChanged, so button visibility updates and onSearchKeyChange
        // fires for this programmatic text as well.
        etSearch.setText(word)
        etSearch.setSelection(word.length)
    }
    private fun initListener(){
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val clearLayout = findViewById<FrameLayout>(R.id.clear)
        val searchLayout = findViewById<FrameLayout>(R.id.search)
        val searchIcon = findViewById<ImageView>(R.id.iv_search)

        // The English drawable is used unless AppUtil.isCNSystem() returns true.
        val index = if (AppUtil.isCNSystem()) {
            R.drawable.newbee_search_btn
        } else {
            R.drawable.newbee_search_btn_en
        }

        searchIcon.setImageResource(index)
        // A submit sets isFocusable to false, so tapping the field again restores focusability
        // before asking for focus.
        etSearch.setOnClickListener(OnNoFastClickListenerProxy {
            etSearch.isFocusable = true
            etSearch.isFocusableInTouchMode = true
            etSearch.requestFocus()
            etSearch.findFocus()
        })
        etSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Empty text hides both buttons; any text, even one space, shows both.
                if (s.isEmpty()) {
                    clearLayout.visibility = GONE
                    searchLayout.visibility = GONE
                } else {
                    clearLayout.visibility = VISIBLE
                    searchLayout.visibility = VISIBLE
                }
                listener?.onSearchKeyChange(s.toString())
            }
        })
        etSearch.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)
            }else{
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }


        // Search, Done, Send, Go or an Enter key-down submits the text; Enter produces a down and
        // an up event, and only the down one counts. Returning true consumes every editor action,
        // including ones that do not match.
        etSearch.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_GO ||
            (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)) {
                // Making a focused view unfocusable clears its focus, so the focus listener then
                // hides the keyboard.
                etSearch.isFocusable = false
                listener?.onSearch(etSearch.text.toString())
            }
            true
        }
        clearLayout.setOnClickListener(OnNoFastClickListenerProxy {
            // Clearing the text runs afterTextChanged with empty text, which hides both buttons
            // and reports an empty key.
            etSearch.text = null
        })
        searchLayout.setOnClickListener(OnNoFastClickListenerProxy {
            etSearch.isFocusable = false
            listener?.onSearch(etSearch.text.toString())
        })
    }
}
