package com.zalrofen.services.ui.adapters

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.R
import com.zalrofen.databinding.ItemEmptyViewBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Rows of strings for the adapter tests: a click on a row reports its position. */
class TextRowDelegate : BaseAdapterDelegate<String>() {

    /**
     * Only String items get this delegate.
     */
    override fun equalsItemViewType(item: Any) = item is String

    override fun getLayoutId() = R.layout.item_empty_view

    override fun getViewBinding(itemView: View) = ItemEmptyViewBinding.bind(itemView)

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<String> =
        object : BaseViewHolder<String>(getViewBinding(itemView), itemListener) {
            override fun bind(item: String, position: Int) {
                // ileText is the view the section test finds by R.id.ile_text.
                ItemEmptyViewBinding.bind(itemView).ileText.text = item
                // The listener captures the position at bind time. After rows move, a click
                // reports the old position until the row is bound again.
                itemView.setOnClickListener { itemListener?.onClick(it, position) }
            }
        }
}

/** A vertical list showing [adapter], on screen in an activity and laid out. */
fun showList(adapter: RecyclerView.Adapter<*>): RecyclerView {
    // setup() brings the activity to resumed, so the RecyclerView gets a window and lays out.
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    return RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        activity.setContentView(this)
        // Without this pass, findViewHolderForAdapterPosition finds no holders right after
        // showList.
        layOut()
    }
}

/** Runs what the main thread has to do in the next second: layout passes, posted tasks, animations. */
fun layOut() {
    // Advances the main looper's clock by a second and runs the tasks that fall due, which a
    // paused Robolectric looper does not do by itself.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
