/*
 * Shows a dimmed dialog anchored to the bottom of the screen that lists the menu categories passed
 * in its arguments and highlights the one whose id matches a stored value. Callers build the
 * arguments with getBundle. onCreateDialog sets up the window, onStart adds the slide animation,
 * and onViewCreated wires the background tap and schedules setupCategoryList. Tapping a row passes
 * that row's id to updatePreviousStackEntry and then pops the back stack. Tapping the root view or
 * pressing back only pops the back stack.
 */
package com.garrero.modules.menu.category

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.DialogFragmentMenuCategoryBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.zalrofen.models.MenuCategory
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding

class MenuCategoryDialogFragment : BaseDialogFragment<Any>(){

    private val binding: DialogFragmentMenuCategoryBinding by viewBinding(DialogFragmentMenuCategoryBinding::bind)
    /**
     * Assigned only inside setupCategoryList, which runs 200 ms after the view is created, so
     * nothing may read it before then.
     */
    private lateinit var adapter : NonPaginatedAdapterRecyclerview<MenuCategory>

    override var screenName: String = "Menu Categories"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An empty placeholder content view that fills the dialog, so the window has content
        // before the fragment's own view is attached.
        val prevFragmentContainer = RelativeLayout(requireContext())
        prevFragmentContainer.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        val dialog: Dialog?
        dialog = Dialog(requireContext(), R.style.DialogTheme_fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(prevFragmentContainer)

        val displaymetrics = DisplayMetrics()
        (requireContext().getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            ?.defaultDisplay?.getMetrics(displaymetrics)
        // Bottom gravity with a transparent background and 50% dim shows the layout over a
        // darkened screen, with no dialog frame around it.
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setDimAmount(0.5f)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Keeps the soft keyboard hidden while the dialog is shown.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.setCancelable(true)
        // Back key closes the dialog through navigation
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                return@setOnKeyListener true
            } else return@setOnKeyListener false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_menu_category, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog and its window exist by this point.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInteraction()
        // The list is built 200 ms later through handler, so the adapter and its rows appear after
        // that delay.
        handler.postDelayed({setupCategoryList()}, 200)
    }

    private fun retrieveMenuCategories() : ArrayList<MenuCategory>? {
        // The safe cast yields null when the argument is missing or is not an ArrayList, and the
        // list is then left empty.
        return arguments?.getSerializable("queryKey") as? ArrayList<MenuCategory>
    }

    private fun retrieveCurrentHeaderId() : String? {
        return arguments?.getString(posKey)
    }

    private fun setupCategoryList(){
        val itemListener =
            AdapterClickListener { _, position ->
                val item = this.adapter.list[position]
                updatePreviousStackEntry(true, this::class.java.simpleName, item.id)
                navController?.popBackStack()
            }
        this.adapter = NonPaginatedAdapterRecyclerview(itemListener, MenuCategoryItemAdapterDelegate())
        binding.menucategoryList.layoutManager = LinearLayoutManager(context)
        binding.menucategoryList.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
                it.setDrawable(
                    resources.getDrawable(
                        R.drawable.s_divider_rectangle,
                        null
                    )
                )
            }
        )
        binding.menucategoryList.adapter = this.adapter
        // This sets isSelected on the objects in the argument list itself. For example, with ids
        // "a" and "b" and stored value "b", only "b" is marked. If no value was stored, the
        // comparison is against null.
        retrieveMenuCategories()?.let {
            it.forEach {
                it.isSelected = it.id == retrieveCurrentHeaderId()
            }
            this.adapter.updateList(it)
        }

    }

    private fun setupInteraction(){
        // The safe call means menucategoryRoot can be null in the binding, and then no tap handler
        // is set.
        binding.menucategoryRoot?.setOnSafeClickListener {
            navController?.popBackStack()
        }
    }

    companion object {
        const val posKey = "POSKEY"
        /**
         * selectedPosition is stored under posKey only when non-null. It is later compared against
         * each category's id, so it must hold an id, not an index.
         */
        fun getBundle(menuCategories: ArrayList<MenuCategory>, selectedPosition: String? = null): Bundle {
            val args = Bundle()
            args.putSerializable("queryKey", menuCategories)
            selectedPosition?.let { args.putString(posKey, it) }
            return args
        }
    }
}
