package androidx.recyclerview.widget

import android.view.View

/**
 * The base of the app's simple list rows (SimpleViewHolder): a RecyclerView row holder of
 * [itemView].
 */
open class q0(itemView: View) : RecyclerView.ViewHolder(itemView)
