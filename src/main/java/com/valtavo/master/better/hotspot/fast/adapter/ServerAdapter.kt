package com.valtavo.master.better.hotspot.fast.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.master.better.hotspot.fast.R
import com.valtavo.master.better.hotspot.fast.helper.AppConfig

/** Rows of the loaded servers; a tap selects the server and calls [clickListener]. */
class ServerAdapter : RecyclerView.Adapter<ServerAdapter.Holder>() {
    var clickListener: () -> Unit = {}

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.server_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_server, parent, false))

    /**
     * The count is read live from AppConfig.servers, so the adapter must be notified once the list
     * loads.
     */
    override fun getItemCount() = AppConfig.servers.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val server = AppConfig.servers[position]
        // For example "Germany (Frankfurt)", with cities joined by ", ". A null city list gives
        // "Germany ()".
        holder.name.text = "${server.country_name} (${server.city.orEmpty().joinToString { it.city_name }})"
        holder.itemView.setOnClickListener {
            // The server is stored before the listener runs, so the listener can read
            // AppConfig.selectServer.
            AppConfig.selectServer = server
            clickListener()
        }
    }
}
