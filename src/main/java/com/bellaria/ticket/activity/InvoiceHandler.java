package com.bellaria.ticket.activity;

import android.os.Handler;

/**
 * The delivery address screen sends no request of its own (the area tree comes from
 * AreaLoadTask), so every message goes to the screen's callback.
 */
class InvoiceHandler extends Handler {
	final TicketInvoiceActivity activity;

	InvoiceHandler(TicketInvoiceActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}
}
