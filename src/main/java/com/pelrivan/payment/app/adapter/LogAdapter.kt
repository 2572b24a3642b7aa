/*
 * Shows log entries, each with a subject, a message and a datetime, in a RecyclerView. It can add
 * one spinner row after the last entry while more entries load. Callers pair showLoading and
 * hideLoading around a fetch. They then use addItem to append a page at the end or insertLog to
 * put one entry at the top, where a null entry is skipped.
 */
package com.pelrivan.payment.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrivan.payment.app.ApiFiles.DataForms.LogData
import com.pelrivan.payment.app.R

class LogAdapter(logs: ArrayList<LogData>,
                 private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter works on its own copy of the list passed in; the caller's list is not changed.
     */
    private val logs = logs.toMutableList()
    private var isLoading = false

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val subject: TextView = item.findViewById(R.id.subject)
        val message: TextView = item.findViewById(R.id.message)
        val time: TextView = item.findViewById(R.id.time)
    }

    inner class LoadingViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_log, parent, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_progress_bar, parent, false)
            LoadingViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // The count is one higher than the number of logs only while the spinner is showing.
        return if (isLoading) logs.size + 1 else logs.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLoading && position == logs.size) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Spinner holders fail this check and are left as inflated.
        if (holder is ViewHolder){
            val data = logs[position]

            holder.subject.text = data.subject
            holder.message.text = data.message
            holder.time.text = data.datetime
        }
    }

    fun showLoading() {
        if(!isLoading){
            isLoading = true
            notifyItemInserted(logs.size)
        }
    }

    fun hideLoading() {
        if(isLoading){
            isLoading = false
            notifyItemRemoved(logs.size)
        }
    }

    /**
     * With 10 logs, adding 4 inserts them at positions 10 to 13, ahead of any spinner.
     */
    fun addItem(items: Array<LogData>){
        val oldSize = logs.size
        logs.addAll(items)
        notifyItemRangeInserted(oldSize, items.size)
    }

    fun insertLog(log: LogData?){
        // A null log leaves the list and the view unchanged.
        if(log != null){
            logs.add(0, log)
            notifyItemInserted(0)
        }
    }
}
