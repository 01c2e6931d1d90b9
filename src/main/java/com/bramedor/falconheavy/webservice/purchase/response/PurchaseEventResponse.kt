package com.bramedor.falconheavy.webservice.purchase.response

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.purchase.entity.PurchaseEvent

/**
 * The events of one purchase code, oldest first.
 */
@Keep
data class PurchaseEventResponse(val data: List<PurchaseEvent>)
