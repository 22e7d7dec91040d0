/*
 * Holds a lateinit EcommerceAdapter, which throws if read before it is assigned, and a nullable
 * campaign list that starts empty.
 */
package com.pelrivex.waktusolat.vms

import androidx.lifecycle.ViewModel
import com.pelrivex.waktusolat.adapters.EcommerceAdapter
import com.pelrivex.waktusolat.model.SubMenu

class EcommerceViewModel : ViewModel() {
    lateinit var ecommerceAdapter : EcommerceAdapter
    var campaignList : ArrayList<SubMenu>? = arrayListOf()
}
